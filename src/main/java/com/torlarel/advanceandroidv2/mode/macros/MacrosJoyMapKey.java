package com.torlarel.advanceandroidv2.mode.macros;

/**
 * Defines one distinct power of two per stick direction, so several directions combine with
 * bitwise OR. For example, LS_Up with RS_Right gives 129, and None is zero.
 */
public class MacrosJoyMapKey {
    /*lx ly rx ry*/
    public static int MacrosJoyMapKey_None = 0;
    public static int MacrosJoyMapKey_LS_Up = 1;
    public static int MacrosJoyMapKey_LS_Down = 2;
    public static int MacrosJoyMapKey_LS_Left = 4;
    public static int MacrosJoyMapKey_LS_Right = 8;
    public static int MacrosJoyMapKey_RS_Up = 16;
    public static int MacrosJoyMapKey_RS_Down = 32;
    public static int MacrosJoyMapKey_RS_Left = 64;
    public static int MacrosJoyMapKey_RS_Right = 128;
}
