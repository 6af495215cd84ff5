/*
 * Paints one language row straight onto the canvas: the name, then a translucent white rule along
 * the row's bottom edge, with every size passed through UIUtils.getCWidth or getTextSize.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * One 490 by 40 row of the language list in the app settings: the language name with a faint
 * line under it.
 */
public class LanguageSettingView extends View {
    /**
     * Set once by the constructor; nothing here changes it, so a new label needs a new view.
     */
    String m_text;

    public LanguageSettingView(Context context, String name) {
        super(context);
        m_text = name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.languagetxt_normal));
        textPaint.setTextSize(UIUtils.getTextSize(14));
        // With a baseline 25 units down, the 14-unit text sits inside the 40-unit row, above the
        // rule.
        canvas.drawText(m_text, UIUtils.getCWidth(16), UIUtils.getCWidth(25), textPaint);

        Paint linepaint = new Paint();
        linepaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linepaint.setStrokeWidth(UIUtils.getCWidth(1));
        linepaint.setColor(Color.WHITE);
        // 51 of 255 is 20% opacity.
        linepaint.setAlpha(51);
        // Spans the full 490-unit width at y 40, the row's bottom edge.
        canvas.drawLine(0, UIUtils.getCWidth(40), UIUtils.getCWidth(490), UIUtils.getCWidth(40), linepaint);
    }
}
