/*
 * Data holder like the dynamic theme record with an added speed byte; its fields are
 * package-private, so classes in this package can bypass the accessors.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class HotWheel_Theme {
    long flag;

    long color;

    long bg_color;

    /**
     * Speed is a signed byte, so a value above 127 reads back negative.
     */
    byte speed;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getColor() {
        return color;
    }

    public void setColor(long color) {
        this.color = color;
    }

    public long getBgColor() {
        return bg_color;
    }

    public void setBgColor(long bg_color) {
        this.bg_color = bg_color;
    }

    public byte getSpeed() {
        return speed;
    }

    public void setSpeed(byte speed) {
        this.speed = speed;
    }
}
