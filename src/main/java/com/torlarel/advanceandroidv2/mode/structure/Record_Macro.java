/*
 * Data holder for one recorded macro: a step count, a cycle count, an interval and the array of
 * MacroDatas steps. The count is kept apart from the array, so callers must keep the two
 * consistent.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Record_Macro {
    int count;
    long cycles_num;
    long interval_ms;
    MacroDatas[] macroDatas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCyclesNum() {
        return cycles_num;
    }

    public void setCyclesNum(long cycles_num) {
        this.cycles_num = cycles_num;
    }

    public long getIntervalMs() {
        return interval_ms;
    }

    public void setIntervalMs(long interval_ms) {
        this.interval_ms = interval_ms;
    }

    public MacroDatas[] getMacroDatas() {
        return macroDatas;
    }

    public void setMacroDatas(MacroDatas[] macroDatas) {
        this.macroDatas = macroDatas;
    }
}
