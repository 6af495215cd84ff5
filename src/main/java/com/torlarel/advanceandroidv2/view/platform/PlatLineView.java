/*
 * Draws a 28-unit-square settings button from the plat_setting icon, with a rounded background
 * that appears only when pressed. Unpressed, the fill and its outline have alpha 0, the icon is
 * drawn at alpha 80, and a divider runs along the bottom. Pressed, the switch_Bg fill and the
 * plat_stroke outline both use alpha 100, and the icon also uses alpha 100. setTouch stores the
 * state and redraws.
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

public class PlatLineView extends View {
    /**
     * Press state: 0 is unpressed, and any other value is drawn as pressed.
     */
    int touch = 0;
    public PlatLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlatLineView(Context context) {
        this(context,null);
    }

    public PlatLineView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆角设置
        float[] f = {UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)};
        RectF  rf=new RectF();
        rf.set(0,0,UIUtils.getCWidth(28),UIUtils.getCWidth(28));
        Path path=new Path();
        // One path is used twice: first filled with the background color, then stroked with the
        // outline color, so the outline sits on top of the fill.
        path.addRoundRect(rf,f, Path.Direction.CW);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.switch_Bg));
        if (touch == 0) {
            // setAlpha after setColor replaces the alpha of the resource color; 0 hides the
            // background, and 100 is about 39% opacity.
            paint.setAlpha(0);
        }else{
            paint.setAlpha(100);
        }
        canvas.drawPath(path,paint);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(UIUtils.getCWidth(1));
        paint1.setColor(getResources().getColor(R.color.plat_stroke));
        if (touch == 0) {
            paint1.setAlpha(0);
        }else{
            paint1.setAlpha(100);
        }
        canvas.drawPath(path,paint1);

        Paint paint2 = new Paint();
        if (touch == 0) {
            // A Paint's alpha also applies to drawBitmap, so the icon is dimmer unpressed (80)
            // than pressed (100).
            paint2.setAlpha(80);
        }else{
            paint2.setAlpha(100);
        }
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect rect = new Rect(UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(28),UIUtils.getCWidth(28));
        Bitmap m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.plat_setting);
        Rect dFrale = new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight());
        canvas.drawBitmap(m_bitmap,dFrale,rect,paint2);

        Paint linepaint = new Paint();
        linepaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linepaint.setStrokeWidth(UIUtils.getCWidth(1));
        linepaint.setColor(Color.WHITE);
        // This divider uses alpha 80, brighter than the alpha 51 used by the other row views.
        linepaint.setAlpha(80);
        if (touch == 0) {
            // The divider is drawn on the bottom edge only when unpressed.
            canvas.drawLine(0,UIUtils.getCWidth(28),UIUtils.getCWidth(28),UIUtils.getCWidth(28),linepaint);
        }
    }

    /**
     * touch = 0 为未点击状态,touch=1为点击状态
     * @param touch
     */
     public void setTouch(int touch){
        // invalidate makes onDraw apply the new alpha values.
        this.touch = touch;
        this.invalidate();
     }
}
