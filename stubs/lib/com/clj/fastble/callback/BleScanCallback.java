// Part of a small stand-in for the FastBle library (com.clj.fastble), written for this app from its
// callers; no registry serves the library. See com.clj.fastble.BleManager.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Scan results, delivered on the main thread.
 */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Called once for each new device whose name matches the scan rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Called when the scan time is up, with every matching device found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
