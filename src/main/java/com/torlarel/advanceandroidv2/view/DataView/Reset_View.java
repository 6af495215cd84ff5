/*
 * Draws a reset button: a 128 by 60 rounded rectangle with the reset icon centred near the top and
 * the StringUtil.getinitialize text below it. The click flag picks the theme or default fill, and
 * the show flag picks full or 40% opacity for all three parts. setShow and setClick store their
 * flag and invalidate, so onDraw repaints with the new state.
 */
package com.torlarel.advanceandroidv2.view.DataView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class Reset_View extends View {
    boolean show = false;
    boolean click = false;
    public Reset_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Reset_View(Context context) {
        this(context,null,0);
    }

    public Reset_View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if(click)
            paint.setColor(getResources().getColor(R.color.ThemeColor));
        else
            paint.setColor(getResources().getColor(R.color.data_view));
        // 102 is 40% of 255, the dimmed state used when show is false.
        if(show)
            paint.setAlpha(255);
        else
            paint.setAlpha(102);
        float col = UIUtils.getCWidth(5);
        float[] rid = new float[]{col,col,col,col,col,col,col,col};

        RectF rectF = new RectF();
        rectF.set(0, 0, UIUtils.getCWidth(128), UIUtils.getCWidth(60));
        Path path = new Path();
        path.addRoundRect(rectF, rid, Path.Direction.CW);
        canvas.drawPath(path,paint);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect src2;
        // The 24 by 24 icon is centred horizontally: (52+76)/2 = 64, half of the 128-unit width.
        Rect dst2 = new Rect(UIUtils.getCWidth(52),
                UIUtils.getCWidth(8),
                UIUtils.getCWidth(76),
                UIUtils.getCWidth(32));

        // Decoded again on every draw, since nothing holds the bitmap between calls.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.reset);

        src2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if(show)
            paint1.setAlpha(255);
        else
            paint1.setAlpha(102);
        canvas.drawBitmap(bitmap, src2, dst2, paint1);

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(Color.WHITE);
        paint2.setTextSize(UIUtils.getTextSize(14));
        float x = UIUtils.getCWidth(23);
        // y is the text baseline, placing the label in the lower part of the button, below the
        // icon, which ends at 32.
        float y = UIUtils.getCWidth(50);
        String strType = StringUtil.getinitialize();
        if(show)
            paint2.setAlpha(255);
        else
            paint2.setAlpha(102);
        canvas.drawText(strType,x,y, paint2);
    }

    public void setShow(boolean show){
        this.show = show;
        invalidate();
    }

    public void setClick(boolean click){
        this.click = click;
        invalidate();
    }
}
