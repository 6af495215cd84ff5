package com.torlarel.advanceandroidv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.activity.ReNameActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunPro3Record;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Record_Macro;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * J5-J11 on the UT2 ("80ND"): from the app's start, through its screens, each ending in what the
 * stand-in pad then holds. The pad keeps the UT2 configuration as blocks (area 2, slot 0..2 and
 * head 3; macro steps in area 0x12), each a list of named records (advancelib.c, bt2.c).
 */
public class Ultimate2JobsTest extends AppTest {
    private static final int AREA = 2, HEAD = 3, MACRO_AREA = 0x12;

    /** J5: Windows on the hub sets the platform, reads the pad and opens the menu. */
    @Test
    public void windowsSetsThePlatformAndAnEmptyPadGetsADefaultProfile() {
        menu();
        assertEquals(0, pad.platform());                 // GamepadPlatform_Xinput
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 0, "Flag").getLong());
        assertEquals(StringUtil.getDefaultProfile() + "1", name(0));
        assertEquals(3, rec(AREA, HEAD, "GamepadMode").getLong()); // XINPUT_M
    }

    /**
     * J6b: the three slots. The pad's profile 1 holds a recorded macro, which is read with it and
     * goes along when the profile is copied to profile 2; then the arrows switch to profile 2 and
     * on to a new profile 3, which is renamed and deleted, and the pad's current slot goes back to
     * profile 1. (The menu's Reset row is built but never added to the menu, and no key reaches
     * it: the app offers no reset.)
     */
    @Test
    public void slotsAreCopiedWithTheirMacrosSwitchedRenamedAndDeleted() {
        connect("80ND");
        padRecordsAMacro();
        SettingMenuActivity menu = menu();

        tap(find(StringUtil.getmenu()));
        tap(find(StringUtil.getcopyto2()));
        assertTrue(runUntil(() -> pad.events(0x12).stream().anyMatch(e -> e.a == MACRO_AREA), 5000));
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 1, "Flag").getLong());
        assertEquals(rec(AREA, 0, "Macro"), rec(AREA, 1, "Macro"));
        assertEquals(rec(MACRO_AREA, 4, "MacroData"), rec(MACRO_AREA, 8, "MacroData"));
        assertEquals(3, rec(MACRO_AREA, 8, "MacroData").getInt());   // its three steps

        View right = field(menu, "ima_profileright");
        tap(right);                                                  // to the copy in slot 2
        assertEquals(StringUtil.getDefaultProfile() + "1", text(menu, "text_profile"));
        tap(right);                                                  // to slot 3: a new profile
        assertEquals(BasicAdvanceUI.flag_enable, rec(AREA, 2, "Flag").getLong());
        assertEquals(StringUtil.getDefaultProfile() + "3", name(2));
        assertEquals(1, rec(AREA, HEAD, "Curslot").getLong());       // the arrows select no slot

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
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Before the app reads the pad: a profile in slot 0 with a three-step macro on key A, as the
     * pad keeps one it recorded (the app has no macro editor). Put there through the library's own
     * writes, so the pad holds it in the library's format.
     */
    private void padRecordsAMacro() {
        Ultimate2AdvanceUI.createFile(0);
        Macro_Pro3_Struct heads = S_UltimateBT2Advance.getMacroPro3Record(0);
        heads.setTotalCnt(1);
        MacroFunPro3Record head = heads.getMacroRecrod()[0];
        head.setFileName(S_Files.string2byte("Combo"));
        head.setMaxSteps(3);
        head.setKeyMap(KeyMap.KeyMap_A);
        S_UltimateBT2Advance.setMacroPro3Recrod(0, heads);
        Macro_Struct steps = S_UltimateBT2Advance.getMacro_Struct(0);
        Record_Macro macro = steps.getRecord_macros()[0];
        macro.setCount(3);
        for (int i = 0; i < 3; i++) {
            macro.getMacroDatas()[i].setKeys(KeyMap.KeyMap_B << i);
            macro.getMacroDatas()[i].setMsTimes(50);
        }
        S_UltimateBT2Advance.setMacroStruct(0, steps);
        HIDChannel.writeBT2Macro(0);
        HIDChannel.WriteBT2MacroDataConfig(0, 0);
        HIDChannel.WriteMacroSaveDataConfig();
        run(100);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Object o, String field) {
        return ((TextView) field(o, field)).getText().toString();
    }

    /** Connects the UT2 (if not yet), chooses Windows and waits for the settings menu. */
    private SettingMenuActivity menu() {
        if (top() == null) {
            connect("80ND");
        }
        touch((View) find("Windows").getParent());
        assertTrue("no menu, on " + top(), runUntil(() -> top() instanceof SettingMenuActivity, 10000));
        run(200);
        return top(SettingMenuActivity.class);
    }

    /** A finger put on the view (screens whose buttons answer ACTION_DOWN). */
    private void touch(View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        run(50);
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
        byte[] block = pad.block(area, slot);
        assertTrue("the pad holds no block " + area + "/" + slot, block != null);
        for (int i = 0; i + 4 <= block.length; ) {
            int nl = block[i + 1] & 0xFF;
            int len = (block[i + 2 + nl] & 0xFF) | (block[i + 3 + nl] & 0xFF) << 8;
            if (name.equals(new String(block, i + 2, nl, StandardCharsets.US_ASCII))) {
                return ByteBuffer.wrap(block, i + 4 + nl, len).slice().order(ByteOrder.LITTLE_ENDIAN);
            }
            i += 4 + nl + len;
        }
        throw new AssertionError("no record " + name + " in block " + area + "/" + slot);
    }
}
