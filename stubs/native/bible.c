/*
 * Stand-in for the app's native library libBible. The real library holds the app's hidden strings
 * (the default verse and the database passphrase); this one returns an empty string from each
 * function, so no text stands in for them. With the empty passphrase the database is plain SQLite.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_fenrelix_Bible_BibleApp_bibleDefaultVerse(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_fenrelix_Bible_BibleApp_00024Companion_databasePassword(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_fenrelix_Bible_BibleApp_00024Companion_databaseKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
