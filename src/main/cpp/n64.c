/*
 * advancelib n64: the save memory of the N64 receiver behind mode/structure/S_N64Data, and
 * HIDChannel's readcrc_N64 / readdata_N64 / writedata_N64 (wire format: advancelib.c, 0x30..0x32).
 * The memory is N64_PAGES pages of N64_PAGE bytes; its CRCs are the CRC-16/MODBUS of each page,
 * the pad's answer to N64CRC being one u32 per page. A read or write goes page by page, each page in
 * 56-byte chunks (a = page, c = chunk; the page's short last chunk ends it), and sends the next
 * chunk only when the pad has answered the last one.
 * S_N64Data loads no library of its own: its natives bind by name once any class of its class loader
 * (HIDChannel first, on every path) has loaded advancelib.
 */
#include <string.h>
#include "advancelib.h"

#define N64_PAGES 8
#define N64_PAGE 4096
#define N64_SIZE (N64_PAGES * N64_PAGE)

static uint8_t mem[N64_SIZE];
static jint crcs[N64_PAGES];
static struct { int op, page, chunk; } xfer;   /* op: 0 none, OP_N64READ or OP_N64WRITE */

/* the CRCs of blank memory: ArchiveDataActivity.isnulldata tells blank memory by them */
static const uint16_t blank_crcs[N64_PAGES] = {7764, 32646, 54934, 57342, 33770, 26272, 57342, 57342};

/* CRC-16/MODBUS (reflected 0xA001, from 0xFFFF): a blank page of zeros gives 57342, as the app expects */
static uint16_t crc_step(int i) {
    uint16_t c = i;
    for (int k = 0; k < 8; k++) c = (c >> 1) ^ (0xA001 & -(c & 1));
    return c;
}

static uint16_t page_crc(const uint8_t *p, int n) {
    uint16_t c = 0xFFFF;
    for (int i = 0; i < n; i++) c = (c >> 8) ^ crc_step((c ^ p[i]) & 0xFF);
    return c;
}

/* sets the last two bytes of page p so that its CRC becomes crc: running the CRC backwards from
   it gives the register before those bytes xor the bytes themselves */
static void set_page_crc(uint8_t *p, uint16_t crc) {
    uint16_t x = crc;
    for (int k = 0; k < 2; k++) {
        int i = 0;
        while ((crc_step(i) >> 8) != (x >> 8)) i++;
        x = (x ^ crc_step(i)) << 8 | i;
    }
    x ^= page_crc(p, N64_PAGE - 2);
    p[N64_PAGE - 2] = x & 0xFF;
    p[N64_PAGE - 1] = x >> 8;
}

static void send_chunk(JNIEnv *env) {
    if (xfer.op == OP_N64READ) {
        send_frame(env, OP_N64READ, xfer.page, 0, xfer.chunk, NULL, 0);
        return;
    }
    int off = xfer.chunk * CHUNK, n = N64_PAGE - off < CHUNK ? N64_PAGE - off : CHUNK;
    send_frame(env, OP_N64WRITE, xfer.page, 0, xfer.chunk, mem + xfer.page * N64_PAGE + off, n);
}

/* the chunk in flight is answered; last = it ended its page. Returns 1 when the whole memory is done */
static int next_chunk(JNIEnv *env, int last) {
    if (!last) xfer.chunk++;
    else { xfer.page++; xfer.chunk = 0; }
    if (xfer.page == N64_PAGES) { xfer.op = 0; return 1; }
    send_chunk(env);
    return 0;
}

void n64_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n) {
    (void) b;
    if (op == OP_N64CRC) {
        for (int i = 0; i < N64_PAGES && 4 * i + 4 <= n; i++)
            crcs[i] = d[4 * i] | d[4 * i + 1] << 8 | d[4 * i + 2] << 16 | (uint32_t) d[4 * i + 3] << 24;
        dispatch(env, "readCrcN64Done");
        return;
    }
    if (op != xfer.op || a != xfer.page || c != xfer.chunk) return;   /* not the chunk in flight */
    int off = xfer.chunk * CHUNK;
    if (op == OP_N64READ) {
        if (n > N64_PAGE - off) n = N64_PAGE - off;
        memcpy(mem + a * N64_PAGE + off, d, n);
        if (next_chunk(env, n < CHUNK)) {
            for (int i = 0; i < N64_PAGES; i++) crcs[i] = page_crc(mem + i * N64_PAGE, N64_PAGE);
            dispatch(env, "readDataN64Done");
        }
    } else if (next_chunk(env, N64_PAGE - off < CHUNK)) {
        dispatch(env, "writeDataN64Done");
    }
}

/* JNI names: a "_" in a Java name is "_1" in the exported one (readcrc_N64 -> readcrc_1N64) */
#define N64(name) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1N64Data_##name

JNIEXPORT void HID(readcrc_1N64)(JNIEnv *env, jclass c) { (void) c; send_frame(env, OP_N64CRC, 0, 0, 0, NULL, 0); }

JNIEXPORT void HID(readdata_1N64)(JNIEnv *env, jclass c) {
    (void) c;
    xfer.op = OP_N64READ; xfer.page = 0; xfer.chunk = 0;
    send_chunk(env);
}

JNIEXPORT void HID(writedata_1N64)(JNIEnv *env, jclass c) {
    (void) c;
    xfer.op = OP_N64WRITE; xfer.page = 0; xfer.chunk = 0;
    send_chunk(env);
}

/* the memory as last read (or as set / reset here, before it is written) */
JNIEXPORT jbyteArray N64(getN64Data)(JNIEnv *env, jclass c) {
    (void) c;
    jbyteArray a = (*env)->NewByteArray(env, N64_SIZE);
    (*env)->SetByteArrayRegion(env, a, 0, N64_SIZE, (const jbyte *) mem);
    return a;
}

/* the page CRCs the pad last reported, or those of the memory last read */
JNIEXPORT jintArray N64(getN64DataCrc)(JNIEnv *env, jclass c) {
    (void) c;
    jintArray a = (*env)->NewIntArray(env, N64_PAGES);
    (*env)->SetIntArrayRegion(env, a, 0, N64_PAGES, crcs);
    return a;
}

JNIEXPORT void N64(setN64Data)(JNIEnv *env, jclass c, jbyteArray data) {
    (void) c;
    jsize n = (*env)->GetArrayLength(env, data);
    (*env)->GetByteArrayRegion(env, data, 0, n < N64_SIZE ? n : N64_SIZE, (jbyte *) mem);
}

/* blank memory: zeros, each page ending in the two bytes that give it its blank CRC */
JNIEXPORT void N64(resetN64Data)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    memset(mem, 0, sizeof(mem));
    for (int i = 0; i < N64_PAGES; i++) set_page_crc(mem + i * N64_PAGE, blank_crcs[i]);
}
