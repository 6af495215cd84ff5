/*
 * Decides whether the app is in the foreground by counting started activities across the whole
 * Application, and acts only when that count moves between zero and one. On entering the
 * foreground it sets Const.background to 0 and calls SHBLEUtils.reConnect when PIDVID.current_PID
 * is PIDVID.none. When islashen3 holds, it also reopens USB and sets the report enable to 0. Going
 * to the background sets the report enable to 1, closes USB and then sets the background flag to
 * 1.
 */
package com.torlarel.advanceandroidv2.utils;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torlarel.advanceandroidv2.gamepad.GamepadManager;

public class ALifecycleHelper {

    private int rusumeActivityCount = 0;
    private static final String TAG = "ALifecycleHelper";
    private static ALifecycleHelper lifecycleHelper;
    public static ALifecycleHelper getInstance() {
        if(lifecycleHelper == null){
            lifecycleHelper = new ALifecycleHelper();
        }
        return lifecycleHelper;
    }
    public ALifecycleHelper() {

    }
    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // The post-increment tests the old count, so this block runs only when the
                    // count goes from 0 to 1. Android starts the next activity before it stops the
                    // previous one, so moving between screens keeps the count above zero.
                    if (rusumeActivityCount++ == 0) {
                        Log.d("", "后台 --> 前台");
                        Const.background = 0;
                        if (PIDVID.current_PID==PIDVID.none){
                            SHBLEUtils.reConnect();
                        }
                        if (PIDVID.islashen3()) {
                            com.torlarel.advanceandroidv2.mode.Const.stepActivity.repoenusb();
                            GamepadManager.setReportEnable(0);
                        }


                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // The pre-decrement tests the new count, so this block runs only when the last
                    // started activity stops.
                    if(--rusumeActivityCount == 0){
                        //退到后台
                        Log.d("", "前台 --> 后台");
                        if (PIDVID.islashen3()) {
                            GamepadManager.setReportEnable(1);
                            com.torlarel.advanceandroidv2.mode.Const.stepActivity.closeusb();
                        }
                        Const.background = 1;
                    }
                }
            });
        }

    }
}
