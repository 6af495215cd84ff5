/*
 * Keeps stick settings in static fields that any code in the process can read and change: a
 * dead-zone start and end value for each stick, anti-jitter levels, axis and button flip flags,
 * and sixteen ints grouped by axis name.
 */
package com.torlarel.advanceandroidv2.mode.sticks;

/**
 * 摇杆的参数保存
 */
public class S_Sticks {
    public static int r_start_value = 0;    // 右摇杆死区起始位置 左右摇杆单独校准使用
    /**
     * End values default to 128 and start values to 0, so by default each stick's dead-zone range
     * spans 0 to 128.
     */
    public static int r_end_value = 128;    // 右摇杆死区结束位置
    public static int l_start_value = 0;    // 左摇杆死区起始位置
    public static int l_end_value = 128;    // 左摇杆死区结束位置
    public static boolean DeadZore = false; // 是否开启了死区

    public static int left_jitter = 0;      // 左摇杆防抖
    public static int right_jitter = 0;     // 右摇杆防抖

    public static boolean is_Lx_Filp = false;   // 左摇杆X轴翻转
    public static boolean is_Ly_Filp = false;   // 左摇杆Y轴翻转
    public static boolean is_Rx_Filp = false;   // 右摇杆X轴翻转
    public static boolean is_Ry_Filp = false;   // 右摇杆Y轴翻转
    public static boolean isDpad_Filp = false;  // 十字键翻转
    public static boolean isLR_Filp = false;    // 左右键翻转
    public static boolean isRS_Trigger_Filp = false;    // 右扳机 右摇杆按键翻转

    public static int joyShare = 0;

    /**
     * Nothing in this class assigns these sixteen ints, so each stays at 0 until other code sets
     * it.
     */
    public static int lx_1, lx_2, lx_3, lx_4;
    public static int rx_1, rx_2, rx_3, rx_4;
    public static int ly_1, ly_2, ly_3, ly_4;
    public static int ry_1, ry_2, ry_3, ry_4;

    public static boolean Four = false;
}
