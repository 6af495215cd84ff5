/*
 * Top-level container for Pro3 macros: a flag, a total count and an array of MacroFunPro3Record
 * entries. The count is set on its own and is not checked against the array length.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class Macro_Pro3_Struct {
    long flag;
    int total_cnt;
    MacroFunPro3Record[] macroFunPro3Record;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public int getTotalCnt() {
        return total_cnt;
    }

    public void setTotalCnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public MacroFunPro3Record[] getMacroRecrod() {
        return macroFunPro3Record;
    }

    public void setMacroRecrod(MacroFunPro3Record[] macroFunPro3Record) {
        this.macroFunPro3Record = macroFunPro3Record;
    }
}
