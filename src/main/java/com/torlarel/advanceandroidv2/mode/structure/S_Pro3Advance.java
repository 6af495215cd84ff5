/*
 * Declares native bindings for another controller layout in the same library: slot copy, emptying
 * and deletion, file names, flags, the current slot, load-state queries, crc, and per-slot
 * trigger, joystick, rumble, key map, special and macro records. Unlike S_Pro2Advance, it keeps no
 * stored list and exchanges no whole-configuration byte arrays. The Java helpers only log slot 0's
 * records, or overwrite them with fixed values by reading a record, changing fields and writing it
 * back.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.file.S_Files;

public class S_Pro3Advance {
    private static final String TAG = "S_Pro3Advance";

    static {
        // Loads the same native library as the other structure classes; a repeated load in one
        // class loader does nothing.
        System.loadLibrary("advancelib");
    }

    public native static void copyConfig(int s0, int s1);

    public native static void deleteCurslot(int curslot);

    public native static void emptySLOT();

    public native static byte[] getFileName(int slot);

    public native static int getGamepadMode();

    public native static int getCurslot();

    public native static long getVersion();

    /**
     * The second parameter is a long; setFlagTest passes the int literal 300, which Java widens.
     */
    public native static void setFlag(int slot, long major);

    public native static void setGamepadMode(int gamepadmode);

    public native static void setCurslot(int curslot);

    public native static void setFileName(int slot, byte[] filename);


    public native static long getFlag(int slot);

    public native static int get_Read_cur_Slot();

    public native static boolean isLoadBT2_ALL_SLOT();

    public native static boolean getisLoad_SLOT_1_Done();

    public native static boolean getisLoad_SLOT_2_Done();

    public native static boolean getisLoad_SLOT_3_Done();

    public native static void setSLOTOK();

    public native static int getCRC();


    /**
     * Logs each byte of slot 0's name from this layout's getFileName, then the text decoded by
     * S_Files.unicodebyte2String.
     */
    public static void getFileNameTest() {
        byte[] byteBeen = getFileName(0);
        for (int i = 0; i < byteBeen.length; i++) {
            Log.d(TAG, "getFileNameTest: " + byteBeen[i]);
        }

        Log.d(TAG, "Name: " + S_Files.unicodebyte2String(byteBeen));
    }


    // 设置record 文件类
    public native static void setTrigger(int slot, TriggerRecord triggerRecord);


    public native static void setJoy(int slot, JoyRecord joyRecord);

    /**
     * Reads slot 0's macro record through getMacroPro3Record and logs none of its fields.
     */
    public static void getMacrofunTest() {
        Macro_Pro3_Struct macro_struct = getMacroPro3Record(0);

    }

    public static void getMapKeyTest() {
        MapKeyRecord mapKeyRecord = getMapKey(0);
        Log.d(TAG, "mapKeyRecord.flag: " + mapKeyRecord.flag);

        MapKeyT mapKeyT = mapKeyRecord.mode;
        for (int i = 0; i < mapKeyT.key.length; i++) {
            Log.d(TAG, "Key: " + mapKeyT.key[i]);
        }
    }

    public static void getRumbleTest() {
        RumbleRecord rumbleRecord = getRumble(0);
        Log.d(TAG, "rumbleRecord.flag: " + rumbleRecord.flag);
        Log.d(TAG, "rumbleRecord.zoomOut: " + rumbleRecord.zoomOut[0] + " " + rumbleRecord.zoomOut[1]);
    }

    public static void getJoyTest() {
        JoyRecord joyRecord = getJoy(0);
        Log.d(TAG, "joyRecord.flag: " + joyRecord.flag);
        Log.d(TAG, "joyRecord.leftStartValue: " + joyRecord.leftStartValue);
        Log.d(TAG, "joyRecord.leftEndValue: " + joyRecord.leftEndValue);
        Log.d(TAG, "joyRecord.rightStartValue: " + joyRecord.rightStartValue);
        Log.d(TAG, "joyRecord.rightEndValue: " + joyRecord.rightEndValue);

    }

    public static void getTriggerTest() {
        TriggerRecord triggerRecord = getTrigger(0);
        Log.d(TAG, "triggerRecord.flag: " + triggerRecord.flag);
        Log.d(TAG, "triggerRecord.leftStartValue: " + triggerRecord.leftStartValue);
        Log.d(TAG, "triggerRecord.leftEndValue: " + triggerRecord.leftEndValue);
        Log.d(TAG, "triggerRecord.rightStartValue: " + triggerRecord.rightStartValue);
        Log.d(TAG, "triggerRecord.rightEndValue: " + triggerRecord.rightEndValue);
    }

    public static void getSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        Log.d(TAG, "joyTriggerSpecialRecord.flag: " + joyTriggerSpecialRecord.flag);
        Log.d(TAG, "joyTriggerSpecialRecord.featrue: " + joyTriggerSpecialRecord.featrue);
    }


    /**
     * Calls each set…Test helper in order; together they change slot 0's flag, name and records,
     * as well as the gamepad mode and the current slot in native memory.
     */
    public static void setTest() {
        setFlagTest();
        setGamepadModeTest();
        setCurslotTest();
        setFileNameTest();
        setMacrofunTest();
        setMapKeyTest();
        setRumbleTest();
        setJoyTest();
        setTriggerTest();
        setSpecialRecordTest();

    }

    /*****************************
     * 往c++里面实时设置数据
     */

    public static void setFlagTest() {
        setFlag(0, 300);

    }

    public static void setGamepadModeTest() {
        setGamepadMode(100);
    }

    public static void setCurslotTest() {
        setCurslot(200);
    }

    public static void setFileNameTest() {
        byte[] test = S_Files.string2byte("这是个配置");

        setFileName(0, test);
    }

    /**
     * Macros of this layout go through Macro_Pro3_Struct. Only the flag changes, so the rest of
     * the fetched record is written back as read.
     */
    public static void setMacrofunTest() {
        Macro_Pro3_Struct macro_struct = getMacroPro3Record(0);
        macro_struct.flag = 250L;
        setMacroPro3Recrod(0, macro_struct);
    }

    /**
     * Key i becomes i*100 over the whole key array; for example, key 2 becomes 200.
     */
    public static void setMapKeyTest() {
        MapKeyRecord mapKeyRecord = getMapKey(0);
        mapKeyRecord.flag = 1L;

        MapKeyT mapKeyT = mapKeyRecord.mode;

        for (int i = 0; i < mapKeyT.key.length; i++) {
            mapKeyT.key[i] = i * 100;
        }

        setMapKey(0, mapKeyRecord);
    }

    /**
     * Fetching the record first means only the flag and the two zoomOut values differ when it is
     * written back.
     */
    public static void setRumbleTest() {
        RumbleRecord rumbleRecord = getRumble(0);
        rumbleRecord.flag = 2L;
        rumbleRecord.zoomOut[0] = 3;
        rumbleRecord.zoomOut[1] = 4;
        setRumble(0, rumbleRecord);
    }

    public static void setJoyTest() {
        JoyRecord joyRecord = getJoy(0);
        joyRecord.flag = 3L;
        joyRecord.leftStartValue = 1;
        joyRecord.leftEndValue = 2;
        joyRecord.rightStartValue = 3;
        joyRecord.rightEndValue = 4;
        setJoy(0, joyRecord);
    }

    public static void setTriggerTest() {
        TriggerRecord triggerRecord = getTrigger(0);
        triggerRecord.flag = 4L;
        triggerRecord.leftStartValue = 5;
        triggerRecord.leftEndValue = 6;
        triggerRecord.rightStartValue = 7;
        triggerRecord.rightEndValue = 8;
        setTrigger(0, triggerRecord);
    }

    public static void setSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        joyTriggerSpecialRecord.flag = 5L;
        joyTriggerSpecialRecord.featrue = 11111L;
        setSpecialRecord(0, joyTriggerSpecialRecord);
    }


    /**
     * Two macro shapes are exposed: Macro_Struct through setMacroStruct and getMacro_Struct, and
     * Macro_Pro3_Struct through the Pro3 pair. The helpers in this class use only the Pro3 pair.
     */
    public native static void setMacroStruct(int slot, Macro_Struct macro_struct);

    public native static void setMacroPro3Recrod(int slot, Macro_Pro3_Struct macro_Pro3_RecrodStruct);

    public native static Macro_Struct getMacro_Struct(int slot);

    public native static Macro_Pro3_Struct getMacroPro3Record(int slot);
    
    public native static TriggerRecord getTrigger(int slot);


    public native static JoyRecord getJoy(int slot);


    // 设置record 文件类
    public native static void setRumble(int slot, RumbleRecord rumbleRecord);


    public native static void setSpecialRecord(int slot, JoyTriggerSpecialRecord joyTriggerSpecialRecord);


    public native static void setMapKey(int slot, MapKeyRecord mapKeyRecord);


    // 获取record 文件类
    public native static RumbleRecord getRumble(int slot);

    public native static JoyTriggerSpecialRecord getSpecialRecord(int slot);

    public native static MapKeyRecord getMapKey(int slot);

}
