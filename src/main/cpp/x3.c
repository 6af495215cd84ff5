/*
 * advancelib, the 3E and 3Xbox families (S_Ultimate3EAdvance, S_Ultimate3XboxAdvance and their
 * HIDChannel commands). Both keep three slots; the records live in records.c under F_3E / F_3XBOX:
 *   head (slot HEAD): "curslot", "profileBit" (3E), "rate" and "startstop" (3Xbox)
 *   slot 0..2:        "flag", "name" (32 bytes UTF-16BE), "MapKey", "DeadZone", "Special",
 *                     "Sensor" (Sensor_3E / SixAxis), "Light" (3E), "Vibration" (3Xbox)
 * A slot's records travel as block (family, slot), the head as block (family, 3); every write
 * command sends the block that holds what it writes, then COMMIT, whose ack fires
 * writeCustomConfigDone. The arrays of a record have the fixed lengths of the pad's structures:
 * a setter pads a shorter array with the pad's factory values (so a profile created with empty
 * curves gets the default curve) and cuts a longer one.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "advancelib.h"

#define NAME_LEN 32

/* ---------------- fixed-length arrays ---------------- */

typedef struct { int fam; const char *cls, *field; char t; int n; jlong d[4]; } fixed_t;
static const fixed_t fixed[] = {
    {0, "DeadZone_3E", "joyCurve1", 'B', 4, {8, 0, 37, 33}},
    {0, "DeadZone_3E", "joyCurve2", 'B', 4, {66, 66, 95, 100}},
    {0, "DeadZone_3E", "joyCurve3", 'B', 4, {8, 0, 37, 33}},
    {0, "DeadZone_3E", "joyCurve4", 'B', 4, {66, 66, 95, 100}},
    {0, "DeadZone_3E", "joyFilterLev", 'B', 2, {2, 2}},
    {0, "DeadZone_3E", "triggerUp", 'J', 2, {5, 5}},
    {0, "DeadZone_3E", "triggerDown", 'J', 2, {255, 255}},
    {F_3E, "Light_3E", "hotwheel", 'J', 2, {0}},
    {F_3E, "Light_3E", "follow", 'J', 2, {0}},
    {F_3E, "Light_3E", "single", 'J', 24, {0}},
    {F_3E, "MapKeyT", "key", 'J', 20, {0}},
    {F_3XBOX, "MapKeyT", "key", 'J', 22, {0}},
    {F_3XBOX, "RumbleRecord", "zoomOut", 'F', 4, {5, 5, 5, 5}},
};
#define NFIXED ((int) (sizeof(fixed) / sizeof(fixed[0])))

__attribute__((constructor)) static void x3_lengths(void) {
    char key[96];
    for (int i = 0; i < NFIXED; i++) {
        snprintf(key, sizeof(key), "%s.%s", fixed[i].cls, fixed[i].field);
        if (fixed[i].fam != F_3XBOX) rec_default_len(F_3E, key, fixed[i].n);
        if (fixed[i].fam != F_3E) rec_default_len(F_3XBOX, key, fixed[i].n);
    }
}

/* gives each fixed array field of obj (class cls, simple name) its family's length */
static void fix_arrays(JNIEnv *env, int fam, jobject obj, const char *cls) {
    char full[128];
    snprintf(full, sizeof(full), "mode/structure/%s", cls);
    jclass c = app_class(env, full);
    for (int i = 0; i < NFIXED; i++) {
        const fixed_t *f = &fixed[i];
        if ((f->fam && f->fam != fam) || strcmp(f->cls, cls)) continue;
        char sig[3] = {'[', f->t, 0};
        jfieldID id = (*env)->GetFieldID(env, c, f->field, sig);
        jarray given = (*env)->GetObjectField(env, obj, id);
        int have = given ? (*env)->GetArrayLength(env, given) : 0;
        if (have > f->n) have = f->n;
        jarray a;
        if (f->t == 'B') {
            jbyte v[24];
            for (int k = 0; k < f->n; k++) v[k] = k < 4 ? (jbyte) f->d[k] : 0;
            if (have) (*env)->GetByteArrayRegion(env, given, 0, have, v);
            a = (*env)->NewByteArray(env, f->n);
            (*env)->SetByteArrayRegion(env, a, 0, f->n, v);
        } else if (f->t == 'J') {
            jlong v[24];
            for (int k = 0; k < f->n; k++) v[k] = k < 4 ? f->d[k] : 0;
            if (have) (*env)->GetLongArrayRegion(env, given, 0, have, v);
            a = (*env)->NewLongArray(env, f->n);
            (*env)->SetLongArrayRegion(env, a, 0, f->n, v);
        } else {
            jfloat v[24];
            for (int k = 0; k < f->n; k++) v[k] = k < 4 ? (jfloat) f->d[k] : 0;
            if (have) (*env)->GetFloatArrayRegion(env, given, 0, have, v);
            a = (*env)->NewFloatArray(env, f->n);
            (*env)->SetFloatArrayRegion(env, a, 0, f->n, v);
        }
        (*env)->SetObjectField(env, obj, id, a);
        (*env)->DeleteLocalRef(env, a);
        if (given) (*env)->DeleteLocalRef(env, given);
    }
}

/* ---------------- records ---------------- */

static jobject get_rec(JNIEnv *env, int fam, int slot, const char *rec, const char *cls) {
    char full[128];
    snprintf(full, sizeof(full), "mode/structure/%s", cls);
    return rec_obj(env, fam, LIVE, slot, rec, full);
}

static void set_rec(JNIEnv *env, int fam, int slot, const char *rec, const char *cls, jobject o) {
    if (!o) return;
    fix_arrays(env, fam, o, cls);
    if (!strcmp(cls, "MapKeyRecord")) {
        jfieldID id = (*env)->GetFieldID(env, app_class(env, "mode/structure/MapKeyRecord"), "mode",
                "L" PKG "mode/structure/MapKeyT;");
        jobject mode = (*env)->GetObjectField(env, o, id);
        if (mode) fix_arrays(env, fam, mode, "MapKeyT");
    }
    rec_set_obj(env, fam, LIVE, slot, rec, o);
}

static jbyteArray get_name(JNIEnv *env, int fam, int slot) {
    return rec_bytes(env, fam, LIVE, slot, "name", NAME_LEN);
}

static void set_name(JNIEnv *env, int fam, int slot, jbyteArray name) {
    if (!name) return;
    uint8_t b[NAME_LEN] = {0};
    jsize n = (*env)->GetArrayLength(env, name);
    (*env)->GetByteArrayRegion(env, name, 0, n < NAME_LEN ? n : NAME_LEN, (jbyte *) b);
    rec_put(fam, LIVE, slot, "name", b, NAME_LEN);
}

/* what the last read brought: loaded[fam - F_3E][slot], and the current slot it named */
static int loaded[2][3], read_cur[2];

static void set_loaded(int fam, int v) {
    for (int s = 0; s < 3; s++) loaded[fam - F_3E][s] = v;
}

static jint crc_of(int fam) {
    uint8_t *d;
    int n = rec_pack(fam, LIVE, -1, &d);
    uint32_t crc = crc32_of(d, n, 0);
    free(d);
    return (jint) crc;
}

/* ---------------- reads and writes ---------------- */

static void read_family(JNIEnv *env, int fam, done_fn done) {
    blk_t b[4] = {{fam, HEAD}, {fam, 0}, {fam, 1}, {fam, 2}};
    rec_clear(fam, LIVE);          /* the pad's blocks replace whatever an earlier pad left */
    set_loaded(fam, 0);
    read_blocks(env, b, 4, done);
}

static void read_done(JNIEnv *env, int fam) {
    set_loaded(fam, 1);
    read_cur[fam - F_3E] = (int) rec_int(fam, LIVE, HEAD, "curslot", 0);
    dispatch(env, "read3ECustomConfigDone");
}
static void read_done_3e(JNIEnv *env) { read_done(env, F_3E); }
static void read_done_3xbox(JNIEnv *env) { read_done(env, F_3XBOX); }

static void calibrate(JNIEnv *env, int op, int what) {
    timer_start(env, op, what, 3000);
    send_frame(env, op, what, 0, 0, NULL, 0);
}

/* ---------------- S_Ultimate3EAdvance / S_Ultimate3XboxAdvance ---------------- */

#define E(n) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1Ultimate3EAdvance_##n
#define X(n) JNICALL Java_com_torlarel_advanceandroidv2_mode_structure_S_1Ultimate3XboxAdvance_##n

JNIEXPORT jlong JNICALL Java_com_torlarel_advanceandroidv2_utils_HIDChannel_getVersion(JNIEnv *env, jclass c);

/* the natives both classes have, for family F of class macro C */
#define COMMON(C, F)                                                                                    \
JNIEXPORT void C(copyConfig)(JNIEnv *e, jclass c, jint a, jint b) { (void) e; (void) c; rec_copy(F, LIVE, a, LIVE, b); } \
JNIEXPORT void C(emptySLOT)(JNIEnv *e, jclass c) { (void) e; (void) c; rec_clear(F, LIVE); set_loaded(F, 0); }      \
JNIEXPORT jint C(get_1Read_1cur_1Slot)(JNIEnv *e, jclass c) { (void) e; (void) c; return read_cur[F - F_3E]; }       \
JNIEXPORT void C(deleteCurslot)(JNIEnv *e, jclass c, jint s) { (void) e; (void) c; rec_set_int(F, LIVE, s, "flag", 0); } \
JNIEXPORT void C(setCurslot)(JNIEnv *e, jclass c, jint s) { (void) e; (void) c; rec_set_int(F, LIVE, HEAD, "curslot", s); } \
JNIEXPORT jint C(getCurslot)(JNIEnv *e, jclass c) { (void) e; (void) c; return (jint) rec_int(F, LIVE, HEAD, "curslot", 0); } \
JNIEXPORT jboolean C(getisLoad_1SLOT_11_1Done)(JNIEnv *e, jclass c) { (void) e; (void) c; return loaded[F - F_3E][0]; } \
JNIEXPORT jboolean C(getisLoad_1SLOT_12_1Done)(JNIEnv *e, jclass c) { (void) e; (void) c; return loaded[F - F_3E][1]; } \
JNIEXPORT jboolean C(getisLoad_1SLOT_13_1Done)(JNIEnv *e, jclass c) { (void) e; (void) c; return loaded[F - F_3E][2]; } \
JNIEXPORT jlong C(getVersion)(JNIEnv *e, jclass c) { return Java_com_torlarel_advanceandroidv2_utils_HIDChannel_getVersion(e, c); } \
JNIEXPORT jbyteArray C(getName)(JNIEnv *e, jclass c, jint s) { (void) c; return get_name(e, F, s); }               \
JNIEXPORT void C(setFileName)(JNIEnv *e, jclass c, jint s, jbyteArray n) { (void) c; set_name(e, F, s, n); }          \
JNIEXPORT jlong C(getFlag)(JNIEnv *e, jclass c, jint s) { (void) e; (void) c; return rec_int(F, LIVE, s, "flag", 0); } \
JNIEXPORT void C(setFlag)(JNIEnv *e, jclass c, jint s, jlong v) { (void) e; (void) c; rec_set_int(F, LIVE, s, "flag", v); } \
JNIEXPORT void C(setSLOTOK)(JNIEnv *e, jclass c) { (void) e; (void) c; set_loaded(F, 1); }

/* a record getter/setter pair */
#define ACCESS(C, F, get, set, rec, cls)                                                                \
JNIEXPORT jobject C(get)(JNIEnv *e, jclass c, jint s) { (void) c; return get_rec(e, F, s, rec, cls); }            \
JNIEXPORT void C(set)(JNIEnv *e, jclass c, jint s, jobject o) { (void) c; set_rec(e, F, s, rec, cls, o); }

COMMON(E, F_3E)
ACCESS(E, F_3E, getMapKey, setMapKey, "MapKey", "MapKeyRecord")
ACCESS(E, F_3E, getDeadZone, setDeadZone, "DeadZone", "DeadZone_3E")
ACCESS(E, F_3E, getLight_13E, setLight_13E, "Light", "Light_3E")
ACCESS(E, F_3E, getSensor, setSensor, "Sensor", "Sensor_3E")
ACCESS(E, F_3E, getSpecialRecord, setSpecialRecord, "Special", "JoyTriggerSpecialRecord")

COMMON(X, F_3XBOX)
ACCESS(X, F_3XBOX, getMapKey, setMapKey, "MapKey", "MapKeyRecord")
ACCESS(X, F_3XBOX, getDeadZone, setDeadZone, "DeadZone", "DeadZone_3E")
ACCESS(X, F_3XBOX, getSensor, setSensor, "Sensor", "SixAxis")
ACCESS(X, F_3XBOX, getSpecialRecord, setSpecialRecord, "Special", "JoyTriggerSpecialRecord")
ACCESS(X, F_3XBOX, getVibration, setVibration, "Vibration", "RumbleRecord")

JNIEXPORT jint E(getCRC)(JNIEnv *e, jclass c) { (void) e; (void) c; return crc_of(F_3E); }
JNIEXPORT void E(setProfileBit)(JNIEnv *e, jclass c, jint v) { (void) e; (void) c; rec_set_int(F_3E, LIVE, HEAD, "profileBit", v); }
JNIEXPORT jlong E(getprofileBit)(JNIEnv *e, jclass c) { (void) e; (void) c; return rec_int(F_3E, LIVE, HEAD, "profileBit", 0); }
JNIEXPORT jboolean E(isLoad3E_1ALL_1SLOT)(JNIEnv *e, jclass c) {
    (void) e; (void) c;
    return loaded[0][0] && loaded[0][1] && loaded[0][2];
}

JNIEXPORT jlong X(getrate)(JNIEnv *e, jclass c) { (void) e; (void) c; return rec_int(F_3XBOX, LIVE, HEAD, "rate", 0); }
JNIEXPORT void X(setrate)(JNIEnv *e, jclass c, jint v) { (void) e; (void) c; rec_set_int(F_3XBOX, LIVE, HEAD, "rate", v); }
JNIEXPORT jlong X(getstartstop)(JNIEnv *e, jclass c) { (void) e; (void) c; return rec_int(F_3XBOX, LIVE, HEAD, "startstop", 0); }
JNIEXPORT void X(setdownup)(JNIEnv *e, jclass c, jint v) { (void) e; (void) c; rec_set_int(F_3XBOX, LIVE, HEAD, "startstop", v); }
JNIEXPORT jboolean X(isLoad3Xbox_1ALL_1SLOT)(JNIEnv *e, jclass c) {
    (void) e; (void) c;
    return loaded[1][0] && loaded[1][1] && loaded[1][2];
}

/* ---------------- HIDChannel commands of the two families ---------------- */

/* a command that writes block (family, the slot it is given) */
#define SLOTW(n, F) JNIEXPORT void HID(n)(JNIEnv *e, jclass c, jint s) { (void) c; write_slot(e, F, s); }
/* a command that writes the head block (its value is already in the head records) */
#define HEADW(n, F) JNIEXPORT void HID(n)(JNIEnv *e, jclass c, jint v) { (void) c; (void) v; write_slot(e, F, HEAD); }

JNIEXPORT void HID(readCustomConfig3E)(JNIEnv *e, jclass c) { (void) c; read_family(e, F_3E, read_done_3e); }
JNIEXPORT void HID(readCustomConfig3Xbox)(JNIEnv *e, jclass c) { (void) c; read_family(e, F_3XBOX, read_done_3xbox); }

JNIEXPORT void HID(write3ECustomConfig)(JNIEnv *e, jclass c) { (void) c; write_all(e, F_3E); }
SLOTW(write3ELight, F_3E)
SLOTW(write3ESpecial, F_3E)
SLOTW(write3EDeadZone, F_3E)
SLOTW(write3ESensor, F_3E)
SLOTW(write3EFileName, F_3E)
HEADW(write3EXinput, F_3E)
HEADW(write3EDownUp, F_3E)
/* callers pass (slot, key index): the slot's block carries the whole key map */
JNIEXPORT void HID(write3EMAPkEY)(JNIEnv *e, jclass c, jint slot, jint key) { (void) c; (void) key; write_slot(e, F_3E, slot); }
JNIEXPORT void HID(write3ECalibrationStart)(JNIEnv *e, jclass c, jint w) { (void) c; calibrate(e, OP_CALSTART, w); }
JNIEXPORT void HID(write3ECalibrationEnd)(JNIEnv *e, jclass c, jint w) { (void) c; calibrate(e, OP_CALEND, w); }

JNIEXPORT void HID(write3XboxCustomConfig)(JNIEnv *e, jclass c) { (void) c; write_all(e, F_3XBOX); }
SLOTW(write3XboxSpecial, F_3XBOX)
SLOTW(write3XboxStick, F_3XBOX)
SLOTW(write3XboxTrigger, F_3XBOX)
SLOTW(write3XboxSensor, F_3XBOX)
SLOTW(write3XboxVibration, F_3XBOX)
SLOTW(write3XboxFileName, F_3XBOX)
HEADW(write3XboxXinput, F_3XBOX)
HEADW(write3XboxDownUp, F_3XBOX)
JNIEXPORT void HID(write3XboxMapKey)(JNIEnv *e, jclass c, jint slot, jint key) { (void) c; (void) key; write_slot(e, F_3XBOX, slot); }
JNIEXPORT void HID(write3XboxCalibrationStart)(JNIEnv *e, jclass c, jint w) { (void) c; calibrate(e, OP_CALSTART, w); }
JNIEXPORT void HID(write3XboxCalibrationEnd)(JNIEnv *e, jclass c, jint w) { (void) c; calibrate(e, OP_CALEND, w); }

/* live preview of a lighting effect (3E) */
JNIEXPORT void HID(writeCurrentColor)(JNIEnv *e, jclass c, jint effect) { (void) c; send_frame(e, OP_COLOR, effect, 0, 0, NULL, 0); }
