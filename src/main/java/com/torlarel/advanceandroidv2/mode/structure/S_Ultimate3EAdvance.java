/*
 * Declares native bindings for a third layout in the same library: slot copy, emptying and
 * deletion, the current slot, load-state queries, crc, a profile bit, names and flags, and
 * per-slot key map, dead zone, light, sensor and special records. The Java helpers log slot 0's
 * key map and special record, or overwrite the flag, the current slot, the key map and the special
 * record with fixed values by reading, changing and writing back.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

public class S_Ultimate3EAdvance {

    private static final String TAG = "S_Ultimate3EAdvance";

    static {
        // Loads the shared native library before the first native call here.
        System.loadLibrary("advancelib");
    }

    public native static void copyConfig(int A_slot, int B_slot);

    public native static void emptySLOT();

    public native static int get_Read_cur_Slot();

    public native static void deleteCurslot(int A_slot);

    public native static void setCurslot(int slot);

    public native static int getCurslot();

    public native static boolean getisLoad_SLOT_1_Done();

    public native static boolean getisLoad_SLOT_2_Done();

    public native static boolean getisLoad_SLOT_3_Done();

    public native static long getVersion();

    public native static int getCRC();

    public native static void setProfileBit(int isolad);

    public native static long getprofileBit();

    public native static boolean isLoad3E_ALL_SLOT();

    /**
     * Names are read with getName but written with setFileName; both take a slot index.
     */
    public native static byte[] getName(int slot);

    public native static void setFileName(int slot, byte[] filename);

    public native static long getFlag(int slot);

    public native static void setFlag(int slot, long major);

    public native static void setSLOTOK();

    public native static MapKeyRecord getMapKey(int slot);

    public native static void setMapKey(int slot, MapKeyRecord mapKeyRecord);

    public native static DeadZone_3E getDeadZone(int slot);

    public native static void setDeadZone(int slot, DeadZone_3E deadZone_3E);

    public native static Light_3E getLight_3E(int slot);

    public native static void setLight_3E(int slot, Light_3E sideLight_3E);

    public native static Sensor_3E getSensor(int slot);

    public native static void setSensor(int slot, Sensor_3E sensor_3E);

    public native static JoyTriggerSpecialRecord getSpecialRecord(int slot);

    public native static void setSpecialRecord(int slot, JoyTriggerSpecialRecord joyTriggerSpecialRecord);


    public static void getMapKeyTest() {
        MapKeyRecord mapKeyRecord = getMapKey(0);
        Log.d(TAG, "mapKeyRecord.flag: " + mapKeyRecord.flag);


        MapKeyT mapKeyT = mapKeyRecord.mode;
        for (int i = 0; i < mapKeyT.key.length; i++) {
            Log.d(TAG, "Key: " + mapKeyT.key[i]);
        }
    }

    /**
     * Reads slot 0's dead zone record without logging any of its fields.
     */
    public static void getTriggerTest() {
        DeadZone_3E deadZone_3E = getDeadZone(0);

    }

    public static void getSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        Log.d(TAG, "joyTriggerSpecialRecord.flag: " + joyTriggerSpecialRecord.flag);
        Log.d(TAG, "joyTriggerSpecialRecord.featrue: " + joyTriggerSpecialRecord.featrue);
    }


    /**
     * Runs four setters: the flag, the current slot, and slot 0's key map and special record. Dead
     * zone, light and sensor records are left as they are.
     */
    public static void setTest() {
        setFlagTest();
        setCurslotTest();
        setMapKeyTest();
        setSpecialRecordTest();

    }

    public static void setFlagTest() {
        setFlag(0, 300);

    }

    public static void setCurslotTest() {
        setCurslot(200);
    }

    /**
     * Sets key i to i*100 (for example, key 5 becomes 500), then writes the record back to slot 0.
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
     * Only flag and featrue are changed; the record is fetched first so that its other fields are
     * written back as read.
     */
    public static void setSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        joyTriggerSpecialRecord.flag = 5L;
        joyTriggerSpecialRecord.featrue = 11111L;
        setSpecialRecord(0, joyTriggerSpecialRecord);
    }

}
