/*
 * Draws an open, anti-aliased stroked polyline through up to four points in the white80 color. The
 * points come from the constructor and can be replaced with setLine, which triggers a redraw. A
 * point at (0,0) is treated as unused and skipped when the path is built.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class CurveLineView extends View{
    Point p1;
    Point p2;
    Point p3;
    Point p4;
    /**
     * Static, so it is computed once at class load and shared by every instance; changing it
     * affects all later draws.
     */
    public static int LineWidth = UIUtils.getCWidth(3);
    public CurveLineView(Context context, Point p1, Point p2, Point p3, Point p4) {
        this(context,null,0,p1,p2,p3,p4);
    }

    public CurveLineView(Context context, AttributeSet attrs) {
        this(context,attrs,0,null,null,null,null);
    }

    public CurveLineView(Context context, AttributeSet attrs, int defStyleAttr, Point p1, Point p2, Point p3, Point p4) {
        super(context, attrs, defStyleAttr);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    /**
     * A new Path and Paint are built on every draw, so the outline always reflects the current p1
     * to p4.
     */
    private void drawLine(Canvas canvas){
        Path path = new Path();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LineWidth);
        paint.setAntiAlias(true);
        // If p1 is at the origin there is no moveTo, so the first lineTo starts from the Path's
        // default start of (0,0).
        if (!isOrigin(p1))
           path.moveTo(p1.x,p1.y);
        if (!isOrigin(p2))
            path.lineTo(p2.x,p2.y);
        if (!isOrigin(p3))
            path.lineTo(p3.x,p3.y);
        if (!isOrigin(p4))
            path.lineTo(p4.x,p4.y);
        paint.setColor(getResources().getColor(R.color.white80));
        canvas.drawPath(path,paint);
    }

    public void setLine(Point p1, Point p2, Point p3, Point p4){
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        // invalidate schedules onDraw, so the new points show on the next frame.
        invalidate();
    }

    /**
     * Returns true only when both coordinates are zero; drawLine uses this to mark a point as
     * unused.
     */
    public static boolean isOrigin(Point p){
        return p.x==0&&p.y==0;
    }
}
