/*
 * Shows a stick position as a dot inside a circular outline, with a line from the centre to the
 * dot. setView takes a raw position, pulls it onto the circle edge when it lies outside, stores it
 * in x and y, and invalidates. onDraw then paints the outline, the line, the moving dot and a
 * fixed centre dot from those fields. Until setView is called, x and y both start at
 * getCWidth(18).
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

public class SticksTest_View extends View {
    /**
     * These fields hold the top-left corner of the 2-unit moving dot, and the line ends one unit
     * in from it, at the dot's middle.
     */
    private int x = UIUtils.getCWidth(18),y = UIUtils.getCWidth(18);

    public SticksTest_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SticksTest_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SticksTest_View(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = UIUtils.getCWidth(18);
        // The corner radius equals half of the 36-unit square side (1 to 37), so the rounded
        // rectangle is drawn as a full circle.
        float[] rids = {radius, radius,radius, radius,radius, radius,radius, radius};
        RectF rectF = new RectF();
        rectF.set(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(37), UIUtils.getCWidth(37));

        Path path = new Path();
        path.addRoundRect(rectF, rids, Path.Direction.CW);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(UIUtils.getCWidth(1));
        paint1.setColor(getResources().getColor(R.color.sticktest));
        canvas.drawPath(path,paint1);

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(UIUtils.getCWidth(1));
        paint2.setColor(getResources().getColor(R.color.triggerbar_enter));
        // The line starts at the middle of the fixed centre dot drawn below, which spans
        // getCWidth(18) to getCWidth(20). It ends at the middle of the moving dot.
        canvas.drawLine(UIUtils.getCWidth(19), UIUtils.getCWidth(19),x + UIUtils.getCWidth(1), y + UIUtils.getCWidth(1), paint2);

        float smallradius = UIUtils.getCWidth(1);
        float[] smallrids = {smallradius, smallradius,smallradius, smallradius,smallradius, smallradius,smallradius, smallradius};
        RectF smallrectF = new RectF();
        smallrectF.set(x, y, x + UIUtils.getCWidth(2), y + UIUtils.getCWidth(2));
        Path smallpath = new Path();
        smallpath.addRoundRect(smallrectF, smallrids, Path.Direction.CW);
        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.FILL);
        paint3.setStrokeWidth(UIUtils.getCWidth(1));
        paint3.setColor(getResources().getColor(R.color.triggerbar_enter));
        canvas.drawPath(smallpath,paint3);

        RectF Cphonerect = new RectF();
        Cphonerect.set(UIUtils.getCWidth(18), UIUtils.getCWidth(18),UIUtils.getCWidth(20), UIUtils.getCWidth(20));

        Path cphonepath = new Path();
        cphonepath.addRoundRect(Cphonerect, smallrids, Path.Direction.CW);

        Paint cphonepaint = new Paint();
        cphonepaint.setStyle(Paint.Style.FILL);
        cphonepaint.setColor(getResources().getColor(R.color.triggerbar_enter));
        canvas.drawPath(cphonepath, cphonepaint);
    }

    public void setView(int setx, int sety)
    {
        // Comparing the squared distance from the centre with the squared radius avoids a square
        // root. A point exactly on the circle takes the else branch and is kept as given.
        if (((setx - UIUtils.getCWidth(18)) * (setx - UIUtils.getCWidth(18)) + (sety - UIUtils.getCWidth(18)) * (sety - UIUtils.getCWidth(18))) > (UIUtils.getCWidth(18) * UIUtils.getCWidth(18)))
        {
            Double a;
            // atan2 gives the direction from the centre to the input point in radians, which is
            // turned into degrees here and back below to place the point on the circle edge at
            // that angle. For example, if getCWidth(18) returned 36, input (108, 36) gives 5184
            // against 1296 and an angle of 0, so x becomes 72 and y stays 36.
            a = Math.atan2(sety-UIUtils.getCWidth(18), setx-UIUtils.getCWidth(18)) * 180 / 3.141592653589793;
            x = (int) (UIUtils.getCWidth(18) + UIUtils.getCWidth(18) * Math.cos(a * 3.14/ 180));
            y = (int) (UIUtils.getCWidth(18) + UIUtils.getCWidth(18) * Math.sin(a * 3.14/ 180));
        }
        else
        {
            x = setx;
            y = sety;
        }
        invalidate();
    }
}
