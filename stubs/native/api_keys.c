/* Stand-in for the app's native library api_keys: its four methods return settings from the
 * environment that point the app at the stub backend on this machine. The encryption key is
 * empty, so Crypto.decrypt hands the values through unchanged. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : fallback);
}

JNIEXPORT jstring JNICALL Java_com_selvarel_miner_btc_cloud_mining_app_common_ConstantsClass_getBaseUrl(JNIEnv *env, jclass c) {
    return setting(env, "API_BASE_URL", "http://127.0.0.1:8765/api/");
}

JNIEXPORT jstring JNICALL Java_com_selvarel_miner_btc_cloud_mining_app_common_ConstantsClass_getHeaderKey(JNIEnv *env, jclass c) {
    return setting(env, "API_HEADER_KEY", "stub-key");
}

JNIEXPORT jstring JNICALL Java_com_selvarel_miner_btc_cloud_mining_app_common_ConstantsClass_getSocketUrl(JNIEnv *env, jclass c) {
    return setting(env, "API_SOCKET_URL", "http://127.0.0.1:8765");
}

JNIEXPORT jstring JNICALL Java_com_selvarel_miner_btc_cloud_mining_app_common_ConstantsClass_getEncryptionKey(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "");
}
