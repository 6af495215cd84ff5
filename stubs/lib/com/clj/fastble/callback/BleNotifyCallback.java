// Part of a small stand-in for the FastBle library (com.clj.fastble), written for this app from its
// callers; no registry serves the library. See com.clj.fastble.BleManager.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * The result of enabling notifications and then every value the device notifies, delivered on the
 * main thread.
 */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
