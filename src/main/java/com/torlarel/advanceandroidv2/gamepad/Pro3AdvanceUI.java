/*
 * Copies one controller profile slot's settings between the in-memory S_Pro3Advance store and the
 * static UI holders S_Profile, S_KeyMappings, S_Sticks, S_Triggers, S_Vibration and S_NewMacros.
 * PrepareRefreshUI copies the slot picked by S_Pro3Advance.getCurslot() out into those holders,
 * and PrepareWrite copies the holders back into that same slot. Both first refuse slot states past
 * the third slot and the modes isSupportMODE rejects. createFile, resetFile and deleteFile fill a
 * slot with fixed default or cleared records and then push the whole configuration through
 * HIDChannel. The private macro readers turn each recorded step's button bitmask and stick and
 * trigger codes into press and release events by comparing the step with the one before it.
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.macros.NewMacros;
import com.torlarel.advanceandroidv2.mode.macros.NewMacrosJoyMapKey;
import com.torlarel.advanceandroidv2.mode.macros.S_NewMacros;
import com.torlarel.advanceandroidv2.mode.macros.S_NewMacrosData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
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
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.TriggerRecord;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/*pro3 版本相关的参数*/
public class Pro3AdvanceUI extends BasicAdvanceUI {
    private static final String TAG = "Pro3AdvanceUI";

    /**
     * Its ordinals are the raw mode numbers returned by S_Pro3Advance.getGamepadMode().
     * getCurrentMode indexes values() with that number, and createFile, resetFile and deleteFile
     * compare it with GAMEPAD_MODE_SWIFT_Switch.ordinal(). Reordering or inserting constants
     * therefore changes how every stored mode number is read.
     */
    public enum GAMEPAD_MODE_SWIFT {
        /**
         * Ordinal 0. In this mode the three slot builders give both triggers a start value of 77
         * instead of 0.
         */
        GAMEPAD_MODE_SWIFT_Switch,

        GAMEPAD_MODE_SWIFT_GAMEPAD_J_M,

        /**
         * isSupportMODE rejects this mode, together with GAMEPAD_MODE_SWIFT_EXTEND_M and
         * GAMEPAD_MODE_SWIFT_GAMEPAD_NONE.
         */
        GAMEPAD_MODE_SWIFT_MAC_M,
        GAMEPAD_MODE_SWIFT_XINPUT_M,

        GAMEPAD_MODE_SWIFT_EXTEND_M,
        GAMEPAD_MODE_SWIFT_GAMEPAD_NONE,
    }

    /**
     * Maps the stored mode number straight to a constant by ordinal. A stored number outside 0..5
     * makes the array lookup throw ArrayIndexOutOfBoundsException rather than yield
     * GAMEPAD_MODE_SWIFT_GAMEPAD_NONE.
     */
    public static GAMEPAD_MODE_SWIFT getCurrentMode(){
        return GAMEPAD_MODE_SWIFT.values()[S_Pro3Advance.getGamepadMode()];
    }
    public static boolean isSwitchMode(){
        // True only when PIDVID.islashen() holds and the stored mode is ordinal 0. The &&
        // evaluates islashen first, so the mode is not looked up when islashen is false.
        return PIDVID.islashen() && getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch ? true : false;
    }

    /**
     * Ordinals match the slot index from S_Pro3Advance.getCurslot(). Indexes 0 to 2 are real
     * slots, while 3 (MAX) and 4 (NONE) are the states both prepare methods reject by comparing
     * against CONFIG_SLOT_SWIFT_3's ordinal.
     */
    public enum CONFIG_SLOT_STATE_SWIFT {
        CONFIG_SLOT_SWIFT_1,    //slot 0

        CONFIG_SLOT_SWIFT_2,     //slot 1
        CONFIG_SLOT_SWIFT_3,    //slot 2

        CONFIG_SLOT_SWIFT_MAX,

        CONFIG_SLOT_SWIFT_NONE,
    }
    public static CONFIG_SLOT_STATE_SWIFT getCurrentProfile(){
        // Uses the same ordinal lookup as getCurrentMode, so a current-slot index above 4 throws
        // instead of mapping to CONFIG_SLOT_SWIFT_NONE.
        return CONFIG_SLOT_STATE_SWIFT.values()[S_Pro3Advance.getCurslot()];
    }
    /**
     * Calls getCurrentMode up to three times, and each call reads the stored mode again. Returns
     * true for GAMEPAD_MODE_SWIFT_Switch, GAMEPAD_MODE_SWIFT_GAMEPAD_J_M and
     * GAMEPAD_MODE_SWIFT_XINPUT_M, and false for the other three modes.
     */
    public static boolean isSupportMODE(){
        return (getCurrentMode() != GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_MAC_M
                && getCurrentMode() != GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_EXTEND_M
                && getCurrentMode() != GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_NONE);
    }
    /*重命名*/
    public static void renameFile(String filename,int cur_profile){
        // Unlike writeProfile, this stores the name in the slot given by cur_profile rather than
        // in the current slot, converting the text with S_Files.string2byte.
        S_Pro3Advance.setFileName(cur_profile, S_Files.string2byte(filename) );
        Log.d(TAG,"name"+ filename);
        //保存文件时使用
        HIDChannel.writeBT2FileName(cur_profile);
        // This runs after HIDChannel.writeBT2FileName has been called for the slot. Unlike
        // PrepareWrite, which only changes memory, a rename reaches HIDChannel at once.
        Const.filename = filename;
    }
    //User选择某个槽位之后立即更新
    public static void PrepareRefreshUI(int cur_profile) {

        // Slot states MAX and NONE (ordinals 3 and 4) have no slot data to read, so the UI holders
        // keep their previous values and nothing below runs.
        if(getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal() ) {
            Log.d(TAG,"下标不支持 不可以取值 " + getCurrentProfile().ordinal());
            return;
        }
        //需要判断模式是否支持
        if (!isSupportMODE()){
            Log.d(TAG,"下标不支持 不可以取值1 ");
            return;
        }

        // Each of the six readers below fills its own static holders from the current slot, and
        // none reads another's output. Macros are not part of this sequence because readMacros is
        // not called here.
        Log.d(TAG,"读取结构体数据"+cur_profile);
        readProfileName(cur_profile);
        readMappings(cur_profile);
        readSticks(cur_profile);
        readTriggers(cur_profile);
        readVibration(cur_profile);
        readSpecialFeature(cur_profile);
    }


    /*新建槽位文件并写入默认数据*/
    public static void createFile(int cur_Index) {

        //==========================  1.1 Init相关的数据
        S_Pro3Advance.setFlag(cur_Index, flag_enable);
        // Writes the stored mode back unchanged. The same mode number is also stamped into each
        // macro header below and decides the trigger start values.
        S_Pro3Advance.setGamepadMode(S_Pro3Advance.getGamepadMode());
        //1.2 文件名称的赋值
        String name = StringUtil.getDefaultProfile() + (cur_Index + 1);
        // The default name is StringUtil.getDefaultProfile() followed by the one-based slot
        // number. For example, index 0 gets suffix "1" and index 2 gets suffix "3".
        byte[] temp_filename = S_Files.string2byte(name);
        Log.d(TAG,"name"+ name);
        S_Pro3Advance.setFileName(cur_Index, temp_filename);
        //1.3 宏录制的赋值
        Macro_Pro3_Struct xbox1_struct = new Macro_Pro3_Struct();
        // TotalCnt 0 is the count readMacros loops to, so a new slot reads back with no macros
        // even though four header records exist.
        xbox1_struct.setFlag(flag_enable);
        xbox1_struct.setTotalCnt(0);
        MacroFunPro3Record[] macroFunRecrod = new MacroFunPro3Record[4];
        // A fresh 32-byte zero buffer is allocated for each header, so the four headers do not
        // share a name array. deleteFile, by contrast, passes one shared array.
        for (int i = 0; i < 4; i++) {
            macroFunRecrod[i] = new MacroFunPro3Record();
            byte temp_bytes[] = new byte[32];
            for (int j = 0; j < 32; j++) {
                temp_bytes[j] = 0x00;
            }
            macroFunRecrod[i].setFileName(temp_bytes);
            // Each macro header records the gamepad mode that is current when the slot is built,
            // with all step, offset, key-map, cycle and interval fields set to 0.
            macroFunRecrod[i].setGamepadMode(S_Pro3Advance.getGamepadMode());
            macroFunRecrod[i].setSpecialFlag(0);
            macroFunRecrod[i].setMaxSteps(0);
            macroFunRecrod[i].setOffset(0);
            macroFunRecrod[i].setKeyMap(0);
            macroFunRecrod[i].setCyclesNum(0);
            macroFunRecrod[i].setIntervalMs(0);
        }
        xbox1_struct.setMacroRecrod(macroFunRecrod);
        S_Pro3Advance.setMacroPro3Recrod(cur_Index, xbox1_struct);
        //1.4 映射的赋值结构体
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        mapKeyRecord.setMode(new MapKeyT());

        // The key table comes from getMappings_temp, not from S_KeyMappings, so a new slot starts
        // from that table whatever the UI currently shows.
        long[] mappings = getMappings_temp();
        mapKeyRecord.getMode().setKey(mappings);
        S_Pro3Advance.setMapKey(cur_Index, mapKeyRecord);

        //1.5震动的赋值结构体
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        // Both motors start at level 5, converted through getVibrationValue before storing.
        // resetFile and deleteFile instead store the record from getVibration.
        float l_vLue = 5;
        float r_vLue = 5;
        float[] tmp_v = {getVibrationValue(l_vLue), getVibrationValue(r_vLue)};
        rumbleRecord.setZoomOut(tmp_v);
        S_Pro3Advance.setRumble(cur_Index, rumbleRecord);

        //1.6摇杆的赋值结构体
        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(flag_enable);
        // Both sticks start with 17 as start value and 128 as end value. When a slot is loaded,
        // readSticks caps anything getS_Sticks derives at 128.
        joyRecord.setLeftStartValue(17);
        joyRecord.setLeftEndValue(128);
        joyRecord.setRightStartValue(17);
        joyRecord.setRightEndValue(128);
        S_Pro3Advance.setJoy(cur_Index, joyRecord);

        //1.7扳机的赋值结构体
        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(flag_enable);
        // Stored mode 0 (Switch) gets trigger start 77 on both sides, and every other mode gets 0.
        // Both end values are 255 in every mode.
        if (S_Pro3Advance.getGamepadMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch.ordinal()) {
            triggerRecord.setLeftStartValue(77);
            triggerRecord.setRightStartValue(77);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }
        triggerRecord.setLeftEndValue(255);
        triggerRecord.setRightEndValue(255);
        S_Pro3Advance.setTrigger(cur_Index, triggerRecord);

        //1.8特殊功能的赋值结构体
        JoyTriggerSpecialRecord specialRecord = new JoyTriggerSpecialRecord();
        specialRecord.setFlag(flag_enable);
        // The special-feature value starts at 0. readSpecialFeature later derives its thirteen
        // flags from this value through getS_SpecialFeature.
        specialRecord.setFeatrue(0);
        S_Pro3Advance.setSpecialRecord(cur_Index, specialRecord);

        //1.9宏录制的赋值结构体
        Macro_Struct macro_s = new Macro_Struct();
        Record_Macro[] rms = new Record_Macro[4];
        // One array of 200 zeroed steps is built once, and that same array instance is handed to
        // all four Record_Macro entries. A step written through one record is therefore visible
        // through the other three.
        MacroDatas[] cycleInfos = new MacroDatas[200];
        for (int j = 0; j < 200; j++) {
            cycleInfos[j] = new MacroDatas();
            cycleInfos[j].setMsTimes(0);
            cycleInfos[j].setKeys(0);
            cycleInfos[j].setTriggerValue(0);
            cycleInfos[j].setLeftJoy(0);
            cycleInfos[j].setRightJoy(0);
        }
        for (int i = 0; i < 4; i++) {
            rms[i] = new Record_Macro();
            rms[i].setCount(0);
            rms[i].setCyclesNum(0);
            rms[i].setIntervalMs(0);
            rms[i].setMacroDatas(cycleInfos);
        }
        macro_s.setRecord_macros(rms);
        S_Pro3Advance.setMacroStruct(cur_Index, macro_s);

        // The configuration write comes last, after every record of the slot has been replaced in
        // S_Pro3Advance.
        HIDChannel.writePro3CustomConfig();// 存数据保存
    }

    /*全部数据重置*/
    public static void resetFile(int cur_Index,String filename) {

        //==========================  1.1 Init相关的数据
        S_Pro3Advance.setFlag(cur_Index, flag_enable);
        // Runs the same steps as createFile, with three differences: the caller supplies the name,
        // rumble comes from getVibration, and the final write goes through writeBT2CustomConfig.
        S_Pro3Advance.setGamepadMode(S_Pro3Advance.getGamepadMode());
        //1.2 文件名称的赋值

        byte[] temp_filename = S_Files.string2byte(filename);
        Log.d(TAG,"name"+ filename);
        // The caller's filename is stored as given, so createFile's default-name rule does not
        // apply here.
        S_Pro3Advance.setFileName(cur_Index, temp_filename);
        //1.3 宏录制的赋值
        Macro_Pro3_Struct xbox1_struct = new Macro_Pro3_Struct();
        xbox1_struct.setFlag(flag_enable);
        xbox1_struct.setTotalCnt(0);
        MacroFunPro3Record[] macroFunRecrod = new MacroFunPro3Record[4];
        for (int i = 0; i < 4; i++) {
            macroFunRecrod[i] = new MacroFunPro3Record();
            byte temp_bytes[] = new byte[32];
            for (int j = 0; j < 32; j++) {
                temp_bytes[j] = 0x00;
            }
            macroFunRecrod[i].setFileName(temp_bytes);
            macroFunRecrod[i].setGamepadMode(S_Pro3Advance.getGamepadMode());
            macroFunRecrod[i].setSpecialFlag(0);
            macroFunRecrod[i].setMaxSteps(0);
            macroFunRecrod[i].setOffset(0);
            macroFunRecrod[i].setKeyMap(0);
            macroFunRecrod[i].setCyclesNum(0);
            macroFunRecrod[i].setIntervalMs(0);
        }
        xbox1_struct.setMacroRecrod(macroFunRecrod);
        S_Pro3Advance.setMacroPro3Recrod(cur_Index, xbox1_struct);
        //1.4 映射的赋值结构体
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        mapKeyRecord.setMode(new MapKeyT());

        long[] mappings = getMappings_temp();
        mapKeyRecord.getMode().setKey(mappings);
        S_Pro3Advance.setMapKey(cur_Index, mapKeyRecord);

        //1.5震动的赋值结构体
        S_Pro3Advance.setRumble(cur_Index, getVibration());

        //1.6摇杆的赋值结构体
        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(flag_enable);
        joyRecord.setLeftStartValue(17);
        joyRecord.setLeftEndValue(128);
        joyRecord.setRightStartValue(17);
        joyRecord.setRightEndValue(128);
        S_Pro3Advance.setJoy(cur_Index, joyRecord);

        //1.7扳机的赋值结构体
        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(flag_enable);
        if (S_Pro3Advance.getGamepadMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch.ordinal()) {
            triggerRecord.setLeftStartValue(77);
            triggerRecord.setRightStartValue(77);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }
        triggerRecord.setLeftEndValue(255);
        triggerRecord.setRightEndValue(255);
        S_Pro3Advance.setTrigger(cur_Index, triggerRecord);

        //1.8特殊功能的赋值结构体
        JoyTriggerSpecialRecord specialRecord = new JoyTriggerSpecialRecord();
        specialRecord.setFlag(flag_enable);
        specialRecord.setFeatrue(0);
        S_Pro3Advance.setSpecialRecord(cur_Index, specialRecord);

        //1.9宏录制的赋值结构体
        Macro_Struct macro_s = new Macro_Struct();
        Record_Macro[] rms = new Record_Macro[4];
        MacroDatas[] cycleInfos = new MacroDatas[200];
        for (int j = 0; j < 200; j++) {
            cycleInfos[j] = new MacroDatas();
            cycleInfos[j].setMsTimes(0);
            cycleInfos[j].setKeys(0);
            cycleInfos[j].setTriggerValue(0);
            cycleInfos[j].setLeftJoy(0);
            cycleInfos[j].setRightJoy(0);
        }
        for (int i = 0; i < 4; i++) {
            rms[i] = new Record_Macro();
            rms[i].setCount(0);
            rms[i].setCyclesNum(0);
            rms[i].setIntervalMs(0);
            rms[i].setMacroDatas(cycleInfos);
        }
        macro_s.setRecord_macros(rms);
        S_Pro3Advance.setMacroStruct(cur_Index, macro_s);

        // resetFile is the only one of the three slot builders that ends with writeBT2CustomConfig
        // rather than writePro3CustomConfig.
        HIDChannel.writeBT2CustomConfig();// 存数据保存  //bt2
    }

    /*0.删除文件*/
    public static void deleteFile(int cur_Index) {
        //==========================  1.1 Init相关的数据
        S_Pro3Advance.setFlag(cur_Index, 0x0000);
        // Clears a slot by writing records whose flags are 0x0000 instead of flag_enable. The
        // stick, trigger, mapping and rumble values match the other builders, so only the flags
        // and the zeroed names differ.
        S_Pro3Advance.setGamepadMode(S_Pro3Advance.getGamepadMode());
        //1.2 文件名称的赋值
        byte[] temp_bytes = new byte[32];
        // This one 32-byte zero array becomes the slot name and is also passed to all four macro
        // headers below, so those five names share a single array instance.
        S_Pro3Advance.setFileName(cur_Index, temp_bytes);
        //1.3 宏录制的赋值
        Macro_Pro3_Struct xbox1_struct = new Macro_Pro3_Struct();
        xbox1_struct.setFlag(0x0000);
        xbox1_struct.setTotalCnt(0);
        MacroFunPro3Record[] macroFunRecrod = new MacroFunPro3Record[4];
        for (int i = 0; i < 4; i++) {
            macroFunRecrod[i] = new MacroFunPro3Record();
            macroFunRecrod[i].setFileName(temp_bytes);
            macroFunRecrod[i].setGamepadMode(S_Pro3Advance.getGamepadMode());
            macroFunRecrod[i].setSpecialFlag(0);
            macroFunRecrod[i].setMaxSteps(0);
            macroFunRecrod[i].setOffset(0);
            macroFunRecrod[i].setKeyMap(0);
            macroFunRecrod[i].setCyclesNum(0);
            macroFunRecrod[i].setIntervalMs(0);
        }
        xbox1_struct.setMacroRecrod(macroFunRecrod);
        S_Pro3Advance.setMacroPro3Recrod(cur_Index, xbox1_struct);
        //1.4 映射的赋值结构体
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(0x0000);
        mapKeyRecord.setMode(new MapKeyT());

        long[] mappings = getMappings_temp();
        mapKeyRecord.getMode().setKey(mappings);
        S_Pro3Advance.setMapKey(cur_Index, mapKeyRecord);

        //1.5震动的赋值结构体
        S_Pro3Advance.setRumble(cur_Index, getVibration());

        //1.6摇杆的赋值结构体
        JoyRecord joyRecord = new JoyRecord();
        joyRecord.setFlag(0x0000);
        // 0x11 and 0x80 are 17 and 128, the same stick values createFile writes.
        joyRecord.setLeftStartValue(0x11);
        joyRecord.setLeftEndValue(0x80);
        joyRecord.setRightStartValue(0x11);
        joyRecord.setRightEndValue(0x80);
        S_Pro3Advance.setJoy(cur_Index, joyRecord);

        //1.7扳机的赋值结构体
        TriggerRecord triggerRecord = new TriggerRecord();
        triggerRecord.setFlag(0x0000);
        if (S_Pro3Advance.getGamepadMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch.ordinal()) {
            triggerRecord.setLeftStartValue(77);
            triggerRecord.setRightStartValue(77);
        } else {
            triggerRecord.setLeftStartValue(0);
            triggerRecord.setRightStartValue(0);
        }

        triggerRecord.setLeftEndValue(255);
        triggerRecord.setRightEndValue(255);
        S_Pro3Advance.setTrigger(cur_Index, triggerRecord);

        //1.8特殊功能的赋值结构体
        JoyTriggerSpecialRecord specialRecord = new JoyTriggerSpecialRecord();
        specialRecord.setFlag(0x0000);
        specialRecord.setFeatrue(0x00);
        S_Pro3Advance.setSpecialRecord(cur_Index, specialRecord);

        //1.9宏录制的赋值结构体
        Macro_Struct macro_s = new Macro_Struct();
        Record_Macro[] rms = new Record_Macro[4];
        MacroDatas[] cycleInfos = new MacroDatas[200];
        for (int j = 0; j < 200; j++) {
            cycleInfos[j] = new MacroDatas();
            cycleInfos[j].setMsTimes(0);
            cycleInfos[j].setKeys(0);
            cycleInfos[j].setTriggerValue(0);
            cycleInfos[j].setLeftJoy(0);
            cycleInfos[j].setRightJoy(0);
        }
        for (int i = 0; i < 4; i++) {
            rms[i] = new Record_Macro();
            rms[i].setCount(0);
            rms[i].setCyclesNum(0);
            rms[i].setIntervalMs(0);
            rms[i].setMacroDatas(cycleInfos);
        }
        macro_s.setRecord_macros(rms);
        S_Pro3Advance.setMacroStruct(cur_Index, macro_s);

        // The cleared slot is pushed with writePro3CustomConfig, as in createFile.
        HIDChannel.writePro3CustomConfig();// 存数据保存
    }














//============================================================数据的读取 保存 数据的写入
    /*User选择某个槽位之后立即更新 名称*/
    private static void readProfileName(int cur_profile){
        // Reads the name of the slot from S_Pro3Advance.getCurslot(), not of cur_profile, and
        // decodes the stored bytes with S_Files.unicodebyte2String.
        S_Profile.ProfileName = S_Files.unicodebyte2String(S_Pro3Advance.getFileName(S_Pro3Advance.getCurslot()));
        Log.d(TAG,"S_Profile.ProfileName"+ S_Profile.ProfileName);
    }

    /*User选择某个槽位之后立即更新 MapKeyRecord 对应按键映射的更新*/
    private static void readMappings( int cur_profile ){

        MapKeyRecord mpKeyRecord = S_Pro3Advance.getMapKey(S_Pro3Advance.getCurslot());
        // Both branches of the conditional return the current slot's record, so cur_profile does
        // not change which record is read. readSticks, readTriggers, readVibration and
        // readSpecialFeature repeat this pattern.
        MapKeyRecord i_MapKey = (cur_profile == 1) ? S_Pro3Advance.getMapKey(S_Pro3Advance.getCurslot()) : mpKeyRecord;

        //从MapKEY结构体中取值 得到按键的基本映射
        List<S_Mappings> s_Mappings = getS_Mappings(i_MapKey);
        for(int i =0;i<s_Mappings.size();i++){
            Log.d("readMapping","type:"+ s_Mappings.get(i).type+"---mapping:"+s_Mappings.get(i).mapping);
        }
        // The list decoded by getS_Mappings replaces S_KeyMappings.keyMappings as a whole. The
        // loop above only logs each type and mapping pair.
        S_KeyMappings.keyMappings = s_Mappings;
    }

    /*User选择某个槽位之后立即更新*/
    //摇杆
    private static void readSticks( int cur_profile){
        JoyRecord joyRecord = S_Pro3Advance.getJoy(S_Pro3Advance.getCurslot());
        JoyRecord now_joyRecord = (cur_profile == 1) ? S_Pro3Advance.getJoy(S_Pro3Advance.getCurslot()) : joyRecord;

        int l_start_value = 0;
        int l_end_value = 0;
        int r_start_value = 0;
        int r_end_value = 0;
        // getS_Sticks must return at least four values, read as left start, left end, right start
        // and right end. Indexes 0 to 3 throw if the array is shorter.
        int ss[] = getS_Sticks(now_joyRecord);//转换成我们想要的数据
        l_start_value = ss[0];
        // Each of the four values is capped at 128 before it reaches S_Sticks. For example, 200
        // becomes 128, while 128 and below pass unchanged; there is no lower bound.
        if(l_start_value > 128 ){
            S_Sticks.l_start_value = 128;
        }else{
            S_Sticks.l_start_value = l_start_value;
        }

        l_end_value = ss[1];
        if(l_end_value > 128 ){
            S_Sticks.l_end_value = 128;
        }else{
            S_Sticks.l_end_value = l_end_value;
        }

        r_start_value = ss[2];
        if(r_start_value > 128 ){
            S_Sticks.r_start_value = 128;
        }else{
            S_Sticks.r_start_value = r_start_value;
        }

        r_end_value = ss[3];
        if(r_end_value > 128 ){
            S_Sticks.r_end_value = 128;
        }else{
            S_Sticks.r_end_value = r_end_value;
        }
    }
    /*User选择某个槽位之后立即更新*/
    //扳机
    private static void readTriggers(int cur_profile){
        TriggerRecord triggerRecord = S_Pro3Advance.getTrigger(S_Pro3Advance.getCurslot());
        TriggerRecord now_triggerRecord = (cur_profile == 1) ? S_Pro3Advance.getTrigger(S_Pro3Advance.getCurslot()) : triggerRecord;
        // Unlike the stick values, trigger values from getS_Triggers are copied without a cap, in
        // the order left start, left end, right start, right end.
        int at[] = getS_Triggers(now_triggerRecord);

        S_Triggers.l_start_value = at[0];
        S_Triggers.l_end_value = at[1];
        S_Triggers.r_start_value = at[2];
        S_Triggers.r_end_value = at[3];
    }
    /*User选择某个槽位之后立即更新*/
    //震动
    private static void readVibration(int cur_profile){
        RumbleRecord rumbleRecord = S_Pro3Advance.getRumble(S_Pro3Advance.getCurslot());
        RumbleRecord now_rumbleRecord = (cur_profile == 1) ? S_Pro3Advance.getRumble(S_Pro3Advance.getCurslot()) : rumbleRecord;
        // Index 0 is stored as the left motor value and index 1 as the right one.
        float v[] = getS_Vibration(now_rumbleRecord);
        S_Vibration.l_value = v[0];
        S_Vibration.r_value = v[1];
    }
    /*User选择某个槽位之后立即更新*/
    //特殊功能
    private static void readSpecialFeature(int cur_profile){
        //特殊设置读取
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = S_Pro3Advance.getSpecialRecord(S_Pro3Advance.getCurslot());
        JoyTriggerSpecialRecord now_joyTriggerSpecialRecord = (cur_profile == 1) ? S_Pro3Advance.getSpecialRecord(S_Pro3Advance.getCurslot()) : joyTriggerSpecialRecord;
        // getS_SpecialFeature must return at least 13 flags. Indexes 0 to 12 are spread over
        // S_Sticks, S_Triggers and S_Vibration, so any change to that order needs matching changes
        // to these assignments.
        boolean b[] = getS_SpecialFeature(now_joyTriggerSpecialRecord);
        S_Sticks.is_Lx_Filp = b[0];
        S_Sticks.is_Ly_Filp = b[1];
        S_Sticks.is_Rx_Filp = b[2];
        S_Sticks.is_Ry_Filp = b[3];
        S_Sticks.isLR_Filp = b[4];
        S_Triggers.isLR_Filp = b[5];
        S_Sticks.isDpad_Filp = b[6];
        S_Sticks.isRS_Trigger_Filp = b[7];
        S_Vibration.isMotionSensitivity = b[8];
        S_Sticks.DeadZore = b[9];
        S_Sticks.Four = b[10];
        S_Vibration.isTrigger = b[11];
        S_Vibration.isVibration = b[12];
    }












    /*将宏从FW读取出来,阅读后保存即可*/
    private static void readMacros(int cur_profile){

        // Walks the current slot's macro header table and step table together. For each j below
        // getTotalCnt, header j and step record j describe the same macro.
        Macro_Pro3_Struct mRecord = S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());
        Macro_Struct macro_struct = S_Pro3Advance.getMacro_Struct(S_Pro3Advance.getCurslot());
        /*宏数据 第一层循环*/
        for (int j = 0; j < mRecord.getTotalCnt(); j++) {
            // One S_NewMacrosData is built per macro, with the header fields copied one to one and
            // the name decoded from its bytes.
            S_NewMacrosData s_newMacrosData = new S_NewMacrosData();
            s_newMacrosData.filename = S_Files.unicodebyte2String(mRecord.getMacroRecrod()[j].getFileName());
            s_newMacrosData.gamepad_mode = mRecord.getMacroRecrod()[j].getGamepadMode();
            s_newMacrosData.special_flag = mRecord.getMacroRecrod()[j].getSpecialFlag();
            s_newMacrosData.max_steps = mRecord.getMacroRecrod()[j].getMaxSteps();
            s_newMacrosData.offset = mRecord.getMacroRecrod()[j].getOffset();
            s_newMacrosData.key_map = mRecord.getMacroRecrod()[j].getKeyMap();
            s_newMacrosData.cycles_num = mRecord.getMacroRecrod()[j].getCyclesNum();
            s_newMacrosData.interval_ms = mRecord.getMacroRecrod()[j].getIntervalMs();

            // These are the recorded steps of macro j, taken from the Macro_Struct at the same
            // index as the header.
            MacroDatas[] msd = macro_struct.getRecord_macros()[j].getMacroDatas();
            // The baseline starts empty, so the first step of every macro reports a Down event for
            // each key held in it.
            ArrayList<NewMacros.MacrosMapKey> newMacrosMapKeys = new ArrayList<>();
            // Every entry of the step array is converted, because the loop bound is msd.length
            // rather than the header's max_steps.
            for (int i = 0; i < msd.length; i++) {
                ArrayList<NewMacros.MacrosMapKey> macrosMapKeys = new ArrayList<>();
                NewMacrosJoyMapKey joyMapKey = new NewMacrosJoyMapKey();
                // Each converted step carries its own time from getMsTimes and, below, only the
                // keys that changed since the previous step.
                joyMapKey.timers.add(msd[i].getMsTimes());
                // The held set is rebuilt from scratch for every step: button bits first, then
                // trigger codes, then left and right stick codes.
                macrosMapKeys = getMacroKeyMaps(msd[i].getKeys());
                addTrigger(macrosMapKeys, msd[i].getTriggerValue());
                addLeftSticks(macrosMapKeys,msd[i].getLeftJoy());
                addRightSticks(macrosMapKeys,msd[i].getRightJoy());
                joyMapKey.newMacrosMapKeys = compareKeys(macrosMapKeys, newMacrosMapKeys);
                s_newMacrosData.newMacrosJoyMapKeyArrayList.add(joyMapKey);
                // The held set of this step becomes the baseline for the next step's comparison.
                newMacrosMapKeys = macrosMapKeys;
            }
            // Appends to the shared S_NewMacros list without clearing it first, so running this
            // twice adds the same macros twice.
            S_NewMacros.s_newMacrosDataArrayList.add(s_newMacrosData);
        }
    }
    /*提取不同的键值*/
    private static ArrayList<NewMacrosJoyMapKey.NewMacrosMapKey> compareKeys(ArrayList<NewMacros.MacrosMapKey> newKeys,
                                                                             ArrayList<NewMacros.MacrosMapKey> preKeys) {
        // For each key in a fixed order, emits *_Down when it is in newKeys but not in preKeys,
        // and *_Up in the reverse case. Keys in both lists or in neither emit nothing. Example:
        // preKeys [A, L2] and newKeys [A, B] give [B_Down, L2_Up]. The output follows this
        // checking order, not the order of the input lists.
        ArrayList<NewMacrosJoyMapKey.NewMacrosMapKey> keys = new ArrayList<>();
        // Membership is tested with List.contains, so a key listed twice in either list counts the
        // same as once.
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_A)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_A_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_B)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_B_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_X)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_X_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Y)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Y_Up);
        }

        // D-pad directions are handled as four independent keys, so Up and Left held together each
        // produce their own event.
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Up)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Up_Up);
        }

        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Down)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Down_Up);
        }

        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Left)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Left_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Right)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Right_Up);
        }

        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Select)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Select_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_Start)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_Start_Up);
        }

        // L2 and R2 can enter the held set from the button bitmask or from addTrigger. contains
        // treats both sources alike, so a trigger held through either source gives exactly one
        // Down.
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L1)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L1_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L2)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L2_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_L3)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_L3_Up);
        }

        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R1)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R1_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R2)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R2_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_R3)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_R3_Up);
        }


        // Stick directions arrive as pseudo-keys from addLeftSticks and addRightSticks, and a
        // diagonal sets two of them. For example, a left-stick change from 0x0000 to 0x007F only
        // emits LLeft_Up.
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LUp)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LUp_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LDown)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LDown_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LLeft)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LLeft_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_LRight)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_LRight_Up);
        }


        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RUp)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RUp_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RDown)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RDown_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RLeft)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RLeft_Up);
        }
        if (newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight) && !preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Down);
        }
        if (!newKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight) && preKeys.contains(NewMacros.MacrosMapKey.MacrosMapKey_RRight)) {
            keys.add(NewMacrosJoyMapKey.NewMacrosMapKey.MacrosMapKey_RRight_Up);
        }

        // An empty result means the step held exactly the same keys as the step before it.
        return keys;
    }

    /**
     * Recognises exactly eight codes, each matched with ==. 0x007F, 0xFF7F, 0x7F00 and 0x7FFF each
     * add one direction, and 0x0000, 0x00FF, 0xFF00 and 0xFFFF each add two. Any other value, such
     * as 0x7F7F, adds nothing.
     */
    private static void addRightSticks(ArrayList<NewMacros.MacrosMapKey> newMacrosMapKeys,int joyValue){
        if (joyValue == 0x007F) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        if (joyValue == 0xFF7F) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
        if (joyValue == 0x7F00) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
        }
        if (joyValue == 0x7FFF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
        }
        // A step whose stick field is 0x0000, as in the zeroed steps the slot builders create,
        // therefore reports right-stick left and up as held.
        if (joyValue == 0x0000) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        if (joyValue == 0x00FF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RUp);
        }
        if (joyValue == 0xFF00) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RLeft);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
        if (joyValue == 0xFFFF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RRight);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_RDown);
        }
    }

    /**
     * Uses the same eight codes and the same pairings as addRightSticks, but adds the left-stick
     * keys.
     */
    private static void addLeftSticks(ArrayList<NewMacros.MacrosMapKey> newMacrosMapKeys,int joyValue){
        if (joyValue == 0x007F) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (joyValue == 0xFF7F) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
        if (joyValue == 0x7F00) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
        }
        if (joyValue == 0x7FFF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
        }
        if (joyValue == 0x0000) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (joyValue == 0x00FF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LUp);
        }
        if (joyValue == 0xFF00) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LLeft);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
        if (joyValue == 0xFFFF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LRight);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_LDown);
        }
    }
    /**
     * 0xFFFF adds both L2 and R2, 0xFF00 adds only L2 and 0x00FF adds only R2. Any other value,
     * including 0, adds neither. If the button bitmask already set these keys, they appear twice
     * in the list.
     */
    private static void addTrigger(ArrayList<NewMacros.MacrosMapKey> newMacrosMapKeys,int joyValue){
        if (joyValue == 0xFFFF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
        if (joyValue == 0xFF00) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
        }
        if (joyValue == 0x00FF) {
            newMacrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
    }


    /**
     * Tests each KeyMap bit against keyValue independently, so several keys can be held at once.
     * For example, KeyMap_A | KeyMap_Start yields [A, Start]. Keys come out in checking order, and
     * 0 yields an empty list.
     */
    private static ArrayList<NewMacros.MacrosMapKey> getMacroKeyMaps(int keyValue){
        ArrayList<NewMacros.MacrosMapKey> macrosMapKeys = new ArrayList<>();

        if ((KeyMap.KeyMap_A & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_A);
        }
        if ((KeyMap.KeyMap_B & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_B);
        }
        if ((KeyMap.KeyMap_X & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_X);
        }
        if ((KeyMap.KeyMap_Y & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Y);
        }
        if ((KeyMap.KeyMap_Up & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Up);
        }
        if ((KeyMap.KeyMap_Down & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Down);
        }
        if ((KeyMap.KeyMap_Left & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Left);
        }
        if ((KeyMap.KeyMap_Right & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Right);
        }
        if ((KeyMap.KeyMap_Select & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Select);
        }
        if ((KeyMap.KeyMap_Start & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_Start);
        }

        if ((KeyMap.KeyMap_L1 & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_L1);
        }
        if ((KeyMap.KeyMap_L2 & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_L2);
        }
        if ((KeyMap.KeyMap_L3 & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_L3);
        }

        if ((KeyMap.KeyMap_R1 & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_R1);
        }
        if ((KeyMap.KeyMap_R2 & keyValue) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_R2);
        }
        if ((keyValue & KeyMap.KeyMap_R3) > 0 ) {
            macrosMapKeys.add(NewMacros.MacrosMapKey.MacrosMapKey_R3);
        }

        return macrosMapKeys;
    }











//=========================================================================================///

    public static void PrepareWrite(int cur_profile) {

        // MAX and NONE are rejected here. The mode check that follows skips saving in the three
        // unsupported modes.
        if (getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG,"上一次是空值 不能保存 ");
            return;
        }

        if (!isSupportMODE()) {
            Log.d(TAG,"不支持的模式");
            return;
        }
        // The shared Const.m_isshow flag is set to 1 only after both checks above pass, and before
        // any record is written.
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
        // The seven writers below only replace records of the current slot in S_Pro3Advance.
        // Nothing in this sequence calls HIDChannel.
        writeProfile(cur_profile);
        writeMappings(cur_profile);
        writeSticks(cur_profile);
        writeTriggers(cur_profile);
        writeVibration(cur_profile);
        writeSpecialFeature(cur_profile);
        wirteMacros(cur_profile);
    }

    /*1.名称*/
    public static void writeProfile(int cur_profile){
        // Takes the name from S_Profile.ProfileName, the field readProfileName fills, and stores
        // it in the current slot. The cur_profile parameter is not used.
        byte[] temp_name = S_Files.string2byte(S_Profile.ProfileName);
        Log.d(TAG,"S_Profile.ProfileName"+ S_Profile.ProfileName);
        S_Pro3Advance.setFileName(S_Pro3Advance.getCurslot(), temp_name);
    }
    /*映射的读取保存数据*/
    public static void writeMappings(int cur_profile){
        //写入映射
        Log.d(TAG,"S_Pro3Advance.getCurslot():"+ S_Pro3Advance.getCurslot());
        // Edits the slot's existing MapKeyRecord in place: its flag and key table are replaced,
        // its MapKeyT object is kept, and the same object is stored back.
        MapKeyRecord mapKeyRecordToWrite = S_Pro3Advance.getMapKey(S_Pro3Advance.getCurslot());

        mapKeyRecordToWrite.setFlag(flag_enable);
        // The key table here comes from getMappings, whereas createFile, resetFile and deleteFile
        // use getMappings_temp.
        long[] mappings_temp = getMappings();
        mapKeyRecordToWrite.getMode().setKey(mappings_temp);
        S_Pro3Advance.setMapKey(S_Pro3Advance.getCurslot(), mapKeyRecordToWrite);
    }




    /*1.摇杆的读取保存数据*/
    public static void writeSticks( int cur_profile){
//         写入摇杆
        JoyRecord joyRecordToWrite = getSticks();
        // Replaces the current slot's JoyRecord with the record returned by getSticks, whatever
        // cur_profile holds.
        S_Pro3Advance.setJoy(S_Pro3Advance.getCurslot(), joyRecordToWrite);
    }
    /*2.扳机的读取保存数据*/
    public static void writeTriggers( int cur_profile){
         //写入扳机
        TriggerRecord triggerRecordToWrite = getTriggers();
        // Replaces the current slot's TriggerRecord with the record returned by getTriggers.
        S_Pro3Advance.setTrigger(S_Pro3Advance.getCurslot(), triggerRecordToWrite);
    }
    /*3.震动的读取保存数据*/
    public static void writeVibration( int cur_profile){
        // 写入震动
        RumbleRecord rumbleRecord = getVibration();
        // Stores the getVibration record, the same source resetFile and deleteFile use for rumble.
        S_Pro3Advance.setRumble(S_Pro3Advance.getCurslot(), rumbleRecord);
    }
    /*4.特殊功能的读取保存数据*/
    public static void writeSpecialFeature(int cur_profile){
        // Replaces the current slot's special-feature record with the one built by
        // getSpecialFeature.
        JoyTriggerSpecialRecord specialRecord = getSpecialFeature();
        S_Pro3Advance.setSpecialRecord(S_Pro3Advance.getCurslot(),specialRecord);
    }
    /*5.宏录制数据的读取保存*/
    public static void wirteMacros(int cur_profile){
        // 宏录制
        Macro_Pro3_Struct pro3_struct = getPro3Macros();
        // The macro header table and the step table are replaced in the same call, because
        // readMacros pairs header j with step record j.
        S_Pro3Advance.setMacroPro3Recrod(S_Pro3Advance.getCurslot(), pro3_struct);
        Macro_Struct macro_struct = getPro3MacrosStruct();
        S_Pro3Advance.setMacroStruct(S_Pro3Advance.getCurslot(), macro_struct);
    }

}
