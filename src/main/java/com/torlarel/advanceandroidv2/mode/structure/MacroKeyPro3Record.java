/*
 * Data holder for a macro key record: a key map, interval-time and key index arrays, a max index
 * and a digtalJoy int array. Its fields and accessors match MacroKeyRecord one for one, but
 * neither type extends the other, so converting between them means copying field by field.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MacroKeyPro3Record {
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
