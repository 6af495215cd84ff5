package com.torlarel.advanceandroidv2.mode.structure;

/**
 * One N64 save archive: its name, the data read from the pad and the CRCs of that data. Kept in
 * the SQLite table henry by DataSP.
 */
public class N64DataAdvance {
    public String name;
    public byte[] data;
    public int[] crc;

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int[] getCrc() {
        return crc;
    }

    public void setCrc(int[] crc) {
        this.crc = crc;
    }
}
