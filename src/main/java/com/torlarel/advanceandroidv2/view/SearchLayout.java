/*
 * Paints a single 534x42-unit rounded bar in switch_Bg as a background. It holds no state and
 * draws the same shape every time.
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

//绘制圆角矩形背景
public class SearchLayout extends View {

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆角矩形

        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.switch_Bg));

        // Together, the 100-unit radii would need 200 units against the 42-unit height, so they
        // are scaled by 42/200 down to 21. Half the height turns both ends into semicircles and
        // gives a capsule shape.
        float r=UIUtils.getCWidth(100);

        float[] outerRadii = {r,r,r,r,r,r,r,r};
        RectF   inset =new RectF();
        inset.set(0,0, UIUtils.getCWidth(534), UIUtils.getCWidth(42));
        Path path  = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawPath(path,paint);

       }
}
