/*
 * Stand-in for the thermal algorithms library "olmt-lib" (com.dalsabex.thermallib.OlmtLib), written
 * from its callers: the offline picture is taken apart (offlinePicDecomposeV2) and put together again
 * (offlinePicGenerateV2), and olmtInit/olmtProcess/olmtRelease turn its temperature data into the
 * temperature matrix and the false-colour picture that the analysis screens measure on.
 *
 * The file is laid out as the code's IFR_INFO.IFR_OFF_LINE_PIC_FILE describes it, and as the mobile
 * capture path writes it (SaveOfflinePicTask: the module's picture, then the visible JPEG, then the
 * module's radiometric block): thermal JPEG, optional visible JPEG, then the radiometric block:
 * int IMAGE_RAW_DATA_MAGIC_HEAD, IFR_RAW_PACK_HEADER, raw data (rawToLen bytes, then tmDataLen bytes of
 * temperature data), RAW_DATA_INFO_HEADER (the directory), and the blocks, each behind an
 * ST_OFF_LINE_DATA_HEAD. Directory offsets count from the magic number, so the module can write its
 * block without knowing the JPEGs in front of it. All numbers little-endian, structures in natural
 * alignment (as JNA lays out IFR_INFO).
 * Temperature data (this stand-in's reading of tmData): width*height unsigned 16-bit values, the
 * apparent (black-body) temperature of each pixel in 1/25 K, row by row.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PKG "com/dalsabex/thermallib/"

#define IMAGE_RAW_DATA_MAGIC_HEAD 1230128200
#define RAW_DATA_INFO_MAGIC_HEAD 1380206920
#define TEMP_PARAM_INFO_MAGIC_HEAD 1414547784
#define COORDINATE_PARAM_MAGIC_HEAD 1129271368
#define DEVICE_INFO_MAGIC_HEAD 1145654600
#define TEXT_REMARK_INFO_MAGIC_HEAD 1413829193
#define CALIBRATION_INFO_MAGIC_HEAD 1128352072
#define BODY_PARAM_INFO_MAGIC_HEAD 1112557896
#define PIC_IDENTIFY_MAGIC_HEAD 1346981192

#define ERR_FORMAT (-1)
#define ERR_PARAM (-2)
#define ERR_STATE (-3)
#define MAX_EXPERT_REGIONS 21
#define MAX_REGION_POINT_NUM 10

typedef struct {
    uint8_t headerSize, occupyBits, validBits, viType, compressedFormat, reservd[3];
    int32_t width, height, rawToLen, tmDataLen, totalLen, zoomRatio, digitalZoomRatio;
    float gainVal;
} RawPackHeader;

typedef struct { uint8_t type, res[3]; int32_t len, offset; } DataInfo;

typedef struct {
    int32_t head;
    uint8_t version, header_len, has_ext, res1;
    int32_t total_len;
    DataInfo temp_param, device_info, coordinate, audio_remark, text_remark, calibration, extend_param,
        body_param, bios;
} RawDataInfoHeader;

typedef struct { int32_t magic_head, data_len, version, res[4]; } DataHead;

typedef struct { uint8_t bEnable, bShow, res[2]; } SpiPointParam;
typedef struct {
    uint8_t reflect_temp_enable, res[3];
    float reflect_temp, distance;
    SpiPointParam spi_point_param[3];
} SpiPointThmCfg;
typedef struct { uint8_t color_type, res[3]; float high_temperture, low_temperture; } AlarmColorCfg;
typedef struct {
    uint8_t enable, stream_with_temp, capture_with_temp, temp_range_idx, temp_unit, raw_upload_interval,
        stream_with_raw, temp_line_mode, image_mode, distance_unit, sse_enable, res;
    float emission_ratio, enviro_temp;
    int32_t humidity_temp;
    float correct_temp;
    SpiPointThmCfg spi;
    AlarmColorCfg alarm;
} TempCtrlCfg;
typedef struct { int16_t x, y; } VacPoint;
typedef struct { int32_t point_num; VacPoint vac_point[MAX_REGION_POINT_NUM]; } OffPolygon;
typedef struct {
    uint8_t rule_idx, rule_enable, region_type, reflect_temp_enable;
    char rule_name[32];
    float emission_ratio, distance, reflect_temp;
    OffPolygon polygon;
} SingleRule;
typedef struct {
    uint8_t point_rule_cnt, line_rule_cnt, polygon_rule_cnt, ellipse_rule_cnt;
    SingleRule rule[MAX_EXPERT_REGIONS];
} TempRuleCfg;
typedef struct { uint8_t temp_agc_mode, isp_agc_mode, temp_agc_res[2]; float highTemperature, lowTemperature; } AgcParam;
typedef struct { float high, low; int32_t reserved[12]; } TempCtrlCfgExt;
typedef struct {
    TempCtrlCfg ctrl;
    TempRuleCfg rules;
    AgcParam agc;
    uint8_t paletteMode, res[3];
    TempCtrlCfgExt ext;
} TempMeasureCfg;

typedef struct {
    char dev_model[64];
    char dev_serialno[48];
    uint8_t thermal_lens_type, res1[3];
    int32_t resolution;
    int64_t time;
} DeviceInfo;

typedef struct {
    int32_t af_back, af_back_pre, af_cur_ratio, scale_hor, scale_ver, offset_hor, offset_ver, offset_mat[32];
    float rotate_angle;
    int32_t res[7], resoulutionVIS, resoulutionTHM;
} TvfMatch;
typedef struct { int32_t axis_x, axis_y, width, height; } TvfRectC;
typedef struct {
    int32_t expo_thr, pip_fusion_en, hpf_select, hpf_rad, shrink_thr, multiple, clip_multiple, low_info_ratio,
        lfc_low, lfc_high, proc_mode;
    TvfRectC pip_rect;
    int32_t res[10];
} TvfFusion;
typedef struct { int32_t gau_en, bilfillter_en, gau_c, bilfillter_rad, edge_thr, res[10]; } TvfDenoise;
typedef struct { TvfMatch match; TvfFusion fusion; TvfDenoise denoise; int32_t res[5]; } DspFusion;

typedef struct {
    uint8_t iCompenMode, iDebugCmd, bEnable, temp_mode;
    float manual_diff, auto_diff, auto_env, auto_smart;
    int32_t env_sensor_type;
    uint8_t res[64];
} BodyParam;

/* ---------- JNI helpers: objects are made without constructors and filled field by field ---------- */

static jobject new_obj(JNIEnv *env, const char *name) {
    char full[128] = PKG;
    strcat(full, name);
    jclass c = (*env)->FindClass(env, full);
    return c ? (*env)->AllocObject(env, c) : NULL;
}
static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
}
static void set_b(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetByteField(env, o, fid(env, o, n, "B"), (jbyte) v); }
static void set_s(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetShortField(env, o, fid(env, o, n, "S"), (jshort) v); }
static void set_i(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetIntField(env, o, fid(env, o, n, "I"), v); }
static void set_f(JNIEnv *env, jobject o, const char *n, float v) { (*env)->SetFloatField(env, o, fid(env, o, n, "F"), v); }
static void set_o(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v) { (*env)->SetObjectField(env, o, fid(env, o, n, sig), v); }
static int get_b(JNIEnv *env, jobject o, const char *n) { return (*env)->GetByteField(env, o, fid(env, o, n, "B")); }
static int get_i(JNIEnv *env, jobject o, const char *n) { return (*env)->GetIntField(env, o, fid(env, o, n, "I")); }
static float get_f(JNIEnv *env, jobject o, const char *n) { return (*env)->GetFloatField(env, o, fid(env, o, n, "F")); }
static jobject get_o(JNIEnv *env, jobject o, const char *n, const char *sig) {
    return o ? (*env)->GetObjectField(env, o, fid(env, o, n, sig)) : NULL;
}
static jbyteArray bytes(JNIEnv *env, const void *p, int len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (len > 0) (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) p);
    return a;
}
static jintArray ints(JNIEnv *env, const int32_t *p, int len) {
    jintArray a = (*env)->NewIntArray(env, len);
    (*env)->SetIntArrayRegion(env, a, 0, len, (const jint *) p);
    return a;
}
static jstring cstr(JNIEnv *env, const char *p, int max) {
    char buf[129];
    int n = 0;
    while (n < max && n < 128 && p[n]) { buf[n] = p[n]; n++; }
    buf[n] = 0;
    return (*env)->NewStringUTF(env, buf);
}
static void str_to(JNIEnv *env, jstring s, char *dst, int max) {
    memset(dst, 0, max);
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(dst, c, max - 1);
    (*env)->ReleaseStringUTFChars(env, s, c);
}
/* copies up to max bytes of a byte[] field into dst; returns the array length (0 for null) */
static int read_bytes(JNIEnv *env, jbyteArray a, void *dst, int max) {
    if (!a) return 0;
    int n = (*env)->GetArrayLength(env, a);
    if (dst) (*env)->GetByteArrayRegion(env, a, 0, n < max ? n : max, (jbyte *) dst);
    return n;
}

#define SIG(c) "L" PKG c ";"

/* ---------- JPEG: the end of one picture, found by walking its segments ---------- */

static long jpeg_end(const uint8_t *b, long pos, long len) {
    if (pos + 4 > len || b[pos] != 0xFF || b[pos + 1] != 0xD8) return -1;
    long p = pos + 2;
    while (p + 4 <= len) {
        if (b[p] != 0xFF) return -1;
        uint8_t m = b[p + 1];
        if (m == 0xD9) return p + 2;
        if (m == 0x01 || (m >= 0xD0 && m <= 0xD7) || m == 0xFF) { p += (m == 0xFF) ? 1 : 2; continue; }
        long seg = (b[p + 2] << 8) | b[p + 3];
        p += 2 + seg;
        if (m == 0xDA) { /* entropy-coded data up to the next marker that is not a stuffed byte or restart */
            while (p + 1 < len) {
                if (b[p] == 0xFF && b[p + 1] != 0x00 && !(b[p + 1] >= 0xD0 && b[p + 1] <= 0xD7)) break;
                p++;
            }
        }
    }
    return -1;
}

/* ---------- offlinePicDecomposeV2 ---------- */

static jobject make_rule(JNIEnv *env, const SingleRule *r) {
    jobject rule = new_obj(env, "OfflineSingleTempRuleCfg");
    set_b(env, rule, "ruleIdx", r->rule_idx);
    set_b(env, rule, "ruleEnable", r->rule_enable);
    set_b(env, rule, "regionType", r->region_type);
    set_b(env, rule, "reflectTempEnable", r->reflect_temp_enable);
    set_o(env, rule, "ruleName", "Ljava/lang/String;", cstr(env, r->rule_name, 32));
    set_f(env, rule, "emissionRatio", r->emission_ratio);
    set_f(env, rule, "distance", r->distance);
    set_f(env, rule, "reflectTemp", r->reflect_temp);
    jobject poly = new_obj(env, "Polygon");
    int n = r->polygon.point_num < 0 ? 0 : (r->polygon.point_num > MAX_REGION_POINT_NUM ? MAX_REGION_POINT_NUM : r->polygon.point_num);
    jclass vc = (*env)->FindClass(env, PKG "VcaPoint");
    jobjectArray pos = (*env)->NewObjectArray(env, n, vc, NULL);
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->AllocObject(env, vc);
        set_s(env, p, "x", r->polygon.vac_point[i].x);
        set_s(env, p, "y", r->polygon.vac_point[i].y);
        (*env)->SetObjectArrayElement(env, pos, i, p);
    }
    set_i(env, poly, "pointNum", n);
    set_o(env, poly, "pos", "[" SIG("VcaPoint"), pos);
    set_o(env, rule, "measureTempRegion", SIG("Polygon"), poly);
    return rule;
}

static jobjectArray rules(JNIEnv *env, const SingleRule *r, int count) {
    jclass c = (*env)->FindClass(env, PKG "OfflineSingleTempRuleCfg");
    jobjectArray a = (*env)->NewObjectArray(env, count, c, NULL);
    for (int i = 0; i < count; i++) (*env)->SetObjectArrayElement(env, a, i, make_rule(env, &r[i]));
    return a;
}

static jobject point_param(JNIEnv *env, const SpiPointParam *p) {
    jobject o = new_obj(env, "OfflineSplPointParam");
    set_b(env, o, "bEnable", p->bEnable);
    set_b(env, o, "bShow", p->bShow);
    set_o(env, o, "res", "[B", bytes(env, p->res, 2));
    return o;
}

/* Finds the block a directory entry names; returns its data or NULL */
static const uint8_t *block(const uint8_t *b, long len, long base, const DataInfo *e, int magic, int *out_len) {
    if (e->len <= 0) return NULL;
    long at = base + e->offset;
    if (at < base || at + (long) sizeof(DataHead) > len) return NULL;
    DataHead h;
    memcpy(&h, b + at, sizeof h);
    if (h.magic_head != magic || h.data_len < 0 || at + (long) sizeof h + h.data_len > len) return NULL;
    *out_len = h.data_len;
    return b + at + sizeof h;
}

JNIEXPORT jint JNICALL Java_com_dalsabex_thermallib_OlmtLib_offlinePicDecomposeV2(JNIEnv *env, jobject self, jbyteArray file, jobject info) {
    if (!file || !info) return ERR_PARAM;
    long len = (*env)->GetArrayLength(env, file);
    uint8_t *b = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, file, 0, len, (jbyte *) b);
    int result = ERR_FORMAT;

    long firEnd = jpeg_end(b, 0, len);
    if (firEnd < 0) goto done;
    long visEnd = jpeg_end(b, firEnd, len);
    long base = visEnd > 0 ? visEnd : firEnd;
    if (base + 4 + (long) sizeof(RawPackHeader) > len) goto done;
    int32_t magic;
    memcpy(&magic, b + base, 4);
    if (magic != IMAGE_RAW_DATA_MAGIC_HEAD) goto done;
    RawPackHeader rh;
    memcpy(&rh, b + base + 4, sizeof rh);
    long rawAt = base + 4 + sizeof rh;
    long rawLen = (long) rh.rawToLen + rh.tmDataLen;
    if (rh.width <= 0 || rh.height <= 0 || rh.rawToLen < 0 || rh.tmDataLen < (long) rh.width * rh.height * 2
        || rawAt + rawLen + (long) sizeof(RawDataInfoHeader) > len) goto done;
    RawDataInfoHeader dir;
    memcpy(&dir, b + rawAt + rawLen, sizeof dir);
    if (dir.head != RAW_DATA_INFO_MAGIC_HEAD) goto done;

    /* pictures */
    jobject thermal = new_obj(env, "JpegInfo");
    set_i(env, thermal, "length", (int) firEnd);
    set_o(env, thermal, "buf", "[B", bytes(env, b, (int) firEnd));
    set_o(env, info, "thermalJpeg", SIG("JpegInfo"), thermal);
    set_b(env, info, "hasThermalJPEGFlag", 1);
    jobject visible = new_obj(env, "JpegInfo");
    int visLen = visEnd > 0 ? (int) (visEnd - firEnd) : 0;
    set_i(env, visible, "length", visLen);
    set_o(env, visible, "buf", "[B", bytes(env, b + firEnd, visLen));
    set_o(env, info, "visibleJpeg", SIG("JpegInfo"), visible);
    set_b(env, info, "hasVisibleJPEGFlag", visLen > 0);

    /* raw and temperature data */
    jobject header = new_obj(env, "IfrRawPackHeader");
    set_b(env, header, "headerSize", rh.headerSize);
    set_b(env, header, "occupyBits", rh.occupyBits);
    set_b(env, header, "validBits", rh.validBits);
    set_b(env, header, "viType", rh.viType);
    set_b(env, header, "compressedFormat", rh.compressedFormat);
    set_o(env, header, "reservd", "[B", bytes(env, rh.reservd, 3));
    set_i(env, header, "width", rh.width);
    set_i(env, header, "height", rh.height);
    set_i(env, header, "rawToLen", rh.rawToLen);
    set_i(env, header, "tmDataLen", rh.tmDataLen);
    set_i(env, header, "totalLen", rh.totalLen);
    set_i(env, header, "zoomRatio", rh.zoomRatio);
    set_i(env, header, "digitalZoomRatio", rh.digitalZoomRatio);
    set_f(env, header, "gainVal", rh.gainVal);
    jobject raw = new_obj(env, "RawDataInfo");
    set_o(env, raw, "ifrRawPackHeader", SIG("IfrRawPackHeader"), header);
    set_i(env, raw, "rawDataLen", (int) rawLen);
    set_o(env, raw, "rawDataBuf", "[B", bytes(env, b + rawAt, (int) rawLen));
    set_o(env, info, "rawData", SIG("RawDataInfo"), raw);
    set_b(env, info, "hasRawDataFlag", 1);

    int n;
    const uint8_t *p;
    /* measurement settings */
    TempMeasureCfg t;
    memset(&t, 0, sizeof t);
    t.ctrl.emission_ratio = 0.95f;
    t.ctrl.enviro_temp = 25.0f;
    t.ctrl.spi.reflect_temp = 25.0f;
    t.ctrl.spi.distance = 1.0f;
    if ((p = block(b, len, base, &dir.temp_param, TEMP_PARAM_INFO_MAGIC_HEAD, &n))) {
        memcpy(&t, p, n < (int) sizeof t ? n : (int) sizeof t);
        set_b(env, info, "hasTempInfoFlag", 1);
    }
    jobject ctrl = new_obj(env, "OfflineTempCtrlCfg");
    set_b(env, ctrl, "enable", t.ctrl.enable);
    set_b(env, ctrl, "streamWithTemp", t.ctrl.stream_with_temp);
    set_b(env, ctrl, "captureWithTemp", t.ctrl.capture_with_temp);
    set_b(env, ctrl, "tempRangeIdx", t.ctrl.temp_range_idx);
    set_b(env, ctrl, "tempUnit", t.ctrl.temp_unit);
    set_b(env, ctrl, "rawUploadInterval", t.ctrl.raw_upload_interval);
    set_b(env, ctrl, "streamWithRaw", t.ctrl.stream_with_raw);
    set_b(env, ctrl, "tempLineMode", t.ctrl.temp_line_mode);
    set_b(env, ctrl, "imageMode", t.ctrl.image_mode);
    set_b(env, ctrl, "distanceUnit", t.ctrl.distance_unit);
    set_o(env, ctrl, "res", "[B", bytes(env, &t.ctrl.sse_enable, 2));
    set_f(env, ctrl, "emissionRatio", t.ctrl.emission_ratio);
    set_f(env, ctrl, "enviroTemp", t.ctrl.enviro_temp);
    set_f(env, ctrl, "humidityTemp", (float) t.ctrl.humidity_temp);
    set_f(env, ctrl, "correctTemp", t.ctrl.correct_temp);
    jobject spi = new_obj(env, "OfflineSplPointThmCfg");
    set_b(env, spi, "reflectTempEnable", t.ctrl.spi.reflect_temp_enable);
    set_o(env, spi, "res", "[B", bytes(env, t.ctrl.spi.res, 3));
    set_f(env, spi, "reflectTemp", t.ctrl.spi.reflect_temp);
    set_f(env, spi, "distance", t.ctrl.spi.distance);
    set_o(env, spi, "maxPointParam", SIG("OfflineSplPointParam"), point_param(env, &t.ctrl.spi.spi_point_param[0]));
    set_o(env, spi, "minPointParam", SIG("OfflineSplPointParam"), point_param(env, &t.ctrl.spi.spi_point_param[1]));
    set_o(env, spi, "centerPointParam", SIG("OfflineSplPointParam"), point_param(env, &t.ctrl.spi.spi_point_param[2]));
    set_o(env, ctrl, "specialPointTemp", SIG("OfflineSplPointThmCfg"), spi);
    jobject color = new_obj(env, "OfflineAlarmColorCfg");
    set_b(env, color, "colorType", t.ctrl.alarm.color_type);
    set_o(env, color, "res", "[B", bytes(env, t.ctrl.alarm.res, 3));
    set_f(env, color, "highTemperature", t.ctrl.alarm.high_temperture);
    set_f(env, color, "lowTemperature", t.ctrl.alarm.low_temperture);
    set_o(env, ctrl, "colorInfo", SIG("OfflineAlarmColorCfg"), color);
    set_o(env, info, "tempCtrlCfg", SIG("OfflineTempCtrlCfg"), ctrl);

    jobject rule = new_obj(env, "OfflineTempRuleCfgStatic");
    int counts[4] = {t.rules.point_rule_cnt, t.rules.line_rule_cnt, t.rules.polygon_rule_cnt, t.rules.ellipse_rule_cnt};
    const char *cnt_names[4] = {"pointRuleCnt", "lineRuleCnt", "polygonRuleCnt", "ellipseRuleCnt"};
    const char *info_names[4] = {"pointRuleInfo", "lineRuleInfo", "polygonRuleInfo", "ellipseRuleInfo"};
    int used = 0;
    for (int k = 0; k < 4; k++) {
        int c = counts[k];
        if (used + c > MAX_EXPERT_REGIONS) c = MAX_EXPERT_REGIONS - used;
        set_i(env, rule, cnt_names[k], c);
        set_o(env, rule, info_names[k], "[" SIG("OfflineSingleTempRuleCfg"), rules(env, &t.rules.rule[used], c));
        used += c;
    }
    set_o(env, info, "tempRuleCfgStatic", SIG("OfflineTempRuleCfgStatic"), rule);

    jobject agc = new_obj(env, "OfflineAgcParam");
    set_b(env, agc, "tempAgcMode", t.agc.temp_agc_mode);
    set_b(env, agc, "ispAgcMode", t.agc.isp_agc_mode);
    set_o(env, agc, "tempAgcRes", "[B", bytes(env, t.agc.temp_agc_res, 2));
    set_f(env, agc, "highTemperature", t.agc.highTemperature);
    set_f(env, agc, "lowTemperature", t.agc.lowTemperature);
    set_o(env, info, "agcParam", SIG("OfflineAgcParam"), agc);
    set_b(env, info, "paletteMode", t.paletteMode);
    jobject ext = new_obj(env, "OfflineTempCtrlCfgExtData");
    set_f(env, ext, "temprangeHighTemperature", t.ext.high);
    set_f(env, ext, "temprangeLowTemperature", t.ext.low);
    set_o(env, ext, "reserved", "[B", bytes(env, t.ext.reserved, sizeof t.ext.reserved));
    set_o(env, info, "tempCtrlCfgExtData", SIG("OfflineTempCtrlCfgExtData"), ext);

    /* device */
    DeviceInfo d;
    memset(&d, 0, sizeof d);
    if ((p = block(b, len, base, &dir.device_info, DEVICE_INFO_MAGIC_HEAD, &n))) {
        memcpy(&d, p, n < (int) sizeof d ? n : (int) sizeof d);
        set_b(env, info, "hasDeviceInfoFlag", 1);
    }
    jobject dev = new_obj(env, "STOfflineDataDeviceInfo");
    set_o(env, dev, "devModel", "Ljava/lang/String;", cstr(env, d.dev_model, 64));
    set_o(env, dev, "devSerialno", "Ljava/lang/String;", cstr(env, d.dev_serialno, 48));
    set_b(env, dev, "thermalLensType", d.thermal_lens_type);
    set_o(env, dev, "res1", "[B", bytes(env, d.res1, 3));
    set_i(env, dev, "resolution", d.resolution);
    set_i(env, dev, "time", (int) d.time);
    set_o(env, info, "deviceInfo", SIG("STOfflineDataDeviceInfo"), dev);

    /* fusion of the two pictures */
    DspFusion f;
    memset(&f, 0, sizeof f);
    f.match.scale_hor = f.match.scale_ver = 128;
    if ((p = block(b, len, base, &dir.coordinate, COORDINATE_PARAM_MAGIC_HEAD, &n))) {
        memcpy(&f, p, n < (int) sizeof f ? n : (int) sizeof f);
        set_b(env, info, "hasFusionInfoFlag", 1);
    }
    jobject match = new_obj(env, "OfflineTvfMatchParamsV0");
    set_i(env, match, "afBack", f.match.af_back);
    set_i(env, match, "afBackPre", f.match.af_back_pre);
    set_i(env, match, "afCurRatio", f.match.af_cur_ratio);
    set_i(env, match, "scaleHor", f.match.scale_hor);
    set_i(env, match, "scaleVer", f.match.scale_ver);
    set_i(env, match, "offsetHor", f.match.offset_hor);
    set_i(env, match, "offsetVer", f.match.offset_ver);
    set_o(env, match, "offsetMat", "[I", ints(env, f.match.offset_mat, 32));
    set_i(env, match, "rotateAngle", (int) f.match.rotate_angle);
    set_o(env, match, "res", "[I", ints(env, f.match.res, 7));
    set_i(env, match, "resoulutionVIS", f.match.resoulutionVIS);
    set_i(env, match, "resoulutionTHM", f.match.resoulutionTHM);
    jobject fusion = new_obj(env, "OfflineTvfFusionParamsV0");
    set_i(env, fusion, "expoThr", f.fusion.expo_thr);
    set_i(env, fusion, "pipFusionEn", f.fusion.pip_fusion_en);
    set_i(env, fusion, "hpfSelect", f.fusion.hpf_select);
    set_i(env, fusion, "hpfRad", f.fusion.hpf_rad);
    set_i(env, fusion, "shrinkThr", f.fusion.shrink_thr);
    set_i(env, fusion, "multiple", f.fusion.multiple);
    set_i(env, fusion, "clipMultiple", f.fusion.clip_multiple);
    set_i(env, fusion, "lowInfoRatio", f.fusion.low_info_ratio);
    set_i(env, fusion, "lfcLow", f.fusion.lfc_low);
    set_i(env, fusion, "lfcHigh", f.fusion.lfc_high);
    set_i(env, fusion, "procMode", f.fusion.proc_mode);
    jobject rect = new_obj(env, "TvfRect");
    set_i(env, rect, "axisX", f.fusion.pip_rect.axis_x);
    set_i(env, rect, "axisY", f.fusion.pip_rect.axis_y);
    set_i(env, rect, "width", f.fusion.pip_rect.width);
    set_i(env, rect, "height", f.fusion.pip_rect.height);
    set_o(env, fusion, "pipRect", SIG("TvfRect"), rect);
    set_o(env, fusion, "res", "[I", ints(env, f.fusion.res, 10));
    jobject denoise = new_obj(env, "OfflineTvfDenoiseParamsV0");
    set_i(env, denoise, "gauEn", f.denoise.gau_en);
    set_i(env, denoise, "bilfilterEn", f.denoise.bilfillter_en);
    set_i(env, denoise, "gauC", f.denoise.gau_c);
    set_i(env, denoise, "bilfilterRad", f.denoise.bilfillter_rad);
    set_i(env, denoise, "edgeThr", f.denoise.edge_thr);
    set_o(env, denoise, "res", "[I", ints(env, f.denoise.res, 10));
    jobject dsp = new_obj(env, "OfflineDspFusionParamsV0");
    set_o(env, dsp, "tvfMatchParam", SIG("OfflineTvfMatchParamsV0"), match);
    set_o(env, dsp, "tvfFusionParam", SIG("OfflineTvfFusionParamsV0"), fusion);
    set_o(env, dsp, "tvfDenoiseParam", SIG("OfflineTvfDenoiseParamsV0"), denoise);
    set_o(env, dsp, "res", "[I", ints(env, f.res, 5));
    set_o(env, info, "dspFusionParams", SIG("OfflineDspFusionParamsV0"), dsp);

    /* text remark: ST_OFF_LINE_TEXT_INFO, then the text */
    jobject text = new_obj(env, "OfflineTextInfoV2");
    jobject textCfg = new_obj(env, "STOfflineTextInfo");
    p = block(b, len, base, &dir.text_remark, TEXT_REMARK_INFO_MAGIC_HEAD, &n);
    int textLen = (p && n >= 16) ? n - 16 : 0;
    set_b(env, textCfg, "characterSet", p && n >= 16 ? p[0] : 0);
    set_o(env, textCfg, "res", "[B", bytes(env, p && n >= 16 ? p + 1 : (const uint8_t *) "", p && n >= 16 ? 15 : 0));
    set_o(env, text, "textFileCfg", SIG("STOfflineTextInfo"), textCfg);
    set_i(env, text, "textFileLength", textLen);
    set_o(env, text, "textFile", "[B", bytes(env, textLen ? p + 16 : NULL, textLen));
    set_o(env, info, "textRemarkInfo", SIG("OfflineTextInfoV2"), text);
    set_b(env, info, "hasTextRemarkFlag", textLen > 0);

    /* calibration: the file as one piece */
    p = block(b, len, base, &dir.calibration, CALIBRATION_INFO_MAGIC_HEAD, &n);
    if (!p) n = 0;
    jobject calFile = new_obj(env, "OfflineCalibrationFile");
    set_i(env, calFile, "calibrationFileLength", n);
    set_o(env, calFile, "calibrationFile", "[B", bytes(env, p, n));
    jobjectArray calFiles = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, PKG "OfflineCalibrationFile"), calFile);
    jobject calCfg = new_obj(env, "STOfflineCalibrationInfo");
    set_o(env, calCfg, "res", "[B", bytes(env, "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0", 16));
    jobject cal = new_obj(env, "OfflineCalibrationInfoV2");
    set_o(env, cal, "calibrationFileCfg", SIG("STOfflineCalibrationInfo"), calCfg);
    set_i(env, cal, "calibrationFileCnt", 1);
    set_o(env, cal, "calibrationFiles", "[" SIG("OfflineCalibrationFile"), calFiles);
    set_o(env, info, "calibrationInfo", SIG("OfflineCalibrationInfoV2"), cal);
    set_b(env, info, "hasCalibrationInfoFlag", n > 0);

    /* body temperature mode */
    BodyParam bp;
    memset(&bp, 0, sizeof bp);
    if ((p = block(b, len, base, &dir.body_param, BODY_PARAM_INFO_MAGIC_HEAD, &n))) {
        memcpy(&bp, p, n < (int) sizeof bp ? n : (int) sizeof bp);
        set_b(env, info, "hasBodyParamInfoFlag", 1);
    }
    jobject body = new_obj(env, "StOffLineDataBodyParam");
    set_b(env, body, "iCompenMode", bp.iCompenMode);
    set_b(env, body, "iDebugCmd", bp.iDebugCmd);
    set_b(env, body, "bEnable", bp.bEnable);
    set_b(env, body, "tempMode", bp.temp_mode);
    set_f(env, body, "f32ManualBodyDiffTemp", bp.manual_diff);
    set_f(env, body, "f32AutoBodyDiffTemp", bp.auto_diff);
    set_f(env, body, "f32AutoExtEnvTemp", bp.auto_env);
    set_f(env, body, "f32AutoSmartCorrectionTemp", bp.auto_smart);
    set_i(env, body, "envTempSensorType", bp.env_sensor_type);
    set_o(env, body, "res", "[B", bytes(env, bp.res, 64));
    set_o(env, info, "bodyParamInfo", SIG("StOffLineDataBodyParam"), body);

    /* no extended blocks are read: the flags stay 0 and the holder is empty */
    jobject extend = new_obj(env, "StOffLineExtendParam");
    set_o(env, extend, "res1", "[B", bytes(env, "\0\0\0", 3));
    set_o(env, extend, "resFlag", "[B", bytes(env, "\0\0\0\0", 4));
    set_o(env, info, "offLineExtendInfo", SIG("StOffLineExtendParam"), extend);
    set_b(env, info, "hasExtendInfoFlag", 0);
    set_o(env, info, "resFlag", "[B", bytes(env, "\0\0\0", 3));
    set_b(env, info, "status", 0);
    result = 0;
done:
    free(b);
    return result;
}

/* ---------- offlinePicGenerateV2: the picture info written back into the file layout above ---------- */

typedef struct { uint8_t *p; long len, cap; } Buf;
static void put(Buf *o, const void *p, long n) {
    if (n <= 0) return;
    if (o->len + n > o->cap) {
        o->cap = (o->len + n) * 2;
        o->p = realloc(o->p, o->cap);
    }
    memcpy(o->p + o->len, p, n);
    o->len += n;
}
/* writes one block behind its head and fills its directory entry (offset from base) */
static void put_block(Buf *o, long base, DataInfo *e, int type, int magic, const void *p, int n) {
    DataHead h;
    memset(&h, 0, sizeof h);
    h.magic_head = magic;
    h.data_len = n;
    e->type = (uint8_t) type;
    e->len = n;
    e->offset = (int32_t) (o->len - base);
    put(o, &h, sizeof h);
    put(o, p, n);
}
static int jpeg_into(JNIEnv *env, jobject info, const char *field, Buf *o) {
    jobject j = get_o(env, info, field, SIG("JpegInfo"));
    if (!j) return 0;
    jbyteArray a = get_o(env, j, "buf", "[B");
    int n = get_i(env, j, "length");
    int have = read_bytes(env, a, NULL, 0);
    if (n > have) n = have;
    if (n <= 0) return 0;
    jbyte *p = (*env)->GetByteArrayElements(env, a, NULL);
    put(o, p, n);
    (*env)->ReleaseByteArrayElements(env, a, p, JNI_ABORT);
    return n;
}
static void rule_from(JNIEnv *env, jobject r, SingleRule *s) {
    memset(s, 0, sizeof *s);
    if (!r) return;
    s->rule_idx = get_b(env, r, "ruleIdx");
    s->rule_enable = get_b(env, r, "ruleEnable");
    s->region_type = get_b(env, r, "regionType");
    s->reflect_temp_enable = get_b(env, r, "reflectTempEnable");
    str_to(env, get_o(env, r, "ruleName", "Ljava/lang/String;"), s->rule_name, 32);
    s->emission_ratio = get_f(env, r, "emissionRatio");
    s->distance = get_f(env, r, "distance");
    s->reflect_temp = get_f(env, r, "reflectTemp");
    jobject poly = get_o(env, r, "measureTempRegion", SIG("Polygon"));
    if (!poly) return;
    jobjectArray pos = get_o(env, poly, "pos", "[" SIG("VcaPoint"));
    int n = get_i(env, poly, "pointNum");
    int have = pos ? (*env)->GetArrayLength(env, pos) : 0;
    if (n > have) n = have;
    if (n > MAX_REGION_POINT_NUM) n = MAX_REGION_POINT_NUM;
    s->polygon.point_num = n < 0 ? 0 : n;
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, pos, i);
        if (!p) continue;
        s->polygon.vac_point[i].x = (*env)->GetShortField(env, p, fid(env, p, "x", "S"));
        s->polygon.vac_point[i].y = (*env)->GetShortField(env, p, fid(env, p, "y", "S"));
    }
}

JNIEXPORT jint JNICALL Java_com_dalsabex_thermallib_OlmtLib_offlinePicGenerateV2(JNIEnv *env, jobject self, jobject info, jobject ref, jint requestLength) {
    if (!info || !ref) return ERR_PARAM;
    jobject raw = get_o(env, info, "rawData", SIG("RawDataInfo"));
    jobject header = get_o(env, raw, "ifrRawPackHeader", SIG("IfrRawPackHeader"));
    jbyteArray rawBuf = get_o(env, raw, "rawDataBuf", "[B");
    if (!header || !rawBuf) return ERR_PARAM;
    Buf o = {NULL, 0, 0};
    if (jpeg_into(env, info, "thermalJpeg", &o) == 0) { free(o.p); return ERR_PARAM; }
    jpeg_into(env, info, "visibleJpeg", &o);

    long base = o.len;
    int32_t magic = IMAGE_RAW_DATA_MAGIC_HEAD;
    put(&o, &magic, 4);
    RawPackHeader rh;
    memset(&rh, 0, sizeof rh);
    rh.headerSize = get_b(env, header, "headerSize");
    rh.occupyBits = get_b(env, header, "occupyBits");
    rh.validBits = get_b(env, header, "validBits");
    rh.viType = get_b(env, header, "viType");
    rh.compressedFormat = get_b(env, header, "compressedFormat");
    rh.width = get_i(env, header, "width");
    rh.height = get_i(env, header, "height");
    rh.rawToLen = get_i(env, header, "rawToLen");
    rh.tmDataLen = get_i(env, header, "tmDataLen");
    rh.totalLen = get_i(env, header, "totalLen");
    rh.zoomRatio = get_i(env, header, "zoomRatio");
    rh.digitalZoomRatio = get_i(env, header, "digitalZoomRatio");
    rh.gainVal = get_f(env, header, "gainVal");
    put(&o, &rh, sizeof rh);
    int rawLen = read_bytes(env, rawBuf, NULL, 0);
    jbyte *rp = (*env)->GetByteArrayElements(env, rawBuf, NULL);
    put(&o, rp, rawLen);
    (*env)->ReleaseByteArrayElements(env, rawBuf, rp, JNI_ABORT);

    long dirAt = o.len;
    RawDataInfoHeader dir;
    memset(&dir, 0, sizeof dir);
    put(&o, &dir, sizeof dir); /* rewritten once the offsets are known */

    TempMeasureCfg t;
    memset(&t, 0, sizeof t);
    jobject ctrl = get_o(env, info, "tempCtrlCfg", SIG("OfflineTempCtrlCfg"));
    if (ctrl) {
        t.ctrl.enable = get_b(env, ctrl, "enable");
        t.ctrl.stream_with_temp = get_b(env, ctrl, "streamWithTemp");
        t.ctrl.capture_with_temp = get_b(env, ctrl, "captureWithTemp");
        t.ctrl.temp_range_idx = get_b(env, ctrl, "tempRangeIdx");
        t.ctrl.temp_unit = get_b(env, ctrl, "tempUnit");
        t.ctrl.raw_upload_interval = get_b(env, ctrl, "rawUploadInterval");
        t.ctrl.stream_with_raw = get_b(env, ctrl, "streamWithRaw");
        t.ctrl.temp_line_mode = get_b(env, ctrl, "tempLineMode");
        t.ctrl.image_mode = get_b(env, ctrl, "imageMode");
        t.ctrl.distance_unit = get_b(env, ctrl, "distanceUnit");
        t.ctrl.emission_ratio = get_f(env, ctrl, "emissionRatio");
        t.ctrl.enviro_temp = get_f(env, ctrl, "enviroTemp");
        t.ctrl.humidity_temp = (int32_t) lroundf(get_f(env, ctrl, "humidityTemp"));
        t.ctrl.correct_temp = get_f(env, ctrl, "correctTemp");
        jobject spi = get_o(env, ctrl, "specialPointTemp", SIG("OfflineSplPointThmCfg"));
        if (spi) {
            t.ctrl.spi.reflect_temp_enable = get_b(env, spi, "reflectTempEnable");
            t.ctrl.spi.reflect_temp = get_f(env, spi, "reflectTemp");
            t.ctrl.spi.distance = get_f(env, spi, "distance");
            const char *names[3] = {"maxPointParam", "minPointParam", "centerPointParam"};
            for (int k = 0; k < 3; k++) {
                jobject pp = get_o(env, spi, names[k], SIG("OfflineSplPointParam"));
                if (!pp) continue;
                t.ctrl.spi.spi_point_param[k].bEnable = get_b(env, pp, "bEnable");
                t.ctrl.spi.spi_point_param[k].bShow = get_b(env, pp, "bShow");
            }
        }
        jobject color = get_o(env, ctrl, "colorInfo", SIG("OfflineAlarmColorCfg"));
        if (color) {
            t.ctrl.alarm.color_type = get_b(env, color, "colorType");
            t.ctrl.alarm.high_temperture = get_f(env, color, "highTemperature");
            t.ctrl.alarm.low_temperture = get_f(env, color, "lowTemperature");
        }
    }
    jobject rule = get_o(env, info, "tempRuleCfgStatic", SIG("OfflineTempRuleCfgStatic"));
    if (rule) {
        const char *cnt_names[4] = {"pointRuleCnt", "lineRuleCnt", "polygonRuleCnt", "ellipseRuleCnt"};
        const char *info_names[4] = {"pointRuleInfo", "lineRuleInfo", "polygonRuleInfo", "ellipseRuleInfo"};
        uint8_t *cnts[4] = {&t.rules.point_rule_cnt, &t.rules.line_rule_cnt, &t.rules.polygon_rule_cnt, &t.rules.ellipse_rule_cnt};
        int used = 0;
        for (int k = 0; k < 4; k++) {
            jobjectArray a = get_o(env, rule, info_names[k], "[" SIG("OfflineSingleTempRuleCfg"));
            int c = get_i(env, rule, cnt_names[k]);
            int have = a ? (*env)->GetArrayLength(env, a) : 0;
            if (c > have) c = have;
            if (used + c > MAX_EXPERT_REGIONS) c = MAX_EXPERT_REGIONS - used;
            if (c < 0) c = 0;
            for (int i = 0; i < c; i++) rule_from(env, (*env)->GetObjectArrayElement(env, a, i), &t.rules.rule[used + i]);
            *cnts[k] = (uint8_t) c;
            used += c;
        }
    }
    jobject agc = get_o(env, info, "agcParam", SIG("OfflineAgcParam"));
    if (agc) {
        t.agc.temp_agc_mode = get_b(env, agc, "tempAgcMode");
        t.agc.isp_agc_mode = get_b(env, agc, "ispAgcMode");
        t.agc.highTemperature = get_f(env, agc, "highTemperature");
        t.agc.lowTemperature = get_f(env, agc, "lowTemperature");
    }
    t.paletteMode = get_b(env, info, "paletteMode");
    jobject ext = get_o(env, info, "tempCtrlCfgExtData", SIG("OfflineTempCtrlCfgExtData"));
    if (ext) {
        t.ext.high = get_f(env, ext, "temprangeHighTemperature");
        t.ext.low = get_f(env, ext, "temprangeLowTemperature");
    }
    put_block(&o, base, &dir.temp_param, 0x02, TEMP_PARAM_INFO_MAGIC_HEAD, &t, sizeof t);

    jobject dev = get_o(env, info, "deviceInfo", SIG("STOfflineDataDeviceInfo"));
    if (dev) {
        DeviceInfo d;
        memset(&d, 0, sizeof d);
        str_to(env, get_o(env, dev, "devModel", "Ljava/lang/String;"), d.dev_model, 64);
        str_to(env, get_o(env, dev, "devSerialno", "Ljava/lang/String;"), d.dev_serialno, 48);
        d.thermal_lens_type = get_b(env, dev, "thermalLensType");
        d.resolution = get_i(env, dev, "resolution");
        d.time = get_i(env, dev, "time");
        put_block(&o, base, &dir.device_info, 0x04, DEVICE_INFO_MAGIC_HEAD, &d, sizeof d);
    }

    jobject dsp = get_o(env, info, "dspFusionParams", SIG("OfflineDspFusionParamsV0"));
    if (dsp && get_b(env, info, "hasFusionInfoFlag")) {
        DspFusion f;
        memset(&f, 0, sizeof f);
        jobject m = get_o(env, dsp, "tvfMatchParam", SIG("OfflineTvfMatchParamsV0"));
        if (m) {
            f.match.af_back = get_i(env, m, "afBack");
            f.match.af_back_pre = get_i(env, m, "afBackPre");
            f.match.af_cur_ratio = get_i(env, m, "afCurRatio");
            f.match.scale_hor = get_i(env, m, "scaleHor");
            f.match.scale_ver = get_i(env, m, "scaleVer");
            f.match.offset_hor = get_i(env, m, "offsetHor");
            f.match.offset_ver = get_i(env, m, "offsetVer");
            f.match.rotate_angle = (float) get_i(env, m, "rotateAngle");
            f.match.resoulutionVIS = get_i(env, m, "resoulutionVIS");
            f.match.resoulutionTHM = get_i(env, m, "resoulutionTHM");
        }
        jobject fu = get_o(env, dsp, "tvfFusionParam", SIG("OfflineTvfFusionParamsV0"));
        if (fu) {
            f.fusion.expo_thr = get_i(env, fu, "expoThr");
            f.fusion.pip_fusion_en = get_i(env, fu, "pipFusionEn");
            f.fusion.hpf_select = get_i(env, fu, "hpfSelect");
            f.fusion.hpf_rad = get_i(env, fu, "hpfRad");
            f.fusion.shrink_thr = get_i(env, fu, "shrinkThr");
            f.fusion.multiple = get_i(env, fu, "multiple");
            f.fusion.clip_multiple = get_i(env, fu, "clipMultiple");
            f.fusion.low_info_ratio = get_i(env, fu, "lowInfoRatio");
            f.fusion.lfc_low = get_i(env, fu, "lfcLow");
            f.fusion.lfc_high = get_i(env, fu, "lfcHigh");
            f.fusion.proc_mode = get_i(env, fu, "procMode");
            jobject r = get_o(env, fu, "pipRect", SIG("TvfRect"));
            if (r) {
                f.fusion.pip_rect.axis_x = get_i(env, r, "axisX");
                f.fusion.pip_rect.axis_y = get_i(env, r, "axisY");
                f.fusion.pip_rect.width = get_i(env, r, "width");
                f.fusion.pip_rect.height = get_i(env, r, "height");
            }
        }
        jobject dn = get_o(env, dsp, "tvfDenoiseParam", SIG("OfflineTvfDenoiseParamsV0"));
        if (dn) {
            f.denoise.gau_en = get_i(env, dn, "gauEn");
            f.denoise.bilfillter_en = get_i(env, dn, "bilfilterEn");
            f.denoise.gau_c = get_i(env, dn, "gauC");
            f.denoise.bilfillter_rad = get_i(env, dn, "bilfilterRad");
            f.denoise.edge_thr = get_i(env, dn, "edgeThr");
        }
        put_block(&o, base, &dir.coordinate, 0x03, COORDINATE_PARAM_MAGIC_HEAD, &f, sizeof f);
    }

    jobject text = get_o(env, info, "textRemarkInfo", SIG("OfflineTextInfoV2"));
    if (text && get_b(env, info, "hasTextRemarkFlag")) {
        jbyteArray a = get_o(env, text, "textFile", "[B");
        int n = get_i(env, text, "textFileLength");
        int have = read_bytes(env, a, NULL, 0);
        if (n > have) n = have;
        if (n < 0) n = 0;
        uint8_t *p = calloc(16 + n + 1, 1);
        jobject cfg = get_o(env, text, "textFileCfg", SIG("STOfflineTextInfo"));
        if (cfg) p[0] = get_b(env, cfg, "characterSet");
        read_bytes(env, a, p + 16, n);
        put_block(&o, base, &dir.text_remark, 0x06, TEXT_REMARK_INFO_MAGIC_HEAD, p, 16 + n);
        free(p);
    }

    jobject cal = get_o(env, info, "calibrationInfo", SIG("OfflineCalibrationInfoV2"));
    jobjectArray calFiles = get_o(env, cal, "calibrationFiles", "[" SIG("OfflineCalibrationFile"));
    if (calFiles && (*env)->GetArrayLength(env, calFiles) > 0) {
        jobject cf = (*env)->GetObjectArrayElement(env, calFiles, 0);
        jbyteArray a = get_o(env, cf, "calibrationFile", "[B");
        int n = read_bytes(env, a, NULL, 0);
        int want = cf ? get_i(env, cf, "calibrationFileLength") : 0;
        if (want < n) n = want;
        if (n > 0) {
            uint8_t *p = malloc(n);
            read_bytes(env, a, p, n);
            put_block(&o, base, &dir.calibration, 0x07, CALIBRATION_INFO_MAGIC_HEAD, p, n);
            free(p);
        }
    }

    jobject body = get_o(env, info, "bodyParamInfo", SIG("StOffLineDataBodyParam"));
    if (body && get_b(env, info, "hasBodyParamInfoFlag")) {
        BodyParam bp;
        memset(&bp, 0, sizeof bp);
        bp.iCompenMode = get_b(env, body, "iCompenMode");
        bp.iDebugCmd = get_b(env, body, "iDebugCmd");
        bp.bEnable = get_b(env, body, "bEnable");
        bp.temp_mode = get_b(env, body, "tempMode");
        bp.manual_diff = get_f(env, body, "f32ManualBodyDiffTemp");
        bp.auto_diff = get_f(env, body, "f32AutoBodyDiffTemp");
        bp.auto_env = get_f(env, body, "f32AutoExtEnvTemp");
        bp.auto_smart = get_f(env, body, "f32AutoSmartCorrectionTemp");
        bp.env_sensor_type = get_i(env, body, "envTempSensorType");
        put_block(&o, base, &dir.body_param, 0x08, BODY_PARAM_INFO_MAGIC_HEAD, &bp, sizeof bp);
    }

    /* the file ends with the picture's identification */
    DataHead h;
    memset(&h, 0, sizeof h);
    h.magic_head = PIC_IDENTIFY_MAGIC_HEAD;
    h.data_len = 16;
    put(&o, &h, sizeof h);
    put(&o, "RADIOMETRICIMAGE", 16);

    dir.head = RAW_DATA_INFO_MAGIC_HEAD;
    dir.version = 1;
    dir.header_len = sizeof dir;
    dir.total_len = (int32_t) (o.len - dirAt);
    memcpy(o.p + dirAt, &dir, sizeof dir);

    set_o(env, ref, "byteArray", "[B", bytes(env, o.p, (int) o.len));
    free(o.p);
    return 0;
}

/* ---------- olmtInit / olmtProcess / olmtRelease ---------- */

static struct {
    int ready;
    int width, height;             /* temperature matrix (the raw data's size) */
    int screenWidth, screenHeight; /* the false-colour picture */
    uint16_t *apparent;            /* apparent temperature, 1/25 K */
} olmt;

JNIEXPORT jint JNICALL Java_com_dalsabex_thermallib_OlmtLib_olmtInit(JNIEnv *env, jobject self, jobject data) {
    if (!data) return ERR_PARAM;
    int w = get_i(env, data, "rawDataWidth"), h = get_i(env, data, "rawDataHeight");
    int sw = get_i(env, data, "screenWidth"), sh = get_i(env, data, "screenHeight");
    jbyteArray raw = get_o(env, data, "pRawData", "[B");
    int len = read_bytes(env, raw, NULL, 0);
    if (w <= 0 || h <= 0 || sw <= 0 || sh <= 0 || len < w * h * 2) return ERR_PARAM;
    free(olmt.apparent);
    olmt.apparent = malloc((size_t) w * h * 2);
    /* the temperature data closes the raw buffer (rawToLen bytes of raw first) */
    (*env)->GetByteArrayRegion(env, raw, len - w * h * 2, w * h * 2, (jbyte *) olmt.apparent);
    olmt.width = w;
    olmt.height = h;
    olmt.screenWidth = sw;
    olmt.screenHeight = sh;
    olmt.ready = 1;
    return 0;
}

JNIEXPORT void JNICALL Java_com_dalsabex_thermallib_OlmtLib_olmtRelease(JNIEnv *env, jobject self) {
    free(olmt.apparent);
    memset(&olmt, 0, sizeof olmt);
}

/* palette: 0 white hot, 1 black hot, others an iron ramp (black, blue, red, yellow, white) */
static void colour(int palette, float v, uint8_t *rgb) {
    if (v < 0) v = 0;
    if (v > 1) v = 1;
    if (palette == 0 || palette == 1) {
        uint8_t g = (uint8_t) lroundf((palette == 0 ? v : 1 - v) * 255);
        rgb[0] = rgb[1] = rgb[2] = g;
        return;
    }
    static const float stops[5][3] = {{0, 0, 0}, {32, 0, 140}, {220, 30, 60}, {255, 200, 0}, {255, 255, 255}};
    float x = v * 4;
    int i = (int) x;
    if (i >= 4) i = 3;
    float t = x - i;
    for (int c = 0; c < 3; c++) rgb[c] = (uint8_t) lroundf(stops[i][c] + (stops[i + 1][c] - stops[i][c]) * t);
}

JNIEXPORT jint JNICALL Java_com_dalsabex_thermallib_OlmtLib_olmtProcess(JNIEnv *env, jobject self, jobject input, jobject output, jboolean fixEmissivity, jboolean fixOffset) {
    if (!olmt.ready) return ERR_STATE;
    if (!input || !output) return ERR_PARAM;
    int w = olmt.width, h = olmt.height, n = w * h;
    float e = get_f(env, input, "emissivity");
    if (!(e > 0.0f && e <= 1.0f)) e = 1.0f;
    double tr = get_f(env, input, "refTemp") + 273.15;
    double tr4 = tr * tr * tr * tr;
    float corr = get_f(env, input, "tempCorrection");
    int agcType = get_i(env, input, "AGCType");
    float low = get_f(env, input, "agcLowShowTemp"), high = get_f(env, input, "agcHighShowTemp");
    int palette = get_i(env, input, "pseudoColorType");

    /* object temperature from the apparent one: e*T^4 + (1-e)*Tr^4 = Tapp^4 (grey body, reflected part) */
    jshort *temp = malloc(sizeof(jshort) * n);
    float *c = malloc(sizeof(float) * n);
    int maxI = 0, minI = 0;
    double sum = 0;
    for (int i = 0; i < n; i++) {
        double ta = olmt.apparent[i] / 25.0;
        double t4 = (ta * ta * ta * ta - (1.0 - e) * tr4) / e;
        double t = (t4 > 0 ? sqrt(sqrt(t4)) : 0) + corr;
        temp[i] = (jshort) lround(t * 25.0);
        c[i] = (float) (temp[i] / 25.0 - 273.15);
        sum += c[i];
        if (c[i] > c[maxI]) maxI = i;
        if (c[i] < c[minI]) minI = i;
    }
    if (agcType != 1 || !(high > low)) { /* 1 is the manual range of temperatures; else automatic */
        low = c[minI];
        high = c[maxI];
    }
    int sw = olmt.screenWidth, sh = olmt.screenHeight;
    uint8_t *rgb = malloc((size_t) sw * sh * 3);
    float span = high > low ? high - low : 1;
    for (int y = 0; y < sh; y++)
        for (int x = 0; x < sw; x++) {
            int i = (y * h / sh) * w + (x * w / sw);
            colour(palette, (c[i] - low) / span, rgb + ((size_t) y * sw + x) * 3);
        }

    jshortArray tempImg = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, tempImg, 0, n, temp);
    set_o(env, output, "pTempImg", "[S", tempImg);
    set_o(env, output, "pRGBColorImg", "[B", bytes(env, rgb, sw * sh * 3));
    set_i(env, output, "maxTempPointX", maxI % w);
    set_i(env, output, "maxTempPointY", maxI / w);
    set_i(env, output, "minTempPointX", minI % w);
    set_i(env, output, "minTempPointY", minI / w);
    set_f(env, output, "centerTemp", c[(h / 2) * w + w / 2]);
    set_f(env, output, "globalMaxTemp", c[maxI]);
    set_f(env, output, "globalMinTemp", c[minI]);
    set_f(env, output, "globalMean", (float) (sum / n));
    set_f(env, output, "showMaxTemp", high);
    set_f(env, output, "showMinTemp", low);
    set_i(env, output, "scale", 25);
    free(temp);
    free(c);
    free(rgb);
    return 0;
}

/* ---------- InitProcess: the live view's fusion set-up ---------- */

/* the fusion picture's size, kept for the live view's later calls; answers the library's version */
static struct { int width, height; } fusion;

JNIEXPORT jint JNICALL Java_com_dalsabex_thermallib_OlmtLib_InitProcess(JNIEnv *env, jobject self, jint width, jint height) {
    if (width <= 0 || height <= 0) return ERR_PARAM;
    fusion.width = width;
    fusion.height = height;
    return 1;
}
