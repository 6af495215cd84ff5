/*
 * Draws a filled rounded panel and a star image on top of it. The panel is getCWidth(704) by
 * getCWidth(98) with corner radius getCWidth(12), in the main_show colour. The star bitmap is
 * scaled into a box getCWidth(18) on a side near the top-left. Both shapes use fixed sizes and
 * ignore the view's measured size, and the bitmap is decoded from resources on each draw.
 */
package com.torlarel.advanceandroidv2.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class PlatformView extends View {

    public PlatformView(Context context) {
        super(context);
    }

    public PlatformView(Context context, AttributeSet attrs) {
        super(context,attrs);

    }

    public PlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(this.getResources().getColor(R.color.main_show));
        float radius = UIUtils.getCWidth(12);
        // One x and y radius pair per corner, so all four corners are rounded equally.
        float [] radiusVector = new float[]{radius, radius,
                radius, radius,
                radius, radius,
                radius, radius};
        RectF mRectF = new RectF();
        mRectF.set(
                0,0,
                UIUtils.getCWidth(704),
                UIUtils.getCWidth(98));
        Path gradientPath = new Path();
        gradientPath.addRoundRect(mRectF, radiusVector, Path.Direction.CW);
        canvas.drawPath(gradientPath,mPaint);
        /***Draw the five-pointed star*/
        Paint mPaint_starFive = new Paint();
        mPaint_starFive.setStyle(Paint.Style.FILL_AND_STROKE);
        // Destination box from (58, 6) to (76, 24) in getCWidth units; drawBitmap scales the whole
        // image into it.
        Rect rect = new Rect(
                UIUtils.getCWidth(58),UIUtils.getCWidth(6),
                UIUtils.getCWidth(76),UIUtils.getCWidth(24));
        Bitmap map = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.star);
        // Source rect covers the full decoded bitmap, so none of it is cropped.
        canvas.drawBitmap(map,new Rect(0,0,map.getWidth(),map.getHeight()),rect,mPaint_starFive);
    }
}
