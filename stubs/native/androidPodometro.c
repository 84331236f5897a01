/*
 * Stand-in for libandroidPodometro.so, the SDK's native pedometer and dead reckoning (the native
 * side of es.zaltaren.sdk.v1.nat.NativePedometer). It takes the sensor samples and reports no
 * steps: getData gives six zeros (acceleration x, y, z and gyroscope x, y, z), the phone is never
 * in hand and no dead-reckoning pose is sent back.
 */
#include <jni.h>

#define CLASS(name) Java_es_zaltaren_sdk_v1_nat_NativePedometer_##name

JNIEXPORT void JNICALL CLASS(initDeadReckoning)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL CLASS(stopDeadReckoning)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL CLASS(setMotionMode)(JNIEnv *env, jobject self, jchar mode) {
}

JNIEXPORT jboolean JNICALL CLASS(isPhoneInHand)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jlong JNICALL CLASS(newPedometer__Z)(JNIEnv *env, jobject self, jboolean sampleOnly) {
    return 0;
}

JNIEXPORT jlong JNICALL CLASS(newPedometer__ZC)(JNIEnv *env, jobject self, jboolean sampleOnly,
        jchar mode) {
    return 0;
}

JNIEXPORT void JNICALL CLASS(sendAcc)(JNIEnv *env, jobject self, jfloatArray linearAcc,
        jfloat normAcc) {
}

JNIEXPORT void JNICALL CLASS(sendGyro)(JNIEnv *env, jobject self, jfloatArray angularSpeed,
        jfloat normSpeed) {
}

JNIEXPORT void JNICALL CLASS(sendMagneticField)(JNIEnv *env, jobject self,
        jfloatArray magneticField, jint accuracy, jfloat normField) {
}

JNIEXPORT void JNICALL CLASS(setServerPose)(JNIEnv *env, jobject self, jfloat x, jfloat y,
        jfloat azimuth) {
}

JNIEXPORT jfloatArray JNICALL CLASS(getData)(JNIEnv *env, jobject self) {
    return (*env)->NewFloatArray(env, 6);
}
