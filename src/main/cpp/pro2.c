/*
 * advancelib, lashen family (F_PRO2): the natives of mode/structure/S_Pro2Advance and
 * gamepad/Pro2AdvanceUI, and HIDChannel's lashen commands (readheadCustomConfig,
 * readCurrentSlotreadCustomConfig, readCustomConfig, readCurslotConfig, writeCustomConfig).
 *
 * The structure exists twice: LIVE (the pad's configuration as read, edited, then written) and TEMP
 * (scratch the app loads stored profiles into). Records (records.c), per copy:
 *   slot HEAD (block (1, 3)): "CRC", "Curslot", "Mode", "Flag0".."Flag2" (plain integers);
 *   slots 0..2 (blocks (1, 0..2)): "FileName" (32 bytes UTF-16BE, as S_Files.string2byte gives),
 *   "MapKey" (MapKeyRecord), "Joy" (JoyRecord), "Trigger" (TriggerRecord), "Rumble" (RumbleRecord),
 *   "Macrofun" (MacroFunRecord), "Special" (JoyTriggerSpecialRecord).
 * The CRC names a profile: setCRC_temp computes it over a new profile's records; it then travels
 * with the profile (copy_temp, the pad's head block, the stored blobs) and is never recomputed,
 * so the pad's head CRC finds the stored profile it came from (S_Pro2Advance.readPro2Datas).
 * getPro2Structure/setPro2Structure are all records of a copy as one block (rec_pack).
 */
#include <string.h>
#include <stdlib.h>
#include "advancelib.h"

#define NAME_LEN 32
#define SP(name) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1Pro2Advance_##name
#define UI(name) JNICALL Java_com_torlarel_advanceandroidv2_gamepad_Pro2AdvanceUI_##name

static int loaded[3];      /* slot n read from the pad since the head read */
static int read_slot;      /* the slot read last */
static int synced;         /* LIVE equals what the pad holds (read or written, unchanged since) */
static int reset_flags;    /* Pro2AdvanceUI.setReset/isReset */

static const char *slot_recs[] = {"FileName", "MapKey", "Joy", "Trigger", "Rumble", "Macrofun", "Special"};
static const char *head_recs[] = {"Curslot", "Mode", "Flag0", "Flag1", "Flag2"};

__attribute__((constructor)) static void pro2_defaults(void) {
    rec_default_len(F_PRO2, "MapKeyT.key", 22);            /* BasicAdvanceUI.getMappings: 22 keys */
    rec_default_len(F_PRO2, "RumbleRecord.zoomOut", 2);     /* left, right */
    rec_default_len(F_PRO2, "MacroFunRecord.macroKeyRecords", 4);
    rec_default_len(F_PRO2, "MacroKeyRecord.intervaltimeindex", 18);
    rec_default_len(F_PRO2, "MacroKeyRecord.keyindex", 18);
    rec_default_len(F_PRO2, "MacroKeyRecord.digtalJoy", 18);
}

static uint32_t crc_add(uint32_t crc, int copy, int slot, const char *name) {
    const uint8_t *d;
    int n = rec_get(F_PRO2, copy, slot, name, &d);
    if (n < 0) return crc;
    crc = crc32_of((const uint8_t *) name, strlen(name), crc);
    return crc32_of(d, n, crc);
}

/* CRC-32 over a copy's records in a fixed order (the table's own order may differ) */
static uint32_t structure_crc(int copy) {
    uint32_t crc = 0;
    for (int s = 0; s < 3; s++)
        for (unsigned i = 0; i < sizeof(slot_recs) / sizeof(*slot_recs); i++) crc = crc_add(crc, copy, s, slot_recs[i]);
    for (unsigned i = 0; i < sizeof(head_recs) / sizeof(*head_recs); i++) crc = crc_add(crc, copy, HEAD, head_recs[i]);
    return crc;
}

static const char *flag_name(int slot) {
    static const char *names[] = {"Flag0", "Flag1", "Flag2"};
    return slot >= 0 && slot < 3 ? names[slot] : "Flag3";
}

static void set_name(JNIEnv *env, int copy, int slot, jbyteArray a) {
    uint8_t name[NAME_LEN] = {0};
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    (*env)->GetByteArrayRegion(env, a, 0, n < NAME_LEN ? n : NAME_LEN, (jbyte *) name);
    rec_put(F_PRO2, copy, slot, "FileName", name, NAME_LEN);
}

static jbyteArray structure(JNIEnv *env, int copy) {
    uint8_t *d;
    int n = rec_pack(F_PRO2, copy, -1, &d);
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) d);
    free(d);
    return a;
}

static void set_structure(JNIEnv *env, int copy, jbyteArray a) {
    rec_clear(F_PRO2, copy);
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    jbyte *e = (*env)->GetByteArrayElements(env, a, NULL);
    rec_unpack(F_PRO2, copy, -1, (const uint8_t *) e, n);
    (*env)->ReleaseByteArrayElements(env, a, e, JNI_ABORT);
}

/* ---------------- S_Pro2Advance ---------------- */

JNIEXPORT jbyteArray SP(getPro2Structure)(JNIEnv *env, jclass c) { (void) c; return structure(env, LIVE); }
JNIEXPORT jbyteArray SP(getPro2Structure_1temp)(JNIEnv *env, jclass c) { (void) c; return structure(env, TEMP); }
JNIEXPORT void SP(setPro2Structure)(JNIEnv *env, jclass c, jbyteArray a) { (void) c; set_structure(env, LIVE, a); synced = 0; }
JNIEXPORT void SP(setPro2Structure_1temp)(JNIEnv *env, jclass c, jbyteArray a) { (void) c; set_structure(env, TEMP, a); }

/* a record object of each slot, live and temp: getX(slot), getX_temp(slot), setX(slot, o), setX_temp(slot, o) */
#define RECORD(X, rec, cls) \
    JNIEXPORT jobject SP(get##X)(JNIEnv *env, jclass c, jint slot) { (void) c; return rec_obj(env, F_PRO2, LIVE, slot, rec, "mode/structure/" cls); } \
    JNIEXPORT jobject SP(get##X##_1temp)(JNIEnv *env, jclass c, jint slot) { (void) c; return rec_obj(env, F_PRO2, TEMP, slot, rec, "mode/structure/" cls); } \
    JNIEXPORT void SP(set##X)(JNIEnv *env, jclass c, jint slot, jobject o) { (void) c; rec_set_obj(env, F_PRO2, LIVE, slot, rec, o); synced = 0; } \
    JNIEXPORT void SP(set##X##_1temp)(JNIEnv *env, jclass c, jint slot, jobject o) { (void) c; rec_set_obj(env, F_PRO2, TEMP, slot, rec, o); }
RECORD(MapKey, "MapKey", "MapKeyRecord")
RECORD(Joy, "Joy", "JoyRecord")
RECORD(Trigger, "Trigger", "TriggerRecord")
RECORD(Rumble, "Rumble", "RumbleRecord")
RECORD(Macrofun, "Macrofun", "MacroFunRecord")
RECORD(SpecialRecord, "Special", "JoyTriggerSpecialRecord")

JNIEXPORT jbyteArray SP(getFileName)(JNIEnv *env, jclass c, jint slot) { (void) c; return rec_bytes(env, F_PRO2, LIVE, slot, "FileName", NAME_LEN); }
JNIEXPORT jbyteArray SP(getFileName_1temp)(JNIEnv *env, jclass c, jint slot) { (void) c; return rec_bytes(env, F_PRO2, TEMP, slot, "FileName", NAME_LEN); }
JNIEXPORT void SP(setFileName)(JNIEnv *env, jclass c, jint slot, jbyteArray a) { (void) c; set_name(env, LIVE, slot, a); synced = 0; }
JNIEXPORT void SP(setFileName_1temp)(JNIEnv *env, jclass c, jint slot, jbyteArray a) { (void) c; set_name(env, TEMP, slot, a); }

JNIEXPORT jlong SP(getFlag)(JNIEnv *env, jclass c, jint slot) { (void) env; (void) c; return rec_int(F_PRO2, LIVE, HEAD, flag_name(slot), 0); }
JNIEXPORT void SP(setFlag)(JNIEnv *env, jclass c, jint slot, jlong f) { (void) env; (void) c; rec_set_int(F_PRO2, LIVE, HEAD, flag_name(slot), f); synced = 0; }
JNIEXPORT void SP(setFlag_1temp)(JNIEnv *env, jclass c, jint slot, jlong f) { (void) env; (void) c; rec_set_int(F_PRO2, TEMP, HEAD, flag_name(slot), f); }

/* head integers: getX() (live) and setX(v), setX_temp(v) */
#define HEADINT(X, rec) \
    JNIEXPORT jint SP(get##X)(JNIEnv *env, jclass c) { (void) env; (void) c; return (jint) rec_int(F_PRO2, LIVE, HEAD, rec, 0); } \
    JNIEXPORT void SP(set##X)(JNIEnv *env, jclass c, jint v) { (void) env; (void) c; rec_set_int(F_PRO2, LIVE, HEAD, rec, v); synced = 0; } \
    JNIEXPORT void SP(set##X##_1temp)(JNIEnv *env, jclass c, jint v) { (void) env; (void) c; rec_set_int(F_PRO2, TEMP, HEAD, rec, v); }
HEADINT(Curslot, "Curslot")
HEADINT(GamepadMode, "Mode")

JNIEXPORT jint SP(getCRC)(JNIEnv *env, jclass c) { (void) env; (void) c; return (jint) rec_int(F_PRO2, LIVE, HEAD, "CRC", 0); }
JNIEXPORT jint SP(getCRC_1temp)(JNIEnv *env, jclass c) { (void) env; (void) c; return (jint) rec_int(F_PRO2, TEMP, HEAD, "CRC", 0); }
JNIEXPORT void SP(setCRC_1temp)(JNIEnv *env, jclass c) { (void) env; (void) c; rec_set_int(F_PRO2, TEMP, HEAD, "CRC", structure_crc(TEMP)); }

/* the version of this structure's layout, the one Pro2Data.version records */
JNIEXPORT jlong SP(getVersion)(JNIEnv *env, jclass c) { (void) env; (void) c; return 1; }

/* slot A's records and flag become slot B's too (live) */
JNIEXPORT void SP(copyConfig)(JNIEnv *env, jclass c, jint a, jint b) {
    (void) env; (void) c;
    rec_copy(F_PRO2, LIVE, a, LIVE, b);
    rec_set_int(F_PRO2, LIVE, HEAD, flag_name(b), rec_int(F_PRO2, LIVE, HEAD, flag_name(a), 0));
    synced = 0;
}

/* slot A is empty again: flag 0, no name */
JNIEXPORT void SP(deleteCurslot)(JNIEnv *env, jclass c, jint a) {
    (void) env; (void) c;
    uint8_t name[NAME_LEN] = {0};
    rec_set_int(F_PRO2, LIVE, HEAD, flag_name(a), 0);
    rec_put(F_PRO2, LIVE, a, "FileName", name, NAME_LEN);
    synced = 0;
}

/* the pad is gone: forget its configuration */
JNIEXPORT void SP(emptySLOT)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    rec_clear(F_PRO2, LIVE);
    memset(loaded, 0, sizeof(loaded));
    synced = 0;
}

JNIEXPORT void SP(setSLOTOK)(JNIEnv *env, jclass c) { (void) env; (void) c; loaded[0] = loaded[1] = loaded[2] = 1; }
JNIEXPORT jboolean SP(isLoad_1ALL_1SLOT)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0] && loaded[1] && loaded[2]; }
JNIEXPORT jint SP(get_1Read_1cur_1Slot)(JNIEnv *env, jclass c) { (void) env; (void) c; return read_slot; }
JNIEXPORT jboolean SP(getisLoad_1SLOT_11_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0]; }
JNIEXPORT jboolean SP(getisLoad_1SLOT_12_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[1]; }
JNIEXPORT jboolean SP(getisLoad_1SLOT_13_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[2]; }

/* ---------------- Pro2AdvanceUI ---------------- */

JNIEXPORT jboolean UI(isReset)(JNIEnv *env, jclass c, jint f) { (void) env; (void) c; return (reset_flags & f) != 0; }
JNIEXPORT void UI(setReset)(JNIEnv *env, jclass c, jint f) { (void) env; (void) c; reset_flags = f; }
JNIEXPORT jboolean UI(isSync)(JNIEnv *env, jclass c) { (void) env; (void) c; return synced; }

/* the temp structure (a stored profile) becomes the live one, the one writeCustomConfig sends */
JNIEXPORT void UI(copy_1temp)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    rec_clear(F_PRO2, LIVE);
    for (int s = 0; s <= HEAD; s++) rec_copy(F_PRO2, TEMP, s, LIVE, s);
    synced = 0;
}

/* ---------------- HIDChannel: reading and writing the pad's configuration ---------------- */

static void head_done(JNIEnv *env) { synced = 1; dispatch(env, "readheadCustomConfigDone"); }
static void slot_done(JNIEnv *env) { loaded[read_slot] = 1; dispatch(env, "readCurrentSlotConfigDone"); }
static void all_done(JNIEnv *env) { loaded[0] = loaded[1] = loaded[2] = 1; synced = 1; dispatch(env, "readCustomConfigDone"); }
static void curslot_done(JNIEnv *env) { loaded[read_slot] = 1; dispatch(env, "readCurslotConfigDone"); }

static void start_read(void) {
    rec_clear(F_PRO2, LIVE);
    memset(loaded, 0, sizeof(loaded));
}

/* the current slot, once the head has told which it is (an empty pad's > 2 reads slot 0) */
static void head_then_slot(JNIEnv *env) {
    int s = (int) rec_int(F_PRO2, LIVE, HEAD, "Curslot", 0);
    read_slot = s >= 0 && s < 3 ? s : 0;
    blk_t b = {F_PRO2, read_slot};
    read_blocks(env, &b, 1, curslot_done);
}

JNIEXPORT void HID(readheadCustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t b = {F_PRO2, HEAD};
    start_read();
    read_blocks(env, &b, 1, head_done);
}

JNIEXPORT void HID(readCurrentSlotreadCustomConfig)(JNIEnv *env, jclass c, jint slot) {
    (void) c;
    read_slot = slot >= 0 && slot < 3 ? slot : 0;
    blk_t b = {F_PRO2, read_slot};
    read_blocks(env, &b, 1, slot_done);
}

JNIEXPORT void HID(readCustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t b[] = {{F_PRO2, HEAD}, {F_PRO2, 0}, {F_PRO2, 1}, {F_PRO2, 2}};
    start_read();
    read_blocks(env, b, 4, all_done);
}

JNIEXPORT void HID(readCurslotConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t b = {F_PRO2, HEAD};
    start_read();
    read_blocks(env, &b, 1, head_then_slot);
}

/* the live structure to the pad: head and the three slots, then COMMIT (its ack:
   writeCustomConfigDone, none in 3 s: writeCustomConfigOverTime) */
JNIEXPORT void HID(writeCustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    synced = 1;
    write_all(env, F_PRO2);
}
