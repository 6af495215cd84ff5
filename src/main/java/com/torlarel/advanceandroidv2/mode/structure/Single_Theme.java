package com.torlarel.advanceandroidv2.mode.structure;

/**
 * Flag plus one color per light, passed to and returned from setSingleTheme/getSingle_Theme.
 */
public class Single_Theme {
    long flag;

    long[] colors;

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long[] getColors() {
        return colors;
    }

    public void setColors(long[] colors) {
        this.colors = colors;
    }
}
