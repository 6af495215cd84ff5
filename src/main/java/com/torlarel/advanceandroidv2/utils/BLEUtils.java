/*
 * Finds, connects to and talks with BLE devices through one set of static state shared by all
 * callers. initBLEUtils must run first: it stores the Context that later permission checks, toasts
 * and connectGatt use, and gets the adapter. Scan results reach MScanCallback, which filters them
 * by name, RSSI and scan mode and passes a chosen device to connectVoid. GattCallback then
 * requests an MTU, discovers services, queues descriptor writes and a read in pendingOps, and
 * hands each incoming value to HIDChannel. Registered delegates are told of connect, error and
 * disconnect, each with the id that connectDone sets.
 */
package com.torlarel.advanceandroidv2.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/*
 封装BLE 中需要的连接硬件部分
 */
public class BLEUtils {
    //MARK:属性
    private static final String TAG = "BLEUtils";
    /**
     * While false, onScanResult discards every result before any other check.
     */
    public static boolean mScanning; //判断是否正在扫描
    /**
     * Set true on a connected state change and false on a disconnected one.
     */
    private static boolean isConnect = false;
    /**
     * Read by the permission checks in both callback classes and by connectGatt, so it must be set
     * by initBLEUtils before any scan or connection starts.
     */
    private static Context m_content; // 提供给这里连接后的回调一个上下文
    /**
     * The last supported characteristic matched by findCharacteristic; reset to null on
     * disconnect.
     */
    private static BluetoothGattCharacteristic m_gattCharacteristic;
    private static final long SCAN_PERIOD = 100000; //扫描过程持续时间
    /**
     * Notified in list order. The list is public, so code that adds to it directly skips the
     * duplicate check in addDelegates.
     */
    public static List<BLEUtilsDelegate> delegates = new ArrayList<>();

    /**
     * Set by connectDone and passed to every delegate callback. The disconnect handler resets it
     * only after notifying delegates, so onDisConnect still receives the id of the device that
     * dropped.
     */
    private static int  current_PIDVID = 0;
    public interface BLEUtilsDelegate{
        void onConnect(int pidandvid);
        void onConnectError(int pidandvid);
        void onDisConnect(int pidandvid);
    }

    /**
     * The contains check keeps a delegate from being registered twice, so each one gets each event
     * once.
     */
    public static void addDelegates(BLEUtilsDelegate delegate){
        if(delegates.contains(delegate) == false){
            delegates.add(delegate);
        }
    }
    /**
     * Removing a delegate that is not registered does nothing.
     */
    public static void removeDelegates(BLEUtilsDelegate delegate){
        if(delegates.contains(delegate) == true){
            delegates.remove(delegate);
        }
    }
    /**
     * Runs synchronously on whatever thread called connectDone.
     */
    public static void CallsonConnect(){
        for(int i = 0;i < delegates.size();i++){
            delegates.get(i).onConnect(current_PIDVID);
        }



    }
    /**
     * Created during static initialisation, so it runs on the looper of the thread that first
     * loaded this class. It treats every message as a disconnect. The order matters: the custom
     * channels are cleared, delegates are notified with the old id, and only then are the ids
     * reset and the slots emptied.
     */
    static Handler disHandler = new Handler(){
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
/*
代表设备已经断开连接
重置部分设置

 */
            HIDChannelTimer.channels_Custom.clear();
            for(int i = 0;i < delegates.size();i++){
                delegates.get(i).onDisConnect(current_PIDVID);
            }
            // Resetting after the loop keeps the old id visible to the delegates above.
            PIDVID.current_PID = PIDVID.none;
            current_PIDVID = PIDVID.none;
            Log.d(TAG, "CallsonDisConnect: " + delegates.size());
            S_Pro2Advance.emptySLOT();

        }
    };
    /**
     * Only posts an empty message, so delegates are notified later and asynchronously. A failure
     * to post is logged, and nothing else happens.
     */
    public static void CallsonDisConnect(){
        //断开回调可能在子线程中  通过 Handler 转到创建它的线程调用
        try{
            disHandler.sendMessage(Message.obtain());

        }
        catch(Exception msg){
            Log.d(TAG, "CallsonDisConnect: 捕获到异常  : " + msg.getMessage());
        }

    }

    /**
     * Unlike disconnect, calls each delegate directly on the caller's thread with the current id.
     */
    public static void CallsonConnectError(){
        for(int i = 0;i < delegates.size();i++){
            delegates.get(i).onConnectError(current_PIDVID);
        }
    }

    /**
     * connectionState starts at STATE_DISCONNECTED and is set to STATE_CONNECTED on a connected
     * state change.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static BluetoothLeScanner bluetoothLeScanner;

    private static int connectionState = STATE_DISCONNECTED;
    /**
     * Bound to the loading thread's looper. onScanResult uses it to schedule the 5-second reset of
     * HIDBoot.isOnlyScanBoot.
     */
    private static Handler handler = new Handler();
    private static BluetoothAdapter bluetoothAdapter;
    private static BluetoothManager bluetoothManager;
    private static BluetoothDevice mBluetoothDevice;
    /**
     * Assigned from connectGatt in connectVoid, and every GATT operation goes through it. It is
     * null after a disconnect, which is what stops nextGattOp.
     */
    public static BluetoothGatt bluetoothGatt;
    /**
     * One shared instance serves every scan.
     */
    private static MScanCallback scanCallback = new MScanCallback();

    /**
     * One shared instance serves every connection, so its fields persist across connections.
     */
    private static GattCallback gattCallback = new GattCallback();
    public static final int REQUEST_ENABLE_BT = 100;

    /*
    已扫描到的设备地址
     */
    private static List<String> address = new ArrayList<>();
    /**
     * Holds device addresses remembered by connectVoid. The whole list is saved through DataSP
     * each time one is added.
     */
    private static List<String> lastConnectsUUIDs = new ArrayList<>();
    /*
    扫描到 上次的 UUID
     */
    private static boolean isScanLastConnectUUID = false;    //直接退出扫描
    /**
     * When true, connectApp ignores any device whose address is not in lastConnectsUUIDs.
     */
    private static boolean isOnlyScanLastConnectUUID = false;    //不再扫描新设备
    /**
     * A FIFO of GATT work. BluetoothGattDescriptor entries are written, and every other entry is
     * read as a characteristic. Only one operation is started at a time, and the completion
     * callbacks pull the next one. The queue is cleared on disconnect.
     */
    private static final List<Object> pendingOps = new ArrayList<>();
    /**
     * The connection sequence runs as a chain of callbacks: connected → requestMtu → onMtuChanged
     * → discoverServices → onServicesDiscovered → findCharacteristic → queued writes and reads.
     * Each completion callback calls nextGattOp.
     */
    public static class GattCallback extends BluetoothGattCallback {
        private int maxConnectionNum = 3;
        private int reConnectionNum = 0;

        /**
         * 当连接状态改变，得到新的连接状态（ BluetoothProfile.STATE_CONNECTED）时，执行连接成功后动作
         * @param gatt
         * @param status
         * @param newState
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Service discovery is deferred to onMtuChanged so the two requests do not overlap. If
            // BLUETOOTH_CONNECT is missing, this returns before requesting the MTU, so discovery
            // never starts on this link. The status argument is not checked here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = STATE_CONNECTED;
                isConnect = true;
                if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                //先请求 MTU，在 MTU 回调中再发现服务
                boolean request =  gatt.requestMtu(100);

            }

            else if(newState == BluetoothProfile.STATE_DISCONNECTED){
                // Clearing address lets the same device be found again by the rescan below.
                // Resetting isScanLastConnectUUID lets delayed connectApp checks go ahead again.
                isConnect = false;
                pendingOps.clear();
                address.clear();
                isScanLastConnectUUID = false;
                //断开成功  清空连接对象
               mBluetoothDevice = null;
                bluetoothGatt.close();
                gatt.close();
                // With the field null, nextGattOp and the other GATT calls stop using the closed
                // connection.
                bluetoothGatt = null;
                m_gattCharacteristic = null;
                // Delegates are notified asynchronously, after this method has already started the
                // rescan.
                CallsonDisConnect();
                // With this flag set, the rescan takes the boot-only branch in onScanResult.
                // Unlike isOnlyScanBoot, the flag is not cleared there after 5 seconds.
                if(HIDBoot.isUpdateing == true){
                    HIDBoot.isUpdateError_OnlyScanboot = true;
                }
                Log.d(TAG, "断开连接了 重新扫描: ");
                // scanLeDevice ignores its argument and always starts a scan.
                scanLeDevice(true);


            }else{
                // Any other state is only logged, including intermediate states such as
                // connecting.
                Log.d(TAG, "连接失败了: newState:" + newState);



            }

        }

        /**
         * 发现有服务时执行的回调方法
         * @param gatt
         * @param status
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The outer loop walks the device's services and the inner loop walks the supported
            // UUIDs. The method returns on the first match, so at most one service is processed
            // even if several are supported.
            if(status == BluetoothGatt.GATT_SUCCESS){
                Log.d(TAG, "发现新服务: ");
                //发现服务
                List<BluetoothGattService> services = gatt.getServices();
                for(int i = 0; i < services.size(); i++){
                    BluetoothGattService service = services.get(i);
                    //判断服务是否支持
                    for(int j = 0; j < SHSupportDevicesTools.getSupportService_UUIDS().size();j++){
                        UUID uuid = (UUID) SHSupportDevicesTools.getSupportService_UUIDS().get(j);
                        if(service.getUuid().equals(uuid)){
                            // Looked up again by UUID through the bluetoothGatt field rather than
                            // the gatt argument.
                            BluetoothGattService mService = bluetoothGatt.getService(service.getUuid());
                            if(mService != null){
                                //发现服务 同时开始扫描特征
                                Log.d(TAG, "发现服务,开始扫描特征");
                                findCharacteristic(mService);
                                return;
                            }
                        }
                    }
                }

            }else{
                // Discovery failure is only logged. Nothing retries, and no delegate is told.
                Log.d(TAG, "发现新服务失败: ");
            }

        }

        /*
        寻找特征
         */
        private void findCharacteristic(BluetoothGattService service){
                // Every characteristic matching a supported UUID becomes m_gattCharacteristic, so
                // the last match wins. Example: one match with one descriptor queues [descriptor,
                // characteristic]. The descriptor write runs first, onDescriptorWrite then starts
                // the read, and onCharacteristicRead forwards the value and finds the queue empty.
                // If permission is missing, the method returns before nextGattOp, so nothing
                // queued so far is issued.
                Log.d(TAG, "扫描到特征: ");
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for(int i = 0; i < characteristics.size(); i++){
                BluetoothGattCharacteristic characteristic = characteristics.get(i);
                //判断当前特征是否支持
                for(int j = 0; j < SHSupportDevicesTools.getSupportCharacteristics_UUIDS().size();j++){
                    UUID uuid = (UUID) SHSupportDevicesTools.getSupportCharacteristics_UUIDS().get(j);
                    if(characteristic.getUuid().equals(uuid)){
                        //发现特征
                        BluetoothGattCharacteristic mCharacteristic = service.getCharacteristic(characteristic.getUuid());
                        if(mCharacteristic != null){
                            //获取到了 存储着特征对象
                            Log.d(TAG, "扫描到特征: ");
                            m_gattCharacteristic = mCharacteristic;
                            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            //设置通知
                            boolean b = bluetoothGatt.setCharacteristicNotification(mCharacteristic,true);
                            // Descriptors are queued only when local notification was enabled. The
                            // read below is queued either way.
                            if(b){
                                List<BluetoothGattDescriptor>  measurements = characteristic.getDescriptors();
                                if(measurements != null && measurements.size() > 0){
                                    for(BluetoothGattDescriptor measurement : measurements){
                                        Log.d(TAG, "设置通知: ");
                                        // Stores the value on the descriptor object, and the later
                                        // writeDescriptor(descriptor) call sends it.
                                        measurement.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                                pendingOps.add(measurement);

                                    }
                                }
                            }
                            Log.d(TAG, "findCharacteristic: b:" + b);
                            //读取最新一次数据
                            pendingOps.add(m_gattCharacteristic);


                        }
                    }
                }
            }
            nextGattOp();
        }

        /**
         * Removes the head entry and issues it. If it started, the method waits for that
         * operation's callback to call here again. An entry that fails to start is dropped and the
         * next one is tried. Example: with [d1, c], if writing d1 returns false, d1 is discarded
         * and the read of c starts.
         */
        private static void nextGattOp(){
            while (!pendingOps.isEmpty() && bluetoothGatt != null) {
                Object op = pendingOps.remove(0);
                // The queue may hold only these two types, because any non-descriptor is cast to a
                // characteristic.
                boolean started = op instanceof BluetoothGattDescriptor
                        ? bluetoothGatt.writeDescriptor((BluetoothGattDescriptor) op)
                        : bluetoothGatt.readCharacteristic((BluetoothGattCharacteristic) op);
                if (started) return;
            }
        }

        /**
         * 写特征的方法，df是想要向目标蓝牙设备 写入16进制数据
         * @param df
         */
        public static void writeBLE(byte[] df){

          // A static pass-through. Writing is done entirely by SHBLEUtils, not through the queue.
          SHBLEUtils.writeBLE(df);
        }


        /**
         * 读特征回调
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {



            // status is not checked. The value is forwarded as it is and the queue advances.
            byte[] rDf = characteristic.getValue();
            HIDChannel.readBleHidData(rDf);
            nextGattOp();


        }

        /**
         * 写操作回调
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            // Successful writes are silent. Failures are only logged and not retried.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            Log.d(TAG, "onCharacteristicWrite GATT_ERROR: ");

        }

        /**
         * 特征值变化通知回调
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            //读取数据之后做的事
            byte[] aaa = characteristic.getValue();            //获取数据
            //底层只做数据分发的工作
          if(aaa.length>0){

            // Notifications with an empty payload are skipped. Others go to the same handler as
            // read results.
            HIDChannel.readBleHidData(aaa);

        }

        }

        /**
         * PHY 更新回调
         */
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            // Only logged. PHY changes do not affect the connection flow here.
            Log.d(TAG, "onPhyUpdate: ");

        }

        /**
         * PHY 读取回调
         */
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            Log.d(TAG, "onPhyRead: ");

        }

        /**
         * 描述符读取回调
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorRead: ");

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // status is ignored. This call is what moves the queue from one descriptor write to
            // the next queued operation.
            Log.d(TAG, "onDescriptorWrite: ");
            if(m_gattCharacteristic != null){
                Log.d(TAG, "onDescriptorWrite: m_gattCharacteristic" +  m_gattCharacteristic.getUuid());
                Log.d(TAG, "这里是遗弃的 isapp: " + SHSupportDevicesTools.isAPPCharacteristics(m_gattCharacteristic.getUuid()));
            }
            nextGattOp();



        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d(TAG, " ---- onMtuChanged: " + mtu + "  " + status);

            // Discovery starts whatever the status is, so a failed MTU negotiation still leads to
            // service discovery, using the bluetoothGatt field.
            super.onMtuChanged(gatt, mtu, status);
            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
                bluetoothGatt.discoverServices();
        }






        /**
         * 读取远端 RSSI 回调
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.d(TAG, "onReadRemoteRssi: ");

        }

        /**
         * 可靠写入完成的回调
         */
        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

            Log.d(TAG, "onReliableWriteCompleted: ");
        }

        /**
         * With isBoot true, the device name is compared exactly against each string in turn. The
         * id defaults to pro2_PID when nothing matches. Example: "80GQ" gives PRO3_PID. The three
         * "83DC" names also set Const.m_usb to 1. With isBoot false, the id is PIDVID.boot.
         * Delegates are notified only after the id is set.
         */
        public static void connectDone(boolean isBoot, String name) {
            Log.d(TAG, "11连接成功，写入数据111");
            //这是 App 模式，按设备名确定 PID
            if (isBoot == true) {
                current_PIDVID = PIDVID.pro2_PID;
                if(name.equals("80GG")){

                    current_PIDVID = PIDVID.xboxWired_PID;
                }
                if(name.equals("82CE")){

                    current_PIDVID = PIDVID.ultimateWired_PID;
                }
                if(name.equals("81HB-X") || name.equals("81HB-D") || name.equals("81HB-W")){
               current_PIDVID = PIDVID.three_PID;
                }
                if(name.equals("83DC0") || name.equals("83DC1") || name.equals("83DC2")){
                    Log.d(TAG, "连接到USB" + name);
                    current_PIDVID = PIDVID.UsbRR2G_PID;
                    Const.m_usb = 1 ;
                }
                if(name.equals("80NA") || name.equals("80NA_S")){
                    current_PIDVID = PIDVID.ultimateBT_PID;

                }
                if(name.equals("80EL") || name.equals("81HK-GP")){
                    current_PIDVID = PIDVID.Micro_PID;
                }
                if(name.equals("8BitDo Ultimate MGX")){

                    current_PIDVID = PIDVID.lashen_PID;
                }
                if(name.equals("8BitDo Ultimate MG") || name.equals("8BitDo MG Controller") || name.equals("8BitDo MG Controlle")){

                    current_PIDVID = PIDVID.lashen_PID1;
                }
                if(name.equals("81HK-RR")){
                    current_PIDVID = PIDVID.N64_PID;
                }
                if(name.equals("64BT")){

                    current_PIDVID = PIDVID.BT64_PID;
                }
                if(name.equals("80ND")){

                    current_PIDVID = PIDVID.UT2_PID;
                }
                if(name.equals("80GQ")){
                    current_PIDVID = PIDVID.PRO3_PID;
                }
                if(name.equals("81HF01")){
                    current_PIDVID = PIDVID.Xbox3E_PID;
                }
                if(name.equals("81HJ")){
                    current_PIDVID = PIDVID.Xbox3_PID;
                }
                if(name.equals("8BitDo FlipPad")){
                    current_PIDVID = PIDVID.FlipPad_PID;
                }

            }
            //boot模式 App模式  都不是代表连接升级的
            else {
                current_PIDVID = PIDVID.boot;
            }
            CallsonConnect();

        }

    }


    /**
     * 初始化蓝牙相关
     */

    public static void initBLEUtils(Context context) {
        // checkBLESupport only warns, so initialisation continues on devices without BLE.
        m_content = context;
        checkBLESupport(context);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        //2. get blueAdapter
        bluetoothAdapter = bluetoothManager.getAdapter();
        // With no adapter, the scanner stays null.
        if (bluetoothAdapter != null) {
            //3.get BLE Scaner
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }


    /**
     * 检查设备是否打开蓝牙
     *
     * @param activity
     */
    public static boolean isOpenBluetooth(Activity activity) {
        // Returns true only when the adapter exists and is enabled. Otherwise it starts the system
        // enable request with REQUEST_ENABLE_BT and returns false, so the caller must check again
        // after the activity result. Without BLUETOOTH_CONNECT it returns false and shows no
        // prompt.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent
                    = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查设备是否支持BLE蓝牙
     *
     * @param context
     */
    public static void checkBLESupport(Context context) {
        // Only shows a toast and does not stop the caller.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "不支持 BLE", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 检查Android  Manifest 权限配置
     *
     * @param activity
     */
    public static boolean initManifest(Activity activity) {
        // Returns true only when BLUETOOTH is granted, the GPS provider is enabled on Android S
        // and above, and EasyPermissions reports every permission in the chosen list. In every
        // other case it returns false.
        String[] perms = new String[]{
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // If BLUETOOTH itself is not granted, this skips everything and returns false without
        // asking.
        if (activity.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
            //sdk版本 12 及以上  gps定位判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


                if (!isGpsEnable) {
                    //如果android 版本 12 及以上，未开启定位
                    Toast.makeText(activity, "请开启位置信息/定位权限", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "未给予权限");
                    return false;
                }

            } else {
                //版本低于12
                String ar = android.os.Build.VERSION.RELEASE;
                // Parses the major release number. Example: "11" gives 11, which is below 12, so
                // the older permission set is used.
                if (Integer.parseInt(ar.split("\\.")[0]) < 12) {
                    perms = new String[]{
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.INTERNET
                    };
                }
            }

            //判断是否给予了权限
            if (EasyPermissions.hasPermissions(activity, perms)) {
                Log.d(TAG, "给予权限");
                return true;
            } else {
                // The request is shown only while toggleFlag is false. Flipping the flag keeps
                // later calls from asking again, and they return false until the permissions are
                // granted.
                if(Const.toggleFlag == false){
                    EasyPermissions.requestPermissions(
                            activity, "精英软件需要蓝牙/定位权限(GPS)",
                            10, perms);
                    Const.toggleFlag = !Const.toggleFlag;
                }

                Log.d(TAG, "未给予权限1");
            }
        }

        return false;
    }

    /**
     * 启动扫描（参数未使用）
     *
     * @param enable
     */
    public static void scanLeDevice(final boolean enable) {
        // Every call, including those passing false from connectVoid and the delayed check in
        // connectApp, goes to SHBLEUtils.startScan.
        SHBLEUtils.startScan();


    }


    /**
     * 扫描当前设备是否可连接,是指那个设备扫描到结果要回调传回来
     */
    public static class MScanCallback extends ScanCallback {

        /**
         * app连接的判断
         * @param result
         */
        public void connectApp(ScanResult result){
            // Handles devices named "8ap" once per address until the list is cleared on
            // disconnect. A remembered address connects at once. Any other address waits 500 ms.
            // Example: with A remembered, if B is seen at 0 ms and A at 200 ms, A connects and
            // sets isScanLastConnectUUID, so B's check at 500 ms returns.
            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && result.getDevice().getName().equals("8ap")) {
                String address = result.getDevice().getAddress();
                if (BLEUtils.address.contains(address)) {
                    Log.d(TAG, "app重复添加了 " + address);
                    return;
                }
                Log.d(TAG, "address 添加了: " + address);
                BLEUtils.address.add(address);
                //判断当通讯录存在相同地址
                for (String str : lastConnectsUUIDs) {
                    if (str.equals(address)) {
                            Log.d(TAG, "扫描到上次一样的地址了直接连接 :" + str);
                            connectVoid(result, true);
                            return;
                        }

                }

                    //如果不是上一次的UUID 判断是否取消了扫描新设备
                    if(isOnlyScanLastConnectUUID == true){
                        Log.d(TAG, "扫描到了，但是用户取消连接新设备");
                        return;
                    }

                Log.d(TAG, "扫描到不是上次UUID" + address);

                // Posted on a Handler tied to the current thread's looper.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isScanLastConnectUUID == true) {
                            Log.d(TAG, "扫描到上次UUID ，中断上次连接");
                            return;
                        }
                        // With nothing remembered, the first new device found is connected and
                        // saved.
                        if (lastConnectsUUIDs.size() == 0) {
                            Log.d(TAG, "信任列表为空直接连接");
                            connectVoid(result,true);
                            return;
                        }

                        Log.d(TAG, "停止扫描让用户选择连接新设备还是继续连接之前的设备");
                        scanLeDevice(false);
                    }
                }, 500);


            }
        }
        /**
         * boot 连接
         * @param result
         */
        public void connectBoot(ScanResult result){
            //如果boot 就直接连接
            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && result.getDevice().getName().equals("8bt")) {
                // Devices named "8bt" connect immediately with rember false, so they are never
                // added to lastConnectsUUIDs and get no 500 ms wait.
                String address = result.getDevice().getAddress();
                if (BLEUtils.address.contains(address)) {
                    Log.d(TAG, "boot 重复添加了");
                    return;
                }
                BLEUtils.address.add(address);


                    Log.d(TAG, "连接 boot ");
                    connectVoid(result,false);

            }
        }
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            super.onScanResult(callbackType, result);
            //没有在扫描 就直接return
            if (mScanning == false) {
                return;
            }
            //没有权限就return
            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (result.getDevice().getName() == null) {
                return;
            }
            // A result at -101 dBm is dropped, while one at -100 dBm is kept.
            if(result.getRssi() < -100){
                //信号太弱的设备就不要了
                return;
            }
            // Each result in this mode posts another reset of isOnlyScanBoot, so the first reset
            // runs 5 seconds after the first result.
            if(HIDBoot.isOnlyScanBoot == true || HIDBoot.isUpdateError_OnlyScanboot == true){
                Log.d(TAG, "当前处于仅搜索 Boot 设备");
                connectBoot(result);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "恢复搜索App Boot状态: ");
                        HIDBoot.isOnlyScanBoot = false;
                    }
                },5000);
                return;
            }
            Log.d(TAG, "当前搜索 Boot App 设备");
            // The two methods match different names, so at most one of them acts on a given
            // result.
            connectApp(result);
            connectBoot(result);
        }
        /*
        连接扫描到的设备
         */
        public void connectVoid(ScanResult result,boolean rember){
            Log.d(TAG, "connectVoid: ");

            // Set first so that pending delayed checks in connectApp return instead of starting a
            // second connection.
            isScanLastConnectUUID = true;
            scanLeDevice(false);
            if(rember == true){
                //保存上次地址
                lastConnectsUUIDs.add(result.getDevice().getAddress());
                // The whole list is saved each time, after the address is appended.
                DataSP.setLastConnectAddress(lastConnectsUUIDs);
            }

            mBluetoothDevice = result.getDevice();
            Log.d(TAG, "发送连接命令 ");

            if (ActivityCompat.checkSelfPermission(m_content, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, the flag and the saved list are already updated, but no
                // connection is made.
                return;
            }
            // autoConnect false makes a direct LE connection attempt. GattCallback drives
            // everything after it.
            bluetoothGatt = mBluetoothDevice.connectGatt(m_content, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            Log.d(TAG, "onBatchScanResults: ");

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d(TAG, "扫描出错了！！！: ");

            Log.d(TAG, "onScanFailed: ");
            // The error code is only logged. The user sees a toast, and the scan is not restarted
            // here.
            Toast.makeText(m_content, "扫描出错了!", Toast.LENGTH_SHORT).show();

        }
    }



}
