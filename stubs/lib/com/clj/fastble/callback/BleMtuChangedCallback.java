// Part of a small stand-in for the FastBle library (com.clj.fastble), written for this app from its
// callers; no registry serves the library. See com.clj.fastble.BleManager.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * The answer to an MTU request, delivered on the main thread.
 */
public abstract class BleMtuChangedCallback {
    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
