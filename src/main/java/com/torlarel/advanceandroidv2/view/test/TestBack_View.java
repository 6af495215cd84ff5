/*
 * Draws a progress ring as an arc whose sweep in degrees is set by setRadius, which stores the
 * value and invalidates so onDraw repaints.
 */
package com.torlarel.advanceandroidv2.view.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class TestBack_View extends View {
    /**
     * This is a sweep angle in degrees rather than a length, and 360 closes the ring.
     */
    private int radiusnow = 0;

    public TestBack_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestBack_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TestBack_View(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bgstar = UIUtils.getCWidth(11);
        int bgend = UIUtils.getCWidth(11);
        float radius = UIUtils.getCWidth(11);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.triggerbar_enter));
        // 去锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The width 2 is in raw pixels, unlike the other sizes here, which go through getCWidth.
        paint.setStrokeWidth(2);
        RectF oval = new RectF(bgstar - radius, bgend - radius, bgstar
                + radius, bgend + radius); // 用于定义的圆弧的形状和大小的界限
        // A start angle of -90 is twelve o'clock and positive sweeps go clockwise, so 90 fills the
        // quarter from the top to the right.
        canvas.drawArc(oval, -90f, radiusnow, false, paint);  //根据进度画圆弧
    }

    public void setRadius(int radius)
    {
        radiusnow = radius;
        invalidate();
    }
}
