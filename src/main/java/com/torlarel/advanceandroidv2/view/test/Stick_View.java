/*
 * Draws a rounded bar label whose colors switch to a highlight scheme when focus is set. onDraw
 * paints a filled rounded rectangle from the origin, then draws the stored text over it. setFocus
 * stores the state and invalidates, so onDraw runs again with the new colors.
 */
package com.torlarel.advanceandroidv2.view.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class Stick_View extends View {
    String m_text;
    /**
     * Only the value 1 selects the highlight colors in onDraw; every other value keeps the normal
     * bar and white text.
     */
    int m_focus = 0;
    public Stick_View(Context context, AttributeSet attrs,
                    int defStyle ,String txt) {
        super(context, attrs, defStyle);
        m_text = txt;
    }

    public Stick_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }
    public Stick_View(Context context, String txt) {
        this(context, null, 0, txt);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint1 = new Paint();


        paint1.setStyle(Paint.Style.FILL);

        paint1.setColor(getResources().getColor(R.color.bgBarColor));
        if (m_focus == 1)
            paint1.setColor(getResources().getColor(R.color.triggerbar_enter));

        float radius = UIUtils.getCWidth(4);
        // The eight values are corner radii in x,y pairs, so each of the four corners gets the
        // same circular rounding.
        float[] rids = {radius, radius, radius, radius, radius, radius,radius,radius};
        RectF rectF = new RectF();

        rectF.set(0, 0, UIUtils.getCWidth(94), UIUtils.getCWidth(20));

        Path path = new Path();

        path.addRoundRect(rectF, rids, Path.Direction.CW);

        canvas.drawPath(path, paint1);

        Paint pathpaint = new Paint();
        pathpaint.setStyle(Paint.Style.FILL);

        pathpaint.setColor(0xFFFFFFFF);
        if (m_focus == 1)
            pathpaint.setColor(getResources().getColor(R.color.menu_color));

        pathpaint.setTextSize(UIUtils.getTextSize(14));
        float psSelect_x = UIUtils.getCWidth(42);
        float psSelect_y = UIUtils.getCWidth(16);
        // The y argument is the text baseline, so the glyphs sit above getCWidth(16), inside the
        // bar that ends at getCWidth(20).
        canvas.drawText(m_text,psSelect_x, psSelect_y, pathpaint);
    }
    public void setFocus(int focus)
    {
        m_focus = focus;
        invalidate();
    }
}
