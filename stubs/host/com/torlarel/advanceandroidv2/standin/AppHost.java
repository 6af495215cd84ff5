// Host part written for this app: the phone around the app under Robolectric. It sets the phone up
// as a user's would be (app installed, Bluetooth on, location on, update checks kept on this
// machine), puts the stand-in controller in reach, launches the app from its launcher entry and
// keeps the activity stack as Android's activity manager would (Robolectric only records
// startActivity). The start command (Launcher) and the tests (AppTest) both run the app through it.
package com.torlarel.advanceandroidv2.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.torlarel.advanceandroidv2.utils.HttpsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * One run of the app. Time: {@link #run(long)} moves the main looper's clock in steps of
 * {@link #STEP_MS} and lets as much real time pass, so the app's java.util.Timer threads (key
 * polling, screen timers, on real time) and its looper delays (scan timeouts, rescans, on the
 * looper's clock) keep pace.
 */
public final class AppHost {
    public static final long STEP_MS = 10;
    /** A phone's frame interval (60 Hz vsync). */
    static final long FRAME_MS = 16;
    /** Permissions Android grants at install time (normal ones); the rest need the user's yes. */
    static final List<String> NORMAL = Arrays.asList(Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);

    private final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private StandInPad pad;
    private UsbLink usb;
    private BleLink ble;

    /** The phone as the user has it: app installed, Bluetooth and location on, BLE and USB host. */
    public AppHost() {
        app = RuntimeEnvironment.getApplication();
        for (String p : PermissionDialogs.declaredBy(app)) {
            if (NORMAL.contains(p)) {
                shadowOf(app).grantPermissions(p);
            }
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        pointUpdateChecksAt(closedLoopbackUrl());
        UsbLink.unplugAll();
        // frames come at vsync, as the clock moves, not at once whenever a view asks for one
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
    }

    /**
     * Where the app's update and firmware checks go (HttpsUtils' base-URL fields, a setting): by
     * default a closed port on 127.0.0.1, so the silent check fails quietly and nothing leaves
     * this machine. A run with a local update server points them at it.
     */
    public static void pointUpdateChecksAt(String baseUrl) {
        HttpsUtils.serviceURL = baseUrl;
        HttpsUtils.serviceURL_zh = baseUrl;
        HttpsUtils.serviceURL_en = baseUrl;
    }

    private static String closedLoopbackUrl() {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        } catch (IOException e) {
            port = 9;
        }
        return "http://127.0.0.1:" + port + "/restapi/link/v1/client";
    }

    public Application app() {
        return app;
    }

    /**
     * Puts a stand-in controller in reach: the wired model ("usb") is plugged in, any other model
     * name is switched on and advertises over BLE.
     */
    public StandInPad attach(String model) {
        pad = StandInPad.model(model);
        if (pad.pid() == UsbLink.PID) {
            usb = UsbLink.plug(app, pad);
        } else {
            ble = BleLink.advertise(pad);
        }
        return pad;
    }

    public StandInPad pad() {
        return pad;
    }

    /** The wired pad's cable, or null. */
    public UsbLink usb() {
        return usb;
    }

    /** The BLE pad's radio, or null. */
    public BleLink ble() {
        return ble;
    }

    // ------------------------------------------------------------------ activities

    /** Taps the app's icon: starts its launcher activity and lets it settle. */
    public Activity launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(main);
        settle();
        return top();
    }

    /** The activity on top of the stack (the one the user sees), or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activities open now, bottom first. */
    public List<Activity> activities() {
        List<Activity> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            out.add(c.get());
        }
        return out;
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return; // another app (browser, system dialog): not part of this run
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS)); // its first frame: laid out, drawn
    }

    /** Starts the activities the app asked for and closes the ones it finished. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    c.pause();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
                    }
                    c.stop();
                }
                c.destroy();
                changed = true;
            }
        }
    }

    /** Closes every activity, top first (the end of a run). */
    public void closeAll() {
        for (Activity a : activities()) {
            a.finish();
        }
        settle();
    }

    // ------------------------------------------------------------------ time

    /** Lets the app run for ms milliseconds of its clock. */
    public void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs until the condition holds (checked every step) or ms have passed; returns the condition. */
    public boolean runUntil(BooleanSupplier condition, long ms) {
        long start = SystemClock.uptimeMillis(), end = start + ms, realStart = System.nanoTime();
        settle();
        while (!condition.getAsBoolean()) {
            long left = end - SystemClock.uptimeMillis();
            if (left <= 0) {
                return false;
            }
            long step = Math.min(STEP_MS, left);
            // real time catches up with the app's clock (no more: the steps themselves take time)
            long ahead = SystemClock.uptimeMillis() - start - (System.nanoTime() - realStart) / 1_000_000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return condition.getAsBoolean();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
        return true;
    }

    // ------------------------------------------------------------------ screen

    /** Draws the top activity's window into a PNG file. */
    public File screenshot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
