/*
 * Draws a pull-down or pull-up arrow bitmap stretched into a fixed box sized in UIUtils.getCWidth
 * units, with a rounded outline on top-left-to-bottom-right edges when focused. Two int flags set
 * from outside choose what is drawn: setFocus toggles the outline and setclick picks the bitmap.
 * Each setter calls invalidate so onDraw runs again with the new flag. Only the value 1 turns
 * either flag on; any other value counts as off.
 */
package com.torlarel.advanceandroidv2.view.Menu;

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

public class Pull_View extends View {

    /**
     * 1 makes onDraw stroke the rounded outline; any other value draws none.
     */
    int m_focus;
    /**
     * 1 selects the pull_up bitmap; any other value leaves pull_down.
     */
    int m_click;

    public Pull_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        m_focus = 0;
        m_click = 0;
    }

    public Pull_View(Context context) {
        this(context, null, 0);
    }

    public Pull_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = UIUtils.getCWidth(2);
        // Eight values are x/y radius pairs for the four corners, so every corner gets the same
        // radius, not only the top-left one.
        float[] topLeftCorner = { w, w, w, w, w, w, w, w, };
        RectF r = new RectF();
        r.set(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(19), UIUtils.getCWidth(9));
        Path shapePath = new Path();
        shapePath.addRoundRect(r, topLeftCorner, Path.Direction.CW);
        Bitmap bitmap;
        // The outline is drawn before the bitmap, so the bitmap is painted over it wherever the
        // two overlap.
        if (m_focus == 1)
        {
            Paint paint =new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(UIUtils.getCWidth(1));
            paint.setColor(getResources().getColor(R.color.plat_stroke));
            canvas.drawPath(shapePath,paint);
        }
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect rect = new Rect(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(19), UIUtils.getCWidth(9));
        bitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.pull_down);
        if (m_click == 1)
        {
            bitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.pull_up);
        }
        // The source rect spans the whole bitmap, so it is scaled to fill the destination box
        // whatever its pixel size.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint1);
    }


    public void setFocus(int m)
    {
        m_focus = m;
        invalidate();
    }
    public void setclick(int m)
    {
        m_click = m;
        invalidate();
    }
}
