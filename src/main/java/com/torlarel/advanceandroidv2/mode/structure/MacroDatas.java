/*
 * Data holder for one macro step: a time in milliseconds, a key value, a trigger value and left
 * and right stick values, all ints.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class MacroDatas {
    /**
     * Each step carries its own time; Record_Macro groups these steps into an array alongside a
     * count, a cycle number and an interval.
     */
    int ms_times;
    int keys;
    int trigger_value;
    int left_joy;
    int right_joy;

    public int getMsTimes() {
        return ms_times;
    }

    public void setMsTimes(int ms_times) {
        this.ms_times = ms_times;
    }

    public int getKeys() {
        return keys;
    }

    public void setKeys(int keys) {
        this.keys = keys;
    }

    public int getTriggerValue() {
        return trigger_value;
    }

    public void setTriggerValue(int trigger_value) {
        this.trigger_value = trigger_value;
    }

    public int getLeftJoy() {
        return left_joy;
    }

    public void setLeftJoy(int left_joy) {
        this.left_joy = left_joy;
    }

    public int getRightJoy() {
        return right_joy;
    }

    public void setRightJoy(int right_joy) {
        this.right_joy = right_joy;
    }
}
