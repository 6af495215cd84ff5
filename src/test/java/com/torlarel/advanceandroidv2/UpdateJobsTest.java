package com.torlarel.advanceandroidv2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.AppSettingActivity;
import com.torlarel.advanceandroidv2.activity.MainActivity;
import com.torlarel.advanceandroidv2.standin.UpdateServer;
import com.torlarel.advanceandroidv2.utils.appUpdate.SHUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    UpdateServer server;

    @Before
    public void start() throws Exception {
        server = new UpdateServer().pointApp();
        SHUpdateManager.isAppUodate = false;
    }

    @After
    public void stop() {
        server.stop();
    }

    void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void j18_newerApp() throws Exception {
        byte[] apk = "new app".getBytes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.requests.size() == 1);
        server.app("101", "新版本", "a newer app", "app-1.0.1.apk", apk);
        ((ViewGroup) main.findViewById(R.id.mainFrameLayout)).getChildAt(0).performClick();
        AppSettingActivity set = next(main, AppSettingActivity.class);
        View root = set.getWindow().getDecorView();
        assertNotNull(find(root, "1.0.0"));
        ((View) find(root, "Check update").getParent()).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("V1.01", ((TextView) d.findViewById(R.id.tvVersion)).getText().toString());
        d.findViewById(R.id.btnUpdateNow).performClick();
        File f = new File(set.getExternalFilesDir(null), "download/app-1.0.1.apk");
        waitFor(() -> f.exists() && f.length() == apk.length);
        System.out.println(server.requests + " " + shadowOf(set).getNextStartedActivity());
        find(root, "《法律条款》").performClick();
        System.out.println(shadowOf(set).getNextStartedActivity());
    }
}
