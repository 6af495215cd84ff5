/*
 * Shares one global S_MacrosData list and two mutable index values that start at 30 and 31.
 */
package com.torlarel.advanceandroidv2.mode.macros;

import java.util.ArrayList;

public class S_Macros {

    public static int timer_index = 30;
    public static int timer_Default_index = 30 + 1;

    public static ArrayList<S_MacrosData> macrosDatas = new ArrayList<>();


}
