/*
 * Checks two ways of leaving a connected pad: the pad's Back key on the Bluetooth hub, and
 * unplugging the wired pad. Both end on StepActivity with PIDVID.current_PID back at none. The
 * first also checks that the BLE link and the pad's reports are off.
 */
package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.StepActivity;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

/** Leaving the hub drops the controller and closes its screens. */
public class DisconnectTest extends AppTest {

    @Test
    public void backOnThePadLeavesTheHubAndReleasesThePad() {
        connect("80ND");
        assertTrue(host.ble().connected());
        hold(0x1000, 100); // the pad's Back key
        StepActivity guide = top(StepActivity.class);
        assertFalse(host.ble().connected());
        assertFalse(pad.reportOn());
        assertEquals(PIDVID.none, PIDVID.current_PID);
        run(1000);
        // Tapping Back on the guide must finish it and also take it out of BLEUtils.delegates.
        tap(find(StringUtil.getback()));
        assertTrue(guide.isDestroyed());
        assertFalse("the closed guide is told of no more connections", BLEUtils.delegates.contains(guide));
    }

    @Test
    public void unpluggingTheWiredPadClosesItsHub() {
        connect("usb");
        host.usb().unplug(host.app());
        run(100);
        top(StepActivity.class);
        // This scans every live activity, so a SettingActivity left under the guide fails here as
        // well.
        assertFalse(host.activities().stream().anyMatch(a -> a instanceof SettingActivity));
        assertEquals(PIDVID.none, PIDVID.current_PID);
    }
}
