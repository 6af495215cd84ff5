package com.torlarel.advanceandroidv2.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the app runs: acquireLock takes a screen wake lock, releaseLock lets
 * it go. Needs the WAKE_LOCK permission.
 */
public class ScreenController {
    private PowerManager.WakeLock wakeLock;

    public void acquireLock(Activity activity) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "advance:ScreenController");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
