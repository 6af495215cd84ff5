/*
 * Draws a labelled panel that reports two stick axes as numbers. setText stores raw integers and
 * invalidates. onDraw paints a rounded background, the label, and X and Y lines showing the values
 * divided by 100. Any nonzero axis switches the background to white and all three texts to the
 * highlight color, so the panel reads as active while either axis is off zero.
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

import java.text.DecimalFormat;

public class TestView extends View {
    String m_txt;
    /**
     * These raw axis values are read as hundredths, and both being zero selects the idle color
     * scheme.
     */
    int m_x = 0, m_y = 0;

    public TestView(Context context, AttributeSet attrs,
                    int defStyle, String txt) {
        super(context, attrs, defStyle);
        m_txt = txt;
    }

    public TestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public TestView(Context context, String txt) {
        this(context, null, 0, txt);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(getResources().getColor(R.color.bgBarColor));
        // Either axis off zero counts as active, and the same test is repeated for each paint
        // below.
        if (m_x != 0 || m_y != 0)
            paint.setColor(0xFFFFFFFF);

        float radius = UIUtils.getCWidth(4);
        float[] rids = {radius, radius, radius, radius, radius, radius, radius, radius};
        RectF rectF = new RectF();
        rectF.set(0, 0, UIUtils.getCWidth(94), UIUtils.getCWidth(78));

        Path path = new Path();

        path.addRoundRect(rectF, rids, Path.Direction.CW);

        canvas.drawPath(path, paint);

        Paint pathpaint = new Paint();
        pathpaint.setStyle(Paint.Style.FILL);

        pathpaint.setColor(0xFFFFFFFF);
        if (m_x != 0 || m_y != 0)
            pathpaint.setColor(getResources().getColor(R.color.menu_color));

        pathpaint.setTextSize(UIUtils.getTextSize(14));
        float psSelect_x = UIUtils.getCWidth(12);
        float psSelect_y = UIUtils.getCWidth(28);
        // Baselines at getCWidth(28), 50 and 70 stack the label and the two axis lines down the
        // 78-unit-high panel.
        canvas.drawText(m_txt, psSelect_x, psSelect_y, pathpaint);

        // Dividing by 100.0f keeps the fraction, so -37 becomes -0.37.
        float fx = m_x / 100.0f, fy = m_y / 100.0f;

        // The pattern 0.00000 prints five decimals and at least one leading digit, so -0.37 shows
        // as -0.37000.
        DecimalFormat df = new DecimalFormat("0.00000");
        String sx = df.format(fx);
        String sy = df.format(fy);


        Paint xpaint = new Paint();
        xpaint.setStyle(Paint.Style.FILL);
        xpaint.setColor(getResources().getColor(R.color.test_trigger));
        if (m_x != 0 || m_y != 0)
            xpaint.setColor(getResources().getColor(R.color.menu_color));
        xpaint.setTextSize(UIUtils.getTextSize(14));
        float x_x = UIUtils.getCWidth(12);
        float x_y = UIUtils.getCWidth(50);
        canvas.drawText("X:" + sx, x_x, x_y, xpaint);
        Paint ypaint = new Paint();
        ypaint.setStyle(Paint.Style.FILL);
        ypaint.setColor(getResources().getColor(R.color.test_trigger));
        if (m_x != 0 || m_y != 0)
            ypaint.setColor(getResources().getColor(R.color.menu_color));
        ypaint.setTextSize(UIUtils.getTextSize(14));
        float y_x = UIUtils.getCWidth(12);
        float y_y = UIUtils.getCWidth(70);
        canvas.drawText("Y:" + sy, y_x, y_y, ypaint);
    }

    public void setText(int x, int y) {
        m_x = x;
        m_y = y;
        invalidate();
    }
}
