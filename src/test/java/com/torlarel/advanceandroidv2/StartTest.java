package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.torlarel.advanceandroidv2.activity.MainActivity;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

/** The app starts on its start screen and scans for controllers in the background. */
public class StartTest extends AppTest {

    @Test
    public void startScreenShowsAndTheScanRuns() {
        attach("80ND");
        start();
        top(MainActivity.class);
        assertTrue(find(StringUtil.getconnect()).isShown());
        // the user allowed the permission dialog
        assertEquals(PackageManager.PERMISSION_GRANTED, top().checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN));
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // no model picked yet: the scan keeps going round and connects nothing
        run(7000);
        assertTrue(host.ble().device().getName().equals("80ND") && !host.ble().connected());
    }
}
