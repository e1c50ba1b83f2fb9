/*
 * Stand-in for the network-camera SDK's native library "hcnetsdk" (loaded by JNA through
 * com.dalsabex.hcnetlib.HCNetSDKJNAInstance). No registry serves it and no camera is on this machine.
 * Each NET_DVR_* function here only moves bytes between the caller's buffers and the Java stand-in
 * com.hikvision.netsdk.StandInNetSdk, which answers from the stand-in device (StandInDevice, given by
 * the setting netdevice.config), so the JNA calls and the Java SDK stand-in see one device and one set
 * of sessions. The Java class is found through the calling thread's context class loader.
 * Functions are added here as the code calls them.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define STANDIN "com.hikvision.netsdk.StandInNetSdk"

typedef int BOOL;

typedef struct {
    uint32_t dwSize;
    void *lpRequestUrl;
    uint32_t dwRequestUrlLen;
    void *lpInBuffer;
    uint32_t dwInBufferSize;
    uint32_t dwRecvTimeOut;
} NET_DVR_XML_CONFIG_INPUT;

typedef struct {
    uint32_t dwSize;
    void *lpOutBuffer;
    uint32_t dwOutBufferSize;
    void *lpStatusBuffer;
    uint32_t dwStatusSize;
} NET_DVR_XML_CONFIG_OUTPUT;

/* The JNI environment of the calling (Java) thread. */
static JNIEnv *env_now(void) {
    typedef jint (*get_vms_t)(JavaVM **, jsize, jsize *);
    get_vms_t get_vms = (get_vms_t) dlsym(RTLD_DEFAULT, "JNI_GetCreatedJavaVMs");
    JavaVM *vm = NULL;
    jsize n = 0;
    JNIEnv *env = NULL;
    if (get_vms == NULL || get_vms(&vm, 1, &n) != JNI_OK || n < 1) {
        return NULL;
    }
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) {
        if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) != JNI_OK) {
            return NULL;
        }
    }
    return env;
}

/* The stand-in class as the calling thread's context class loader loads it. */
static jclass standin(JNIEnv *env) {
    jclass threadClass = (*env)->FindClass(env, "java/lang/Thread");
    jobject thread = (*env)->CallStaticObjectMethod(env, threadClass,
        (*env)->GetStaticMethodID(env, threadClass, "currentThread", "()Ljava/lang/Thread;"));
    jobject loader = (*env)->CallObjectMethod(env, thread,
        (*env)->GetMethodID(env, threadClass, "getContextClassLoader", "()Ljava/lang/ClassLoader;"));
    jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
    jstring name = (*env)->NewStringUTF(env, STANDIN);
    jclass cls = (jclass) (*env)->CallObjectMethod(env, loader,
        (*env)->GetMethodID(env, loaderClass, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;"), name);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return cls;
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig) {
    return (*env)->GetStaticMethodID(env, cls, name, sig);
}

static int failed(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

/* A NUL-terminated C text (at most max bytes) as a Java byte array. */
static jbyteArray bytes_of(JNIEnv *env, const void *text, size_t max) {
    size_t len = 0;
    if (text != NULL) {
        const char *t = (const char *) text;
        while (len < max && t[len] != 0) {
            len++;
        }
    }
    jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
    if (len > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) text);
    }
    return a;
}

int NET_DVR_GetLastError(void) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return -1;
    }
    jint e = (*env)->CallStaticIntMethod(env, cls, method(env, cls, "lastError", "()I"));
    return failed(env) ? -1 : e;
}

BOOL NET_DVR_SetDVRMessageCallBack_V30(void *fMessageCallBack, void *pUser) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return 0;
    }
    jboolean ok = (*env)->CallStaticBooleanMethod(env, cls, method(env, cls, "setMessageCallBack", "(JJ)Z"),
        (jlong) (intptr_t) fMessageCallBack, (jlong) (intptr_t) pUser);
    return failed(env) ? 0 : ok;
}

int NET_DVR_SetupAlarmChan_V41(int lUserID, void *lpSetupParam) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return -1;
    }
    jint h = (*env)->CallStaticIntMethod(env, cls, method(env, cls, "setupAlarmChan", "(I)I"), lUserID);
    return failed(env) ? -1 : h;
}

BOOL NET_DVR_CloseAlarmChan_V30(int lAlarmHandle) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return 0;
    }
    jboolean ok = (*env)->CallStaticBooleanMethod(env, cls, method(env, cls, "closeAlarmChan", "(I)Z"), lAlarmHandle);
    return failed(env) ? 0 : ok;
}

BOOL NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT *in, NET_DVR_XML_CONFIG_OUTPUT *out) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL || in == NULL || out == NULL) {
        return 0;
    }
    jbyteArray url = bytes_of(env, in->lpRequestUrl, in->dwRequestUrlLen);
    jbyteArray body = bytes_of(env, in->lpInBuffer, in->lpInBuffer ? in->dwInBufferSize : 0);
    jbyteArray reply = (jbyteArray) (*env)->CallStaticObjectMethod(env, cls,
        method(env, cls, "xmlConfig", "(I[B[B)[B"), lUserID, url, body);
    if (failed(env) || reply == NULL) {
        return 0;
    }
    jsize len = (*env)->GetArrayLength(env, reply);
    if (out->lpOutBuffer == NULL || (uint32_t) len >= out->dwOutBufferSize) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, reply, 0, len, (jbyte *) out->lpOutBuffer);
    ((char *) out->lpOutBuffer)[len] = 0;
    return 1;
}

BOOL NET_DVR_GetPicture_V30(int lUserID, const char *sDVRFileName, char *sSavedFileBuf, uint32_t dwBufLen,
                            uint32_t *lpdwRetLen) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return 0;
    }
    jbyteArray name = bytes_of(env, sDVRFileName, 4096);
    jbyteArray data = (jbyteArray) (*env)->CallStaticObjectMethod(env, cls,
        method(env, cls, "picture", "(I[BI)[B"), lUserID, name, (jint) dwBufLen);
    if (failed(env) || data == NULL) {
        return 0;
    }
    jsize len = (*env)->GetArrayLength(env, data);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) sSavedFileBuf);
    if (lpdwRetLen != NULL) {
        *lpdwRetLen = (uint32_t) len;
    }
    return 1;
}

int NET_DVR_GetFileByName(int lUserID, const char *sDVRFileName, const char *sSavedFileName) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return -1;
    }
    jbyteArray name = bytes_of(env, sDVRFileName, 4096);
    jbyteArray local = bytes_of(env, sSavedFileName, 4096);
    jint h = (*env)->CallStaticIntMethod(env, cls, method(env, cls, "getFileByName", "(I[B[B)I"),
        lUserID, name, local);
    return failed(env) ? -1 : h;
}

BOOL NET_DVR_PlayBackControl_V40(int lPlayHandle, uint32_t dwControlCode, void *lpInBuffer, uint32_t dwInLen,
                                 void *lpOutBuffer, uint32_t *lpOutLen) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return 0;
    }
    jboolean ok = (*env)->CallStaticBooleanMethod(env, cls, method(env, cls, "playBackControl", "(II)Z"),
        lPlayHandle, (jint) dwControlCode);
    return failed(env) ? 0 : ok;
}

int NET_DVR_GetDownloadPos(int lFileHandle) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return -1;
    }
    jint pos = (*env)->CallStaticIntMethod(env, cls, method(env, cls, "downloadPos", "(I)I"), lFileHandle);
    return failed(env) ? -1 : pos;
}

BOOL NET_DVR_StopGetFile(int lFileHandle) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL) {
        return 0;
    }
    jboolean ok = (*env)->CallStaticBooleanMethod(env, cls, method(env, cls, "stopGetFile", "(I)Z"), lFileHandle);
    return failed(env) ? 0 : ok;
}

/* ---- stored configurations (StandInNetSdk.getConfig / setConfig): the device keeps what a Set sends ---- */

typedef struct {
    void *lpCondBuffer;
    uint32_t dwCondSize;
    void *lpInBuffer;
    uint32_t dwInSize;
    void *lpOutBuffer;
    uint32_t dwOutSize;
} NET_DVR_STD_CONFIG;

static jbyteArray bytes_n(JNIEnv *env, const void *p, uint32_t n) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) (p ? n : 0));
    if (p && n > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) p);
    }
    return a;
}

static BOOL get_config(int user, int command, const void *cond, uint32_t condSize, void *out, uint32_t outSize,
                       uint32_t *returned) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL || out == NULL) {
        return 0;
    }
    jbyteArray reply = (jbyteArray) (*env)->CallStaticObjectMethod(env, cls, method(env, cls, "getConfig", "(II[BI)[B"),
        user, command, bytes_n(env, cond, condSize), (jint) outSize);
    if (failed(env) || reply == NULL) {
        return 0;
    }
    jsize len = (*env)->GetArrayLength(env, reply);
    (*env)->GetByteArrayRegion(env, reply, 0, len, (jbyte *) out);
    if (returned) {
        *returned = (uint32_t) len;
    }
    return 1;
}

static BOOL set_config(int user, int command, const void *cond, uint32_t condSize, const void *in, uint32_t inSize) {
    JNIEnv *env = env_now();
    jclass cls = env ? standin(env) : NULL;
    if (cls == NULL || in == NULL) {
        return 0;
    }
    jboolean ok = (*env)->CallStaticBooleanMethod(env, cls, method(env, cls, "setConfig", "(II[B[B)Z"),
        user, command, bytes_n(env, cond, condSize), bytes_n(env, in, inSize));
    return !failed(env) && ok;
}

BOOL NET_DVR_GetSTDConfig(int lUserID, uint32_t dwCommand, NET_DVR_STD_CONFIG *cfg) {
    return cfg != NULL && get_config(lUserID, (int) dwCommand, cfg->lpCondBuffer, cfg->dwCondSize, cfg->lpOutBuffer,
        cfg->dwOutSize, NULL);
}

BOOL NET_DVR_SetSTDConfig(int lUserID, uint32_t dwCommand, NET_DVR_STD_CONFIG *cfg) {
    return cfg != NULL && set_config(lUserID, (int) dwCommand, cfg->lpCondBuffer, cfg->dwCondSize, cfg->lpInBuffer,
        cfg->dwInSize);
}

BOOL NET_DVR_GetDVRConfig(int lUserID, uint32_t dwCommand, int lChannel, void *lpOutBuffer, uint32_t dwOutBufferSize,
                          uint32_t *lpBytesReturned) {
    return get_config(lUserID, (int) dwCommand, &lChannel, sizeof lChannel, lpOutBuffer, dwOutBufferSize, lpBytesReturned);
}

BOOL NET_DVR_SetDVRConfig(int lUserID, uint32_t dwCommand, int lChannel, void *lpInBuffer, uint32_t dwInBufferSize) {
    return set_config(lUserID, (int) dwCommand, &lChannel, sizeof lChannel, lpInBuffer, dwInBufferSize);
}
