/*
 * Supplies a bundled font for non-Chinese UI and measures how wide and tall text renders.
 * getTypeface returns null for Chinese, and also before initContent has stored a context;
 * otherwise it loads R.font.gt. The measuring methods copy a TextView's text, typeface and size
 * into a fresh Paint and measure with it.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.torlarel.advanceandroidv2.R;

public class FontUtils {
    public static Context m_content;
    public static Typeface typeface;

    public static void initContent(Context content) {
        m_content = content;
    }

    @Nullable
    public static Typeface getTypeface() {

        if (LanguageUtils.isZh())
            return null;
        else if (m_content != null) {

            // The font is loaded again on every call, and the result overwrites the static
            // typeface field.
            typeface = ResourcesCompat.getFont(m_content, R.font.gt);
            if (typeface == null)
                return null;

            return typeface;
        }

        return null;
    }

    /**
     * 获得文字渲染的宽度
     *
     * @param view
     * @return 对应的文字的宽度
     */
    public static int getWidth(TextView view) {
        return getWidth(view.getText().toString(), view.getTypeface(), view.getTextSize());
    }

    /**
     * 获得文字渲染的宽度
     *
     * @param text     文字
     * @param typeface 字体样式
     * @param textsize 文字大小
     * @return 对应的文字的宽度
     */
    public static int getWidth(String text, Typeface typeface, float textsize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textsize);
        textPaint.setTypeface(typeface);
        // measureText returns a float and the cast truncates it, so 42.7 pixels becomes 42.
        return (int) (textPaint.measureText(text));
    }

    /**
     * 获得文字渲染的高度
     *
     * @param view 对应的TextView
     * @return 对应的文字的高度
     */
    public static int getHeight(TextView view) {
        return getHeight(view.getText().toString(), view.getTypeface(), view.getTextSize());
    }

    /**
     * 获得文字渲染的高度
     *
     * @param text     文字
     * @param typeface 字体样式
     * @param textsize 文字大小
     * @return 对应文字的高度
     */
    public static int getHeight(String text, Typeface typeface, float textsize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textsize);
        textPaint.setTypeface(typeface);    //设置Typeface对象
        Paint.FontMetrics fm = textPaint.getFontMetrics();  //得到字体描述
        // The height comes from font metrics alone, so the text itself plays no part. For example,
        // top -30.2 and bottom 7.9 give ceil(38.1) = 39.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

}
