/*
 * Stand-in for the app's libnative-lib.so, whose LoginActivity.getAPIKey hands out a hidden key.
 * The key is not part of the project and none is written here: getAPIKey returns null.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_tr_gov_dalrolix_sehirhastaneleri_activities_LoginActivity_getAPIKey(JNIEnv *env,
        jobject self) {
    return NULL;
}
