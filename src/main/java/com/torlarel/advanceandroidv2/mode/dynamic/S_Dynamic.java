/*
 * Stores two shared long values, color and bg_color, both starting at zero.
 */
package com.torlarel.advanceandroidv2.mode.dynamic;

public class S_Dynamic {
    public static long color;
    public static long bg_color;
}
