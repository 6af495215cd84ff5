/*
 * Callback that receives an Activity to act on.
 */
package com.torlarel.advanceandroidv2.utils;

import android.app.Activity;

public interface ActivityRunnable {
    void run(Activity activity);
}
