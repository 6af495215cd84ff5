/*
 * advancelib: shared declarations of the app's native controller library (see advancelib.c for the
 * wire format).
 */
#ifndef ADVANCELIB_H
#define ADVANCELIB_H

#include <jni.h>
#include <stdint.h>

#define PKG "com/torlarel/advanceandroidv2/"
#define CHUNK 56

/* opcodes (advancelib.c documents each) */
enum {
    OP_PIDVID = 0x01, OP_REPORT = 0x02, OP_VERSION = 0x03, OP_PLATFORM = 0x04, OP_PHONE = 0x05,
    OP_STATE = 0x06, OP_KEYS = 0x07, OP_VIBRATE = 0x08, OP_COLOR = 0x09, OP_SYNCKEYS = 0x0A,
    OP_DISCONNECT = 0x0B, OP_BOOT = 0x0C,
    OP_READ = 0x10, OP_WRITE = 0x11, OP_COMMIT = 0x12, OP_CRC = 0x13, OP_ERASE = 0x14,
    OP_CALSTART = 0x20, OP_CALEND = 0x21,
    OP_N64CRC = 0x30, OP_N64READ = 0x31, OP_N64WRITE = 0x32,
    OP_BOOTPID = 0x40, OP_BOOTVER = 0x41, OP_FWCHUNK = 0x42, OP_FWEND = 0x43, OP_JUMP = 0x44
};

/* families: each keeps its records under its own id, which is also its block area on the wire */
enum { F_PRO2 = 1, F_BT2 = 2, F_PRO3 = 3, F_3E = 4, F_3XBOX = 5 };
#define HEAD 3          /* slot number of a family's head records (current slot, mode, flags) */
#define LIVE 0
#define TEMP 1

/* --- transport (advancelib.c) --- */
void send_frame(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n);
void dispatch(JNIEnv *env, const char *method);              /* HIDChannel.method() */
void dispatch_int(JNIEnv *env, const char *method, int v);   /* HIDChannel.method(int) */
void timer_start(JNIEnv *env, int op, int cmd, int ms);      /* HIDChannelTimer.start */
void timer_end(JNIEnv *env, int op, int cmd);                /* HIDChannelTimer.end */
jclass app_class(JNIEnv *env, const char *name);             /* PKG-relative class, cached */
#define HID(name) JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDChannel_##name
int cur_pid(void);        /* the PID last given to setPIDVID */
int cur_platform(void);   /* the platform last given to setPlatForm */

/* a queue of blocks to read, then a done hook (one read job at a time) */
typedef struct { int area, slot; } blk_t;
typedef void (*done_fn)(JNIEnv *env);
void read_blocks(JNIEnv *env, const blk_t *blocks, int n, done_fn done);
/* sends the records of (fam, copy, slot) as block (area, slot) */
void write_block(JNIEnv *env, int area, int fam, int copy, int slot);
/* sends COMMIT for area; its ack fires writeCustomConfigDone, its absence writeCustomConfigOverTime */
void commit(JNIEnv *env, int area);
/* the live records of (fam, slot) as block (fam, slot), then COMMIT */
void write_slot(JNIEnv *env, int fam, int slot);
/* the head and the three slots of fam, then COMMIT */
void write_all(JNIEnv *env, int fam);
/* macro steps (UT2, Pro3): slot s's macro m is record slot and block MSLOT(s, m) of area fam | 0x10; a read ends
   in ReadMacroDataDone, an erase in EraseMacroDataDone, a write (its last chunk's ack) in WriteMacroDataDone */
#define MSLOT(s, m) (4 + 4 * (s) + (m))
void macro_read(JNIEnv *env, int fam, int slot, int m);
void macro_erase(JNIEnv *env, int fam, int slot, int m);
void macro_write(JNIEnv *env, int fam, int slot, int m);
/* a slot's Macro_Struct, kept as its four Record_Macro: record `rec` of record slots MSLOT(slot, 0..3) */
jobject macro_struct(JNIEnv *env, int fam, int slot, const char *rec);
void set_macro_struct(JNIEnv *env, int fam, int slot, const char *rec, jobject ms);
/* the value of a PIDVID constant, e.g. pidvid(env, "PRO3_PID") */
int pidvid(JNIEnv *env, const char *name);
/* a block that arrived: its records become the live records of family area & 0x0F */
void block_arrived(int area, int slot, const uint8_t *d, int n);
/* replies to the N64 (0x30..) and boot-mode (0x40..) requests, handled in n64.c and boot.c */
void n64_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n);
void boot_reply(JNIEnv *env, int op, int a, int b, int c, const uint8_t *d, int n);

/* --- records (records.c): named values per family, copy and slot --- */
int rec_get(int fam, int copy, int slot, const char *name, const uint8_t **data);
void rec_put(int fam, int copy, int slot, const char *name, const uint8_t *data, int len);
void rec_clear(int fam, int copy);
void rec_copy(int fam, int from_copy, int from_slot, int to_copy, int to_slot);
int64_t rec_int(int fam, int copy, int slot, const char *name, int64_t dflt);
void rec_set_int(int fam, int copy, int slot, const char *name, int64_t v);
jobject rec_obj(JNIEnv *env, int fam, int copy, int slot, const char *name, const char *cls);
void rec_set_obj(JNIEnv *env, int fam, int copy, int slot, const char *name, jobject obj);
jbyteArray rec_bytes(JNIEnv *env, int fam, int copy, int slot, const char *name, int size);
void rec_set_bytes(JNIEnv *env, int fam, int copy, int slot, const char *name, jbyteArray a);
/* all records of (fam, copy, slot) as one block, and back; slot -1 = every slot */
int rec_pack(int fam, int copy, int slot, uint8_t **out);
void rec_unpack(int fam, int copy, int slot, const uint8_t *d, int n);
/* the length an array field gets in a new record of family fam ("Class.field", e.g. "MapKeyT.key");
   families register theirs from a constructor function; unregistered arrays are empty */
void rec_default_len(int fam, const char *class_dot_field, int len);
uint32_t crc32_of(const uint8_t *d, int n, uint32_t crc);

#endif
