/*
 * Manages the app's Bluetooth LE gamepad link through the FastBle BleManager singleton. It builds
 * a device-name scan filter from the static flags, scans, picks the strongest nearby result, and
 * then either connects to it or hands it to registered delegates to choose. A connect runs from
 * MBleGattCallback into setMTU, which first resolves the service and notify UUIDs; a successful
 * MTU change then triggers notify, and notify's callback sets isNotifySuccess, which writeBLE
 * requires. All state is static and shared (connectBleDevice, connectGatt, the resolved UUIDs,
 * isNotifySuccess), and initConfig must run first because it stores the context and initializes
 * BleManager. Failed connects, disconnects and scans with no usable result each post a new scan on
 * a Handler, so scanning keeps repeating until a device links.
 */
package com.torlarel.advanceandroidv2.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SHBLEUtils {
    private static final String TAG = "SHBLEUtils";
    /**
     * Set only by initConfig; m_context is read by isRunBackground and by the permission checks,
     * so both stay null until initConfig has run.
     */
    private static Application m_Application;
    private static Context m_context;
    /**
     * Gatt returned by BleManager.connect; cleared on connect failure and in disConnectVoid, and
     * together with connectBleDevice it tells disConnect whether there is anything to tear down.
     */
    private static BluetoothGatt connectGatt;
    /**
     * One shared instance per callback type, so every scan, connect and MTU request reports to the
     * same handlers.
     */
    private static MScanCallback mScanCallback = new MScanCallback();
    private static MBleGattCallback mBleGattCallback = new MBleGattCallback();
    private static MBleMtuChangedCallback mBleMtuChangedCallback = new MBleMtuChangedCallback();

    /**
     * Each flag keeps one or more fixed slots of the name array in initScanRuleConfig; a false
     * flag overwrites its slots. With every flag at its default false, all 25 names are replaced
     * and the filter holds only the filler name.
     */
    public static boolean isScanPro2;
    public static boolean isScanXboxWired;
    public static boolean isScanUsbRR2G;
    public static boolean isScanUsbRR2G_0;
    public static boolean isScanUltimateWired;
    public static boolean isScanUsbRR2G_S;
    public static boolean isScanUltimateBT;
    public static boolean is3Xbox;

    public static boolean isScanMicro;
    public static boolean isScanlashenxbox;
    public static boolean isScanlashen;
    public static boolean isScanThree;
    public static boolean isN64RR;
    public static boolean isN64;
    public static boolean is80ND;
    public static boolean isPro3;
    public static boolean is3EXbox;
    public static boolean isFilpPad;

    /**
     * Listeners told about scan outcomes through CallsScanDeivce; addDelegates and removeDelegates
     * keep a delegate from being registered twice.
     */
    public static List<SHBLEUtilsDelegate> delegates = new ArrayList<SHBLEUtilsDelegate>();
    public static void addDelegates(SHBLEUtilsDelegate delegate){
        if (!delegates.contains(delegate)){
            delegates.add(delegate);
        }
    }

    public static void removeDelegates(SHBLEUtilsDelegate delegate){
        if (delegates.contains(delegate)){
            delegates.remove(delegate);
        }
    }

    /**
     * Called with null when a scan round ends with no usable device, and with a device when
     * isSwitchMode leaves the choice to the listener, so every delegate must accept null.
     */
    public static void CallsScanDeivce(BleDevice device){
        for (int i = 0; i < delegates.size(); i++) {
            delegates.get(i).ScanDeivce(device);
        }
    }

    public interface SHBLEUtilsDelegate {
        void ScanDeivce(BleDevice device);

    }



    /**
     * Must run before any other call. It initializes the BleManager singleton and sets
     * library-wide options: 3 reconnect attempts 4000 ms apart, writes split into 100-byte
     * packets, a 4000 ms connect timeout and a 3000 ms operation timeout. setMTU can later change
     * the split size to 136, and only initConfig sets it back to 100.
     */
    public static void initConfig(Application application, Context context){
        m_Application = application;
        m_context = context;
        BleManager.getInstance().init(m_Application);
        BleManager.getInstance()
            .enableLog(false)
            .setReConnectCount(3, 4000)
            .setSplitWriteNum(100)
            .setConnectOverTime(4000).setOperateTimeout(3000);
    }

    /**
     * Rebuilds the scan filter on every startScan, so flag changes take effect on the next scan.
     * Matching is by exact device name (the false argument turns off fuzzy matching), and each
     * scan lasts 3000 ms.
     */
    public static void initScanRuleConfig(boolean isOnlyBoot) {
        String []devicenames = new String[]{"8ap", "8bt", "8apS", "80GG", "83DC0", "83DC1", "83DC2", "82CE", "80NA", "80NA_S", "80EL", "81HB-X",
                                            "81HB-D", "81HB-W",  "8BitDo MG Controller","8BitDo Ultimate MGX","8BitDo Ultimate MG", "8BitDo MG Controlle", "81HK-RR", "64BT", "80ND", "80GQ", "81HF01", "8BitDo FlipPad","81HJ"};
        // Slots are positional, so inserting or reordering a name in the array means updating
        // every index below.
        if (!isScanPro2){
            devicenames[0] = "XXXXX";
            devicenames[1] = "XXXXX";
            devicenames[2] = "XXXXX";
        }
        if (!isScanXboxWired){
            devicenames[3] = "XXXXX";
        }

        // Slots 4 to 6 are cleared here and again by the _0 and _S flags, so a slot survives only
        // if every flag covering it is true; index 4, for example, needs both isScanUsbRR2G and
        // isScanUsbRR2G_0.
        if (!isScanUsbRR2G){
            devicenames[4] = "XXXXX";
            devicenames[5] = "XXXXX";
            devicenames[6] = "XXXXX";
        }

        if (!isScanUsbRR2G_0){
            devicenames[4] = "XXXXX";
        }

        if (!isScanUsbRR2G_S){
            devicenames[5] = "XXXXX";
            devicenames[6] = "XXXXX";
        }
        if (!isScanUltimateWired){
            devicenames[7] = "XXXXX";
        }
        if (!isScanUltimateBT){
            devicenames[8] = "XXXXX";
            devicenames[9] = "XXXXX";
        }

        if (!isScanMicro){
            devicenames[10] = "XXXXX";
        }

        if (!isScanThree){
            devicenames[11] = "XXXXX";
            devicenames[12] = "XXXXX";
            devicenames[13] = "XXXXX";
        }
        // Indexes 14, 16 and 17 follow isScanlashen, while index 15 between them follows
        // isScanlashenxbox.
        if (!isScanlashen){
            devicenames[14] = "XXXXX";
            devicenames[16] = "XXXXX";
            devicenames[17] = "XXXXX";
        }
        if (!isScanlashenxbox){
            devicenames[15] = "XXXXX";
        }
        if (!isN64RR){
            devicenames[18] = "XXXXX";
        }
        if (!isN64){
            devicenames[19] = "XXXXX";
        }
        if (!is80ND){
            devicenames[20] = "XXXXX";
        }
        if (!isPro3){
            devicenames[21] = "XXXXX";
        }
        if (!is3EXbox){
            devicenames[22] = "XXXXX";
        }
        if (!isFilpPad){
            devicenames[23] = "XXXXX";
        }
        if (!is3Xbox){
            devicenames[24] = "XXXXX";
        }

        // Logs each slot as it will be used, so the log shows which names survived the flags.
        for (int i = 0; i < devicenames.length; i++) {
            Log.d(TAG, "i:" + i + "---device:" + devicenames[i]);
        }


        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
            .setDeviceName(false, devicenames)
            .setScanTimeOut(3000)
            .build();

        // Boot-only mode discards the flag-based filter built above and matches "8bt" alone.
        if (isOnlyBoot){
            scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, "8bt")
                .setScanTimeOut(3000)
                .build();

            Log.d(TAG, "设置仅扫描boot");
        }
        BleManager.getInstance()
            .initScanRule(scanRuleConfig);
    }

    /**
     * isRunBackground returns true when the process is cached; the local variable carries that
     * background result, and the overload below skips the scan when it is true.
     */
    public static void startScan() {
        boolean bForeGround = isRunBackground(m_context);
        startScan(bForeGround);
    }

    /**
     * Returns unless BleManager is idle, so a delayed rescan that fires while a scan is already
     * running does nothing.
     */
    public static void startScan(boolean isinbackground) {
        BleScanState scanState =  BleManager.getInstance().getScanSate();
        if (scanState != BleScanState.STATE_IDLE){
            return;
        }
        Log.d(TAG, "启动扫描: ");
        if (isinbackground){
            Log.d(TAG, "程序在后台运行，停止扫描");
            return;
        }
        // isOnlyScanBoot is cleared after one boot-only scan. isUpdateError_OnlyScanboot is not
        // cleared here, so while it stays set every scan is boot-only.
        if (HIDBoot.isOnlyScanBoot || HIDBoot.isUpdateError_OnlyScanboot) {
            initScanRuleConfig(true);
            HIDBoot.isOnlyScanBoot = false;
        } else {
            initScanRuleConfig(false);
        }
        BleManager.getInstance()
            .scan(mScanCallback);
    }

    /**
     * Cancels only in STATE_SCANNING; calls from connect or disConnect while idle return without
     * effect.
     */
    public static void stopScan() {
        BleScanState scanState =  BleManager.getInstance().getScanSate();
        if (scanState != BleScanState.STATE_SCANNING){
            return;
        }
        Log.d(TAG, "停止扫描: ");
        BleManager.getInstance().cancelScan();
    }

    /**
     * Called on connect failure and in disConnectVoid, just before a rescan is scheduled.
     */
    private static void destroy() {
        BleManager.getInstance().destroy();
    }

    public static class MScanCallback extends BleScanCallback {

        /**
         * trustList is already created where it is declared, so this only recreates it if it was
         * set to null, and existing addresses carry over between scans.
         */
        @Override
        public void onScanStarted(boolean success) {
            Log.d(TAG, "开始扫描: " + success);
            if (trustList == null) {
                trustList = new ArrayList<>();
            }
        }

        /**
         * An empty result notifies delegates with null and retries after delayedTimer (3000 ms).
         * Otherwise only devices at -80 dBm or stronger pass: -75 is kept and -85 is dropped.
         * scanDone also handles the case where every device was dropped.
         */
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Log.d(TAG, "扫描结束: " + scanResultList.size());
            if (scanResultList.size() == 0) {
                Log.d(TAG, "一个都没扫描到超时了，继续扫描: ");
                CallsScanDeivce(null);
                new Handler().postDelayed(new DelayedStartcanRunnable(), delayedTimer);
            } else {
                List<BleDevice> tmpBleDevices = new ArrayList<>();
                for (int i = 0; i < scanResultList.size(); i++) {
                    BleDevice theDeivice = scanResultList.get(i);
                    if (theDeivice.getRssi() >= -80){
                        tmpBleDevices.add(theDeivice);
                    }
                }
                SHBLEUtils.scanDone(tmpBleDevices);
            }
        }

        /**
         * Updates Const.m_xboxs as each matching name arrives, so it ends up holding the value for
         * the last such device seen in this scan.
         */
        @Override
        public void onScanning(BleDevice bleDevice) {
            Log.d(TAG, "扫描到了: " + bleDevice.getName() + " " + bleDevice.getMac());
            if (bleDevice.getName().equals("83DC1")) {
                Const.m_xboxs = 1;
            }
            if (bleDevice.getName().equals("83DC2")) {
                Const.m_xboxs = 2;
            }
            if (bleDevice.getName().equals("83DC0")) {
                Const.m_xboxs = 0;
            }
        }
    }

    private static class DelayedStartcanRunnable implements Runnable {

        @Override
        public void run() {
            startScan();
        }
    }

    private static class DelayedStopScanRunnable implements Runnable {

        @Override
        public void run() {
            stopScan();
        }
    }

    /**
     * Like DelayedStartcanRunnable it only calls startScan; a reconnect is therefore a fresh
     * filtered scan, not a direct connect to the previous device.
     */
    private static class DelayedConnectRunnable implements Runnable {

        @Override
        public void run() {
            startScan();
        }
    }

    /**
     * Written by every isApp call as a side effect: only "8apS" sets it true, and every other
     * name, including unknown ones, sets it false. Callers read it right after isApp, and the
     * later isApp calls in addtrustList, getUuid_service, getUuid_notify and disConnect also
     * overwrite it.
     */
    public static boolean isSwitchMode = true;
    /**
     * Returns true for the listed app-mode names and false for null or any other name, such as
     * "8bt"; the callers treat a false result as boot mode and connect directly.
     */
    private static boolean isApp(String name) {
        if (name == null) {
            return false;
        } else if (name.equals("8ap")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("8apS")) {
            isSwitchMode = true;
            return true;
        } else if (name.equals("80GG")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("82CE")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("83DC0")||name.equals("83DC1")||name.equals("83DC2")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("80NA")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("80NA_S")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("81HK-RR")) {
            isSwitchMode = false;
            return true;
        }
        else if (name.equals("64BT")) {
            isSwitchMode = false;
            return true;
        }
        else if (name.equals("80EL")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("81HB-X") || name.equals("81HB-D") || name.equals("81HB-W")||name.equals("81HK-GP")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("8BitDo MG Controller")) {
            isSwitchMode = false;
            return true;
        }
        else if (name.equals("8BitDo Ultimate MGX")||name.equals("8BitDo MG Controlle")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("8BitDo Ultimate MG")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("81HJ")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("8BitDo FlipPad")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("80ND")) {
            isSwitchMode = false;
            return true;
        }else if (name.equals("81HF01")) {
            isSwitchMode = false;
            return true;
        } else if (name.equals("80GQ")) {
            isSwitchMode = false;
            return true;
        }
        isSwitchMode = false;
        return false;
    }

    /**
     * Picks the strongest signal. With RSSIs of -70, -60 and -78, the device at -60 is chosen. If
     * any filtered device is named "83DC2", the method sets m_xboxs to 2, notifies delegates with
     * null and rescans after 3000 ms, whatever the signals are.
     */
    private static void scanDone(List<BleDevice> bleDevices) {
        if (bleDevices.size() == 0) {
            Log.d(TAG, "扫描到了，但是信号都很差，重新扫描");
            CallsScanDeivce(null);
            new Handler().postDelayed(new DelayedStartcanRunnable(), delayedTimer);
            return;
        }

        BleDevice theDeivice = bleDevices.get(0);
        for (int i = 0; i < bleDevices.size(); i++) {
            BleDevice tmpDevice = bleDevices.get(i);
            if (tmpDevice.getRssi() > theDeivice.getRssi()){
                theDeivice = tmpDevice;
            }
            Log.d(TAG, "tmpDevice.getName()" + tmpDevice.getName());
            if (tmpDevice.getName().equals("83DC2")) {
                Const.m_xboxs = 2;
                CallsScanDeivce(null);
                new Handler().postDelayed(new DelayedStartcanRunnable(), delayedTimer);
                return;
            }
        }

        if (theDeivice == null || theDeivice.equals("")) {
            return;
        }
        // Boot-mode names skip both the delegates and the isSwitchMode check.
        if (!isApp(theDeivice.getName())) {
           //如果Boot 直接连接
            Log.d(TAG, "发现的是 Boot 直接连接");
            connect(theDeivice);
            return;
        }

        Log.d(TAG,"扫描到设备了: " + theDeivice.getName() + " Rssi " + theDeivice.getRssi()+ "---isSwitchMode:" + isSwitchMode);

        // When isSwitchMode is true the delegate decides whether to connect; otherwise the chosen
        // device is connected at once.
        if (isSwitchMode) {
            CallsScanDeivce(theDeivice);
        } else {
            if (theDeivice.getName().equals("83DC2")) {
                startScan();
                return;
            }
            connect(theDeivice);
        }
    }

    //用于选择
    public void StartConnect(BleDevice thebDeivice) {
        // Applies the same decision as the end of scanDone to a device picked by the user. The
        // method is an instance method, so callers need an SHBLEUtils object.
        if (thebDeivice == null || thebDeivice.equals("")) {
            return;
        }
        if (!isApp(thebDeivice.getName())) {
            //如果Boot 直接连接
            Log.d(TAG, "发现的是 Boot 直接连接");
            connect(thebDeivice);
            return;
        }
        Log.d(TAG, "扫描到设备了: " + thebDeivice.getName() + " Rssi " + thebDeivice.getRssi());
        if (isSwitchMode) {
            CallsScanDeivce(thebDeivice);
        } else {
            if (thebDeivice.getName().equals("83DC2")) {
                startScan();
                return;
            }
            connect(thebDeivice);
        }
    }

     public static class MBleGattCallback extends BleGattCallback {
        @Override
        public void onStartConnect()
        {
            Log.d(TAG, "开始连接: ");
        }

        /**
         * Tears down the BleManager state and the gatt, schedules a new scan after 1000 ms and
         * tells BLEUtils listeners about the error.
         */
        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            Log.d(TAG, "连接失败: " + bleDevice.getName() + " " + bleDevice.getMac());
            Log.d(TAG, "连接失败错误: " + exception.getDescription());
            destroy();
            connectGatt = null;
            new Handler().postDelayed(new DelayedConnectRunnable(),1000);
            BLEUtils.CallsonConnectError();
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.d(TAG, "连接成功: " + bleDevice.getName() + " " + bleDevice.getMac() + " status:" + status+ "  " + System.currentTimeMillis());
            connectBleDevice = bleDevice;
            addtrustList(bleDevice);
            setMTU(bleDevice, gatt);
        }

        /**
         * Resets connectnow to -1 so that index-based selection starts over, then runs the shared
         * teardown and rescan.
         */
        @Override
        public void onDisConnected(boolean isActiveDisConnected,
                                      BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.d(TAG, "连接中断: " + bleDevice.getName() + " " + bleDevice.getMac()  + " status:" + status + " isActiveDisConnected: " + isActiveDisConnected+" " + System.currentTimeMillis());
            connectnow = -1;
            disConnectVoid();
        }
    }

    public static class MBleMtuChangedCallback extends BleMtuChangedCallback {

        /**
         * On failure notify is never called, so isNotifySuccess stays false and writeBLE drops
         * every packet until the next connection.
         */
        @Override
        public void onSetMTUFailure(BleException exception) {
            Log.d(TAG, "设置 MTU 错误: " + exception.getDescription());
        }

        /**
         * Within this class, this is the only place notify is called, so the subscription starts
         * only after the MTU change succeeds.
         */
        @Override
        public void onMtuChanged(int mtu) {
            Log.d(TAG, "设置 MTU 成功: " + mtu);
            SHBLEUtils.notify(connectBleDevice);
        }
    }

    /**
     * Non-null from a successful connect until disConnectVoid; writeBLE, reConnect and disConnect
     * all check it.
     */
    public static BleDevice connectBleDevice;
    /**
     * MAC addresses of app-mode devices that have connected; each add saves the whole list through
     * DataSP.
     */
    private static List<String> trustList = new ArrayList<>();
    private static boolean isOnlyConnectTrustList = false;
    /**
     * Delay in ms before rescanning after a scan with no usable device.
     */
    private static long delayedTimer = 3000;
    /**
     * Index into Const.bleDevices of the device picked through connectindex, or -1 when none is
     * picked.
     */
    static int connectnow = -1;
    static long tmp_wirte = 0;

    /**
     * An index past the list end (for example 3 with three devices) closes the main activity's
     * dialog instead of connecting.
     */
    public static void connectindex(int index){
        Log.d(TAG, "i:" + index + "---bledDevices:" + Const.bleDevices.size());
        if (index < Const.bleDevices.size()){
            connectnow = index;
            connect(Const.bleDevices.get(index));
        }else{
            com.torlarel.advanceandroidv2.mode.Const.mainActivity.closeDialog();
        }
    }

    /**
     * Stops scanning before connecting. High connection priority is requested only when
     * BLUETOOTH_CONNECT is granted; when it is denied, the empty branch leaves the default
     * priority.
     */
    public static void connect(BleDevice theDeivice ){
        if (theDeivice.getName().equals("83DC1")) {
            Const.m_xboxs = 1;
        }
        stopScan();
        connectGatt = BleManager.getInstance().connect(theDeivice, mBleGattCallback);
        if (connectGatt != null && !connectGatt.equals("")) {
            if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            }else{
                connectGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
        }
    }

    /**
     * Disconnects through BleManager and clears the selection index; the teardown and rescan in
     * disConnectVoid run only if onDisConnected is reported.
     */
    public static void removeconnect(){
        BleManager.getInstance().disconnectAllDevice();
        connectnow = -1;
    }
    // 添加信任列表
    private static void addtrustList(BleDevice theDeivice) {
        // Only app-mode names are recorded, and an address already in the list is not added again.
        // The full list is saved even when nothing changed.
        if (isApp(theDeivice.getName())) {
            boolean isExit = false;
            Iterator it = trustList.iterator();
            while (it.hasNext()) {
                String address = (String) it.next();
                if (address.equals(theDeivice.getDevice().getAddress())) {
                    isExit = true;
                    break;
                }
            }
            Log.d(TAG, "添加到信任列表了！");
            if (!isExit) {
                trustList.add(theDeivice.getDevice().getAddress());
            }
            DataSP.setLastConnectAddress(trustList);
        }
    }

    /**
     * Shared teardown: destroy BleManager, clear the device, close the gatt, clear the notify
     * flag, schedule a rescan after 1000 ms, then reset the slots and the HID channel and notify
     * listeners. If BLUETOOTH_CONNECT is not granted, it returns before close, so connectGatt,
     * isNotifySuccess, the rescan and the later steps are all skipped.
     */
    private static void disConnectVoid() {
        Log.d(TAG, "disConnectVoid: ");
        destroy();
        connectBleDevice = null;
        if (connectGatt != null){
            if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            connectGatt.close();
        }
        connectGatt = null;
        isNotifySuccess = false;
        Log.d(TAG, "延时扫描: ");
        new Handler().postDelayed(new DelayedConnectRunnable(), 1000);

        // A disconnect during an update makes later scans boot-only through
        // isUpdateError_OnlyScanboot in startScan.
        if (HIDBoot.isUpdateing) {
            HIDBoot.isUpdateError_OnlyScanboot = true;
        }
        S_Pro2Advance.emptySLOT();
        HIDChannel.disDevice();
        BLEUtils.CallsonDisConnect();
    }

    /**
     * Resolves the UUIDs first, then requests an MTU by name: 250 for "81HF01" (requested twice),
     * 136 for the third branch's device, which also sets the write split size to 136, and 100 for
     * the rest. Both arms of the final type check request 100.
     */
    public static void setMTU(BleDevice bleDevice, BluetoothGatt gatt) {
        Log.d(TAG, "设置 MTU: ");
        Log.d(TAG, "setMTU: bleDevice:" + bleDevice.getName());
        setServiceUUIDAndCharacteristicUUID(bleDevice, gatt);
        if (bleDevice.getName().equals("81HF01")){
            BleManager.getInstance().setMtu(bleDevice, 250, mBleMtuChangedCallback);
            BleManager.getInstance().setMtu(bleDevice, 250, mBleMtuChangedCallback);
        }else if (bleDevice.getName().equals("8BitDo Ultimate MGX")
                || bleDevice.getName().equals("8BitDo Ultimate MG")) {
            BleManager.getInstance().setMtu(bleDevice, 100, mBleMtuChangedCallback);

        }else if (bleDevice.getName().equals("8BitDo FlipPad")) {
            BleManager.getInstance().setSplitWriteNum(136); // 设置写分包大小
            BleManager.getInstance().setMtu(bleDevice, 136, mBleMtuChangedCallback);
        }
        else{

            if (HIDChannel.getGamepadType() == HIDChannel.gamepad_type_pro2_CY){
                BleManager.getInstance().setMtu(bleDevice, 100, mBleMtuChangedCallback);
            }else{
                BleManager.getInstance().setMtu(bleDevice, 100, mBleMtuChangedCallback);
            }
        }
    }

    /**
     * Set per connection by setServiceUUIDAndCharacteristicUUID and read later by notify and
     * writeBLE; they keep the previous device's values until the next connect.
     */
    static String uuid_service;
    static String uuid_notify;
    static int gamepadBootType;

    /**
     * Starts from the name-based defaults, then replaces the notify UUID with the first UUID in
     * the app list (or the boot list for "8bt") that the service exposes. If none match, the
     * name-based default stays. If the service is missing, the link is disconnected and the HID
     * gamepad type is left unchanged.
     */
    public static void setServiceUUIDAndCharacteristicUUID(BleDevice theDeivice, BluetoothGatt gatt) {
        uuid_service = getUuid_service(theDeivice.getName());
        uuid_notify = getUuid_notify(theDeivice.getName());

        gamepadBootType = 0;
        UUID serviceuuid = UUID.fromString(uuid_service);
        BluetoothGattService gattService = gatt.getService(serviceuuid);
        Log.d(TAG, "特征码" + serviceuuid);

        if (gattService == null) {
            Log.d(TAG, "没有发现服务 断开连接");
            disConnect();
            return;
        }
        // search characteristics
        List<UUID> characteristicsUUID = SHSupportDevicesTools.getCharacteristicsUUIDS_String_APPS();
        if (theDeivice.getName().equals("8bt")) {
            characteristicsUUID = SHSupportDevicesTools.getCharacteristicsUUIDS_String_BOOTS();
        }
        // find appstring
        for (int i = 0; i < characteristicsUUID.size(); i++) {
            BluetoothGattCharacteristic bluecharact = gattService
                .getCharacteristic(characteristicsUUID.get(i));
            if (bluecharact != null) {
                // Upper-cased so the lookups in SHSupportDevicesTools receive one consistent form.
                uuid_notify = characteristicsUUID.get(i).toString().toUpperCase();
                break;
            }
        }
        // The app type is the default. "8bt" and the three 83DC names use the boot lookup instead,
        // and the two names checked below force gamepad_type_pro2_CY whatever was looked up.
        gamepadBootType = SHSupportDevicesTools.getGamepadAppType(uuid_notify);
        if (theDeivice.getName().equals("8bt")) {
            gamepadBootType = SHSupportDevicesTools.getGamepadBootType(uuid_notify);
        }

        if (theDeivice.getName().equals("83DC0")||theDeivice.getName().equals("83DC1")||theDeivice.getName().equals("83DC2")) {
            gamepadBootType = SHSupportDevicesTools.getGamepadBootType(uuid_notify);
        }

        if (theDeivice.getName().equals("8BitDo Ultimate MGX")
            || theDeivice.getName().equals("8BitDo Ultimate MG")) {
            HIDChannel.setGamepadType(HIDChannel.gamepad_type_pro2_CY);
        } else
        {
            HIDChannel.setGamepadType(gamepadBootType);
        }
    }

    /**
     * Gate for writeBLE: set by either notify callback and reset only in disConnectVoid.
     */
    private static boolean isNotifySuccess = false;
    /**
     * Subscribes on the UUIDs stored by setServiceUUIDAndCharacteristicUUID. isapp is computed
     * from the notify UUID, not the device name, and passed to connectDone.
     */
    public static void notify(BleDevice bleDevice){

        String serviceuuid = uuid_service;
        String notifyuuid = uuid_notify;
        String sgamepadBootType = "" + gamepadBootType;
        boolean isapp = SHSupportDevicesTools.isAPPCharacteristics(UUID.fromString(uuid_notify));

        Log.d(TAG, "uuid_service: " + serviceuuid);
        Log.d(TAG, "uuid_notify: " + notifyuuid);
        Log.d(TAG, "gamepadBootType: " + sgamepadBootType);
        Log.d(TAG, "isapp: " + isapp);

        Log.d(TAG, "订阅通知");
        BleManager.getInstance().notify(
            bleDevice,
            serviceuuid,
            notifyuuid,
            new BleNotifyCallback() {
                @Override
                public void onNotifySuccess() {
                    Log.d(TAG, "订阅成功: " + bleDevice + "---" + bleDevice.getName());
                    // The log above already reads bleDevice; this check only keeps connectDone
                    // from running when the name is null.
                    if (bleDevice == null || bleDevice.getName() == null) {
                        return;
                    }

                    isNotifySuccess = true;
                    BLEUtils.GattCallback.connectDone(isapp,bleDevice.getName());
                }

                @Override
                public void onNotifyFailure(BleException exception) {
                    Log.d(TAG, "订阅错误: " + exception.getDescription());
                    if(bleDevice.getName() != null) {
                        if (bleDevice.getName().equals("8BitDo Ultimate MGX")
                            || bleDevice.getName().equals("8BitDo Ultimate MG")) {
                            isNotifySuccess = true;
                            BLEUtils.GattCallback.connectDone(isapp,bleDevice.getName());
                        }
                    }
                    isNotifySuccess = true;
                    BLEUtils.GattCallback.connectDone(isapp,bleDevice.getName());
                }

                @Override
                public void onCharacteristicChanged(byte[] data) {
                    Log.d(TAG, "收到的数据 onCharacteristicChanged: "+ data.length);
                    String string = " ";
                    for (int i = 0; i < data.length; i++) {
                        int temp = (int) data[i];
                        if (temp < 0) {
                            temp += 256;
                        }
                        String value = Integer.toHexString(temp);
                        if (value.length() == 1) {
                            value = "0" + value;
                        }
                        string = string + value + " ";
                    }
                    Log.d(TAG, "readBleHidData: " + string);
                    HIDChannel.readBleHidData(data);
                }
            });
    }

    /**
     * Drops the packet unless a device is connected and notify has completed. The log reads
     * bytes[1] and bytes[2], so callers must pass at least 3 bytes.
     */
    public static void writeBLE(byte[] bytes) {
        if (connectBleDevice == null){
            Log.d(TAG, "WriteBleHidData: " + "connectBleDevice");
            return;
        }
        if (!isNotifySuccess){
            Log.d(TAG, "WriteBleHidData: " + "isNotifySuccess");
            return;
        }

        Log.d(TAG, "bytes[1]: " + bytes[1] + "---bytes[2]:" + bytes[2]);

        String string = " ";
        for (int i = 0; i < bytes.length; i++) {
            int temp = (int) bytes[i];
            if (temp < 0) {
                temp += 256;
            }

            String value = Integer.toHexString(temp);
            if (value.length() == 1) {
                value = "0" + value;
            }

            string = string + value + " ";
        }
        Log.d(TAG, "writeBleHidData: " + string);

        // The write target is chosen by PIDVID rather than by device name: this branch writes to a
        // fixed characteristic and logs the result, while the other branch writes to uuid_notify
        // with empty callbacks, so its failures are silent.
        if (PIDVID.isFlipPad())
        {
            String serviceuuid = uuid_service;
            String notifyuuid = "649d4ac9-8eb7-4e6c-af44-1ea54fe5f005";

            Log.d(TAG, "uuid_service: " + serviceuuid);
            BleManager.getInstance().write(
                    connectBleDevice,
                    serviceuuid,
                    notifyuuid,
                    bytes,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Log.d(TAG, "onWriteSuccess: " + current + " " + total + " " + justWrite.length);
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            Log.d(TAG, "writeBleHidData" + "onWriteFailure: " + exception.getDescription());
                        }
                    });
        }
        else
        {
            BleManager.getInstance().write(
                    connectBleDevice,
                    uuid_service,
                    uuid_notify,
                    bytes,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {

                        }

                        @Override
                        public void onWriteFailure(BleException exception) {

                        }
                    });
        }
    }

    /**
     * Later checks override earlier ones. The non-app check reads connectBleDevice, not the name
     * parameter, so connectBleDevice must already be set. For "8bt", which is not an app name, the
     * result is the FF20 service; the name checked last wins over everything.
     */
    private static String getUuid_service(String name){
        String serviceuuid = "0000FF10-0000-1000-8000-00805F9B34FB";
        if (name.equals("80GG") || name.equals("82CE")  || name.equals("81HB-X") || name.equals("81HB-D") || name.equals("81HB-W")||name.equals("81HF01")) {
            serviceuuid = "00010203-0405-0607-0809-0A0B0C0D1910";
        }

        if (!isApp(connectBleDevice.getName())) {
            serviceuuid = "0000FF20-0000-1000-8000-00805F9B34FB";
        }
        if (name.equals("8BitDo FlipPad")){
            serviceuuid = "ab7de9be-89fe-49ad-828f-118f09df7fd0";
        }
        return serviceuuid;
    }

    /**
     * Uses the same precedence as getUuid_service, and its result may still be replaced by the
     * characteristic search in setServiceUUIDAndCharacteristicUUID.
     */
    private static String getUuid_notify(String name){
        String notifyuuid = "0000FF11-0000-1000-8000-00805F9B34FB";

        if (name.equals("80GG") || name.equals("82CE")  || name.equals("81HB-X") || name.equals("81HB-D") || name.equals("81HB-W")||name.equals("81HF01")) {
            notifyuuid = "00010203-0405-0607-0809-0A0B0C0D2B11";
        }

        if (!isApp(connectBleDevice.getName())) {
            notifyuuid = "0000FF21-0000-1000-8000-00805F9B34FB";
        }

        if (name.equals("8BitDo FlipPad")){
            notifyuuid = "c765a961-d9d8-4d36-a20a-5315b111836a";
        }
        return notifyuuid;
    }
    /**
     * Rescans only when nothing is connected, and passes false so the background check is skipped.
     */
    public static void reConnect() {
        Log.d(TAG, "reConnect: " + connectBleDevice);
        if (connectBleDevice == null) {
            startScan(false);
        }
    }

    /**
     * Always stops scanning. The link is torn down only when the connected device has an app-mode
     * name, read from the system device rather than from the BleDevice, so boot-mode devices stay
     * connected. A gatt without a device is left alone.
     */
    public static void disConnect() {
        Log.d(TAG, "disConnect: ");
        stopScan();
        if (connectBleDevice == null && connectGatt == null) {
            Log.d(TAG, "disConnect1: ");
            return;
        }

        if (connectBleDevice != null) {
            Log.d(TAG, "disConnect2: ");
            String name = connectBleDevice.getDevice().getName();
            boolean bapp = isApp(name);
            Log.d(TAG, "disConnect4: " + bapp);
            if (bapp) {
                Log.d(TAG, "切换到后台了 断开连接 " + connectGatt);
                disConnectVoid();
            }
        }
    }

    /**
     * Tells listeners about a disconnect without touching the link, except in the Switch platform
     * mode.
     */
    public static void disUI(){
        if (GamepadManager.getMode() != GamepadManager.GamepadPlatform.GamepadPlatform_Switch){
            Log.d(TAG, "disUI: ");
            BLEUtils.CallsonDisConnect();
        }
    }

    /**
     * Returns true only when this package's process entry has IMPORTANCE_CACHED. A null process
     * list or no matching entry returns false, so scanning goes ahead.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            }
        }
        return false;
    }
}
