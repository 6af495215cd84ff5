/*
 * Two static factories turn a width and height into layout params for a FrameLayout or a
 * LinearLayout child, keeping no state and checking neither value.
 */
package com.torlarel.advanceandroidv2.utils;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout params from pixel sizes (usually from UIUtils.getCWidth) or MATCH_PARENT/WRAP_CONTENT.
 */
public class ViewCalculatUtil {

    public static FrameLayout.LayoutParams getFrameLayout(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams getLineLayout(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
