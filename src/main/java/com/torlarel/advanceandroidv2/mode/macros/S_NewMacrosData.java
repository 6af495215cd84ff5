/*
 * Groups a list of NewMacrosJoyMapKey event sequences with plain numeric settings and a filename.
 * All are left at Java defaults: zero for the numbers and null for the filename.
 */
package com.torlarel.advanceandroidv2.mode.macros;

import java.util.ArrayList;

public class S_NewMacrosData {
    public ArrayList<NewMacrosJoyMapKey> newMacrosJoyMapKeyArrayList = new ArrayList<>();

    public int offset;
    public long key_map;
    public long interval_ms;
    public int max_steps;
    public long cycles_num;
    public String filename;
    public int special_flag;
    public int gamepad_mode;
}
