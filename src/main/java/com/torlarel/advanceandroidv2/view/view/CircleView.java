/*
 * Draws a small white rounded square, getCWidth(2) on each side with corner radius getCWidth(2),
 * at the view's top-left corner. It builds a new Paint and Path on every draw, and sets a canvas
 * draw filter so the edges are smoothed.
 */
package com.torlarel.advanceandroidv2.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.utils.UIUtils;

public class CircleView extends View {

    public CircleView(Context context) {
        this(context, null, 0);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(Color.WHITE);

        /******圆角矩形********/
        float radius = UIUtils.getCWidth(2);
        // Eight values, one x and y radius pair for each of the four corners; all corners are
        // equal here.
        float [] radiusVector = new float[]{radius, radius,
                radius, radius,
                radius, radius,
                radius, radius};
        RectF mRectF = new RectF();
        mRectF.set(0,0,UIUtils.getCWidth(2),UIUtils.getCWidth(2));
        Path gradientPath = new Path();
        gradientPath.addRoundRect(mRectF, radiusVector, Path.Direction.CW);

        /* 取消锯齿*/
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawPath(gradientPath,mPaint);

    }


}
