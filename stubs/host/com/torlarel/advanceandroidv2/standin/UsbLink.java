// Host part written for this app (not a real driver): plugs the stand-in controller into
// Robolectric's USB host as the wired model, VID 0x2DC8 / PID 0x301F, one HID interface with an
// interrupt OUT endpoint 0x01 and an interrupt IN endpoint 0x81 of 64 bytes. StandInUsbConnection
// carries the frames.
package com.torlarel.advanceandroidv2.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Map;

/** The wired model on the USB bus. */
public final class UsbLink implements StandInPad.Link {
    public static final int VID = 0x2DC8, PID = 0x301F;
    private static final Map<String, StandInPad> plugged = new HashMap<>();
    private static int nextAddress = 2;

    private final StandInPad pad;
    private final UsbDevice device;

    private UsbLink(StandInPad pad, UsbDevice device) {
        this.pad = pad;
        this.device = device;
    }

    /** Plugs the pad in (before the app's USB screen opens, as the user would). */
    public static UsbLink plug(Context context, StandInPad pad) {
        UsbInterface hid = new UsbInterface(0, 0, "HID", 3, 0, 0);
        hid.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 3, 64, 1), new UsbEndpoint(0x81, 3, 64, 1)});
        UsbConfiguration config = new UsbConfiguration(1, "HID", 0x80, 50);
        config.setInterfaces(new UsbInterface[]{hid});
        String name = String.format("/dev/bus/usb/001/%03d", nextAddress++);
        UsbDevice device = new UsbDevice.Builder(name, VID, pad.pid(), 0, 0, 0, "stand-in", pad.model(), "1.00",
            new UsbConfiguration[]{config}, null, false, false, false, false, false)
            .build(new IUsbSerialReader.Stub() {
                @Override
                public String getSerial(String packageName) {
                    return "0";
                }
            });
        synchronized (plugged) {
            plugged.put(name, pad);
        }
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        UsbLink link = new UsbLink(pad, device);
        pad.setLink(link);
        return link;
    }

    /** Pulls the cable: the device leaves the bus and Android broadcasts the detach. */
    public void unplug(Context context) {
        synchronized (plugged) {
            plugged.remove(device.getDeviceName());
        }
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    public UsbDevice device() {
        return device;
    }

    /** The pad plugged in under this device name, or null. */
    static StandInPad padAt(String deviceName) {
        synchronized (plugged) {
            return plugged.get(deviceName);
        }
    }

    /** Forgets every plugged pad (a new run). */
    public static void unplugAll() {
        synchronized (plugged) {
            plugged.clear();
        }
    }

    /** A wired pad has no link of its own to drop: it stays on the bus until unplugged. */
    @Override
    public void dropped() {
    }
}
