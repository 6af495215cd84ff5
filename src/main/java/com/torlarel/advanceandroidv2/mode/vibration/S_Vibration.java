/*
 * Public static fields hold vibration settings shared across the process: a master switch, a
 * trigger-vibration switch, and a value, start and end for each of l, l2, r and r2, plus two
 * motion flags. Every switch starts false. Start values default to 25 for l and r and 8 for l2 and
 * r2, and every end value defaults to 100.
 */
package com.torlarel.advanceandroidv2.mode.vibration;

public class S_Vibration {
    /**
     * 震动总开关
     */
    public static boolean isVibration = false;

    /**
     * isTrigger：扳机震动开关，范围true/false,默认为false
     * l_value,r_value,l2_value,r2_value，默认为5
     */
    public static boolean isTrigger = false;
    public static float l_value = 5;
    public static float l_start_value = 25;
    public static float l_end_value = 100;
    public static float l2_value = 5;
    public static float l2_start_value = 8;
    public static float l2_end_value = 100;

    public static float r_value = 5;
    public static float r_start_value = 25;
    public static float r_end_value = 100;
    public static float r2_value = 5;
    public static float r2_start_value = 8;
    public static float r2_end_value = 100;
    public  static  boolean isMotionSensitivity=false;//运动灵敏度
    public static boolean  isFollow=false;    //运动追随
}
