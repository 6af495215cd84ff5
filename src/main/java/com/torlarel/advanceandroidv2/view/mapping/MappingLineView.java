/*
 * Strokes one open polyline through up to five points fixed at construction. It is white when
 * focused, otherwise in the highlight colour when highlighted, otherwise in the normal line
 * colour. Any point equal to (0,0) is treated as absent and left out of the path, so fewer than
 * five points can be drawn.
 */
package com.torlarel.advanceandroidv2.view.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class MappingLineView extends View {
    /**
     * Public and static, so one stroke width of one unit is shared by every line.
     */
    public static int LineWidth = UIUtils.getCWidth(1);
    Point p1, p2, p3, p4, p5;
    boolean Focus;
    boolean Highlight;


    public MappingLineView(Context context, Point p1, Point p2, Point p3, Point p4, Point p5, boolean Focus, boolean Highlight) {
        this(context, null, 0, p1, p2, p3, p4, p5, Focus, Highlight);
    }

    public MappingLineView(Context context, AttributeSet attrs) {
        // Inflated instances get null points and both flags false.
        this(context, attrs, 0, null, null, null, null, null, false, false);
    }

    public MappingLineView(Context context, AttributeSet attrs, int defStyleAttr, Point p1, Point p2, Point p3, Point p4, Point p5, boolean Focus, boolean Highlight) {
        super(context, attrs, defStyleAttr);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.Focus = Focus;
        this.Highlight = Highlight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        Point startPoint = new Point(0, 0);
        Point midPoint = new Point(0, 0);
        Point endPoint = new Point(0, 0);

        Path path = new Path();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LineWidth);
        paint.setAntiAlias(true);

        // Absent points are skipped. If p1 is absent the path starts at (0,0), because a Path with
        // no moveTo begins at the origin. For example, p1=(10,10), p2=(0,0), p3=(10,50) with p4
        // and p5 absent draws one segment from (10,10) to (10,50).
        if (isOrigin(p1) == false) {
            path.moveTo(p1.x, p1.y);
        }
        if (isOrigin(p2) == false) {
            path.lineTo(p2.x, p2.y);
        }
        if (isOrigin(p3) == false) {
            path.lineTo(p3.x, p3.y);
        }
        if (isOrigin(p4) == false) {
            path.lineTo(p4.x, p4.y);
        }
        if (isOrigin(p5) == false) {
            path.lineTo(p5.x, p5.y);
        }

        // Focus takes precedence over Highlight when both are true.
        if (Focus) {
            paint.setColor(Color.WHITE);
        } else if (Highlight) {
            paint.setColor(getResources().getColor(R.color.lineColor_highlight));
        } else {
            paint.setColor(getResources().getColor(R.color.lineColor));
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Because (0,0) marks an absent point, a real vertex at the view's origin can never be drawn.
     */
    public static boolean isOrigin(Point point) {
        if (point.x == 0 && point.y == 0) {
            return true;
        }
        return false;
    }

}
