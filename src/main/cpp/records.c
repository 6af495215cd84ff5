/*
 * advancelib records: the configuration the library keeps for each family, as named records per copy
 * (live, _temp) and slot. A record holds the bytes of one Java object (JoyRecord, MapKeyRecord, ...),
 * or a plain integer. Objects are converted field by field in declaration order:
 *   byte/boolean 1 byte, short/char 2, int/float 4, long/double 8 (little-endian);
 *   array: u16 count, then its elements; object: u8 present (0/1), then its fields; String: u16 + UTF-8.
 * Getters build a fresh object each time, so callers read, change and set records back.
 */
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include "advancelib.h"

typedef struct {
    int fam, copy, slot;
    char name[32];
    uint8_t *data;
    int len;
} rec_t;

static rec_t *recs;
static int nrecs, caprecs;
static pthread_mutex_t lock;

/* recursive: a Java callback may come back into the library on the same thread */
__attribute__((constructor)) static void init_records_lock(void) {
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &attr);
}

static rec_t *find(int fam, int copy, int slot, const char *name) {
    for (int i = 0; i < nrecs; i++)
        if (recs[i].fam == fam && recs[i].copy == copy && recs[i].slot == slot && !strcmp(recs[i].name, name))
            return &recs[i];
    return NULL;
}

int rec_get(int fam, int copy, int slot, const char *name, const uint8_t **data) {
    pthread_mutex_lock(&lock);
    rec_t *r = find(fam, copy, slot, name);
    int len = r ? r->len : -1;
    if (data) *data = r ? r->data : NULL;
    pthread_mutex_unlock(&lock);
    return len;
}

void rec_put(int fam, int copy, int slot, const char *name, const uint8_t *data, int len) {
    pthread_mutex_lock(&lock);
    rec_t *r = find(fam, copy, slot, name);
    if (!r) {
        if (nrecs == caprecs) {
            caprecs = caprecs ? caprecs * 2 : 64;
            recs = realloc(recs, caprecs * sizeof(rec_t));
        }
        r = &recs[nrecs++];
        memset(r, 0, sizeof(*r));
        r->fam = fam; r->copy = copy; r->slot = slot;
        strncpy(r->name, name, sizeof(r->name) - 1);
    }
    uint8_t *copy_of = malloc(len > 0 ? len : 1);
    if (len > 0) memcpy(copy_of, data, len);
    free(r->data);
    r->data = copy_of;
    r->len = len;
    pthread_mutex_unlock(&lock);
}

void rec_clear(int fam, int copy) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < nrecs;) {
        if (recs[i].fam == fam && recs[i].copy == copy) {
            free(recs[i].data);
            recs[i] = recs[--nrecs];
        } else i++;
    }
    pthread_mutex_unlock(&lock);
}

void rec_copy(int fam, int from_copy, int from_slot, int to_copy, int to_slot) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < nrecs; i++) {
        if (recs[i].fam != fam || recs[i].copy != from_copy || recs[i].slot != from_slot) continue;
        rec_t r = recs[i];   /* rec_put may move the table */
        uint8_t *d = malloc(r.len > 0 ? r.len : 1);
        memcpy(d, r.data, r.len);
        rec_put(fam, to_copy, to_slot, r.name, d, r.len);
        free(d);
    }
    pthread_mutex_unlock(&lock);
}

int64_t rec_int(int fam, int copy, int slot, const char *name, int64_t dflt) {
    const uint8_t *d;
    int64_t v = 0;
    pthread_mutex_lock(&lock);
    int n = rec_get(fam, copy, slot, name, &d);
    if (n == 8) memcpy(&v, d, 8); else v = dflt;
    pthread_mutex_unlock(&lock);
    return v;
}

void rec_set_int(int fam, int copy, int slot, const char *name, int64_t v) {
    rec_put(fam, copy, slot, name, (const uint8_t *) &v, 8);
}

/* ---- blocks: [u8 slot][u8 name length][name][u16 length][data] per record ---- */

int rec_pack(int fam, int copy, int slot, uint8_t **out) {
    pthread_mutex_lock(&lock);
    int size = 0;
    for (int i = 0; i < nrecs; i++)
        if (recs[i].fam == fam && recs[i].copy == copy && (slot < 0 || recs[i].slot == slot))
            size += 4 + strlen(recs[i].name) + recs[i].len;
    uint8_t *p = *out = malloc(size ? size : 1);
    for (int i = 0; i < nrecs; i++) {
        rec_t *r = &recs[i];
        if (r->fam != fam || r->copy != copy || (slot >= 0 && r->slot != slot)) continue;
        int nl = strlen(r->name);
        *p++ = r->slot; *p++ = nl;
        memcpy(p, r->name, nl); p += nl;
        *p++ = r->len & 0xFF; *p++ = r->len >> 8;
        memcpy(p, r->data, r->len); p += r->len;
    }
    pthread_mutex_unlock(&lock);
    return size;
}

void rec_unpack(int fam, int copy, int slot, const uint8_t *d, int n) {
    const uint8_t *end = d + n;
    while (end - d >= 4) {
        int s = d[0], nl = d[1];
        char name[32] = {0};
        if (end - d < 4 + nl || nl >= (int) sizeof(name)) return;
        memcpy(name, d + 2, nl);
        int len = d[2 + nl] | (d[3 + nl] << 8);
        d += 4 + nl;
        if (end - d < len) return;
        rec_put(fam, copy, slot < 0 ? s : slot, name, d, len);
        d += len;
    }
}

uint32_t crc32_of(const uint8_t *d, int n, uint32_t crc) {
    crc = ~crc;
    for (int i = 0; i < n; i++) {
        crc ^= d[i];
        for (int k = 0; k < 8; k++) crc = (crc >> 1) ^ (0xEDB88320u & -(crc & 1));
    }
    return ~crc;
}

/* ---- Java objects <-> bytes ---- */

typedef struct { int fam; char key[96]; int len; } dlen_t;
static dlen_t dlens[64];
static int ndlens;

void rec_default_len(int fam, const char *class_dot_field, int len) {
    for (int i = 0; i < ndlens; i++)
        if (dlens[i].fam == fam && !strcmp(dlens[i].key, class_dot_field)) { dlens[i].len = len; return; }
    if (ndlens < 64) {
        dlens[ndlens].fam = fam;
        strncpy(dlens[ndlens].key, class_dot_field, sizeof(dlens[0].key) - 1);
        dlens[ndlens++].len = len;
    }
}

static __thread int cur_fam;   /* the family whose record is being built */

static int default_len(const char *cls, const char *field) {
    const char *simple = strrchr(cls, '.');
    simple = simple ? simple + 1 : cls;
    char key[96];
    snprintf(key, sizeof(key), "%s.%s", simple, field);
    for (int i = 0; i < ndlens; i++)
        if (dlens[i].fam == cur_fam && !strcmp(dlens[i].key, key)) return dlens[i].len;
    return 0;
}

typedef struct { uint8_t *p; int len, cap; } buf_t;
static void put(buf_t *b, const void *v, int n) {
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2 + 64;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, v, n);
    b->len += n;
}
typedef struct { const uint8_t *p, *end; } in_t;
static void take(in_t *in, void *v, int n) {
    if (in->end - in->p >= n) { memcpy(v, in->p, n); in->p += n; }
    else { memset(v, 0, n); in->p = in->end; }
}

static char *class_name(JNIEnv *env, jclass c) {
    jclass cc = (*env)->FindClass(env, "java/lang/Class");
    jstring s = (*env)->CallObjectMethod(env, c, (*env)->GetMethodID(env, cc, "getName", "()Ljava/lang/String;"));
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

static int prim_size(char t) {
    switch (t) { case 'B': case 'Z': return 1; case 'S': case 'C': return 2; case 'I': case 'F': return 4; default: return 8; }
}

static char prim_code(const char *name) {
    static const char *names[] = {"byte", "boolean", "short", "char", "int", "float", "long", "double"};
    static const char codes[] = "BZSCIFJD";
    for (int i = 0; i < 8; i++) if (!strcmp(name, names[i])) return codes[i];
    return 0;
}

static void write_obj(JNIEnv *env, jobject obj, jclass cls, buf_t *b);
static jobject read_obj(JNIEnv *env, jclass cls, in_t *in, int fresh);

/* one value of type `type` (a Class) from/to a field, an array element or the stream */
static void write_value(JNIEnv *env, jobject v, jclass type, buf_t *b) {
    char *tn = class_name(env, type);
    if (tn[0] == '[') {
        jsize n = v ? (*env)->GetArrayLength(env, v) : 0;
        uint16_t n16 = n;
        put(b, &n16, 2);
        char t = tn[1];
        if (t != 'L' && t != '[') {
            int sz = prim_size(t);
            uint8_t *tmp = malloc(n * sz + 1);
            switch (t) {
                case 'B': case 'Z': (*env)->GetByteArrayRegion(env, v, 0, n, (jbyte *) tmp); break;
                case 'S': case 'C': (*env)->GetShortArrayRegion(env, v, 0, n, (jshort *) tmp); break;
                case 'I': (*env)->GetIntArrayRegion(env, v, 0, n, (jint *) tmp); break;
                case 'F': (*env)->GetFloatArrayRegion(env, v, 0, n, (jfloat *) tmp); break;
                case 'J': (*env)->GetLongArrayRegion(env, v, 0, n, (jlong *) tmp); break;
                case 'D': (*env)->GetDoubleArrayRegion(env, v, 0, n, (jdouble *) tmp); break;
            }
            put(b, tmp, n * sz);
            free(tmp);
        } else {
            jclass cc = (*env)->FindClass(env, "java/lang/Class");
            jclass comp = (*env)->CallObjectMethod(env, type,
                    (*env)->GetMethodID(env, cc, "getComponentType", "()Ljava/lang/Class;"));
            for (jsize i = 0; i < n; i++) {
                jobject e = (*env)->GetObjectArrayElement(env, v, i);
                write_value(env, e, comp, b);
                (*env)->DeleteLocalRef(env, e);
            }
        }
    } else if (!strcmp(tn, "java.lang.String")) {
        const char *u = v ? (*env)->GetStringUTFChars(env, v, NULL) : "";
        uint16_t n = strlen(u);
        put(b, &n, 2);
        put(b, u, n);
        if (v) (*env)->ReleaseStringUTFChars(env, v, u);
    } else {
        uint8_t present = v != NULL;
        put(b, &present, 1);
        if (v) write_obj(env, v, type, b);
    }
    free(tn);
}

static jobject read_value(JNIEnv *env, jclass type, in_t *in, int fresh, const char *owner, const char *field) {
    char *tn = class_name(env, type);
    jobject r = NULL;
    if (tn[0] == '[') {
        uint16_t n = 0;
        if (fresh) n = default_len(owner, field); else take(in, &n, 2);
        char t = tn[1];
        if (t != 'L' && t != '[') {
            int sz = prim_size(t);
            uint8_t *tmp = calloc(n * sz + 1, 1);
            if (!fresh) take(in, tmp, n * sz);
            switch (t) {
                case 'B': r = (*env)->NewByteArray(env, n); (*env)->SetByteArrayRegion(env, r, 0, n, (jbyte *) tmp); break;
                case 'Z': r = (*env)->NewBooleanArray(env, n); (*env)->SetBooleanArrayRegion(env, r, 0, n, (jboolean *) tmp); break;
                case 'S': r = (*env)->NewShortArray(env, n); (*env)->SetShortArrayRegion(env, r, 0, n, (jshort *) tmp); break;
                case 'C': r = (*env)->NewCharArray(env, n); (*env)->SetCharArrayRegion(env, r, 0, n, (jchar *) tmp); break;
                case 'I': r = (*env)->NewIntArray(env, n); (*env)->SetIntArrayRegion(env, r, 0, n, (jint *) tmp); break;
                case 'F': r = (*env)->NewFloatArray(env, n); (*env)->SetFloatArrayRegion(env, r, 0, n, (jfloat *) tmp); break;
                case 'J': r = (*env)->NewLongArray(env, n); (*env)->SetLongArrayRegion(env, r, 0, n, (jlong *) tmp); break;
                case 'D': r = (*env)->NewDoubleArray(env, n); (*env)->SetDoubleArrayRegion(env, r, 0, n, (jdouble *) tmp); break;
            }
            free(tmp);
        } else {
            jclass cc = (*env)->FindClass(env, "java/lang/Class");
            jclass comp = (*env)->CallObjectMethod(env, type,
                    (*env)->GetMethodID(env, cc, "getComponentType", "()Ljava/lang/Class;"));
            r = (*env)->NewObjectArray(env, n, comp, NULL);
            char *cn = class_name(env, comp);
            for (int i = 0; i < n; i++) {
                jobject e = read_value(env, comp, in, fresh, cn, "");
                (*env)->SetObjectArrayElement(env, r, i, e);
                (*env)->DeleteLocalRef(env, e);
            }
            free(cn);
        }
    } else if (!strcmp(tn, "java.lang.String")) {
        uint16_t n = 0;
        if (!fresh) take(in, &n, 2);
        char *s = calloc(n + 1, 1);
        if (!fresh) take(in, s, n);
        r = (*env)->NewStringUTF(env, s);
        free(s);
    } else {
        uint8_t present = 1;
        if (!fresh) take(in, &present, 1);
        if (present) r = read_obj(env, type, in, fresh);
    }
    free(tn);
    return r;
}

/* calls fn for each instance field of cls: (reflected Field, its type, its name) */
typedef void (*field_fn)(JNIEnv *env, jobject field, jclass type, const char *name, void *ctx);
static void each_field(JNIEnv *env, jclass cls, field_fn fn, void *ctx) {
    jclass cc = (*env)->FindClass(env, "java/lang/Class");
    jclass fc = (*env)->FindClass(env, "java/lang/reflect/Field");
    jobjectArray fields = (*env)->CallObjectMethod(env, cls,
            (*env)->GetMethodID(env, cc, "getDeclaredFields", "()[Ljava/lang/reflect/Field;"));
    jmethodID getType = (*env)->GetMethodID(env, fc, "getType", "()Ljava/lang/Class;");
    jmethodID getName = (*env)->GetMethodID(env, fc, "getName", "()Ljava/lang/String;");
    jmethodID getMod = (*env)->GetMethodID(env, fc, "getModifiers", "()I");
    jsize n = (*env)->GetArrayLength(env, fields);
    for (jsize i = 0; i < n; i++) {
        jobject f = (*env)->GetObjectArrayElement(env, fields, i);
        if (((*env)->CallIntMethod(env, f, getMod) & 0x1088) == 0) {   /* not static, transient, synthetic */
            jclass type = (*env)->CallObjectMethod(env, f, getType);
            jstring jn = (*env)->CallObjectMethod(env, f, getName);
            const char *name = (*env)->GetStringUTFChars(env, jn, NULL);
            fn(env, f, type, name, ctx);
            (*env)->ReleaseStringUTFChars(env, jn, name);
            (*env)->DeleteLocalRef(env, type);
            (*env)->DeleteLocalRef(env, jn);
        }
        (*env)->DeleteLocalRef(env, f);
    }
    (*env)->DeleteLocalRef(env, fields);
}

typedef struct { jobject obj; buf_t *b; in_t *in; int fresh; char *owner; } io_ctx;

static void write_field(JNIEnv *env, jobject field, jclass type, const char *name, void *p) {
    io_ctx *c = p;
    jfieldID id = (*env)->FromReflectedField(env, field);
    char *tn = class_name(env, type);
    char t = prim_code(tn);
    union { jbyte b; jshort s; jint i; jfloat f; jlong j; jdouble d; jboolean z; jchar ch; } u;
    switch (t) {
        case 'B': u.b = (*env)->GetByteField(env, c->obj, id); break;
        case 'Z': u.z = (*env)->GetBooleanField(env, c->obj, id); break;
        case 'S': u.s = (*env)->GetShortField(env, c->obj, id); break;
        case 'C': u.ch = (*env)->GetCharField(env, c->obj, id); break;
        case 'I': u.i = (*env)->GetIntField(env, c->obj, id); break;
        case 'F': u.f = (*env)->GetFloatField(env, c->obj, id); break;
        case 'J': u.j = (*env)->GetLongField(env, c->obj, id); break;
        case 'D': u.d = (*env)->GetDoubleField(env, c->obj, id); break;
        default: {
            jobject v = (*env)->GetObjectField(env, c->obj, id);
            write_value(env, v, type, c->b);
            (*env)->DeleteLocalRef(env, v);
        }
    }
    if (t) put(c->b, &u, prim_size(t));
    free(tn);
}

static void read_field(JNIEnv *env, jobject field, jclass type, const char *name, void *p) {
    io_ctx *c = p;
    jfieldID id = (*env)->FromReflectedField(env, field);
    char *tn = class_name(env, type);
    char t = prim_code(tn);
    union { jbyte b; jshort s; jint i; jfloat f; jlong j; jdouble d; jboolean z; jchar ch; } u;
    memset(&u, 0, sizeof(u));
    if (t && !c->fresh) take(c->in, &u, prim_size(t));
    switch (t) {
        case 'B': (*env)->SetByteField(env, c->obj, id, u.b); break;
        case 'Z': (*env)->SetBooleanField(env, c->obj, id, u.z); break;
        case 'S': (*env)->SetShortField(env, c->obj, id, u.s); break;
        case 'C': (*env)->SetCharField(env, c->obj, id, u.ch); break;
        case 'I': (*env)->SetIntField(env, c->obj, id, u.i); break;
        case 'F': (*env)->SetFloatField(env, c->obj, id, u.f); break;
        case 'J': (*env)->SetLongField(env, c->obj, id, u.j); break;
        case 'D': (*env)->SetDoubleField(env, c->obj, id, u.d); break;
        default: {
            jobject v = read_value(env, type, c->in, c->fresh, c->owner, name);
            (*env)->SetObjectField(env, c->obj, id, v);
            (*env)->DeleteLocalRef(env, v);
        }
    }
    free(tn);
}

static void write_obj(JNIEnv *env, jobject obj, jclass cls, buf_t *b) {
    io_ctx c = {obj, b, NULL, 0, NULL};
    each_field(env, cls, write_field, &c);
}

/* a new object of cls filled from the stream, or with defaults when fresh (zeros, arrays of their
   registered length, objects inside made the same way) */
static jobject read_obj(JNIEnv *env, jclass cls, in_t *in, int fresh) {
    jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    io_ctx c = {obj, NULL, in, fresh, class_name(env, cls)};
    each_field(env, cls, read_field, &c);
    free(c.owner);
    return obj;
}

jobject rec_obj(JNIEnv *env, int fam, int copy, int slot, const char *name, const char *cls) {
    jclass c = app_class(env, cls);
    const uint8_t *d;
    uint8_t *mine = NULL;
    pthread_mutex_lock(&lock);
    int n = rec_get(fam, copy, slot, name, &d);
    if (n >= 0) { mine = malloc(n + 1); memcpy(mine, d, n); }
    pthread_mutex_unlock(&lock);
    in_t in = {mine, mine + (n > 0 ? n : 0)};
    cur_fam = fam;
    jobject o = read_obj(env, c, &in, n < 0);
    free(mine);
    return o;
}

void rec_set_obj(JNIEnv *env, int fam, int copy, int slot, const char *name, jobject obj) {
    if (!obj) return;
    buf_t b = {0};
    write_obj(env, obj, (*env)->GetObjectClass(env, obj), &b);
    rec_put(fam, copy, slot, name, b.p, b.len);
    free(b.p);
}

jbyteArray rec_bytes(JNIEnv *env, int fam, int copy, int slot, const char *name, int size) {
    const uint8_t *d;
    pthread_mutex_lock(&lock);
    int n = rec_get(fam, copy, slot, name, &d);
    int len = n > size ? n : size;
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (n > 0) (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) d);
    pthread_mutex_unlock(&lock);
    return a;
}

void rec_set_bytes(JNIEnv *env, int fam, int copy, int slot, const char *name, jbyteArray a) {
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    jbyte *e = (*env)->GetByteArrayElements(env, a, NULL);
    rec_put(fam, copy, slot, name, (const uint8_t *) e, n);
    (*env)->ReleaseByteArrayElements(env, a, e, JNI_ABORT);
}
