/*
 * Data holder for a theme record: a flag, a foreground color and a background color, each a long,
 * set and read through plain accessors with no validation.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Dynamic_Theme {
    long flag;

    long color;

    long bg_color;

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
}
