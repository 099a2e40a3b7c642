/* util/C natives for the similar-photo job: a perceptual hash of an image and grouping by Hamming distance. */
#include "cleanwiz.h"
#include <math.h>
#include <stdlib.h>

static int cmp(const void *a, const void *b) {
    double x = *(const double *) a, y = *(const double *) b;
    return x < y ? -1 : x > y;
}

/* phashcodeex(ARGB pixels, width, height): shrinks the image to 32x32 grey, takes the 8x8 lowest
 * frequencies of its DCT and sets one bit per coefficient above their median (0 on bad input). */
JNIEXPORT jlong JNICALL Java_com_ralralia_cleanzzzz_util_C_phashcodeex(JNIEnv *env, jobject self, jintArray px,
        jint w, jint h) {
    double g[32][32], c[8][32], d[64], s[64];
    jint *p;
    jlong code = 0;
    int i, j, x, y, u, v;
    if (px == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, px) < (jlong) w * h) return 0;
    p = (*env)->GetIntArrayElements(env, px, NULL);
    for (i = 0; i < 32; i++)
        for (j = 0; j < 32; j++) {
            int y0 = i * h / 32, y1 = (i + 1) * h / 32, x0 = j * w / 32, x1 = (j + 1) * w / 32;
            double sum = 0;
            if (y1 <= y0) y1 = y0 + 1;
            if (x1 <= x0) x1 = x0 + 1;
            for (y = y0; y < y1; y++)
                for (x = x0; x < x1; x++) {
                    jint px1 = p[y * w + x];
                    sum += 0.299 * ((px1 >> 16) & 255) + 0.587 * ((px1 >> 8) & 255) + 0.114 * (px1 & 255);
                }
            g[i][j] = sum / ((y1 - y0) * (x1 - x0));
        }
    (*env)->ReleaseIntArrayElements(env, px, p, JNI_ABORT);
    for (u = 0; u < 8; u++)
        for (x = 0; x < 32; x++) c[u][x] = cos((2 * x + 1) * u * M_PI / 64);
    for (v = 0; v < 8; v++)
        for (u = 0; u < 8; u++) {
            double sum = 0;
            for (y = 0; y < 32; y++)
                for (x = 0; x < 32; x++) sum += g[y][x] * c[u][x] * c[v][y];
            d[v * 8 + u] = s[v * 8 + u] = sum;
        }
    qsort(s, 64, sizeof(double), cmp);
    for (i = 0; i < 64; i++)
        if (d[i] > (s[31] + s[32]) / 2) code |= (jlong) 1 << i;
    return code;
}

/* hamming(hashes, groups, threshold): gives every hash within threshold bits of an earlier ungrouped
 * one that one's group number (1, 2, ...), leaves the others 0, and returns the last group number.
 * A hash of 0 (not computed) is never grouped. */
JNIEXPORT jint JNICALL Java_com_ralralia_cleanzzzz_util_C_hamming(JNIEnv *env, jobject self, jlongArray ja,
        jintArray jg, jint threshold) {
    jsize n, i, j;
    jlong *a;
    jint *g, groups = 0;
    if (ja == NULL || jg == NULL) return 0;
    n = (*env)->GetArrayLength(env, ja);
    if ((*env)->GetArrayLength(env, jg) < n) n = (*env)->GetArrayLength(env, jg);
    a = (*env)->GetLongArrayElements(env, ja, NULL);
    g = (*env)->GetIntArrayElements(env, jg, NULL);
    for (i = 0; i < n; i++) g[i] = 0;
    for (i = 0; i < n; i++) {
        if (g[i] || !a[i]) continue;
        for (j = i + 1; j < n; j++)
            if (!g[j] && a[j] && __builtin_popcountll((unsigned long long) (a[i] ^ a[j])) <= threshold) {
                if (!g[i]) g[i] = ++groups;
                g[j] = g[i];
            }
    }
    (*env)->ReleaseLongArrayElements(env, ja, a, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, jg, g, 0);
    return groups;
}
