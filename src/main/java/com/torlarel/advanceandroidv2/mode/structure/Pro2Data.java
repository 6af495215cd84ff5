package com.torlarel.advanceandroidv2.mode.structure;

/**
 * One saved Pro2 configuration. Gson stores the list of these in the "Pro2DatasArrays"
 * preferences, so the field names are the stored JSON keys.
 */
public class Pro2Data {
    public int crc;
    public byte[] data;
    public int version;
}
