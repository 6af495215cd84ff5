/*
 * Data holder for one macro key record: a key map, interval-time and key index arrays, a max index
 * and a digtalJoy array. MacroFunRecord keeps an array of these. Nothing here checks that maxindex
 * fits within the index arrays' lengths.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MacroKeyRecord {
    long keymap;

    int [] intervaltimeindex;
    int [] keyindex;

    int maxindex;
    int [] digtalJoy;

    public long getKeymap() {
        return keymap;
    }

    public void setKeymap(long keymap) {
        this.keymap = keymap;
    }

    public int[] getIntervaltimeindex() {
        return intervaltimeindex;
    }

    public void setIntervaltimeindex(int[] intervaltimeindex) {
        this.intervaltimeindex = intervaltimeindex;
    }

    public int[] getKeyindex() {
        return keyindex;
    }

    public void setKeyindex(int[] keyindex) {
        this.keyindex = keyindex;
    }

    public int getMaxindex() {
        return maxindex;
    }

    public void setMaxindex(int maxindex) {
        this.maxindex = maxindex;
    }

    public int[] getDigtalJoy() {
        return digtalJoy;
    }

    public void setDigtalJoy(int[] digtalJoy) {
        this.digtalJoy = digtalJoy;
    }
}
