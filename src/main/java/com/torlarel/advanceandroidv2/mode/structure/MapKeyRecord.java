/*
 * Data holder pairing a flag with a MapKeyT mode value, exposed through plain getters and setters.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MapKeyRecord {
    long flag;
    MapKeyT mode;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public MapKeyT getMode() {
        return mode;
    }

    public void setMode(MapKeyT mode) {
        this.mode = mode;
    }
}
