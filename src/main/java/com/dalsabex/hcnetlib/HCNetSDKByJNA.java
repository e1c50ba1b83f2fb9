/*
 * Declares a JNA mapping: each method stands for the native function of the same name, with
 * parameters matched by position and type. When a structure is passed as a Structure argument, as
 * in NET_DVR_STDXMLConfig, JNA writes it before the call and reads it back after. When it is
 * passed as a Pointer, the caller must call write() before and read() after. Sizes worked here
 * assume an int or float sits on a 4-byte boundary.
 */
package com.dalsabex.hcnetlib;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA binding of the native network SDK library "hcnetsdk", loaded by HCNetSDKJNAInstance.
 * Only the functions and structures the app calls are declared; each structure lists its fields in
 * native order (see @Structure.FieldOrder).
 */
public interface HCNetSDKByJNA extends Library {

    /** A byte buffer of a given length, passed by its pointer. */
    @Structure.FieldOrder({"byValue"})
    class BYTE_ARRAY extends Structure {
        // Inlined in the structure, so the structure is exactly as many bytes as the array holds;
        // no length travels with it.
        public byte[] byValue;

        // The array must exist before JNA lays the structure out, which is why it is sized here:
        // new BYTE_ARRAY(1024) gives a 1024-byte buffer whose getPointer() can go to native code.
        public BYTE_ARRAY(int iLen) {
            byValue = new byte[iLen];
        }
    }

    /** An int buffer of a given length, passed by its pointer. */
    @Structure.FieldOrder({"iValue"})
    class INT_ARRAY extends Structure {
        public int[] iValue;

        public INT_ARRAY(int iLen) {
            iValue = new int[iLen];
        }
    }

    /** Request of NET_DVR_STDXMLConfig: the request line ("GET /ISAPI/...") and an optional body. */
    @Structure.FieldOrder({"dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize", "dwRecvTimeOut"})
    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        // Java leaves it 0 and JNA does not fill it in, so any size the native side expects here
        // has to be assigned, for example from size().
        public int dwSize;
        // Memory behind this and lpInBuffer must stay referenced until the call returns, because a
        // collected JNA Memory object frees its native block.
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;
        public int dwRecvTimeOut;
    }

    /** Reply of NET_DVR_STDXMLConfig: a NUL-terminated text in lpOutBuffer, status text in lpStatusBuffer. */
    @Structure.FieldOrder({"dwSize", "lpOutBuffer", "dwOutBufferSize", "lpStatusBuffer", "dwStatusSize"})
    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        // Caller-owned buffer whose capacity goes in dwOutBufferSize; getString(0) on it reads up
        // to the first NUL.
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;
    }

    /** Buffers of NET_DVR_GetSTDConfig / NET_DVR_SetSTDConfig. */
    @Structure.FieldOrder({"lpCondBuffer", "dwCondSize", "lpInBuffer", "dwInSize", "lpOutBuffer", "dwOutSize"})
    class NET_DVR_STD_CONFIG extends Structure {
        // Each Pointer is followed by the int byte count of the block it points at.
        public Pointer lpCondBuffer;
        public int dwCondSize;
        public Pointer lpInBuffer;
        public int dwInSize;
        public Pointer lpOutBuffer;
        public int dwOutSize;
    }

    /**
     * The fields take five bytes, but JNA pads the structure to its 4-byte alignment, so size() is
     * 8.
     */
    @Structure.FieldOrder({"dwSize", "byAlarmInfoType"})
    class NET_DVR_SETUPALARM_PARAM extends Structure {
        public int dwSize;
        public byte byAlarmInfoType;
    }

    @Structure.FieldOrder({"byBrightnessLevel", "byContrastLevel"})
    class NET_DVR_VIDEOEFFECT extends Structure {
        public byte byBrightnessLevel;
        public byte byContrastLevel;
    }

    /** Camera parameters, read with command 3368 and written with 3369 of NET_DVR_Get/SetDVRConfig. */
    @Structure.FieldOrder({"dwSize", "struVideoEffect", "byDigitalZoom", "byPaletteMode", "byFusionMode"})
    class NET_DVR_CAMERAPARAMCFG_EX extends Structure {
        public int dwSize;
        // Embedded by value, not as a pointer: its two bytes sit at offsets 4 and 5 and the next
        // three bytes at 6 to 8, so padding rounds the total up to 12.
        public NET_DVR_VIDEOEFFECT struVideoEffect = new NET_DVR_VIDEOEFFECT();
        public byte byDigitalZoom;
        public byte byPaletteMode;
        public byte byFusionMode;
    }

    /** Manual flat-field correction, command 3411 of NET_DVR_RemoteControl. */
    @Structure.FieldOrder({"dwSize", "dwChannel"})
    class NET_DVR_FFC_MANUAL_INFO extends Structure {
        public int dwSize;
        public int dwChannel;
    }

    @Structure.FieldOrder({"fX", "fY"})
    class NET_VCA_POINT extends Structure {
        public float fX;
        public float fY;
    }

    @Structure.FieldOrder({"dwPointNum", "struPos"})
    class NET_VCA_POLYGON extends Structure {
        public int dwPointNum;
        // Always 10 inlined points of 8 bytes each, so a polygon takes 4 + 80 = 84 bytes whatever
        // dwPointNum holds.
        public NET_VCA_POINT[] struPos = new NET_VCA_POINT[10];

        public NET_VCA_POLYGON() {
            for (int i = 0; i < struPos.length; i++) {
                struPos[i] = new NET_VCA_POINT();
            }
        }
    }

    /** Picture-in-picture / fusion mode, command 6768 (get) and 6769 (set) of the STD config. */
    @Structure.FieldOrder({"dwsize", "byEnable", "byPipMode", "byOverlapType", "fDistance", "struPipRegion"})
    class NET_DVR_THERMAL_PIP extends Structure {
        // Spelled dwsize here, and the FieldOrder list must spell it the same way, because JNA
        // finds each field by those names and fails on a mismatch.
        public int dwsize;
        public byte byEnable;
        public byte byPipMode;
        public byte byOverlapType;
        // Three bytes at offsets 4 to 6 leave one pad byte, so this float sits at 8 and the
        // polygon at 12, giving 12 + 84 = 96 bytes.
        public float fDistance;
        public NET_VCA_POLYGON struPipRegion = new NET_VCA_POLYGON();
    }

    /** Thermometry basic parameters, command 3621 (get) and 3622 (set) of the STD config. */
    @Structure.FieldOrder({"dwsize", "byThermometryUnit", "byDisplayMaxTemperatureEnabled",
            "byDisplayMinTemperatureEnabled", "byDisplayCentreTemperatureEnabled", "bySpecialPointThermType",
            "byDistanceUnit", "wDistance", "fEmissivity", "iEnviroTemperature"})
    class NET_DVR_THERMOMETRY_BASICPARAM extends Structure {
        public int dwsize;
        public byte byThermometryUnit;
        public byte byDisplayMaxTemperatureEnabled;
        public byte byDisplayMinTemperatureEnabled;
        public byte byDisplayCentreTemperatureEnabled;
        public byte bySpecialPointThermType;
        public byte byDistanceUnit;
        // After dwsize and six bytes at offsets 4 to 9, this short lands at 10, already aligned,
        // so the structure packs into 20 bytes with no padding.
        public short wDistance;
        public float fEmissivity;
        public int iEnviroTemperature;
    }

    @Structure.FieldOrder({"dwsize", "dwChannel"})
    class NET_DVR_THERMOMETRY_COND extends Structure {
        public int dwsize;
        public int dwChannel;
    }

    @Structure.FieldOrder({"byEnabled", "byRuleID", "byRuleCalibType", "struRegion"})
    class NET_DVR_THERMOMETRY_PRESETINFO_PARAM extends Structure {
        public byte byEnabled;
        public byte byRuleID;
        public byte byRuleCalibType;
        // Starts at offset 4, after three bytes and one pad byte, so each entry takes 4 + 84 = 88
        // bytes.
        public NET_VCA_POLYGON struRegion = new NET_VCA_POLYGON();
    }

    /** Thermometry presets, command 3624 (get) and 3625 (set) of the STD config. */
    @Structure.FieldOrder({"dwsize", "struPresetInfo"})
    class NET_DVR_THERMOMETRY_PRESETINFO extends Structure {
        public int dwsize;
        // 40 entries inlined by value take 40 × 88 = 3520 bytes, and dwsize brings the structure
        // to 3524.
        public NET_DVR_THERMOMETRY_PRESETINFO_PARAM[] struPresetInfo = new NET_DVR_THERMOMETRY_PRESETINFO_PARAM[40];

        // Creates all 40 entries, each with its own 10-point polygon, so one instance allocates
        // 400 points.
        public NET_DVR_THERMOMETRY_PRESETINFO() {
            for (int i = 0; i < struPresetInfo.length; i++) {
                struPresetInfo[i] = new NET_DVR_THERMOMETRY_PRESETINFO_PARAM();
            }
        }
    }

    /** Who sent an alarm (no member is read by the app). */
    @Structure.FieldOrder({"lUserID"})
    class NET_DVR_ALARMER extends Structure {
        public int lUserID;
    }

    /** Thermometry alarm, delivered to FMSGCallBack with command 21010. */
    @Structure.FieldOrder({"dwSize", "byAlarmLevel", "byAlarmType", "byThermometryUnit", "fRuleTemperature",
            "fCurrTemperature", "dwPicLen", "pPicBuff", "dwThermalPicLen", "pThermalPicBuff"})
    class NET_DVR_THERMOMETRY_ALARM extends Structure {
        public int dwSize;
        public byte byAlarmLevel;
        public byte byAlarmType;
        public byte byThermometryUnit;
        public float fRuleTemperature;
        public float fCurrTemperature;
        public int dwPicLen;
        // A pointer field: the picture's dwPicLen bytes stay in native memory and are reached
        // through getPointer().
        public ByteByReference pPicBuff;
        public int dwThermalPicLen;
        public ByteByReference pThermalPicBuff;

        // Wraps existing native memory without copying or reading it; every field stays zero until
        // read() is called.
        public NET_DVR_THERMOMETRY_ALARM(Pointer p) {
            super(p);
        }
    }

    /** Alarm message callback registered with NET_DVR_SetDVRMessageCallBack_V30. */
    interface FMSGCallBack extends Callback {
        /**
         * Runs on the native thread the SDK calls from, so work on views has to be posted to the
         * main thread.
         */
        void invoke(int lCommand, NET_DVR_ALARMER pAlarmer, Pointer pAlarmInfo, int dwBufLen, Pointer pUser);
    }

    int NET_DVR_GetLastError();

    boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT lpInputParam,
                                 NET_DVR_XML_CONFIG_OUTPUT lpOutputParam);

    /**
     * The structure behind lpOutBuffer needs read() afterwards; for NET_DVR_CAMERAPARAMCFG_EX the
     * size to pass is its size(), 12 bytes.
     */
    boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpOutBuffer, int dwOutBufferSize,
                                 IntByReference lpBytesReturned);

    boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpInBuffer, int dwInBufferSize);

    boolean NET_DVR_GetSTDConfig(int lUserID, int dwCommand, Pointer lpConfigParam);

    boolean NET_DVR_SetSTDConfig(int lUserID, int dwCommand, Pointer lpConfigParam);

    boolean NET_DVR_RemoteControl(int lUserID, int dwCommand, Pointer lpInBuffer, int dwInBufferSize);

    /**
     * The callback object must stay strongly referenced while it is registered, because JNA
     * releases its native stub once the object is collected.
     */
    boolean NET_DVR_SetDVRMessageCallBack_V30(FMSGCallBack fMessageCallBack, Pointer pUser);

    int NET_DVR_SetupAlarmChan_V41(int lUserID, Pointer lpSetupParam);

    boolean NET_DVR_CloseAlarmChan_V30(int lAlarmHandle);

    boolean NET_DVR_GetPicture_V30(int lUserID, Pointer sDVRFileName, Pointer sSavedFileBuf, int dwBufLen,
                                   Pointer lpdwRetLen);

    int NET_DVR_GetFileByName(int lUserID, Pointer sDVRFileName, Pointer sSavedFileName);

    /**
     * lpOutLen goes both ways: JNA hands its value to the call and reads the new value back
     * afterwards.
     */
    boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, Pointer lpInBuffer, int dwInLen,
                                        Pointer lpOutBuffer, IntByReference lpOutLen);

    int NET_DVR_GetDownloadPos(int lFileHandle);

    boolean NET_DVR_StopGetFile(int lFileHandle);
}
