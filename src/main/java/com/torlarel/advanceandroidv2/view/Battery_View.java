package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * The charge bar inside the battery icon: a 6-unit high bar filled from the left, size px wide
 * (the battery percentage of the 16-unit bar).
 */
public class Battery_View extends View {
    int size = 0;

    public Battery_View(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.battery_background));
        canvas.drawRect(0, 0, size, UIUtils.getCWidth(6), paint);
    }

    /**
     * size is the filled width in pixels.
     */
    public void setsize(int size) {
        this.size = size;
        invalidate();
    }
}
