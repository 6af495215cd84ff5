/*
 * Declares the Java side of the advancelib native library, which holds controller configuration in
 * numbered slots. Callers read a per-slot record object such as MapKeyRecord or
 * JoyTriggerSpecialRecord, change its fields and pass it back through the matching setter, as the
 * helpers at the bottom do for slot 0. Those helpers only log values or write fixed ones and share
 * no Java state, since all slot data sits behind the native calls.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

public class S_Ultimate3XboxAdvance {

    /**
     * The static initialiser runs before any static method of this class can execute, so the
     * native methods are linked before first use. A missing library surfaces as an
     * UnsatisfiedLinkError at that point.
     */
    static
    {
        System.loadLibrary("advancelib");
    }

    private static final String TAG = "S_Ultimate3XboxAdvance";

    public static native void copyConfig(int i,int i1);

    public static native void deleteCurslot(int cur);

    public static native void emptySLOT();

    public static native int getCurslot();

    public static native DeadZone_3E getDeadZone(int slot);

    public static native long getFlag(int slot);

    public static native MapKeyRecord getMapKey(int slot);

    public static native byte[] getName(int slot);

    public static native SixAxis getSensor(int slot);

    public static native JoyTriggerSpecialRecord getSpecialRecord(int slot);

    public static native long getVersion();

    public static native RumbleRecord getVibration(int slot);

    public static native int get_Read_cur_Slot();

    public static native boolean getisLoad_SLOT_1_Done();

    public static native boolean getisLoad_SLOT_2_Done();

    public static native boolean getisLoad_SLOT_3_Done();

    public static native long getrate();

    public static native long getstartstop();

    public static native boolean isLoad3Xbox_ALL_SLOT();

    public static native void setCurslot(int cur);

    public static native void setDeadZone(int slot, DeadZone_3E dead);

    public static native void setFileName(int slot, byte[] filename);

    public static native void setFlag(int slot, long flag);

    public static native void setMapKey(int slot, MapKeyRecord map);

    public static native void setSLOTOK();

    public static native void setSensor(int slot, SixAxis sensor);

    public static native void setSpecialRecord(int slot, JoyTriggerSpecialRecord joySpecialRecord);

    public static native void setVibration(int slot, RumbleRecord rumbleRecord);

    public static native void setdownup(int index);

    public static native void setrate(int i);

    //勿删
    public static void getMapKeyTest(){
        MapKeyRecord mapKeyRecord = getMapKey(0);
        Log.d(TAG, "mapKeyRecord.flag: "+mapKeyRecord.flag);
        MapKeyT mapKeyT = mapKeyRecord.mode;
        // The bound comes from the array the native side returned, so the number of keys logged
        // follows whatever length that record carries.
        for (int i = 0; i < mapKeyT.key.length; i++) {
            Log.d(TAG, "Key: "+mapKeyT.key[i]);
        }
    }
    //勿删
    public static void getTriggerTest(){
        getDeadZone(0);
    }
    //勿删
    public static void getSpecialRecordTest(){
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        Log.d(TAG, "joyTriggerSpecialRecord.flag: "+joyTriggerSpecialRecord.flag);
        Log.d(TAG, "joyTriggerSpecialRecord.featrue: "+joyTriggerSpecialRecord.featrue);
    }
    //勿删
    public static void setTest(){
        // Runs the four writers in this order; each one except setCurslotTest names slot 0
        // explicitly.
        setFlagTest();
        setCurslotTest();
        setMapKeyTest();
        setSpecialRecordTest();
    }
    public static void setFlagTest(){
        setFlag(0,300);
    }
    public static void setCurslotTest(){
        setCurslot(200);
    }
    /**
     * Fetching the record first keeps the fields not touched here at their stored values before
     * the whole object goes back through setMapKey. Keys become i*100, so a record with four keys
     * is written as 0, 100, 200, 300.
     */
    public static void setMapKeyTest(){
        MapKeyRecord mapKeyRecord = getMapKey(0);
        mapKeyRecord.flag = 1;
        for (int i = 0; i < mapKeyRecord.mode.key.length; i++) {
            mapKeyRecord.mode.key[i] = i*100;
        }
        setMapKey(0,mapKeyRecord);
    }
    public static void setSpecialRecordTest(){
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        joyTriggerSpecialRecord.flag = 5;
        joyTriggerSpecialRecord.featrue = 11111;
        setSpecialRecord(0,joyTriggerSpecialRecord);
    }

}
