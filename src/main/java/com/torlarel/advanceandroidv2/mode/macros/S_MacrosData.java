/*
 * Describes one macro: its bound key, which starts at KeyMap.KeyMap_N, a list of Macros key steps,
 * and a separate integer timer list. Both lists start empty.
 */
package com.torlarel.advanceandroidv2.mode.macros;

import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;

import java.util.ArrayList;

public class S_MacrosData {
    public int macrosKey = KeyMap.KeyMap_N;
    public ArrayList<Macros.MacrosMapKey> macrosKeys = new ArrayList<>();
    public ArrayList<Integer> macrosTimers = new ArrayList<>();
}
