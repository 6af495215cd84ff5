/*
 * Paints a rounded 220 by 40 highlight in the lineColor_highlight colour, with its opacity set
 * from outside through setshow. Since alpha starts at 0, the view draws nothing visible until
 * setshow is called with a positive value.
 */
package com.torlarel.advanceandroidv2.view.DataView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class Device_View extends View {
    int alpha = 0;
    public Device_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Device_View(Context context) {
        this(context,null,0);
    }

    public Device_View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.lineColor_highlight));
        // Paint.setAlpha takes 0..255 and replaces the colour's own alpha.
        paint.setAlpha(alpha);

        float col = UIUtils.getCWidth(8);
        float[] rid = new float[]{col,col,col,col,col,col,col,col};

        RectF rectF = new RectF();
        rectF.set(0, 0, UIUtils.getCWidth(220), UIUtils.getCWidth(40));
        Path path = new Path();
        path.addRoundRect(rectF, rid, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Stores the opacity and invalidates, so the next onDraw repaints with it.
     */
    public void setshow(int alpha)
    {
        this.alpha = alpha;
        invalidate();
    }

}
