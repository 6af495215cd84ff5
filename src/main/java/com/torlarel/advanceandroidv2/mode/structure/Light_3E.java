/*
 * Data holder for a lighting record: a flag, a gear value, an effect value and three long arrays
 * for the hot wheel, follow and single modes. The array accessors hand out the stored references,
 * so edits made through a returned array reach this object.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Light_3E {
    long flag;

    long gear;

    long effect;

    long[] hotwheel;

    long[] follow;

    long[] single;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getGear() {
        return gear;
    }

    public void setGear(long gear) {
        this.gear = gear;
    }

    public long getEffect() {
        return effect;
    }

    public void setEffect(long effect) {
        this.effect = effect;
    }

    public long[] getHotWheel() {
        return hotwheel;
    }

    public void setHotWheel(long[] hotWheel) {
        this.hotwheel = hotWheel;
    }

    public long[] getFollow() {
        return follow;
    }

    public void setFollow(long[] follow) {
        this.follow = follow;
    }

    public long[] getSingle() {
        return single;
    }

    public void setSingle(long[] single) {
        this.single = single;
    }
}
