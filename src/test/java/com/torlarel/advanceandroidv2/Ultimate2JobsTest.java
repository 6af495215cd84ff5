package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.FrontMappingContentFragment;
import com.torlarel.advanceandroidv2.activity.ReNameActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.activity.SticksContentFragment;
import com.torlarel.advanceandroidv2.activity.TriggerContentFragment;
import com.torlarel.advanceandroidv2.activity.VibrationContentFragment;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunPro3Record;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Record_Macro;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.standin.StandInPad;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarView;
import com.torlarel.advanceandroidv2.view.sticks.TriggerProgressView;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Settings of the UT2 ("80ND"): from the app's start, through its screens, each ending in what the
 * stand-in pad then holds. The pad keeps the UT2 configuration as blocks (area 2, slot 0..2 and
 * head 3; macro steps in area 0x12), each a list of named records (advancelib.c, bt2.c).
 */
public class Ultimate2JobsTest extends AppTest {
    private static final int AREA = 2, HEAD = 3, MACRO_AREA = 0x12;
    /** Record "Macro": flag, total, 4 headers; header 0: name (2 + 32 bytes), mode, flag, steps, offset, key. */
    private static final int MACRO0_KEY = 8 + 4 + 2 + 1 + 34 + 16;

    /** Windows on the hub sets the platform, reads the pad and opens the menu. */
    @Test
    public void windowsSetsThePlatformAndAnEmptyPadGetsADefaultProfile() {
        menu();
        assertEquals(0, pad.platform());                 // GamepadPlatform_Xinput
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 0, "Flag").getLong());
        assertEquals(StringUtil.getDefaultProfile() + "1", name(0));
        assertEquals(3, rec(AREA, HEAD, "GamepadMode").getLong()); // XINPUT_M
    }

    /**
     * The three slots. The pad holds profiles 1 and 2, profile 2 with a recorded macro, which
     * is read with it. The arrow switches to profile 2, which is copied with its macro to profile
     * 3; profile 3 is renamed and deleted (the pad's current slot goes back to profile 1), and the
     * arrows then make a new profile 3. (The menu's Reset row is built but never added to the
     * menu, and no key reaches it: the app offers no reset.)
     */
    @Test
    public void slotsAreSwitchedCopiedWithTheirMacrosRenamedDeletedAndCreated() {
        connect("80ND");
        padRecordsAMacro(1);
        SettingMenuActivity menu = menu();
        View right = field(menu, "ima_profileright");
        tap(right);
        assertEquals(StringUtil.getDefaultProfile() + "2", text(menu, "text_profile"));

        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getcopyto3()));
        assertTrue(runUntil(() -> pad.events(0x12).stream().anyMatch(e -> e.a == MACRO_AREA), 5000));
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 2, "Flag").getLong());
        assertEquals(rec(AREA, 1, "Macro"), rec(AREA, 2, "Macro"));
        assertEquals(3, rec(MACRO_AREA, 12, "MacroData").getInt());    // macro 1 of profile 3: three steps
        assertEquals(rec(MACRO_AREA, 8, "MacroData"), rec(MACRO_AREA, 12, "MacroData"));
        assertEquals(1, rec(AREA, HEAD, "Curslot").getLong());

        tap(right);
        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getrename()));
        ReNameActivity rename = top(ReNameActivity.class);
        ((EditText) field(rename, "editText")).setText("Racing");
        tap(find(StringUtil.getSelect()));
        assertEquals("Racing", name(2));

        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getdelete()));
        assertEquals(0, rec(AREA, 2, "Flag").getLong());
        assertEquals("", name(2));
        assertEquals(0, rec(AREA, HEAD, "Curslot").getLong());
        assertEquals(StringUtil.getDefaultProfile() + "1", text(menu, "text_profile"));

        tap(right);
        tap(right);                                                  // to the empty slot 3
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 2, "Flag").getLong());
        assertEquals(StringUtil.getDefaultProfile() + "3", name(2));
    }

    /**
     * On the Front tab the A key, which the pad's macro is bound to, shows M1; the user taps
     * it and picks Y from the overlay: the pad's profile then maps A to Y and the macro on A is
     * cleared.
     */
    @Test
    public void remappingAKeyWithAMacroWritesTheMapAndClearsTheMacro() {
        connect("80ND");
        padRecordsAMacro(0);
        SettingMenuActivity menu = menu();
        Mapping a = null;
        for (Mapping m : ((FrontMappingContentFragment) field(menu, "frontMappingContentFragment")).mappings) {
            if (m.type == KeyMap.KeyMap_A) {
                a = m;
            }
        }
        assertEquals(KeyMap.KeyMap_M1, a.mapping);
        assertEquals(KeyMap.KeyMap_A, rec(AREA, 0, "Macro").getLong(MACRO0_KEY));

        tap(a.mappingButton);
        MappingSettingView y = null;
        for (MappingSettingView v : menu.imgs) {
            if ((Integer) v.getTag() == KeyMap.KeyMap_Y) {
                y = v;
            }
        }
        tap(y);
        assertTrue(runUntil(() -> rec(AREA, 0, "MapKey").getLong(11) == KeyMap.KeyMap_Y, 3000)); // key[0] is A's
        assertEquals(0, rec(AREA, 0, "Macro").getLong(MACRO0_KEY));      // no macro bound to A
        assertEquals(KeyMap.KeyMap_Y, a.mapping);
    }

    /**
     * On the Sticks tab the user ticks "invert left X" and drags the start of the left stick's
     * range to the right: the pad's profile holds the inverted axis and the new range.
     */
    @Test
    public void sticksInvertAndRangeAreWrittenToThePad() {
        SettingMenuActivity menu = menu();
        tap(find(StringUtil.getStick()));
        SticksContentFragment sticks = field(menu, "sticksContentFragment");
        tap(field(sticks, "l_xima"));
        assertEquals(0x01, rec(AREA, 0, "Special").getLong(8) & 0x01);    // featrue bit 0: LX inverted

        ProgressBarView left = field(sticks, "l_progressbar");
        drag(field(left, "bar"), UIUtils.getCWidth(60));
        ByteBuffer joy = rec(AREA, 0, "Joy");         // flag, left start, left end, right start, end
        assertTrue("left start " + joy.getInt(8), joy.getInt(8) > 0x11);
        assertEquals(S_Sticks.l_start_value, joy.getInt(8));
        assertEquals(0x80, joy.getInt(12));
    }

    /**
     * On the Switch platform: on the Trigger tab the user ticks "swap L2/R2" and drags the left
     * trigger's start: the pad holds the swap and the new start (the Switch profile starts both
     * triggers at 0x4D).
     */
    @Test
    public void triggersOnSwitchSwapAndStartAreWrittenToThePad() {
        SettingMenuActivity menu = menu("Switch");
        assertEquals(1, pad.platform());                                  // GamepadPlatform_Switch
        assertEquals(0, rec(AREA, HEAD, "GamepadMode").getLong());         // GAMEPAD_MODE_SWIFT_Switch
        tap(find(StringUtil.getTrigger()));
        TriggerContentFragment triggers = field(menu, "triggerContentFragment");
        tap(field(triggers, "swap_ima"));
        assertEquals(0x80, rec(AREA, 0, "Special").getLong(8) & 0x80);    // featrue bit 7: L2/R2 swapped

        TriggerProgressView left = field(triggers, "l_progress");
        drag(field(left, "left_img"), UIUtils.getCWidth(60));
        ByteBuffer trigger = rec(AREA, 0, "Trigger");  // flag, left start, left end, right start, end
        assertTrue("left start " + trigger.getInt(8), trigger.getInt(8) > 0x4D);
        assertEquals(S_Triggers.l_start_value, trigger.getInt(8));
        assertEquals(0x4D, trigger.getInt(16));
    }

    /**
     * On the Vibration tab the user slides the left motor to level 2, then pulls the left
     * trigger to feel it: the pad's profile holds level 2 (zoom 0.4) and the pad was sent the
     * test rumble (left 2/5 of 255 in bits 16-23, as the screen packs it), then the stop.
     */
    @Test
    public void vibrationLevelIsWrittenAndTheTriggerTestsTheRumble() {
        SettingMenuActivity menu = menu();
        tap(find(StringUtil.getVibration()));
        VibrationContentFragment vibration = field(menu, "vibrationContentFragment");
        View left = field(vibration, "l_vibration");
        swipe(left, UIUtils.getCWidth(119), UIUtils.getCWidth(121));       // the level-2 mark
        ByteBuffer rumble = rec(AREA, 0, "Rumble");   // flag, type, zoomOut: count, left, right
        assertEquals(0.4f, rumble.getFloat(8 + 8 + 2), 0f);
        assertEquals(1.0f, rumble.getFloat(8 + 8 + 2 + 4), 0f);            // right still level 5

        pad.setTriggers(255, 0);
        assertTrue(runUntil(() -> sentRumble() == (102 << 16 | 1000), 3000));
        pad.setTriggers(0, 0);
        run(2500);
        assertEquals(1000, sentRumble());                                  // both motors stopped
    }

    /**
     * On the RGB tab the user picks the Fixed effect, opens its colour, taps the red preset
     * and Select: the pad's profile holds red for every light of the fixed theme.
     */
    @Test
    public void fixedLightColourIsWrittenToThePad() {
        SettingMenuActivity menu = menu();
        View tabs = field(menu, "mainscroller");
        swipe(tabs, tabs.getWidth() - 10, 10);                             // the tab row scrolls left
        tap(find(StringUtil.getRGB()));
        tap(find(StringUtil.getFixed()));
        tap(field(field(menu, "rgbContentFragment"), "response_layout"));
        tap(field(menu, "red_linear"));
        tap(find(StringUtil.getSelect()));
        ByteBuffer single = rec(AREA, 0, "Single");   // flag, colors: count, 24 longs
        assertEquals(24, single.getShort(8));
        for (int i = 0; i < 24; i++) {
            assertEquals(Color.rgb(255, 58, 47), single.getLong(10 + 8 * i));
        }
    }

    /**
     * Profiles with the pad: the Menu button, tapped again, closes its panel, and the pad's click then
     * works the page again: it opens the focused key's choices.
     */
    @Test
    public void theMenuButtonClosesThePanelAndThePadWorksThePageAgain() {
        SettingMenuActivity menu = menu();
        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getmenu()));
        hold(0x2000, 300);                                                 // the pad's click
        assertEquals(menu, top());
        assertEquals(View.VISIBLE, ((View) field(menu, "frame_mappingsetting")).getVisibility());
    }

    /**
     * Mapping with the pad: the key's choices closed by the on-screen Back, the pad's click opens them
     * again for the same key.
     */
    @Test
    public void afterBackClosesTheChoicesThePadReopensThem() {
        SettingMenuActivity menu = menu();
        FrontMappingContentFragment front = field(menu, "frontMappingContentFragment");
        for (Mapping m : front.mappings) {
            if (m.type == KeyMap.KeyMap_A) {
                tap(m.mappingButton);
            }
        }
        View choices = field(menu, "frame_mappingsetting");
        assertEquals(View.VISIBLE, choices.getVisibility());
        tap(field(menu, "frame_back"));
        assertEquals(View.GONE, choices.getVisibility());
        hold(0x2000, 300);                                                 // the pad's click
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals(KeyMap.KeyMap_A, (int) field(menu, "typemapping"));
    }

    // ------------------------------------------------------------------ helpers

    /** The last VIBRATE value the pad was sent, or -1. */
    private int sentRumble() {
        java.util.List<StandInPad.Event> sent = pad.events(0x08);
        return sent.isEmpty() ? -1 : ByteBuffer.wrap(sent.get(sent.size() - 1).data).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** A finger put on the view (at its left edge), moved dx to the right and lifted. */
    private void drag(View v, int dx) {
        swipe(v, 1, 1 + dx);
    }

    /**
     * A finger put on the view at from (pixels from its left edge), moved to to, held there a
     * moment (so nothing flings) and lifted.
     */
    private void swipe(View v, float from, float to) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + from, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (to - from) * i / 4f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x + to - from, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + to - from, y, 0));
        run(100);
    }

    /**
     * Before the app reads the pad: profiles in slot 0 and in this slot, the latter with a
     * three-step macro on key A, as the pad keeps one it recorded (the app has no macro editor).
     * Put there through the library's own writes, so the pad holds it in the library's format.
     */
    private void padRecordsAMacro(int slot) {
        Ultimate2AdvanceUI.createFile(0);
        Ultimate2AdvanceUI.createFile(slot);
        Macro_Pro3_Struct heads = S_UltimateBT2Advance.getMacroPro3Record(slot);
        heads.setTotalCnt(1);
        MacroFunPro3Record head = heads.getMacroRecrod()[0];
        head.setFileName(java.util.Arrays.copyOf(S_Files.string2byte("Combo"), 32));
        head.setMaxSteps(3);
        head.setKeyMap(KeyMap.KeyMap_A);
        S_UltimateBT2Advance.setMacroPro3Recrod(slot, heads);
        Macro_Struct steps = S_UltimateBT2Advance.getMacro_Struct(slot);
        Record_Macro macro = steps.getRecord_macros()[0];
        macro.setCount(3);
        for (int i = 0; i < 3; i++) {
            macro.getMacroDatas()[i].setKeys(KeyMap.KeyMap_B << i);
            macro.getMacroDatas()[i].setMsTimes(50);
        }
        S_UltimateBT2Advance.setMacroStruct(slot, steps);
        HIDChannel.writeBT2Macro(slot);
        HIDChannel.WriteBT2MacroDataConfig(slot, 0);
        HIDChannel.WriteMacroSaveDataConfig();
        run(100);
    }

    private static String text(Object o, String field) {
        return ((TextView) field(o, field)).getText().toString();
    }

    /** Connects the UT2 (if not yet), chooses Windows and waits for the settings menu. */
    private SettingMenuActivity menu() {
        return menu("Windows");
    }

    private SettingMenuActivity menu(String platform) {
        if (top() == null) {
            connect("80ND");
        }
        tap(find(platform));
        assertTrue("no menu, on " + top(), runUntil(() -> top() instanceof SettingMenuActivity, 10000));
        run(200);
        return top(SettingMenuActivity.class);
    }

    /** The profile name the pad holds for a slot. */
    private String name(int slot) {
        ByteBuffer b = rec(AREA, slot, "FileName");
        byte[] bytes = new byte[b.remaining()];
        b.get(bytes);
        return S_Files.unicodebyte2String(bytes);
    }

    /** The value of a named record in the block (area, slot) the pad holds. */
    protected ByteBuffer rec(int area, int slot, String name) {
        assertTrue("the pad holds no block " + area + "/" + slot, pad.block(area, slot) != null);
        ByteBuffer value = records(area, slot).get(name);
        assertTrue("no record " + name + " in block " + area + "/" + slot, value != null);
        return value;
    }
}
