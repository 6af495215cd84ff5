/*
 * Connects the controller's configuration structures in S_Pro2Advance with the static fields that
 * the UI screens read and write. S_Pro2Advance holds two copies of a configuration: a cached one
 * (setX/getX), which HIDChannel.writeCustomConfig sends to the controller, and a temp one
 * (setX_temp/getX_temp), into which entries of the saved Pro2Data list are loaded one at a time.
 * The file methods scan that list, loading each entry into temp until its slot-1 name equals
 * Const.file_now. They then edit, copy, append or remove entries and persist the list through
 * DataSP. The Prepare methods move the current slot's records between either copy and the
 * S_KeyMappings, S_Sticks, S_Triggers, S_Vibration and S_Macros fields.
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.macros.S_Macros;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.JoyRecord;
import com.torlarel.advanceandroidv2.mode.structure.JoyTriggerSpecialRecord;
import com.torlarel.advanceandroidv2.mode.structure.MacroFunRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyT;
import com.torlarel.advanceandroidv2.mode.structure.Pro2Data;
import com.torlarel.advanceandroidv2.mode.structure.RumbleRecord;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.mode.structure.TriggerRecord;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.DataSP;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;

import java.util.List;

/**
 * Every member is static, so all state lives in S_Pro2Advance, Const and the UI holder classes
 * rather than in instances; flag_enable and the record builders such as getMappings, getSticks and
 * getS_Mappings come from BasicAdvanceUI.
 */
public class Pro2AdvanceUI extends BasicAdvanceUI {
    private static final String TAG = "Pro2AdvanceUI";

    public static native boolean isReset(int flags);
    /**
     * 设置Reset状态
     */
    public static native void setReset(int flags);

    public static native void copy_temp();
    /**
     * 是否同步直连的状态
     */
    public static native boolean isSync();

    /**
     * Loads the stored file whose slot-1 name matches Const.file_now into the temp structure. If
     * nothing matches, temp is left holding the last list entry, and with an empty list it keeps
     * whatever it held before.
     */
    public static void getTempFile() {
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();
        for (int i = 0; i < pro2StructureList.size(); i++) {
            S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
            String name = S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0));
            if (name.equals(Const.file_now)) {
                break;
            }
        }
    }

    /**
     * Fills the temp structure with one set of defaults, repeated for slot indices 0, 1 and 2, and
     * gives all three slots the given name. It then hands the list to savePro2Datas_temp and
     * rebuilds the name lists from it.
     */
    public static void createfile(String fileName) {
        Log.d(TAG, "当前映射的按键");
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();

        byte[] name = S_Files.string2byte(fileName);
        for (int i = 0; i < name.length; i++) {
            Log.d(TAG, "i:" + i + "---name:" + name[i]);
        }
        S_Pro2Advance.setFlag_temp(0, flag_enable);
        S_Pro2Advance.setFlag_temp(1, flag_enable);
        S_Pro2Advance.setFlag_temp(2, flag_enable);
        //默认给个模式
        S_Pro2Advance.setGamepadMode_temp(GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_J_M.ordinal());
        //默认第一个槽位
        S_Pro2Advance.setCurslot_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal());
        //赋予名字
        S_Pro2Advance.setFileName_temp(0, name);
        S_Pro2Advance.setFileName_temp(1, name);
        S_Pro2Advance.setFileName_temp(2, name);

        MacroFunRecord macroFunRecord = new MacroFunRecord();
        macroFunRecord.setFlag(flag_enable);
        // 默认宏个数0
        macroFunRecord.setTotalCnt(0);
        S_Pro2Advance.setMacrofun_temp(0, macroFunRecord);
        S_Pro2Advance.setMacrofun_temp(1, macroFunRecord);
        S_Pro2Advance.setMacrofun_temp(2, macroFunRecord);
        //初始化mapping默认自定义按键
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        mapKeyRecord.setMode(new MapKeyT());
        // The default key table comes from the base class's getMappings_temp, not from the UI's
        // current mappings.
        long[] longs = getMappings_temp();
        mapKeyRecord.getMode().setKey(longs);
        S_Pro2Advance.setMapKey_temp(0, mapKeyRecord);
        S_Pro2Advance.setMapKey_temp(1, mapKeyRecord);
        S_Pro2Advance.setMapKey_temp(2, mapKeyRecord);

        RumbleRecord vib = getVibration();
        S_Pro2Advance.setRumble_temp(0, vib);
        S_Pro2Advance.setRumble_temp(1, vib);
        S_Pro2Advance.setRumble_temp(2, vib);

        //初始化 摇杆
        JoyRecord joyReocrd = new JoyRecord();
        joyReocrd.setFlag(flag_enable);
        joyReocrd.setLeftStartValue(0);
        // Stick ranges default to 0..128, the same ceiling that readSticks clamps to.
        joyReocrd.setLeftEndValue(128);
        joyReocrd.setRightStartValue(0);
        joyReocrd.setRightEndValue(128);
        S_Pro2Advance.setJoy_temp(0, joyReocrd);
        S_Pro2Advance.setJoy_temp(1, joyReocrd);
        S_Pro2Advance.setJoy_temp(2, joyReocrd);

        TriggerRecord triggerReocrd = new TriggerRecord();
        triggerReocrd.setFlag(flag_enable);
        triggerReocrd.setLeftStartValue(0);
        // Trigger ranges default to the full 0..255 span and are not clamped when read back.
        triggerReocrd.setLeftEndValue(255);
        triggerReocrd.setRightStartValue(0);
        triggerReocrd.setRightEndValue(255);
        S_Pro2Advance.setTrigger_temp(0, triggerReocrd);
        S_Pro2Advance.setTrigger_temp(1, triggerReocrd);
        S_Pro2Advance.setTrigger_temp(2, triggerReocrd);

        JoyTriggerSpecialRecord specialReocrd = new JoyTriggerSpecialRecord();
        specialReocrd.setFlag(flag_enable);
        specialReocrd.setFeatrue(0L);
        S_Pro2Advance.setSpecialRecord_temp(0, specialReocrd);
        S_Pro2Advance.setSpecialRecord_temp(1, specialReocrd);
        S_Pro2Advance.setSpecialRecord_temp(2, specialReocrd);
        // The CRC is set only after every field above is written, so it is taken over the final
        // contents; a setter placed below this call would not be reflected in it.
        S_Pro2Advance.setCRC_temp();
        S_Pro2Advance.savePro2Datas_temp(pro2StructureList);
        PrepareRefreshName(pro2StructureList);
    }

    /**
     * 获取当前模式 官方Switch模式还是GamePad模式
     *
     * @return GAMEPAD_MODE_SWIFT
     */
    public static GAMEPAD_MODE_SWIFT getCurrentMode() {
        // The stored mode is used directly as an ordinal index, so a value outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        GAMEPAD_MODE_SWIFT curMode = GAMEPAD_MODE_SWIFT.values()[S_Pro2Advance.getGamepadMode()];
        return curMode;
    }

    /**
     * 当前通道值
     */
    public static CONFIG_SLOT_STATE_SWIFT getCurrentProfile() {
        // The stored slot is used as an ordinal index, so a value outside 0..4 throws
        // ArrayIndexOutOfBoundsException; MAX and NONE are valid here and are rejected later by
        // the Prepare guards.
        CONFIG_SLOT_STATE_SWIFT curSlot = CONFIG_SLOT_STATE_SWIFT.values()[S_Pro2Advance.getCurslot()];
        return curSlot;
    }

    /**
     * 是否支持当前模式
     */
    public static boolean isSupportMODE() {
        // MAC_M, EXTEND_M and NONE are refused; Switch, GAMEPAD_J_M and XINPUT_M pass.
        if (getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_MAC_M || getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_EXTEND_M || getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_NONE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除文件 拿当前文件名称判断 删除
     */
    public static void deleteFile() {
        // The loop has no break, so fileLoca ends at the last matching index. With duplicate names
        // only the last entry is removed, and the list is saved even when nothing matched.
        int fileLoca = -1;
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();
        for (int i = 0; i < pro2StructureList.size(); i++) {
            S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
            String name = S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0));
            if (name.equals(Const.file_now)) {
                fileLoca = i;
            }
        }
        if (fileLoca != -1) {
            pro2StructureList.remove(fileLoca);
        }
        DataSP.saveObject(pro2StructureList);
        S_Pro2Advance.compareName();//检查对应的模式是否有名字
    }

    /**
     * Resets the cached configuration to cleared defaults with flag 0 and sends it to the
     * controller. A stored file is deleted only when the given slot is slot 1.
     */
    public static void  deleteFileName(int curSlot) {

        if (curSlot == CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal()) {
            int fileLoca = -1;
            List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();
            for (int i = 0; i < pro2StructureList.size(); i++) {
                S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
                String name = S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0));
                if (name.equals(Const.file_now)) {
                    fileLoca = i;
                }
            }
            if (fileLoca != -1) {
                pro2StructureList.remove(fileLoca);
            }
            DataSP.saveObject(pro2StructureList);
        }
        // This reset runs for any curSlot value and writes slot index 0 whichever slot was passed
        // in.
        S_Pro2Advance.setFlag(0, 0L);
        //默认给个模式
        S_Pro2Advance.setGamepadMode(GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_J_M.ordinal());
        //默认第一个槽位
        S_Pro2Advance.setCurslot(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal());
        // The name is replaced with a 32-byte zero-filled array.
        S_Pro2Advance.setFileName(0, new byte[32]);

        // 默认宏个数0
        MacroFunRecord macroFunRecord = new MacroFunRecord();
        macroFunRecord.setFlag(0L);
        macroFunRecord.setTotalCnt(0);
        S_Pro2Advance.setMacrofun(0, macroFunRecord);
        //默认自定义按键
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(0L);
        mapKeyRecord.setMode(new MapKeyT());
        long[] longs = getMappings_temp();
        mapKeyRecord.getMode().setKey(longs);
        S_Pro2Advance.setMapKey(0, mapKeyRecord);

        RumbleRecord vib = getVibration();
        // Unlike the other records here, rumble is written at getCurslot(), which is read after
        // setCurslot above has changed it.
        S_Pro2Advance.setRumble(S_Pro2Advance.getCurslot(), vib);
        //摇杆
        JoyRecord joyReocrd = new JoyRecord();
        joyReocrd.setFlag(0L);
        joyReocrd.setLeftStartValue(0);
        joyReocrd.setLeftEndValue(128);
        joyReocrd.setRightStartValue(0);
        joyReocrd.setRightEndValue(128);
        S_Pro2Advance.setJoy(0, joyReocrd);
        //扳机
        TriggerRecord triggerReocrd = new TriggerRecord();
        triggerReocrd.setFlag(0L);
        triggerReocrd.setLeftStartValue(0);
        triggerReocrd.setLeftEndValue(255);
        triggerReocrd.setRightStartValue(0);
        triggerReocrd.setRightEndValue(255);
        S_Pro2Advance.setTrigger(0, triggerReocrd);
        //特殊功能
        JoyTriggerSpecialRecord specialReocrd = new JoyTriggerSpecialRecord();
        specialReocrd.setFlag(0L);
        specialReocrd.setFeatrue(0L);
        S_Pro2Advance.setSpecialRecord(0, specialReocrd);
        //发送数据给手柄
        HIDChannel.writeCustomConfig();
        S_Pro2Advance.compareName();//检查对应的模式是否有名字

    }

    /**
     * 拿出当前临时文件做一份数据 复制到平台文件中  然后保存刷新
     */
    public static void copyPlatFile(String name) {

        // Appends a renamed copy of the file matching Const.file_now to the saved list.
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();
        Log.d(TAG, "copyFilesize:" + pro2StructureList.size());
        // If no entry matches, the loop leaves the last entry in temp, and that entry is the one
        // copied.
        for (int i = 0; i < pro2StructureList.size(); i++) {
            S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
            String filename = S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(0));
            if (filename.equals(Const.file_now)) {
                break;
            }
        }

        // Only slot 1's name is replaced. The CRC is recomputed over the renamed data and the copy
        // is always appended as version 1.
        S_Pro2Advance.setFileName_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal(), S_Files.string2byte(name));
        S_Pro2Advance.setCRC_temp();
        Pro2Data pro2Data = new Pro2Data();
        pro2Data.crc = S_Pro2Advance.getCRC_temp();
        pro2Data.data = S_Pro2Advance.getPro2Structure_temp();
        pro2Data.version = 1;
        pro2StructureList.add(pro2Data);
        DataSP.saveObject(pro2StructureList);
        // The new name is added to the other-names list directly, without rebuilding it through
        // PrepareRefreshName.
        Const.filename_temp.add(name);
    }

    /**
     * 修改文件名称 然后 保存
     */
    public static void renamePlatFile(String name) {


        // Renames the stored file that matches Const.file_now and, when it is also the file on the
        // controller, renames it there too.
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();
        Log.d(TAG, "copyFilesize:" + pro2StructureList.size());
        int location = -1;//匹配文件的索引
        // Stops at the first match, whereas deleteFile takes the last one.
        for (int i = 0; i < pro2StructureList.size(); i++) {
            S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
            byte[] filename_temp = S_Pro2Advance.getFileName_temp(0);
            String filename = S_Files.unicodebyte2String(filename_temp);
            Log.d(TAG, "copyFilesize:" + filename + "---Const.file_now:" + Const.file_now);
            if (filename.equals(Const.file_now)) {
                location = i;
                break;
            }
        }
        if (location != -1) {
            S_Pro2Advance.setFileName_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal(), S_Files.string2byte(name));
            // The stored entry takes its CRC and data from the temp structure after the rename and
            // is marked version 1.
            pro2StructureList.get(location).crc = S_Pro2Advance.getCRC_temp();
            pro2StructureList.get(location).data = S_Pro2Advance.getPro2Structure_temp();
            pro2StructureList.get(location).version = 1;
            DataSP.saveObject(pro2StructureList);
        }
        // When the file being renamed is the one on the device, the device's own name is changed
        // and resent. Otherwise the old name is replaced in the cached list of other names.
        if (Const.filename.equals(Const.file_now)) {
            S_Pro2Advance.setFileName(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal(), S_Files.string2byte(name));
            HIDChannel.writeCustomConfig();
            // Keeping Const.filename in step means a later PrepareRefreshName does not list the
            // new name among the other files.
            Const.filename = name;
        } else {
            if (location != -1) {
                Const.filename_temp.set(Const.filename_temp.indexOf(Const.file_now), name);
            }
        }
    }

    /**
     * 拿出当前临时文件做一份数据 复制原平台文件
     */
    public static void copyFile() {


        // Loads the file matching Const.file_now into temp, or the last entry if none matches,
        // before the native copy_temp call. It then refreshes the UI from the cache, sends the
        // configuration and rebuilds the name lists.
        List<Pro2Data> pro2StructureList = S_Pro2Advance.getList();

        Log.d(TAG, "copyFilesize:" + pro2StructureList.size());
        for (int i = 0; i < pro2StructureList.size(); i++) {

            S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);

            byte[] filename_temp = S_Pro2Advance.getFileName_temp(0);
            Log.d(TAG, "i:" + i + "---Const.file_now:" + Const.file_now);
            if (S_Files.unicodebyte2String(filename_temp).equals(Const.file_now)) {
                break;
            }

        }
        // Runs after the loop so that the matching entry is the one loaded in temp.
        copy_temp();
        PrepareRefreshUI();

        // The configuration is sent before the name lists are rebuilt, and those lists read the
        // cached slot-1 flag and name.
        HIDChannel.writeCustomConfig();
        PrepareRefreshName(pro2StructureList);
    }

    /**
     * 刷新当前文件名和其他文件名列表
     */
    public static void PrepareRefreshName(List<Pro2Data> pro2StructureList) {
        // Both name holders are cleared first, so a file that is no longer in the list or on the
        // controller does not survive the refresh.
        Const.filename_temp.clear();
        Const.filename = "";

        // The current name is filled in only when the cached slot-1 flag equals flag_enable;
        // otherwise it stays empty.
        if (S_Pro2Advance.getFlag(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal()) == flag_enable) {
            Const.filename = S_Files.unicodebyte2String(S_Pro2Advance.getFileName(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal()));
            Log.d(TAG, "hasfilename:" + Const.filename);
        }

        // With a null list only the current name is refreshed. Each scanned entry is loaded into
        // temp, so afterwards temp holds the last entry.
        if (pro2StructureList != null) {
            for (int i = 0; i < pro2StructureList.size(); i++) {
                S_Pro2Advance.setPro2Structure_temp(pro2StructureList.get(i).data);
                for (int j = 0; j < S_Pro2Advance.getFileName_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal()).length; j++) {
                    Log.d(TAG, "index:" + j + "---name:" + S_Pro2Advance.getFileName_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal())[j]);
                }
                String name_temp = S_Files.unicodebyte2String(S_Pro2Advance.getFileName_temp(CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1.ordinal()));
                Log.d(TAG, "name_temp:" + name_temp);
                // Example: current name "A" and stored names "A", "B", "B" give filename "A" and
                // filename_temp ["B", "B"]; equal names are not collapsed.
                if (!Const.filename.equals(name_temp)) {
                    Const.filename_temp.add(name_temp);
                }
            }
        }
    }

    /**
     * 用缓存刷新UI
     */
    public static void PrepareRefreshUI() {
        // Guard: MAX and NONE slots, or an unsupported mode, leave every UI field unchanged.
        CONFIG_SLOT_STATE_SWIFT curSlot = Pro2AdvanceUI.getCurrentProfile();
        if (curSlot.ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "下标不支持 不可以取值 " + curSlot.ordinal());
            return;
        }
        //获取当前模式 如果是不支持的 不允许 拿数据
        if (!Pro2AdvanceUI.isSupportMODE()) {
            Log.d(TAG, "下标不支持 不可以取值1 ");
            return;
        }

        // Argument 0 makes each reader use the cached records for the current slot.
        readMappings(0);

        readSticks(0);

        readTriggers(0);

        readVibration(0);

        readSpecialFeature(0);

        readMacros(0);
    }

    /**
     * 用临时的刷新UI
     */
    public static void PrepareRefreshUItemp() {
        // Same guards as PrepareRefreshUI, but every reader is given 1 so that it takes the temp
        // records.
        CONFIG_SLOT_STATE_SWIFT curSlot = Pro2AdvanceUI.getCurrentProfile();
        if (curSlot.ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "下标不支持 不可以取值 " + curSlot.ordinal());
            return;
        }
        //获取当前模式 如果是不支持的 不允许 拿数据
        if (!Pro2AdvanceUI.isSupportMODE()) {
            Log.d(TAG, "下标不支持 不可以取值1 ");
            return;
        }

        readMappings(1);

        readSticks(1);

        readTriggers(1);

        readVibration(1);

        readSpecialFeature(1);

        readMacros(1);
    }

    /**
     * 读取映射UI islinShi为1时从临时读
     */
    private static void readMappings(int islinShi) {
        // Only the value 1 selects temp; any other value reads the cache. The temp record is also
        // indexed by the cache's getCurslot(), not by a slot stored in temp.
        MapKeyRecord mapKeyRecord = S_Pro2Advance.getMapKey(S_Pro2Advance.getCurslot());
        MapKeyRecord mapKeyRecord_tmp = mapKeyRecord;
        if (islinShi == 1) {
            mapKeyRecord_tmp = S_Pro2Advance.getMapKey_temp(S_Pro2Advance.getCurslot());
        }
        List<S_Mappings> getS_Mappings = getS_Mappings(mapKeyRecord_tmp);
        for (int i = 0; i < getS_Mappings.size(); i++) {
            Log.d("readMapping", "type:" + getS_Mappings.get(i).type + "---mapping:" + getS_Mappings.get(i).mapping);
        }
        // The UI's mapping list is replaced as a whole, not merged.
        S_KeyMappings.keyMappings = getS_Mappings;
    }

    /**
     * 读摇杆
     */
    private static void readSticks(int islinShi) {
        JoyRecord joyRecord = S_Pro2Advance.getJoy(S_Pro2Advance.getCurslot());
        JoyRecord joyRecord_tmp = joyRecord;
        if (islinShi == 1) {

            joyRecord_tmp = S_Pro2Advance.getJoy_temp(S_Pro2Advance.getCurslot());
        }
        // Each value is capped at 128 with no lower bound; for example, a stored left start of 200
        // becomes 128, while 100 stays 100.
        int[] joyRecord_temps = getS_Sticks(joyRecord_tmp);
        //值最大限制为128
        if (joyRecord_temps[0] > 128) {
            S_Sticks.l_start_value = 128;
        } else {
            S_Sticks.l_start_value = joyRecord_temps[0];
        }
        if (joyRecord_temps[1] > 128) {
            S_Sticks.l_end_value = 128;
        } else {
            S_Sticks.l_end_value = joyRecord_temps[1];
        }
        if (joyRecord_temps[2] > 128) {
            S_Sticks.r_start_value = 128;
        } else {
            S_Sticks.r_start_value = joyRecord_temps[2];
        }
        if (joyRecord_temps[3] > 128) {
            S_Sticks.r_end_value = 128;
        } else {
            S_Sticks.r_end_value = joyRecord_temps[3];
        }

    }

    /**
     * 读扳机
     */
    private static void readTriggers(int islinShi) {
        TriggerRecord triggerRecord = S_Pro2Advance.getTrigger(S_Pro2Advance.getCurslot());
        TriggerRecord triggerRecord_tmp = triggerRecord;
        if (islinShi == 1) {
            triggerRecord_tmp = S_Pro2Advance.getTrigger_temp(S_Pro2Advance.getCurslot());
        }
        // Indices 0..3 are left start, left end, right start and right end, copied without
        // clamping.
        int[] triggerRecord_temps = getS_Triggers(triggerRecord_tmp);

        S_Triggers.l_start_value = triggerRecord_temps[0];
        S_Triggers.l_end_value = triggerRecord_temps[1];
        S_Triggers.r_start_value = triggerRecord_temps[2];
        S_Triggers.r_end_value = triggerRecord_temps[3];
    }

    /**
     * 读震动
     */
    private static void readVibration(int islinShi) {

        RumbleRecord rumbleRecord = S_Pro2Advance.getRumble(S_Pro2Advance.getCurslot());
        RumbleRecord rumbleRecord_tmp = rumbleRecord;
        if (islinShi == 1) {
            rumbleRecord_tmp = S_Pro2Advance.getRumble_temp(S_Pro2Advance.getCurslot());
        }
        // Index 0 feeds the left value and index 1 the right value.
        float[] rumbleRecord_temps = getS_Vibration(rumbleRecord_tmp);
        S_Vibration.l_value = rumbleRecord_temps[0];
        S_Vibration.r_value = rumbleRecord_temps[1];
    }

    /**
     * 读官方高级设置
     */
    private static void readSpecialFeature(int islinShi) {

        JoyTriggerSpecialRecord specialRecord = S_Pro2Advance.getSpecialRecord(S_Pro2Advance.getCurslot());
        JoyTriggerSpecialRecord specialRecord_tmp = specialRecord;
        if (islinShi == 1) {
            specialRecord_tmp = S_Pro2Advance.getSpecialRecord_temp(S_Pro2Advance.getCurslot());
        }
        // The 13 flags are assigned by position, so this order must match the array built by
        // getS_SpecialFeature.
        boolean[] specialRecord_temps = getS_SpecialFeature(specialRecord_tmp);
        S_Sticks.is_Lx_Filp = specialRecord_temps[0];
        S_Sticks.is_Ly_Filp = specialRecord_temps[1];
        S_Sticks.is_Rx_Filp = specialRecord_temps[2];
        S_Sticks.is_Ry_Filp = specialRecord_temps[3];
        S_Sticks.isLR_Filp = specialRecord_temps[4];
        S_Triggers.isLR_Filp = specialRecord_temps[5];
        S_Sticks.isDpad_Filp = specialRecord_temps[6];
        S_Sticks.isRS_Trigger_Filp = specialRecord_temps[7];
        S_Vibration.isMotionSensitivity = specialRecord_temps[8];
        S_Sticks.DeadZore = specialRecord_temps[9];
        S_Sticks.Four = specialRecord_temps[10];
        S_Vibration.isTrigger = specialRecord_temps[11];
        S_Vibration.isVibration = specialRecord_temps[12];
    }

    /**
     * 读宏
     */
    private static void readMacros(int islinShi) {
        // The macro list is rebuilt from the selected record and replaces the UI's list outright.
        MacroFunRecord macroFunRecord = S_Pro2Advance.getMacrofun(S_Pro2Advance.getCurslot());
        MacroFunRecord macroFunRecord_temp = macroFunRecord;
        if (islinShi == 1) {
            macroFunRecord_temp = S_Pro2Advance.getMacrofun_temp(S_Pro2Advance.getCurslot());
        }
        S_Macros.macrosDatas = getS_Macros(macroFunRecord_temp);
    }


    /**
     * UI准备写 islinShi为0时写入缓存，否则写入临时
     */
    public static void PrepareWrite(int islinShi) {
        //判断上一次是不是空值
        CONFIG_SLOT_STATE_SWIFT curSlot = Pro2AdvanceUI.getCurrentProfile();
        // MAX and NONE stop the write, as they do in PrepareRefreshUI.
        if (curSlot.ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG, "上一次是空值 不能保存 ");
            return;
        }
        //获取当前模式 如果是不支持的 不允许 写数据
        if (!Pro2AdvanceUI.isSupportMODE()) {
            Log.d(TAG, "不支持的模式");
            return;
        }
        // Each writer takes the current UI values and stores them at the cached slot index, in the
        // cache when islinShi is 0 and in temp for any other value.
        writeMappings(islinShi);
        writeSticks(islinShi);
        writeTriggers(islinShi);
        writeVibration(islinShi);
        writeSpecialFeature(islinShi);
        wirteMacros(islinShi);
    }

    /**
     * 写mapping
     */
    public static void writeMappings(int islinShi) {
        // Unlike the other writers, this starts from the cached record at the current slot, even
        // for a temp write, and overwrites its flag and key table with the UI's mappings.
        Log.d(TAG, "S_Pro2Advance.getCurslot():" + S_Pro2Advance.getCurslot());
        MapKeyRecord mapKeyRecord = S_Pro2Advance.getMapKey(S_Pro2Advance.getCurslot());
        mapKeyRecord.setFlag(flag_enable);
        long[] ints = getMappings();
        mapKeyRecord.getMode().setKey(ints);
        if (islinShi == 0) {

            S_Pro2Advance.setMapKey(S_Pro2Advance.getCurslot(), mapKeyRecord);
        } else {
            S_Pro2Advance.setMapKey_temp(S_Pro2Advance.getCurslot(), mapKeyRecord);
        }
    }

    /**
     * 写摇杆
     */
    private static void writeSticks(int islinShi) {
        // A fresh record built from the UI by getSticks; no clamping is applied on the way back.
        JoyRecord joyRecord = getSticks();
        if (islinShi == 0) {
            S_Pro2Advance.setJoy(S_Pro2Advance.getCurslot(), joyRecord);
        } else {
            S_Pro2Advance.setJoy_temp(S_Pro2Advance.getCurslot(), joyRecord);
        }
    }

    /**
     * 写扳机
     */
    private static void writeTriggers(int islinShi) {
        // getTriggers builds the record from the UI values.
        TriggerRecord triggerRecord = getTriggers();
        if (islinShi == 0) {
            S_Pro2Advance.setTrigger(S_Pro2Advance.getCurslot(), triggerRecord);
        } else {
            S_Pro2Advance.setTrigger_temp(S_Pro2Advance.getCurslot(), triggerRecord);
        }
    }

    /**
     * 写震动
     */
    private static void writeVibration(int islinShi) {
        // getVibration builds the rumble record; createfile and deleteFileName use the same
        // builder for their defaults.
        RumbleRecord rumbleRecord = getVibration();
        if (islinShi == 0) {
            S_Pro2Advance.setRumble(S_Pro2Advance.getCurslot(), rumbleRecord);
        } else {
            S_Pro2Advance.setRumble_temp(S_Pro2Advance.getCurslot(), rumbleRecord);
        }
    }

    /**
     * 写特色
     */
    private static void writeSpecialFeature(int islinShi) {
        // The special-feature flags are packed by getSpecialFeature, the counterpart of the order
        // used in readSpecialFeature.
        JoyTriggerSpecialRecord specialRecord = getSpecialFeature();
        if (islinShi == 0) {
            S_Pro2Advance.setSpecialRecord(S_Pro2Advance.getCurslot(), specialRecord);
        } else {
            S_Pro2Advance.setSpecialRecord_temp(S_Pro2Advance.getCurslot(), specialRecord);
        }
    }

    /**
     * 写宏
     */
    private static void wirteMacros(int islinShi) {
        // getMacros builds the record from the UI's macro data.
        MacroFunRecord macrofun = getMacros();
        //存进去
        if (islinShi == 0) {
            S_Pro2Advance.setMacrofun(S_Pro2Advance.getCurslot(), macrofun);
        } else {
            S_Pro2Advance.setMacrofun_temp(S_Pro2Advance.getCurslot(), macrofun);
        }
    }

    /**
     * 是否为Switch模式（仅限对应设备）
     */
    public static boolean isSwitchMode() {
        // True only when one of the two PIDVID checks holds and the stored mode is Switch; any
        // other device or mode gives false.
        if ((PIDVID.islashen() || PIDVID.isUT2()) && getCurrentMode() == GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stored and sent as ordinals, so reordering or inserting constants changes the meaning of
     * saved mode values.
     */
    public enum GAMEPAD_MODE_SWIFT {
        GAMEPAD_MODE_SWIFT_Switch,
        GAMEPAD_MODE_SWIFT_GAMEPAD_J_M,
        GAMEPAD_MODE_SWIFT_MAC_M,
        GAMEPAD_MODE_SWIFT_XINPUT_M,
        GAMEPAD_MODE_SWIFT_EXTEND_M,
        GAMEPAD_MODE_SWIFT_GAMEPAD_NONE
    }

    /**
     * Ordinals 0..2 are real slots; MAX and NONE make the Prepare methods return without reading
     * or writing.
     */
    public enum CONFIG_SLOT_STATE_SWIFT {
        CONFIG_SLOT_SWIFT_1,
        CONFIG_SLOT_SWIFT_2,
        CONFIG_SLOT_SWIFT_3,
        CONFIG_SLOT_SWIFT_MAX,
        CONFIG_SLOT_SWIFT_NONE
    }

}
