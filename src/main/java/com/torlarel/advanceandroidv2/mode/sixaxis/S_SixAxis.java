/*
 * Holds six-axis settings in static fields shared across the whole process; no code here validates
 * or synchronizes them.
 */
package com.torlarel.advanceandroidv2.mode.sixaxis;

public class S_SixAxis {
    public static int sensitivity;

    public static int dead_compensate = 0;

    public static int trigger_mode = 0; // 0，未选中，1，L1，LT触发，2，R1，RT触发

    public static int mapping_type = 0; //0,默认按键，1，前方按键，2，后面按键

    public static long key_map; // 以bit的0，1区分，0开启，1关闭
}
