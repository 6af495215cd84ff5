/*
 * advancelib, UT2 family (model "80ND"): the structure behind mode/structure/S_UltimateBT2Advance
 * and its HIDChannel commands, over the wire format of advancelib.c.
 * Records of family F_BT2, live copy only (this structure has no _temp accessors):
 *   head (slot 3): Curslot, GamepadMode (set from the platform chosen: GAMEPAD_MODE_SWIFT ordinal);
 *   slot 0..2:     Flag, FileName (32 bytes UTF-16BE), MapKey, Joy, Trigger, Rumble, Special,
 *                  SixAxis, Macro (Macro_Pro3_Struct: the four macro headers), Single, HotWheel,
 *                  Dynamic;
 *   slot 4+4s+m:   MacroData (Record_Macro m of slot s: its steps), block (0x12, 4+4s+m).
 * The config is blocks (2, 0..3); every write of a part sends the part's whole block, then COMMIT.
 */
#include <stdlib.h>
#include "advancelib.h"

static int loaded[3], read_slot;

/* the pad's mode follows the platform chosen: Xinput -> XINPUT_M (3), Switch -> Switch (0),
   Dinput -> GAMEPAD_J_M (1) */
static void set_mode_from_platform(void) {
    static const int mode[3] = {3, 0, 1};
    int p = cur_platform();
    rec_set_int(F_BT2, LIVE, HEAD, "GamepadMode", p >= 0 && p < 3 ? mode[p] : 3);
}

/* ---------------- S_UltimateBT2Advance ---------------- */

#define BT2(name) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1UltimateBT2Advance_##name
#define RECORD(get, set, rec, cls) \
    JNIEXPORT jobject BT2(get)(JNIEnv *env, jclass c, jint slot) { \
        (void) c; return rec_obj(env, F_BT2, LIVE, slot, rec, "mode/structure/" cls); } \
    JNIEXPORT void BT2(set)(JNIEnv *env, jclass c, jint slot, jobject o) { \
        (void) c; rec_set_obj(env, F_BT2, LIVE, slot, rec, o); }

__attribute__((constructor)) static void bt2_lengths(void) {
    rec_default_len(F_BT2, "MapKeyT.key", 22);
    rec_default_len(F_BT2, "RumbleRecord.zoomOut", 2);
    rec_default_len(F_BT2, "Single_Theme.colors", 24);
    rec_default_len(F_BT2, "Macro_Pro3_Struct.macroFunPro3Record", 4);
    rec_default_len(F_BT2, "MacroFunPro3Record.filename", 32);
    rec_default_len(F_BT2, "Record_Macro.macroDatas", 200);
}

RECORD(getMapKey, setMapKey, "MapKey", "MapKeyRecord")
RECORD(getJoy, setJoy, "Joy", "JoyRecord")
RECORD(getTrigger, setTrigger, "Trigger", "TriggerRecord")
RECORD(getRumble, setRumble, "Rumble", "RumbleRecord")
RECORD(getSpecialRecord, setSpecialRecord, "Special", "JoyTriggerSpecialRecord")
RECORD(getSixAxis, setSixAxis, "SixAxis", "SixAxis")
RECORD(getMacroPro3Record, setMacroPro3Recrod, "Macro", "Macro_Pro3_Struct")
RECORD(getSingle_1Theme, setSingleTheme, "Single", "Single_Theme")
RECORD(getHotWheel_1Theme, setHotWheelTheme, "HotWheel", "HotWheel_Theme")
RECORD(getDynamic_1Theme, setDynamicTheme, "Dynamic", "Dynamic_Theme")

/* the four macros' steps of a slot, one record each */
JNIEXPORT jobject BT2(getMacro_1Struct)(JNIEnv *env, jclass c, jint slot) { (void) c; return macro_struct(env, F_BT2, slot, "MacroData"); }
JNIEXPORT void BT2(setMacroStruct)(JNIEnv *env, jclass c, jint slot, jobject o) { (void) c; set_macro_struct(env, F_BT2, slot, "MacroData", o); }

JNIEXPORT jint BT2(getCurslot)(JNIEnv *env, jclass c) { (void) env; (void) c; return rec_int(F_BT2, LIVE, HEAD, "Curslot", 0); }
JNIEXPORT void BT2(setCurslot)(JNIEnv *env, jclass c, jint s) { (void) env; (void) c; rec_set_int(F_BT2, LIVE, HEAD, "Curslot", s); }
JNIEXPORT jint BT2(getGamepadMode)(JNIEnv *env, jclass c) { (void) env; (void) c; return rec_int(F_BT2, LIVE, HEAD, "GamepadMode", 3); }
JNIEXPORT void BT2(setGamepadMode)(JNIEnv *env, jclass c, jint m) { (void) env; (void) c; rec_set_int(F_BT2, LIVE, HEAD, "GamepadMode", m); }
JNIEXPORT jlong BT2(getFlag)(JNIEnv *env, jclass c, jint s) { (void) env; (void) c; return rec_int(F_BT2, LIVE, s, "Flag", 0); }
JNIEXPORT void BT2(setFlag)(JNIEnv *env, jclass c, jint s, jlong f) { (void) env; (void) c; rec_set_int(F_BT2, LIVE, s, "Flag", f); }
JNIEXPORT jbyteArray BT2(getFileName)(JNIEnv *env, jclass c, jint s) { (void) c; return rec_bytes(env, F_BT2, LIVE, s, "FileName", 32); }
JNIEXPORT void BT2(setFileName)(JNIEnv *env, jclass c, jint s, jbyteArray a) { (void) c; rec_set_bytes(env, F_BT2, LIVE, s, "FileName", a); }

/* slot `from` (its records and its macros' steps) becomes slot `to` */
JNIEXPORT void BT2(copyConfig)(JNIEnv *env, jclass c, jint from, jint to) {
    (void) env; (void) c;
    rec_copy(F_BT2, LIVE, from, LIVE, to);
    for (int m = 0; m < 4; m++) rec_copy(F_BT2, LIVE, MSLOT(from, m), LIVE, MSLOT(to, m));
}

/* a slot no longer holds a profile */
JNIEXPORT void BT2(deleteCurslot)(JNIEnv *env, jclass c, jint s) {
    (void) env; (void) c;
    rec_set_int(F_BT2, LIVE, s, "Flag", 0);
    if (s >= 0 && s < 3) loaded[s] = 0;
}

/* CRC-32 over the whole live configuration */
JNIEXPORT jint BT2(getCRC)(JNIEnv *env, jclass c) {
    (void) env; (void) c;
    uint8_t *d;
    int n = rec_pack(F_BT2, LIVE, -1, &d);
    uint32_t crc = crc32_of(d, n, 0);
    free(d);
    return (jint) crc;
}

JNIEXPORT jlong JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDChannel_getVersion(JNIEnv *env, jclass c);
JNIEXPORT jlong BT2(getVersion)(JNIEnv *env, jclass c) { return Java_com_torlarel_advanceandroidv2_utils_HIDChannel_getVersion(env, c); }
JNIEXPORT jint BT2(get_1Read_1cur_1Slot)(JNIEnv *env, jclass c) { (void) env; (void) c; return read_slot; }
JNIEXPORT jboolean BT2(getisLoad_1SLOT_11_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0]; }
JNIEXPORT jboolean BT2(getisLoad_1SLOT_12_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[1]; }
JNIEXPORT jboolean BT2(getisLoad_1SLOT_13_1Done)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[2]; }
JNIEXPORT jboolean BT2(isLoadBT2_1ALL_1SLOT)(JNIEnv *env, jclass c) { (void) env; (void) c; return loaded[0] && loaded[1] && loaded[2]; }
JNIEXPORT void BT2(setSLOTOK)(JNIEnv *env, jclass c) { (void) env; (void) c; loaded[0] = loaded[1] = loaded[2] = 1; }

/* ---------------- HIDChannel: UT2 commands ---------------- */

static void all_read(JNIEnv *env) {
    loaded[0] = loaded[1] = loaded[2] = 1;
    set_mode_from_platform();
    dispatch(env, "readCustomConfigDone");
}
static void head_read(JNIEnv *env) { set_mode_from_platform(); dispatch(env, "readheadCustomConfigDone"); }
static void curslot_read(JNIEnv *env) {
    if (read_slot >= 0 && read_slot < 3) loaded[read_slot] = 1;
    dispatch(env, "readCurslotConfigDone");
}

/* the whole configuration: head and the three slots */
JNIEXPORT void HID(readCustomConfigUT2)(JNIEnv *env, jclass c) {
    (void) c;
    static const blk_t all[4] = {{F_BT2, HEAD}, {F_BT2, 0}, {F_BT2, 1}, {F_BT2, 2}};
    rec_clear(F_BT2, LIVE);
    loaded[0] = loaded[1] = loaded[2] = 0;
    read_blocks(env, all, 4, all_read);
}

JNIEXPORT void HID(readBT2headCustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    blk_t head = {F_BT2, HEAD};
    read_blocks(env, &head, 1, head_read);
}

JNIEXPORT void HID(readBT2CurslotConfig)(JNIEnv *env, jclass c) {
    (void) c;
    read_slot = rec_int(F_BT2, LIVE, HEAD, "Curslot", 0);
    blk_t b = {F_BT2, read_slot};
    read_blocks(env, &b, 1, curslot_read);
}

JNIEXPORT void HID(writeBT2CustomConfig)(JNIEnv *env, jclass c) {
    (void) c;
    write_all(env, F_BT2);
}

/* one slot's block after a change of one of its parts */
#define WRITE_SLOT(name) JNIEXPORT void HID(name)(JNIEnv *env, jclass c, jint slot) { (void) c; write_slot(env, F_BT2, slot); }
WRITE_SLOT(writeBT2Macro)
WRITE_SLOT(writeBT2Trigger)
WRITE_SLOT(writeBT2FileName)
WRITE_SLOT(writeBT2HotWheel)
WRITE_SLOT(writeBT2Single)
WRITE_SLOT(writeBT2DyNamic)
WRITE_SLOT(writeBT2Rumble)
WRITE_SLOT(writeBT2Special)
WRITE_SLOT(writeBT2SixAxis)
WRITE_SLOT(writeBT2JoyStick)

/* callers pass (slot, index of the remapped key): the slot's block carries the whole key map */
JNIEXPORT void HID(writeBT2MAPkEY)(JNIEnv *env, jclass c, jint slot, jint key) {
    (void) c; (void) key;
    write_slot(env, F_BT2, slot);
}

/* the pad's current slot */
JNIEXPORT void HID(writeBT2Slot)(JNIEnv *env, jclass c, jint slot) {
    (void) c;
    rec_set_int(F_BT2, LIVE, HEAD, "Curslot", slot);
    write_slot(env, F_BT2, HEAD);
}

/* macro data: (slot, macro number) */
JNIEXPORT void HID(ReadBT2MacroDataConfig)(JNIEnv *env, jclass c, jint slot, jint m) {
    (void) c;
    macro_read(env, F_BT2, slot, m);
}
JNIEXPORT void HID(EraseBT2MacroDataConfig)(JNIEnv *env, jclass c, jint slot, jint m) {
    (void) c;
    macro_erase(env, F_BT2, slot, m);
}
JNIEXPORT void HID(WriteBT2MacroDataConfig)(JNIEnv *env, jclass c, jint slot, jint m) {
    (void) c;
    macro_write(env, F_BT2, slot, m);
}

/* the macros written are applied; serves UT2 and Pro3, told apart by the connected PID */
JNIEXPORT void HID(WriteMacroSaveDataConfig)(JNIEnv *env, jclass c) {
    (void) c;
    commit(env, (cur_pid() == pidvid(env, "PRO3_PID") ? F_PRO3 : F_BT2) | 0x10);
}
