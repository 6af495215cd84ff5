/*
 * A RelativeLayout that draws a plain white rectangle outline, 260 by 80 scaled units, behind its
 * children.
 */
package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class DeviceFile_View extends RelativeLayout{

    public DeviceFile_View(Context context){
        this(context, null);
    }

    public DeviceFile_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceFile_View(Context context, AttributeSet attrs, int defStyleAttr) {
        // The shorter constructors chain here with null attributes and style 0.
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // As a ViewGroup this layout calls onDraw only when it is not marked will-not-draw, for
        // example when it has a background.
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.white));

        // All eight corner radii are 0, so the rounded-rect path has square corners.
        float[] f = {UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(0)};
        RectF  rf=new RectF();
        rf.set(0,0,UIUtils.getCWidth(260),UIUtils.getCWidth(80));
        Path path=new Path();
        path.addRoundRect(rf,f, Path.Direction.CW);
        // The paint keeps the default stroke width of 0, which Android draws as a one-pixel
        // hairline.
        canvas.drawPath(path,paint);

    }
}
