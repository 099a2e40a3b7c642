/* util/DirUtils natives: a recursive folder walk that reports .apk files, big files and empty folders. */
#include "cleanwiz.h"
#include <dirent.h>
#include <limits.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define MAX_DEPTH 16 /* folders deeper than this below the root are not entered */

static volatile int stopped;

void rows_add(rows_t *r, const char *fmt, ...) {
    va_list ap; char *s; int n;
    va_start(ap, fmt); n = vsnprintf(NULL, 0, fmt, ap); va_end(ap);
    s = malloc(n + 1);
    va_start(ap, fmt); vsnprintf(s, n + 1, fmt, ap); va_end(ap);
    if (r->n == r->cap) r->v = realloc(r->v, (r->cap = r->cap * 2 + 16) * sizeof(char *));
    r->v[r->n++] = s;
}

void rows_free(rows_t *r) {
    while (r->n > 0) free(r->v[--r->n]);
    free(r->v); r->v = NULL; r->cap = 0;
}

jobjectArray rows_array(JNIEnv *env, rows_t *r) {
    jobjectArray a = (*env)->NewObjectArray(env, r->n, (*env)->FindClass(env, "java/lang/String"), NULL);
    int i;
    for (i = 0; a && i < r->n; i++) {
        jstring s = (*env)->NewStringUTF(env, r->v[i]);
        (*env)->SetObjectArrayElement(env, a, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    rows_free(r);
    return a;
}

static int is_apk(const char *name) {
    size_t l = strlen(name);
    return l > 4 && strcasecmp(name + l - 4, ".apk") == 0;
}

static void hit(walk_t *w, const char *dir, const char *name, long long size) {
    int sz = (int) (size > INT_MAX ? INT_MAX : size);
    w->hits++;
    if (w->cb) {
        JNIEnv *env = w->env;
        jstring p = (*env)->NewStringUTF(env, dir), n = (*env)->NewStringUTF(env, name);
        (*env)->CallIntMethod(env, w->cb, w->mid, p, n, (jint) sz);
        if ((*env)->ExceptionCheck(env)) stopped = 1; /* no JNI call may follow a pending exception */
        (*env)->DeleteLocalRef(env, p);
        (*env)->DeleteLocalRef(env, n);
    } else {
        rows_add(&w->rows, "%s__%s__%d", dir, name, sz);
    }
}

/* Walks dir (symbolic links are not followed) and returns how many entries it holds. */
static int walk(walk_t *w, const char *dir, int depth) {
    DIR *d = opendir(dir);
    struct dirent *e;
    int count = 0;
    if (!d) return 0;
    while (!stopped && (e = readdir(d)) != NULL) {
        char path[PATH_MAX];
        struct stat st;
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        count++;
        if (snprintf(path, sizeof path, "%s/%s", dir, e->d_name) >= (int) sizeof path || lstat(path, &st)) continue;
        if (S_ISDIR(st.st_mode)) {
            int n = depth < MAX_DEPTH ? walk(w, path, depth + 1) : 1;
            if (w->mode == 1 || (w->mode == 0 && n == 0)) hit(w, dir, e->d_name, 0);
        } else if (S_ISREG(st.st_mode)) {
            w->total += st.st_size;
            if (w->mode == 1 || (w->mode == 0 && (is_apk(e->d_name) || (w->minsize > 0 && st.st_size >= w->minsize)))
                    || (w->mode == 2 && is_apk(e->d_name) && st.st_size >= w->minsize))
                hit(w, dir, e->d_name, st.st_size);
        }
    }
    closedir(d);
    return count;
}

void walk_root(walk_t *w, const char *dir) {
    char root[PATH_MAX];
    size_t l;
    snprintf(root, sizeof root, "%s", dir);
    for (l = strlen(root); l > 1 && root[l - 1] == '/'; l--) root[l - 1] = 0;
    stopped = 0;
    walk(w, root, 0);
}

/* Walks dir, calling back callback_scanresult(folder, name, size) on a DirUtils without listener
 * (which posts each hit as a CacheFileEvent); size is 0 for a folder. Returns the number of hits. */
static jint scan(JNIEnv *env, jclass cls, jstring jdir, int mode, jint minsize) {
    walk_t w = {0};
    const char *dir;
    if (jdir == NULL) return 0;
    w.env = env; w.mode = mode; w.minsize = minsize;
    w.cb = (*env)->AllocObject(env, cls);
    w.mid = (*env)->GetMethodID(env, cls, "callback_scanresult", "(Ljava/lang/String;Ljava/lang/String;I)I");
    if (w.cb == NULL || w.mid == NULL) return 0;
    dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    walk_root(&w, dir);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return (jint) w.hits;
}

JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_DirUtils_scanres(JNIEnv *env, jclass cls, jstring dir,
        jint detail, jint minsize) {
    return scan(env, cls, dir, detail ? 1 : 0, minsize);
}

JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_DirUtils_scanapk(JNIEnv *env, jclass cls, jstring dir,
        jint minsize) {
    return scan(env, cls, dir, 2, minsize);
}

/* Same walk as scanres, returning the hits as "folder__name__size" rows instead of calling back. */
JNIEXPORT jobjectArray JNICALL Java_com_ralralia_cleanzzzz_util_DirUtils_scanresex(JNIEnv *env, jclass cls,
        jstring jdir, jint detail, jint minsize) {
    walk_t w = {0};
    const char *dir;
    if (jdir == NULL) return NULL;
    w.mode = detail ? 1 : 0; w.minsize = minsize;
    dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    walk_root(&w, dir);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return rows_array(env, &w.rows);
}

JNIEXPORT void JNICALL Java_com_ralralia_cleanzzzz_util_DirUtils_stopscan(JNIEnv *env, jclass cls) {
    stopped = 1;
}
