/*
 * Stand-in for the USB thermal module's library "_thermal_module" (the F1 module, vendor 11231
 * product 320), which com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK loads through JNA.
 * Written from its callers (HCUSBCameraSDKByJNA, F1UsbModuleHelper, SettingViewModel, ThermalPreview).
 *
 * The module is given by a setting: the system property "thermal.f1module.config" names a properties
 * file (serialNumber, firmwareVersion, hardwareVersion, deviceType, deviceName, sceneMin, sceneMax,
 * fps, palette, vendorId, productId). Without it no module answers the USB bind. Get returns what
 * Set stored; once the realtime stream is enabled a thread pushes frames (THERMAL_DATA_INFO with an
 * NV12 picture of the temperature field, and the field's centre/min/max/average) to the registered
 * stream callback; switching the stream on reports alarm 3 (video re-enabled). With the log enabled
 * (message 18), each message is appended to
 * <LogAddr>/thermal_module.log.
 */
#include <jni.h>
#include <dlfcn.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <sys/stat.h>

typedef int (*alarm_cb)(int type, void *info, int len);
typedef int (*stream_cb)(void *frame, int len);

typedef struct { int type; void *devInfo; int len; } MSG_CONFIG;

typedef struct { int enable_log; int b_save_log_file; char LogAddr[128]; } MSG_WRITE_LOG;
typedef struct { char byUsbfs[64]; int fd, pid, vid, busnum, devaddr, usbfsLen, bReconnect; } MSG_USB;
typedef struct { unsigned char paletteMode; unsigned char res[3]; } MSG_PALETTE;
typedef struct {
    unsigned char enable, tempUnit, alarmkey, bEnableReflectTemp;
    float emissionRatio, alert, alarm, distance, reflectTemp;
    unsigned char res[24];
} MSG_TEMP_CTRL;
typedef struct {
    char byDeviceName[32], byDeviceID[128], byDeviceType[64], bySerialNum[48], byFirmwareVersion[64],
         byFirmwareDate[64], byLogicVersion[64], byLogicDate[64], byBootVersion[16], byBootDate[16],
         byHardwareVersion[16], byCameraModuleVersion[64], byCameraModuleDate[32];
    unsigned char byDevType;
    unsigned char byRes[127];
} MSG_DEV_INFO;

typedef struct { short y, mo, d, h, mi, s, ms, res; } SYSTEM_TIME;
typedef struct {
    unsigned char *pYUV; int nYUVLen, nYUVType, nWidth, nHeight, nFrameTime; SYSTEM_TIME systemTime;
} YUV_INFO;
typedef struct {
    unsigned char enable; unsigned char res_1[35]; int regiontype; unsigned char res_2[36];
    float minTmp, maxTmp, avrTmp;
} IFR_OUTCOME;
typedef struct {
    YUV_INFO yuvInfo;
    unsigned char privateInfo_header[160];
    float centerTmp, minTmp, maxTmp, avrTmp;
    unsigned char res_1[188];
    unsigned char pointNum, boxNum, lineNum, total;
    unsigned char reserved[8];
    IFR_OUTCOME ifrOutcome[21];
} THERMAL_DATA_INFO;

#define WIDTH 120
#define HEIGHT 160

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static alarm_cb alarmCallback;
static stream_cb streamCallback;
static int bound, streaming, alarmEnable, threadRunning, logEnable;
static char logPath[160];
static char ispDir[128];
static MSG_PALETTE palette;
static MSG_TEMP_CTRL tempCtrl;
static int globalShow[4];
static unsigned char expertList[4096];
static int expertLen;
static int yuvW, yuvH;
static pthread_t streamThread;

/* the module's settings, read from the properties file at bind time */
static char cfgSerial[48], cfgFirmware[64], cfgHardware[16], cfgType[64], cfgName[32];
static float sceneMin = 20, sceneMax = 40;
static int fps = 25, cfgVendor = 11231, cfgProduct = 320;

static void logLine(const char *fmt, int a, int b) {
    if (!logEnable || !logPath[0]) return;
    char file[200];
    struct stat st;
    if (stat(logPath, &st) != 0) mkdir(logPath, 0777);
    snprintf(file, sizeof file, "%s/thermal_module.log", logPath);
    FILE *f = fopen(file, "a");
    if (!f) return;
    fprintf(f, fmt, a, b);
    fputc('\n', f);
    fclose(f);
}

/* System.getProperty(name) through the JVM this library is loaded in. */
static int systemProperty(const char *name, char *out, size_t size) {
    typedef jint (*get_vms)(JavaVM **, jsize, jsize *);
    get_vms fn = (get_vms) dlsym(RTLD_DEFAULT, "JNI_GetCreatedJavaVMs");
    JavaVM *vm; jsize n = 0; JNIEnv *env;
    out[0] = 0;
    if (!fn || fn(&vm, 1, &n) != JNI_OK || n < 1) return 0;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return 0;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    if (val) {
        const char *c = (*env)->GetStringUTFChars(env, val, NULL);
        snprintf(out, size, "%s", c);
        (*env)->ReleaseStringUTFChars(env, val, c);
    }
    (*env)->DeleteLocalRef(env, key);
    return out[0] != 0;
}

static int readConfig(void) {
    char path[512], line[256];
    if (!systemProperty("thermal.f1module.config", path, sizeof path)) return 0;
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    while (fgets(line, sizeof line, f)) {
        char *eq = strchr(line, '=');
        if (!eq || line[0] == '#') continue;
        *eq = 0;
        char *v = eq + 1;
        v[strcspn(v, "\r\n")] = 0;
        if (!strcmp(line, "serialNumber")) snprintf(cfgSerial, sizeof cfgSerial, "%s", v);
        else if (!strcmp(line, "firmwareVersion")) snprintf(cfgFirmware, sizeof cfgFirmware, "%s", v);
        else if (!strcmp(line, "hardwareVersion")) snprintf(cfgHardware, sizeof cfgHardware, "%s", v);
        else if (!strcmp(line, "deviceType")) snprintf(cfgType, sizeof cfgType, "%s", v);
        else if (!strcmp(line, "deviceName")) snprintf(cfgName, sizeof cfgName, "%s", v);
        else if (!strcmp(line, "sceneMin")) sceneMin = atof(v);
        else if (!strcmp(line, "sceneMax")) sceneMax = atof(v);
        else if (!strcmp(line, "fps")) fps = atoi(v);
        else if (!strcmp(line, "palette")) palette.paletteMode = atoi(v);
        else if (!strcmp(line, "vendorId")) cfgVendor = atoi(v);
        else if (!strcmp(line, "productId")) cfgProduct = atoi(v);
    }
    fclose(f);
    return 1;
}

/* One frame: the temperature field is a gradient from sceneMin to sceneMax; its picture is the
 * field's levels as NV12 luma. */
static void *streamLoop(void *arg) {
    size_t yuvLen = WIDTH * HEIGHT * 3 / 2;
    THERMAL_DATA_INFO *info = calloc(1, sizeof(THERMAL_DATA_INFO));
    /* room for a picture of twice the width and height: the player side writes its 240x320 picture back into it */
    unsigned char *yuv = malloc(yuvLen * 4);
    int frame = 0;
    (void) arg;
    for (;;) {
        pthread_mutex_lock(&lock);
        int run = streaming && bound;
        stream_cb cb = streamCallback;
        float lo = sceneMin, hi = sceneMax;
        int delay = fps > 0 ? 1000000 / fps : 40000;
        if (!run) threadRunning = 0;
        pthread_mutex_unlock(&lock);
        if (!run) break;
        float span = hi > lo ? hi - lo : 0, sum = 0;
        for (int y = 0; y < HEIGHT; y++)
            for (int x = 0; x < WIDTH; x++) {
                float t = lo + span * (x + y) / (WIDTH + HEIGHT - 2);
                sum += t;
                yuv[y * WIDTH + x] = span == 0 ? 0 : (unsigned char) ((t - lo) * 255 / span + 0.5f);
            }
        memset(yuv + WIDTH * HEIGHT, 128, yuvLen - WIDTH * HEIGHT);
        struct timespec ts; clock_gettime(CLOCK_REALTIME, &ts);
        struct tm tm; localtime_r(&ts.tv_sec, &tm);
        memset(info, 0, sizeof *info);
        info->yuvInfo.pYUV = yuv;
        info->yuvInfo.nYUVLen = (int) yuvLen;
        info->yuvInfo.nYUVType = 2;
        info->yuvInfo.nWidth = WIDTH;
        info->yuvInfo.nHeight = HEIGHT;
        info->yuvInfo.nFrameTime = frame++;
        info->yuvInfo.systemTime = (SYSTEM_TIME) { tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday, tm.tm_hour,
                                                  tm.tm_min, tm.tm_sec, ts.tv_nsec / 1000000, 0 };
        info->centerTmp = lo + span * (WIDTH / 2 + HEIGHT / 2) / (WIDTH + HEIGHT - 2);
        info->minTmp = lo;
        info->maxTmp = lo + span;
        info->avrTmp = sum / (WIDTH * HEIGHT);
        if (cb) cb(info, (int) sizeof *info);
        usleep(delay);
    }
    free(yuv);
    free(info);
    return NULL;
}

static void startStream(void) {
    if (!threadRunning && streaming && bound) {
        threadRunning = 1;
        pthread_create(&streamThread, NULL, streamLoop, NULL);
        pthread_detach(streamThread);
    }
}

static void copyField(char *dst, size_t size, const char *src) {
    memset(dst, 0, size);
    strncpy(dst, src, size - 1);
}

int thermal_function_set_msg(MSG_CONFIG *cfg) {
    int ret = 0, reEnabled = 0;
    if (!cfg) return -1;
    pthread_mutex_lock(&lock);
    void *p = cfg->devInfo;
    switch (cfg->type) {
    case 18: {  /* log */
        MSG_WRITE_LOG *l = p;
        logEnable = l->enable_log && l->b_save_log_file;
        copyField(logPath, sizeof logPath, l->LogAddr);
        break;
    }
    case 7:     /* ISP algorithm folder */
        copyField(ispDir, sizeof ispDir, p);
        break;
    case 6: {   /* bind to the USB device */
        MSG_USB *u = p;
        if (!readConfig() || u->vid != cfgVendor || u->pid != cfgProduct) ret = -1;
        else bound = 1;
        break;
    }
    case 5:     /* realtime stream */
        if (!bound) { ret = -1; break; }
        reEnabled = !streaming && *(int *) p != 0;
        streaming = *(int *) p != 0;
        startStream();
        break;
    case 4:     /* temperature alarms */
        alarmEnable = *(int *) p != 0;
        break;
    case 0:     /* palette */
        palette = *(MSG_PALETTE *) p;
        break;
    case 1:     /* manual shutter correction */
        if (!bound) ret = -1;
        break;
    case 2:
        tempCtrl = *(MSG_TEMP_CTRL *) p;
        break;
    case 10:
        memcpy(globalShow, p, cfg->len < (int) sizeof globalShow ? cfg->len : (int) sizeof globalShow);
        break;
    case 11:
        expertLen = cfg->len < (int) sizeof expertList ? cfg->len : (int) sizeof expertList;
        memcpy(expertList, p, expertLen);
        break;
    case 14:    /* detach */
        bound = 0;
        streaming = 0;
        break;
    case 20: {
        int *s = p;
        yuvW = s[0];
        yuvH = s[1];
        break;
    }
    default:
        break;
    }
    alarm_cb cb = alarmCallback;
    pthread_mutex_unlock(&lock);
    logLine("set_msg type %d ret %d", cfg->type, ret);
    /* the module reports its video as (re-)enabled once the realtime stream is switched on */
    if (reEnabled && cb) cb(3, NULL, 0);
    return ret;
}

int thermal_function_get_msg(MSG_CONFIG *cfg) {
    int ret = 0;
    if (!cfg) return -1;
    pthread_mutex_lock(&lock);
    void *p = cfg->devInfo;
    if (!bound) ret = -1;
    else switch (cfg->type) {
    case 0:
        *(MSG_PALETTE *) p = palette;
        break;
    case 1:
        *(MSG_TEMP_CTRL *) p = tempCtrl;
        break;
    case 2: {
        MSG_DEV_INFO *d = p;
        memset(d, 0, sizeof *d);
        copyField(d->byDeviceName, sizeof d->byDeviceName, cfgName);
        copyField(d->byDeviceType, sizeof d->byDeviceType, cfgType);
        copyField(d->bySerialNum, sizeof d->bySerialNum, cfgSerial);
        copyField(d->byFirmwareVersion, sizeof d->byFirmwareVersion, cfgFirmware);
        copyField(d->byHardwareVersion, sizeof d->byHardwareVersion, cfgHardware);
        break;
    }
    case 5:
        memcpy(p, globalShow, cfg->len < (int) sizeof globalShow ? cfg->len : (int) sizeof globalShow);
        break;
    case 6:
        memcpy(p, expertList, cfg->len < expertLen ? cfg->len : expertLen);
        break;
    default:
        ret = -1;
        break;
    }
    pthread_mutex_unlock(&lock);
    logLine("get_msg type %d ret %d", cfg->type, ret);
    return ret;
}

int thermal_init_thermal_module(void) {
    pthread_mutex_lock(&lock);
    int ok = bound;
    alarm_cb cb = alarmCallback;
    pthread_mutex_unlock(&lock);
    if (!ok) return -1;
    /* the module reports its video and its device information as ready */
    if (cb) {
        cb(1, NULL, 0);
        cb(5, NULL, 0);
    }
    return 0;
}

int thermal_function_stream_realtime_init(stream_cb cb) {
    pthread_mutex_lock(&lock);
    streamCallback = cb;
    pthread_mutex_unlock(&lock);
    return 0;
}

int thermal_function_alarm_init(alarm_cb cb) {
    pthread_mutex_lock(&lock);
    alarmCallback = cb;
    pthread_mutex_unlock(&lock);
    return 0;
}
