/*
 * Stores two app-wide preferences as mutable statics: an auto-update flag that defaults to true,
 * and a language label.
 */
package com.torlarel.advanceandroidv2.mode;

public class Setting {

    public static boolean AutoUpdate = true;
    public static String language = "系统默认";
}
