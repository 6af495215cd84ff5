/*
 * Data holder pairing a flag with a feature value, both longs, read and written through plain
 * accessors without checks.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class JoyTriggerSpecialRecord {
    long flag;
    long featrue;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getFeatrue() {
        return featrue;
    }

    public void setFeatrue(long featrue) {
        this.featrue = featrue;
    }
}
