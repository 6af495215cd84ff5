/*
 * Connects the app to the native library advancelib for HID traffic. Outgoing report bytes leave
 * through WriteBleHidData, and many static native methods issue read, write and setting commands.
 * Results are fanned out by the public static ...Done, ...OverTime and readKeysAndJoyBlock
 * methods. Each of these walks one static listener list and calls every registered listener in
 * registration order. The custom-config write callbacks and all calibration callbacks also reset
 * the shared Const.m_isshow flag to 0 once their listeners have run.
 */
package com.torlarel.advanceandroidv2.utils;

import android.util.Log;

import com.torlarel.advanceandroidv2.iInterface.AllowConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.Read3ECustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadCrcN64Interface;
import com.torlarel.advanceandroidv2.iInterface.ReadCurslotInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadDataN64Interface;
import com.torlarel.advanceandroidv2.iInterface.ReadHeadCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadKeysAndJoyInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.ReadSlotConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadVersionInterface;
import com.torlarel.advanceandroidv2.iInterface.SetConfigStateInterface;
import com.torlarel.advanceandroidv2.iInterface.SetPIDVIDInterface;
import com.torlarel.advanceandroidv2.iInterface.SetPlatFormInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteCalibrationEndInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteCalibrationStartInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteDataN64Interface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HIDChannel {
    private static final String TAG = "HIDChannel";

    /**
     * Three type codes with the values 0, 1 and 2. They are public static but not final, so any
     * code can reassign them, and nothing in this class reads them.
     */
    public static int gamepad_type_pro2 = 0;
    public static int gamepad_type_pro2_CY = 1;
    public static int gamepad_type_USBRR2G_CY = 2;


    /**
     * Listener registries, one per callback kind, each a plain ArrayList shared by the whole app.
     * Callers register by adding to a list directly. An entry stays until some caller removes it,
     * because this class never removes anything. An empty list turns the matching callback into a
     * no-op.
     */
    public static List<ReadCustomConfigInterface> readCustomConfigInterfaceList = new ArrayList<>();;
    public static List<Read3ECustomConfigInterface>  read3ECustomConfigInterfaceList =new ArrayList<>();;
    public static List<ReadHeadCustomConfigInterface> readHeadCustomConfigInterfaceList =new ArrayList<>();;
    public static List<ReadCrcN64Interface>  readCrcN64Interfacelist =new ArrayList<>();;
    public static List<ReadDataN64Interface> readDataN64Interfacelist =new ArrayList<>();;
    public static List<WriteDataN64Interface> writeDataN64Interfacelist =new ArrayList<>();;
    public static List<ReadCurslotInterface> readCurslotConfigInterfaceList =new ArrayList<>();;
    public static List<ReadSlotConfigInterface> readSlotConfigInterfaceList =new ArrayList<>();;
    public static List<WriteCustomConfigInterface> writeCustomConfigInterfaces =new ArrayList<>();;
    public static List<WriteCalibrationStartInterface> writeCalibrationStartInterfaces=new ArrayList<>();;
    public static List<WriteCalibrationEndInterface> writeCalibrationEndInterfaces  =new ArrayList<>();;
    public static List<ReadKeysAndJoyInterface> readKeysAndJoyInterfaceList =new ArrayList<>();;
    public static List<ReadVersionInterface> readVersionInterfaceList =new ArrayList<>();;
    public static List<SetConfigStateInterface> setConfigStateInterfaceList =new ArrayList<>();;
    public static List<AllowConfigInterface> allowConfigInterfaceList =new ArrayList<>();;
    public static List<SetPlatFormInterface>setPlatFormInterfaceList =new ArrayList<>();;
    public static List<SetPIDVIDInterface> setPIDVIDInterfaceList =new ArrayList<>();;
    public static List<EraseMacroData> eraseMacroDataInterfaceList =new ArrayList<>();;
    public static List<WriteMacroDataInterFace> writeMacroDataInterfaceList =new ArrayList<>();;
    public static List<ReadMacroDataInterFace> readMacroDataInterfaceList =new ArrayList<>();;
    public static List<WriteMacroSaveDataInterFace> writeMacroSaveDataInterfaceList =new ArrayList<>();;

    /**
     * Sends one outgoing report. The array itself is passed on, not a copy. A null array throws
     * NullPointerException at data.length before anything is sent, while an empty array is still
     * forwarded.
     */
    public static void WriteBleHidData(byte[] data){
        String tmp = " ";
        for (int i = 0; i < data.length; i++) {
            int bt = data[i];
            if(bt < 0)
                bt += 256;
            String str = Integer.toHexString(bt);
            if(str.length() == 1)
                str = "0" + str;
            tmp += str + " ";
        }
        // Routing depends only on the current PID. When PIDVID.current_PID equals
        // PIDVID.lashen_PID2, the write is logged and the bytes go to
        // Const.stepActivity.sendmessage. Any other value sends them to
        // BLEUtils.GattCallback.writeBLE. Const.stepActivity must be set before a write with that
        // PID, or the call fails with NullPointerException.
        if(PIDVID.current_PID == PIDVID.lashen_PID2){
            Log.d(TAG, "writeBleHidData:PIDVID.current_PID "+PIDVID.current_PID);
            Const.stepActivity.sendmessage(data);
        }
        else
            BLEUtils.GattCallback.writeBLE(data);
    }

    static{
        // Runs once, when the class is first initialized and before any native method here can be
        // called. If advancelib cannot be found, System.loadLibrary throws UnsatisfiedLinkError
        // and HIDChannel fails to initialize. The pure-Java members, such as WriteBleHidData and
        // the listener lists, then become unusable too.
        System.loadLibrary("advancelib");
    }
    /**
     * This is the only native entry that takes raw bytes; every other native method below takes
     * ints or nothing.
     */
    public native static void readBleHidData(byte[] data); //hid数据传入jni core
//读取自定义配置
    public native static void readCustomConfig();
    /**
     * Apart from getGamepadType and getVersion, every native method here returns void, so a caller
     * learns nothing from the call itself. The listener callbacks further down are the only result
     * path this class offers.
     */
    public native static void readCustomConfig3E();
    public native static void readCustomConfigUT2();
    public native static void readCustomConfigPro3();
    public native static void readCustomConfig3Xbox();
    public native static void readheadCustomConfig();
    public native static void readPro3headCustomConfig();
    public native static void readBT2headCustomConfig();
    public native static void readCurrentSlotreadCustomConfig(int num);
    public native static void readCurslotConfig();
    public native static void readBT2CurslotConfig();
    public native static void readPro3CurslotConfig();
    public native static void writedata_N64();
    public native static void writeCustomConfig();
    /**
     * The value passed here is not stored anywhere in Java, so getGamepadType reads its answer
     * from the library alone.
     */
    public native static void setGamepadType(int nCmd);
    public native static int getGamepadType();
    public native static void writeBT2Macro(int slot);
    public native static void writeBT2Trigger(int slot);
    public native static void  writeBT2FileName(int slot);
    public native static void  writeBT2HotWheel(int slot);
    public native static void  writeBT2Single(int slot);
    public native static void  writeBT2DyNamic(int slot);
    public native static void  writeBT2Rumble(int slot);
    public native static void  writeBT2Slot(int slot);
    public native static void  writeBT2Special(int slot);
    public native static void  writeBT2SixAxis(int slot);
    public native static void  writeBT2JoyStick(int slot);
    public native static void  writeBT2CustomConfig();
    public native static void  writePro3Macro(int slot);
    public native static void  writePro3Trigger(int slot);
    public native static void  writePro3FileName(int slot);
    public native static void  writePro3MAPkEY(int nCmd,int slot);
    public native static void  writePro3Slot(int slot);
    public native static void  writePro3Special(int slot);
    public native static void  writePro3JoyStick(int slot);
    public native static void  writePro3CustomConfig();
    public native static void  writePro3Rumble(int slot);
    public native static void  writeBT2MAPkEY( int nCmd, int slot  );
    public native static void  readKeysAndJoy();
    public native static void  ReadBT2MacroDataConfig(int cou,int cmd);
    public native static void  ReadPro3MacroDataConfig(int cou,int cmd);
    public native static void  EraseBT2MacroDataConfig(int cou,int cmd);
    public native static void  ErasePro3MacroDataConfig(int cou,int cmd);
    public native static void  WriteBT2MacroDataConfig(int cou,int cmd);
    public native static void  WriteMacroSaveDataConfig();
    public native static void  WritePro3MacroDataConfig(int cou,int cmd);
    public native static void  setPhonePlatform();
    public native static void  writeCurrentColor(int len);
    public native static void  setLashenMAX_ATT_MTU(int length);
    public native static void  readcrc_N64();
    public native static void  readdata_N64();
    public native static void  readVersion();
    public native static void  readVersion_N64BTRR();
    public native static void  readVersion_3Xbox();
    public native static void  readVersion_3E();
    public native static void  readVersion_FlipPad();
    public native static void  set3EReportEnable(int mEnable);
    public native static void  setMicroReportEnable(int mEnable);
    public native static void  setReportEnable(int mEnable);
    public native static void  setPlatForm(int platform);
    public native static void setVibration(int mEnable);
    public native static void setVibrationl7(int cmd,int value);
    public native static void setConfigState(int statue);
    public native static void setPIDVID(int state);
    public native static void disDevice();
    public native static void enterBoot();
    public native static void disConnectBluetooth();
    public native static void syncKeyMappings(int mEnable);
    /**
     * This is the only native method that returns a long; its value comes straight from the
     * library, with no Java-side caching.
     */
    public native static long getVersion();
    public native static void write3EXinput(int mCmd);
    public native static void write3ELight (int changeTo );
    public native static void write3ECustomConfig();
    public native static void write3ESpecial(int mCmd);
    public native static void write3EDeadZone(int mCmd);
    public native static void write3ESensor(int mCmd);
    public native static void write3EDownUp(int mCmd);
    public native static void write3ECalibrationStart(int mCmd);
    public native static void write3ECalibrationEnd(int mCmd);
    public native static void write3EFileName(int mCmd);
    public native static void write3EMAPkEY(int nCmd,int slot);

    public native static void write3XboxXinput(int mCmd );
    public native static void write3XboxSpecial(int mCmd );
    public native static void write3XboxDownUp(int mCmd );
    public native static void write3XboxStick(int mCmd );
    public native static void write3XboxCustomConfig();
    public native static void write3XboxCalibrationStart(int changeTo );
    public native static void write3XboxCalibrationEnd(int changeTo );
    public native static void write3XboxSensor(int changeTo );
    public native static void write3XboxTrigger(int changeTo );
    public native static void write3XboxVibration(int changeTo );
    public native static void write3XboxFileName(int changeTo );
    public native static void write3XboxMapKey( int nCmd, int slot  );




//    读取自定义配置完成的回调
    public static void readCustomConfigDone(){
        // Listeners run in registration order on whichever thread called this method. The
        // ArrayList iterator is fail-fast, so a listener that adds to or removes from
        // readCustomConfigInterfaceList during its callback can make the loop throw
        // ConcurrentModificationException.
        for (Iterator<ReadCustomConfigInterface> it = readCustomConfigInterfaceList.iterator(); it.hasNext();) {
            ReadCustomConfigInterface readCustomConfigInterface = it.next();
            readCustomConfigInterface.readCustomConfigDone();
        }
    }
    public static void read3ECustomConfigDone(){
        // This walks its own separate list, so a listener registered only on
        // readCustomConfigInterfaceList is not notified here, and the reverse also holds.
        for (Iterator<Read3ECustomConfigInterface> it = read3ECustomConfigInterfaceList.iterator(); it.hasNext();) {
            Read3ECustomConfigInterface read3ECustomConfigInterface = it.next();
            read3ECustomConfigInterface.read3ECustomConfigDone();
        }
    }
    public static void readheadCustomConfigDone(){
        // Walks readHeadCustomConfigInterfaceList; readCustomConfigInterfaceList is not involved,
        // whatever the local variable is called.
        for (Iterator<ReadHeadCustomConfigInterface> it = readHeadCustomConfigInterfaceList.iterator(); it.hasNext();) {
            ReadHeadCustomConfigInterface readCustomConfigInterface = it.next();
            readCustomConfigInterface.readHeadCustomConfigDone();
        }
    }

    /**
     * Each of the three N64 callbacks (CRC read, data read, data write) has its own list, and none
     * of them passes any data to its listeners.
     */
    public static void readCrcN64Done(){
        for (Iterator<ReadCrcN64Interface> it = readCrcN64Interfacelist.iterator(); it.hasNext();) {
            ReadCrcN64Interface readCrcN64Interface = it.next();
            readCrcN64Interface.readCrcN64Done();
        }
    }
    public static void readDataN64Done(){
        for (Iterator<ReadDataN64Interface> it = readDataN64Interfacelist.iterator(); it.hasNext();) {
            ReadDataN64Interface readDataN64Interface = it.next();
            readDataN64Interface.readDataN64Done();
        }
    }

    public static void writeDataN64Done(){
        for (Iterator<WriteDataN64Interface> it = writeDataN64Interfacelist.iterator(); it.hasNext();) {
            WriteDataN64Interface writeDataN64Interface = it.next();
            writeDataN64Interface.writeDataN64Done();
        }
    }


    public static void readCurslotConfigDone(){
        for (Iterator<ReadCurslotInterface> it = readCurslotConfigInterfaceList.iterator(); it.hasNext();) {
            ReadCurslotInterface readCurslotInterface = it.next();
            readCurslotInterface.readCurslotDone();
        }
    }

    /**
     * Note the pairing. readCurslotConfigDone walks readCurslotConfigInterfaceList and calls
     * readCurslotDone, while this method walks readSlotConfigInterfaceList and calls
     * readSlotCustomConfigDone.
     */
    public static void readCurrentSlotConfigDone(){
        for (Iterator<ReadSlotConfigInterface> it = readSlotConfigInterfaceList.iterator(); it.hasNext();) {
            ReadSlotConfigInterface readSlotConfigInterface = it.next();
            readSlotConfigInterface.readSlotCustomConfigDone();
        }
    }

//    写入自定义配置完成
    public static void writeCustomConfigDone(){
        // Listeners are called first, and Const.m_isshow is cleared only after all of them return.
        // If a listener throws, the loop stops there and the flag keeps its old value.
        for (Iterator<WriteCustomConfigInterface> it = writeCustomConfigInterfaces.iterator(); it.hasNext();) {
            WriteCustomConfigInterface writeCustomConfigInterface = it.next();
            writeCustomConfigInterface.writeCustomConfigDone();
        }
        Const.m_isshow = 0;
    }

    /**
     * This is the timeout counterpart of writeCustomConfigDone and walks the same
     * writeCustomConfigInterfaces list. Every listener there therefore gets both callbacks and
     * must handle both, and the flag reset is the same on both paths.
     */
    public static void writeCustomConfigOverTime(){
        for (Iterator<WriteCustomConfigInterface> it = writeCustomConfigInterfaces.iterator(); it.hasNext();) {
            WriteCustomConfigInterface writeCustomConfigInterface = it.next();
            writeCustomConfigInterface.writeCustomConfigOverTime();
        }
        Const.m_isshow = 0;
    }


    /**
     * The calibration start and end callbacks follow the same done/over-time pattern. Each pair
     * shares one list, and every one of the four calls ends with Const.m_isshow = 0.
     */
    public static void writeCalibrationStartDone(){
        for (Iterator<WriteCalibrationStartInterface> it = writeCalibrationStartInterfaces.iterator(); it.hasNext();) {
            WriteCalibrationStartInterface writeCalibrationStartInterface = it.next();
            writeCalibrationStartInterface.WriteCalibrationStartDone();
        }
        Const.m_isshow = 0;
    }

    public static void writeCalibrationStartOverTime(){
        for (Iterator<WriteCalibrationStartInterface> it = writeCalibrationStartInterfaces.iterator(); it.hasNext();) {
            WriteCalibrationStartInterface writeCalibrationStartInterface = it.next();
            writeCalibrationStartInterface.WriteCalibrationStartOverTime();
        }
        Const.m_isshow = 0;
    }
    public static void writeCalibrationEndDone(){
        for (Iterator<WriteCalibrationEndInterface> it = writeCalibrationEndInterfaces.iterator(); it.hasNext();) {
            WriteCalibrationEndInterface writeCalibrationEndInterface = it.next();
            writeCalibrationEndInterface.WriteCalibrationEndDone();
        }
        Const.m_isshow = 0;
    }

    public static void writeCalibrationEndOverTime(){
        for (Iterator<WriteCalibrationEndInterface> it = writeCalibrationEndInterfaces.iterator(); it.hasNext();) {
            WriteCalibrationEndInterface writeCalibrationEndInterface = it.next();
            writeCalibrationEndInterface.WriteCalibrationEndOverTime();
        }
        Const.m_isshow = 0;
    }

//    读取keysandjoyblock
    public static void readKeysAndJoyBlock(byte[] block){
        // Every listener receives the same block array, so a change one listener makes to its
        // bytes is seen by the listeners after it.
        for (Iterator<ReadKeysAndJoyInterface> it = readKeysAndJoyInterfaceList.iterator(); it.hasNext();) {
            ReadKeysAndJoyInterface readKeysAndJoyInterface = it.next();
            readKeysAndJoyInterface.readKeyWith(block);
        }
    }
    //    读取版本号完成
    public static void readVersionDone(){
        for (Iterator<ReadVersionInterface> it = readVersionInterfaceList.iterator(); it.hasNext();) {
            ReadVersionInterface readVersionInterface = it.next();
            readVersionInterface.readVersionDone();
        }
    }
//    设置Config变量完成
    public static void setConfigStateDone(int cmd){
        // cmd is passed through unchanged to each listener; this method neither checks nor
        // interprets it.
        for (Iterator<SetConfigStateInterface> it = setConfigStateInterfaceList.iterator(); it.hasNext();) {
            SetConfigStateInterface setConfigStateInterface = it.next();
            setConfigStateInterface.SetConfigStateDone(cmd);
        }
    }

    public static void allowConfigDone(){
        // Unlike the other callbacks, this uses an index loop, so listener changes during the loop
        // do not throw. A listener that removes itself causes the next listener to be skipped. One
        // added during the loop is called in the same pass.
        for (int i = 0; i < allowConfigInterfaceList.size(); i++) {
            AllowConfigInterface allowConfigInterface = allowConfigInterfaceList.get(i);
            allowConfigInterface.allowConfigDone();
        }
    }

   // 设置平台信息完成
public static void SetPlatFormDone(){
    // Same fan-out, used for platform-set completion. It passes no arguments and clears no flag.
    for (Iterator<SetPlatFormInterface> it = setPlatFormInterfaceList.iterator(); it.hasNext();) {
        SetPlatFormInterface setPlatFormInterface = it.next();
        setPlatFormInterface.setPlatFormDone( );
    }
}

    // 设置PID/VID完成
    public static void SetPIDVIDDone(){
        // Same fan-out for PID/VID-set completion, again with no arguments and no flag reset.
        for (Iterator<SetPIDVIDInterface> it = setPIDVIDInterfaceList.iterator(); it.hasNext();) {
            SetPIDVIDInterface setPIDVIDInterface = it.next();
            setPIDVIDInterface.setPIDVIDDone( );
        }
    }

    /**
     * The macro erase, write, read and save completions each notify their own list. Unlike the
     * custom-config write callbacks, they leave Const.m_isshow untouched.
     */
    public static void EraseMacroDataDone(){
        for (Iterator<EraseMacroData> it = eraseMacroDataInterfaceList.iterator(); it.hasNext();) {
            EraseMacroData eraseMacroData = it.next();
            eraseMacroData.EraseMacroDataDone( );
        }
    }

    public static void WriteMacroDataDone(){
        for (Iterator<WriteMacroDataInterFace> it = writeMacroDataInterfaceList.iterator(); it.hasNext();) {
            WriteMacroDataInterFace writeMacroDataInterFace = it.next();
            writeMacroDataInterFace.WriteMacroDataDone( );
        }
    }
    public static void ReadMacroDataDone(){
        for (Iterator<ReadMacroDataInterFace> it = readMacroDataInterfaceList.iterator(); it.hasNext();) {
            ReadMacroDataInterFace readMacroDataInterFace = it.next();
            readMacroDataInterFace.ReadMacroDataDone( );
        }
    }
    public static void WriteMacroSaveDataDone(){
        for (Iterator<WriteMacroSaveDataInterFace> it = writeMacroSaveDataInterfaceList.iterator(); it.hasNext();) {
            WriteMacroSaveDataInterFace writeMacroSaveDataInterFace = it.next();
            writeMacroSaveDataInterFace.WriteMacroSaveDataDone( );
        }
    }




}
