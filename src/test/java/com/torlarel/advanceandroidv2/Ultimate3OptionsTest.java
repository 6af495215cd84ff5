package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torlarel.advanceandroidv2.activity.CalibrationActivity;
import com.torlarel.advanceandroidv2.activity.MotionCalibrationActivity;
import com.torlarel.advanceandroidv2.activity.MotionContentFragment;
import com.torlarel.advanceandroidv2.activity.RGBContentNewFragment;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.activity.TriggerCalibrationActivity;
import com.torlarel.advanceandroidv2.activity.UT3ESettingActivity;
import com.torlarel.advanceandroidv2.activity.XboxSettingActivity;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.RGB.ColorSelectView;

import org.junit.Test;

import java.nio.ByteBuffer;

/**
 * Lighting, motion, device options and calibration of the 3E ("81HF01") and 3Xbox
 * ("81HJ") pads, from the app's start. Each test ends in what the pad then holds: its blocks
 * (family 4 = 3E or 5 = 3Xbox, slot 0..2, 3 = head; records [u8 slot][u8 name length][name]
 * [u16 length][value], see src/main/cpp/advancelib.c), what it was sent, or its calibration.
 */
public class Ultimate3OptionsTest extends AppTest {
    static final int F_3E = 4, F_3XBOX = 5, HEAD = 3;

    /**
     * Lighting on a 3E pad: on the RGB page of a new profile the user picks the fire ring effect (the
     * pad lights it at once) and taps green on the hue bar; the profile's light is written.
     */
    @Test
    public void fireRingInGreenOnA3E() {
        SettingMenuNewActivity menu = openNewProfile("81HF01");
        tap(find(StringUtil.getRGB()));
        RGBContentNewFragment page = fragment(menu, RGBContentNewFragment.class);
        run(300);

        ViewGroup effect = (ViewGroup) find(StringUtil.getEffect()).getParent().getParent();
        for (int i = 0; i < effect.getChildCount(); i++) {
            if (effect.getChildAt(i).hasOnClickListeners()) {
                tap(effect.getChildAt(i));
            }
        }
        tap(find(StringUtil.getFireRing()));
        assertEquals("live preview of the fire ring", 3, pad.events(0x09).get(pad.events(0x09).size() - 1).a);

        ColorSelectView hue = first(page.getView(), ColorSelectView.class);
        float x = UIUtils.getCWidth(24) + UIUtils.getCWidth(255) / 3 + 0.5f; // a third along: green
        press(hue, x);
        assertTrue("light written", runUntil(() -> light(F_3E, 0)[1] == 3, 3000));
        long[] light = light(F_3E, 0);
        long color = light[3];
        assertEquals("brightness kept", 0x44, color & 0xFF);
        assertTrue("green: " + Long.toHexString(color), (color >> 8 & 0xFF) < 16 && (color >> 16 & 0xFF) == 255
            && (color >> 24 & 0xFF) == 0);
        assertEquals("speed", 5, light[0]);
    }

    /**
     * Motion on a 3Xbox pad: with Tournament Mode on the profile gets a Motion page; the user maps
     * motion to the right stick and has it enabled by a press.
     */
    @Test
    public void motionToTheRightStickOfA3Xbox() {
        connect("81HJ");
        tap(find(StringUtil.getsetting()));
        top(UT3ESettingActivity.class);
        tap(find(StringUtil.getTournamentMode()));
        assertTrue("rate written", runUntil(() -> number(F_3XBOX, HEAD, "rate") == 1, 3000));
        tap(find(StringUtil.getback()));
        top(XboxSettingActivity.class);

        SettingMenuNewActivity menu = openNewProfile("81HJ");
        tap(find(StringUtil.getMotion()));
        fragment(menu, MotionContentFragment.class);
        run(300);
        tap(find(StringUtil.getClose()));           // the mapping choice, now off
        tap(find(StringUtil.getRightStick()));
        assertTrue("sensor written", runUntil(() -> sensor(F_3XBOX, 0)[0] == Ultimate3XboxAdvanceUI.flag_enable, 3000));
        run(300);
        tap(find(StringUtil.getHoldEnable()));     // the enable method
        tap(find(StringUtil.getPressEnable()));
        assertTrue("enable method written", runUntil(() -> sensor(F_3XBOX, 0)[2] == 2, 3000));
        long[] sensor = sensor(F_3XBOX, 0);
        assertEquals("mapped to the right stick", 1, sensor[5]);
    }

    /** On a 3E pad the user turns Auto Reconnect and Tournament Mode on. */
    @Test
    public void autoReconnectAndTournamentModeOfA3E() {
        connect("81HF01");
        tap(find(StringUtil.getsetting()));
        top(UT3ESettingActivity.class);
        tap(find(StringUtil.getAutoReconnect()));
        assertTrue("auto reconnect written", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x08, 3000));
        tap(find(StringUtil.getTournamentMode()));
        assertTrue("tournament mode written", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x18, 3000));
    }

    /** On a 3E pad, Auto Reconnect turned off, by touch and by the pad, leaves Tournament Mode on. */
    @Test
    public void autoReconnectOffKeepsTournamentModeOfA3E() {
        connect("81HF01");
        tap(find(StringUtil.getsetting()));
        top(UT3ESettingActivity.class);
        tap(find(StringUtil.getAutoReconnect()));
        tap(find(StringUtil.getTournamentMode()));
        assertTrue("both on", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x18, 3000));
        tap(find(StringUtil.getAutoReconnect()));
        assertTrue("off by touch", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x10, 3000));
        tap(find(StringUtil.getAutoReconnect()));
        assertTrue("on again", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x18, 3000));
        run(400);
        hold(0x2000, 100);                         // the pad's select button on the same row
        assertTrue("off by the pad", runUntil(() -> number(F_3E, HEAD, "profileBit") == 0x10, 3000));
    }

    /**
     * Calibration on a 3E pad: the trigger calibration runs through: start, left trigger pulled fully and
     * let go twice, then the right one, pulled again to end it; the pad keeps the full ranges.
     */
    @Test
    public void triggerCalibrationOfA3E() {
        TriggerCalibrationActivity screen = openCalibration("81HF01", StringUtil.getCalibrationTriggers(),
            TriggerCalibrationActivity.class);
        tap(find(StringUtil.getStartCalibration()));
        assertTrue("started", runUntil(() -> pad.calibrating() == 2, 3000));
        run(200);
        find(StringUtil.getCalibrationing());
        int[][] steps = {{255, 0}, {0, 0}, {255, 0}, {0, 0}, {0, 255}, {0, 0}, {0, 255}};
        for (int[] s : steps) {
            pad.setTriggers(s[0], s[1]);
            run(150);
        }
        assertTrue("calibration done", runUntil(() -> shows(StringUtil.getCalibrationTriggerSuccess()), 3000));
        assertArrayEquals(new int[]{0, 255, 0, 255}, pad.calibration(2));
        assertEquals(screen, top());
    }

    /**
     * Calibration on a 3Xbox pad that does not answer calibration requests: the motion calibration's wait
     * ends when its time is up, with no success shown and nothing calibrated on the pad.
     */
    @Test
    public void motionCalibrationOfA3XboxTimesOut() {
        attach("81HJ").setCalibrationSilent(true);
        openCalibration("81HJ", StringUtil.getCalibrationMotion(), MotionCalibrationActivity.class);
        tap(find(StringUtil.getStartCalibration()));
        assertTrue("waiting for the pad", runUntil(() -> shows(StringUtil.getCalibrationMotionTisp1()), 1000));
        assertTrue("wait given up", runUntil(() -> !shows(StringUtil.getCalibrationMotionTisp1()), 5000));
        assertFalse(shows(StringUtil.getCalibrationMotionSuccess()));
        assertEquals(1, pad.events(0x20).size());
        assertEquals(3, pad.events(0x20).get(0).a);
        assertNull(pad.calibration(3));
    }

    // ------------------------------------------------------------------ the app's way there

    /** From the app's start to a calibration screen: Setting tile, Calibration row, the tile. */
    private <T extends android.app.Activity> T openCalibration(String model, String tile, Class<T> cls) {
        connect(model);
        tap(find(StringUtil.getsetting()));
        top(UT3ESettingActivity.class);
        tap(find(StringUtil.getCalibration()));
        top(CalibrationActivity.class);
        tap(find(tile));
        run(200);
        return top(cls);
    }

    /** A finger put down on a slider at x (view coordinates, mid-height) and lifted. */
    private void press(View v, float x) {
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        run(50);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    // ------------------------------------------------------------------ what the pad holds

    /** A slot's light: speed, effect, fire ring background and colour (0s if none). */
    private long[] light(int area, int slot) {
        ByteBuffer v = records(area, slot).get("Light");
        return v == null ? new long[4] : new long[]{v.getLong(8), v.getLong(16), v.getLong(26), v.getLong(34)};
    }

    /** A slot's motion record (SixAxis): flag, key, trigger mode, sensitivity, dead zone, mapping. */
    private long[] sensor(int area, int slot) {
        ByteBuffer v = records(area, slot).get("Sensor");
        return v == null ? new long[6]
            : new long[]{v.getLong(0), v.getLong(8), v.getInt(16), v.getInt(20), v.getInt(24), v.getInt(28)};
    }
}
