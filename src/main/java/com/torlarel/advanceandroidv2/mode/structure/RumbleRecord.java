/*
 * Data holder for a rumble record: a flag, a type value and a float array, with accessors that
 * store and return the array reference unchanged.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class RumbleRecord {
    long flag;
    long type;
    float[] zoomOut;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public float[] getZoomOut() {
        return zoomOut;
    }

    public void setZoomOut(float[] zoomOut) {
        this.zoomOut = zoomOut;
    }
}
