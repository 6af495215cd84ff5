package com.torlarel.advanceandroidv2.mode.structure;

/**
 * One mapped key code per button, indexed as in BasicAdvanceUI. Read and filled by the native
 * library, so the field name stays key.
 */
public class MapKeyT {
    public long[] key;

    public long[] getKey() {
        return key;
    }

    public void setKey(long[] key) {
        this.key = key;
    }
}
