/*
 * Draws a thin horizontal progress bar as two layers: a 192x6-unit track in switch_Bg, with a
 * triggerbar_enter fill on top whose width follows m_progress. setProgressBar stores the value and
 * calls invalidate, so the next onDraw redraws both layers.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//进度条
public class ProgerssBar extends View {

    int m_width=0;
    int m_height=0;
    int m_progress=0;

    public ProgerssBar(Context context, int width, int height) {
        super(context);
        m_height=height;
        m_width =width;
    }

    public ProgerssBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * process is read as a percentage: 0 shows only the track and 100 fills it completely.
     */
    public void setProgressBar(int process)
    {
        m_progress=process;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r=UIUtils.getCWidth(3);

        float[] outerRadii = {r,r,r,r,r,r,r,r};
        RectF   inset =new RectF();
        inset.set(0,0, UIUtils.getCWidth(192), UIUtils.getCWidth(6));

        Path path  = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);

        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.switch_Bg));
        // The draw filter turns on anti-aliasing and bitmap filtering for this canvas, which
        // smooths the rounded ends of both paths.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawPath(path, paint);

        float r1=UIUtils.getCWidth(3);
        float[] outerRadii1 = {r1,r1,r1,r1,r1,r1,r1,r1};
        RectF   inset1 =new RectF();
        // Multiplying before dividing keeps the integer result from collapsing to 0. For example,
        // with getCWidth(192) at 384 and progress 33, 384*33/100 gives 126, because the fraction
        // is truncated.
        inset1.set(0,0, UIUtils.getCWidth(192)*m_progress/100, UIUtils.getCWidth(6));

        Path path1  = new Path();
        path1.addRoundRect(inset1, outerRadii1, Path.Direction.CW);

        Paint paint1 = new Paint();

        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(getResources().getColor(R.color.triggerbar_enter));
        canvas.drawPath(path1, paint1);


    }

}
