/*
 * Draws a round knob that follows a stick position and stays inside a circle. setView moves the
 * given point onto a circle of radius getCWidth(11) around (getCWidth(11), getCWidth(11)) when it
 * lies outside, stores it and invalidates. onDraw then fills a 20-unit circle whose top-left
 * corner sits one unit past that point.
 */
package com.torlarel.advanceandroidv2.view.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class XboxSticksTest_View extends View {
    /**
     * This is the knob's top-left reference before any setView call.
     */
    private int x = UIUtils.getCWidth(5),y = UIUtils.getCWidth(5);

    public XboxSticksTest_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XboxSticksTest_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XboxSticksTest_View(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = UIUtils.getCWidth(10);
        // A radius of 10 on a 20-unit square makes the knob a full circle.
        float[] rids = {radius, radius,radius, radius,radius, radius,radius, radius};
        RectF rectF = new RectF();
        rectF.set(x+UIUtils.getCWidth(1), y+UIUtils.getCWidth(1), x+UIUtils.getCWidth(21), y+UIUtils.getCWidth(21));

        Path path = new Path();
        path.addRoundRect(rectF, rids, Path.Direction.CW);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setStrokeWidth(UIUtils.getCWidth(10));
        paint1.setColor(getResources().getColor(R.color.triggerbar_enter));
        canvas.drawPath(path, paint1);
    }

    public void setView(int setx, int sety)
    {
        // This is the same clamp as in the larger stick view, with centre and radius
        // getCWidth(11). Points outside are moved along their angle onto the edge, and points
        // inside or on it are kept as given.
        if (((setx - UIUtils.getCWidth(11)) * (setx - UIUtils.getCWidth(11)) + (sety - UIUtils.getCWidth(11)) * (sety - UIUtils.getCWidth(11))) > (UIUtils.getCWidth(11) * UIUtils.getCWidth(11)))
        {
            Double a;
            a = Math.atan2(sety-UIUtils.getCWidth(11), setx-UIUtils.getCWidth(11)) * 180 / 3.141592653589793;
            x = (int) (UIUtils.getCWidth(11) + UIUtils.getCWidth(11) * Math.cos(a * 3.14/ 180));
            y = (int) (UIUtils.getCWidth(11) + UIUtils.getCWidth(11) * Math.sin(a * 3.14/ 180));
        }
        else
        {
            x = setx;
            y = sety;
        }
        invalidate();
    }
}
