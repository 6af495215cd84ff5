/*
 * advancelib, Pro3 family (F_PRO3, model "80GQ"): the natives of S_Pro3Advance and the Pro3 commands
 * of HIDChannel. The configuration is kept as records (records.c) of family F_PRO3, live copy only
 * (Pro3 has no _temp copies):
 *   slot 0..2      Flag (int), FileName (32 bytes, UTF-16BE), MacroPro3 (Macro_Pro3_Struct: names, keys and
 *                  step counts of the slot's four macros), MapKey, Rumble, Joy, Trigger, Special
 *   slot 4 + 4s+m  Macro (Record_Macro): the steps of slot s's macro m (a Macro_Struct is these four)
 *   HEAD           Curslot, GamepadMode (ints)
 * On the wire the slot's records are block (3, s), the head block (3, HEAD) and each macro's steps
 * block (0x13, 4 + 4s+m). A config write sends its block, then COMMIT, whose ack fires
 * writeCustomConfigDone; a macro's steps go as their block alone (WriteMacroDataDone on its last chunk).
 * GamepadMode follows the platform the app last set: Xinput -> XINPUT_M (3), Switch -> Switch (0),
 * Dinput (the app's "Android") -> GAMEPAD_J_M (1), as Pro3AdvanceUI.GAMEPAD_MODE_SWIFT numbers them.
 */
#include <stdlib.h>
#include <string.h>
#include "advancelib.h"

#define MACROS (F_PRO3 | 0x10)
#define REC "mode/structure/"

static int loaded[3], reading = -1;

__attribute__((constructor)) static void pro3_lengths(void) {
    rec_default_len(F_PRO3, "MapKeyT.key", 22);
    rec_default_len(F_PRO3, "RumbleRecord.zoomOut", 2);
    rec_default_len(F_PRO3, "Macro_Pro3_Struct.macroFunPro3Record", 4);
    rec_default_len(F_PRO3, "MacroFunPro3Record.filename", 32);
    rec_default_len(F_PRO3, "Record_Macro.macroDatas", 200);
}

static int curslot(void) { return (int) rec_int(F_PRO3, LIVE, HEAD, "Curslot", 0); }

/* ---------------- reads ---------------- */

static blk_t pending[12];
static int npending;
static const char *read_done;   /* the dispatcher to call when the last block has come */

/* reads the macro blocks found pending, eight at a time, then dispatches read_done */
static void read_pending(JNIEnv *env) {
    if (!npending) { dispatch(env, read_done); return; }
    int n = npending < 8 ? npending : 8;
    blk_t q[8];
    memcpy(q, pending, n * sizeof(blk_t));
    npending -= n;
    memmove(pending, pending + n, npending * sizeof(blk_t));
    read_blocks(env, q, n, read_pending);
}

/* the steps of every macro a slot's MacroPro3 record counts (1..199 steps) are read too */
static void queue_macros(JNIEnv *env, int slot) {
    jobject st = rec_obj(env, F_PRO3, LIVE, slot, "MacroPro3", REC "Macro_Pro3_Struct");
    jclass sc = (*env)->GetObjectClass(env, st);
    jobjectArray recs = (*env)->CallObjectMethod(env, st,
            (*env)->GetMethodID(env, sc, "getMacroRecrod", "()[L" PKG REC "MacroFunPro3Record;"));
    jsize n = recs ? (*env)->GetArrayLength(env, recs) : 0;
    for (jsize m = 0; m < n && m < 4; m++) {
        jobject r = (*env)->GetObjectArrayElement(env, recs, m);
        jint steps = r ? (*env)->CallIntMethod(env, r,
                (*env)->GetMethodID(env, (*env)->GetObjectClass(env, r), "getMaxSteps", "()I")) : 0;
        if (steps > 0 && steps < 200) pending[npending++] = (blk_t) {MACROS, MSLOT(slot, m)};
        if (r) (*env)->DeleteLocalRef(env, r);
    }
}

static void config_read(JNIEnv *env) {
    static const int mode_of[] = {3, 0, 1};
    int p = cur_platform();
    if (p >= 0 && p < 3) rec_set_int(F_PRO3, LIVE, HEAD, "GamepadMode", mode_of[p]);
    npending = 0;
    for (int s = 0; s < 3; s++) { loaded[s] = 1; queue_macros(env, s); }
    reading = -1;
    read_done = "readCustomConfigDone";
    read_pending(env);
}

static void head_read(JNIEnv *env) { dispatch(env, "readheadCustomConfigDone"); }

static void curslot_read(JNIEnv *env) {
    if (reading >= 0 && reading < 3) loaded[reading] = 1;
    reading = -1;
    dispatch(env, "readCurslotConfigDone");
}

static void curslot_head_read(JNIEnv *env) {
    reading = curslot();
    blk_t b = {F_PRO3, reading};
    read_blocks(env, &b, 1, curslot_read);
}

/* ---------------- HIDChannel: Pro3 commands ---------------- */

/* the pad's whole configuration: head and the three slots, then macros counted in them */
JNIEXPORT void HID(readCustomConfigPro3)(JNIEnv *env, jclass c) {
    (void) c;
    static const blk_t all[] = {{F_PRO3, HEAD}, {F_PRO3, 0}, {F_PRO3, 1}, {F_PRO3, 2}};
    rec_clear(F_PRO3, LIVE);   /* what the pad holds replaces what was kept */
    reading = 0;
    read_blocks(env, all, 4, config_read);
}
JNIEXPORT void HID(readPro3headCustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t b = {F_PRO3, HEAD};
    read_blocks(env, &b, 1, head_read);
}
JNIEXPORT void HID(readPro3CurslotConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t b = {F_PRO3, HEAD};
    read_blocks(env, &b, 1, curslot_head_read);
}

JNIEXPORT void HID(writePro3Macro)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
JNIEXPORT void HID(writePro3Trigger)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
JNIEXPORT void HID(writePro3FileName)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
JNIEXPORT void HID(writePro3Special)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
JNIEXPORT void HID(writePro3JoyStick)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
JNIEXPORT void HID(writePro3Rumble)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_PRO3, slot); }
/* declared (nCmd, slot), but every caller passes (current slot, index of the remapped key): the
   first argument is the slot, and the slot's whole mapping goes */
JNIEXPORT void HID(writePro3MAPkEY)(JNIEnv *env, jclass c, jint slot, jint key) {
    (void) c; (void) key;
    write_slot(env, F_PRO3, slot);
}
/* makes slot the pad's current slot */
JNIEXPORT void HID(writePro3Slot)(JNIEnv *env, jclass c, jint slot) {
    (void) c;
    rec_set_int(F_PRO3, LIVE, HEAD, "Curslot", slot);
    write_slot(env, F_PRO3, HEAD);
}
JNIEXPORT void HID(writePro3CustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    write_all(env, F_PRO3);
}

/* macro data: cou = slot, cmd = macro 0..3 */
JNIEXPORT void HID(ReadPro3MacroDataConfig)(JNIEnv *env, jclass c, jint cou, jint cmd) {
    (void) c;
    macro_read(env, F_PRO3, cou, cmd);
}
JNIEXPORT void HID(ErasePro3MacroDataConfig)(JNIEnv *env, jclass c, jint cou, jint cmd) {
    (void) c;
    macro_erase(env, F_PRO3, cou, cmd);
}
JNIEXPORT void HID(WritePro3MacroDataConfig)(JNIEnv *env, jclass c, jint cou, jint cmd) {
    (void) c;
    macro_write(env, F_PRO3, cou, cmd);
}

/* ---------------- S_Pro3Advance ---------------- */

#define P3(name) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1Pro3Advance_##name

/* a getter and a setter of an object record kept per slot */
#define OBJ_REC(get, set, rec, cls) \
    JNIEXPORT jobject P3(get)(JNIEnv *env, jclass c, jint slot) { \
        (void) c; return rec_obj(env, F_PRO3, LIVE, slot, rec, REC cls); } \
    JNIEXPORT void P3(set)(JNIEnv *env, jclass c, jint slot, jobject o) { \
        (void) c; rec_set_obj(env, F_PRO3, LIVE, slot, rec, o); }

OBJ_REC(getMapKey, setMapKey, "MapKey", "MapKeyRecord")
OBJ_REC(getRumble, setRumble, "Rumble", "RumbleRecord")
OBJ_REC(getJoy, setJoy, "Joy", "JoyRecord")
OBJ_REC(getTrigger, setTrigger, "Trigger", "TriggerRecord")
OBJ_REC(getSpecialRecord, setSpecialRecord, "Special", "JoyTriggerSpecialRecord")
OBJ_REC(getMacroPro3Record, setMacroPro3Recrod, "MacroPro3", "Macro_Pro3_Struct")

/* a Macro_Struct is kept as its four Record_Macro, one record each */
JNIEXPORT jobject P3(getMacro_1Struct)(JNIEnv *env, jclass c, jint slot) { (void) c; return macro_struct(env, F_PRO3, slot, "Macro"); }
JNIEXPORT void P3(setMacroStruct)(JNIEnv *env, jclass c, jint slot, jobject ms) { (void) c; set_macro_struct(env, F_PRO3, slot, "Macro", ms); }

JNIEXPORT jbyteArray P3(getFileName)(JNIEnv *env, jclass c, jint slot) { (void) c; return rec_bytes(env, F_PRO3, LIVE, slot, "FileName", 32); }
JNIEXPORT void P3(setFileName)(JNIEnv *env, jclass c, jint slot, jbyteArray a) { (void) c; rec_set_bytes(env, F_PRO3, LIVE, slot, "FileName", a); }
JNIEXPORT jlong P3(getFlag)(JNIEnv *env, jclass c, jint slot) { (void) env; (void) c; return rec_int(F_PRO3, LIVE, slot, "Flag", 0); }
JNIEXPORT void P3(setFlag)(JNIEnv *env, jclass c, jint slot, jlong f) { (void) env; (void) c; rec_set_int(F_PRO3, LIVE, slot, "Flag", f); }
JNIEXPORT jint P3(getCurslot)(JNIEnv *env, jclass c) { (void) env; (void) c; return curslot(); }
JNIEXPORT void P3(setCurslot)(JNIEnv *env, jclass c, jint s) { (void) env; (void) c; rec_set_int(F_PRO3, LIVE, HEAD, "Curslot", s); }
JNIEXPORT jint P3(getGamepadMode)(JNIEnv *env, jclass c) { (void) env; (void) c; return (int) rec_int(F_PRO3, LIVE, HEAD, "GamepadMode", 0); }
JNIEXPORT void P3(setGamepadMode)(JNIEnv *env, jclass c, jint m) { (void) env; (void) c; rec_set_int(F_PRO3, LIVE, HEAD, "GamepadMode", m); }

/* copies slot s0 with its macros onto slot s1 */
JNIEXPORT void P3(copyConfig)(JNIEnv *env, jclass c, jint s0, jint s1) {
    (void) env; (void) c;
    rec_copy(F_PRO3, LIVE, s0, LIVE, s1);
    for (int m = 0; m < 4; m++) rec_copy(F_PRO3, LIVE, MSLOT(s0, m), LIVE, MSLOT(s1, m));
}
JNIEXPORT void P3(deleteCurslot)(JNIEnv *env, jclass c, jint s) { (void) env; (void) c; rec_set_int(F_PRO3, LIVE, s, "Flag", 0); }
/* forgets the configuration read from the pad */
JNIEXPORT void P3(emptySLOT)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    rec_clear(F_PRO3, LIVE);
    loaded[0] = loaded[1] = loaded[2] = 0;
}

JNIEXPORT jint P3(get_1Read_1cur_1Slot)(JNIEnv *env, jclass c) { (void) env; (void) c; return reading; }
JNIEXPORT jboolean P3(isLoadBT2_1ALL_1SLOT)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0] && loaded[1] && loaded[2]; }
JNIEXPORT jboolean P3(getisLoad_1SLOT_11_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0]; }
JNIEXPORT jboolean P3(getisLoad_1SLOT_12_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[1]; }
JNIEXPORT jboolean P3(getisLoad_1SLOT_13_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[2]; }
JNIEXPORT void P3(setSLOTOK)(JNIEnv *env, jclass c) { (void) env; (void) c; loaded[0] = loaded[1] = loaded[2] = 1; }

/* CRC-32 over the whole configuration */
JNIEXPORT jint P3(getCRC)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    uint8_t *d;
    int n = rec_pack(F_PRO3, LIVE, -1, &d);
    uint32_t crc = crc32_of(d, n, 0);
    free(d);
    return (jint) crc;
}
/* the version the pad reported */
JNIEXPORT jlong P3(getVersion)(JNIEnv *env, jclass c) {
    (void) c;
    jclass h = app_class(env, "utils/HIDChannel");
    return (*env)->CallStaticLongMethod(env, h, (*env)->GetStaticMethodID(env, h, "getVersion", "()J"));
}
