// A stand-in controller, written for this app: a plain, stateful device that answers the advancelib
// wire format (the comment at the top of src/main/cpp/advancelib.c) from its own state. It knows no
// transport; UsbLink and BleLink carry its frames. No real controller and no published protocol are
// behind it: every answer comes from what the device was told or set to.
package com.torlarel.advanceandroidv2.standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * The device. Thread-safe: the app sends from the main thread and from its key-poll Timer thread.
 *
 * <p>State: model name and PID, firmware version (u32: low 16 bits version x 100, high 16 beta),
 * platform, phone flag, report on/off, config state, sync-keys flag, the live key state (key mask,
 * sticks, triggers, battery: set them to press keys and move sticks), config blocks keyed
 * (area, slot), the N64 save memory and boot mode. What the app sent that has no other effect
 * (vibration, live colour, calibration, commits) is recorded for tests to read. Calibrations:
 * what is being calibrated, and per kind done the range of each axis seen meanwhile.
 *
 * <p>Answers, per request frame [A5 op a b c n data]: the reply of the format comment; ACK is the
 * request header echoed with n = 0. Requests may come twice; each is answered. Where the format
 * comment leaves a choice, this device decides so:
 * <ul>
 * <li>READ: chunk c of block (a, b) is bytes [56c, 56c+56); a chunk shorter than 56 (0 bytes for a
 *     missing block, or past the end) ends the block.</li>
 * <li>WRITE: chunk 0 starts the block anew, each chunk goes to offset 56c, a chunk shorter than 56
 *     stores the block.</li>
 * <li>CRC: CRC-32 (as java.util.zip.CRC32) over the stored blocks of area a, slots in ascending
 *     order, each block's bytes in turn; u32 little-endian.</li>
 * <li>N64 save memory: 32 KiB in 8 pages of 4 KiB, all zero when new. N64CRC answers 8 u32, the
 *     CRC-16/MODBUS of each page (a zero page gives 57342). N64READ/N64WRITE: a = page, c = chunk;
 *     chunk c of a page covers its bytes [56c, 56c+56), so a page's last chunk has 8 bytes.</li>
 * <li>VERSION answers the same u32 whatever kind a asks for.</li>
 * <li>CALSTART a: the device calibrates a (1 sticks, 2 triggers, 3 motion) and notes the lowest
 *     and highest value of each of its axes (sticks LX, LY, RX, RY; triggers left, right) from now
 *     on. Motion needs no moves: the pad lies still, so it is calibrated at once. CALEND a, while
 *     a is being calibrated, keeps those ranges as a's calibration; other CALENDs change nothing.
 *     After {@link #setCalibrationSilent(boolean) setCalibrationSilent(true)} the device answers
 *     no CALSTART or CALEND and changes nothing for them (they are still recorded).</li>
 * <li>KEYS: [0..3] key mask LE, [4] LX, [5] LY, [6] RX, [7] RY (0..255, 128 centred), [8] right
 *     trigger, [9] left trigger, [10] battery; the 3E and 3Xbox ("81HF01", "81HJ") send the left
 *     trigger in [8] and the right in [9], as the app reads their reports (StepActivity.readKeyWith).</li>
 * <li>DISCONNECT: no reply; the device drops the link and powers off (stops advertising).</li>
 * <li>BOOT: no reply; the device restarts as the boot device "8bt" (same PID) and advertises.</li>
 * <li>Boot mode: BOOTPID answers the model's PID (u16), BOOTVER the firmware version (u32).
 *     FWCHUNK: the chunk number is a | b &lt;&lt; 8 | c &lt;&lt; 16, its data goes to offset 56 x number.
 *     FWEND checks that the image received is exactly the given length and its CRC-32 matches;
 *     the ACK carries a = 1 if so. JUMP: no reply; if the last FWEND checked, the device restarts
 *     in app mode with the new firmware, whose version is the image's first 4 bytes (u32 LE);
 *     otherwise it restarts in boot mode again.</li>
 * <li>Any other request, and app-mode requests in boot mode, get an ACK; KEYS in boot mode gets a
 *     report of the idle state.</li>
 * </ul>
 */
public class StandInPad {
    public static final int CHUNK = 56;
    public static final String BOOT_NAME = "8bt";
    public static final int N64_SIZE = 32 * 1024, N64_PAGE = 4096;

    /** How a transport hears of what the device does on its own. */
    public interface Link {
        /** The device dropped the link (DISCONNECT, BOOT, JUMP); see poweredOn() and name(). */
        void dropped();
    }

    /** One recorded request: op and its arguments (for tests). */
    public static final class Event {
        public final int op, a, b, c;
        public final byte[] data;

        Event(int op, int a, int b, int c, byte[] data) {
            this.op = op;
            this.a = a;
            this.b = b;
            this.c = c;
            this.data = data;
        }
    }

    private final String model;
    private final int pid;
    private long version;
    private boolean boot, poweredOn = true;
    private int hostPid = -1, platform = -1, configState = -1;
    private boolean phone, reportOn, syncKeys;
    private int keys, lx = 128, ly = 128, rx = 128, ry = 128, lt, rt, battery = 100;
    private final Map<Integer, byte[]> blocks = new TreeMap<>();
    private final Map<Integer, ByteArrayOutputStream> writing = new TreeMap<>();
    private final byte[] n64 = new byte[N64_SIZE];
    private byte[] image = new byte[0];
    private int imageLength;
    private boolean imageGood;
    private boolean calSilent;
    private int calibrating;
    private int[] seen;
    private final Map<Integer, int[]> calibrations = new TreeMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<byte[]> requests = new ArrayList<>();
    private Link link;

    public StandInPad(String model, int pid, long version) {
        this.model = model;
        this.pid = pid;
        this.version = version;
    }

    /**
     * A pad of a known model with its defaults: the BLE names of SHBLEUtils' list and "usb" (or the
     * wired model's PID "301F") for the wired model. Any other name makes a pad with PID 0.
     */
    public static StandInPad model(String name) {
        switch (name) {
            case "usb": case "301F": return new StandInPad("usb", 0x301F, 0x0082);
            case "80ND": return new StandInPad(name, 0x010C, 0x0105);
            case "80GQ": return new StandInPad(name, 0x010D, 0x0103);
            case "81HF01": return new StandInPad(name, 0x010E, 0x0110);
            case "81HJ": return new StandInPad(name, 0x010F, 0x0072); // 0x72 picks the 3Xbox artwork
            case "81HK-RR": return new StandInPad(name, 0x010A, 0x0120);
            case "64BT": return new StandInPad(name, 0x010B, 0x0101);
            default: return new StandInPad(name, 0, 0x0100);
        }
    }

    public synchronized void setLink(Link link) {
        this.link = link;
    }

    // ------------------------------------------------------------------ the device's answers

    /**
     * Takes one request frame; returns the reply frame, or null if the request gets none (then
     * the link may have been dropped). A frame not in the format is ignored.
     */
    public byte[] request(byte[] frame) {
        Link drop = null;
        byte[] reply;
        synchronized (this) {
            if (frame == null || frame.length < 6 || (frame[0] & 0xFF) != 0xA5) {
                return null;
            }
            int op = frame[1] & 0xFF, a = frame[2] & 0xFF, b = frame[3] & 0xFF, c = frame[4] & 0xFF;
            int n = Math.min(frame[5] & 0xFF, frame.length - 6);
            byte[] d = Arrays.copyOfRange(frame, 6, 6 + n);
            requests.add(frame.clone());
            reply = ack(op, a, b, c);
            switch (op) {
                case 0x01: hostPid = a | b << 8; break;
                case 0x02: reportOn = a != 0; break;
                case 0x03: reply = frame(op, a, b, c, u32(version)); break;
                case 0x04: platform = a; break;
                case 0x05: phone = true; break;
                case 0x06: configState = a; break;
                case 0x07: reply = frame(op, a, b, c, keyReport()); break;
                case 0x08: case 0x09: case 0x12:
                    events.add(new Event(op, a, b, c, d));
                    break;
                case 0x20: case 0x21:
                    events.add(new Event(op, a, b, c, d));
                    if (calSilent) {
                        reply = null;
                    } else if (op == 0x20) {
                        calibrating = a;
                        seen = null;
                        observe();
                        if (a == 3) {
                            calibrations.put(3, new int[0]);
                            calibrating = 0;
                        }
                    } else if (a == calibrating) {
                        calibrations.put(a, seen);
                        calibrating = 0;
                    }
                    break;
                case 0x0A: syncKeys = a != 0; break;
                case 0x0B:
                    reply = null;
                    poweredOn = false;
                    drop = link;
                    break;
                case 0x0C:
                    reply = null;
                    boot = true;
                    image = new byte[0];
                    imageGood = false;
                    drop = link;
                    break;
                case 0x10: reply = frame(op, a, b, c, chunkOf(blocks.get(key(a, b)), c)); break;
                case 0x11: write(a, b, c, d); break;
                case 0x13: reply = frame(op, a, b, c, u32(areaCrc(a))); break;
                case 0x14: blocks.remove(key(a, b)); writing.remove(key(a, b)); break;
                case 0x30: reply = frame(op, a, b, c, n64Crcs()); break;
                case 0x31: reply = frame(op, a, b, c, chunkOf(page(a), c)); break;
                case 0x32: {
                    int off = c * CHUNK;
                    if (a < N64_SIZE / N64_PAGE && off < N64_PAGE) {
                        System.arraycopy(d, 0, n64, a * N64_PAGE + off, Math.min(d.length, N64_PAGE - off));
                    }
                    break;
                }
                case 0x40: reply = frame(op, a, b, c, new byte[]{(byte) pid, (byte) (pid >> 8)}); break;
                case 0x41: reply = frame(op, a, b, c, u32(version)); break;
                case 0x42: {
                    int off = (a | b << 8 | c << 16) * CHUNK;
                    if (image.length < off + d.length) {
                        image = Arrays.copyOf(image, off + d.length);
                    }
                    System.arraycopy(d, 0, image, off, d.length);
                    break;
                }
                case 0x43: {
                    long len = d.length >= 4 ? le(d, 0) : -1, crc = d.length >= 8 ? le(d, 4) : -1;
                    imageGood = len == image.length && crc32(image, image.length) == crc;
                    imageLength = (int) len;
                    reply = ack(op, imageGood ? 1 : 0, b, c);
                    break;
                }
                case 0x44:
                    reply = null;
                    if (imageGood && imageLength >= 4) {
                        version = le(image, 0);
                        boot = false;
                    }
                    imageGood = false;
                    drop = link;
                    break;
                default: break;
            }
        }
        if (drop != null) {
            drop.dropped();
        }
        return reply;
    }

    /** The KEYS frame the device sends unasked while reports are on (BLE). */
    public synchronized byte[] keysFrame() {
        return frame(0x07, 0, 0, 0, keyReport());
    }

    private byte[] keyReport() {
        if (boot) {
            return new byte[]{0, 0, 0, 0, (byte) 128, (byte) 128, (byte) 128, (byte) 128, 0, 0, (byte) battery};
        }
        boolean leftFirst = model.equals("81HF01") || model.equals("81HJ");
        return new byte[]{(byte) keys, (byte) (keys >> 8), (byte) (keys >> 16), (byte) (keys >> 24),
            (byte) lx, (byte) ly, (byte) rx, (byte) ry, (byte) (leftFirst ? lt : rt), (byte) (leftFirst ? rt : lt),
            (byte) battery};
    }

    /** While calibrating sticks or triggers, widens the noted range of each axis to its value now. */
    private void observe() {
        int[] axes = calibrating == 1 ? new int[]{lx, ly, rx, ry} : calibrating == 2 ? new int[]{lt, rt} : null;
        if (axes == null) {
            return;
        }
        if (seen == null) {
            seen = new int[2 * axes.length];
            for (int i = 0; i < axes.length; i++) {
                seen[2 * i] = seen[2 * i + 1] = axes[i];
            }
        }
        for (int i = 0; i < axes.length; i++) {
            seen[2 * i] = Math.min(seen[2 * i], axes[i]);
            seen[2 * i + 1] = Math.max(seen[2 * i + 1], axes[i]);
        }
    }

    private void write(int area, int slot, int chunk, byte[] d) {
        int k = key(area, slot);
        ByteArrayOutputStream out = writing.get(k);
        if (chunk == 0 || out == null) {
            out = new ByteArrayOutputStream();
            writing.put(k, out);
        }
        byte[] sofar = out.toByteArray();
        byte[] now = Arrays.copyOf(sofar, Math.max(sofar.length, chunk * CHUNK + d.length));
        System.arraycopy(d, 0, now, chunk * CHUNK, d.length);
        out.reset();
        out.write(now, 0, now.length);
        if (d.length < CHUNK) {
            blocks.put(k, now);
            writing.remove(k);
        }
    }

    private long areaCrc(int area) {
        CRC32 crc = new CRC32();
        for (Map.Entry<Integer, byte[]> e : blocks.entrySet()) {
            if (e.getKey() >> 8 == area) {
                crc.update(e.getValue());
            }
        }
        return crc.getValue();
    }

    private byte[] page(int p) {
        return p < N64_SIZE / N64_PAGE ? Arrays.copyOfRange(n64, p * N64_PAGE, (p + 1) * N64_PAGE) : null;
    }

    private byte[] n64Crcs() {
        byte[] out = new byte[4 * (N64_SIZE / N64_PAGE)];
        for (int p = 0; p < N64_SIZE / N64_PAGE; p++) {
            int crc = 0xFFFF;
            for (byte x : page(p)) {
                crc ^= x & 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
                }
            }
            System.arraycopy(u32(crc), 0, out, 4 * p, 4);
        }
        return out;
    }

    private static byte[] chunkOf(byte[] all, int chunk) {
        if (all == null) {
            return new byte[0];
        }
        int from = Math.min(all.length, chunk * CHUNK);
        return Arrays.copyOfRange(all, from, Math.min(all.length, from + CHUNK));
    }

    private static int key(int area, int slot) {
        return area << 8 | slot;
    }

    private static byte[] ack(int op, int a, int b, int c) {
        return frame(op, a, b, c, new byte[0]);
    }

    static byte[] frame(int op, int a, int b, int c, byte[] d) {
        byte[] f = new byte[6 + d.length];
        f[0] = (byte) 0xA5;
        f[1] = (byte) op;
        f[2] = (byte) a;
        f[3] = (byte) b;
        f[4] = (byte) c;
        f[5] = (byte) d.length;
        System.arraycopy(d, 0, f, 6, d.length);
        return f;
    }

    private static byte[] u32(long v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static long le(byte[] d, int off) {
        return (d[off] & 0xFFL) | (d[off + 1] & 0xFFL) << 8 | (d[off + 2] & 0xFFL) << 16 | (d[off + 3] & 0xFFL) << 24;
    }

    /** CRC-32 of the first len bytes, as FWEND and CRC use it. */
    public static long crc32(byte[] d, int len) {
        CRC32 crc = new CRC32();
        crc.update(d, 0, len);
        return crc.getValue();
    }

    // ------------------------------------------------------------------ what a run sets and reads

    /** The name the device advertises: the model's, or "8bt" in boot mode. */
    public synchronized String name() {
        return boot ? BOOT_NAME : model;
    }

    public String model() {
        return model;
    }

    public int pid() {
        return pid;
    }

    public synchronized boolean inBoot() {
        return boot;
    }

    public synchronized boolean poweredOn() {
        return poweredOn;
    }

    /** Switches the device back on after a DISCONNECT (a button press on a real pad). */
    public synchronized void powerOn() {
        poweredOn = true;
    }

    /** The link to the host is gone: the device stops its reports. */
    public synchronized void linkDown() {
        reportOn = false;
    }

    public synchronized long version() {
        return version;
    }

    public synchronized void setVersion(int versionTimes100, int beta) {
        version = (versionTimes100 & 0xFFFFL) | (beta & 0xFFFFL) << 16;
    }

    public synchronized int hostPid() {
        return hostPid;
    }

    public synchronized int platform() {
        return platform;
    }

    public synchronized boolean phone() {
        return phone;
    }

    public synchronized boolean reportOn() {
        return reportOn;
    }

    public synchronized int configState() {
        return configState;
    }

    public synchronized boolean syncKeys() {
        return syncKeys;
    }

    /** Holds the given key bits down (adds them to the mask). */
    public synchronized void press(int mask) {
        keys |= mask;
    }

    public synchronized void release(int mask) {
        keys &= ~mask;
    }

    public synchronized void setKeys(int mask) {
        keys = mask;
    }

    public synchronized int keys() {
        return keys;
    }

    /** Stick axes, 0..255 each, 128 centred. */
    public synchronized void setSticks(int leftX, int leftY, int rightX, int rightY) {
        lx = leftX;
        ly = leftY;
        rx = rightX;
        ry = rightY;
        observe();
    }

    public synchronized void setTriggers(int left, int right) {
        lt = left;
        rt = right;
        observe();
    }

    public synchronized void setBattery(int percent) {
        battery = percent;
    }

    /** The device answers no calibration request while silent (the app then times out). */
    public synchronized void setCalibrationSilent(boolean silent) {
        calSilent = silent;
    }

    /** What is being calibrated now (1 sticks, 2 triggers, 3 motion), 0 if nothing. */
    public synchronized int calibrating() {
        return calibrating;
    }

    /**
     * The calibration of a kind (1 sticks, 2 triggers, 3 motion), or null if it was never
     * finished: min and max of each axis (sticks LX, LY, RX, RY; triggers left, right; motion none).
     */
    public synchronized int[] calibration(int what) {
        int[] c = calibrations.get(what);
        return c == null ? null : c.clone();
    }

    /** A stored config block, or null. */
    public synchronized byte[] block(int area, int slot) {
        byte[] b = blocks.get(key(area, slot));
        return b == null ? null : b.clone();
    }

    /** Stores a config block as if the app had written it. */
    public synchronized void putBlock(int area, int slot, byte[] data) {
        blocks.put(key(area, slot), data.clone());
    }

    public synchronized byte[] n64Memory() {
        return n64.clone();
    }

    public synchronized void setN64Memory(byte[] data) {
        Arrays.fill(n64, (byte) 0);
        System.arraycopy(data, 0, n64, 0, Math.min(data.length, N64_SIZE));
    }

    /** The firmware image received in boot mode so far. */
    public synchronized byte[] firmwareImage() {
        return image.clone();
    }

    /** Recorded requests of one opcode (VIBRATE 0x08, COLOR 0x09, COMMIT 0x12, CALSTART 0x20, CALEND 0x21). */
    public synchronized List<Event> events(int op) {
        List<Event> out = new ArrayList<>();
        for (Event e : events) {
            if (e.op == op) {
                out.add(e);
            }
        }
        return out;
    }

    /** Every request frame received, in order. */
    public synchronized List<byte[]> requests() {
        return new ArrayList<>(requests);
    }

    /** How many requests with this opcode were received. */
    public synchronized int count(int op) {
        int n = 0;
        for (byte[] f : requests) {
            if ((f[1] & 0xFF) == op) {
                n++;
            }
        }
        return n;
    }
}
