/*
 * Holds one shared, initially empty list of S_NewMacrosData that any class can modify.
 */
package com.torlarel.advanceandroidv2.mode.macros;

import java.util.ArrayList;

public class S_NewMacros {

    public static ArrayList<S_NewMacrosData> s_newMacrosDataArrayList = new ArrayList<>();

}
