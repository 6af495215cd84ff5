/*
 * Each test starts the app with a pad model attached and a fresh update server that offers app
 * version 100. It moves through the screens by taps and waits with runUntil for a server request,
 * a toast, a dialog or a pad state, then checks what was downloaded, flashed or opened. The
 * helpers at the end find a tappable frame by its text, search the view tree for text, and read a
 * saved file.
 */
package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.AppSettingActivity;
import com.torlarel.advanceandroidv2.activity.MainActivity;
import com.torlarel.advanceandroidv2.activity.NoGamePadActivity;
import com.torlarel.advanceandroidv2.activity.UpdateActivity;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.standin.UpdateServer;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Firmware and app updates against the stand-in update server; the silent check at start. */
public class UpdateJobsTest extends AppTest {
    /**
     * The exact request the start check must send: a POST to checkversion with soft_type 5 and
     * version 100. startChecksSilentlyForAnAppUpdate waits until the server's request list holds
     * this string.
     */
    private static final String CHECK = "POST " + UpdateServer.BASE + "/soft/checkversion?soft_type=5&version=100";
    private UpdateServer server;

    @Before
    public void updateServer() throws IOException {
        // A new server for every test, with the app pointed at it; its version 100 matches the
        // installed app, so a check reports "up to date".
        server = new UpdateServer().pointApp();
        server.app("100", "当前版本", "this version", "app-1.0.0.apk", "the app".getBytes());
    }

    @After
    public void stopServer() {
        // Runs after every test, including aFailedFirmwareDownloadLeavesTheBackButtonWorking,
        // which has already stopped the server itself.
        server.stop();
    }

    @Test
    public void startChecksSilentlyForAnAppUpdate() {
        attach("80ND");
        start();
        assertTrue(runUntil(() -> server.requests.contains(CHECK), 5000));
        // Gives the app time to react to the reply; since the versions match, no dialog or toast
        // may follow.
        run(300);
        top(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertTrue(ShadowToast.getLatestToast() == null);
    }

    @Test
    public void appSettingsShowTheVersionAndUpdateTheApp() {
        attach("80ND");
        start();
        // The gear is the first child of mainFrameLayout; it has no text that find could match.
        tap(((ViewGroup) top().findViewById(R.id.mainFrameLayout)).getChildAt(0));  // the gear
        top(AppSettingActivity.class);
        assertTrue(find("1.0.0").isShown());
        // same version on the server: "up to date"
        tap(find(StringUtil.getcheckupdate()));
        assertTrue(runUntil(() -> StringUtil.getuptodate().equals(ShadowToast.getTextOfLatestToast()), 5000));
        // a newer version: the update dialog, "update now" saves the file
        byte[] apk = new byte[3000];
        // A 3000-byte body of 7s, so a partial download shows up as a shorter file.
        Arrays.fill(apk, (byte) 7);
        server.app("101", "新版本", "a newer app", "app-1.0.1.apk", apk);
        tap(find(StringUtil.getcheckupdate()));
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's version "101" is shown as "V1.01".
        assertEquals("V1.01", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("a newer app", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnUpdateNow).performClick();
        // The app saves the file under download/ in its external files directory, using the
        // server's file name; the test waits for all 3000 bytes, then compares the content.
        File saved = new File(top().getExternalFilesDir(null), "download/app-1.0.1.apk");
        assertTrue(runUntil(() -> saved.length() == apk.length, 5000));
        assertArrayEquals(apk, read(saved));
    }

    @Test
    public void appSettingsLegalLinksOpenTheBrowser() {
        attach("80ND");
        start();
        tap(((ViewGroup) top().findViewById(R.id.mainFrameLayout)).getChildAt(0));
        AppSettingActivity settings = top(AppSettingActivity.class);
        for (String link : new String[]{"《软件许可及服务协议》", "《法律条款》"}) {
            find(link).performClick();   // before the host's settle takes the intent
            // getNextStartedActivity removes the intent it returns, so each link's intent is read
            // right after its own click.
            Intent browser = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https", browser.getData().getScheme());
        }
    }

    @Test
    public void bt64IsUpdatedToTheServersFirmware() {
        // The pad reports version 115; the first byte of the image marks it as 130, so the
        // server's 1.30 is newer.
        attach("64BT").setVersion(115, 0);
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        image[0] = (byte) 130; image[1] = 0; image[2] = 0; image[3] = 0;   // the image's version: 1.30
        connect("64BT");
        // The server has no firmware yet, so this first tap must end in "up to date" and leave no
        // "Loading…" text in the window.
        tap(button(StringUtil.getupdate()));   // nothing on the server: "up to date", no "Loading…" left
        assertTrue(runUntil(() -> StringUtil.getuptodate().equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(runUntil(() -> !shows(top().getWindow().getDecorView(), StringUtil.getLoading()), 5000));
        server.firmware(71, "1.30", 0, "新固件", "new firmware", "bt64_130.bin", image);
        tap(button(StringUtil.getupdate()));
        assertTrue(runUntil(() -> top() instanceof UpdateActivity, 5000));
        assertTrue(find("V1.30").isShown());
        assertTrue(find("new firmware").isShown());
        UpdateActivity update = top(UpdateActivity.class);
        tap(button(StringUtil.getupdateonly()));
        assertTrue(runUntil(() -> shows(update.getWindow().getDecorView(), StringUtil.getupdate_success()), 30000));
        // After flashing, the pad must have left boot mode and report 130, and the app must have
        // moved on to NoGamePadActivity.
        assertTrue(runUntil(() -> !pad.inBoot() && pad.version() == 130 && top() instanceof NoGamePadActivity, 30000));
        assertArrayEquals(image, pad.firmwareImage());
        assertEquals(1.30f, Pro2AdvanceUI.version, 0.001f);
        // Exactly one download: the image is fetched once even though two checks were made.
        assertEquals(1, server.downloads("bt64_130.bin"));
    }

    @Test
    public void aFailedFirmwareDownloadLeavesTheBackButtonWorking() {
        attach("64BT").setVersion(115, 0);
        connect("64BT");
        server.firmware(71, "1.30", 0, "新固件", "new firmware", "bt64_130.bin", new byte[1000]);
        tap(button(StringUtil.getupdate()));
        assertTrue(runUntil(() -> top() instanceof UpdateActivity, 5000));
        UpdateActivity update = top(UpdateActivity.class);
        server.stop();   // the download finds no server
        tap(button(StringUtil.getupdateonly()));
        // Any toast counts as the sign that the download failed.
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        // The back arrow is a NoImageBack_View; tapping it must still finish the update screen
        // after the failure.
        tap(first(update.getWindow().getDecorView(), v -> v instanceof NoImageBack_View));
        assertTrue(runUntil(update::isFinishing, 5000));
    }

    @Test
    public void firmwareWithoutAFileExtensionDownloads() {
        attach("64BT").setVersion(115, 0);
        byte[] image = new byte[1000];
        image[0] = (byte) 130;
        connect("64BT");
        // The file name has no dot; the test passes once the server has counted one download of
        // it.
        server.firmware(71, "1.30", 0, "新固件", "new firmware", "bt64_130", image);
        tap(button(StringUtil.getupdate()));
        assertTrue(runUntil(() -> top() instanceof UpdateActivity, 5000));
        tap(button(StringUtil.getupdateonly()));
        assertTrue(runUntil(() -> server.downloads("bt64_130") == 1, 10000));
    }

    /** The button (a focusable frame) holding this text. */
    private View button(String text) {
        // Searches the top activity's whole window; a failed search names that activity in the
        // assertion message.
        View v = button(top().getWindow().getDecorView(), text);
        assertNotNull("no button \"" + text + "\" on " + top(), v);
        return v;
    }

    /**
     * Depth-first, in child order: a TextView matches only if its text equals the given text, it
     * is shown, and its parent is focusable. The parent is returned, so the tap reaches the frame
     * that handles clicks.
     */
    private static View button(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()
            && ((View) v.getParent()).isFocusable()) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Unlike button, this ignores visibility and focus, so text hidden in the tree still counts;
     * bt64IsUpdatedToTheServersFirmware relies on this when it waits for "Loading…" to be gone.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            // Turns the IOException into a failed assertion, so callers can read the file inside
            // an expression.
            throw new AssertionError(e);
        }
    }
}
