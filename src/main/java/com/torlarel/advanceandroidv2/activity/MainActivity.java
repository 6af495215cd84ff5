/*
 * Main screen and connection driver for a gamepad configuration app: it builds the landing UI,
 * requests Bluetooth and location permissions, starts BLE scanning, and then walks a connected
 * controller through a chain of callbacks until its configuration is loaded and a settings screen
 * opens. The chain runs onConnect → setPIDVIDDone → readVersionDone, then branches by device type
 * through setPlatFormDone, readHeadCustomConfigDone, readSlotCustomConfigDone, readCrcN64Done or
 * the macro reads, and each branch ends in goFunction. Each step only sends the next request and
 * returns, so progress depends on the HIDChannel and HIDBoot listener lists this activity
 * registers in. Shared state sits in static fields of Const, PIDVID, TempData and the S_*
 * structures, which the callbacks read and update. Two 20 ms timers run on the side: one polls
 * attached USB devices, and the other polls keys and sticks once configuration has been read.
 */
package com.torlarel.advanceandroidv2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.BasicAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.AllowConfigInterface;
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
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_N64Data;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.ALifecycleHelper;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.DataSP;
import com.torlarel.advanceandroidv2.utils.HIDBoot;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.ResourcesUtil;
import com.torlarel.advanceandroidv2.utils.SHBLEUtils;
import com.torlarel.advanceandroidv2.utils.ScreenController;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.utils.appUpdate.APPUpdateUtils;
import com.torlarel.advanceandroidv2.view.DeviceView;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements all of the HID, BLE and boot callback interfaces, so that a single instance can
 * receive every step of the connect-and-read sequence and keep the counters that pace it.
 */
public class MainActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, SetPlatFormInterface,
        ReadHeadCustomConfigInterface, ReadKeysAndJoyInterface, ReadCrcN64Interface,
        ReadSlotConfigInterface, ReadVersionInBootInterface, SetConfigStateInterface, AllowConfigInterface, ReadCustomConfigInterface,
        ReadVersionInterface, SHBLEUtils.SHBLEUtilsDelegate, ReadPIDInBootInterface, SetPIDVIDInterface, ReadMacroDataInterFace {
    private static final String TAG = "MainActivity";
    DeviceView mg_view, mgx_view;
    UsbManager usbManager;
    int select = 0;

    LinearLayout device_linear;
    TextView sure_text;
    FrameLayout mainFrameLayout;
    ImageView search_ima;
    TextView search_txt;

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    ScreenController screenController;
    private static final int PERMISSION_REQUEST_CODE = 1;
    int count = 0;
    int hasdevice = 0;
    /**
     * Number of macro records per slot (index 0, 1, 2) reported by
     * S_UltimateBT2Advance.getMacroPro3Record; readCustomConfigDone fills these from the records'
     * getTotalCnt values.
     */
    int max_macros1 = 0;
    int max_macros2 = 0;
    int max_macros3 = 0;
    /**
     * Number of macro read requests already sent for each slot. readCustomConfigDone resets them
     * to 0, and each ReadBT2MacroDataConfig call adds one until the count reaches the matching
     * max_macros value.
     */
    int readover_macros1 = 0;
    int readover_macros2 = 0;
    int readover_macros3 = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // Publishes this instance through the static Const.mainActivity before any other
        // initialisation, so other classes can reach the activity while the rest of onCreate is
        // still running.
        Const.mainActivity = this;
        setContentView(R.layout.activity_main);
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ResourcesUtil and DataSP get the context before initConfig and DataSP.getSetting run,
        // because those calls need stored settings and resources. initView comes last since it
        // sizes its views with UIUtils.
        ResourcesUtil.initResourcesUtil(this);
        DataSP.initContent(this);
        initConfig();
        DataSP.getSetting();
        UIUtils.getInstance(this);
        ALifecycleHelper.getInstance().register(getApplication());
        APPUpdateUtils.autoUpdateAPP(this);
        initView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if(newConfig.fontScale != 1.0f){
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if(resources.getConfiguration().fontScale != 1){
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            getApplicationContext().createConfigurationContext(configuration);
        }
        return resources;
    }

    /**
     * Builds the screen in code inside mainFrameLayout. Positions come from UIUtils.getCWidth, so
     * the layout scales with screen width. The connect button opens SearchActivity and the gear
     * icon opens AppSettingActivity. initTimer starts USB polling at the end.
     */
    private void initView() {

        FrameLayout.LayoutParams set_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(25), UIUtils.getCWidth(25));
        set_layout.gravity = Gravity.RIGHT;
        ImageView img_set = new ImageView(MainActivity.this);
        img_set.setImageResource(R.mipmap.setting);
        img_set.setX(-UIUtils.getCWidth(14));
        img_set.setY(UIUtils.getCWidth(14));
        img_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Const.m_isshow is non-zero while a wait dialog is up, and closeDialog sets it
                // back to 0. Until then, taps on the settings icon are ignored.
                if (Const.m_isshow != 0) {
                    return;
                }
                // The previous key event is cleared and keyevent is set to appsetting before the
                // settings screen starts. Key handling elsewhere can then tell which screen is
                // current.
                TempData.setlast(Const.keyeventenum.none);
                Const.keyevent = Const.keyeventenum.appsetting;
                Intent i = new Intent(MainActivity.this, AppSettingActivity.class);
                startActivity(i);
            }
        });
        mainFrameLayout.addView(img_set, set_layout);

        FrameLayout.LayoutParams search_layout = ViewCalculatUtil.getFrameLayout(-2, -2);
        search_txt = new TextView(MainActivity.this);
        search_txt.setText(StringUtil.getsearch());
        search_txt.setTextSize(UIUtils.getTextSize(6));
        search_txt.setY(UIUtils.getCWidth(106));
        search_txt.setTextColor(Color.WHITE);
        mainFrameLayout.addView(search_txt, search_layout);

        ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(60));
        search_ima = new ImageView(this);
        search_ima.setImageResource(R.mipmap.searching_normal);
        search_ima.setY(UIUtils.getCWidth(153));

        ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(400), UIUtils.getCWidth(237));
        FrameLayout.LayoutParams scrollview_layout = ViewCalculatUtil.getFrameLayout(-1, UIUtils.getCWidth(237));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setY(UIUtils.getCWidth(74));

        device_linear = new LinearLayout(this);
        device_linear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(device_linear, scrollview_layout);

        sure_text = new TextView(this);
        sure_text.setText(StringUtil.getpairtisp());
        sure_text.setTextSize(UIUtils.getTextSize(4));
        sure_text.setX(UIUtils.getCWidth(84));
        sure_text.setY(UIUtils.getCWidth(233));
        sure_text.setTextColor(getResources().getColor(R.color.menu_text));


        // The RectShape is replaced at once by a RoundRectShape with eight equal radii, one x/y
        // pair per corner, which gives the connect button a 5-unit corner on every side.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        float[] rids = new float[]{
                UIUtils.getCWidth(5), UIUtils.getCWidth(5),
                UIUtils.getCWidth(5), UIUtils.getCWidth(5),
                UIUtils.getCWidth(5), UIUtils.getCWidth(5),
                UIUtils.getCWidth(5), UIUtils.getCWidth(5)
        };
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        shapeDrawable.setShape(roundRectShape);

        FrameLayout.LayoutParams selectframelayout = ViewCalculatUtil.getFrameLayout(-2, -2);
        FrameLayout.LayoutParams connectframelayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        connectframelayout.gravity = Gravity.CENTER_VERTICAL;
        connectframelayout.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));

        FrameLayout.LayoutParams connecttextlayout = ViewCalculatUtil.getFrameLayout(-2, -2);
        connecttextlayout.setMargins(UIUtils.getCWidth(40), UIUtils.getCWidth(8), UIUtils.getCWidth(40), UIUtils.getCWidth(8));
        LinearLayout frame_select = new LinearLayout(this);
        frame_select.setY(UIUtils.getCWidth(240));
        frame_select.setBackground(shapeDrawable);


        frame_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        mainFrameLayout.addView(frame_select, selectframelayout);
        ViewTreeObserver observer = frame_select.getViewTreeObserver();
        // Widths are known only after layout, so the search text and connect button are centred
        // here on each layout pass. For example, with a 1080 px screen and a 300 px button, x =
        // (1080 − 300) / 2 = 390.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                search_txt.setX((UIUtils.getWidthpixels() - search_txt.getWidth()) / 2.0f);
                frame_select.setX((UIUtils.getWidthpixels() - frame_select.getWidth()) / 2.0f);

            }
        });

        TextView connect_text = new TextView(this);
        connect_text.setTextSize(UIUtils.getTextSize(6));
        connect_text.setText(StringUtil.getconnect());
        connect_text.setTextColor(Color.WHITE);
        frame_select.addView(connect_text, connecttextlayout);
        initTimer();
    }

    /**
     * Ends the modal state started elsewhere: resetting m_isshow to 0 lets the settings icon and
     * the key-polling timer act again.
     */
    public void closeDialog() {
        Const.m_isshow = 0;
        WaitDialog.dismiss();
    }

    /**
     * Registers this activity with BLEUtils and with every HID listener list. The callbacks below
     * are dispatched through those lists.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        addReadCustomConfigDoneDelegate();
    }

    /**
     * Each contains check keeps this instance from appearing twice in a list, so repeated
     * registration does not deliver a callback twice.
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
     * Mirror of addReadCustomConfigDoneDelegate, run from onDestroy, so the static lists drop
     * their reference to this activity and stop calling a destroyed screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeTimer();
        if (viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
        handler1.removeCallbacksAndMessages(null);
        removeReadCustomConfigDoneDelegate();
    }

    /**
     * The key timer and timerTask1 are cancelled only inside the timerTask check. Once timerTask
     * has been cleared, a second call does nothing.
     */
    public void removeTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            if (keyTimer != null) {
                keyTimer.cancel();
                keyTimer = null;
            }
            if (timerTask1 != null) {
                timerTask1.cancel();
                timerTask1 = null;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        screenController.releaseLock();
    }

    /**
     * Sets up dialogs, language and the screen lock, then requests permissions. The permission
     * answer arrives later in onRequestPermissionsResult, which is where Bluetooth setup begins.
     */
    private void initConfig() {
        DialogX.init(this);
        LanguageUtils.initContent(this);
        LanguageUtils.initLanguage(this);

        screenController = new ScreenController();
        screenController.acquireLock(this);

        // On API 31 and above the Bluetooth runtime permissions are requested with code 1001, and
        // below it the location permissions are. Only that code leads to BLE setup in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this,new String[]{
                    android.Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,},1001);
        } else {
            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,},1001);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSION_REQUEST_CODE); // 1 是请求码，用于区分不同的权限请求
        }

        UIUtils.getInstance(this);
        ResourcesUtil.initResourcesUtil(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: "+requestCode);
        if (requestCode == 1001) {
            Log.d(TAG,"获取完权限");
            BLEUtils.initBLEUtils(this);
            SHBLEUtils.initConfig(getApplication(),this);
            if (BLEUtils.initManifest(this)) {

                if (BLEUtils.isOpenBluetooth(this)) {
                    SHBLEUtils.startScan();
                }
            }
        }
    }

    @Override
    public void readCustomConfigDone() {
        readover_macros1 = 0;
        readover_macros2 = 0;
        readover_macros3 = 0;
        Macro_Pro3_Struct macro_pro3_struct1 = S_UltimateBT2Advance.getMacroPro3Record(0);
        Macro_Pro3_Struct macro_pro3_struct2 = S_UltimateBT2Advance.getMacroPro3Record(1);
        Macro_Pro3_Struct macro_pro3_struct3 = S_UltimateBT2Advance.getMacroPro3Record(2);
        max_macros1 = macro_pro3_struct1.getTotalCnt();
        max_macros2 = macro_pro3_struct2 != null ? macro_pro3_struct2.getTotalCnt() : 0;
        max_macros3 = macro_pro3_struct3 != null ? macro_pro3_struct3.getTotalCnt() : 0;
        if (max_macros1 > 0) {
            HIDChannel.ReadBT2MacroDataConfig(0, 0);
            readover_macros1 ++;
            return;
        }
        if (max_macros2 > 0) {
            HIDChannel.ReadBT2MacroDataConfig(1, 0);
            readover_macros2 ++;
            return;
        }
        if (max_macros3 > 0) {
            HIDChannel.ReadBT2MacroDataConfig(2, 0);
            readover_macros3 ++;
            return;
        }
        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
        goFunction();
    }

    @Override
    public void readHeadCustomConfigDone() {
        Log.d(TAG, "读取配置: ");
        int crc = S_Pro2Advance.getCRC();
        int curslot = S_Pro2Advance.getCurslot();
        pro2LastGamepad = S_Pro2Advance.getGamepadMode();
        boolean istrue = S_Pro2Advance.readPro2Datas(crc);
        if (PIDVID.islashen()) {

            if (istrue) {
                Log.d(TAG, "文件存在: ");
                goFunction();
            }
            else {
                // Slot indices above 2 are treated as an empty slot and replaced by 0, so the read
                // request always names slot 0, 1 or 2. For example, curslot 3 becomes 0.
                if (curslot > 2) {
                    Log.d(TAG, "当前是空槽: ");
                    curslot = 0;
                }
                Log.d(TAG, "发送下标 : " + curslot + " 槽位");
                HIDChannel.readCurrentSlotreadCustomConfig(curslot);
            }
        }


    }

    /**
     * Last step of every connect branch. It sets Const.readdone to 1, enables input reports for
     * all types except islashen3, N64 and BT64, and for non-N64/BT64 devices starts key polling
     * through initTimer1. It then closes the wait dialog and opens SettingActivity, or
     * NoGamePadActivity for N64 and BT64.
     */
    public void goFunction() {
        Log.d(TAG, "goFunction");
        Const.readdone = 1;
        if (!PIDVID.islashen3()&&!PIDVID.isN64()&&!PIDVID.isBT64()) {
            GamepadManager.setReportEnable(1);
        }

        if (!PIDVID.isN64()&&!PIDVID.isBT64()) {
            S_Pro2Advance.compareName();
            initTimer1();
            Const.keyevent = Const.keyeventenum.main;
        }

        closeDialog();
        if (!PIDVID.isN64()&&!PIDVID.isBT64()) {

            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
       }else {
            Intent intent = new Intent(MainActivity.this, NoGamePadActivity.class);
            startActivity(intent);
       }

    }

    TimerTask viewtimerTask;
    private Timer viewTimer;

    /**
     * The null check on viewtimerTask keeps a second call from starting another timer. The task
     * posts an empty message every 20 ms after a 20 ms delay, so timer1 runs on the handler's
     * thread and not on the Timer thread.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * activity. Every message it receives triggers one USB scan in timer1.
     */
    Handler handler1 = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }

    };

    /**
     * On each tick it reads the USB manager's current device map and collects the devices whose
     * product ID equals PIDVID.lashen_PID2 and whose vendor ID is 0x2DC8.
     */
    private void timer1() {
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

// 创建一个列表来存储符合条件的设备
        List<UsbDevice> filteredDevices = new ArrayList<>();

// 获取所有连接到 USB 主机的设备列表
        Collection<UsbDevice> deviceList = usbManager.getDeviceList().values();

// 遍历设备列表
        for (UsbDevice device : deviceList) {
            // 检查 product ID 和 vendor ID
            if (device.getProductId() == PIDVID.lashen_PID2 && device.getVendorId() == 0x2DC8) {
                // 如果 product ID 和 vendor ID 都匹配，则将设备添加到列表中
                filteredDevices.add(device);
            }
        }

    }

    /**
     * Returns true only when hasdevice is exactly 1. Any other value, including the initial 0,
     * counts as not visible.
     */
    public boolean getVisible() {
        return hasdevice == 1;
    }

    /**
     * Gamepad mode saved from S_Pro2Advance in readHeadCustomConfigDone. 999 marks that no header
     * has been read yet.
     */
    private int pro2LastGamepad = 999;

    TimerTask timerTask;
    TimerTask timerTask1;
    private Timer keyTimer;

    /**
     * For islashen3 devices, input reports are switched off here. That happens even when polling
     * is already running, because the switch comes before the timerTask null check.
     */
    private void initTimer1() {
        if (PIDVID.islashen3()) {
            GamepadManager.setReportEnable(0);
        }
        if (timerTask != null) {
            return;
        }
        // Runs on the Timer thread every 20 ms. It requests key and stick state only while
        // utils.Const.background is 0 and no dialog is shown, so polling pauses while the app is
        // in the background or a wait dialog is open.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (com.torlarel.advanceandroidv2.utils.Const.background == 0) {
                    if (Const.m_isshow == 0) {
                        Log.d(TAG, "readKeys");
                        HIDChannel.readKeysAndJoy();
                    }
                }
            }
        };
        keyTimer = new Timer();
        keyTimer.schedule(timerTask, 20, 20);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || event.isCanceled()) {
            return super.dispatchKeyEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void readKeyWith(byte[] data) {
        int value1 = data[0] < 0 ? data[0] + 256 : data[0];
        int value2 = data[1] < 0 ? data[1] + 256 : data[1];
        int value3 = data[2] < 0 ? data[2] + 256 : data[2];
        int value4 = data[3] < 0 ? data[3] + 256 : data[3];
        // Bytes 0–3 form the button mask in little-endian order. For example, data = {0x01, 0x02,
        // 0, 0} gives Key = 0x00000201.
        Const.Key = ((value4) << 24) | ((value3) << 16) | (value2 << 8) | (value1);
        value1 = data[4] < 0 ? data[4] + 256 : data[4];
        value2 = data[5] < 0 ? data[5] + 256 : data[5];
        // Stick axes are shifted so that a raw 0..255 value maps to −127..128. A raw pair of (127,
        // 128) would give (0, 1) here, but the next check zeroes it.
        Const.left_x = value1 - 127;
        Const.left_y = value2 - 127;
        // treat raw values around the center as a centered stick
        if (value1 == 127 || value1 == 128) {
            if (value2 == 127 || value2 == 128) {
                Const.left_x = 0;
                Const.left_y = 0;
            }
        }
        // The left trigger comes from byte 9 and the right from byte 8, read in that crossed
        // order. Both stay in the unsigned 0..255 range.
        value1 = data[9] < 0 ? data[9] + 256 : data[9];
        Const.trigger_left = value1;
        value1 = data[8] < 0 ? data[8] + 256 : data[8];
        Const.trigger_right = value1;

        value1 = data[6] < 0 ? data[6] + 256 : data[6];
        value2 = data[7] < 0 ? data[7] + 256 : data[7];
        Const.right_x = value1 - 127;
        Const.right_y = value2 - 127;
        if (value1 == 127 || value1 == 128) {
            if (value2 == 127 || value2 == 128) {
                Const.right_x = 0;
                Const.right_y = 0;
            }
        }
        // The battery value is stored as the raw signed byte, without the 0..255 conversion used
        // for the other fields.
        Const.battery = data[10];
    }

    @Override
    public void readSlotCustomConfigDone() {
        Log.d(TAG, "槽位配置读取完毕: ");
        int count = 0;
        int index = 0;
        if (PIDVID.islashen()) {
            if (S_Pro2Advance.getisLoad_SLOT_1_Done()) {
                Log.d(TAG, "getisLoad_SLOT_1_Done(): ");
                count++;
            }
            if (S_Pro2Advance.getisLoad_SLOT_2_Done()) {
                count++;
            }

            if (S_Pro2Advance.getisLoad_SLOT_3_Done()) {
                count++;
            }

            if (!S_Pro2Advance.getisLoad_SLOT_1_Done()) {
                Log.d(TAG, "!getisLoad_SLOT_1_Done(): ");
            } else if (!S_Pro2Advance.getisLoad_SLOT_2_Done()) {
                index = 1;
            } else if (!S_Pro2Advance.getisLoad_SLOT_3_Done()) {
                index = 2;
            }

        }
        if (count >= 1) {
            goFunction();
        } else {
            if (PIDVID.islashen()) {

                HIDChannel.readCurrentSlotreadCustomConfig(index);
                Log.d(TAG, "发送下标 : " + index + " 槽位");
            }
        }
    }

    @Override
    public void readVersionDone() {
        Log.d(TAG, "读取版本完毕platform");
        long version = 0;
        if (PIDVID.islashen() || PIDVID.isN64() || PIDVID.isBT64() || PIDVID.isUT2()) {
            version = HIDChannel.getVersion();
        }

        // The low 16 bits hold the version times 100 and the high 16 bits hold the beta number.
        // For example, 0x00010096 gives version 150 / 100 = 1.5 and beta 1.
        Pro2AdvanceUI.version = (float) (version & 0xFFFF) * 1.0f / (float) 100;
        Pro2AdvanceUI.beta = (version >> 16) & 0xffff;
        Log.d(TAG, "Pro2AdvanceUI.version: " + Pro2AdvanceUI.version + "Beta :" + Pro2AdvanceUI.beta);
        if (PIDVID.isN64()) {
             HIDChannel.readcrc_N64();
        } else if (PIDVID.islashen()) {
            enterlashen();
        } else if (PIDVID.isUT2()) {
            enterUT2();
        } else if (PIDVID.isBT64()) {
            goFunction();
        } else if (PIDVID.isPro3()) {
            enterPro3();
        }


    }

    /**
     * Sends the phone-platform header and then setPlatForm(1). The answer arrives in
     * setPlatFormDone, which goes on to read the header configuration.
     */
    private void enterlashen() {
        Log.d(TAG, "当前的主页还在,发送头信息");
        HIDChannel.setPhonePlatform();
        HIDChannel.setPlatForm(1);

    }
    /**
     * The Pro3 and UT2 paths need only the phone-platform header before configuration is treated
     * as complete, so they call goFunction straight away without waiting for a callback.
     */
    private void enterPro3() {
        HIDChannel.setPhonePlatform();
        goFunction();
    }
    private void enterUT2() {
        Log.d(TAG, "当前的主页还在,发送头信息");
        HIDChannel.setPhonePlatform();
        goFunction();
    }

    @Override
    public void SetConfigStateDone(int EEPosition) {
        GamepadManager.readVersion();
    }

    @Override
    public void setPlatFormDone() {

        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            if (S_Pro2Advance.getCurslot() < 3 && S_Pro2Advance.getFlag(S_Pro2Advance.getCurslot()) != BasicAdvanceUI.flag_enable) {
                S_Pro2Advance.setCurslot(0);
                S_Pro2Advance.setFlag(0, BasicAdvanceUI.flag_enable);
            }
            Log.d(TAG, "读取完成");
        } else {
            HIDChannel.readheadCustomConfig();
        }
    }

    @Override
    public void onConnect(int current_PID) {
        PIDVID.current_PID = current_PID;
        HIDChannel.setPIDVID(current_PID);

    }

    @Override
    public void ScanDeivce(BleDevice dev) {

    }

    private void findLashen() {
        Log.d(TAG, "findLashen: ");
        GamepadManager.readVersion();
    }
    private void findUT2 () {
        Log.d(TAG, "findUT2: ");
        GamepadManager.readVersion();
    }
    private void findPro3 () {
        Log.d(TAG, "findPro3: ");
        GamepadManager.readVersion();
    }

    @Override
    public void onDisConnect(int code) {
        Const.readdone = 0;
        PIDVID.current_PID = PIDVID.none;
    }

    @Override
    public void setPIDVIDDone() {
        if (!PIDVID.isN64()&&!PIDVID.isBT64()) {
            GamepadManager.setReportEnable(0);
            if (PIDVID.islashen()) {
                HIDChannel.setLashenMAX_ATT_MTU(1);
                findLashen();
            }
            if (PIDVID.isUT2()) {
                findUT2();
            }
            if (PIDVID.isPro3()) {
                findPro3();
            }
        } else {
            GamepadManager.readVersion();
        }

    }

    @Override
    public void allowConfigDone() {

    }


    @Override
    public void readCrcN64Done() {
        if (com.torlarel.advanceandroidv2.utils.Const.archiveDataActivity == null) {
            S_N64Data.getCRC();
            S_N64Data.getN64DataObject();
            goFunction();
        }
    }

    @Override
    public void ReadMacroDataDone() {
        if (max_macros1 > 0) {
            if (readover_macros1 < max_macros1) {
                HIDChannel.ReadBT2MacroDataConfig(0, 0);
                readover_macros1 ++;
                return;
            }
        }
        if (max_macros2 > 0) {
            if (readover_macros2 < max_macros2) {
                HIDChannel.ReadBT2MacroDataConfig(1, 0);
                readover_macros2 ++;
                return;
            }
        }
        if (max_macros3 > 0) {
            if (readover_macros3 < max_macros3) {
                HIDChannel.ReadBT2MacroDataConfig(2, 0);
                readover_macros3 ++;
                return;
            }
        }
        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
        goFunction();

    }

    @Override
    public void readVersionInBootDone() {

    }

    @Override
    public void onConnectError(int code) {

    }

    @Override
    public void readPIDInBootDone(int gamepadInBootID) {

    }
}
