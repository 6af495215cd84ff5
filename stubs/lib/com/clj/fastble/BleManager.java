// A small stand-in for the FastBle library (com.clj.fastble), written for this app from its callers
// (utils/SHBLEUtils, utils/Const, MainActivity, StepActivity); no registry serves the library. It
// holds only the members the app calls and does the work over android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scan with the adapter's BluetoothLeScanner, keep the devices whose name matches the scan rule
 * and report them when the scan time is up; connect with connectGatt and report success after
 * service discovery; request the MTU; enable notifications through the client configuration
 * descriptor (0x2902); write in parts of splitWriteNum bytes; disconnect.
 *
 * Every callback runs on the main thread, posted to a Handler on the main Looper, never inside
 * the app's own call. GATT requests of one connection run one at a time, as Android requires;
 * each fails after operateTimeout milliseconds without an answer.
 */
public class BleManager {
    private static final String TAG = "BleManager";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Op statuses besides the GATT status codes: refused before it was sent, or no answer. */
    private static final int REFUSED = -1;
    private static final int TIMEOUT = -2;
    private static final int MTU = 1, DESCRIPTOR = 2, WRITE = 3;

    private static final BleManager instance = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean log;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable scanTimeout;
    private final Map<String, BleDevice> found = new LinkedHashMap<>();

    /** Connections by device address. Touched on the main thread only. */
    private final Map<String, Conn> conns = new HashMap<>();

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /**
     * Accepted for the app's set-up call only: the app reconnects by scanning again
     * (SHBLEUtils.DelayedConnectRunnable), so no reconnect loop is kept here.
     */
    public BleManager setReConnectCount(int count, long interval) {
        // Both arguments are ignored here, unlike FastBle, which keeps the count and interval and
        // retries a failed connection that many times.
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int time) {
        operateTimeout = time;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * The adapter is looked up on each use: scan() can come before init() (the app rescans when
     * its first activity starts), and then the default adapter is taken.
     */
    private BluetoothAdapter adapter() {
        if (application == null) {
            return BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null || scanState == BleScanState.STATE_SCANNING) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        found.clear();
        scanState = BleScanState.STATE_SCANNING;
        scanner = leScanner;
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (scanTimeout != this) {
                    return;
                }
                stopScanner();
                callback.onScanFinished(new ArrayList<>(found.values()));
            }
        };
        scanTimeout = finish;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> {
                    if (scanCallback != this) {
                        return;
                    }
                    BluetoothDevice device = result.getDevice();
                    String name = device.getName();
                    if (name == null && result.getScanRecord() != null) {
                        name = result.getScanRecord().getDeviceName();
                    }
                    if (matches(name) && !found.containsKey(device.getAddress())) {
                        BleDevice bleDevice = new BleDevice(device, name, result.getRssi());
                        found.put(device.getAddress(), bleDevice);
                        callback.onScanning(bleDevice);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                handler.post(finish);
            }
        };
        handler.post(() -> callback.onScanStarted(true));
        leScanner.startScan(scanCallback);
        handler.postDelayed(finish, scanRule.getScanTimeOut());
    }

    private boolean matches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (name == null || names == null || names.length == 0) {
            return name != null;
        }
        for (String n : names) {
            if (n != null && (scanRule.isFuzzy() ? name.contains(n) : name.equals(n))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the scan without reporting onScanFinished: SHBLEUtils.connect() cancels the scan first,
     * and a finish would lead it to connect again.
     */
    public void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        stopScanner();
    }

    private void stopScanner() {
        if (scanner != null && scanCallback != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // Android throws when Bluetooth was turned off meanwhile; the scan is gone anyway.
                log("stopScan: " + e.getMessage());
            }
        }
        scanner = null;
        scanCallback = null;
        scanTimeout = null;
        scanState = BleScanState.STATE_IDLE;
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        handler.post(callback::onStartConnect);
        Conn old = conns.get(bleDevice.getMac());
        if (old != null) {
            release(old);
        }
        Conn conn = new Conn(bleDevice, callback);
        conns.put(bleDevice.getMac(), conn);
        BluetoothGatt gatt = bleDevice.getDevice().connectGatt(application, false, conn, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            conns.remove(bleDevice.getMac());
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException("connectGatt gave no connection")));
            return null;
        }
        if (conn.gatt == null) {
            conn.gatt = gatt;
        }
        handler.postDelayed(conn.connectTimer, connectOverTime);
        return gatt;
    }

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        runOnMain(() -> enqueue(conns.get(bleDevice.getMac()), new Op(MTU, null) {
            @Override
            boolean start(BluetoothGatt gatt) {
                return gatt.requestMtu(mtu);
            }

            @Override
            void done(int status, int value) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onMtuChanged(value);
                } else {
                    callback.onSetMTUFailure(error("set MTU", status));
                }
            }
        }));
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        runOnMain(() -> {
            final Conn conn = conns.get(bleDevice.getMac());
            final BluetoothGattCharacteristic ch = characteristic(conn, serviceUuid, notifyUuid);
            enqueue(conn, new Op(DESCRIPTOR, null) {
                @Override
                boolean start(BluetoothGatt gatt) {
                    BluetoothGattDescriptor descriptor = ch == null ? null : ch.getDescriptor(CLIENT_CONFIG);
                    if (descriptor == null || !gatt.setCharacteristicNotification(ch, true)) {
                        return false;
                    }
                    conn.notifies.put(ch.getUuid(), callback);
                    byte[] enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        return gatt.writeDescriptor(descriptor, enable) == BluetoothStatusCodes.SUCCESS;
                    }
                    descriptor.setValue(enable);
                    return gatt.writeDescriptor(descriptor);
                }

                @Override
                void done(int status, int value) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        callback.onNotifyFailure(error("notify " + notifyUuid, status));
                    }
                }
            });
        });
    }

    /** May be called from any thread (the app polls keys from a Timer thread). */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        runOnMain(() -> {
            Conn conn = conns.get(bleDevice.getMac());
            final BluetoothGattCharacteristic ch = characteristic(conn, serviceUuid, writeUuid);
            if (ch == null) {
                handler.post(() -> callback.onWriteFailure(error("write " + writeUuid, REFUSED)));
                return;
            }
            final int total = Math.max(1, (data.length + splitWriteNum - 1) / splitWriteNum);
            Object packet = new Object();
            for (int i = 0; i < total; i++) {
                final int current = i + 1;
                final byte[] part = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, current * splitWriteNum));
                enqueue(conn, new Op(WRITE, packet) {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        int type = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                            ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                            : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            return gatt.writeCharacteristic(ch, part, type) == BluetoothStatusCodes.SUCCESS;
                        }
                        ch.setWriteType(type);
                        ch.setValue(part);
                        return gatt.writeCharacteristic(ch);
                    }

                    @Override
                    void done(int status, int value) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            callback.onWriteSuccess(current, total, part);
                        } else {
                            callback.onWriteFailure(error("write " + writeUuid, status));
                        }
                    }
                });
            }
        });
    }

    /** Disconnects every device and reports each as an active disconnect. */
    public void disconnectAllDevice() {
        for (final Conn conn : new ArrayList<>(conns.values())) {
            release(conn);
            handler.post(() -> conn.callback.onDisConnected(true, conn.device, conn.gatt, BluetoothGatt.GATT_SUCCESS));
        }
    }

    /** Disconnects and closes every device without callbacks; the manager stays usable. */
    public void destroy() {
        for (Conn conn : new ArrayList<>(conns.values())) {
            release(conn);
        }
        conns.clear();
    }

    private void release(Conn conn) {
        if (conns.get(conn.device.getMac()) == conn) {
            conns.remove(conn.device.getMac());
        }
        handler.removeCallbacks(conn.connectTimer);
        handler.removeCallbacks(conn.opTimer);
        conn.ops.clear();
        conn.current = null;
        if (conn.gatt != null) {
            conn.gatt.disconnect();
            conn.gatt.close();
        }
    }

    private static BluetoothGattCharacteristic characteristic(Conn conn, String serviceUuid, String uuid) {
        if (conn == null || conn.gatt == null || !conn.connected) {
            return null;
        }
        BluetoothGattService service = conn.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    private void enqueue(Conn conn, final Op op) {
        if (conn == null || !conn.connected || conns.get(conn.device.getMac()) != conn) {
            handler.post(() -> op.done(REFUSED, 0));
            return;
        }
        conn.ops.add(op);
        conn.next();
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private BleException error(String what, int status) {
        String why = status == REFUSED ? "not sent (not connected, characteristic or descriptor missing, or refused)"
            : status == TIMEOUT ? "no answer within " + operateTimeout + " ms" : "GATT status " + status;
        log(what + ": " + why);
        return new BleException(what + ": " + why);
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }

    /** One GATT request; start sends it, done reports the answer to the app. */
    private abstract static class Op {
        final int kind;
        final Object packet;

        Op(int kind, Object packet) {
            this.kind = kind;
            this.packet = packet;
        }

        abstract boolean start(BluetoothGatt gatt);

        abstract void done(int status, int value);
    }

    /** One connection: the app's callback, the GATT answers and the queue of requests. */
    private final class Conn extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        Op current;
        final Runnable connectTimer = () -> fail("no connection within " + connectOverTime + " ms");
        final Runnable opTimer = () -> {
            if (current != null) {
                answer(current.kind, TIMEOUT, 0);
            }
        };

        Conn(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        private boolean isCurrent() {
            return conns.get(device.getMac()) == this;
        }

        private void fail(String why) {
            log("connect " + device.getMac() + ": " + why);
            release(this);
            callback.onConnectFail(device, new BleException(why));
        }

        void next() {
            while (current == null && !ops.isEmpty()) {
                Op op = ops.poll();
                current = op;
                if (op.start(gatt)) {
                    handler.postDelayed(opTimer, operateTimeout);
                } else {
                    current = null;
                    finish(op, REFUSED, 0);
                }
            }
        }

        void answer(int kind, int status, int value) {
            Op op = current;
            if (op == null || op.kind != kind) {
                return;
            }
            handler.removeCallbacks(opTimer);
            current = null;
            finish(op, status, value);
            next();
        }

        private void finish(Op op, int status, int value) {
            if (status != BluetoothGatt.GATT_SUCCESS && op.packet != null) {
                // The rest of a failed write is dropped.
                ops.removeIf(o -> o.packet == op.packet);
            }
            op.done(status, value);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (!isCurrent()) {
                    return;
                }
                gatt = g;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!connected && !g.discoverServices()) {
                        fail("service discovery did not start");
                    }
                } else if (connected) {
                    release(this);
                    callback.onDisConnected(false, device, g, status);
                } else {
                    fail("connection failed, status " + status + ", state " + newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (!isCurrent() || connected) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    handler.removeCallbacks(connectTimer);
                    callback.onConnectSuccess(device, g, status);
                } else {
                    fail("service discovery failed, status " + status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> answer(MTU, status, mtu));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> answer(DESCRIPTOR, status, 0));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            handler.post(() -> answer(WRITE, status, 0));
        }

        /** Android 13 and later call this form; its default would call the one below. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            changed(ch.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            changed(ch.getUuid(), ch.getValue());
        }

        private void changed(UUID uuid, byte[] value) {
            if (value == null) {
                return;
            }
            final byte[] data = value.clone();
            handler.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (cb != null && isCurrent()) {
                    cb.onCharacteristicChanged(data);
                }
            });
        }
    }
}
