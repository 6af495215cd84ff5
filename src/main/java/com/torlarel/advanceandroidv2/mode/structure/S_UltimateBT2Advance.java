/*
 * Binds Java to advancelib for a second slot-based configuration layout, with per-slot getters and
 * setters for record objects plus slot-wide values such as the current slot, gamepad mode and CRC.
 * A getter returns a record for a slot index, the caller edits its fields, and the matching setter
 * hands it back. The static helpers below run that round trip on slot 0 and log results under TAG;
 * they keep no state of their own.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

import com.torlarel.advanceandroidv2.mode.file.S_Files;

public class S_UltimateBT2Advance {
    /**
     * Every member is static, so an instance carries nothing, though creating one still triggers
     * the static initialiser that loads the library.
     */
    public S_UltimateBT2Advance() {
    }

    private static final String TAG = "S_UltimateBT2Advance";

    static{
        System.loadLibrary("advancelib");
    }
    public static native void copyConfig(int i,int i2);
    public static native boolean isLoadBT2_ALL_SLOT();
    public static native void deleteCurslot(int i);

    public static native int getCRC();

    public static native int getCurslot();

    public static native Dynamic_Theme getDynamic_Theme(int i);

    public static native byte[] getFileName(int i);

    public static native long getFlag(int i);

    public static native int getGamepadMode();

    public static native HotWheel_Theme getHotWheel_Theme(int i);

    public static native JoyRecord getJoy(int i);

    public static native Macro_Pro3_Struct getMacroPro3Record(int i);
    public static native Macro_Struct getMacro_Struct(int i);

    public static native MapKeyRecord getMapKey(int i);

    public static native RumbleRecord getRumble(int i);

    public static native Single_Theme getSingle_Theme(int i);

    public static native SixAxis getSixAxis(int i);

    public static native JoyTriggerSpecialRecord getSpecialRecord(int i);

    public static native TriggerRecord getTrigger(int i);

    public static native long getVersion();

    public static native int get_Read_cur_Slot();

    public static native boolean getisLoad_SLOT_1_Done();

    public static native boolean getisLoad_SLOT_2_Done();
    public static native boolean getisLoad_SLOT_3_Done();
    public static native void setCurslot(int i);

    public static native void setDynamicTheme(int i,Dynamic_Theme dynamic_theme);

    public static native void setFileName(int i,byte[] bytes);

    public static native void setFlag(int i,long j);
    public static native void setGamepadMode(int i);

    public static native void setHotWheelTheme(int i,HotWheel_Theme hotWheel_theme);

    public static native void setJoy(int i,JoyRecord joyRecord);

    public static native void setMacroPro3Recrod(int i,Macro_Pro3_Struct macro_Pro3_Struct);
    public static native void setMacroStruct(int i,Macro_Struct macro_Struct);
    public static native void setMapKey(int i,MapKeyRecord mapKeyRecord);

    public static native void setRumble(int i,RumbleRecord rumbleRecord);

    public static native void setSLOTOK();

    public static native void setSingleTheme(int i,Single_Theme single_Theme);

    public static native void setSixAxis(int i,SixAxis sixAxis);

    public static native void setSpecialRecord(int i,JoyTriggerSpecialRecord joySpecialRecord);

    public static native void setTrigger(int i,TriggerRecord trigger);

    /**
     * Logs each raw byte before the decoded text from S_Files.unicodebyte2String, so an encoding
     * mismatch shows as readable bytes beside a garbled name.
     */
    public static void getFileNameTest(){
        byte[] bytes = getFileName(0);
        for (int i = 0; i < bytes.length; i++) {
            Log.d(TAG, "getFileNameTest: "+bytes[i]);
        }
        String name = S_Files.unicodebyte2String(bytes);
        Log.d(TAG, "Name: "+ name);
    }

    public static void getMacrofunTest() {
        getMacroPro3Record(0);
    }
    public static void getMapKeyTest(){
        MapKeyRecord mapKeyRecord = getMapKey(0);
        Log.d(TAG, "mapKeyRecord.flag: "+mapKeyRecord.flag);
        MapKeyT mapKeyT = mapKeyRecord.mode;
        for (int i = 0; i < mapKeyT.key.length; i++) {
            Log.d(TAG, "Key: "+mapKeyT.key[i]);
        }
    }

    /**
     * Reads zoomOut[0] and zoomOut[1] directly, so the returned array must hold at least two
     * entries or an ArrayIndexOutOfBoundsException follows.
     */
    public static void getRumbleTest(){
        RumbleRecord rumbleRecord = getRumble(0);
        Log.d(TAG, "rumbleRecord.flag: "+rumbleRecord.flag);
        Log.d(TAG, "rumbleRecord.zoomOut: "+rumbleRecord.zoomOut[0]+" "+rumbleRecord.zoomOut[1]);
    }
    
    public static void getJoyTest(){
        JoyRecord joyRecord = getJoy(0);
        Log.d(TAG, "joyRecord.flag: "+joyRecord.flag);
        Log.d(TAG, "joyRecord.leftStartValue: "+joyRecord.leftStartValue);
        Log.d(TAG, "joyRecord.leftEndValue: "+joyRecord.leftEndValue);
        Log.d(TAG, "joyRecord.rightStartValue: "+joyRecord.rightStartValue);
        Log.d(TAG, "joyRecord.rightEndValue: "+joyRecord.rightEndValue);
    }
    
    public static void getTriggerTest(){
        TriggerRecord triggerRecord = getTrigger(0);
        Log.d(TAG, "triggerRecord.flag: "+triggerRecord.flag);
        Log.d(TAG, "triggerRecord.leftStartValue: "+triggerRecord.leftStartValue);
        Log.d(TAG, "triggerRecord.leftEndValue: "+triggerRecord.leftEndValue);
        Log.d(TAG, "triggerRecord.rightStartValue: "+triggerRecord.rightStartValue);
        Log.d(TAG, "triggerRecord.rightEndValue: "+triggerRecord.rightEndValue);
    }

    public static void getSpecialRecordTest(){
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        Log.d(TAG, "joyTriggerSpecialRecord.flag: "+joyTriggerSpecialRecord.flag);
        Log.d(TAG, "joyTriggerSpecialRecord.featrue: "+joyTriggerSpecialRecord.featrue);
    }

    /**
     * Runs every writer in turn. setGamepadModeTest and setCurslotTest change slot-wide values,
     * and the rest edit slot 0.
     */
    public static void setTest(){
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

    public static void setFlagTest(){
        setFlag(0,300);
    }
    public static void setGamepadModeTest(){
        setGamepadMode(100);
    }
    public static void setCurslotTest(){
        setCurslot(200);
    }
    public static void setFileNameTest(){
        // string2byte turns the fixed text into the byte form setFileName takes; getFileNameTest
        // reads slot 0's name back through unicodebyte2String.
        byte[] bytes = S_Files.string2byte("这是个配置");
        setFileName(0,bytes);
    }
    /**
     * Only flag changes, to 250; every other field of the macro record goes back as the native
     * side returned it.
     */
    public static void setMacrofunTest() {
        Macro_Pro3_Struct macro_Pro_3_Struct = getMacroPro3Record(0);
        macro_Pro_3_Struct.flag=250;
        setMacroPro3Recrod(0,macro_Pro_3_Struct);
    }
    /**
     * Keys are written as i*100, so index 0 gets 0, index 1 gets 100 and index 5 gets 500; the
     * loop length comes from the fetched record.
     */
    public static void setMapKeyTest(){
        MapKeyRecord mapKeyRecord = getMapKey(0);
        mapKeyRecord.flag = 1;
        for (int i = 0; i < mapKeyRecord.mode.key.length; i++) {
            mapKeyRecord.mode.key[i] = i*100;
        }
        setMapKey(0,mapKeyRecord);
    }
    /**
     * The record is fetched before editing so fields not set here survive the write through
     * setRumble; zoomOut needs the same two entries as in getRumbleTest.
     */
    public static void setRumbleTest(){
        RumbleRecord rumbleRecord = getRumble(0);
        rumbleRecord.flag = 2;
        rumbleRecord.zoomOut[0] = 3;
        rumbleRecord.zoomOut[1] = 4;
        setRumble(0,rumbleRecord);
    }
    /**
     * Writes flag 3 and the values 1 to 4 in left-start, left-end, right-start, right-end order,
     * the same fields getJoyTest logs.
     */
    public static void setJoyTest(){
        JoyRecord joyRecord = getJoy(0);
        joyRecord.flag = 3;
        joyRecord.leftStartValue = 1;
        joyRecord.leftEndValue = 2;
        joyRecord.rightStartValue = 3;
        joyRecord.rightEndValue = 4;
        setJoy(0,joyRecord);
    }
    /**
     * Same pattern on the trigger record, with flag 4 and values 5 to 8; distinct numbers per
     * writer let the logged reads show which setter reached which record.
     */
    public static void setTriggerTest(){
        TriggerRecord getTrigger = getTrigger(0);
        getTrigger.flag = 4;
        getTrigger.leftStartValue = 5;
        getTrigger.leftEndValue = 6;
        getTrigger.rightStartValue = 7;
        getTrigger.rightEndValue = 8;
        setTrigger(0,getTrigger);
    }
    /**
     * Sets flag 5 and featrue 11111, the same values S_Ultimate3XboxAdvance writes through its own
     * setSpecialRecord.
     */
    public static void setSpecialRecordTest(){
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        joyTriggerSpecialRecord.flag = 5;
        joyTriggerSpecialRecord.featrue = 11111;
        setSpecialRecord(0,joyTriggerSpecialRecord);
    }
}
