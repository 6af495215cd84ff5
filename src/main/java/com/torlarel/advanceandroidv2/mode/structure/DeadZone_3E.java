/*
 * Plain data holder for a dead-zone configuration: a flag, a joystick share value, four curve byte
 * arrays, a filter-level byte array, and trigger up and down long arrays. The getters and setters
 * store and return the array references as they are, so a caller that changes a returned array
 * also changes this object's state.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class DeadZone_3E {
    long flag;

    long joyshare;

    /**
     * The four curve arrays are independent, and nothing here checks their lengths or requires
     * them to match.
     */
    byte[] joyCurve1;
    byte[] joyCurve2;
    byte[] joyCurve3;
    byte[] joyCurve4;

    byte[] joyFilterLev;

    /**
     * The trigger arrays hold longs, unlike the byte curve arrays, and stay null until their
     * setters are called.
     */
    long triggerUp[];
    long triggerDown[];

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getJoyshare() {
        return joyshare;
    }

    public void setJoyshare(long joyshare) {
        this.joyshare = joyshare;
    }

    public byte[] getJoyCurve1() {
        return joyCurve1;
    }

    public void setJoyCurve1(byte[] joyCurve1) {
        this.joyCurve1 = joyCurve1;
    }

    public byte[] getJoyCurve2() {
        return joyCurve2;
    }

    public void setJoyCurve2(byte[] joyCurve2) {
        this.joyCurve2 = joyCurve2;
    }

    public byte[] getJoyCurve3() {
        return joyCurve3;
    }

    public void setJoyCurve3(byte[] joyCurve3) {
        this.joyCurve3 = joyCurve3;
    }

    public byte[] getJoyCurve4() {
        return joyCurve4;
    }

    public void setJoyCurve4(byte[] joyCurve4) {
        this.joyCurve4 = joyCurve4;
    }

    public byte[] getJoyFilterLev() {
        return joyFilterLev;
    }

    public void setJoyFilterLev(byte[] joyFilterLev) {
        this.joyFilterLev = joyFilterLev;
    }

    public long[] getTriggerUp() {
        return triggerUp;
    }

    public void setTriggerUp(long[] triggerUp) {
        this.triggerUp = triggerUp;
    }

    public long[] getTriggerDown() {
        return triggerDown;
    }

    public void setTriggerDown(long[] triggerDown) {
        this.triggerDown = triggerDown;
    }
}
