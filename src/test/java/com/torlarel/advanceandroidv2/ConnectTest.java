/*
 * Each test attaches a pad model by its code, sets the firmware version it will report, connects,
 * and then checks three things: which hub screen opens, the product id the host sees, and the
 * version the app parsed. The Ultimate 2 lands on SettingActivity and the 64 model on
 * NoGamePadActivity.
 */
package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.advanceandroidv2.activity.NoGamePadActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.utils.PIDVID;

import org.junit.Test;

/**
 * Pick a model, pair, connect, read it: the family's hub opens with the pad's version (the wired
 * model's in LashenJobsTest).
 */
public class ConnectTest extends AppTest {

    @Test
    public void ultimate2ReachesItsHubWithItsVersion() {
        // The pad is set to version 207 with beta 3, which the app reads back as 2.07 and 3.0, as
        // the asserts below show.
        attach("80ND").setVersion(207, 3);
        assertTrue(connect("80ND") instanceof SettingActivity);
        assertEquals(PIDVID.UT2_PID, pad.hostPid());
        assertTrue(pad.phone());
        assertEquals(2.07f, Pro2AdvanceUI.version, 0.001f);
        assertEquals(3f, Pro2AdvanceUI.beta, 0f);
    }

    @Test
    public void bt64ReachesItsHubWithItsVersion() {
        attach("64BT").setVersion(115, 0);
        assertTrue(connect("64BT") instanceof NoGamePadActivity);
        assertEquals(PIDVID.BT64_PID, pad.hostPid());
        assertEquals(1.15f, Pro2AdvanceUI.version, 0.001f);
    }
}
