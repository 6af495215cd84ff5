/*
 * Public static fields hold trigger settings that any code can read and change without an
 * instance. The right trigger's range defaults to 0 to 255, the same as the left's, and isLR_Filp
 * starts false.
 */
package com.torlarel.advanceandroidv2.mode.triggers;

public class S_Triggers {
    /**
     * l_start_value,l_end_value:左扳机有效区间，范围0-255
     */
    public static int l_start_value = 0;
    public static int l_end_value = 255;

    public static int r_start_value = 0;
    public static int r_end_value = 255;
    public static boolean isLR_Filp=false;
}
