/*
 * Receives progress as a current value measured against a total.
 */
package com.torlarel.advanceandroidv2.listener;

public interface OnProgressBarListener {
    void onProgressChange(int current, int total);
}
