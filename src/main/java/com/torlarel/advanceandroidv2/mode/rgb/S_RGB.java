package com.torlarel.advanceandroidv2.mode.rgb;

/**
 * Shared static state, so every screen sees the same effect and speed.
 */
public class S_RGB {
    // RGB effect
    public static int effect = 4;   // effections of light
    public static int speed = 7;    // speed if effections of light
}
