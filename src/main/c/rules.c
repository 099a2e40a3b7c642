/* util/C ka..kg natives: the cleaning-rule store. The rules are rules.txt, embedded at build time. */
#include "cleanwiz.h"
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

__asm__(".section .rodata\n.global cleanwiz_rules\n.hidden cleanwiz_rules\ncleanwiz_rules:\n"
        ".incbin \"rules.txt\"\n.byte 0\n.previous\n");
extern const char cleanwiz_rules[];

/* One line of rules.txt: type|packages|path|cn label|en label|extra fields ('|' becomes "__"). */
typedef struct { char type, *pkgs, *path, *label[2], *extra; } rule_t;

static rule_t *rules;
static int nrules;
static char sdroot[PATH_MAX];
static pthread_once_t once = PTHREAD_ONCE_INIT;

static char *field(char **s) {
    char *f = *s, *bar = strchr(f, '|');
    if (bar) { *bar = 0; *s = bar + 1; } else *s = f + strlen(f);
    return f;
}

static void load(void) {
    char *text = strdup(cleanwiz_rules), *line, *next;
    for (line = text; line && *line; line = next) {
        rule_t r;
        char *p, *o;
        if ((next = strchr(line, '\n')) != NULL) *next++ = 0;
        if (*line == '#' || *line == 0 || line[1] != '|') continue;
        r.type = line[0];
        line += 2;
        r.pkgs = field(&line); r.path = field(&line);
        r.label[0] = field(&line); r.label[1] = field(&line);
        r.extra = o = malloc(strlen(line) * 2 + 1);
        for (p = line; *p; p++) if (*p == '|') { *o++ = '_'; *o++ = '_'; } else *o++ = *p;
        *o = 0;
        rules = realloc(rules, (nrules + 1) * sizeof(rule_t));
        rules[nrules++] = r;
    }
}

/* The id of a package name: a positive 31-bit FNV-1a hash of its bytes. */
static jint hash(const char *s, size_t n) {
    unsigned h = 2166136261u;
    while (n--) h = (h ^ (unsigned char) *s++) * 16777619u;
    h &= 0x7fffffff;
    return h ? (jint) h : 1;
}

/* Whether one of the rule's '+'-joined packages has the given id. */
static int owns(const rule_t *r, jint id) {
    const char *p = r->pkgs, *plus;
    for (;; p = plus + 1) {
        plus = strchr(p, '+');
        if (hash(p, plus ? (size_t) (plus - p) : strlen(p)) == id) return 1;
        if (!plus) return 0;
    }
}

/* Whether the rule is owned by one of the ids in a comma-separated list such as "0,123,456". */
static int owned(const rule_t *r, const char *ids) {
    char *end;
    while (*ids) {
        long id = strtol(ids, &end, 10);
        if (end == ids) end++;
        else if (id > 0 && owns(r, (jint) id)) return 1;
        ids = end;
    }
    return 0;
}

static int lang(JNIEnv *env, jstring col) {
    const char *s = col ? (*env)->GetStringUTFChars(env, col, NULL) : NULL;
    int en = !(s && strcmp(s, "cn") == 0);
    if (s) (*env)->ReleaseStringUTFChars(env, col, s);
    return en;
}

/* Rows of the given type: "packages__label__path__extra" (P, F), "label__path__extra" (D) or
 * "id__path" (L); ids selects the rules owned by one of them, or with complement those owned by none. */
static void select_rows(JNIEnv *env, rows_t *out, char type, jstring jids, jstring col, int complement) {
    const char *ids = jids ? (*env)->GetStringUTFChars(env, jids, NULL) : NULL;
    int i, l = lang(env, col);
    pthread_once(&once, load);
    for (i = 0; i < nrules; i++) {
        rule_t *r = &rules[i];
        if (r->type != type || (ids && owned(r, ids) == complement)) continue;
        if (type == 'D') rows_add(out, "%s__%s__%s", r->label[l], r->path, r->extra);
        else if (type == 'L') rows_add(out, "%d__%s", (int) hash(r->pkgs, strlen(r->pkgs)), r->path);
        else rows_add(out, "%s__%s__%s__%s", r->pkgs, r->label[l], r->path, r->extra);
    }
    if (ids) (*env)->ReleaseStringUTFChars(env, jids, ids);
}

/* Writes the rows, one a line, to the file named by jfile (creating its folder); returns their count. */
static jint to_file(JNIEnv *env, char type, jstring jids, jstring col, jstring jfile, int complement) {
    rows_t rows = {0};
    int n, i;
    select_rows(env, &rows, type, jids, col, complement);
    if ((n = rows.n) > 0 && jfile) {
        const char *file = (*env)->GetStringUTFChars(env, jfile, NULL);
        char dir[PATH_MAX], *slash;
        FILE *f;
        snprintf(dir, sizeof dir, "%s", file);
        if ((slash = strrchr(dir, '/')) != NULL && slash != dir) { *slash = 0; mkdir(dir, 0700); }
        if ((f = fopen(file, "w")) != NULL) {
            for (i = 0; i < n; i++) fprintf(f, "%s\n", rows.v[i]);
            fclose(f);
        } else n = 0;
        (*env)->ReleaseStringUTFChars(env, jfile, file);
    }
    rows_free(&rows);
    return n;
}

/* ka(package, version, storage root, 0): keeps the storage root and returns the number of rules. */
JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_C_ka(JNIEnv *env, jobject self, jstring pkg, jstring ver,
        jstring root, jint unused) {
    if (root) {
        const char *s = (*env)->GetStringUTFChars(env, root, NULL);
        snprintf(sdroot, sizeof sdroot, "%s", s);
        (*env)->ReleaseStringUTFChars(env, root, s);
    }
    pthread_once(&once, load);
    return nrules;
}

/* kb(package names, 0): each name's id, or 0 when no rule names that package. */
JNIEXPORT jintArray JNICALL Java_com_ralralia_cleanzzzz_util_C_kb(JNIEnv *env, jobject self, jobjectArray names,
        jint unused) {
    jsize n = names ? (*env)->GetArrayLength(env, names) : 0, i;
    jintArray out = (*env)->NewIntArray(env, n);
    pthread_once(&once, load);
    for (i = 0; out && i < n; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, names, i);
        jint id = 0;
        int k;
        if (s) {
            const char *c = (*env)->GetStringUTFChars(env, s, NULL);
            id = hash(c, strlen(c));
            for (k = 0; k < nrules && !owns(&rules[k], id); k++) {}
            if (k == nrules) id = 0;
            (*env)->ReleaseStringUTFChars(env, s, c);
            (*env)->DeleteLocalRef(env, s);
        }
        (*env)->SetIntArrayRegion(env, out, i, 1, &id);
    }
    return out;
}

/* kc(ids, "cn"|"en", file, 0): the cache rules (P) of those packages, written to file. */
JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_C_kc(JNIEnv *env, jobject self, jstring ids, jstring col,
        jstring file, jint unused) {
    return to_file(env, 'P', ids, col, file, 0);
}

/* kd(ids, "cn"|"en", file, 0): the folder rules (F) of apps NOT among those packages, written to file. */
JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_C_kd(JNIEnv *env, jobject self, jstring ids, jstring col,
        jstring file, jint unused) {
    return to_file(env, 'F', ids, col, file, 1);
}

/* ke(ids, "cn"|"en", 0): the data-folder rules (L) of those packages. */
JNIEXPORT jobjectArray JNICALL Java_com_ralralia_cleanzzzz_util_C_ke(JNIEnv *env, jobject self, jstring ids,
        jstring col, jint unused) {
    rows_t rows = {0};
    select_rows(env, &rows, 'L', ids, col, 0);
    return rows_array(env, &rows);
}

/* kf(package or id, "cn"|"en", 0): "package__label__path__size" for the first folder rule (F) of the
 * package, size being the bytes now under <storage root>/path; NULL when no rule names it. */
JNIEXPORT jstring JNICALL Java_com_ralralia_cleanzzzz_util_C_kf(JNIEnv *env, jobject self, jstring jpkg, jstring col,
        jint unused) {
    const char *pkg;
    char *end, row[PATH_MAX * 2];
    jint id;
    int i, l = lang(env, col);
    jstring result = NULL;
    if (jpkg == NULL) return NULL;
    pthread_once(&once, load);
    pkg = (*env)->GetStringUTFChars(env, jpkg, NULL);
    id = (jint) strtol(pkg, &end, 10);
    if (*pkg == 0 || *end != 0) id = hash(pkg, strlen(pkg));
    for (i = 0; i < nrules && !(rules[i].type == 'F' && owns(&rules[i], id)); i++) {}
    if (i < nrules) {
        walk_t w = {0};
        w.mode = 3;
        snprintf(row, sizeof row, "%s/%s", sdroot, rules[i].path);
        walk_root(&w, row);
        snprintf(row, sizeof row, "%s__%s__%s__%d", pkg, rules[i].label[l], rules[i].path,
                (int) (w.total > INT_MAX ? INT_MAX : w.total));
        result = (*env)->NewStringUTF(env, row);
    }
    (*env)->ReleaseStringUTFChars(env, jpkg, pkg);
    return result;
}

/* kg(unused, "cn"|"en", 0): the junk-folder rules (D), which belong to no package. */
JNIEXPORT jobjectArray JNICALL Java_com_ralralia_cleanzzzz_util_C_kg(JNIEnv *env, jobject self, jstring unused1,
        jstring col, jint unused) {
    rows_t rows = {0};
    select_rows(env, &rows, 'D', NULL, col, 0);
    return rows_array(env, &rows);
}
