/*
 * Data holder for one joystick calibration record: a flag plus dead-zone start and end values for
 * the left and right sticks. The accessors store and return values with no range or ordering
 * check, so nothing here stops a start value from being greater than its end value.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class JoyRecord {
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
