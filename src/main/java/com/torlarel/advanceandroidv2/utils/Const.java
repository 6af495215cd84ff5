/*
 * Keeps mutable state in public static fields with no synchronization. The fields hold references
 * to single screens, a list of open activities, counters and flags, FastBle devices and one USB
 * device. Activities join the list through addStack and leave through removeStack, and allfinishs
 * finishes every listed activity and empties the list. getMD5 hashes a string and passes the
 * digest to bytesToHex to get an uppercase 32-character hex string.
 */
package com.torlarel.advanceandroidv2.utils;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.torlarel.advanceandroidv2.activity.AppSettingActivity;
import com.torlarel.advanceandroidv2.activity.ArchiveDataActivity;
import com.torlarel.advanceandroidv2.activity.CalibrationActivity;
import com.torlarel.advanceandroidv2.activity.ControllerActivity;
import com.torlarel.advanceandroidv2.activity.MotionCalibrationActivity;
import com.torlarel.advanceandroidv2.activity.N64ReNameActivity;
import com.torlarel.advanceandroidv2.activity.NoGamePadActivity;
import com.torlarel.advanceandroidv2.activity.PlatFormActivity;
import com.torlarel.advanceandroidv2.activity.PlatFormNewActivity;
import com.torlarel.advanceandroidv2.activity.PlatReNameActivity;
import com.torlarel.advanceandroidv2.activity.ReNameActivity;
import com.torlarel.advanceandroidv2.activity.SearchActivity;
import com.torlarel.advanceandroidv2.activity.SettingActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.activity.StickCalibrationActivity;
import com.torlarel.advanceandroidv2.activity.TriggerCalibrationActivity;
import com.torlarel.advanceandroidv2.activity.UT3ESettingActivity;
import com.torlarel.advanceandroidv2.activity.XboxSettingActivity;
import com.torlarel.advanceandroidv2.activity.XboxTestActivity;
import com.torlarel.advanceandroidv2.mode.structure.N64DataAdvance;
import com.clj.fastble.data.BleDevice;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Const {

    /**
     * Each of these references stays null until assigned, and while set it keeps that activity
     * instance reachable.
     */
    public static MotionCalibrationActivity motionCalibrationActivity;
    public static ArchiveDataActivity archiveDataActivity;
    public static CalibrationActivity calibrationActivity;
    public static StickCalibrationActivity stickCalibrationActivity;
    public static TriggerCalibrationActivity triggerCalibrationActivity;
    public static ControllerActivity controllerActivity;
    public static PlatFormActivity platFormActivity;
    public static PlatFormNewActivity platFormNewActivity;
    public static PlatReNameActivity platReNameActivity;
    public static N64ReNameActivity n64ReNameAActivity;
    public static ReNameActivity reNameActivity;
    public static SearchActivity searchActivity;
    public static SettingActivity settingActivity;
    public static AppSettingActivity appSettingActivity;
    public static SettingMenuActivity settingMenuActivity;
    public static SettingMenuNewActivity settingMenuNewActivity;
    public static UT3ESettingActivity ut3ESettingActivity;
    public static XboxSettingActivity xboxSettingActivity;
    public static XboxTestActivity xboxTestActivity;
    public static NoGamePadActivity noGamePadActivity;

    /**
     * Holds open activities in insertion order without duplicates. addStack and removeStack
     * maintain it, and allfinishs empties it.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    public static int Ultimate = 0;
    /**
     * 0xffffffff as a Java int is -1, with every bit set; the same holds for file below.
     */
    public static int check = 0xffffffff;
    public static String filename = "";
    public static List<String>  filename_temp = new ArrayList<>();
    public static String file_now = "";

    /**
     * Holds the same literal that DataSP.getSetting uses as its default language string.
     */
    public static String  Language="系统默认";
    public static String version = "1.0.0";
    public static int  controllerfile=0;
    public static int  rename = 0;
    public static int  editname = 0;
    public static int  background = 0;
    public static  int file = 0xffffffff;
    public static ArrayList<N64DataAdvance> n64DataAdvances = new ArrayList<>();

    public static int m_run = 0;
    public static int m_xboxs = 0;
    public static int m_xboxsactivity = 0;
    public static int m_usb = 0;
    public static int m_searchactivity = 0;
    public static boolean b = false;
    public static boolean toggleFlag = false;

    public static int hotkey = 0;

    public static boolean isBeinSelectedProfileView = false;

    public static int platformindex = -1;
    public static int NumberClick = 0;

    public static int changelanguage = 0;
    public static long lastExecuteTime = 0;
    public static boolean isFirstAutoActivatiPlan1 = false;

    /**
     * Shared list of FastBle BleDevice entries, empty at start.
     */
    public static List<BleDevice> bleDevices = new ArrayList<>();

    public static long TouchInHighlightTimer = 1;

    /**
     * Stays null until a USB device is stored here.
     */
    public static UsbDevice usbDevice = null;

    /**
     * Calls finish on each listed activity in order, then clears the list. Any exception is
     * swallowed. If one is thrown mid-loop, clear is skipped and the remaining activities stay
     * listed and unfinished.
     */
    public static void allfinishs(){
        try {
            Log.d("activityfinish","执行了清空activity");
            for (Activity activity : activityStack) {
                Log.d("activityfinish",activity.getPackageName()+"-----"+activity.getClass());
                activity.finish();
            }
            activityStack.clear();
        }catch (Exception e){

        }
    }


    public static void addStack(Activity activity){
        // contains compares with equals, which for activities is identity. Adding the same
        // instance twice therefore leaves one entry.
        if (!activityStack.contains(activity)){
            activityStack.add(activity);
        }
    }

    public static void removeStack(Activity activity){
        // Removing an activity that was never added does nothing.
        if (activityStack.contains(activity)){
            activityStack.remove(activity);
        }
    }
    /**
     * MD5加码 生成32位md5码
     */
    public static String getMD5(String inStr) {
        try {
            // Hashes the UTF-8 bytes into a 16-byte digest. Any failure, including a null input,
            // is printed and the method returns an empty string.
            return bytesToHex(MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /*** 字节数组转十六进制字符串 */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // digital holds the signed byte, and 256 is added to negative values to map them into
            // 0..255; for example, byte -1 becomes 255.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 get a leading zero so every byte yields two digits: 10 gives "0a"
            // and 255 gives "ff". Sixteen bytes therefore give 32 characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        // The string is uppercased only at the end, so "0a" becomes "0A".
        return md5str.toString().toUpperCase();
    }


}
