/*
 * Moves per-slot controller settings between the S_Ultimate3XboxAdvance storage structure and the
 * static UI holders S_KeyMappings, S_Sticks, S_Triggers, S_Vibration and S_Sensor, with
 * BasicAdvanceUI converting records to and from UI values. PrepareRefreshUI selects a slot and
 * then runs the read methods; PrepareWrite gathers UI values back into that slot's records.
 * createFile, resetFile and deleteFile fill a slot with fresh default records for key map, dead
 * zone, rumble, special features and six-axis; resetFile and deleteFile then push the whole
 * configuration to the controller through HIDChannel. The read methods and the record write
 * methods address the slot returned by getCurslot(), not their index argument, so the current slot
 * must be set before they run.
 */
package com.torlarel.advanceandroidv2.gamepad;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.DeadZone_3E;
import com.torlarel.advanceandroidv2.mode.structure.JoyTriggerSpecialRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyRecord;
import com.torlarel.advanceandroidv2.mode.structure.MapKeyT;
import com.torlarel.advanceandroidv2.mode.structure.RumbleRecord;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.mode.structure.SixAxis;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import java.util.List;

/**
 * UI层，负责在存储结构与界面数据之间读写各槽的配置
 */
public class Ultimate3XboxAdvanceUI {

    private static final String TAG = "Ultimate3XboxAdvanceUI";
    /**
     * Marker value stored in the slot flag and in each record's flag to mark it as holding data;
     * readSticks and readSensor compare record flags against it and fall back to defaults on any
     * other value.
     */
    public static long flag_enable= 0x20200911;

    //获取到当前在哪一个槽
    public static CONFIG_SLOT_STATE_SWIFT getCurrentProfile() {
        // Maps the stored slot number to the enum constant at that position, so 0 gives
        // CONFIG_SLOT_SWIFT_1 and 4 gives CONFIG_SLOT_SWIFT_NONE; a stored number outside 0..4
        // throws ArrayIndexOutOfBoundsException.
        return CONFIG_SLOT_STATE_SWIFT.values()[S_Ultimate3XboxAdvance.getCurslot()];
    }


    //清除文件
    public static void deleteFile(int index) {
        // A zero slot flag marks the slot as empty; the records below are replaced with default
        // contents as well, so later reads of this slot see defaults rather than the deleted
        // settings.
        S_Ultimate3XboxAdvance.setFlag(index, 0);

        //MapKeyRecord
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(0x00);
        MapKeyT mode = new MapKeyT();
        // Key mapping starts from BasicAdvanceUI's default mapping table, the same source
        // createFile and resetFile use.
        long[] reset_temp = BasicAdvanceUI.getMappings_temp();
        mode.setKey(reset_temp);
        mapKeyRecord.setMode(mode);
        S_Ultimate3XboxAdvance.setMapKey(index, mapKeyRecord);

        //DeadZone_3E
        DeadZone_3E deadZone_3E = new DeadZone_3E();
        deadZone_3E.setFlag(0x00);
        deadZone_3E.setJoyCurve1(new byte[]{});
        deadZone_3E.setJoyCurve2(new byte[]{});
        deadZone_3E.setJoyCurve3(new byte[]{});
        deadZone_3E.setJoyCurve4(new byte[]{});
        deadZone_3E.setJoyFilterLev(new byte[]{2, 2});
        deadZone_3E.setTriggerUp(new long[]{0, 0});
        // Default trigger range covers the full 0..255 span on both sides: start 0 and end 255 for
        // left and right.
        deadZone_3E.setTriggerDown(new long[]{255, 255});
        deadZone_3E.setJoyshare(0x00);
        S_Ultimate3XboxAdvance.setDeadZone(index, deadZone_3E);

        //RumbleRecord
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        rumbleRecord.setZoomOut(new float[]{5, 5, 5, 5});
        rumbleRecord.setType((long) 0x00);
        S_Ultimate3XboxAdvance.setVibration(index, rumbleRecord);


        //JoyTriggerSpecialRecord
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(0x00);
        joyTriggerSpecialRecord.setFeatrue(0x00);
        S_Ultimate3XboxAdvance.setSpecialRecord(index, joyTriggerSpecialRecord);


        //SixAxis
        SixAxis sixAixs = new SixAxis();
        sixAixs.setFlag(0x00);
        sixAixs.setKeyMap(0x00);
        sixAixs.setTriggerMode(1);//default
        sixAixs.setSensitivity(5);//default 5
        sixAixs.setDeadCompenSate(30);//default 30
        sixAixs.setMappingType(1);
        S_Ultimate3XboxAdvance.setSensor(index, sixAixs);

        //写入手柄
        HIDChannel.write3XboxCustomConfig();
    }

    //创建文件
    public static void createFile(int index) {
        Log.d(TAG, "index:" + index);
        // Marks the slot as in use before its records are filled; the records are only stored
        // locally, and nothing is sent to the controller here.
        S_Ultimate3XboxAdvance.setFlag(index, flag_enable);
        //file name
        String fileName = StringUtil.getProfile() + " " + (index + 1);
        byte[] fileNameBuffer = S_Files.string2byte(fileName);
        Log.d(TAG, "name" + fileName);
        S_Ultimate3XboxAdvance.setFileName(index, fileNameBuffer);

        //MapKeyRecord
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);
        MapKeyT mode = new MapKeyT();
        long[] reset_temp = BasicAdvanceUI.getMappings_temp();
        mode.setKey(reset_temp);
        mapKeyRecord.setMode(mode);
        S_Ultimate3XboxAdvance.setMapKey(index, mapKeyRecord);

        //DeadZone_3E
        DeadZone_3E deadZone_3E = new DeadZone_3E();
        deadZone_3E.setFlag(flag_enable);
        deadZone_3E.setJoyCurve1(new byte[]{});
        deadZone_3E.setJoyCurve2(new byte[]{});
        deadZone_3E.setJoyCurve3(new byte[]{});
        deadZone_3E.setJoyCurve4(new byte[]{});
        deadZone_3E.setJoyFilterLev(new byte[]{2, 2});
        deadZone_3E.setTriggerUp(new long[]{0, 0});
        deadZone_3E.setTriggerDown(new long[]{255, 255});
        deadZone_3E.setJoyshare(0x00);
        S_Ultimate3XboxAdvance.setDeadZone(index, deadZone_3E);

        //RumbleRecord
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        rumbleRecord.setZoomOut(new float[]{5, 5, 5, 5});
        rumbleRecord.setType((long) 0x00);
        S_Ultimate3XboxAdvance.setVibration(index, rumbleRecord);


        //JoyTriggerSpecialRecord
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable);
        joyTriggerSpecialRecord.setFeatrue(0x00);
        S_Ultimate3XboxAdvance.setSpecialRecord(index, joyTriggerSpecialRecord);

        SixAxis sixAixs = new SixAxis();
        // The six-axis record keeps a zero flag, so readSensor takes its default branch for a new
        // slot; those defaults (sensitivity 4, mode 0) equal these stored values after
        // readSensor's minus-one conversion (5-1 and 1-1).
        sixAixs.setFlag(0x00);
        sixAixs.setKeyMap(0x00);
        sixAixs.setTriggerMode(1);//default
        sixAixs.setSensitivity(5);//default 5
        sixAixs.setDeadCompenSate(30);//default 30
        sixAixs.setMappingType(1);
        S_Ultimate3XboxAdvance.setSensor(index, sixAixs);
    }

    /**
     * 重置指定槽的数据（map deadZone vibration special sensor），并写入手柄
     * @param index 槽序号
     * @param key
     */
    public static void resetFile(int index, String key) {
        // Restores the same defaults as createFile but keeps the slot's existing file name, then
        // sends the configuration to the controller at the end.
        S_Ultimate3XboxAdvance.setFlag(index, flag_enable);
        //MapKeyRecord
        MapKeyRecord mapKeyRecord = new MapKeyRecord();
        mapKeyRecord.setFlag(flag_enable);

        MapKeyT mode = new MapKeyT();
        long[] reset_temp = BasicAdvanceUI.getMappings_temp();
        mode.setKey(reset_temp);
        mapKeyRecord.setMode(mode);
        S_Ultimate3XboxAdvance.setMapKey(index, mapKeyRecord);

        //DeadZone_3E
        DeadZone_3E deadZone_3E = new DeadZone_3E();
        deadZone_3E.setFlag(flag_enable);
        deadZone_3E.setJoyCurve1(new byte[]{});
        deadZone_3E.setJoyCurve2(new byte[]{});
        deadZone_3E.setJoyCurve3(new byte[]{});
        deadZone_3E.setJoyCurve4(new byte[]{});
        deadZone_3E.setJoyFilterLev(new byte[]{2, 2});
        deadZone_3E.setTriggerUp(new long[]{0, 0});
        deadZone_3E.setTriggerDown(new long[]{255, 255});
        deadZone_3E.setJoyshare(0x00);

        S_Ultimate3XboxAdvance.setDeadZone(index, deadZone_3E);

        //RumbleRecord
        RumbleRecord rumbleRecord = new RumbleRecord();
        rumbleRecord.setFlag(flag_enable);
        rumbleRecord.setZoomOut(new float[]{5, 5, 5, 5});
        rumbleRecord.setType((long) 0x00);
        S_Ultimate3XboxAdvance.setVibration(index, rumbleRecord);


        //JoyTriggerSpecialRecord
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = new JoyTriggerSpecialRecord();
        joyTriggerSpecialRecord.setFlag(flag_enable);
        joyTriggerSpecialRecord.setFeatrue(0x00);
        S_Ultimate3XboxAdvance.setSpecialRecord(index, joyTriggerSpecialRecord);


        //SixAxis
        SixAxis sixAixs = new SixAxis();
        sixAixs.setFlag(0x00);
        sixAixs.setKeyMap(0x00);
        sixAixs.setTriggerMode(1);//default
        sixAixs.setSensitivity(5);//default 5
        sixAixs.setDeadCompenSate(30);//default 30
        sixAixs.setMappingType(1);
        S_Ultimate3XboxAdvance.setSensor(index, sixAixs);
        HIDChannel.write3XboxCustomConfig();
    }

    //切换到指定槽并读取其数据
    public static void PrepareRefreshUI(int index) {
        Log.d(TAG, "" + index);
        // Must run first: every read method below reads from getCurslot(), so without this they
        // would load the previously selected slot's data into the UI.
        S_Ultimate3XboxAdvance.setCurslot(index);
        readMappings(index);
        readSticks(index);
        readTriggers(index);
        readVibration(index);
        readSpecialFeature(index);
        readSensor(index);
    }


    //映射以及重要结构赋值
    private static void readMappings(int index) {
        // The record comes from the current slot set by PrepareRefreshUI; the resulting list
        // replaces S_KeyMappings.keyMappings as a whole.
        List<S_Mappings> mappings = BasicAdvanceUI.getS_Mappings(S_Ultimate3XboxAdvance.getMapKey(S_Ultimate3XboxAdvance.getCurslot()));
        for (int i = 0; i < mappings.size(); i++) {
            Log.d("readMapping", "type:" + mappings.get(i).type + "---mapping:" + mappings.get(i).mapping);
        }
        //赋值这个数据
        S_KeyMappings.keyMappings = mappings;
    }

    //摇杆参数读取
    private static void readSticks(int index) {
        DeadZone_3E deadZone_3E = S_Ultimate3XboxAdvance.getDeadZone(S_Ultimate3XboxAdvance.getCurslot());
        if (index == 1) {
            deadZone_3E = S_Ultimate3XboxAdvance.getDeadZone(S_Ultimate3XboxAdvance.getCurslot());
        }
        // The returned array must hold at least 18 values: indices 0-7 are the four left-stick
        // curve points as x,y pairs, 8-15 the four right-stick points, and 16-17 the left and
        // right filter levels.
        int[] sticks = BasicAdvanceUI.get3E_Sticks(deadZone_3E);
        //LeftStick
        S_Sticks.lx_1 = sticks[0];
        S_Sticks.ly_1 = sticks[1];
        //startStickCurve_2
        S_Sticks.lx_2 = sticks[2];
        S_Sticks.ly_2 = sticks[3];
        //startStickCurve_3
        S_Sticks.lx_3 = sticks[4];
        S_Sticks.ly_3 = sticks[5];
        //startStickCurve_4
        S_Sticks.lx_4 = sticks[6];
        S_Sticks.ly_4 = sticks[7];
        //RightStick
        S_Sticks.rx_1 = sticks[8];
        S_Sticks.ry_1 = sticks[9];
        //startStickCurve_2
        S_Sticks.rx_2 = sticks[10];
        S_Sticks.ry_2 = sticks[11];
        //startStickCurve_3
        S_Sticks.rx_3 = sticks[12];
        S_Sticks.ry_3 = sticks[13];
        //startStickCurve_4
        S_Sticks.rx_4 = sticks[14];
        S_Sticks.ry_4 = sticks[15];
        //joyFilter
        S_Sticks.left_jitter = sticks[16];
        S_Sticks.right_jitter = sticks[17];
        // Joystick sharing is only taken from the record when its flag equals flag_enable; a
        // record from a cleared slot (flag 0) always reads as 0.
        if (deadZone_3E.getFlag() != flag_enable) {
            S_Sticks.joyShare = 0;
        } else {
            S_Sticks.joyShare = (int) deadZone_3E.getJoyshare();
        }
    }

    //扳机参数读取
    private static void readTriggers(int index) {
        DeadZone_3E deadZone_3E = S_Ultimate3XboxAdvance.getDeadZone(S_Ultimate3XboxAdvance.getCurslot());
        if (index == 1) {
            deadZone_3E = S_Ultimate3XboxAdvance.getDeadZone(S_Ultimate3XboxAdvance.getCurslot());
        }
        // Expects four values, cast to int: left start, left end, right start, right end.
        long[] triggers = BasicAdvanceUI.get3E_Trigger(deadZone_3E);
        //Trigger value
        S_Triggers.l_start_value = (int) triggers[0];
        S_Triggers.l_end_value = (int) triggers[1];
        S_Triggers.r_start_value = (int) triggers[2];
        S_Triggers.r_end_value = (int) triggers[3];
    }

    //震动参数读取
    private static void readVibration(int index) {
        RumbleRecord rumbleRecord = S_Ultimate3XboxAdvance.getVibration(S_Ultimate3XboxAdvance.getCurslot());
        if (index == 1) {
            rumbleRecord = S_Ultimate3XboxAdvance.getVibration(S_Ultimate3XboxAdvance.getCurslot());
        }
        //rumbleRecord
        float[] vibration_zoom = BasicAdvanceUI.get3Xbox_Vibration(rumbleRecord);
        S_Vibration.l_value = vibration_zoom[0];
        S_Vibration.r_value = vibration_zoom[1];
        S_Vibration.l2_value = vibration_zoom[2];
        S_Vibration.r2_value = vibration_zoom[3];
        // Only a rumble type of exactly 1 turns follow mode on; the default type 0 written by
        // createFile, resetFile and deleteFile reads as off.
        if (rumbleRecord.getType() == 1) {
            S_Vibration.isFollow = true;
        } else {
            S_Vibration.isFollow = false;
        }
    }

    //特殊参数读取
    private static void readSpecialFeature(int index) {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = S_Ultimate3XboxAdvance.getSpecialRecord(S_Ultimate3XboxAdvance.getCurslot());
        Log.d(TAG, "joyTriggerSpecialRecord:" + joyTriggerSpecialRecord.getFeatrue()+"---flag:"+joyTriggerSpecialRecord.getFlag());
        if (index == 1) {
            joyTriggerSpecialRecord = S_Ultimate3XboxAdvance.getSpecialRecord(S_Ultimate3XboxAdvance.getCurslot());
        }
        // Positions in the returned array are fixed: 0-3 flip each stick axis, 4 swaps the sticks,
        // 5 swaps the triggers, 6 flips the D-pad, 9 and 10 set the trigger and vibration
        // switches; positions 7 and 8 are not read here, and the array needs at least 11 entries.
        boolean[] bit = BasicAdvanceUI.get3Xbox_SpecialFeature(joyTriggerSpecialRecord);
        S_Sticks.is_Lx_Filp = bit[0];
        S_Sticks.is_Ly_Filp = bit[1];
        S_Sticks.is_Rx_Filp = bit[2];
        S_Sticks.is_Ry_Filp = bit[3];
        S_Sticks.isLR_Filp = bit[4];
        S_Triggers.isLR_Filp = bit[5];
        S_Sticks.isDpad_Filp = bit[6];
        S_Vibration.isTrigger = bit[9];
        S_Vibration.isVibration = bit[10];
    }

    //六轴参数读取
    private static void readSensor(int index) {
        SixAxis sixAxis = S_Ultimate3XboxAdvance.getSensor(S_Ultimate3XboxAdvance.getCurslot());
        // Records without the flag_enable marker, including those written by createFile, resetFile
        // and deleteFile, load fixed UI defaults instead of their stored fields.
        if (sixAxis.getFlag() != flag_enable) {
            S_Sensor.flag = 0;
            S_Sensor.OpenKey = 0;
            S_Sensor.sensitivity = 4;
            S_Sensor.deadZone = 30;
            S_Sensor.OpenMode = 0;
            S_Sensor.map = 1;
        } else {
            S_Sensor.flag = flag_enable;
            S_Sensor.OpenKey = sixAxis.getKeyMap();

            // Sensitivity and trigger mode are stored one-based but held zero-based in S_Sensor,
            // so a stored sensitivity of 5 shows as 4 and trigger mode 1 as 0; the dead-zone
            // compensation and mapping type are copied unchanged.
            S_Sensor.sensitivity = sixAxis.getSensitivity() - 1;
            S_Sensor.deadZone = sixAxis.getDeadCompenSate();

            S_Sensor.OpenMode = sixAxis.getTriggerMode() - 1;
            S_Sensor.map = sixAxis.getMappingType();
        }
    }

    public static void PrepareWrite(int index) {
        // Ordinals above CONFIG_SLOT_SWIFT_3 are MAX and NONE, which do not name a real slot, so
        // nothing is saved for them.
        if (getCurrentProfile().ordinal() > CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3.ordinal()) {
            Log.d(TAG,"上一次是空值 不能保存 ");
            return;
        } else {
            // Set before the writes run; the writes change only the local structure, and nothing
            // here sends it to the controller.
            Const.m_isshow = 1;
            writeMappings(index);
            writeDeadZone(index);
            writeVibration(index);
            writeSpecialFeature(index);
            writeSensor(index);
        }
    }

    //按键映射写入
    public static void writeMappings(int index) {
        Log.d(TAG, "S_Ultimate3XboxAdvance.getCurslot():" + S_Ultimate3XboxAdvance.getCurslot());
        // Updates the existing record in place and replaces only its key array, so the record is
        // expected to already carry a mode object from createFile or resetFile.
        MapKeyRecord mapKeyRecord = S_Ultimate3XboxAdvance.getMapKey(S_Ultimate3XboxAdvance.getCurslot());
        mapKeyRecord.setFlag(flag_enable);
        long[] list = BasicAdvanceUI.getMappings();
        mapKeyRecord.getMode().setKey(list);
        S_Ultimate3XboxAdvance.setMapKey(S_Ultimate3XboxAdvance.getCurslot(), mapKeyRecord);
    }

    //downup 参数写入
    public static void writeStartStop(int write) {
        // Stores the value directly in S_Ultimate3XboxAdvance with no slot and no conversion.
        S_Ultimate3XboxAdvance.setdownup(write);
    }

    //rate 参数写入
    public static void writerate(int write) {
        S_Ultimate3XboxAdvance.setrate(write);
    }

    //摇杆扳机数据写入
    public static void writeDeadZone(int index) {
        // BasicAdvanceUI builds a whole new dead-zone record from the current UI stick and trigger
        // values, replacing the slot's record rather than merging with it.
        DeadZone_3E deadZone_3E = BasicAdvanceUI.getDeadZone();
        S_Ultimate3XboxAdvance.setDeadZone(S_Ultimate3XboxAdvance.getCurslot(), deadZone_3E);
    }

    //震动强度写入
    public static void writeVibration(int index) {
        // The rumble record is rebuilt from the UI vibration values and replaces the current
        // slot's record.
        RumbleRecord rumbleRecord = BasicAdvanceUI.get3XboxVibration();
        S_Ultimate3XboxAdvance.setVibration(S_Ultimate3XboxAdvance.getCurslot(), rumbleRecord);
    }

    //特殊参数写入
    public static void writeSpecialFeature(int index) {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = BasicAdvanceUI.get3XboxSpecialFeature();
        S_Ultimate3XboxAdvance.setSpecialRecord(S_Ultimate3XboxAdvance.getCurslot(), joyTriggerSpecialRecord);
    }

    //六轴数据写入
    public static void writeSensor(int index) {
        // The six-axis record is rebuilt from S_Sensor-side UI state and replaces the current
        // slot's record.
        SixAxis sixAixs = BasicAdvanceUI.getSixAixs();
        S_Ultimate3XboxAdvance.setSensor(S_Ultimate3XboxAdvance.getCurslot(), sixAixs);
    }

    /**
     * Constant order is relied on: getCurrentProfile indexes values() by slot number, and
     * PrepareWrite treats any ordinal above CONFIG_SLOT_SWIFT_3 as having no writable slot.
     */
    public enum CONFIG_SLOT_STATE_SWIFT {
        CONFIG_SLOT_SWIFT_1,
        CONFIG_SLOT_SWIFT_2,
        CONFIG_SLOT_SWIFT_3,
        CONFIG_SLOT_SWIFT_MAX,
        CONFIG_SLOT_SWIFT_NONE,
    }

}
