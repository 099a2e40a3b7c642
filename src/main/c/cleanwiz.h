/* Shared helpers of libtoolcleanwiz.so (the project's native library, built by the pom's "native" step). */
#ifndef CLEANWIZ_H
#define CLEANWIZ_H
#include <jni.h>

/* A growing list of rows ("a__b__c" strings). */
typedef struct { char **v; int n, cap; } rows_t;
void rows_add(rows_t *r, const char *fmt, ...);
void rows_free(rows_t *r);
/* Turns the rows into a Java String[] and frees them. */
jobjectArray rows_array(JNIEnv *env, rows_t *r);

/* One folder walk: mode 0 reports .apk files, files of at least minsize bytes (minsize > 0) and
 * empty folders; mode 1 reports every file and folder; mode 2 only .apk files of at least minsize;
 * mode 3 reports nothing (it only adds up the size). Each hit goes to the DirUtils callback when cb
 * is set, else into rows as "folder__name__size"; a folder's size is 0. */
typedef struct {
    JNIEnv *env; jobject cb; jmethodID mid;
    int mode; long long minsize, total, hits;
    rows_t rows;
} walk_t;
void walk_root(walk_t *w, const char *dir);
#endif
