/*
 * Holds one shared opaque color value with red, green and blue all 38.
 */
package com.torlarel.advanceandroidv2.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int dialogbox_Bg = Color.rgb(38,38,38);
}
