/*
 * Plain holder for one sensor setting record. Its fields are package-private, so same-package code
 * can reach them directly, and others go through the public accessors; a new instance starts with
 * every field at zero.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Sensor_3E {
    long flag;
    /**
     * The three byte fields are signed in Java, so a stored 200 reads back as -56, and reading
     * them as 0 to 255 takes a mask with 0xFF.
     */
    byte featrue;
    byte reserve;
    byte sensitivity;
    long deadZoneCompensation;
    long openKey;

    public Sensor_3E() {}

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public byte getFeature() {
        return featrue;
    }

    public void setFeature(byte featrue) {
        this.featrue = featrue;
    }

    public byte getReserve() {
        return reserve;
    }

    public void setReserve(byte reserve) {
        this.reserve = reserve;
    }

    public byte getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(byte sensitivity) {
        this.sensitivity = sensitivity;
    }


    public long getDeadZoneCompensation() {
        return deadZoneCompensation;
    }

    public void setDeadZoneCompensation(long deadZoneCompensation) {
        this.deadZoneCompensation = deadZoneCompensation;
    }

    public long getOpenKey() {
        return openKey;
    }

    public void setOpenKey(long openKey) {
        this.openKey = openKey;
    }
}
