/*
 * Carries one trigger record, a flag plus start and end values for the left and right side, passed
 * through S_UltimateBT2Advance.getTrigger and setTrigger; all fields start at zero.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class TriggerRecord {

    /**
     * flag is a long while the four range values are int; setTriggerTest fills them with 4 and
     * then 5 to 8.
     */
    long flag;
    int leftStartValue;
    int leftEndValue;

    int rightStartValue;
    int rightEndValue;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public int getLeftStartValue() {
        return leftStartValue;
    }

    public void setLeftStartValue(int leftStartValue) {
        this.leftStartValue = leftStartValue;
    }

    public int getLeftEndValue() {
        return leftEndValue;
    }

    public void setLeftEndValue(int leftEndValue) {
        this.leftEndValue = leftEndValue;
    }

    public int getRightStartValue() {
        return rightStartValue;
    }

    public void setRightStartValue(int rightStartValue) {
        this.rightStartValue = rightStartValue;
    }

    public int getRightEndValue() {
        return rightEndValue;
    }

    public void setRightEndValue(int rightEndValue) {
        this.rightEndValue = rightEndValue;
    }
}
