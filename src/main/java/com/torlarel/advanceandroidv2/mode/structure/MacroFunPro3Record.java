/*
 * Data holder for one macro entry in the Pro3 layout: a raw byte file name, a gamepad mode, a
 * special flag, a step limit, an offset, a key map, a cycle count and an interval.
 * Macro_Pro3_Struct holds an array of these. The accessors keep the byte array reference as given
 * and do no conversion.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MacroFunPro3Record {
    /**
     * The name is stored as raw bytes with no charset applied here, so decoding it to text is left
     * to callers.
     */
    byte[] filename;
    int gamepad_mode;
    int special_flag;
    int max_steps;
    int offset;
    long key_map;
    long cycles_num;
    long interval_ms;

    public byte[] getFileName() {
        return filename;
    }

    public void setFileName(byte[] filename) {
        this.filename = filename;
    }

    public int getGamepadMode() {
        return gamepad_mode;
    }

    public void setGamepadMode(int gamepad_mode) {
        this.gamepad_mode = gamepad_mode;
    }

    public int getSpecialFlag() {
        return special_flag;
    }

    public void setSpecialFlag(int special_flag) {
        this.special_flag = special_flag;
    }

    public int getMaxSteps() {
        return max_steps;
    }

    public void setMaxSteps(int max_steps) {
        this.max_steps = max_steps;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getKeyMap() {
        return key_map;
    }

    public void setKeyMap(long key_map) {
        this.key_map = key_map;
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
}
