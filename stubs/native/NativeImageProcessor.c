/*
 * Replacement for the outside photo-filter library's native half (not served): the per-pixel work
 * of com.zomato.photofilters.imageprocessors.NativeImageProcessor on ARGB pixels, alpha kept.
 */
#include <jni.h>

static jint clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (jint) (v + 0.5f);
}

static jint argb(jint pixel, float r, float g, float b) {
    return (pixel & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_applyCurves(
        JNIEnv *env, jclass cls, jintArray pixels, jintArray red, jintArray green, jintArray blue) {
    jint r[256], g[256], b[256];
    (*env)->GetIntArrayRegion(env, red, 0, 256, r);
    (*env)->GetIntArrayRegion(env, green, 0, 256, g);
    (*env)->GetIntArrayRegion(env, blue, 0, 256, b);
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        p[i] = argb(p[i], r[p[i] >> 16 & 255], g[p[i] >> 8 & 255], b[p[i] & 255]);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturate(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat level) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        float r = p[i] >> 16 & 255, g = p[i] >> 8 & 255, b = p[i] & 255;
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        p[i] = argb(p[i], grey + (r - grey) * level, grey + (g - grey) * level, grey + (b - grey) * level);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_vignette(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint alpha) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    float cx = width / 2.0f, cy = height / 2.0f, corner = cx * cx + cy * cy;
    for (jint y = 0; y < height; y++) {
        for (jint x = 0; x < width; x++) {
            float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
            float keep = 1 - alpha / 255.0f * (dx * dx + dy * dy) / corner;
            jint *q = &p[y * width + x];
            *q = argb(*q, (*q >> 16 & 255) * keep, (*q >> 8 & 255) * keep, (*q & 255) * keep);
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
