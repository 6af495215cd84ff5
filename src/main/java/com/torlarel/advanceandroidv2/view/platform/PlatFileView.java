/*
 * Draws one row of a list, 221 by 28 units: a small icon on the left, then text given at
 * construction. The touch field switches the row between two looks. Unpressed, the background is
 * clear, the text uses menu_text, the icon is plat_normal, and a faint line runs under the row.
 * Pressed, the row fills white, the text uses menu_color and the icon is plat_selection.
 */
package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class PlatFileView extends View {
    /**
     * Press state: 0 is unpressed, and any other value is drawn as pressed.
     */
    int touch = 0;
    /**
     * Label drawn by onDraw; it is set only through the constructors.
     */
    String m_txt;

    public PlatFileView(Context context, AttributeSet attrs, int defStyleAttr,String txt) {
        super(context, attrs, defStyleAttr);
        m_txt = txt;
    }

    public PlatFileView(Context context,String txt) {
        this(context,null,0,txt);
    }

    public PlatFileView(Context context, AttributeSet attrs) {
        // The XML-style constructor passes null as the label.
        this(context,attrs,0,null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆角设置
        float[] f = {UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)};
        RectF  rf=new RectF();
        // The row background is 221 by 28 units with a corner radius of 4, the same width as the
        // divider drawn at the bottom.
        rf.set(0,0,UIUtils.getCWidth(221),UIUtils.getCWidth(28));
        Path path=new Path();
        path.addRoundRect(rf,f, Path.Direction.CW);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.WHITE);
        if (touch == 0) {
            // Alpha 0 hides the white fill, so an unpressed row shows the parent behind it.
            paint1.setAlpha(0);
        }else{
            paint1.setAlpha(255);
        }
        canvas.drawPath(path,paint1);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        if (touch == 0) {
            textPaint.setColor(getResources().getColor(R.color.menu_text));
        }else{
            textPaint.setColor(getResources().getColor(R.color.menu_color));
        }
        textPaint.setTextSize(UIUtils.getTextSize(14));



        // Text starts at x 26, just right of the icon box, which ends at 23; baseline y 20 falls
        // inside the 28-unit row.
        float x = UIUtils.getCWidth(26);
        float y = UIUtils.getCWidth(20);
        canvas.drawText(m_txt, x, y, textPaint);


        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The icon is scaled into a 19-unit square inset 4 units from the top-left corner.
        Rect rect = new Rect(UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(23),UIUtils.getCWidth(23));
        Bitmap m_bitmap;
        if (touch == 0) {
            m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.plat_normal);
        }else{
            m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.plat_selection);
        }
        Rect dFrale = new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight());
        canvas.drawBitmap(m_bitmap,dFrale,rect,paint);

        Paint linepaint = new Paint();
        linepaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linepaint.setStrokeWidth(UIUtils.getCWidth(1));
        linepaint.setColor(Color.WHITE);
        linepaint.setAlpha(51);
        if (touch == 0) {
            // The divider spans the full row width on the bottom edge and is drawn only when
            // unpressed.
            canvas.drawLine(0,UIUtils.getCWidth(28),UIUtils.getCWidth(221),UIUtils.getCWidth(28),linepaint);
        }
    }

    /**
     * touch = 0 为未点击状态,touch=1为点击状态
     * @param touch
     */
     public void setTouch(int touch){
        // invalidate redraws the row with the colors for the new state.
        this.touch = touch;
        this.invalidate();
     }
}
