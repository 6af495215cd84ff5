/*
 * Holds shared color, background color and byte speed values, all starting at zero.
 */
package com.torlarel.advanceandroidv2.mode.hotwheel;

public class S_HotWheel {
    public static long color;
    public static long bg_color;
    public static byte speed;
}
