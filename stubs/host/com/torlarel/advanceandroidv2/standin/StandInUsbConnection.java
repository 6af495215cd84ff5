// Host part written for this app: a Robolectric shadow of UsbDeviceConnection that carries the
// stand-in controller's frames (Robolectric's own shadow answers nothing). Listed in
// src/test/resources/robolectric.properties.
package com.torlarel.advanceandroidv2.standin;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * An OUT transfer carries 81 FF + a request frame (the frame's own length byte says where it
 * ends); the device's reply, if any, is queued. An IN transfer returns the next queued reply as
 * 02 04 + frame, or times out (-1) when there is none. Both fail (-1) once the device is unplugged.
 */
@Implements(UsbDeviceConnection.class)
public class StandInUsbConnection extends ShadowUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection real;
    private final ArrayDeque<byte[]> replies = new ArrayDeque<>();

    private StandInPad pad() {
        UsbDevice device = ReflectionHelpers.getField(real, "mDevice");
        return device == null ? null : UsbLink.padAt(device.getDeviceName());
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return pad() != null;
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface intf) {
        return pad() != null;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        StandInPad pad = pad();
        if (pad == null || buffer == null) {
            return -1;
        }
        if (endpoint.getDirection() == 0) {
            if (length >= 8 && (buffer[offset] & 0xFF) == 0x81 && (buffer[offset + 1] & 0xFF) == 0xFF) {
                int end = Math.min(offset + length, offset + 8 + (buffer[offset + 7] & 0xFF));
                byte[] reply = pad.request(Arrays.copyOfRange(buffer, offset + 2, end));
                if (reply != null) {
                    synchronized (replies) {
                        replies.add(reply);
                    }
                }
            }
            return length;
        }
        byte[] reply;
        synchronized (replies) {
            reply = replies.poll();
        }
        if (reply == null) {
            return -1;
        }
        int n = Math.min(length, 2 + reply.length);
        buffer[offset] = 0x02;
        if (n > 1) {
            buffer[offset + 1] = 0x04;
        }
        System.arraycopy(reply, 0, buffer, offset + 2, Math.max(0, n - 2));
        return n;
    }
}
