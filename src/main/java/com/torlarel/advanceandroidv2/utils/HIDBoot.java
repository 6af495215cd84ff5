/*
 * Bridges to the native library advancelib. Native methods start operations: reading the PID and
 * version, jumping, and writing firmware. The public static methods relay results and progress to
 * every listener registered in the matching public list. A listener must be in its list before the
 * result arrives in order to receive it. The lists are plain ArrayLists with no locking.
 */
package com.torlarel.advanceandroidv2.utils;

import android.util.Log;

import com.torlarel.advanceandroidv2.iInterface.ReadPIDInBootInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadVersionInBootInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteFirmwareInterface;

import java.util.ArrayList;
import java.util.List;

public class HIDBoot {
    private static final String TAG = "HIDBoot";
    static {
        // Runs once, when the class is first used. If the library cannot be loaded, it throws
        // UnsatisfiedLinkError and none of the native methods can be called.
        System.loadLibrary("advancelib");
    }

    public native static void jumpApp();
    public native static long getVersion();
    public native static void readPID();


    public static boolean isUpdateing = false;

    public static List<ReadPIDInBootInterface> readPIDInBootInterfaceList = new ArrayList<>();
    //底层调用，返回PID
    public static void readPIDInBootDone(int pid){
        Log.d("PID","pid:"+pid);
        // Passes pid to each registered listener in the order they were added.
        for (ReadPIDInBootInterface readPIDInBootInterface:readPIDInBootInterfaceList){
            readPIDInBootInterface.readPIDInBootDone(pid);
        }
    }

    public native static void readVersionInBoot();
    public static List<ReadVersionInBootInterface> readVersionInBootInterfaceList = new ArrayList<>();
    //底层调用
    public static void readVersionInBootDone(){
        for (ReadVersionInBootInterface readVersionInBootInterface:readVersionInBootInterfaceList){
            readVersionInBootInterface.readVersionInBootDone();
        }
    }

    public native static void startUpdate(byte[] firmware);
    public static List<WriteFirmwareInterface> writeFirmwareInterfaceList = new ArrayList<>();
    public static void writeFirmwareonfinished(){
        // Notifies each listener in writeFirmwareInterfaceList that the firmware write has
        // finished.
        for (WriteFirmwareInterface writeFirmwareInterface:writeFirmwareInterfaceList){
            writeFirmwareInterface.onfinished();
        }
    }

    public static boolean isUpdateError_OnlyScanboot = false;
    public static boolean isOnlyScanBoot = false;
    /**
     * Relays the current and total counts unchanged, so each listener computes its own fraction;
     * for example, 512 of 2048 is one quarter.
     */
    public static void writeFirmwareunfinished(long current,long total){
        for (WriteFirmwareInterface writeFirmwareInterface:writeFirmwareInterfaceList)
        {
            writeFirmwareInterface.onunfinished(current,total);
        }
    }
}
