/*
 * Bridges a native configuration library to Java and keeps a local list of saved gamepad
 * configurations. compareName reads that list from DataSP into pro2DataList. It then replaces the
 * entry whose slot-0 name matches the live one with a fresh snapshot and hands the list to
 * Pro2AdvanceUI. savePro2Datas appends snapshots, readPro2Datas restores one by crc, and setSave
 * writes the screen's values into the entry named Const.file_now. Whole configurations cross the
 * boundary as byte arrays, while per-slot native getters and setters reach single records; the
 * _temp variants act on a second copy used to inspect stored entries.
 */
package com.torlarel.advanceandroidv2.mode.structure;

import android.util.Log;

import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.DataSP;

import java.util.ArrayList;
import java.util.List;

public class S_Pro2Advance {

    private static final String TAG = "S_Pro2Advance";

    static {
        // Loads the native library before any native method of this class is called; when another
        // structure class has already loaded it in the same class loader, this call does nothing.
        System.loadLibrary("advancelib");
    }

   /**
    * Shared list of stored entries, each holding a crc, a version and a byte snapshot. It stays
    * null until compareName reads it from DataSP, so callers of getList must expect null.
    * savePro2Datas and setSave change this same list in place when it exists.
    */
   static List<Pro2Data> pro2DataList;

    //保存到本地
    public static void savePro2Datas(){

        // The snapshot is appended without looking for an entry with the same crc, so repeated
        // calls store duplicates. When no list is loaded, a new list holding only this snapshot is
        // saved, and pro2DataList stays null.
        List<Pro2Data> object = getList();

        if(object==null){

            object = new ArrayList<>();
        }

        Pro2Data pro2Data = new Pro2Data();
        pro2Data.crc = getCRC();
        pro2Data.data = getPro2Structure();
        //当前配置版本
        pro2Data.version = 1;

        object.add(pro2Data);

        // The whole list is handed to DataSP, not only the new entry.
        DataSP.saveObject(object);
        Log.d(TAG, "pro2DataList: "+object.size());
    }

    /**
     * Works like savePro2Datas, but the snapshot and its crc come from the temp copy. The entry is
     * appended in place to the list the caller passes in; a null argument is replaced by a new
     * list holding just this entry.
     */
    public static void savePro2Datas_temp(List<Pro2Data> object){

        if(object==null){
            object = new ArrayList<Pro2Data>();
        }

        Pro2Data pro2Data = new Pro2Data();
        pro2Data.crc = getCRC_temp();
        pro2Data.data = getPro2Structure_temp();
        //当前配置版本
        pro2Data.version = 1;

        object.add(pro2Data);

        DataSP.saveObject(object);
        Log.d(TAG, "pro2DataList: "+object.size());
    }

    /**
     * Scans the stored list in order and loads the first entry with the given crc and version 1
     * into the live configuration through setPro2Structure. It returns false, without calling
     * setPro2Structure, when no list is loaded or nothing matches. Example: with entries (crc 7,
     * v1) and (crc 9, v1), a call with crc 9 loads the second entry and returns true.
     */
    public static boolean readPro2Datas(int crc){

        List<Pro2Data> object = getList();
        if(object==null){
           return false;
        }
        Log.d(TAG, "当前本地化配置有: "+object.size());
            for (int i = 0; i < object.size(); i++) {
             Pro2Data item = object.get(i);
             if(item.crc==crc && item.version == 1){
                 setPro2Structure(item.data);
                 return true;
             }
        }
        return false;
    }

    /**
     * Returns pro2DataList itself, not a copy, so any change a caller makes to it is made to the
     * shared list.
     */
    public static List<Pro2Data> getList(){
        return pro2DataList;
    }


    //将当前配置写回本地列表中同名的条目
    public static void setSave(){

        // object must be non-null here, which holds once compareName has loaded the list. The
        // slot-0 name of each entry is decoded with S_Files.unicodebyte2String and compared with
        // Const.file_now.
        List<Pro2Data> object = getList();
        int curslot=-1;
        //找出相同名称的。
        for (int i = 0; i < object.size(); i++) {
            // Each entry is loaded into the temp copy only to read its name. The loop stops on the
            // first match, so the temp copy holds the matched entry when PrepareWrite(1) runs.
            setPro2Structure_temp(object.get(i).data);
            byte[] temp1 = getFileName_temp(0);
            boolean temp =  S_Files.unicodebyte2String(temp1).equals(Const.file_now);
            if(temp){
                //key相同  记录curslot 跳出循环
                curslot = i;
                Log.d("Pro2AdvanceUI", "setSave");
                break;
            }
        }
        // No stored entry carries the current file name, so nothing is written or saved.
        if(curslot==-1){
            return;
        }
        // The screen's values go into the matched entry, loaded in the temp copy, which is then
        // stored. The entry's crc and version stay as they were.
        Pro2AdvanceUI.PrepareWrite(1);
        object.get(curslot).data = getPro2Structure_temp();
        DataSP.saveObject(object);
    }



    /**
     * Reloads the stored list. Only when slot 0's flag equals Pro2AdvanceUI.flag_enable does it
     * replace the entry whose 32-byte slot-0 name equals the live one with a fresh snapshot placed
     * at the end. Example: with three entries where entry 1 matches, entry 1 is removed, the list
     * is saved, and the snapshot becomes the third entry and is saved again. With no match, the
     * snapshot is simply appended.
     */
    public static void compareName(){
        //读取本地保存的配置列表
        pro2DataList = DataSP.getObject();
        // An empty list lets the loop below and PrepareRefreshName run when nothing has been saved
        // yet.
        if(pro2DataList ==null){
            pro2DataList = new ArrayList<Pro2Data>();
        }
        Log.d("Pro2AdvanceUI", "getFlag(0):"+getFlag(0));
        int curslot=-1;
        //判断启用标志 并找出相同名称的。
        if(pro2DataList!=null && getFlag(0)==Pro2AdvanceUI.flag_enable){
            for (int i = 0; i < pro2DataList.size(); i++) {
                // Each entry is loaded into the temp copy so that its slot-0 name can be compared
                // with the live slot-0 name.
                setPro2Structure_temp(pro2DataList.get(i).data);
                byte[] temp1 = getFileName(0);
                byte[] temp2 = getFileName_temp(0);
                boolean exit = false;
                // The first 32 bytes are compared, so both name arrays need at least 32 bytes. The
                // loop does not stop on a match, so when several entries match, curslot ends on
                // the last one.
                for (int j=0; j<32;j++){
                    if(temp1[j]!=temp2[j]){
                        exit = true;
                    }
                }
                if(!exit){
                    //key相同  记录curslot
                    curslot = i;
                }
            }
        }

        // When the flag is not enabled, the list is left as loaded and only the UI refresh below
        // runs.
        if(getFlag(0)==Pro2AdvanceUI.flag_enable){
            if(curslot!=-1){
                pro2DataList.remove(curslot);
                DataSP.saveObject(pro2DataList);
            }
            Pro2Data pro2Data = new Pro2Data();
            pro2Data.crc = getCRC();
            pro2Data.data = getPro2Structure();
            //当前配置版本
            pro2Data.version = 1;
            if(pro2DataList ==null){
                pro2DataList = new ArrayList<Pro2Data>();
            }
            pro2DataList.add(pro2Data);
            DataSP.saveObject(pro2DataList);
        }
        Pro2AdvanceUI.PrepareRefreshName(pro2DataList);
    }




    /**
     * The plain pair reads or replaces the whole live configuration as bytes. The _temp pair does
     * the same for the second copy that setSave and compareName load stored entries into. The
     * per-record methods below follow the same plain/_temp split and take a slot index.
     */
    public native static byte[] getPro2Structure();
    public native static byte[] getPro2Structure_temp();
    public native static void setPro2Structure(byte[] data);
    public native static void setPro2Structure_temp(byte[] data);

    public native static void copyConfig(int A_slot,int B_slot);
    public native static void emptySLOT();
    public native static void deleteCurslot(int A_slot);
    public native static int  getGamepadMode();
    public native static int  getCurslot();
    public native static byte[] getFileName(int slot);
    public native static byte[] getFileName_temp(int slot);
    public native static long getFlag(int slot);
    public native static MacroFunRecord getMacrofun(int slot);
    public native static MacroFunRecord getMacrofun_temp(int slot);

    public native static MapKeyRecord getMapKey(int slot);
    public native static MapKeyRecord getMapKey_temp(int slot);
    public native static RumbleRecord getRumble(int slot);
    public native static RumbleRecord getRumble_temp(int slot);
    public native static JoyRecord getJoy(int slot);
    public native static JoyRecord getJoy_temp(int slot);
    public native static TriggerRecord getTrigger(int slot);
    public native static TriggerRecord getTrigger_temp(int slot);
    public native static JoyTriggerSpecialRecord getSpecialRecord(int slot);
    public native static JoyTriggerSpecialRecord getSpecialRecord_temp(int slot);


    public native static long getVersion();
    public native static void setFlag(int slot,long flag);
    public native static void setFlag_temp(int slot,long flag);
    public native static void setCurslot(int slot);
    public native static void setCurslot_temp(int slot);
    public native static void setGamepadMode(int modeflag);
    public native static void setGamepadMode_temp(int modeflag);

    public native static void setFileName(int slot,byte[] string);
    public native static void setFileName_temp(int slot,byte[] string);
    public native static void setMacrofun(int slot,MacroFunRecord macroFunRecord);
    public native static void setMacrofun_temp(int slot,MacroFunRecord macroFunRecord);
    public native static void setJoy(int slot,JoyRecord joyRecord);
    public native static void setJoy_temp(int slot,JoyRecord joyRecord);
    public native static void setTrigger(int slot,TriggerRecord triggerRecord);
    public native static void setTrigger_temp(int slot,TriggerRecord triggerRecord);
    public native static void setRumble(int slot,RumbleRecord rumbleRecord);
    public native static void setRumble_temp(int slot,RumbleRecord rumbleRecord);
    public native static void setMapKey(int slot,MapKeyRecord mapKeyRecord);
    public native static void setMapKey_temp(int slot,MapKeyRecord mapKeyRecord);
    public native static void setSpecialRecord(int slot,JoyTriggerSpecialRecord joyTriggerSpecialRecord);
    public native static void setSpecialRecord_temp(int slot,JoyTriggerSpecialRecord joyTriggerSpecialRecord);

    public native static void setSLOTOK();

    public native static boolean isLoad_ALL_SLOT();
    public native static int get_Read_cur_Slot();
    public native static boolean getisLoad_SLOT_1_Done();
    public native static boolean getisLoad_SLOT_2_Done();
    public native static boolean getisLoad_SLOT_3_Done();
    /**
     * getCRC tags snapshots of the live configuration and getCRC_temp tags snapshots of the temp
     * copy; readPro2Datas matches entries on this value.
     */
    public native static int getCRC();
    public native static int getCRC_temp();
    public native static void setCRC_temp();

    /**
     * Debug helper: logs each byte of slot 0's name, then the name decoded by
     * S_Files.unicodebyte2String.
     */
    public static void getFileNameTest() {
        byte[] byteBeen = getFileName(0);
        for (int i = 0; i <byteBeen.length ; i++) {
            Log.d(TAG, "getFileNameTest: "+byteBeen[i]);
        }

        Log.d(TAG, "Name: "+S_Files.unicodebyte2String(byteBeen));
    }


    /**
     * The inner loops read 18 key values and 18 interval values per entry, so each macroKeyRecords
     * element must hold at least 18 of each.
     */
    public static void getMacrofunTest() {
        MacroFunRecord macroFunRecord = getMacrofun(0);

        Log.d(TAG, "getFlag: "+getFlag(0));
        Log.d(TAG, "getGamepadMode: "+getGamepadMode());
        Log.d(TAG, "getCurslot: "+getCurslot());

        Log.d(TAG, "macroFunRecord.getFlag: "+macroFunRecord.getFlag());
        Log.d(TAG, "macroFunRecord.getTotalCnt: "+macroFunRecord.getTotalCnt());




        for (int i = 0; i < macroFunRecord.macroKeyRecords.length; i++) {
            Log.d(TAG, "i: "+i);
            Log.d(TAG, "keymap: "+macroFunRecord.macroKeyRecords[i].keymap);
            Log.d(TAG, "maxindex: "+macroFunRecord.macroKeyRecords[i].maxindex);
            for (int j = 0; j < 18; j++) {
                Log.d(TAG, "keyindex: "+macroFunRecord.macroKeyRecords[i].keyindex[j]);
            }
            for (int j = 0; j < 18; j++) {
                Log.d(TAG, "intervaltimeindex: "+macroFunRecord.macroKeyRecords[i].intervaltimeindex[j]);
            }
        }
    }

    public static void getMapKeyTest() {
        MapKeyRecord mapKeyRecord = getMapKey(0);
        Log.d(TAG, "mapKeyRecord.flag: "+mapKeyRecord.flag);

        MapKeyT mapKeyT = mapKeyRecord.mode;
        for (int i = 0; i < mapKeyT.key.length; i++) {
            Log.d(TAG, "Key: "+mapKeyT.key[i]);
        }
    }

    public static void getRumbleTest() {
        RumbleRecord rumbleRecord = getRumble(0);
        Log.d(TAG, "rumbleRecord.flag: "+rumbleRecord.flag);
        Log.d(TAG, "rumbleRecord.zoomOut: "+rumbleRecord.zoomOut[0]+" "+rumbleRecord.zoomOut[1]);
    }

    public static void getJoyTest() {
        JoyRecord joyRecord = getJoy(0);
        Log.d(TAG, "joyRecord.flag: "+joyRecord.flag);
        Log.d(TAG, "joyRecord.leftStartValue: "+joyRecord.leftStartValue);
        Log.d(TAG, "joyRecord.leftEndValue: "+joyRecord.leftEndValue);
        Log.d(TAG, "joyRecord.rightStartValue: "+joyRecord.rightStartValue);
        Log.d(TAG, "joyRecord.rightEndValue: "+joyRecord.rightEndValue);

    }

    public static void getTriggerTest() {
        TriggerRecord triggerRecord = getTrigger(0);
        Log.d(TAG, "triggerRecord.flag: "+triggerRecord.flag);
        Log.d(TAG, "triggerRecord.leftStartValue: "+triggerRecord.leftStartValue);
        Log.d(TAG, "triggerRecord.leftEndValue: "+triggerRecord.leftEndValue);
        Log.d(TAG, "triggerRecord.rightStartValue: "+triggerRecord.rightStartValue);
        Log.d(TAG, "triggerRecord.rightEndValue: "+triggerRecord.rightEndValue);
    }

    public static void getSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        Log.d(TAG, "joyTriggerSpecialRecord.flag: "+joyTriggerSpecialRecord.flag);
        Log.d(TAG, "joyTriggerSpecialRecord.featrue: "+joyTriggerSpecialRecord.featrue);
    }


    /**
     * Runs every set…Test helper in turn. Each one overwrites part of the native data with fixed
     * values (slot 0's records and flag, the gamepad mode or the current slot), so calling it
     * changes the live configuration.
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

    /*****************************
     * 往c++里面实时设置数据
     */

    public static void setFlagTest() {
        setFlag(0,300L);

    }
    public static void setGamepadModeTest() {
        setGamepadMode(100);
    }
    public static void setCurslotTest() {
        setCurslot(200);
    }

    public static void setFileNameTest() {
        // The name is encoded with S_Files.string2byte, while the read helpers decode names with
        // S_Files.unicodebyte2String.
        byte[] test = S_Files.string2byte("这是个配置");

        setFileName(0,test);
    }
    /**
     * The record is read first so that fields not set here are written back unchanged. Only the
     * flag and the first macro key entry change, with interval i and key index 2*i; for example,
     * index 3 gets interval 3 and key index 6.
     */
    public static void setMacrofunTest() {
        MacroFunRecord macroFunRecord = getMacrofun(0);
        macroFunRecord.flag = 250L;
        macroFunRecord.macroKeyRecords[0].keymap = 250L;
        for (int i = 0; i < 18; i++) {
            macroFunRecord.macroKeyRecords[0].intervaltimeindex[i] = i;
        }
        for (int i = 0; i < 18; i++) {
            macroFunRecord.macroKeyRecords[0].keyindex[i] = i*2;
        }
        setMacrofun(0,macroFunRecord);
    }

    /**
     * Sets key i to i*100 across the whole key array (0, 100, 200, …), then writes the record back
     * to slot 0.
     */
    public static void setMapKeyTest() {
        MapKeyRecord mapKeyRecord = getMapKey(0);
        mapKeyRecord.flag = 1L;

        MapKeyT mapKeyT = mapKeyRecord.mode;

        for (int i = 0; i < mapKeyT.key.length; i++) {
            mapKeyT.key[i] = i*100;
        }

        setMapKey(0,mapKeyRecord);
    }

    public static void setRumbleTest() {
        RumbleRecord rumbleRecord = getRumble(0);
        rumbleRecord.flag = 2L;
        rumbleRecord.zoomOut[0] = 3;
        rumbleRecord.zoomOut[1] = 4;
        setRumble(0,rumbleRecord);
    }

    public static void setJoyTest() {
        JoyRecord joyRecord = getJoy(0);
        joyRecord.flag = 3L;
        joyRecord.leftStartValue = 1;
        joyRecord.leftEndValue = 2;
        joyRecord.rightStartValue = 3;
        joyRecord.rightEndValue = 4;
        setJoy(0,joyRecord);
    }

    public static void setTriggerTest() {
        TriggerRecord triggerRecord = getTrigger(0);
        triggerRecord.flag = 4L;
        triggerRecord.leftStartValue = 5;
        triggerRecord.leftEndValue = 6;
        triggerRecord.rightStartValue = 7;
        triggerRecord.rightEndValue = 8;
        setTrigger(0,triggerRecord);
    }

    public static void setSpecialRecordTest() {
        JoyTriggerSpecialRecord joyTriggerSpecialRecord = getSpecialRecord(0);
        joyTriggerSpecialRecord.flag = 5L;
        joyTriggerSpecialRecord.featrue = 11111L;
        setSpecialRecord(0,joyTriggerSpecialRecord);
    }


}
