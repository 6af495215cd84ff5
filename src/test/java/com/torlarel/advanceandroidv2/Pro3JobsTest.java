package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlarel.advanceandroidv2.activity.ReNameActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.MacroDatas;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunPro3Record;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.standin.StandInPad;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarView;
import com.torlarel.advanceandroidv2.view.vibration.VibrationLevelView;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of the Pro3 pad (model "80GQ", the hub's Windows/Switch/Android cards, then the settings
 * menu): each test ends in what the pad then holds. The pad keeps the app's blocks as it got them:
 * area 3 slot 0..2 a profile, slot 3 the head, area 0x13 slot 4 + 4 x profile + macro a macro's
 * steps; a block is the library's records (src/main/cpp/records.c, pro3.c).
 */
public class Pro3JobsTest extends AppTest {
    static final int PRO3 = 3, HEAD = 3, MACROS = 0x13;
    static final long ENABLED = BasicAdvanceUI.flag_enable;

    @Test
    public void switchPlatformMakesASwitchProfile() {
        platform("Switch");
        assertEquals(1, pad.platform());
        assertEquals(0, records(PRO3, HEAD).get("GamepadMode").getLong());   // Pro3's Switch mode
        Map<String, ByteBuffer> slot0 = records(PRO3, 0);
        assertEquals(ENABLED, slot0.get("Flag").getLong());
        assertEquals("Profile1", name(slot0));
        assertEquals(77, ints(slot0.get("Trigger"))[0]);   // a Switch profile's triggers start at 77
    }

    @Test
    public void threeSlotsCopyWithMacrosSwitchRenameDelete() {
        connect("80GQ");
        top(SettingActivity.class);
        // The pad's owner recorded a macro on profile 1 with the pad itself (the app records none):
        // the pad holds profile 1 with macro 1 on A (3 steps) and the macro's steps.
        S_Pro3Advance.setCurslot(0);
        Pro3AdvanceUI.createFile(0);
        Macro_Pro3_Struct macros = S_Pro3Advance.getMacroPro3Record(0);
        macros.setTotalCnt(1);
        MacroFunPro3Record m1 = macros.getMacroRecrod()[0];
        m1.setFileName(S_Files.string2byte("Combo"));
        m1.setMaxSteps(3);
        m1.setKeyMap(KeyMap.KeyMap_A);
        S_Pro3Advance.setMacroPro3Recrod(0, macros);
        Macro_Struct steps = S_Pro3Advance.getMacro_Struct(0);
        steps.getRecord_macros()[0].setCount(3);
        MacroDatas[] d = new MacroDatas[3];
        for (int i = 0; i < 3; i++) {
            d[i] = new MacroDatas();
            d[i].setMsTimes(40 * (i + 1));
            d[i].setKeys(KeyMap.KeyMap_B << i);
        }
        steps.getRecord_macros()[0].setMacroDatas(d);
        S_Pro3Advance.setMacroStruct(0, steps);
        HIDChannel.writePro3Macro(0);
        HIDChannel.WritePro3MacroDataConfig(0, 0);
        run(300);

        choose("Windows");
        // copy profile 1 with its macro to profile 2
        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getcopyto2()));
        assertTrue(runUntil(() -> pad.block(MACROS, 4 + 4 + 0) != null, 5000));
        run(300);
        Map<String, ByteBuffer> slot1 = records(PRO3, 1);
        assertEquals(ENABLED, slot1.get("Flag").getLong());
        assertArrayEquals(new long[]{1, 3, KeyMap.KeyMap_A}, firstMacro(slot1));
        ByteBuffer copied = records(MACROS, 4 + 4 * 1 + 0).get("Macro");   // Record_Macro
        assertEquals(3, copied.getInt());
        copied.position(4 + 8 + 8);
        assertEquals(3, copied.getShort());
        copied.get();
        assertEquals(40, copied.getInt());
        assertEquals(KeyMap.KeyMap_B, copied.getInt());
        assertTrue(commits().contains(MACROS));   // the macros were saved

        // the pad's profile keys (0x10 next, 0x20 previous) step through the profiles; the empty
        // third one is made on the way
        hold(0x10, 200);
        hold(0x10, 200);
        assertEquals(2, S_Pro3Advance.getCurslot());
        assertEquals("Profile3", name(records(PRO3, 2)));
        hold(0x20, 200);
        assertEquals(1, S_Pro3Advance.getCurslot());

        // rename profile 2
        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getrename()));
        ReNameActivity rename = top(ReNameActivity.class);
        first(rename.getWindow().getDecorView(), EditText.class).setText("Racing");
        tap(find(StringUtil.getSelect()));
        top(SettingMenuActivity.class);
        run(300);
        assertEquals("Racing", name(records(PRO3, 1)));

        // delete profile 2: the pad goes back to profile 1
        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getdelete()));
        run(300);
        assertEquals(0, records(PRO3, 1).get("Flag").getLong());
        assertEquals(0, records(PRO3, HEAD).get("Curslot").getLong());
        assertEquals(ENABLED, records(PRO3, 0).get("Flag").getLong());
        for (int s = 0; s <= HEAD; s++) {
            assertNull("a UT2 block on the Pro3 pad", pad.block(2, s));   // the rename went to Pro3
        }
    }

    @Test
    public void frontShareListAndTopShoulder() {
        platform("Windows");
        // Front: the Share key offers the list of its mode (Windows: 18 keys and Turbo)
        tap(key(KeyMap.KeyMap_Share));
        List<MappingSettingView> targets = all(MappingSettingView.class);
        assertEquals(19, targets.size());
        assertEquals(KeyMap.KeyMap_Turbo, (int) (Integer) targets.get(18).getTag());
        tap(target(targets, KeyMap.KeyMap_Home));
        run(600);
        // Top: L1 becomes R1
        tap(find(StringUtil.getTop()));
        run(200);
        tap(key(KeyMap.KeyMap_L1));
        tap(target(all(MappingSettingView.class), KeyMap.KeyMap_R1));
        run(600);
        long[] keys = mapKeys(records(PRO3, 0));
        assertEquals(KeyMap.KeyMap_Home, keys[12]);   // Share
        assertEquals(KeyMap.KeyMap_R1, keys[4]);      // L1
    }

    @Test
    public void sticksInvertAndRange() {
        platform("Windows");
        tap(find(StringUtil.getStick()));
        run(200);
        tap(box(StringUtil.getinvertx()));   // invert the left stick's X
        run(200);
        ProgressBarView left = first(top().getWindow().getDecorView(), ProgressBarView.class);
        drag(left, UIUtils.getCWidth(60));
        run(1500);
        Map<String, ByteBuffer> slot0 = records(PRO3, 0);
        ByteBuffer special = slot0.get("Special");
        special.getLong();
        assertEquals(0x01, special.getLong() & 0x01);
        int[] joy = ints(slot0.get("Joy"));
        assertEquals(S_Sticks.l_start_value, joy[0]);
        assertTrue("left start " + joy[0], joy[0] > 17);
        assertEquals(128, joy[1]);
        assertEquals(17, joy[2]);
    }

    @Test
    public void triggersSwapAndRange() {
        platform("Windows");
        tap(find(StringUtil.getTrigger()));
        run(200);
        tap(box(StringUtil.getswaplr()));
        run(200);
        ProgressBarView left = first(top().getWindow().getDecorView(), ProgressBarView.class);
        drag(left, UIUtils.getCWidth(80));
        run(1500);
        Map<String, ByteBuffer> slot0 = records(PRO3, 0);
        ByteBuffer special = slot0.get("Special");
        special.getLong();
        assertEquals(0x80, special.getLong() & 0x80);
        int[] trigger = ints(slot0.get("Trigger"));
        assertEquals(S_Triggers.l_start_value, trigger[0]);
        assertTrue("left start " + trigger[0], trigger[0] > 0);
        assertEquals(255, trigger[3]);
    }

    @Test
    public void vibrationHiddenOnAndroidThenLevelAndTestRumble() {
        platform("Android");
        assertEquals(1, records(PRO3, HEAD).get("GamepadMode").getLong());
        assertTrue("vibration tab in mode 1", findAll(StringUtil.getVibration()).isEmpty());
        tap(backButton());
        top(SettingActivity.class);
        choose("Windows");
        tap(find(StringUtil.getVibration()));
        run(200);
        VibrationLevelView left = first(top().getWindow().getDecorView(), VibrationLevelView.class);
        slide(left, UIUtils.getCWidth(19 + 55 + 40));   // level 2
        run(600);
        ByteBuffer rumble = records(PRO3, 0).get("Rumble");
        rumble.getLong();
        rumble.getLong();
        assertEquals(2, rumble.getShort());
        float l = rumble.getFloat(), r = rumble.getFloat();
        assertTrue("levels " + l + " " + r, l < r);
        // both triggers pulled on the pad: the test rumble runs, and stops 2 s later
        int before = pad.events(0x08).size();
        pad.setTriggers(255, 255);
        run(300);
        pad.setTriggers(0, 0);
        run(2500);
        List<StandInPad.Event> sent = pad.events(0x08);
        assertTrue(sent.size() >= before + 2);
        // packed as VibrationContentFragment does: right level at bits 24-31, left at 16-23, | 1000
        assertEquals(255 << 24 | (int) (2 / 5f * 255) << 16 | 1000, u32(sent.get(before).data));
        assertEquals(1000, u32(sent.get(sent.size() - 1).data));
    }

    /** The Android card gets the focus and the pad's select button picks it. */
    @Test
    public void androidCardFocusedThenSelectedWithThePad() {
        connect("80GQ");
        top(SettingActivity.class);
        ((View) find("Android").getParent()).requestFocus();
        run(400);
        hold(0x2000, 100);
        assertTrue("no menu, on " + top(), runUntil(() -> top() instanceof SettingMenuActivity, 10000));
        assertEquals(1, records(PRO3, HEAD).get("GamepadMode").getLong());   // as the Android card
    }

    // ------------------------------------------------------------------ the user's hands

    /** Connects the Pro3 pad and touches a platform card on the hub. */
    private SettingMenuActivity platform(String card) {
        connect("80GQ");
        top(SettingActivity.class);
        return choose(card);
    }

    /** Taps a platform card on the hub; the menu opens. */
    private SettingMenuActivity choose(String card) {
        tap(find(card));
        assertTrue("no menu, on " + top(), runUntil(() -> top() instanceof SettingMenuActivity, 10000));
        run(300);
        return top(SettingMenuActivity.class);
    }

    /** A finger down, moved and lifted at x on the view. */
    private void slide(View v, float x) {
        long now = SystemClock.uptimeMillis();
        send(v, now, MotionEvent.ACTION_DOWN, x);
        send(v, now, MotionEvent.ACTION_MOVE, x);
        send(v, now, MotionEvent.ACTION_UP, x);
        run(100);
    }

    /** Drags a range bar's start handle dx to the right. */
    private void drag(ProgressBarView bar, float dx) {
        float x = ((ViewGroup) bar).getChildAt(2).getX() + 1;
        long now = SystemClock.uptimeMillis();
        send(bar, now, MotionEvent.ACTION_DOWN, x);
        send(bar, now, MotionEvent.ACTION_MOVE, x + dx);
        send(bar, now, MotionEvent.ACTION_UP, x + dx);
        run(100);
    }

    private static void send(View v, long down, int action, float x) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The first check box in the row labelled so. */
    private View box(String label) {
        ViewGroup row = (ViewGroup) find(label).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).hasOnClickListeners()) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no box in the row " + label);
    }

    /** The menu screen's Back button (the Back tab has the same caption). */
    private View backButton() {
        for (View v : findAll(StringUtil.getback())) {
            if (v.getParent() instanceof android.widget.FrameLayout) {
                return v;
            }
        }
        throw new AssertionError("no Back button");
    }

    /** The key of this type on the pad picture shown. */
    private MappingImageView key(int type) {
        for (MappingImageView v : all(MappingImageView.class)) {
            if (v.isShown() && (int) field(v, "type") == type) {
                return v;
            }
        }
        throw new AssertionError("no key " + type + " shown");
    }

    private static MappingSettingView target(List<MappingSettingView> targets, int mapping) {
        for (MappingSettingView v : targets) {
            if ((Integer) v.getTag() == mapping) {
                return v;
            }
        }
        throw new AssertionError("no target " + mapping);
    }

    private List<View> findAll(String text) {
        List<View> out = new ArrayList<>();
        for (android.widget.TextView t : all(android.widget.TextView.class)) {
            if (t.isShown() && text.contentEquals(t.getText())) {
                out.add(t);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ what the pad holds

    /** The records of the pad's block (area, slot), by name; fails if the pad holds no such block. */
    @Override
    protected Map<String, ByteBuffer> records(int area, int slot) {
        assertTrue("the pad holds no block (" + area + ", " + slot + ")", pad.block(area, slot) != null);
        return super.records(area, slot);
    }

    /** A profile's name: its FileName record, UTF-16BE up to the first NUL. */
    private static String name(Map<String, ByteBuffer> slot) {
        String s = new String(slot.get("FileName").array(), StandardCharsets.UTF_16BE);
        int end = s.indexOf('\0');
        return end < 0 ? s : s.substring(0, end);
    }

    /** A Joy or Trigger record's four values (after its flag). */
    private static int[] ints(ByteBuffer rec) {
        rec.getLong();
        return new int[]{rec.getInt(), rec.getInt(), rec.getInt(), rec.getInt()};
    }

    /** A MacroPro3 record's macro count, and its first macro's steps and key. */
    private static long[] firstMacro(Map<String, ByteBuffer> slot) {
        ByteBuffer rec = slot.get("MacroPro3");
        rec.getLong();
        long total = rec.getInt();
        rec.getShort();
        rec.get();
        rec.position(rec.position() + 2 + rec.getShort());   // its name
        rec.getInt();
        rec.getInt();
        long steps = rec.getInt();
        rec.getInt();
        return new long[]{total, steps, rec.getLong()};
    }

    private static int u32(byte[] d) {
        return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** A MapKey record's keys. */
    private static long[] mapKeys(Map<String, ByteBuffer> slot) {
        ByteBuffer rec = slot.get("MapKey");
        rec.getLong();
        rec.get();
        long[] keys = new long[rec.getShort()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = rec.getLong();
        }
        return keys;
    }

    /** The areas the pad was told to commit. */
    private List<Integer> commits() {
        List<Integer> out = new ArrayList<>();
        pad.events(0x12).forEach(e -> out.add(e.a));
        return out;
    }
}
