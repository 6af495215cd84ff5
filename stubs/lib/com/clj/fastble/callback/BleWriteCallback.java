// Part of a small stand-in for the FastBle library (com.clj.fastble), written for this app from its
// callers; no registry serves the library. See com.clj.fastble.BleManager.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * The result of a write, reported for each part (current of total, counted from 1) on the main
 * thread.
 */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
