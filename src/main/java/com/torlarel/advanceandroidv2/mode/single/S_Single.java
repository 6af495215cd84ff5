package com.torlarel.advanceandroidv2.mode.single;

/**
 * colors stays null until assigned, so check it before indexing.
 */
public class S_Single {
    // colors of single mode
    public static long[] colors;
}
