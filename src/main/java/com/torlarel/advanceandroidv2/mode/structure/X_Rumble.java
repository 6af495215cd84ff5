/*
 * Has the same five fields and accessors as TriggerRecord, a flag and left and right start and end
 * values, but is a separate type, so an instance of one cannot stand where the other is expected.
 */
package com.torlarel.advanceandroidv2.mode.structure;

public class X_Rumble {

    long flag; // 标志

    /**
     * The setters store any int as given, with no ordering check between a start value and its end
     * value.
     */
    int leftStartValue; // 左开始值
    int leftEndValue;   // 左结束值
    int rightStartValue; // 右开始值
    int rightEndValue; // 右结束值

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
