/*
 * Stand-in for libserver.so, the SDK's in-phone positioning engine (the native side of
 * es.zaltaren.sdk.v1.provider.inphone.NativeCore). The engine itself is not part of the project:
 * this library takes the model and the messages the Java side hands it and reports no position
 * yet, so NativeCore.receiveProtobufPose is never called.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_es_zaltaren_sdk_v1_provider_inphone_NativeCore_load(JNIEnv *env, jobject self,
        jstring modelFile, jobjectArray cartographies) {
}

JNIEXPORT void JNICALL
Java_es_zaltaren_sdk_v1_provider_inphone_NativeCore_sendProtobufMessage(JNIEnv *env, jobject self,
        jbyteArray message) {
}

JNIEXPORT void JNICALL
Java_es_zaltaren_sdk_v1_provider_inphone_NativeCore_stop(JNIEnv *env, jobject self) {
}
