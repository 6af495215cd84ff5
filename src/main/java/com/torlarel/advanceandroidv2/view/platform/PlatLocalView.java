/*
 * Draws a text-only row of a list, 221 by 28 units, whose label is given at construction.
 * Unpressed, the row has a clear background, text in menu_text and a faint divider along the
 * bottom. Pressed, it fills a white rounded rectangle and draws the text in menu_color. setTouch
 * stores the state and triggers the redraw.
 */
package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class PlatLocalView extends View {
    String m_txt;
    /**
     * Press state: 0 is unpressed, and any other value is drawn as pressed.
     */
    int touch = 0;

    public PlatLocalView(Context context, AttributeSet attrs, int defStyleAttr, String m_txt) {
        super(context, attrs, defStyleAttr);
        this.m_txt = m_txt;
    }

    public PlatLocalView(Context context, String m_txt) {
        this(context,null,0,m_txt);
    }

    public PlatLocalView(Context context, AttributeSet attrs) {
        // The XML-style constructor passes null as the label.
        this(context,attrs,0,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆角设置
        float[] f = {UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)};
        RectF  rf=new RectF();
        rf.set(0,0,UIUtils.getCWidth(221),UIUtils.getCWidth(28));
        Path path=new Path();
        path.addRoundRect(rf,f, Path.Direction.CW);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.WHITE);
        if (touch == 0) {
            // Alpha 0 keeps the white fill invisible until the row is pressed.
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
        // With no icon the text starts at x 6, near the left edge; baseline y 20 falls inside the
        // 28-unit row.
        float x = UIUtils.getCWidth(6);
        float y = UIUtils.getCWidth(20);
        canvas.drawText(m_txt, x, y, textPaint);


        Paint linepaint = new Paint();
        linepaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linepaint.setStrokeWidth(UIUtils.getCWidth(1));
        linepaint.setColor(Color.WHITE);
        // Alpha 51 is 20% opacity for the divider, which is drawn only when unpressed.
        linepaint.setAlpha(51);
        if (touch == 0) {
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
