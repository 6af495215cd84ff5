/*
 * advancelib boot mode: the firmware update (utils/HIDBoot natives) and the boot-mode replies.
 * startUpdate(image) keeps the image and sends BOOT: the pad drops the link and comes back as the boot
 * device, which the app connects to as any device and greets with PIDVID boot (0x0100). When that PIDVID
 * is acknowledged, the library asks the boot device its PID (readPIDInBootDone) and version
 * (readVersionInBootDone), then sends the image in FWCHUNK pieces, one after another as each is acked
 * (progress: writeFirmwareunfinished(bytes sent, image length)), then FWEND with the length and CRC-32.
 * An FWEND ack with a = 1 (arrived whole) ends the update: writeFirmwareonfinished, then JUMP, and the
 * pad restarts with the new image. HIDBoot flags for the app's scan: isOnlyScanBoot when BOOT is sent (the next
 * scan looks for the boot device only), isUpdateing while the image is being sent (a drop then keeps the scans
 * on the boot device: isUpdateError_OnlyScanboot, cleared when an update ends).
 */
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include "advancelib.h"

enum { IDLE, ENTERING, SENDING, ENDING };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int phase;
static uint8_t *image;
static int image_len, next;     /* next = number of the chunk being sent */
static jlong boot_version;

static void boot_call(JNIEnv *env, const char *method, const char *sig, ...) {
    jclass c = app_class(env, "utils/HIDBoot");
    jmethodID m = (*env)->GetStaticMethodID(env, c, method, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallStaticVoidMethodV(env, c, m, ap);
    va_end(ap);
}

static void set_flag(JNIEnv *env, const char *field, int v) {
    jclass c = app_class(env, "utils/HIDBoot");
    (*env)->SetStaticBooleanField(env, c, (*env)->GetStaticFieldID(env, c, field, "Z"), v ? JNI_TRUE : JNI_FALSE);
}

static void send_chunk(JNIEnv *env, int k) {
    int off = k * CHUNK, len = image_len - off < CHUNK ? image_len - off : CHUNK;
    send_frame(env, OP_FWCHUNK, k & 0xFF, (k >> 8) & 0xFF, (k >> 16) & 0xFF, image + off, len);
}

static void send_end(JNIEnv *env) {
    uint32_t v[2] = {(uint32_t) image_len, crc32_of(image, image_len, 0)};
    send_frame(env, OP_FWEND, 0, 0, 0, (const uint8_t *) v, 8);
}

void boot_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n) {
    uint32_t v = 0;
    memcpy(&v, d, n < 4 ? n : 4);
    pthread_mutex_lock(&lock);
    int ph = phase, k = next;
    pthread_mutex_unlock(&lock);
    switch (op) {
        case OP_PIDVID:     /* the app greeted a device: the boot device carries on a pending update */
            if (ph != IDLE && (a | b << 8) == pidvid(env, "boot")) send_frame(env, OP_BOOTPID, 0, 0, 0, NULL, 0);
            break;
        case OP_BOOTPID:
            boot_call(env, "readPIDInBootDone", "(I)V", (jint) (v & 0xFFFF));
            if (ph != IDLE) send_frame(env, OP_BOOTVER, 0, 0, 0, NULL, 0);
            break;
        case OP_BOOTVER:
            boot_version = v;
            boot_call(env, "readVersionInBootDone", "()V");
            if (ph == IDLE) break;
            pthread_mutex_lock(&lock);
            phase = SENDING; next = 0;
            pthread_mutex_unlock(&lock);
            set_flag(env, "isUpdateing", 1);
            send_chunk(env, 0);
            break;
        case OP_FWCHUNK: {
            int sent = (a | b << 8 | c << 16);
            if (ph != SENDING || sent != k) break;    /* a repeated ack */
            int done = (k + 1) * CHUNK >= image_len;
            pthread_mutex_lock(&lock);
            if (done) phase = ENDING; else next = k + 1;
            pthread_mutex_unlock(&lock);
            boot_call(env, "writeFirmwareunfinished", "(JJ)V", (jlong) (done ? image_len : (k + 1) * CHUNK), (jlong) image_len);
            if (done) send_end(env); else send_chunk(env, k + 1);
            break;
        }
        case OP_FWEND:
            if (ph != ENDING || a != 1) break;         /* not whole: the pad stays in boot mode */
            pthread_mutex_lock(&lock);
            phase = IDLE;
            free(image); image = NULL; image_len = 0;
            pthread_mutex_unlock(&lock);
            set_flag(env, "isUpdateing", 0);
            set_flag(env, "isUpdateError_OnlyScanboot", 0);
            boot_call(env, "writeFirmwareonfinished", "()V");
            send_frame(env, OP_JUMP, 0, 0, 0, NULL, 0);
            break;
    }
}

#define BOOT(name) JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDBoot_##name

JNIEXPORT void BOOT(jumpApp)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_JUMP, 0, 0, 0, NULL, 0); }
JNIEXPORT jlong BOOT(getVersion)(JNIEnv *env, jclass c) { (void) env; (void) c; return boot_version; }
JNIEXPORT void BOOT(readPID)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_BOOTPID, 0, 0, 0, NULL, 0); }
JNIEXPORT void BOOT(readVersionInBoot)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_BOOTVER, 0, 0, 0, NULL, 0); }

JNIEXPORT void BOOT(startUpdate)(JNIEnv *env, jclass c, jbyteArray firmware) {
    (void) c;
    if (!firmware) return;
    jsize len = (*env)->GetArrayLength(env, firmware);
    pthread_mutex_lock(&lock);
    free(image);
    image = malloc(len ? len : 1);
    image_len = len;
    (*env)->GetByteArrayRegion(env, firmware, 0, len, (jbyte *) image);
    phase = ENTERING;
    pthread_mutex_unlock(&lock);
    set_flag(env, "isOnlyScanBoot", 1);
    send_frame(env, OP_BOOT, 0, 0, 0, NULL, 0);
}
