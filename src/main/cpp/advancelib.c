/*
 * advancelib: the app's controller library (JNI), loaded by System.loadLibrary("advancelib").
 * It keeps each family's configuration, builds every command frame and hands it to
 * HIDChannel.WriteBleHidData, parses every reply given to HIDChannel.readBleHidData, then calls the
 * static Done dispatchers of HIDChannel/HIDBoot; requests that must be answered arm HIDChannelTimer,
 * whose expiry comes back through HIDChannelTimer.outTimerBlock and fires the matching OverTime.
 *
 * WIRE FORMAT (the single reference; the stand-in controller answers it)
 * Every frame, request (app -> pad) or reply (pad -> app), is
 *     [0] 0xA5   [1] op   [2] a   [3] b   [4] c   [5] n   [6 .. 6+n) data      (n <= 56, frame <= 62)
 * so one frame fits a 64-byte USB packet behind the transport header (requests 81 FF + frame,
 * replies 02 04 + frame; StepActivity.sendmessage adds and strips them) and a BLE write/notify as is.
 * Over USB each request gets exactly one reply; a pad answers every request below with one frame
 * (ACK = the request's header echoed with n = 0) unless it says "no reply". Multi-byte values are
 * little-endian.
 *   op    request                                    reply                         library then
 *   0x01  PIDVID   a,b = PID low, high               ACK                           SetPIDVIDDone
 *                  (PID 0x0100: the boot device; boot.c goes on with a pending update)
 *   0x02  REPORT   a = 1 on / 0 off,                 ACK                           -
 *                  b = 0 common, 1 3E, 2 Micro       (while on, the pad also sends KEYS frames unasked)
 *   0x03  VERSION  a = 0 common, 1 3E, 2 3Xbox,      data = u32: low 16 bits       readVersionDone
 *                  3 N64/BT64 receiver, 4 FlipPad     version x 100, high 16 beta
 *   0x04  PLATFORM a = platform (GamepadPlatform     ACK                           SetPlatFormDone
 *                  ordinal; lashen sends 1)
 *   0x05  PHONE    the app runs on a phone           ACK                           -
 *   0x06  STATE    a = config state                  ACK (a echoed)                setConfigStateDone(a)
 *   0x07  KEYS     -                                 data = key report: [0..3] key mask, [4] LX,
 *                                                    [5] LY, [6] RX, [7] RY, [8] [9] triggers,
 *                                                    [10] battery                  readKeysAndJoyBlock
 *   0x08  VIBRATE  a = command (0 = plain on/off),   ACK                           -
 *                  b = value (setVibration: data = u32 packed value as the app gives it;
 *                  setVibrationl7(cmd, value): data = u32 cmd (packed levels), u32 value (ms))
 *   0x09  COLOR    a = the light effect to show now   ACK                           -
 *   0x0A  SYNCKEYS a = 1 on / 0 off                  ACK                           -
 *   0x0B  DISCONNECT                                 no reply; the pad drops the link
 *   0x0C  BOOT     enter boot mode                   no reply; the pad comes back as a boot device
 *   0x10  READ     a = area, b = slot, c = chunk     header echoed, data = chunk c of block (a,b);
 *                                                    fewer than 56 bytes ends the block
 *   0x11  WRITE    a = area, b = slot, c = chunk,    ACK                           macro area, last
 *                  data = chunk c; a short chunk stores the block (chunk 0 starts it anew)   chunk: WriteMacroDataDone
 *   0x12  COMMIT   a = area                          ACK                           writeCustomConfigDone
 *                  (the pad applies what was written)                            (none in 3 s: ...OverTime);
 *                                                                                macro area: WriteMacroSaveDataDone
 *   0x13  CRC      a = area                          data = u32 CRC-32 over the area's stored blocks
 *   0x14  ERASE    a = area, b = slot                ACK; the pad forgets block (a,b)   EraseMacroDataDone
 *   0x20  CALSTART a = what (1 sticks, 2 triggers,   ACK                           writeCalibrationStartDone
 *                  3 motion)                                                     (none in 3 s: ...OverTime)
 *   0x21  CALEND   a = what                          ACK                           writeCalibrationEndDone
 *   0x30  N64CRC   -                                 data = u32 CRC-16/MODBUS of each page readCrcN64Done
 *   0x31  N64READ  a = page, c = chunk               header echoed, data = chunk c of page a
 *                  (8 pages of 4096 bytes; n64.c)    (short ends the page)         readDataN64Done
 *   0x32  N64WRITE a = page, c = chunk, data         ACK; a short chunk ends the page writeDataN64Done
 *   0x40  BOOTPID  (boot mode)                       data = u16 PID                readPIDInBootDone
 *   0x41  BOOTVER  (boot mode)                       data = u32 version            readVersionInBootDone
 *   0x42  FWCHUNK  a,b,c = chunk number (24 bits),   ACK
 *                  data = chunk of the image
 *   0x43  FWEND    data = u32 length, u32 CRC-32     ACK, a = 1 if the image arrived whole
 *   0x44  JUMP     leave boot mode                   no reply; the pad restarts with the new image
 * Blocks (READ/WRITE): area = family (1 lashen, 2 UT2, 3 Pro3, 4 3E, 5 3Xbox; + 0x10 for macro
 * data), b = slot (0..2, 3 = head; macro data: b = 4 + 4 x slot + macro number). A block is a list of records
 *     [u8 slot][u8 name length][name][u16 length][value]
 * whose values are the records of records.c; the pad keeps blocks as it gets them.
 */
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include "advancelib.h"

static JavaVM *vm;
static pthread_mutex_t lock;

/* recursive: a Java callback may come back into the library on the same thread */
__attribute__((constructor)) static void init_core_lock(void) {
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &attr);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    (void) reserved;
    vm = jvm;
    return JNI_VERSION_1_6;
}

/* ---------------- Java side ---------------- */

typedef struct { char name[64]; jclass cls; } cls_t;
static cls_t classes[16];

jclass app_class(JNIEnv *env, const char *name) {
    int i;
    for (i = 0; i < 16 && classes[i].cls; i++)
        if (!strcmp(classes[i].name, name)) return classes[i].cls;
    char full[128];
    snprintf(full, sizeof(full), PKG "%s", name);
    jclass c = (*env)->FindClass(env, full);
    if (!c) return NULL;
    if (i < 16) {
        strncpy(classes[i].name, name, sizeof(classes[i].name) - 1);
        classes[i].cls = (*env)->NewGlobalRef(env, c);
        return classes[i].cls;
    }
    return c;
}

static void call_static(JNIEnv *env, const char *cls, const char *method, const char *sig, ...) {
    jclass c = app_class(env, cls);
    jmethodID m = (*env)->GetStaticMethodID(env, c, method, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallStaticVoidMethodV(env, c, m, ap);
    va_end(ap);
}

void dispatch(JNIEnv *env, const char *method) { call_static(env, "utils/HIDChannel", method, "()V"); }
void dispatch_int(JNIEnv *env, const char *method, int v) { call_static(env, "utils/HIDChannel", method, "(I)V", v); }
void timer_start(JNIEnv *env, int op, int cmd, int ms) { call_static(env, "utils/HIDChannelTimer", "start", "(III)V", op, cmd, ms); }
void timer_end(JNIEnv *env, int op, int cmd) { call_static(env, "utils/HIDChannelTimer", "end", "(II)V", op, cmd); }

void send_frame(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n) {
    uint8_t f[6 + CHUNK];
    if (n > CHUNK) n = CHUNK;
    f[0] = 0xA5; f[1] = op; f[2] = a; f[3] = b; f[4] = c; f[5] = n;
    if (n > 0) memcpy(f + 6, d, n);
    jbyteArray arr = (*env)->NewByteArray(env, 6 + n);
    (*env)->SetByteArrayRegion(env, arr, 0, 6 + n, (const jbyte *) f);
    call_static(env, "utils/HIDChannel", "WriteBleHidData", "([B)V", arr);
    (*env)->DeleteLocalRef(env, arr);
}

/* ---------------- block transfers ---------------- */

static struct {
    int active;
    blk_t q[8];
    int n, i, chunk;
    uint8_t *buf;
    int len;
    done_fn done;
} rd;

static void read_next(JNIEnv *env) {
    send_frame(env, OP_READ, rd.q[rd.i].area, rd.q[rd.i].slot, rd.chunk, NULL, 0);
}

void read_blocks(JNIEnv *env, const blk_t *blocks, int n, done_fn done) {
    pthread_mutex_lock(&lock);
    rd.active = 1;
    memcpy(rd.q, blocks, n * sizeof(blk_t));
    rd.n = n; rd.i = 0; rd.chunk = 0; rd.len = 0;
    rd.done = done;
    pthread_mutex_unlock(&lock);
    read_next(env);
}

static void read_reply(JNIEnv *env, int a, int b, int c, const uint8_t *d, int n) {
    pthread_mutex_lock(&lock);
    if (!rd.active || rd.q[rd.i].area != a || rd.q[rd.i].slot != b || rd.chunk != c) {
        pthread_mutex_unlock(&lock);
        return;   /* an answer to a request that was replaced or repeated */
    }
    rd.buf = realloc(rd.buf, rd.len + n + 1);
    memcpy(rd.buf + rd.len, d, n);
    rd.len += n;
    int more = n == CHUNK, finished = 0;
    done_fn done = rd.done;
    if (more) rd.chunk++;
    else {
        block_arrived(a, b, rd.buf, rd.len);
        rd.len = 0; rd.chunk = 0;
        if (++rd.i == rd.n) { rd.active = 0; finished = 1; }
    }
    pthread_mutex_unlock(&lock);
    if (finished) { if (done) done(env); }
    else read_next(env);
}

static int last_chunk[32];   /* per area: the chunk that ends the block being written */

void write_block(JNIEnv *env, int area, int fam, int copy, int slot) {
    uint8_t *d;
    int n = rec_pack(fam, copy, slot, &d);
    int c = 0;
    last_chunk[area & 0x1F] = n / CHUNK;
    for (int off = 0;; off += CHUNK, c++) {
        int len = n - off < CHUNK ? n - off : CHUNK;
        send_frame(env, OP_WRITE, area, slot, c, d + off, len);
        if (len < CHUNK) break;
    }
    free(d);
}

void commit(JNIEnv *env, int area) {
    timer_start(env, OP_COMMIT, area, 3000);
    send_frame(env, OP_COMMIT, area, 0, 0, NULL, 0);
}

void write_slot(JNIEnv *env, int fam, int slot) {
    write_block(env, fam, fam, LIVE, slot);
    commit(env, fam);
}

void write_all(JNIEnv *env, int fam) {
    write_block(env, fam, fam, LIVE, HEAD);
    for (int s = 0; s < 3; s++) write_block(env, fam, fam, LIVE, s);
    commit(env, fam);
}

static void macro_done(JNIEnv *env) { dispatch(env, "ReadMacroDataDone"); }

void macro_read(JNIEnv *env, int fam, int slot, int m) {
    blk_t b = {fam | 0x10, MSLOT(slot, m)};
    read_blocks(env, &b, 1, macro_done);
}

void macro_erase(JNIEnv *env, int fam, int slot, int m) {
    send_frame(env, OP_ERASE, fam | 0x10, MSLOT(slot, m), 0, NULL, 0);
}

void macro_write(JNIEnv *env, int fam, int slot, int m) {
    write_block(env, fam | 0x10, fam, LIVE, MSLOT(slot, m));
}

#define RM_SIG "[L" PKG "mode/structure/Record_Macro;"

jobject macro_struct(JNIEnv *env, int fam, int slot, const char *rec) {
    jclass mc = app_class(env, "mode/structure/Macro_Struct");
    jobject ms = (*env)->NewObject(env, mc, (*env)->GetMethodID(env, mc, "<init>", "()V"));
    jobjectArray recs = (*env)->NewObjectArray(env, 4, app_class(env, "mode/structure/Record_Macro"), NULL);
    for (int m = 0; m < 4; m++) {
        jobject r = rec_obj(env, fam, LIVE, MSLOT(slot, m), rec, "mode/structure/Record_Macro");
        (*env)->SetObjectArrayElement(env, recs, m, r);
        (*env)->DeleteLocalRef(env, r);
    }
    (*env)->SetObjectField(env, ms, (*env)->GetFieldID(env, mc, "record_macros", RM_SIG), recs);
    return ms;
}

void set_macro_struct(JNIEnv *env, int fam, int slot, const char *rec, jobject ms) {
    if (!ms) return;
    jclass mc = app_class(env, "mode/structure/Macro_Struct");
    jobjectArray recs = (*env)->GetObjectField(env, ms, (*env)->GetFieldID(env, mc, "record_macros", RM_SIG));
    jsize n = recs ? (*env)->GetArrayLength(env, recs) : 0;
    for (jsize m = 0; m < n && m < 4; m++) {
        jobject r = (*env)->GetObjectArrayElement(env, recs, m);
        rec_set_obj(env, fam, LIVE, MSLOT(slot, m), rec, r);
        if (r) (*env)->DeleteLocalRef(env, r);
    }
}

int pidvid(JNIEnv *env, const char *name) {
    jclass c = app_class(env, "utils/PIDVID");
    return (*env)->GetStaticIntField(env, c, (*env)->GetStaticFieldID(env, c, name, "I"));
}

/* a block that arrived: its records become the family's live records */
void block_arrived(int area, int slot, const uint8_t *d, int n) {
    (void) slot;
    rec_unpack(area & 0x0F, LIVE, -1, d, n);
}

/* replies of the N64 save memory (n64.c) and of boot mode (boot.c) */
__attribute__((weak)) void n64_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n) {
    (void) env; (void) op; (void) a; (void) b; (void) c; (void) d; (void) n;
}
__attribute__((weak)) void boot_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n) {
    (void) env; (void) op; (void) a; (void) b; (void) c; (void) d; (void) n;
}

/* ---------------- state kept for HIDChannel ---------------- */

static jlong version;
static int gamepad_type, max_att_mtu, pid, platform;

int cur_pid(void) { return pid; }
int cur_platform(void) { return platform; }

/* ---------------- replies ---------------- */

JNIEXPORT void JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDChannel_readBleHidData(JNIEnv *env, jclass cls, jbyteArray data) {
    (void) cls;
    jsize len = (*env)->GetArrayLength(env, data);
    if (len < 6) return;
    uint8_t f[256];
    if (len > (jsize) sizeof(f)) len = sizeof(f);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) f);
    if (f[0] != 0xA5) return;
    int op = f[1], a = f[2], b = f[3], c = f[4], n = f[5];
    const uint8_t *d = f + 6;
    if (n > len - 6) n = len - 6;
    switch (op) {
        case OP_PIDVID: boot_reply(env, op, a, b, c, d, n); dispatch(env, "SetPIDVIDDone"); break;
        case OP_VERSION: {
            uint32_t v = 0;
            memcpy(&v, d, n < 4 ? n : 4);
            version = v;
            dispatch(env, "readVersionDone");
            break;
        }
        case OP_PLATFORM: dispatch(env, "SetPlatFormDone"); break;
        case OP_STATE: dispatch_int(env, "setConfigStateDone", a); break;
        case OP_KEYS: {
            jbyteArray block = (*env)->NewByteArray(env, n);
            (*env)->SetByteArrayRegion(env, block, 0, n, (const jbyte *) d);
            call_static(env, "utils/HIDChannel", "readKeysAndJoyBlock", "([B)V", block);
            (*env)->DeleteLocalRef(env, block);
            break;
        }
        case OP_READ: read_reply(env, a, b, c, d, n); break;
        case OP_WRITE:
            if ((a & 0x10) && c == last_chunk[a & 0x1F]) dispatch(env, "WriteMacroDataDone");
            break;
        case OP_ERASE: if (a & 0x10) dispatch(env, "EraseMacroDataDone"); break;
        case OP_COMMIT:
            timer_end(env, OP_COMMIT, a);
            dispatch(env, a & 0x10 ? "WriteMacroSaveDataDone" : "writeCustomConfigDone");
            break;
        case OP_CALSTART:
            timer_end(env, OP_CALSTART, a);
            dispatch(env, "writeCalibrationStartDone");
            break;
        case OP_CALEND:
            timer_end(env, OP_CALEND, a);
            dispatch(env, "writeCalibrationEndDone");
            break;
        case OP_N64CRC: case OP_N64READ: case OP_N64WRITE:
            n64_reply(env, op, a, b, c, d, n);
            break;
        case OP_BOOTPID: case OP_BOOTVER: case OP_FWCHUNK: case OP_FWEND:
            boot_reply(env, op, a, b, c, d, n);
            break;
    }
}

JNIEXPORT void JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDChannelTimer_outTimerBlock(JNIEnv *env, jclass cls, jint op, jint cmd) {
    (void) cls; (void) cmd;
    switch (op) {
        case OP_COMMIT: dispatch(env, "writeCustomConfigOverTime"); break;
        case OP_CALSTART: dispatch(env, "writeCalibrationStartOverTime"); break;
        case OP_CALEND: dispatch(env, "writeCalibrationEndOverTime"); break;
    }
}

/* ---------------- HIDChannel commands every family shares ---------------- */

/* JNI writes an underscore of a Java name as _1: readVersion_3E is readVersion_13E */
JNIEXPORT void HID(setPIDVID)(JNIEnv *env, jclass c, jint p) {
    (void) c;
    uint8_t d[2] = {p & 0xFF, (p >> 8) & 0xFF};
    pid = p;
    send_frame(env, OP_PIDVID, d[0], d[1], 0, NULL, 0);
}
JNIEXPORT void HID(setReportEnable)(JNIEnv *env, jclass c, jint on) { (void) c; send_frame(env, OP_REPORT, on, 0, 0, NULL, 0); }
JNIEXPORT void HID(set3EReportEnable)(JNIEnv *env, jclass c, jint on) { (void) c; send_frame(env, OP_REPORT, on, 1, 0, NULL, 0); }
JNIEXPORT void HID(setMicroReportEnable)(JNIEnv *env, jclass c, jint on) { (void) c; send_frame(env, OP_REPORT, on, 2, 0, NULL, 0); }
JNIEXPORT void HID(readVersion)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_VERSION, 0, 0, 0, NULL, 0); }
JNIEXPORT void HID(readVersion_13E)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_VERSION, 1, 0, 0, NULL, 0); }
JNIEXPORT void HID(readVersion_13Xbox)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_VERSION, 2, 0, 0, NULL, 0); }
JNIEXPORT void HID(readVersion_1N64BTRR)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_VERSION, 3, 0, 0, NULL, 0); }
JNIEXPORT void HID(readVersion_1FlipPad)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_VERSION, 4, 0, 0, NULL, 0); }
JNIEXPORT jlong HID(getVersion)(JNIEnv *env, jclass c) { (void) env; (void) c; return version; }
JNIEXPORT void HID(setPhonePlatform)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_PHONE, 0, 0, 0, NULL, 0); }
JNIEXPORT void HID(setPlatForm)(JNIEnv *env, jclass c, jint p) { (void) c; platform = p; send_frame(env, OP_PLATFORM, p, 0, 0, NULL, 0); }
JNIEXPORT void HID(setConfigState)(JNIEnv *env, jclass c, jint s) { (void) c; send_frame(env, OP_STATE, s, 0, 0, NULL, 0); }
JNIEXPORT void HID(readKeysAndJoy)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_KEYS, 0, 0, 0, NULL, 0); }
JNIEXPORT void HID(setVibration)(JNIEnv *env, jclass c, jint on) {
    (void) c;
    uint32_t v = on;
    send_frame(env, OP_VIBRATE, 0, on, 0, (const uint8_t *) &v, 4);
}
JNIEXPORT void HID(setVibrationl7)(JNIEnv *env, jclass c, jint cmd, jint v) {
    (void) c;
    uint32_t d[2] = {cmd, v};
    send_frame(env, OP_VIBRATE, cmd, v, 0, (const uint8_t *) d, 8);
}
JNIEXPORT void HID(syncKeyMappings)(JNIEnv *env, jclass c, jint on) { (void) c; send_frame(env, OP_SYNCKEYS, on, 0, 0, NULL, 0); }
JNIEXPORT void HID(disConnectBluetooth)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_DISCONNECT, 0, 0, 0, NULL, 0); }
JNIEXPORT void HID(enterBoot)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_BOOT, 0, 0, 0, NULL, 0); }
JNIEXPORT void HID(setLashenMAX_1ATT_1MTU)(JNIEnv *env, jclass c, jint n) { (void) env; (void) c; max_att_mtu = n; }
JNIEXPORT void HID(setGamepadType)(JNIEnv *env, jclass c, jint t) { (void) env; (void) c; gamepad_type = t; }
JNIEXPORT jint HID(getGamepadType)(JNIEnv *env, jclass c) { (void) env; (void) c; return gamepad_type; }

/* the link is gone: forget the transfer in progress and the version read from that pad */
JNIEXPORT void HID(disDevice)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    pthread_mutex_lock(&lock);
    rd.active = 0;
    version = 0;
    pthread_mutex_unlock(&lock);
}
