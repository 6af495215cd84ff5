/*
 * Shows a step-by-step pairing guide for the controller kind picked by the "controller" intent
 * extra, and runs the callback chain that identifies a connected gamepad and opens its settings
 * screen. onCreate sets the matching SHBLEUtils static flag, adds this activity to the BLEUtils,
 * HIDChannel, HIDBoot and SHBLEUtils listener lists, and starts timers. A 2 s timer swaps
 * background images. For controller 4 only, a 20 ms timer polls for a USB device with vendor
 * 0x2DC8 and product PIDVID.lashen_PID2 and opens its HID interface. After a link is made,
 * setPIDVIDDone, readVersionDone, setPlatFormDone, readHeadCustomConfigDone, readCustomConfigDone
 * and ReadMacroDataDone each send the next request, until goFunction starts SettingActivity,
 * XboxSettingActivity or NoGamePadActivity. sendmessage is the raw USB exchange, which passes each
 * accepted reply payload to HIDChannel.readBleHidData, and onDestroy must undo every registration
 * and timer.
 */
package com.torlarel.advanceandroidv2.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.AllowConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.Read3ECustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadCrcN64Interface;
import com.torlarel.advanceandroidv2.iInterface.ReadCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadHeadCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadKeysAndJoyInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.ReadPIDInBootInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadSlotConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadVersionInBootInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadVersionInterface;
import com.torlarel.advanceandroidv2.iInterface.SetConfigStateInterface;
import com.torlarel.advanceandroidv2.iInterface.SetPIDVIDInterface;
import com.torlarel.advanceandroidv2.iInterface.SetPlatFormInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_N64Data;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDBoot;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.SHBLEUtils;
import com.torlarel.advanceandroidv2.utils.SHSupportDevicesTools;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the listener interfaces it adds itself to in addDelegate, so that the HIDChannel,
 * HIDBoot, BLEUtils and SHBLEUtils callbacks reach this activity. Some of those callbacks have
 * empty bodies further down and exist only to satisfy the interfaces.
 */
public class StepActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, SetPlatFormInterface, ReadHeadCustomConfigInterface, ReadKeysAndJoyInterface, ReadCrcN64Interface, ReadSlotConfigInterface, ReadVersionInBootInterface, SetConfigStateInterface, AllowConfigInterface, ReadCustomConfigInterface, ReadVersionInterface, SHBLEUtils.SHBLEUtilsDelegate, ReadPIDInBootInterface, SetPIDVIDInterface, ReadMacroDataInterFace , Read3ECustomConfigInterface {
    private static final String TAG = "StepActivity";
    FrameLayout mainFrameLayout;

    ImageView step1_ima;
    ImageView step2_ima;
    TextView step_text;
    /**
     * Page of the two-page guide for the Next button: 0 is the first page and 1 the second. Only
     * controllers 0 and 1 read or change it.
     */
    int select = 0;
    ImageView step_bgima;
    /**
     * A non-null value marks the image-swap timer as started, and initTimer returns early while it
     * is set. removeTimer cancels it and nulls it.
     */
    TimerTask timerTask1;
    /**
     * A non-null value marks the USB polling timer as started, and initTimer2 returns early while
     * it is set. removeTimer cancels it and nulls it.
     */
    TimerTask viewtimerTask;
    /**
     * Every Timer created in this class is added here, so removeTimer can cancel each Timer as
     * well as its task. Cancelling the task alone would leave the Timer object and its thread in
     * place.
     */
    List<Timer> timers = new ArrayList<>();
    UsbManager usbManager;
    /**
     * Null while no USB device is open. sendmessage, closeusb, repoenusb, the detach receiver and
     * onDestroy all test it before use.
     */
    UsbDeviceConnection connection = null;
    /**
     * Device last opened by timer2. repoenusb reads its interfaces, so repoenusb must not run
     * before a successful timer2 open.
     */
    UsbDevice device_now;
    /**
     * The detach receiver compares the detached device with this field. Only a match tears down
     * the USB link.
     */
    UsbDevice yourSpecificUsbDevice;
    /**
     * Used only as the action of the PendingIntent passed to requestPermission, and no receiver
     * for it is registered here. A grant is therefore noticed by a later timer2 poll, when
     * hasPermission turns true.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Total entry counts of the three macro records, taken in readCustomConfigDone from
     * getTotalCnt of records 0, 1 and 2.
     */
    int max_macros1 = 0;
    int max_macros2 = 0;
    int max_macros3 = 0;
    /**
     * Number of macro read requests already sent for each record. ReadMacroDataDone keeps sending
     * until each counter reaches its max.
     */
    int readover_macros1 = 0;
    int readover_macros2 = 0;
    int readover_macros3 = 0;
    UsbInterface usbInterface = null;  // 全局变量 主要保存设备通信接口之后关闭命令行需要用到
    UsbEndpoint sendpoint = null;  // 全局变量 主要写入设备之后关闭命令行需要用到
    UsbEndpoint readpoint = null; // 全局变量 主要保存读取设备之后关闭命令行需要用到
    /**
     * Copy of the intent extra, -1 when the extra is absent. timer1 uses it to choose which
     * background images to swap.
     */
    int m_controller = -1;
    /**
     * Set to true once timer2 has opened a device, or by repoenusb, and from then on timer2
     * returns at once. The detach receiver sets it back to false so that polling resumes.
     */
    boolean connect = false;
    /**
     * Makes sure only one permission request is made while the device stays attached. A detach of
     * any device resets it, so the next attach can ask again.
     */
    boolean permissionRequested = false;
    /**
     * Static list shared by every instance of this activity. Listeners stay in it until they
     * remove themselves, even after this activity is destroyed.
     */
    public static List<USBUtilsDelegate> delegates = new ArrayList<USBUtilsDelegate>();

    /**
     * Adds the listener only once, so a repeated add does not send it the disconnect callback
     * twice.
     */
    public static void addDelegates(USBUtilsDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    /**
     * Does nothing when the listener was never added.
     */
    public static void removeDelegates(USBUtilsDelegate delegate) {
        if (delegates.contains(delegate)) {
            delegates.remove(delegate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through a static field, so other code can reach the running
        // guide screen.
        Const.stepActivity = this;
        Log.d(TAG, "onCreate: ");
        setContentView(R.layout.activity_step);
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        // Values 0 to 9 choose the controller kind for the flags below, for initView and for
        // initBack. Controller 4 and -1 set no SHBLEUtils flag.
        int controller = getIntent().getIntExtra("controller", -1);

        // 获取 USBManager
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // 指定要检查的设备的厂商ID和产品ID
        final int vendorId = 0x2DC8; // 设备的厂商ID
        // The same vendor and product pair is matched again in timer2 on every poll.
        final int productId = PIDVID.lashen_PID2; // 设备的产品ID
        // 获取已连接的 USB 设备列表
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        // The detach receiver compares against this value; the USB link sets it again when made.
        yourSpecificUsbDevice = deviceList.values().stream()
                .filter(device -> device.getVendorId() == vendorId && device.getProductId() == productId)
                .findFirst()
                .orElse(null);
            // 注册广播接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // Usb断开连接
            // Only detach events are registered. onDestroy unregisters this receiver.
            registerReceiver(usbReceiver, filter);

        m_controller = controller;
        addDelegate();
        // The flags are static, so all nine are cleared first; otherwise a kind chosen on an
        // earlier launch would stay set. At most one flag is then set, for example controller 7
        // leaves only is3EXbox true.
        SHBLEUtils.isPro3 = false;
        SHBLEUtils.is80ND = false;
        SHBLEUtils.is3EXbox = false;
        SHBLEUtils.isN64 = false;
        SHBLEUtils.isN64RR = false;
        SHBLEUtils.isScanlashen = false;
        SHBLEUtils.isScanlashenxbox = false;
        SHBLEUtils.isFilpPad = false;
        SHBLEUtils.is3Xbox = false;
        if (controller == 0) {
            SHBLEUtils.isScanlashenxbox = true;
        }
        if (controller == 1) {
            SHBLEUtils.isScanlashen = true;
        }
        if (controller == 2) {
            SHBLEUtils.isPro3 = true;
        }
        if (controller == 3) {
            SHBLEUtils.is80ND = true;
        }
        if (controller == 5) {
            SHBLEUtils.isN64RR = true;
        }
        if (controller == 6) {
            SHBLEUtils.isN64 = true;
        }
        if (controller == 7) {
            SHBLEUtils.is3EXbox = true;
        }
        if (controller == 8) {
            SHBLEUtils.isFilpPad = true;
        }
        if (controller == 9) {
            SHBLEUtils.is3Xbox = true;
        }

        // BLE setup and scanning run only below Android 12 (API level S). On newer releases this
        // screen starts no scan. The scan starts only when both initManifest and isOpenBluetooth
        // return true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Log.d(TAG, "当前版本:" + Build.VERSION.SDK_INT);
            BLEUtils.initBLEUtils(this);
            SHBLEUtils.initConfig(getApplication(), this);

            if (BLEUtils.initManifest(this)) {
                if (BLEUtils.isOpenBluetooth(this)) {
                    SHBLEUtils.startScan();
                }
            }
        }
        // Controller 4 is the only kind that polls for a USB device.
        if (controller == 4) {
            initTimer2();
        }
        // initView creates step_bgima, step_text and the step images. timer1 and the Next-button
        // listener in initBack change these views, so initView has to run before both of them.
        initView(controller);
        initBack(controller);
        // Starts the image swap. Its first tick comes 2 s later, on the main thread through
        // handler1.
        initTimer();

    }

    /**
     * Starts USB polling once. A second call returns while viewtimerTask is still set.
     */
    private void initTimer2() {
        if (null != viewtimerTask) {
            return;
        }

        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts a message. timer2
                // then runs on handler2's thread, where the UsbManager calls and the wait dialog
                // run.
                Message msg = Message.obtain();
                handler2.sendMessage(msg);
            }
        };
        Timer timer = new Timer();
        timers.add(timer);
        // First poll after 20 ms, then one every 20 ms, which is about 50 polls a second until
        // timer2 sees connect as true.
        timer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * Created as a field, so the no-argument Handler binds to the looper of the thread that
     * constructs the activity, which is the main thread.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer2();

        }
    };

    // BroadcastReceiver 以监听USB设备断开连接事件
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Reset on every detach, even of an unrelated device, so the next attach of the
                // target can show the permission prompt again.
                permissionRequested = false;
                // USB设备已断开连接
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // 可以通过device参数获取到断开连接的USB设备信息
                // 处理USB设备断开连接的逻辑
                if (device != null && device.equals(yourSpecificUsbDevice)) {
                    // 指定的USB设备已断开连接
                    // 进行相应的处理
                    Log.d(TAG, "获取到设备断开连接");
                    // Only yourSpecificUsbDevice is matched here. Every registered
                    // USBUtilsDelegate is notified, then the PID is cleared and connect is reset,
                    // which lets timer2 polling connect again.
                    for (int i = 0; i < delegates.size(); i++) {
                        delegates.get(i).onUSBDisConnect(12319);
                    }
                    // Runs after the listeners have been told, so they still see the old PID.
                    // usbInterface and the endpoints keep their old values until the next open
                    // replaces them.
                    PIDVID.current_PID = PIDVID.none;
                    connect = false;
                    // Closing here and setting the field to null makes sendmessage return at once
                    // until timer2 opens the device again.
                    if (connection != null) {
                        connection.close();
                        connection = null;
                    }
                }
            }
        }
    };

    /**
     * Releases the claimed HID interface but keeps the connection open, so repoenusb can claim it
     * again. It does nothing when no connection is open.
     */
    public void closeusb() {
        if (connection != null)
            connection.releaseInterface(usbInterface);
    }

    /**
     * Undoes closeusb on the device that is already open. It finds the first interface of class 3
     * (HID) on device_now, claims it and picks the endpoints again. It also sets connect to true,
     * so timer2 does not open a second connection.
     */
    public void repoenusb() {
        if (connection != null) {
            connect = true;
            for (int i = 0; i < device_now.getInterfaceCount(); i++) {
                Log.d(TAG, i + ":" + device_now.getInterface(i).getInterfaceClass());
                if (device_now.getInterface(i).getInterfaceClass() == 3) {
                    usbInterface = device_now.getInterface(i);
                    break;
                }
            }

            // With force set to true, Android detaches any kernel driver bound to the interface
            // before claiming it.
            connection.claimInterface(usbInterface, true);

            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                Log.d(TAG, i + ":" + "设备通信管道 Type:" + usbInterface.getEndpoint(i).getType() + "---Direction:" + usbInterface.getEndpoint(i).getDirection());
                // Type 3 is an interrupt endpoint. Direction 0 is host-to-device (used for writes)
                // and 128 is device-to-host (used for reads). If several endpoints match, the last
                // one found wins.
                if (usbInterface.getEndpoint(i).getType() == 3) {
                    switch (usbInterface.getEndpoint(i).getDirection()) {
                        case 0:  // 写入 管道
                            Log.d(TAG, "设备通信写入管道 :" + i);
                            sendpoint = usbInterface.getEndpoint(i);
                            break;
                        case 128:  // 读取 管道
                            Log.d(TAG, "设备通信读取管道 :" + i);
                            readpoint = usbInterface.getEndpoint(i);

                            break;
                    }

                }
            }
        }
    }

    /**
     * Runs every 20 ms on the main thread. After a successful open it returns at once, so the
     * device is opened only once per attach.
     */
    private void timer2() {
        if (connect) {
            return;
        }
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

        List<UsbDevice> detectedDevices = new ArrayList<>();

        while (deviceIterator.hasNext()) {
            UsbDevice usbDevice = deviceIterator.next();
            // Only the first matching device in the map's order is handled in a tick, because
            // every path inside this block returns, except a failed open.
            if (usbDevice.getProductId() == PIDVID.lashen_PID2 && usbDevice.getVendorId() == 0x2DC8) {

                // Without permission, the first tick asks once and every later tick returns here
                // until the user grants it. A refusal leaves polling stuck at this return until a
                // detach resets permissionRequested.
                if (!usbManager.hasPermission(usbDevice)) {
                    if (!permissionRequested) {
                        permissionRequested = true;
                        // 获取 USB 设备权限
                        PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0,
                                new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                        // 请求USB设备权限
                        usbManager.requestPermission(usbDevice, permissionIntent);
                    }
                    return;
                }
                // The dark-theme wait dialog is shown before the open. It stays up until
                // goFunction or closeDialog dismisses it.
                WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);

                // 连接到设备
                connection = usbManager.openDevice(usbDevice);
                Log.d(TAG, "设备通信");
                // The USB path sets this MTU mode to 0. setPIDVIDDone later sets it to 1 for
                // lashen devices.
                HIDChannel.setLashenMAX_ATT_MTU(0);
                Log.d(TAG, "开启连接");
                if (connection != null) {
                    connect = true;

                    // 在这里处理连接成功后的操作

                    for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                        Log.d(TAG, i + ":" + usbDevice.getInterface(i).getInterfaceClass());
                        if (usbDevice.getInterface(i).getInterfaceClass() == 3) {
                            usbInterface = usbDevice.getInterface(i);
                            break;
                        }
                    }

                    connection.claimInterface(usbInterface, true);

                    for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                        Log.d(TAG, i + ":" + "设备通信管道 Type:" + usbInterface.getEndpoint(i).getType() + "---Direction:" + usbInterface.getEndpoint(i).getDirection());
                        if (usbInterface.getEndpoint(i).getType() == 3) {
                            switch (usbInterface.getEndpoint(i).getDirection()) {
                                case 0:  // 写入 管道
                                    Log.d(TAG, "设备通信写入管道 :" + i);
                                    sendpoint = usbInterface.getEndpoint(i);
                                    break;
                                case 128:  // 读取 管道
                                    Log.d(TAG, "设备通信读取管道 :" + i);
                                    readpoint = usbInterface.getEndpoint(i);
                                    break;
                            }

                        }
                    }


                    // device_now is kept for repoenusb. yourSpecificUsbDevice is replaced with the
                    // opened object, so a later detach of this very device matches in the
                    // receiver.
                    device_now = usbDevice;
                    yourSpecificUsbDevice = usbDevice;

                    SHSupportDevicesTools.setAPPCharacteristics();
                    Log.d("getDeviceList", "开启连接成功");
                    // Reports are turned off before the PID is published. goFunction turns them
                    // back on for kinds other than islashen3, N64, BT64 and FlipPad.
                    GamepadManager.setReportEnable(0);
                    PIDVID.current_PID = usbDevice.getProductId();
                    // Handing the PID to HIDChannel is the last step of the USB link. The return
                    // then skips any other devices in the list.
                    HIDChannel.setPIDVID(usbDevice.getProductId());
                    return;

                } else {
                    Log.d("getDeviceList", "开启连接失败");
                    // On a failed open, the dialog is closed through the static
                    // Const.mainActivity, not through this activity's closeDialog.
                    Const.mainActivity.closeDialog();

                }
            }
        }
    }

    /**
     * Registers with BLEUtils and with every list in addReadCustomConfigDoneDelegate. These static
     * lists hold this activity until onDestroy takes it out.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        addReadCustomConfigDoneDelegate();
    }

    /**
     * Each list is checked with contains first, so calling this twice does not register twice or
     * deliver each callback twice.
     */
    private void addReadCustomConfigDoneDelegate() {
        if (!HIDChannel.setPlatFormInterfaceList.contains(this)) {
            HIDChannel.setPlatFormInterfaceList.add(this);
        }
        if (!HIDChannel.readKeysAndJoyInterfaceList.contains(this)) {
            HIDChannel.readKeysAndJoyInterfaceList.add(this);
        }
        if (!HIDChannel.readHeadCustomConfigInterfaceList.contains(this)) {
            HIDChannel.readHeadCustomConfigInterfaceList.add(this);
        }
        if (!HIDChannel.readSlotConfigInterfaceList.contains(this)) {
            HIDChannel.readSlotConfigInterfaceList.add(this);
        }
        if (!HIDBoot.readVersionInBootInterfaceList.contains(this)) {
            HIDBoot.readVersionInBootInterfaceList.add(this);
        }
        if (!HIDChannel.setConfigStateInterfaceList.contains(this)) {
            HIDChannel.setConfigStateInterfaceList.add(this);
        }
        if (!HIDChannel.allowConfigInterfaceList.contains(this)) {
            HIDChannel.allowConfigInterfaceList.add(this);
        }
        if (!HIDChannel.read3ECustomConfigInterfaceList.contains(this)) {
            HIDChannel.read3ECustomConfigInterfaceList.add(this);
        }
        if (!HIDChannel.readVersionInterfaceList.contains(this)) {
            HIDChannel.readVersionInterfaceList.add(this);
        }
        if (!HIDChannel.setPIDVIDInterfaceList.contains(this)) {
            HIDChannel.setPIDVIDInterfaceList.add(this);
        }
        if (!HIDChannel.readCrcN64Interfacelist.contains(this)) {
            HIDChannel.readCrcN64Interfacelist.add(this);
        }
        if (!SHBLEUtils.delegates.contains(this)) {
            SHBLEUtils.delegates.add(this);
        }
        if (!HIDBoot.readPIDInBootInterfaceList.contains(this)) {
            HIDBoot.readPIDInBootInterfaceList.add(this);
        }
    }

    /**
     * Mirrors addReadCustomConfigDoneDelegate list by list and skips lists that do not hold this
     * activity.
     */
    private void removeReadCustomConfigDoneDelegate() {
        if (HIDChannel.setPlatFormInterfaceList.contains(this)) {
            HIDChannel.setPlatFormInterfaceList.remove(this);
        }
        if (HIDChannel.readKeysAndJoyInterfaceList.contains(this)) {
            HIDChannel.readKeysAndJoyInterfaceList.remove(this);
        }
        if (HIDChannel.readHeadCustomConfigInterfaceList.contains(this)) {
            HIDChannel.readHeadCustomConfigInterfaceList.remove(this);
        }
        if (HIDChannel.readSlotConfigInterfaceList.contains(this)) {
            HIDChannel.readSlotConfigInterfaceList.remove(this);
        }
        if (HIDBoot.readVersionInBootInterfaceList.contains(this)) {
            HIDBoot.readVersionInBootInterfaceList.remove(this);
        }
        if (HIDChannel.setConfigStateInterfaceList.contains(this)) {
            HIDChannel.setConfigStateInterfaceList.remove(this);
        }
        if (HIDChannel.allowConfigInterfaceList.contains(this)) {
            HIDChannel.allowConfigInterfaceList.remove(this);
        }
        if (HIDChannel.read3ECustomConfigInterfaceList.contains(this)) {
            HIDChannel.read3ECustomConfigInterfaceList.remove(this);
        }
        if (HIDChannel.readVersionInterfaceList.contains(this)) {
            HIDChannel.readVersionInterfaceList.remove(this);
        }
        if (HIDChannel.setPIDVIDInterfaceList.contains(this)) {
            HIDChannel.setPIDVIDInterfaceList.remove(this);
        }
        if (HIDChannel.readCrcN64Interfacelist.contains(this)) {
            HIDChannel.readCrcN64Interfacelist.remove(this);
        }
        if (SHBLEUtils.delegates.contains(this)) {
            SHBLEUtils.delegates.remove(this);
        }
        if (HIDBoot.readPIDInBootInterfaceList.contains(this)) {
            HIDBoot.readPIDInBootInterfaceList.remove(this);
        }
    }

    /**
     * Same pattern as handler2: it carries ticks from the image-swap Timer thread to timer1 on the
     * main thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();

        }
    };

    /**
     * Toggles between 0 and 1 on every timer1 tick and says which of the two background images
     * comes next.
     */
    int step = 0;

    /**
     * The islashen3 report switch-off runs before the guard, so it happens on every call, even
     * when the timer already exists.
     */
    private void initTimer() {

        if (PIDVID.islashen3()) {
            GamepadManager.setReportEnable(0);
        }

        if (null != timerTask1) {
            return;
        }

        timerTask1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                handler1.sendMessage(msg);
            }
        };
        Timer timer = new Timer();
        timers.add(timer);
        // First tick after 2 s, then one every 2 s.
        timer.schedule(timerTask1, 2000, 2000);
    }

    /**
     * Every tick flips step and, for controllers 0, 1, 2, 3, 5 and 6, swaps step_bgima between
     * that kind's two images. For controller 0, the first tick shows lashen_stepbg2 and the next
     * one lashenxbox_stepbg1. Controllers 4, 7, 8 and 9 match no branch, so step still flips but
     * the image never changes.
     */
    private void timer1() {
        if (step == 0) {
            step = 1;
            if (m_controller == 0) {
                step_bgima.setImageResource(R.mipmap.lashen_stepbg2);
            }
            if (m_controller == 1) {
                step_bgima.setImageResource(R.mipmap.lashen_stepbg2);
            }
            if (m_controller == 2) {
                step_bgima.setImageResource(R.mipmap.pro3_stepbg2);
            }
            if (m_controller == 3) {
                step_bgima.setImageResource(R.mipmap.ut2_stepbg2);
            }
            if (m_controller == 5) {
                step_bgima.setImageResource(R.mipmap.n64rr_stepbg2);
            }
            if (m_controller == 6) {
                step_bgima.setImageResource(R.mipmap.n64_stepbg2);
            }
        } else if (step == 1) {
            step = 0;
            if (m_controller == 0) {
                step_bgima.setImageResource(R.mipmap.lashenxbox_stepbg1);
            }
            if (m_controller == 1) {
                step_bgima.setImageResource(R.mipmap.lashen_stepbg1);
            }
            if (m_controller == 2) {
                step_bgima.setImageResource(R.mipmap.pro3_stepbg1);
            }
            if (m_controller == 3) {
                step_bgima.setImageResource(R.mipmap.ut2_stepbg1);
            }
            if (m_controller == 5) {
                step_bgima.setImageResource(R.mipmap.n64rr_stepbg1);
            }
            if (m_controller == 6) {
                step_bgima.setImageResource(R.mipmap.n64_stepbg1);
            }

        }
    }

    /**
     * Undoes the setup from onCreate: the detach receiver, the timers and the BLEUtils, HIDChannel,
     * HIDBoot and SHBLEUtils listener lists.
     */
    @Override
    protected void onDestroy() {
        // Unregistering the receiver, stopping the timers and leaving every listener list keeps
        // the static lists and the Timer threads from calling into the destroyed activity.
        super.onDestroy();
        unregisterReceiver(usbReceiver);
        removeTimer();
        BLEUtils.removeDelegates(this);
        removeReadCustomConfigDoneDelegate();
        // Closes the USB link last, after the timers have stopped.
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * Cancels the key-polling, image-swap and USB-polling tasks and every Timer. Nulling the task
     * fields lets initTimer, initTimer1 and initTimer2 start fresh later.
     */
    public void removeTimer() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != timerTask1) {
            timerTask1.cancel();
            timerTask1 = null;
        }

        if (null != viewtimerTask) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }

        for (Timer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    /**
     * Builds a rounded back button in the top-left corner and a themed Next button whose click
     * depends on controller.
     */
    private void initBack(int controller) {
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight radii, an x and a y for each of the four corners. All eight
        // are the same scaled 20 units.
        float[] radis = new float[]{UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20)};
        shape.getPaint().setColor(getResources().getColor(R.color.white30));
        shape.setShape(new RoundRectShape(radis, null, null));
        FrameLayout.LayoutParams frame_bgParams = ViewCalculatUtil.getFrameLayout(-2, -2);
        FrameLayout.LayoutParams textParams = ViewCalculatUtil.getFrameLayout(-2, -2);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.setMargins(UIUtils.getCWidth(20), UIUtils.getCWidth(6), UIUtils.getCWidth(20), UIUtils.getCWidth(6));

        LinearLayout LinearLayout = new LinearLayout(this);
        LinearLayout.setX(UIUtils.getCWidth(20));
        LinearLayout.setY(UIUtils.getCWidth(20));
        LinearLayout.setBackground(shape);
        // Back stops the BLE scan before closing this screen, so the scan does not go on with no
        // guide shown.
        LinearLayout.setOnClickListener(view -> {
            SHBLEUtils.stopScan();
            finish();
        });
        mainFrameLayout.addView(LinearLayout, frame_bgParams);

        TextView text = new TextView(this);
        text.setTextSize(UIUtils.getTextSize(5));
        text.setText(StringUtil.getback());
        text.setTextColor(Color.WHITE);
        LinearLayout.addView(text, textParams);

        ShapeDrawable shape1 = new ShapeDrawable(new RectShape());
        shape1.getPaint().setColor(getResources().getColor(R.color.ThemeColor));
        shape1.setShape(new RoundRectShape(radis, null, null));
        LinearLayout frame_next = new LinearLayout(this);
        // Y is the screen height minus 55 scaled units, plus the status bar height.
        frame_next.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(55) + UIUtils.getStatusBarHeight(this));
        frame_next.setBackground(shape1);
        // For controllers 0 and 1, the first click moves to page two (select 0 to 1) and swaps the
        // text and images. The second click finishes this screen and the search screen. Controller
        // 2 finishes both at once, and other kinds do nothing on click.
        frame_next.setOnClickListener(view -> {
            if (controller == 0) {
                if (select == 0) {
                    step_text.setText(StringUtil.get3estep2());
                    select = 1;
                    step1_ima.setImageResource(R.mipmap.pro3_step2);
                    step2_ima.setImageResource(R.mipmap.pro3_step3);
                    step_bgima.setImageResource(R.mipmap.pro3_stepbg2);

                } else if (select == 1) {
                    finish();
                    if (com.torlarel.advanceandroidv2.utils.Const.searchActivity != null) com.torlarel.advanceandroidv2.utils.Const.searchActivity.finish();
                }
            }
            if (controller == 1) {
                if (select == 0) {
                    step_text.setText(StringUtil.get3estep2());
                    select = 1;
                    step1_ima.setImageResource(R.mipmap.ut2_step2);
                    step2_ima.setImageResource(R.mipmap.ut2_step3);
                    step_bgima.setImageResource(R.mipmap.ut2_stepbg2);
                } else if (select == 1) {
                    finish();
                    if (com.torlarel.advanceandroidv2.utils.Const.searchActivity != null) com.torlarel.advanceandroidv2.utils.Const.searchActivity.finish();
                }
            }
            if (controller == 2) {
                finish();
                if (com.torlarel.advanceandroidv2.utils.Const.searchActivity != null) com.torlarel.advanceandroidv2.utils.Const.searchActivity.finish();

            }

        });
        // The width is known only after layout, so X is set in this listener, 56 scaled units from
        // the right edge. The listener is never removed, so it sets X again on every layout pass.
        frame_next.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frame_next.setX(UIUtils.getWidthpixels() - frame_next.getWidth() - UIUtils.getCWidth(56));
            }
        });

        TextView next_text = new TextView(this);
        next_text.setTextSize(UIUtils.getTextSize(4));
        next_text.setText(StringUtil.getnext());
        next_text.setTextColor(Color.WHITE);
        frame_next.addView(next_text, textParams);
    }

    /**
     * Builds the widgets every kind shares: background image, tip bar, title, two texts and three
     * step images. The controller branches below then fill them in and move them.
     */
    private void initView(int controller) {
        FrameLayout.LayoutParams title_textParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(258), -2);
        FrameLayout.LayoutParams ima_bigParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(258), -2);
        ima_bigParams.gravity = Gravity.CENTER_VERTICAL;
        step_bgima = new ImageView(this);
        step_bgima.setX(UIUtils.getCWidth(60));
        mainFrameLayout.addView(step_bgima, ima_bigParams);
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        float[] radis = new float[]{UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16)};
        shape.getPaint().setColor(getResources().getColor(R.color.white));
        shape.setShape(new RoundRectShape(radis, null, null));
        FrameLayout.LayoutParams tip_bgParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(258), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams tip_textParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(156), -2);
        tip_textParams.setMargins(UIUtils.getCWidth(61), UIUtils.getCWidth(6), UIUtils.getCWidth(41), UIUtils.getCWidth(6));
        LinearLayout tip_Linear = new LinearLayout(this);
        tip_Linear.setX(UIUtils.getCWidth(60));
        tip_Linear.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(85));
        tip_Linear.setBackground(shape);
        tip_Linear.setOnClickListener(view -> {
            SHBLEUtils.stopScan();
            finish();
        });
        // The tip bar is added to the screen only for controllers 2 and 3, although its icon and
        // text are built for every kind.
        if (controller == 2 || controller == 3) {
            mainFrameLayout.addView(tip_Linear, tip_bgParams);
        }
        FrameLayout.LayoutParams tipsParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        ImageView tips = new ImageView(this);
        tips.setX(UIUtils.getCWidth(41));
        tips.setY(UIUtils.getCWidth(8));
        tips.setImageResource(R.mipmap.newest_tisp);
        tip_Linear.addView(tips, tipsParams);

        TextView tip_text = new TextView(this);
        tip_text.setText(StringUtil.getnewesttisp());
        tip_text.setTextSize(UIUtils.getCWidth(5));
        tip_text.setTextColor(getResources().getColor(R.color.black));
        // A marquee needs single-line text, horizontal scrolling, MARQUEE ellipsizing and the
        // selected state. Integer.MAX_VALUE as the repeat limit keeps it scrolling.
        tip_text.setSingleLine(true);
        tip_text.setSelected(true);
        tip_text.setHorizontallyScrolling(true);
        tip_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tip_text.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        tip_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tip_Linear.addView(tip_text, tip_textParams);

        TextView title_text = new TextView(this);
        title_text.setX(UIUtils.getCWidth(60));
        title_text.setY(UIUtils.getCWidth(60));
        title_text.setTextSize(UIUtils.getCWidth(5));
        title_text.setTextColor(getResources().getColor(R.color.menu_text));
        title_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mainFrameLayout.addView(title_text, title_textParams);

        FrameLayout.LayoutParams ima_text1Params = ViewCalculatUtil.getFrameLayout(-2, -2);
        step_text = new TextView(this);
        step_text.setX(UIUtils.getCWidth(358));
        step_text.setY(UIUtils.getCWidth(61));
        step_text.setTextSize(UIUtils.getCWidth(5));
        step_text.setTextColor(Color.WHITE);
        mainFrameLayout.addView(step_text, ima_text1Params);
        // One LayoutParams object is shared by all three step images. The branches that call
        // setLayoutParams on step1_ima give it a new object, so the other two images keep the
        // shared one.
        FrameLayout.LayoutParams ima_step_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(120), UIUtils.getCWidth(80));
        step1_ima = new ImageView(this);
        step1_ima.setX(UIUtils.getCWidth(378));
        step1_ima.setY(UIUtils.getCWidth(102));
        mainFrameLayout.addView(step1_ima, ima_step_Params);
        step2_ima = new ImageView(this);
        step2_ima.setX(UIUtils.getCWidth(378));
        step2_ima.setY(UIUtils.getCWidth(280));
        mainFrameLayout.addView(step2_ima, ima_step_Params);
        ImageView step3_ima = new ImageView(this);
        step3_ima.setX(UIUtils.getCWidth(518));
        step3_ima.setY(UIUtils.getCWidth(280));
        mainFrameLayout.addView(step3_ima, ima_step_Params);

        TextView ima_text2 = new TextView(this);
        ima_text2.setX(UIUtils.getCWidth(358));
        ima_text2.setY(UIUtils.getCWidth(201));
        ima_text2.setTextSize(UIUtils.getCWidth(5));
        ima_text2.setTextColor(Color.WHITE);
        mainFrameLayout.addView(ima_text2, ima_text1Params);
        // The branches are separate if statements, but controller holds one value, so at most one
        // of them runs. With -1, the texts and images stay empty.
        if (controller == 0) {// 连接Xbox
            step_text.setText(StringUtil.getxboxstep());
            ima_text2.setText(StringUtil.getpairstep());
            step1_ima.setImageResource(R.mipmap.lashenxbox_step1);
            step2_ima.setImageResource(R.mipmap.lashen_step2);
            step3_ima.setImageResource(R.mipmap.lashenxbox_step3);
            step_bgima.setImageResource(R.mipmap.lashenxbox_stepbg1);
            title_text.setText(StringUtil.getlashenXbox());

        }
        if (controller == 1) {// 连接Home版
            step_text.setText(StringUtil.gethomestep());
            ima_text2.setText(StringUtil.getpairstep());
            step1_ima.setImageResource(R.mipmap.lashen_step1);
            step2_ima.setImageResource(R.mipmap.lashen_step2);
            step3_ima.setImageResource(R.mipmap.lashen_step3);
            step_bgima.setImageResource(R.mipmap.lashen_stepbg1);
            title_text.setText(StringUtil.getlashen());
        }
        if (controller == 2) {// 连接Pro3
            step_text.setText(StringUtil.getstartstep());
            ima_text2.setText(StringUtil.getprofilestep());
            step1_ima.setImageResource(R.mipmap.pro3_step1);
            step2_ima.setImageResource(R.mipmap.pro3_step2);
            step3_ima.setImageResource(R.mipmap.pro3_step3);
            step_bgima.setImageResource(R.mipmap.pro3_stepbg1);
            title_text.setText(StringUtil.getPro3());
        }
        if (controller == 3) {// 连接UT2
            step_text.setText(StringUtil.gethomestep());
            ima_text2.setText(StringUtil.getprofilestep());
            step1_ima.setImageResource(R.mipmap.ut2_step1);
            step2_ima.setImageResource(R.mipmap.ut2_step2);
            step3_ima.setImageResource(R.mipmap.ut2_step3);
            step_bgima.setImageResource(R.mipmap.ut2_stepbg1);
            title_text.setText(StringUtil.getUT2());
        }
        // Controller 4 shows a single larger step image, 240 by 160 units, and hides the second
        // text and the other two images.
        if (controller == 4) {// 连接Vitrue
            FrameLayout.LayoutParams ima_vitrueParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(240), UIUtils.getCWidth(160));
            step_text.setText(StringUtil.getvitruestep1());
            step1_ima.setY(UIUtils.getCWidth(120));
            step1_ima.setX(UIUtils.getCWidth(358));
            step1_ima.setImageResource(R.mipmap.lashenvitrue_step1);
            step1_ima.setLayoutParams(ima_vitrueParams);
            step_bgima.setImageResource(R.mipmap.lashenvitrue_stepbg1);
            title_text.setText(StringUtil.getlashenVitrue());
            step2_ima.setVisibility(View.GONE);
            step3_ima.setVisibility(View.GONE);
            ima_text2.setVisibility(View.GONE);
        }

        // Controller 5 adds a third text at 185 units and shows one step image lower down, at 254
        // units.
        if (controller == 5) {// 连接N64专用接收器2.4G
            step_text.setText(StringUtil.getn64rrstep1());
            ima_text2.setText(StringUtil.getn64rrstep2());
            ima_text2.setY(UIUtils.getCWidth(123));
            TextView ima_text4 = new TextView(this);
            ima_text4.setX(UIUtils.getCWidth(358));
            ima_text4.setTextSize(UIUtils.getCWidth(5));
            ima_text4.setY(UIUtils.getCWidth(185));
            ima_text4.setTextColor(Color.WHITE);
            ima_text4.setText(StringUtil.getn64rrstep3());
            mainFrameLayout.addView(ima_text4, ima_text1Params);
            step1_ima.setY(UIUtils.getCWidth(254));
            step1_ima.setX(UIUtils.getCWidth(358));
            step1_ima.setImageResource(R.mipmap.n64rr_step);
            step_bgima.setImageResource(R.mipmap.n64rr_stepbg1);
            title_text.setText(StringUtil.get2_464Adapter());
            step2_ima.setVisibility(View.GONE);
            step3_ima.setVisibility(View.GONE);
        }
        if (controller == 6) {// 连接N64
            step_text.setText(StringUtil.getcontrollerclosestep());
            ima_text2.setText(StringUtil.getlrstartstep());
            ima_text2.setY(UIUtils.getCWidth(106));
            step1_ima.setY(UIUtils.getCWidth(170));
            step1_ima.setX(UIUtils.getCWidth(358));
            step1_ima.setImageResource(R.mipmap.n64_step);
            step_bgima.setImageResource(R.mipmap.n64_stepbg1);
            title_text.setText(StringUtil.get2_464Controller());
            step2_ima.setVisibility(View.GONE);
            step3_ima.setVisibility(View.GONE);
        }
        // FlipPad places the lower two images at 240 units, or at 260 units when
        // LanguageUtils.isZh() is false.
        if (controller == 8) {// 连接FlipPad
            step_text.setText(StringUtil.getflipstep1());
            ima_text2.setText(StringUtil.getflipstep2());
            step1_ima.setImageResource(R.mipmap.flippad_step1);
            step2_ima.setImageResource(R.mipmap.flippad_step2);
            step3_ima.setImageResource(R.mipmap.flippad_step3);
            step_bgima.setImageResource(R.mipmap.flippad_stepbg);
            step2_ima.setY(UIUtils.getCWidth(240));
            step3_ima.setY(UIUtils.getCWidth(240));

            if (!LanguageUtils.isZh()) {
                step2_ima.setY(UIUtils.getCWidth(260));
                step3_ima.setY(UIUtils.getCWidth(260));
            }
            title_text.setText(StringUtil.getFlipPad());
        }

        // Controllers 7 and 9 share this layout. step1_ima shrinks to a 13-unit icon placed at x
        // 407, or at 440 outside Chinese, and the lower images move up to 150 units. Only the
        // step2, step3, background and title resources differ.
        if (controller == 7) {// 3E
            step_text.setText(StringUtil.get3estep1());
            ima_text2.setText(StringUtil.get3estep2());


            FrameLayout.LayoutParams ima_stepxParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(13), UIUtils.getCWidth(13));
            step1_ima.setLayoutParams(ima_stepxParams);
            step1_ima.setY(UIUtils.getCWidth(66));
            step1_ima.setX(UIUtils.getCWidth(407));
            if (!LanguageUtils.isZh()) {
                step1_ima.setX(UIUtils.getCWidth(440));
            }
            ima_text2.setY(UIUtils.getCWidth(102));
            step2_ima.setY(UIUtils.getCWidth(150));
            step3_ima.setY(UIUtils.getCWidth(150));

            step1_ima.setImageResource(R.mipmap.ut3e_step1);
            step2_ima.setImageResource(R.mipmap.ut3e_step2);
            step3_ima.setImageResource(R.mipmap.ut3e_step3);
            step_bgima.setImageResource(R.mipmap.ut3e_stepbg1);
            title_text.setText(StringUtil.get3EXbox());

        }

        if (controller == 9) {// 3Xbox
            step_text.setText(StringUtil.get3estep1());
            ima_text2.setText(StringUtil.get3estep2());


            FrameLayout.LayoutParams ima_stepxParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(13), UIUtils.getCWidth(13));
            step1_ima.setLayoutParams(ima_stepxParams);
            step1_ima.setY(UIUtils.getCWidth(66));
            step1_ima.setX(UIUtils.getCWidth(407));
            if (!LanguageUtils.isZh()) {
                step1_ima.setX(UIUtils.getCWidth(440));
            }
            ima_text2.setY(UIUtils.getCWidth(102));
            step2_ima.setY(UIUtils.getCWidth(150));
            step3_ima.setY(UIUtils.getCWidth(150));

            step1_ima.setImageResource(R.mipmap.ut3e_step1);
            step2_ima.setImageResource(R.mipmap.ut3xbox_step2);
            step3_ima.setImageResource(R.mipmap.ut3xbox_step3);
            step_bgima.setImageResource(R.mipmap.ut3xbox_stepbg1);
            title_text.setText(StringUtil.get3Xbox());

        }


    }

    // 解析按键、摇杆、扳机和电量数据
    @Override
    public void readKeyWith(byte[] revstr) {
        // Builds a 32-bit key mask from bytes 0 to 3, least significant byte first. Bytes 01 02 00
        // 80 give 0x80000201; because the top byte is shifted into the sign bit, Const.Key is
        // negative, -2147483135. The array must hold at least 11 bytes.
        int key = 0;

        int key3 = revstr[0];
        if (key3 < 0) // 变成无符号
            key3 += 256;
        key = key + key3;

        int key2 = revstr[1];
        if (key2 < 0) // 变成无符号
            key2 += 256;
        key = key + (key2 << 8);

        int key1 = revstr[2];
        if (key1 < 0) // 变成无符号
            key1 += 256;
        key = key + (key1 << 16);

        int key0 = revstr[3];
        if (key0 < 0) // 变成无符号
            key0 += 256;
        key = key + (key0 << 24);

        Const.Key = key;


        int leftx = revstr[4];
        if (leftx < 0) // 变成无符号
            leftx += 256;
        int lefty = revstr[5];
        if (lefty < 0) // 变成无符号
            lefty += 256;
        // Sticks are centred by subtracting 127, so a raw 255 becomes 128 and a raw 0 becomes
        // -127. Both axes are set to 0 only when both raw values are 127 or 128. With leftx 128
        // and lefty 200 the result is 1 and 73.
        Const.left_x = leftx - 127;
        Const.left_y = lefty - 127;
        if ((leftx == 127 || leftx == 128) && (lefty == 127 || lefty == 128)) {
            Const.left_x = 0;
            Const.left_y = 0;
        }


        // The trigger byte order depends on the kind. 3E and 3Xbox use byte 8 for left and byte 9
        // for right; every other kind uses the reverse.
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            int T_left = revstr[8];
            if (T_left < 0) // 变成无符号
                T_left += 256;
            Const.trigger_left = T_left;

            int T_right = revstr[9];
            if (T_right < 0) // 变成无符号
                T_right += 256;
            Const.trigger_right = T_right;
        } else {

            int T_left = revstr[9];
            if (T_left < 0) // 变成无符号
                T_left += 256;
            Const.trigger_left = T_left;

            int T_right = revstr[8];
            if (T_right < 0) // 变成无符号
                T_right += 256;
            Const.trigger_right = T_right;
        }

        int rightx = revstr[6];
        if (rightx < 0) // 变成无符号
            rightx += 256;
        int righty = revstr[7];
        if (righty < 0) // 变成无符号
            righty += 256;
        Const.right_x = rightx - 127;
        Const.right_y = righty - 127;
        if ((rightx == 127 || rightx == 128) && (righty == 127 || righty == 128)) {
            Const.right_x = 0;
            Const.right_y = 0;
        }

        // Battery is copied as a signed byte with no unsigned conversion, and 3E leaves the
        // previous value in place.
        if (!PIDVID.is3E()) {
            Const.battery = revstr[10];
        }

    }

    public void read3EKeyWith(byte[] revstr) {
        // Uses the same layout as readKeyWith shifted to byte 18: key bytes 18 to 21, sticks 22 to
        // 25, left trigger 26 and right trigger 27. It has no battery byte and no trigger swap,
        // and needs at least 28 bytes.
        int key = 0;

        int key3 = revstr[18];
        if (key3 < 0) // 变成无符号
            key3 += 256;
        key = key + key3;

        int key2 = revstr[19];
        if (key2 < 0) // 变成无符号
            key2 += 256;
        key = key + (key2 << 8);

        int key1 = revstr[20];
        if (key1 < 0) // 变成无符号
            key1 += 256;
        key = key + (key1 << 16);

        int key0 = revstr[21];
        if (key0 < 0) // 变成无符号
            key0 += 256;
        key = key + (key0 << 24);

        Const.Key = key;
        Log.d(TAG, "read3EKeyWith----" + "com.torlarel.advanceandroidv2.mode.Const.Key:" + Const.Key);

        int leftx = revstr[22];
        if (leftx < 0) // 变成无符号
            leftx += 256;
        int lefty = revstr[23];
        if (lefty < 0) // 变成无符号
            lefty += 256;
        Const.left_x = leftx - 127;
        Const.left_y = lefty - 127;
        if ((leftx == 127 || leftx == 128) && (lefty == 127 || lefty == 128)) {
            Const.left_x = 0;
            Const.left_y = 0;
        }


        int rightx = revstr[24];
        if (rightx < 0) // 变成无符号
            rightx += 256;
        int righty = revstr[25];
        if (righty < 0) // 变成无符号
            righty += 256;
        Const.right_x = rightx - 127;
        Const.right_y = righty - 127;
        if ((rightx == 127 || rightx == 128) && (righty == 127 || righty == 128)) {
            Const.right_x = 0;
            Const.right_y = 0;
        }


        int T_left = revstr[26];
        if (T_left < 0) // 变成无符号
            T_left += 256;
        Const.trigger_left = T_left;

        int T_right = revstr[27];
        if (T_right < 0) // 变成无符号
            T_right += 256;
        Const.trigger_right = T_right;

    }


    @Override
    public void readSlotCustomConfigDone() {
        Log.d(TAG, "槽位配置读取完毕: ");
        // Counts how many of the three slots are loaded, and for lashen devices picks the first
        // slot that is not loaded.
        int slot_id = 0;


        int good_id = 0;
        if (PIDVID.islashen()) {
            if (S_Pro2Advance.getisLoad_SLOT_1_Done()) {
                Log.d(TAG, "getisLoad_SLOT_1_Done(): ");
                good_id++;
            }

            if (S_Pro2Advance.getisLoad_SLOT_2_Done())
                good_id++;
            if (S_Pro2Advance.getisLoad_SLOT_3_Done())
                good_id++;

            if (!S_Pro2Advance.getisLoad_SLOT_1_Done()) {
                Log.d(TAG, "!getisLoad_SLOT_1_Done(): ");
                slot_id = 0;
            } else if (!S_Pro2Advance.getisLoad_SLOT_2_Done()) {
                slot_id = 1;
            } else if (!S_Pro2Advance.getisLoad_SLOT_3_Done()) {
                slot_id = 2;
            } else {
                slot_id = 0;
            }
        }

        // Any loaded slot ends the chain in goFunction. The request below is reached only when no
        // slot is loaded; slot_id is then 0 from the first branch. For non-lashen kinds good_id
        // stays 0 and the call below is skipped too, so nothing happens.
        if (good_id >= 1) {
            goFunction();
            return;
        }
        if (PIDVID.islashen()) {
            HIDChannel.readCurrentSlotreadCustomConfig(slot_id);
            Log.d(TAG, "发送下标 : " + slot_id + " 槽位");
        }
    }

    @Override
    public void readVersionDone() {
        Log.d(TAG, "读取版本完毕" + "platform");
        // The version is read only for the listed kinds. Others, such as Pro3, keep 0.
        long verison = 0;
        if (PIDVID.islashen() || PIDVID.isN64() || PIDVID.isBT64() || PIDVID.isUT2() || PIDVID.isFlipPad() || PIDVID.is3Xbox()) {
            verison = HIDChannel.getVersion();
        }

        PIDVID.threexbox_color = (int) verison;
        // The low 16 bits hold the version times 100 and the high 16 bits the beta number.
        // 0x00020131 gives 305, so version 3.05 and beta 2. For FlipPad, 100 is added before
        // masking, so the same value shows 4.05.
        Pro2AdvanceUI.version = (int) (verison & 0xFFFF) * 1.0f / 100f;

        if (PIDVID.isFlipPad()) {
            Pro2AdvanceUI.version = (int) (verison + 100 & 0xFFFF) * 1.0f / 100f;
        }

        Pro2AdvanceUI.beta = (int) (verison >> 16) & 0xFFFF;
        Log.d(TAG, "Pro2AdvanceUI.version: " + Pro2AdvanceUI.version + "Beta :" + Pro2AdvanceUI.beta);
        Log.d(TAG, "PIDVID.threexbox_color: " + PIDVID.threexbox_color);

        // Dispatches in a fixed order, and the first matching kind returns. N64 goes on to a CRC
        // read that readCrcN64Done handles. 3E has no branch here and does nothing.
        if (PIDVID.isN64()) {
            HIDChannel.readcrc_N64();
            return;
        }


        if (PIDVID.islashen()) {
            enterlashen();
            return;
        }
        if (PIDVID.isUT2()) {
            enterUT2();
            return;
        }
        if (PIDVID.isBT64()) {
            goFunction();
            return;
        }
        if (PIDVID.isPro3()) {
            enterPro3();
            return;
        }
        if (PIDVID.isFlipPad()) {
            enterFlipPad();
            return;
        }
        if (PIDVID.is3Xbox()) {
            enter3Xbox();
            return;
        }

    }


    /**
     * Sends the phone platform and then setPlatForm(1). For kinds other than UT2 and Pro3,
     * setPlatFormDone reads the head configuration.
     */
    private void enterlashen() {// 进入Lashen系列
        Log.d(TAG, "当前的主页还在,发送头信息");
        HIDChannel.setPhonePlatform();
        HIDChannel.setPlatForm(1);
    }

    /**
     * Reads the 3E configuration, and read3ECustomConfigDone goes straight to goFunction.
     */
    private void enter3e() { // 进入3E
        Log.d(TAG, "当前的主页还在,发送头信息");
        HIDChannel.readCustomConfig3E();
    }

    private void enterFlipPad() {
        goFunction();
    }

    /**
     * Pro3 and UT2 send the phone platform and then go straight on, without reading the head
     * config or the slots.
     */
    private void enterPro3() {// 进入Pro3
        HIDChannel.setPhonePlatform();
        goFunction();
    }

    private void enter3Xbox() {// 进入3xbox
        // 3Xbox reads its configuration through readCustomConfig3Xbox instead of finishing here.
        HIDChannel.readCustomConfig3Xbox();
    }

    private void enterUT2() {// 进入UT2
        Log.d(TAG, "当前的主页还在,发送头信息");
        HIDChannel.setPhonePlatform();
        goFunction();
    }


    // 设备 设置状态  读取当前设备版本
    @Override
    public void SetConfigStateDone(int state) { // 获取版本
        // Ignores state and always asks for the version next.
        GamepadManager.readVersion();// 获取版本
    }

    //  发送头信息成功回调
    @Override
    public void setPlatFormDone() {
        // For UT2 and Pro3 it only checks the current slot and stops there. A slot from 0 to 2
        // whose flag is not enabled is replaced by slot 0, which is then marked enabled. For
        // example, slot 2 with a disabled flag becomes slot 0. Slots 3 and above are left as they
        // are.
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            // 设置当前选择的槽位，防止0，
            if (S_Pro2Advance.getCurslot() < 3)
                if (S_Pro2Advance.getFlag(S_Pro2Advance.getCurslot()) != BasicAdvanceUI.flag_enable) { // 防止是空位
                    S_Pro2Advance.setCurslot(0);
                    S_Pro2Advance.setFlag(0, BasicAdvanceUI.flag_enable);
                }
            Log.d(TAG, "读取完成");
            return;
        }
        // Every other kind reads the head configuration, which readHeadCustomConfigDone handles.
        HIDChannel.readheadCustomConfig();// 读取头配置
    }


    @Override
    public void onConnect(int current_PID) {
        // BLE counterpart of the end of timer2. It shows the wait dialog in the light theme,
        // unlike the dark USB one, and hands the PID to HIDChannel the same way.
        Log.d(TAG, "SHBLEUtilsPIDVID:" + current_PID);
        WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.LIGHT);
        PIDVID.current_PID = current_PID;
        HIDChannel.setPIDVID(current_PID);
    }

    @Override
    public void onDisConnect(int pid) {
        // Clears the read-done flag and the PID. The USB link and the wait dialog are left as they
        // are.
        Const.readdone = 0;
        PIDVID.current_PID = PIDVID.none;
    }

    /**
     * No action on scan results or connect errors; these two bodies only satisfy
     * SHBLEUtilsDelegate.
     */
    @Override
    public void ScanDeivce(BleDevice bleDevice) {

    }

    @Override
    public void onConnectError(int PIDVID) {

    }

    /**
     * Each find helper except find3E just asks for the version, which continues in
     * readVersionDone. find3E reads the 3E configuration instead.
     */
    private void findFlipPad() {
        Log.d(TAG, "findLashen: ");
        GamepadManager.readVersion();
    }

    private void findLashen() {
        Log.d(TAG, "findLashen: ");
        GamepadManager.readVersion();
    }


    private void findUT2() {
        Log.d(TAG, "findUT2: ");
        GamepadManager.readVersion();
    }

    private void findPro3() {
        Log.d(TAG, "findPro3: ");
        GamepadManager.readVersion();

    }

    private void find3E() {
        Log.d(TAG, "find3E: ");
        enter3e();

    }

    private void find3Xbox() {
        Log.d(TAG, "findPro3: ");
        GamepadManager.readVersion();

    }


    /**
     * Writes one frame and reads one reply on the calling thread. In the worst case it blocks for
     * about 210 ms: a 100 ms write timeout, the 10 ms pause and a 100 ms read timeout. It returns
     * at once when no USB connection is open. Every exception, including an interrupted sleep,
     * ends in the catch at the bottom, which logs it.
     */
    public void sendmessage(byte[] message) {
        if (connection == null)
            return;
        try {

            // Hex dump of the frame for the log: every byte becomes two lowercase hex digits with
            // a space after it.
            String messageString = " ";
            for (int i = 0; i < message.length; i++) {
                int bt = message[i];
                if (bt < 0) {
                    bt = bt + 256;
                }
                String mess = Integer.toHexString(bt);
                if (mess.length() == 1) {
                    mess = "0" + mess;
                }
                messageString = messageString + mess + " ";
            }
            // message[1] is read before anything is sent. A message shorter than 2 bytes throws
            // here, and the outer catch logs it and drops the whole exchange.
            if (message[1] == 0x07) // 仅打印第二字节为 0x07 的数据
                Log.d(TAG, "设备通信数据" + messageString);
            // Report layout: byte 0 is 0x81, byte 1 is 0xFF, and up to 63 message bytes fill bytes
            // 2 to 64. A 10-byte message fills bytes 2 to 11 and leaves the rest zero. Anything
            // past 63 bytes is dropped.
            byte[] buffer = new byte[65];
            buffer[0] = (byte) 0x81;
            buffer[1] = (byte) 0xFF;
            int index = 63;
            if (index > message.length)
                index = message.length;
            for (int i = 0; i < index; i++) {
                // 将有效数据加到 buffer 中
                buffer[i + 2] = message[i];
            }

            int result = -1;
            if (connection != null) {
                try {
                    // The write length comes from sendpoint's max packet size, not from
                    // buffer.length, and the timeout is 100 ms. A write failure is only logged,
                    // and the read below still runs.
                    result = connection.bulkTransfer(sendpoint, buffer, sendpoint.getMaxPacketSize(), 100);
                    Log.d(TAG, "设备通信结果:" + "sent:" + result);
                } catch (Exception e) {
                    Log.d(TAG, "设备通信结果:" + e.toString());
                }

            } else {
                Log.d(TAG, "设备通信结果:" + "连接为空:");
            }
            Thread.sleep(10);
            // 创建一个缓冲区来存储接收到的数据
            byte[] inputBuffer = new byte[readpoint.getMaxPacketSize()];
            // 接收数据
            int bytesRead = connection.bulkTransfer(readpoint, inputBuffer, readpoint.getMaxPacketSize(), 100); // 设置超时时间为 100 毫秒
            Log.d(TAG, "设备通信结果:" + "bytesRead:" + bytesRead);
            Log.d(TAG, "buffer[0]" + inputBuffer[0]);
            Log.d(TAG, "buffer[1]" + inputBuffer[1]);
            // A reply is accepted only when its first two bytes are 0x02 and 0x04. The payload
            // after them, bytesRead minus 2 bytes, goes to HIDChannel. A 1-byte read leaves
            // inputBuffer[1] at its zero start value, so the check fails before a negative length
            // can occur.
            if (bytesRead > 0 && inputBuffer[0] == 0x02 && inputBuffer[1] == 0x04) {
                byte Datas[] = new byte[bytesRead - 2];
                for (int i = 0; i < (bytesRead - 2); i++) {
                    Datas[i] = inputBuffer[i + 2];
                }
                HIDChannel.readBleHidData(Datas);
            }

        } catch (Exception e) {
            Log.d(TAG, "设备通信结果:" + e.toString());
        }
    }


    @Override
    public void setPIDVIDDone() { // 发送程序的VIDPID 配置模式
        // N64 and BT64 go straight to the version read with reports left as they are. Every other
        // kind turns reports off first and then runs the find helper that matches its PID. Lashen
        // also switches the MTU mode to 1.
        Log.d(TAG, "findLashen: " + PIDVID.current_PID);

        if (PIDVID.isN64() || PIDVID.isBT64()) { // 2.4G和N64
            GamepadManager.readVersion();// 获取版本
            return;
        }

        GamepadManager.setReportEnable(0);// 关闭上报
        if (PIDVID.islashen()) {
            HIDChannel.setLashenMAX_ATT_MTU(1);
            findLashen();

        }

        if (PIDVID.isUT2())
            findUT2();
        if (PIDVID.isPro3())
            findPro3();

        if (PIDVID.is3E())
            find3E();
        if (PIDVID.is3Xbox())
            find3Xbox();

        if (PIDVID.isFlipPad())
            findFlipPad();

    }

    /**
     * Loads the N64 data and moves on only when no archive screen is open
     * (com.torlarel.advanceandroidv2.utils.Const.archiveDataActivity is null). Otherwise this
     * callback does nothing.
     */
    @Override
    public void readCrcN64Done() {
        if (null == com.torlarel.advanceandroidv2.utils.Const.archiveDataActivity) {
            S_N64Data.getCRC();
            S_N64Data.getN64DataObject();
            goFunction();
        }

    }


    @Override
    public void ReadMacroDataDone() {
        // Sends one request per callback and empties record 0, then 1, then 2. With totals 2, 0
        // and 1: readCustomConfigDone sends record 0 (count 1), the next callback sends record 0
        // again (count 2), the next skips record 1 and sends record 2, and the last reaches
        // goFunction. The second argument is always 0.
        if (max_macros1 > 0 && readover_macros1 < max_macros1) {
            HIDChannel.ReadBT2MacroDataConfig(0, 0);
            readover_macros1++;
            return;
        }

        if (max_macros2 > 0 && readover_macros2 < max_macros2) {
            HIDChannel.ReadBT2MacroDataConfig(1, 0);
            readover_macros2++;
            return;
        }

        if (max_macros3 > 0 && readover_macros3 < max_macros3) {
            HIDChannel.ReadBT2MacroDataConfig(2, 0);
            readover_macros3++;
            return;
        }

        // Runs only after every record's counter has reached its total. It refreshes the UI for
        // the current slot before leaving the guide.
        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());

        goFunction();

    }

    @Override
    public void readCustomConfigDone() {
        // The counters are reset on each configuration read, so a second read starts the macro
        // count again. When all three totals are 0, it goes to goFunction with no macro request.
        if (PIDVID.isUT2() || PIDVID.isPro3()) {// 2个手柄都需要读取宏
            readover_macros1 = 0;
            readover_macros2 = 0;
            readover_macros3 = 0;
            Macro_Pro3_Struct X_macro_record = S_UltimateBT2Advance.getMacroPro3Record(0);
            Macro_Pro3_Struct Y_macro_record = S_UltimateBT2Advance.getMacroPro3Record(1);
            Macro_Pro3_Struct Z_macro_record = S_UltimateBT2Advance.getMacroPro3Record(2);

            max_macros1 = X_macro_record.getTotalCnt();
            max_macros2 = Y_macro_record.getTotalCnt();
            max_macros3 = Z_macro_record.getTotalCnt();

            if (max_macros1 > 0) {
                HIDChannel.ReadBT2MacroDataConfig(0, 0);
                readover_macros1++;
            } else if (max_macros2 > 0) {
                HIDChannel.ReadBT2MacroDataConfig(1, 0);
                readover_macros2++;
            } else if (max_macros3 > 0) {
                HIDChannel.ReadBT2MacroDataConfig(2, 0);
                readover_macros3++;
            } else {
                Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                goFunction();
            }
        }
        // For 3E, this callback only logs.
        if (PIDVID.is3E()) {
            Log.d(TAG, "读取完配置了");
        }


    }

    @Override
    public void read3ECustomConfigDone() {
        // 3E and 3Xbox finish their setup here.
        goFunction();
    }


    /**
     * Gamepad mode saved when the head configuration arrives. It holds 999 until the first head
     * config is read.
     */
    private int pro2LastGamepad = 999;//上次的手柄配置

    @Override
    public void readHeadCustomConfigDone() {  // 读取完头配置
        Log.d(TAG, "读取配置: ");
        // Uses the CRC to check whether saved data for this configuration exists. If it does, it
        // goes on at once; if not, it reads the current slot from the device. Only lashen devices
        // act on the result.
        int m_crc = S_Pro2Advance.getCRC();

        int slot = S_Pro2Advance.getCurslot();
        pro2LastGamepad = S_Pro2Advance.getGamepadMode();
        boolean isexist = S_Pro2Advance.readPro2Datas(m_crc);
        if (PIDVID.islashen()) {
            if (isexist == true) {
                Log.d(TAG, "文件存在: ");
                goFunction();// 去操作页面
            } else {// 文件不存在
                // Only slots 0 to 2 exist, so a current slot of 5 is read as slot 0.
                if (slot > 2) {
                    Log.d(TAG, "当前是空槽: ");
                    slot = 0;
                }
                Log.d(TAG, "发送下标 : " + slot + " 槽位");
                HIDChannel.readCurrentSlotreadCustomConfig(slot); // 读取槽位数据
            }
        }
    }


    public void goFunction() {
        Log.d(TAG, "goFunction");
        // Marks the read chain as done. Reports are turned back on for every kind except
        // islashen3, N64, BT64 and FlipPad.
        Const.readdone = 1;
        if (!PIDVID.islashen3()) {
            if (!PIDVID.isN64() && !PIDVID.isBT64() && !PIDVID.isFlipPad()) { // 排除 N64、2.4G 和 FlipPad
                GamepadManager.setReportEnable(1);
            }
        }
        // The lashen family, which is everything outside this exclusion list, gets a name check
        // and the 20 ms key polling, and key handling goes to the main screen.
        if (!PIDVID.isN64() && !PIDVID.isBT64() && !PIDVID.isUT2() && !PIDVID.isPro3() && !PIDVID.isFlipPad() && !PIDVID.is3E() && !PIDVID.is3Xbox()) {
            S_Pro2Advance.compareName();
            initTimer1();
            Const.keyevent = Const.keyeventenum.main;
        }

        // The dialog is closed before the next screen starts, and m_isshow is set to 0 so the key
        // polling can run. This activity is not finished here.
        closeDialog();
        // N64, BT64 and FlipPad open the no-gamepad screen, 3E and 3Xbox open the Xbox settings,
        // and all other kinds open the general settings screen.
        if (PIDVID.isN64() || PIDVID.isBT64() || PIDVID.isFlipPad()) {
            Intent intent = new Intent(this, NoGamePadActivity.class);
            startActivity(intent);
            return;
        }
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            Const.keyevent = Const.keyeventenum.xboxsetting;
            Intent intent = new Intent(this, XboxSettingActivity.class);
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Setting m_isshow to 0 is one of the two conditions that let the key-polling task send
     * requests.
     */
    public void closeDialog() {
        Const.m_isshow = 0;
        WaitDialog.dismiss();
    }

    // 设置检测器
    TimerTask timerTask;

    /**
     * Polls keys every 20 ms on the Timer thread, not the main thread. It polls only while
     * com.torlarel.advanceandroidv2.utils.Const.background and Const.m_isshow are both 0;
     * closeDialog resets m_isshow. Because of the null check a second call keeps the first task,
     * and removeTimer clears it so a later call can start again.
     */
    private void initTimer1() {

        // Turns reports off for islashen3, matching goFunction, which does not turn them on for
        // that kind.
        if (PIDVID.islashen3()) {
            GamepadManager.setReportEnable(0);
        }

        if (null != timerTask) {
            return;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (com.torlarel.advanceandroidv2.utils.Const.background == 0 && Const.m_isshow == 0) {
                    Log.d(TAG, "readKeys");
                    HIDChannel.readKeysAndJoy();
                }
            }
        };
        Timer timer = new Timer();
        timers.add(timer);
        timer.schedule(timerTask, 20, 20);
    }

    @Override
    public void allowConfigDone() {

    }

    @Override
    public void readPIDInBootDone(int PID) {

    }

    @Override
    public void readVersionInBootDone() {

    }


    /**
     * Listener for the USB detach that the receiver in this activity detects. Each one gets the
     * fixed value 12319 as its argument.
     */
    public interface USBUtilsDelegate {
        void onUSBDisConnect(int PIDVID);
    }
}
