// Host part written for this app (not a real radio): makes the stand-in controller a Bluetooth LE
// peripheral under Robolectric. It advertises the pad's name (a scan result the adapter's scanner
// reports), accepts a GATT connection with the service and characteristic SHBLEUtils picks for that
// name, hands each write to the device and sends each reply back as a notification.
package com.torlarel.advanceandroidv2.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.UUID;

/**
 * The pad on the air. Services by advertised name (as SHBLEUtils.getUuid_service/getUuid_notify
 * and SHSupportDevicesTools choose): "8bt" (boot) FF20/FF21; "80GG", "82CE", "81HB-X/D/W", "81HF01"
 * ...1910/...2B11; the FlipPad ab7de9be-.../c765a961-... plus the write characteristic
 * 649d4ac9-...; every other name FF10/FF11. The characteristic has WRITE and NOTIFY and a 0x2902
 * descriptor. Everything the pad does runs on the main looper, after the call that caused it.
 * While the device's reports are on, it also notifies a KEYS frame every 30 ms.
 */
public final class BleLink implements StandInPad.Link {
    public static final long REPORT_MS = 30;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID FLIPPAD_WRITE = UUID.fromString("649d4ac9-8eb7-4e6c-af44-1ea54fe5f005");
    private static int nextMac = 1;

    private final StandInPad pad;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ScanResult advert;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private boolean connected;

    private BleLink(StandInPad pad, BluetoothAdapter adapter, String mac) {
        this.pad = pad;
        this.adapter = adapter;
        this.device = adapter.getRemoteDevice(mac);
        this.advert = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Switches the pad on in range of the phone: it advertises its name. */
    public static BleLink advertise(StandInPad pad) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleLink link = new BleLink(pad, adapter, String.format("C0:00:00:00:00:%02X", nextMac++));
        pad.setLink(link);
        link.setAdvertising(pad.poweredOn());
        return link;
    }

    public BluetoothDevice device() {
        return device;
    }

    public boolean connected() {
        return connected;
    }

    /** The scanner's stored results are what the radio hears; on/off adds or removes this pad's. */
    private void setAdvertising(boolean on) {
        shadowOf(device).setName(pad.name());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        Set<ScanResult> results = ReflectionHelpers.getField(scanner, "scanResults");
        results.remove(advert);
        if (on) {
            scanner.addScanResult(advert);
        }
    }

    /** connectGatt reached the pad: it offers its services and accepts the connection. */
    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        if (!pad.poweredOn()) {
            return;
        }
        String name = pad.name();
        UUID service = UUID.fromString("0000FF10-0000-1000-8000-00805F9B34FB");
        UUID chr = UUID.fromString("0000FF11-0000-1000-8000-00805F9B34FB");
        if (name.equals(StandInPad.BOOT_NAME)) {
            service = UUID.fromString("0000FF20-0000-1000-8000-00805F9B34FB");
            chr = UUID.fromString("0000FF21-0000-1000-8000-00805F9B34FB");
        } else if (name.matches("80GG|82CE|81HB-[XDW]|81HF01")) {
            service = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D1910");
            chr = UUID.fromString("00010203-0405-0607-0809-0A0B0C0D2B11");
        } else if (name.endsWith(" FlipPad")) {
            service = UUID.fromString("ab7de9be-89fe-49ad-828f-118f09df7fd0");
            chr = UUID.fromString("c765a961-d9d8-4d36-a20a-5315b111836a");
        }
        BluetoothGattService svc = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = characteristic(chr);
        svc.addCharacteristic(ch);
        if (name.endsWith(" FlipPad")) {
            svc.addCharacteristic(characteristic(FLIPPAD_WRITE));
        }
        shadow.addDiscoverableService(svc);
        shadow.allowCharacteristicNotification(ch);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Air());
        gatt = newGatt;
        notifyChar = ch;
        main.post(() -> {
            if (gatt == newGatt) {
                shadow.notifyConnection(device.getAddress());
            }
        });
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
            BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        return ch;
    }

    /** Sends one frame to the app as a notification, if the link still stands. */
    private void notifyApp(BluetoothGatt on, byte[] frame) {
        if (connected && gatt == on && app != null) {
            app.onCharacteristicChanged(on, notifyChar, frame);
        }
    }

    private final Runnable reports = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                return;
            }
            if (pad.reportOn()) {
                notifyApp(gatt, pad.keysFrame());
            }
            main.postDelayed(this, REPORT_MS);
        }
    };

    /** The device dropped the link (DISCONNECT, BOOT, JUMP): tell the phone, then advertise anew. */
    @Override
    public void dropped() {
        main.post(() -> {
            BluetoothGatt g = gatt;
            if (g != null && connected) {
                shadowOf(g).notifyDisconnection(device.getAddress());
            }
            setAdvertising(pad.poweredOn());
        });
    }

    /**
     * Stands between the phone's GATT and the app's callback: the pad sees the state changes and
     * every write; the app gets every callback as before.
     */
    private final class Air extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            if (g == gatt) {
                if (up && !connected) {
                    connected = true;
                    main.postDelayed(reports, REPORT_MS);
                } else if (!up && connected) {
                    connected = false;
                    main.removeCallbacks(reports);
                    pad.linkDown();
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] written = ch.getValue() == null ? null : ch.getValue().clone();
            app.onCharacteristicWrite(g, ch, status);
            if (written != null && g == gatt && connected) {
                main.post(() -> {
                    byte[] reply = pad.request(written);
                    if (reply != null) {
                        notifyApp(g, reply);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            app.onCharacteristicChanged(g, ch, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            app.onCharacteristicRead(g, ch, value, status);
        }
    }
}
