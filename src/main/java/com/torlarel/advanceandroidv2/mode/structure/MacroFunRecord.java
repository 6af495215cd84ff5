/*
 * Data holder grouping MacroKeyRecord entries with a flag and a count; totalCnt is set separately
 * and nothing here ties it to the array's length.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MacroFunRecord {
    long flag;

    int totalCnt;

    MacroKeyRecord[] macroKeyRecords;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public MacroKeyRecord[] getMacroKeyRecords() {
        return macroKeyRecords;
    }

    public void setMacroKeyRecords(MacroKeyRecord[] macroKeyRecords) {
        this.macroKeyRecords = macroKeyRecords;
    }
}
