/*
 * Connects the app's UI state to the per-slot controller configuration held in
 * S_UltimateBT2Advance. deleteFile, createFile and resetFile rebuild every structure of one slot,
 * with blank or default values, and then send the whole configuration through
 * HIDChannel.writeBT2CustomConfig; renameFile changes only the name and sends it with
 * writeBT2FileName. PrepareRefreshUI copies the records of the device's current slot into the
 * static fields of the S_ mode classes. PrepareWrite goes the other way: it takes records built by
 * inherited BasicAdvanceUI builders (getMappings, getSticks and others) and stores them back into
 * that slot. Both return early unless the device reports one of the first three slot values and a
 * mode that isSupportMODE accepts. The two enums turn the device's raw mode and slot numbers into
 * named values by ordinal.
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.dynamic.S_Dynamic;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.mode.macros.NewMacros;
import com.torlarel.advanceandroidv2.mode.macros.NewMacrosJoyMapKey;
import com.torlarel.advanceandroidv2.mode.macros.S_NewMacros;
import com.torlarel.advanceandroidv2.mode.macros.S_NewMacrosData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.single.S_Single;
import com.torlarel.advanceandroidv2.mode.sixaxis.S_SixAxis;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.Dynamic_Theme;
import com.torlarel.advanceandroidv2.mode.structure.HotWheel_Theme;
import com.torlarel.advanceandroidv2.mode.structure.JoyRecord;
import com.torlarel.advanceandroidv2.mode.structure.JoyTriggerSpecialRecord;
import com.torlarel.advanceandroidv2.mode.structure.MacroDatas;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunPro3Record;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Struct;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyT;
import com.torlarel.advanceandroidv2.mode.structure.Record_Macro;
import com.torlarel.advanceandroidv2.mode.structure.RumbleRecord;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.mode.structure.Single_Theme;
import com.torlarel.advanceandroidv2.mode.structure.SixAxis;
import com.torlarel.advanceandroidv2.mode.structure.TriggerRecord;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. flag_enable and the record builders and converters used below, such
 * as getMappings_temp, getVibration, getVibrationValue, getSticks and getS_Mappings, are inherited
 * from BasicAdvanceUI. Apart from TAG, the class keeps no state of its own: every read and write
 * goes through S_UltimateBT2Advance, so every caller sees whatever slot and mode it currently
 * holds.
 */
public class Ultimate2AdvanceUI extends BasicAdvanceUI {

    /**
     * Log tag for the Log.d calls in this class; readMappings logs its entries under its own
     * literal tag instead.
     */
    private static final String TAG = "Ultimate2AdvanceUI";

    /**
     * Maps the device's raw mode number to the enum by ordinal, so 0 gives
     * GAMEPAD_MODE_SWIFT_Switch and 3 gives GAMEPAD_MODE_SWIFT_XINPUT_M. The number must be 0 to
     * 5; any other value makes the values()[...] lookup throw ArrayIndexOutOfBoundsException. Each
     * call reads S_UltimateBT2Advance again, so the result follows any later setGamepadMode call.
     */
    public static GAMEPAD_MODE_SWIFT getCurrentMode() {
        return GAMEPAD_MODE_SWIFT.values()[S_UltimateBT2Advance.getGamepadMode()];
    }

    /**
     * Same ordinal lookup for the slot number: 0 to 2 give the three usable slots, 3 gives
     * CONFIG_SLOT_SWIFT_MAX and 4 gives CONFIG_SLOT_SWIFT_NONE. Any other number throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CONFIG_SLOT_STATE_SWIFT getCurrentProfile() {
        return CONFIG_SLOT_STATE_SWIFT.values()[S_UltimateBT2Advance.getCurslot()];
    }

    public static boolean isSupportMODE() {

        // Only Switch, GAMEPAD_J_M and XINPUT_M pass; MAC_M, EXTEND_M and GAMEPAD_NONE return
        // false, and PrepareRefreshUI and PrepareWrite both stop on false. getCurrentMode is
        // evaluated up to three times, each time reading the stored mode again.
        if (getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_MAC_M ||
                getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_EXTEND_M ||
                getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_NONE) {
            return false;
        }
        return true;
    }

    /**
     * Blanks one slot. The slot flag and every record flag become 0x0, the name becomes 32 zero
     * bytes, and most numeric fields are zeroed; then the whole configuration is sent. Unlike
     * createFile, rumble comes from getVibration() rather than fixed levels. The key table comes
     * from getMappings_temp(). The stick and trigger ranges keep the same start and end values as
     * createFile even though their flags are cleared. curSlot must be an index the
     * S_UltimateBT2Advance setters accept.
     */
    public static void deleteFile(int curSlot) {

        S_UltimateBT2Advance.setFlag(curSlot, 0x0);
        // Writes the mode it just read back unchanged. The macro records and the trigger branch
        // below read it again through getGamepadMode.
        S_UltimateBT2Advance.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
        // A single zero-filled 32-byte array serves as the slot name and is also handed to all
        // four macro records below.
        byte[] byteName = new byte[32];
        S_UltimateBT2Advance.setFileName(curSlot, byteName);
        //重置宏
        Macro_Pro3_Struct macro_pro3_struct = new Macro_Pro3_Struct();
        macro_pro3_struct.setFlag(0x0);
        macro_pro3_struct.setTotalCnt(0);
        // Four empty macro records, each tagged with the current mode and with zero steps, offset,
        // key map, cycles and interval. With totalCnt 0, readMacros reads none of them.
        MacroFunPro3Record[] MacroFunPro3Records = new MacroFunPro3Record[4];
        for (int i = 0; i < MacroFunPro3Records.length; i++) {
            MacroFunPro3Record macroFunPro3Record = new MacroFunPro3Record();
            macroFunPro3Record.setFileName(byteName);
            macroFunPro3Record.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
            macroFunPro3Record.setSpecialFlag(0x0);
            macroFunPro3Record.setMaxSteps(0);
            macroFunPro3Record.setOffset(0);
            macroFunPro3Record.setKeyMap(0x0);
            macroFunPro3Record.setCyclesNum(0x0);
            macroFunPro3Record.setIntervalMs(0);
            MacroFunPro3Records[i] = macroFunPro3Record;
        }
        macro_pro3_struct.setMacroRecrod(MacroFunPro3Records);
        S_UltimateBT2Advance.setMacroPro3Recrod(curSlot, macro_pro3_struct);

        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(0x0);
        MapKeyT mapKeyT = new MapKeyT();
        mapKeyRecord.setMode(mapKeyT);
        // setKey is called on the same MapKeyT object the record already holds through setMode,
        // and the record is stored only after both steps.
        long[] longs = getMappings_temp();
        mapKeyT.setKey(longs);
        S_UltimateBT2Advance.setMapKey(curSlot, mapKeyRecord);

        // Rumble is rebuilt from the inherited builder rather than zeroed, so a deleted slot
        // stores whatever vibration values getVibration() returns at that moment.
        RumbleRecord rumbleRecord = getVibration();
        S_UltimateBT2Advance.setRumble(curSlot, rumbleRecord);

        // Stick range defaults are start 0x11 (17) and end 0x80 (128) on both sides. 128 is the
        // highest value readSticks lets through unchanged.
        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(0x0);
        joyRecord.setLeftStartValue(0x11);
        joyRecord.setLeftEndValue(0x80);
        joyRecord.setRightStartValue(0x11);
        joyRecord.setRightEndValue(0x80);
        S_UltimateBT2Advance.setJoy(curSlot, joyRecord);

        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(0x0);
        // Mode number 0 is GAMEPAD_MODE_SWIFT_Switch by ordinal. Only in that mode do both trigger
        // start values default to 0x4D (77); every other mode starts at 0. Both end values are
        // 0xFF (255) in every mode.
        if (S_UltimateBT2Advance.getGamepadMode() == 0) {
            triggerRecord.setLeftStartValue(0x4D);
            triggerRecord.setRightStartValue(0x4D);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }
        triggerRecord.setLeftEndValue(0xFF);
        triggerRecord.setRightEndValue(0xFF);
        S_UltimateBT2Advance.setTrigger(curSlot, triggerRecord);

        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(0x0);
        joyTriggerSpecialRecord.setFeatrue(0x0);
        S_UltimateBT2Advance.setSpecialRecord(curSlot, joyTriggerSpecialRecord);

        // Every six-axis field is 0 here, including sensitivity and dead compensation; createFile
        // and resetFile use 0x5 and 0x28 for those two.
        SixAxis sixAxis = new SixAxis();
        sixAxis.setFlag(0x0);
        sixAxis.setKeyMap(0x0);
        sixAxis.setTriggerMode(0x0);
        sixAxis.setSensitivity(0x0);
        sixAxis.setDeadCompenSate(0x0);
        sixAxis.setMappingType(0x0);
        S_UltimateBT2Advance.setSixAxis(curSlot, sixAxis);

        // All three colour themes are zeroed: both dynamic colours, both hot wheel colours with
        // speed 0, and 24 zero entries for the single theme.
        Dynamic_Theme dynamic_theme = new Dynamic_Theme();
        dynamic_theme.setFlag(0x0);
        dynamic_theme.setColor(0x0);
        dynamic_theme.setBgColor(0x0);
        S_UltimateBT2Advance.setDynamicTheme(curSlot, dynamic_theme);

        HotWheel_Theme hotWheel_theme = new HotWheel_Theme();
        hotWheel_theme.setFlag(0x0);
        hotWheel_theme.setColor(0x0);
        hotWheel_theme.setBgColor(0x0);
        hotWheel_theme.setSpeed((byte) 0x0);
        S_UltimateBT2Advance.setHotWheelTheme(curSlot, hotWheel_theme);

        Single_Theme single_theme = new Single_Theme();
        single_theme.setFlag(0x0);
        long[] colors = new long[24];
        single_theme.setColors(colors);
        S_UltimateBT2Advance.setSingleTheme(curSlot, single_theme);

        // All four Record_Macro entries receive the same 200-entry MacroDatas array instance, with
        // every step at zero. readMacros walks the whole array for each record, whatever the
        // count.
        Macro_Struct macro_struct = new Macro_Struct();
        Record_Macro[] record_macros = new Record_Macro[4];
        MacroDatas[] macroDatas = new MacroDatas[200];
        for (int i = 0; i < macroDatas.length; i++) {
            MacroDatas data = new MacroDatas();
            data.setMsTimes(0);
            data.setKeys(0);
            data.setTriggerValue(0);
            data.setLeftJoy(0);
            data.setRightJoy(0);
            macroDatas[i] = data;
        }
        for (int i = 0; i < record_macros.length; i++) {
            Record_Macro record_macro = new Record_Macro();
            record_macro.setCount(0);
            record_macro.setCyclesNum(0x0);
            record_macro.setIntervalMs(0);
            record_macro.setMacroDatas(macroDatas);
            record_macros[i] = record_macro;
        }
        macro_struct.setRecord_macros(record_macros);
        S_UltimateBT2Advance.setMacroStruct(curSlot, macro_struct);

        // The configuration is sent once, after every structure of the slot has been replaced.
        HIDChannel.writeBT2CustomConfig();
    }

    /**
     * Creates a slot with enabled flags and default values, then sends the full configuration. The
     * name is StringUtil.getDefaultProfile() followed by curSlot + 1, so curSlot 0 gives the
     * prefix plus "1" and curSlot 2 gives the prefix plus "3". Every record flag is flag_enable.
     * Rumble uses the fixed level 0x05 on both sides instead of the current UI values.
     */
    public static void createFile(int curSlot) {

        S_UltimateBT2Advance.setFlag(curSlot, flag_enable);
        S_UltimateBT2Advance.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
        String pfname = StringUtil.getDefaultProfile() + (curSlot + 1);

        // The name is encoded with S_Files.string2byte; readProfileName later decodes stored names
        // with unicodebyte2String.
        byte[] byteName = S_Files.string2byte(pfname);
        Log.d(TAG, "name" + pfname);
        S_UltimateBT2Advance.setFileName(curSlot, byteName);
        //重置宏
        Macro_Pro3_Struct macro_pro3_struct = new Macro_Pro3_Struct();
        macro_pro3_struct.setFlag(flag_enable);
        macro_pro3_struct.setTotalCnt(0);
        MacroFunPro3Record[] MacroFunPro3Records = new MacroFunPro3Record[4];
        // Each macro record here gets its own 32-byte zero name array, whereas deleteFile hands
        // one shared array to all four.
        for (int i = 0; i < MacroFunPro3Records.length; i++) {
            MacroFunPro3Record macroFunPro3Record = new MacroFunPro3Record();
            byte[] ByteName = new byte[32];
            for (int m = 0; m < 32; m++) {
                ByteName[m] = 0x0;
            }
            macroFunPro3Record.setFileName(ByteName);
            macroFunPro3Record.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
            macroFunPro3Record.setSpecialFlag(0x0);
            macroFunPro3Record.setMaxSteps(0);
            macroFunPro3Record.setOffset(0);
            macroFunPro3Record.setKeyMap(0x0);
            macroFunPro3Record.setCyclesNum(0x0);
            macroFunPro3Record.setIntervalMs(0);
            MacroFunPro3Records[i] = macroFunPro3Record;
        }
        macro_pro3_struct.setMacroRecrod(MacroFunPro3Records);
        S_UltimateBT2Advance.setMacroPro3Recrod(curSlot, macro_pro3_struct);

        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        MapKeyT mapKeyT = new MapKeyT();
        mapKeyRecord.setMode(mapKeyT);
        long[] longs = getMappings_temp();
        mapKeyT.setKey(longs);
        S_UltimateBT2Advance.setMapKey(curSlot, mapKeyRecord);

        // Both motors start from level 0x05, converted by getVibrationValue. floats[0] is the left
        // value and floats[1] the right, the same order readVibration copies into
        // S_Vibration.l_value and r_value.
        byte default_lValue = (byte) 0x05;
        byte default_rValue = (byte) 0x05;
        float[] floats = new float[2];
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        floats[0] = getVibrationValue(default_lValue);
        floats[1] = getVibrationValue(default_rValue);
        rumbleRecord.setZoomOut(floats);
        S_UltimateBT2Advance.setRumble(curSlot, rumbleRecord);

        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(flag_enable);
        joyRecord.setLeftStartValue(0x11);
        joyRecord.setLeftEndValue(0x80);
        joyRecord.setRightStartValue(0x11);
        joyRecord.setRightEndValue(0x80);
        S_UltimateBT2Advance.setJoy(curSlot, joyRecord);

        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(flag_enable);
        // Same mode-0 rule as in deleteFile: 0x4D start values apply only to the Switch ordinal.
        if (S_UltimateBT2Advance.getGamepadMode() == 0) {
            triggerRecord.setLeftStartValue(0x4D);
            triggerRecord.setRightStartValue(0x4D);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }
        triggerRecord.setLeftEndValue(0xFF);
        triggerRecord.setRightEndValue(0xFF);
        S_UltimateBT2Advance.setTrigger(curSlot, triggerRecord);

        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable);
        joyTriggerSpecialRecord.setFeatrue(0x0);
        S_UltimateBT2Advance.setSpecialRecord(curSlot, joyTriggerSpecialRecord);

        SixAxis sixAxis = new SixAxis();
        sixAxis.setFlag(flag_enable);
        sixAxis.setKeyMap(0x0);
        sixAxis.setTriggerMode(0x0);
        // Default sensitivity is 0x5 and dead compensation 0x28 (40); key map, trigger mode and
        // mapping type stay 0.
        sixAxis.setSensitivity(0x5);
        sixAxis.setDeadCompenSate(0x28);
        sixAxis.setMappingType(0x0);
        S_UltimateBT2Advance.setSixAxis(curSlot, sixAxis);

        Dynamic_Theme dynamic_theme = new Dynamic_Theme();
        dynamic_theme.setFlag(flag_enable);
        // Default theme colours are fixed constants cast to long; resetFile stores the same
        // constants.
        dynamic_theme.setColor((long) 0xFF260032);
        dynamic_theme.setBgColor((long) 0xFF084E50);
        S_UltimateBT2Advance.setDynamicTheme(curSlot, dynamic_theme);

        HotWheel_Theme hotWheel_theme = new HotWheel_Theme();
        hotWheel_theme.setFlag(flag_enable);
        hotWheel_theme.setColor((long) 0xFFCC6200);
        hotWheel_theme.setBgColor((long) 0xFFCC0000);
        // Hot wheel speed 0x7 is stored as a byte, and readHotWheel copies it back into
        // S_HotWheel.speed.
        hotWheel_theme.setSpeed((byte) 0x7);
        S_UltimateBT2Advance.setHotWheelTheme(curSlot, hotWheel_theme);

        Single_Theme single_theme = new Single_Theme();
        single_theme.setFlag(flag_enable);
        // All 24 entries of the single theme get the same colour constant.
        long[] colors = new long[24];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = (long) 0xFF7E3200;
        }
        single_theme.setColors(colors);
        S_UltimateBT2Advance.setSingleTheme(curSlot, single_theme);

        // As in deleteFile, all four records share one array of 200 zeroed steps.
        Macro_Struct macro_struct = new Macro_Struct();
        Record_Macro[] record_macros = new Record_Macro[4];
        MacroDatas[] macroDatas = new MacroDatas[200];
        for (int i = 0; i < macroDatas.length; i++) {
            MacroDatas data = new MacroDatas();
            data.setMsTimes(0);
            data.setKeys(0);
            data.setTriggerValue(0);
            data.setLeftJoy(0);
            data.setRightJoy(0);
            macroDatas[i] = data;
        }
        for (int i = 0; i < record_macros.length; i++) {
            Record_Macro record_macro = new Record_Macro();
            record_macro.setCount(0);
            record_macro.setCyclesNum(0x0);
            record_macro.setIntervalMs(0);
            record_macro.setMacroDatas(macroDatas);
            record_macros[i] = record_macro;
        }
        macro_struct.setRecord_macros(record_macros);
        S_UltimateBT2Advance.setMacroStruct(curSlot, macro_struct);

        // The configuration is sent only after the slot is fully rebuilt.
        HIDChannel.writeBT2CustomConfig();
    }

    /**
     * Rebuilds a slot like createFile but with two differences: it stores the caller's name
     * instead of a generated one, and it takes rumble from getVibration() instead of the fixed
     * 0x05 level. All other records get the same enabled defaults as createFile, and the full
     * configuration is sent at the end. Note the argument order is slot then name, the reverse of
     * renameFile.
     */
    public static void resetFile(int curSlot, String name) {

        S_UltimateBT2Advance.setFlag(curSlot, flag_enable);
        S_UltimateBT2Advance.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
        String pfname = name;
        byte[] byteName = S_Files.string2byte(pfname);
        Log.d(TAG, "name" + pfname);
        S_UltimateBT2Advance.setFileName(curSlot, byteName);
        //重置宏
        Macro_Pro3_Struct macro_pro3_struct = new Macro_Pro3_Struct();
        macro_pro3_struct.setFlag(flag_enable);
        macro_pro3_struct.setTotalCnt(0);
        MacroFunPro3Record[] MacroFunPro3Records = new MacroFunPro3Record[4];
        for (int i = 0; i < MacroFunPro3Records.length; i++) {
            MacroFunPro3Record macroFunPro3Record = new MacroFunPro3Record();
            byte[] ByteName = new byte[32];
            for (int m = 0; m < 32; m++) {
                ByteName[m] = 0x0;
            }
            macroFunPro3Record.setFileName(ByteName);
            macroFunPro3Record.setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
            macroFunPro3Record.setSpecialFlag(0x0);
            macroFunPro3Record.setMaxSteps(0);
            macroFunPro3Record.setOffset(0);
            macroFunPro3Record.setKeyMap(0x0);
            macroFunPro3Record.setCyclesNum(0x0);
            macroFunPro3Record.setIntervalMs(0);
            MacroFunPro3Records[i] = macroFunPro3Record;
        }
        macro_pro3_struct.setMacroRecrod(MacroFunPro3Records);
        S_UltimateBT2Advance.setMacroPro3Recrod(curSlot, macro_pro3_struct);

        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        MapKeyT mapKeyT = new MapKeyT();
        mapKeyRecord.setMode(mapKeyT);
        long[] longs = getMappings_temp();
        mapKeyT.setKey(longs);
        S_UltimateBT2Advance.setMapKey(curSlot, mapKeyRecord);

        // Because rumble comes from the builder here, a reset slot keeps the vibration values
        // getVibration() returns rather than level 0x05.
        RumbleRecord rumbleRecord = getVibration();
        S_UltimateBT2Advance.setRumble(curSlot, rumbleRecord);

        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(flag_enable);
        joyRecord.setLeftStartValue(0x11);
        joyRecord.setLeftEndValue(0x80);
        joyRecord.setRightStartValue(0x11);
        joyRecord.setRightEndValue(0x80);
        S_UltimateBT2Advance.setJoy(curSlot, joyRecord);

        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(flag_enable);
        if (S_UltimateBT2Advance.getGamepadMode() == 0) {
            triggerRecord.setLeftStartValue(0x4D);
            triggerRecord.setRightStartValue(0x4D);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }
        triggerRecord.setLeftEndValue(0xFF);
        triggerRecord.setRightEndValue(0xFF);
        S_UltimateBT2Advance.setTrigger(curSlot, triggerRecord);

        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable);
        joyTriggerSpecialRecord.setFeatrue(0x0);
        S_UltimateBT2Advance.setSpecialRecord(curSlot, joyTriggerSpecialRecord);

        SixAxis sixAxis = new SixAxis();
        sixAxis.setFlag(flag_enable);
        sixAxis.setKeyMap(0x0);
        sixAxis.setTriggerMode(0x0);
        sixAxis.setSensitivity(0x5);
        sixAxis.setDeadCompenSate(0x28);
        sixAxis.setMappingType(0x0);
        S_UltimateBT2Advance.setSixAxis(curSlot, sixAxis);

        Dynamic_Theme dynamic_theme = new Dynamic_Theme();
        dynamic_theme.setFlag(flag_enable);
        dynamic_theme.setColor((long) 0xFF260032);
        dynamic_theme.setBgColor((long) 0xFF084E50);
        S_UltimateBT2Advance.setDynamicTheme(curSlot, dynamic_theme);

        HotWheel_Theme hotWheel_theme = new HotWheel_Theme();
        hotWheel_theme.setFlag(flag_enable);
        hotWheel_theme.setColor((long) 0xFFCC6200);
        hotWheel_theme.setBgColor((long) 0xFFCC0000);
        hotWheel_theme.setSpeed((byte) 0x7);
        S_UltimateBT2Advance.setHotWheelTheme(curSlot, hotWheel_theme);

        Single_Theme single_theme = new Single_Theme();
        single_theme.setFlag(flag_enable);
        long[] colors = new long[24];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = (long) 0xFF7E3200;
        }
        single_theme.setColors(colors);
        S_UltimateBT2Advance.setSingleTheme(curSlot, single_theme);

        // Same single 200-step zeroed array, shared by the four records, as in createFile.
        Macro_Struct macro_struct = new Macro_Struct();
        Record_Macro[] record_macros = new Record_Macro[4];
        MacroDatas[] macroDatas = new MacroDatas[200];
        for (int i = 0; i < macroDatas.length; i++) {
            MacroDatas data = new MacroDatas();
            data.setMsTimes(0);
            data.setKeys(0);
            data.setTriggerValue(0);
            data.setLeftJoy(0);
            data.setRightJoy(0);
            macroDatas[i] = data;
        }
        for (int i = 0; i < record_macros.length; i++) {
            Record_Macro record_macro = new Record_Macro();
            record_macro.setCount(0);
            record_macro.setCyclesNum(0x0);
            record_macro.setIntervalMs(0);
            record_macro.setMacroDatas(macroDatas);
            record_macros[i] = record_macro;
        }
        macro_struct.setRecord_macros(record_macros);
        S_UltimateBT2Advance.setMacroStruct(curSlot, macro_struct);

        HIDChannel.writeBT2CustomConfig();
    }

    /**
     * Changes only the stored name of curSlot and sends just that name with writeBT2FileName, not
     * the whole configuration. Const.filename, from the utils package, is then set to the same
     * string.
     */
    public static void renameFile(String name, int curSlot) {

        byte[] byteName = S_Files.string2byte(name);
        Log.d(TAG, "name" + name);
        S_UltimateBT2Advance.setFileName(curSlot, byteName);
        HIDChannel.writeBT2FileName(curSlot);
        Const.filename = name;
    }

    /**
     * UI界面专用
     */
    public static void PrepareRefreshUI(int curSlot) {
        // Ordinals above CONFIG_SLOT_SWIFT_3 (2) are CONFIG_SLOT_SWIFT_MAX (3) and
        // CONFIG_SLOT_SWIFT_NONE (4). For those the refresh stops here, leaving every S_ field as
        // it was.
        if (getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            //不支持
            Log.d(TAG, "下标不支持 不可以取值 " + getCurrentProfile().ordinal());
            return;
        }

        // An unsupported mode also returns before any S_ field changes.
        if (!isSupportMODE()) {
            Log.d(TAG, "下标不支持 不可以取值1 ");
            return;
        }

        Log.d(TAG, "读取结构体数据" + curSlot);
        // curSlot does not choose the record. Every reader fetches from
        // S_UltimateBT2Advance.getCurslot(), and where a reader branches on curSlot == 1, both
        // branches read that same slot.
        readProfileName(curSlot);
        readMappings(curSlot);
        readSticks(curSlot);
        readTriggers(curSlot);
        readVibration(curSlot);
        readSpecialFeature(curSlot);
        readSixAxis(curSlot);
        readDynamic(curSlot);
        readHotWheel(curSlot);
        readSingle(curSlot);

    }

    /**
     * Reads the name of the device's current slot, ignoring curSlot. The stored bytes are decoded
     * into S_Profile.ProfileName, which writeProfile later encodes again with string2byte.
     */
    private static void readProfileName(int curSlot) {
        byte[] name = S_UltimateBT2Advance.getFileName(S_UltimateBT2Advance.getCurslot());
        S_Profile.ProfileName = S_Files.unicodebyte2String(name);
        Log.d(TAG, "S_Profile.ProfileName" + S_Profile.ProfileName);
    }

    /**
     * Converts the current slot's key record into the mapping list with getS_Mappings, logs each
     * entry's type and mapping, then assigns the list to S_KeyMappings.keyMappings. The reference
     * itself is assigned, so later changes made through S_KeyMappings.keyMappings act on this same
     * list.
     */
    private static void readMappings(int curSlot) {

        MapKeyRecord mapKeyRecord;
        mapKeyRecord = S_UltimateBT2Advance.getMapKey(S_UltimateBT2Advance.getCurslot());

        List<S_Mappings> Mappings;

        // Both branches pass the record of getCurslot(); curSlot == 1 only decides whether that
        // record is fetched a second time.
        if (curSlot == 1) {
            Mappings = getS_Mappings(S_UltimateBT2Advance.getMapKey(S_UltimateBT2Advance.getCurslot()));
        } else {
            Mappings = getS_Mappings(mapKeyRecord);
        }
        for (int i = 0; i < Mappings.size(); i++) {
            Log.d("readMapping", "type:" + Mappings.get(i).type + "---mapping:" + Mappings.get(i).mapping);
        }
        S_KeyMappings.keyMappings = Mappings;
    }

    /**
     * getS_Sticks returns four values in the order left start, left end, right start, right end,
     * and each is capped at 128 before it reaches S_Sticks. For example, a stored 0x11 arrives as
     * 17, 0x80 stays 128, and 200 would become 128. Values below 128 pass through unchanged,
     * including negative ones.
     */
    private static void readSticks(int curSlot) {
        JoyRecord joyRecord;

        joyRecord = S_UltimateBT2Advance.getJoy(S_UltimateBT2Advance.getCurslot());


        int[] sticksData;
        if (curSlot == 1) {
            sticksData = getS_Sticks(S_UltimateBT2Advance.getJoy(S_UltimateBT2Advance.getCurslot()));
        } else {
            sticksData = getS_Sticks(joyRecord);
        }

        if (sticksData[0] > 128) {
            S_Sticks.l_start_value = 128;
        } else {
            S_Sticks.l_start_value = sticksData[0];
        }

        if (sticksData[1] > 128) {
            S_Sticks.l_end_value = 128;
        } else {
            S_Sticks.l_end_value = sticksData[1];
        }
        if (sticksData[2] > 128) {
            S_Sticks.r_start_value = 128;
        } else {
            S_Sticks.r_start_value = sticksData[2];
        }
        if (sticksData[3] > 128) {
            S_Sticks.r_end_value = 128;
        } else {
            S_Sticks.r_end_value = sticksData[3];
        }
    }

    /**
     * Copies the four trigger values in the same left start, left end, right start, right end
     * order, with no capping. The defaults 0x4D and 0xFF therefore arrive as 77 and 255.
     */
    private static void readTriggers(int curSlot) {
        TriggerRecord triggerRecord;

        triggerRecord = S_UltimateBT2Advance.getTrigger(S_UltimateBT2Advance.getCurslot());

        int[] triggerData;

        if (curSlot == 1) {
            triggerData = getS_Triggers(S_UltimateBT2Advance.getTrigger(S_UltimateBT2Advance.getCurslot()));
        } else {
            triggerData = getS_Triggers(triggerRecord);
        }
        S_Triggers.l_start_value = triggerData[0];
        S_Triggers.l_end_value = triggerData[1];
        S_Triggers.r_start_value = triggerData[2];
        S_Triggers.r_end_value = triggerData[3];
    }

    /**
     * getS_Vibration must return at least two floats: index 0 goes to the left value and index 1
     * to the right.
     */
    private static void readVibration(int curSlot) {
        RumbleRecord rumbleRecord;

        rumbleRecord = S_UltimateBT2Advance.getRumble(S_UltimateBT2Advance.getCurslot());

        float[] vibrationData;

        if (curSlot == 1) {
            vibrationData = getS_Vibration(S_UltimateBT2Advance.getRumble(S_UltimateBT2Advance.getCurslot()));
        } else {
            vibrationData = getS_Vibration(rumbleRecord);
        }
        S_Vibration.l_value = vibrationData[0];
        S_Vibration.r_value = vibrationData[1];
    }

    /**
     * Spreads thirteen flags from getS_SpecialFeature across three classes. Indices 0–4, 6, 7, 9
     * and 10 go to S_Sticks, index 5 goes to S_Triggers, and indices 8, 11 and 12 go to
     * S_Vibration. Indices 4 and 5 fill two separate isLR_Filp fields. The array needs at least 13
     * entries, and these indices must stay in step with the order getS_SpecialFeature fills it.
     */
    private static void readSpecialFeature(int curSlot) {
        JoyTriggerSpecialRecord specialRecord;
        specialRecord = S_UltimateBT2Advance.getSpecialRecord(S_UltimateBT2Advance.getCurslot());

        boolean[] specialData;

        if (curSlot == 1) {
            specialData = getS_SpecialFeature(S_UltimateBT2Advance.getSpecialRecord(S_UltimateBT2Advance.getCurslot()));
        } else {
            specialData = getS_SpecialFeature(specialRecord);
        }

        S_Sticks.is_Lx_Filp = specialData[0];
        S_Sticks.is_Ly_Filp = specialData[1];
        S_Sticks.is_Rx_Filp = specialData[2];
        S_Sticks.is_Ry_Filp = specialData[3];
        S_Sticks.isLR_Filp = specialData[4];
        S_Triggers.isLR_Filp = specialData[5];
        S_Sticks.isDpad_Filp = specialData[6];
        S_Sticks.isRS_Trigger_Filp = specialData[7];
        S_Vibration.isMotionSensitivity = specialData[8];
        S_Sticks.DeadZore = specialData[9];
        S_Sticks.Four = specialData[10];
        S_Vibration.isTrigger = specialData[11];
        S_Vibration.isVibration = specialData[12];
    }

    /**
     * Rebuilds S_NewMacros entries from the current slot's two macro structures. For each of the
     * first getTotalCnt() records, it copies the header fields from Macro_Pro3_Struct and the
     * steps from the Macro_Struct record at the same index. Both arrays therefore need at least
     * getTotalCnt() entries; the structures built in this class have four. New entries are
     * appended to s_newMacrosDataArrayList, which is not cleared first.
     */
    private static void readMacros(int curSlot) {
        Macro_Pro3_Struct macro_pro3_record;
        Macro_Struct macro_struct;

        macro_pro3_record = S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());
        macro_struct = S_UltimateBT2Advance.getMacro_Struct(S_UltimateBT2Advance.getCurslot());

        for (int i = 0; i < macro_pro3_record.getTotalCnt(); i++) {
            S_NewMacrosData data = new S_NewMacrosData();
            // Each macro record's name bytes are decoded the same way as the profile name.
            data.filename = (S_Files.unicodebyte2String(macro_pro3_record.getMacroRecrod()[i].getFileName()));
            data.gamepad_mode = macro_pro3_record.getMacroRecrod()[i].getGamepadMode();
            data.special_flag = macro_pro3_record.getMacroRecrod()[i].getSpecialFlag();
            data.max_steps = macro_pro3_record.getMacroRecrod()[i].getMaxSteps();
            data.offset = macro_pro3_record.getMacroRecrod()[i].getOffset();
            data.key_map = macro_pro3_record.getMacroRecrod()[i].getKeyMap();
            data.cycles_num = macro_pro3_record.getMacroRecrod()[i].getCyclesNum();
            data.interval_ms = macro_pro3_record.getMacroRecrod()[i].getIntervalMs();

            // Steps for record i come from the Macro_Struct record at the same index, so the two
            // structures are matched purely by position.
            MacroDatas[] macroDatas = macro_struct.getRecord_macros()[i].getMacroDatas();
            int keys;
            int triggerValue;
            int leftJoy;
            int rightJoy;
            int msTimes;
            ArrayList<NewMacros.MacrosMapKey> mapKeys;//本次按键
            ArrayList<NewMacros.MacrosMapKey> keysLast = new ArrayList<>();//上次按键(sticks需要比较)
            // Walks every entry of the step array, not only the recorded count, so a 200-step
            // array always yields 200 NewMacrosJoyMapKey entries, trailing zero steps included.
            for (int j = 0; j < macroDatas.length; j++) {
                ArrayList<NewMacrosJoyMapKey.NewMacrosMapKey> newMacrosMapKeys = new ArrayList<>();
                NewMacrosJoyMapKey newMacrosJoyMapKey = new NewMacrosJoyMapKey();
                msTimes = macroDatas[j].getMsTimes();
                // Each NewMacrosJoyMapKey gets exactly one timer entry, the step's msTimes.
                newMacrosJoyMapKey.timers.add(msTimes);
                keys = macroDatas[j].getKeys();
                // The pressed set for a step is built in a fixed order: button bits, then trigger,
                // left stick and right stick. A duplicate such as L2 from both the bitmask and the
                // trigger value does no harm, because compareKeys only tests membership.
                mapKeys = getMacroKeyMaps(keys);
                triggerValue = macroDatas[j].getTriggerValue();
                addTrigger(mapKeys, triggerValue);
                leftJoy = macroDatas[j].getLeftJoy();
                addLeftSticks(mapKeys, leftJoy);
                rightJoy = macroDatas[j].getRightJoy();
                addRightSticks(mapKeys, rightJoy);
                // Diffing against the previous step turns held states into edges. With A pressed
                // in steps 1 and 2 and released in step 3, step 1 gets A_Down, step 2 gets nothing
                // for A, and step 3 gets A_Up. keysLast starts empty for each record, so the first
                // step can only produce Down events.
                newMacrosMapKeys = compareKeys(mapKeys, keysLast);
                newMacrosJoyMapKey.newMacrosMapKeys = newMacrosMapKeys;

                // The current set becomes the baseline for the next step of this record.
                keysLast = mapKeys;
                data.newMacrosJoyMapKeyArrayList.add(newMacrosJoyMapKey);
            }
            S_NewMacros.s_newMacrosDataArrayList.add(data);
        }
    }

    /**
     * Returns the edge events between two pressed-key sets. For each of the 24 keys checked, a key
     * present now but not before gives its _Down event, and a key present before but not now gives
     * its _Up event; present in both or in neither gives nothing. Output follows the fixed check
     * order (A, B, X, Y, Up, Down, Left, Right, Select, Start, L1–L3, R1–R3, then the eight stick
     * directions), not the input order. Example: now {A, B}, before {A, X} gives [B_Down, X_Up].
     */
    private static ArrayList<NewMacrosJoyMapKey.NewMacrosMapKey> compareKeys(ArrayList<NewMacros.MacrosMapKey> mapKeys, ArrayList<NewMacros.MacrosMapKey> keysLast) {
        ArrayList<NewMacrosJoyMapKey.NewMacrosMapKey> NewMacrosMapKeys = new ArrayList<>();
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_A)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_A)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_B)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_B)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_X)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_X)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Up);
        }
        if (mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight) && !keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Down);
        }
        if (!mapKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight) && keysLast.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
            NewMacrosMapKeys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Up);
        }
        return NewMacrosMapKeys;
    }

    /**
     * Adds right-stick directions for a packed value, matched exactly. Read as hex, the low byte
     * picks left (0x00) or right (0xFF) and the high byte picks up (0x00) or down (0xFF), with
     * 0x7F meaning neither. So 127 is 0x007F (up), 65407 is 0xFF7F (down), 32512 is 0x7F00 (left)
     * and 32767 is 0x7FFF (right), while 0x0000, 0x00FF, 0xFF00 and 0xFFFF give the diagonals. Any
     * other value, 0x7F7F included, adds nothing, and a zero value counts as up-left.
     */
    private static void addRightSticks(ArrayList<NewMacros.MacrosMapKey> addKeyMap, int rightJoy) {
        if (rightJoy == 127) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        if (rightJoy == 65407) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
        if (rightJoy == 32512) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
        }
        if (rightJoy == 32767) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
        }
        if (rightJoy == 0) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        // 127 + 128 is 255, that is 0x00FF: right plus up.
        if (rightJoy == 127 + 128) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        if (rightJoy == 65280) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
        if (rightJoy == 65535) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
    }

    /**
     * Same exact-match table as addRightSticks, producing left-stick directions; only these eight
     * values add anything.
     */
    private static void addLeftSticks(ArrayList<NewMacros.MacrosMapKey> addKeyMap, int leftJoy) {
        if (leftJoy == 127) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (leftJoy == 65407) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
        if (leftJoy == 32512) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
        }
        if (leftJoy == 32767) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
        }
        if (leftJoy == 0) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (leftJoy == 127 + 128) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (leftJoy == 65280) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
        if (leftJoy == 65535) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
    }

    /**
     * Adds L2 and R2 from the trigger word by exact match: 0xFFFF adds both, 0xFF00 adds only L2,
     * and 0x00FF adds only R2. Zero and partial values such as 0x8000 add nothing, so the high
     * byte counts for L2 and the low byte for R2 only when it is a full 0xFF.
     */
    private static void addTrigger(ArrayList<NewMacros.MacrosMapKey> addKeyMap, int triggerValue) {
        if (triggerValue == 0xFFFF) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
        if (triggerValue == 0xFF00) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
        }
        if (triggerValue == 0x00FF) {
            addKeyMap.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
    }

    /**
     * Turns a step's button bitmask into MacrosMapKey values by testing each KeyMap bit in a fixed
     * order. A mask of 0 gives an empty list, and bits not named here are ignored. The new list is
     * returned for the caller to extend with trigger and stick keys.
     */
    private static ArrayList<NewMacros.MacrosMapKey> getMacroKeyMaps(int keys) {
        ArrayList<NewMacros.MacrosMapKey> keyMaps = new ArrayList<>();
        if ((keys & KeyMap.KeyMap_A) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_A);
        }
        if ((keys & KeyMap.KeyMap_B) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_B);
        }
        if ((keys & KeyMap.KeyMap_X) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_X);
        }
        if ((keys & KeyMap.KeyMap_Y) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Y);
        }
        if ((keys & KeyMap.KeyMap_Up) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Up);
        }
        if ((keys & KeyMap.KeyMap_Down) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Down);
        }
        if ((keys & KeyMap.KeyMap_Left) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Left);
        }
        if ((keys & KeyMap.KeyMap_Right) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Right);
        }
        if ((keys & KeyMap.KeyMap_Select) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Select);
        }
        if ((keys & KeyMap.KeyMap_Start) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_Start);
        }
        if ((keys & KeyMap.KeyMap_L1) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_L1);
        }
        if ((keys & KeyMap.KeyMap_L2) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
        }
        if ((keys & KeyMap.KeyMap_L3) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_L3);
        }
        if ((keys & KeyMap.KeyMap_R1) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_R1);
        }
        if ((keys & KeyMap.KeyMap_R2) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
        if ((keys & KeyMap.KeyMap_R3) > 0) {
            keyMaps.add(NewMacros.MacrosMapKey.MacrosMapKey_R3);
        }
        return keyMaps;
    }

    /**
     * Copies the five six-axis fields of the device's current slot straight into S_SixAxis, with
     * none of the conversion or capping the stick and trigger readers apply.
     */
    private static void readSixAxis(int curSlot) {
        SixAxis sixAxis;

        sixAxis = S_UltimateBT2Advance.getSixAxis(S_UltimateBT2Advance.getCurslot());
        S_SixAxis.trigger_mode = sixAxis.getTriggerMode();
        S_SixAxis.key_map = sixAxis.getKeyMap();
        S_SixAxis.dead_compensate = sixAxis.getDeadCompenSate();
        S_SixAxis.mapping_type = sixAxis.getMappingType();
        S_SixAxis.sensitivity = sixAxis.getSensitivity();
    }

    /**
     * Copies the foreground and background colours of the current slot's dynamic theme and logs
     * both as numbers.
     */
    private static void readDynamic(int curSlot) {
        Dynamic_Theme dynamic;
        dynamic = S_UltimateBT2Advance.getDynamic_Theme(S_UltimateBT2Advance.getCurslot());
        S_Dynamic.color = dynamic.getColor();
        S_Dynamic.bg_color = dynamic.getBgColor();
        Log.d(TAG, "color:" + S_Dynamic.color + "---bgcolor:" + S_Dynamic.bg_color);
    }

    /**
     * Copies both hot wheel colours and the speed byte of the current slot into S_HotWheel.
     */
    private static void readHotWheel(int curSlot) {
        HotWheel_Theme hotWheel;
        hotWheel = S_UltimateBT2Advance.getHotWheel_Theme(S_UltimateBT2Advance.getCurslot());
        S_HotWheel.color = hotWheel.getColor();
        S_HotWheel.bg_color = hotWheel.getBgColor();
        S_HotWheel.speed = (hotWheel.getSpeed());
    }

    /**
     * Assigns whatever array getColors returns to S_Single.colors, then logs entry 0, so the array
     * must not be empty; createFile and resetFile store 24 entries.
     */
    private static void readSingle(int curSlot) {
        Single_Theme single;
        single = S_UltimateBT2Advance.getSingle_Theme(S_UltimateBT2Advance.getCurslot());
        S_Single.colors = single.getColors();
        Log.d(TAG, "读取颜色" + single.getColors()[0]);

    }

    /**
     * Stores every UI value into the structures of the device's current slot.
     * CONFIG_SLOT_SWIFT_MAX and CONFIG_SLOT_SWIFT_NONE are rejected here, as in PrepareRefreshUI.
     */
    public static void PrepareWrite(int curSlot) {

        // Returning here happens before m_isshow is set, so a rejected save leaves that flag and
        // every slot record untouched.
        if (getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "上一次是空值 不能保存 ");
            return;
        }

        if (!isSupportMODE()) {
            Log.d(TAG, "不支持的模式");
            return;
        }
        // Written fully qualified because the imported Const is the utils class, a different one.
        // The flag is set to 1 only once both guards pass, and before any record is written.
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;

        // Writers run in a fixed order. Each one replaces records of the device's current slot
        // whatever curSlot says; the macro writer is the only one that stores two structures.
        writeProfile(curSlot);
        writeMappings(curSlot);
        writeSticks(curSlot);
        writeTriggers(curSlot);
        writeVibration(curSlot);
        writeSpecialFeature(curSlot);
        wirteMacros(curSlot);
        writeSixAxis(curSlot);
        writeDynamic(curSlot);
        writeHotWheel(curSlot);
        writeSingle(curSlot);

    }

    /**
     * Encodes S_Profile.ProfileName with string2byte and stores it as the name of the device's
     * current slot; curSlot is ignored.
     */
    public static void writeProfile(int curSlot) {

        byte[] name = S_Files.string2byte(S_Profile.ProfileName);
        Log.d(TAG, "S_Profile.ProfileName" + S_Profile.ProfileName);
        S_UltimateBT2Advance.setFileName(S_UltimateBT2Advance.getCurslot(), name);
    }

    /**
     * Unlike the other writers, this one edits the record already held for the slot. It sets the
     * flag to flag_enable, replaces the key array inside the existing MapKeyT, and stores the same
     * record back. getMode() must return a MapKeyT; deleteFile, createFile and resetFile each
     * attach one.
     */
    public static void writeMappings(int curSlot) {
        MapKeyRecord mapKeyRecord;

        Log.d(TAG, "S_UltimateBT2Advance.getCurslot():" + S_UltimateBT2Advance.getCurslot());
        mapKeyRecord = S_UltimateBT2Advance.getMapKey(S_UltimateBT2Advance.getCurslot());
        mapKeyRecord.setFlag(flag_enable);

        long[] Mappings = getMappings();

        mapKeyRecord.getMode().setKey(Mappings);
        S_UltimateBT2Advance.setMapKey(S_UltimateBT2Advance.getCurslot(), mapKeyRecord);
    }

    /**
     * This and the following single-record writers each take a freshly built record from an
     * inherited builder and store it in the device's current slot, ignoring curSlot.
     */
    public static void writeSticks(int curSlot) {
        JoyRecord joyRecord;
        joyRecord = getSticks();
        S_UltimateBT2Advance.setJoy(S_UltimateBT2Advance.getCurslot(), joyRecord);
    }

    public static void writeTriggers(int curSlot) {
        TriggerRecord triggerRecord;
        triggerRecord = getTriggers();
        S_UltimateBT2Advance.setTrigger(S_UltimateBT2Advance.getCurslot(), triggerRecord);
    }

    /**
     * getVibration is the same builder deleteFile and resetFile use, so a save and a reset store
     * rumble the same way.
     */
    public static void writeVibration(int curSlot) {
        RumbleRecord rumbleRecord;
        rumbleRecord = getVibration();
        S_UltimateBT2Advance.setRumble(S_UltimateBT2Advance.getCurslot(), rumbleRecord);
    }

    public static void writeSpecialFeature(int curSlot) {
        JoyTriggerSpecialRecord specialRecord;

        specialRecord = getSpecialFeature();
        S_UltimateBT2Advance.setSpecialRecord(S_UltimateBT2Advance.getCurslot(), specialRecord);
    }

    /**
     * Stores two macro structures in order: first the header records from getPro3Macros, then the
     * step data from getPro3MacrosStruct. readMacros pairs them by index, so both must describe
     * the same records in the same positions.
     */
    public static void wirteMacros(int curSlot) {
        Macro_Pro3_Struct macro_pro3_struct;
        Macro_Struct macro_struct;
        macro_pro3_struct = getPro3Macros();
        S_UltimateBT2Advance.setMacroPro3Recrod(S_UltimateBT2Advance.getCurslot(), macro_pro3_struct);
        macro_struct = getPro3MacrosStruct();
        S_UltimateBT2Advance.setMacroStruct(S_UltimateBT2Advance.getCurslot(), macro_struct);

    }

    public static void writeSixAxis(int curSlot) {
        SixAxis sixAxis;
        sixAxis = getSixAxis();
        S_UltimateBT2Advance.setSixAxis(S_UltimateBT2Advance.getCurslot(), sixAxis);
    }

    public static void writeDynamic(int curSlot) {
        Dynamic_Theme dynamic;
        dynamic = getDynamic();
        S_UltimateBT2Advance.setDynamicTheme(S_UltimateBT2Advance.getCurslot(), dynamic);
    }

    public static void writeHotWheel(int curSlot) {
        HotWheel_Theme hotWheel;
        hotWheel = getHotWheel();
        S_UltimateBT2Advance.setHotWheelTheme(S_UltimateBT2Advance.getCurslot(), hotWheel);
    }

    public static void writeSingle(int curSlot) {
        Single_Theme single;
        single = getSingle();
        S_UltimateBT2Advance.setSingleTheme(S_UltimateBT2Advance.getCurslot(), single);

    }

    /**
     * True only when PIDVID.islashen() holds and the stored mode number is 0, the ordinal of
     * GAMEPAD_MODE_SWIFT_Switch. islashen is checked first, so getCurrentMode is not read when it
     * is false.
     */
    public static boolean isSwitchMode() {
        return PIDVID.islashen() && getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch;
    }

    /**
     * Declaration order is the device's mode numbering. getCurrentMode indexes values() with the
     * raw number, and deleteFile, createFile and resetFile test for 0 to mean the first constant.
     * Reordering or inserting constants changes which mode each number maps to.
     */
    public static enum GAMEPAD_MODE_SWIFT {
        GAMEPAD_MODE_SWIFT_Switch,
        GAMEPAD_MODE_SWIFT_GAMEPAD_J_M,
        GAMEPAD_MODE_SWIFT_MAC_M,
        GAMEPAD_MODE_SWIFT_XINPUT_M,
        GAMEPAD_MODE_SWIFT_EXTEND_M,
        GAMEPAD_MODE_SWIFT_GAMEPAD_NONE,
    }

    /**
     * Declaration order is the device's slot numbering, used by getCurrentProfile. The guards in
     * PrepareRefreshUI and PrepareWrite treat every ordinal after CONFIG_SLOT_SWIFT_3 as unusable,
     * so a new usable slot has to be declared before CONFIG_SLOT_SWIFT_MAX.
     */
    public static enum CONFIG_SLOT_STATE_SWIFT {
        CONFIG_SLOT_SWIFT_1,
        CONFIG_SLOT_SWIFT_2,
        CONFIG_SLOT_SWIFT_3,
        CONFIG_SLOT_SWIFT_MAX,
        CONFIG_SLOT_SWIFT_NONE,
    }

}
