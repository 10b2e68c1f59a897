/*
 * Stand-in for the cocos2d-x engine library libcocos2dcpp.so: the renderer is not rebuilt. It lets
 * System.loadLibrary("cocos2dcpp") succeed and does the scene replace that NativeCallbackCenter
 * declares: it calls back onReplaceStart, checks that the scene folder exists and, if it does,
 * calls back onReplaceEnd(path).
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT void JNICALL Java_com_bp_coc_extra_NativeCallbackCenter_replaceScene(JNIEnv *env, jclass cls, jstring path)
{
    struct stat st;
    const char *dir;
    int found;

    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "onReplaceStart", "()V"));
    if (path == NULL) {
        return;
    }
    dir = (*env)->GetStringUTFChars(env, path, NULL);
    found = stat(dir, &st) == 0 && S_ISDIR(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, path, dir);
    if (found) {
        (*env)->CallStaticVoidMethod(env, cls,
                (*env)->GetStaticMethodID(env, cls, "onReplaceEnd", "(Ljava/lang/String;)V"), path);
    }
}
