/*
 * Draws one open chevron (start, apex, end) inside the view's bounds, pointing the way the public
 * `direction` field says, stroked in the mapping_line colour. onDraw hands off to drawDirection,
 * which picks three points for the current direction and strokes the path between them. Every
 * point is inset from the edges by the stroke width, so the line stays inside the view. Assigning
 * `direction` does not repaint the view by itself.
 */
package com.torlarel.advanceandroidv2.view.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class MappingDirectionView extends View {
    public MappingButtonDirection direction;
    /**
     * Computed once when the class loads and shared by all instances; it sets the stroke width and
     * also the inset of each point from the view edges.
     */
    private static int LineWidth = UIUtils.getCWidth(2);


    public MappingDirectionView(Context context) {
        super(context);
    }

    public MappingDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MappingDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDirection(canvas);

    }

    private void drawDirection(Canvas canvas) {
        // All three points start at (0,0). If `direction` is null or matches none of the four
        // cases, the path collapses onto the origin.
        Point startPoint = new Point(0, 0);
        Point midPoint = new Point(0, 0);
        Point endPoint = new Point(0, 0);
        int lineWidth = LineWidth;

        // Left: the apex sits on the left edge at mid-height and the arms reach the right-hand
        // corners. For example, a 100x60 view with lineWidth 4 gives (96,4) → (4,30) → (96,56).
        if (direction == MappingButtonDirection.MappingButtonDirection_Left){
            startPoint.x = getWidth() - lineWidth;
            startPoint.y = lineWidth;

            midPoint.x = lineWidth;
            midPoint.y = (int) (getHeight() * 0.5);

            endPoint.x = getWidth() - lineWidth;
            endPoint.y = getHeight() - lineWidth;
        }

        if (direction == MappingButtonDirection.MappingButtonDirection_Right){
            startPoint.x = lineWidth;
            startPoint.y = lineWidth;

            midPoint.x = getWidth() - lineWidth;
            midPoint.y = (int) (getHeight() * 0.5);

            endPoint.x = lineWidth;
            endPoint.y = getHeight() - lineWidth;
        }

        // Top: the apex sits at the top centre and the arms end at both bottom corners. Bottom
        // below mirrors this, with the apex on the bottom edge.
        if (direction == MappingButtonDirection.MappingButtonDirection_Top){
            startPoint.x = lineWidth;
            startPoint.y = getHeight() - lineWidth;

            midPoint.x = (int) (getWidth() * 0.5F);
            midPoint.y = lineWidth;

            endPoint.x = getWidth() - lineWidth;
            endPoint.y = getHeight() - lineWidth;
        }

        if (direction == MappingButtonDirection.MappingButtonDirection_Bottom){
            startPoint.x = lineWidth;
            startPoint.y = lineWidth;

            midPoint.x = (int) (getWidth() * 0.5F);
            midPoint.y = getHeight() - lineWidth;

            endPoint.x = getWidth() - lineWidth;
            endPoint.y = lineWidth;
        }

        // The path is never closed, so only the two arms are stroked and there is no base line.
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(midPoint.x, midPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        //Paint
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LineWidth);
        paint.setColor(getResources().getColor(R.color.mapping_line));
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);
    }

}
