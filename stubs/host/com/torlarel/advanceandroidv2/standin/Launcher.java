// The start command's launcher, written for this app (README "Start"): runs the app under
// Robolectric as a phone would, with the stand-in controller in reach and the app's update checks going to
// the stand-in update server, and saves a PNG of the screen.
package com.torlarel.advanceandroidv2.standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * System properties: model (the stand-in's model: a BLE name such as 80ND, or usb for the wired
 * one; default 80ND), seconds (how long the app runs, default 4), screen (the PNG, default
 * target/screen.png). Robolectric's settings come from robolectric.properties like every run's.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        UpdateServer updates = new UpdateServer().pointApp();   // offers no newer app or firmware
        StandInPad pad = host.attach(System.getProperty("model", "80ND"));
        host.launch();
        host.run(1000L * Long.getLong("seconds", 4));
        Activity top = host.top();
        File png = host.screenshot(new File(System.getProperty("screen", "target/screen.png")));
        System.out.println("stand-in controller: " + pad.name() + (host.usb() != null ? " (USB)" : " (BLE)"));
        System.out.println("screen: " + top.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
        host.closeAll();
        updates.stop();
    }
}
