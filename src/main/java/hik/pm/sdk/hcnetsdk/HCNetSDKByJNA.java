/*
 * Maps the native functions onto Java methods through JNA; structures are passed as Pointer
 * buffers, so a caller writes a structure before the call and reads it back after, since JNA syncs
 * memory automatically only for Structure arguments.
 */
package hik.pm.sdk.hcnetsdk;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA binding of the native network SDK library "hcnetsdk", loaded by HCNetSDKJNAInstance.
 * Only the functions and structures the app calls are declared; the structures have the same
 * native layout as in com.dalsabex.hcnetlib.HCNetSDKByJNA, which binds the same library.
 */
public interface HCNetSDKByJNA extends Library {

    /**
     * FieldOrder fixes the native layout; changing the order or a field type shifts every later
     * byte the library reads.
     */
    @Structure.FieldOrder({"byBrightnessLevel", "byContrastLevel"})
    class NET_DVR_VIDEOEFFECT extends Structure {
        public byte byBrightnessLevel;
        public byte byContrastLevel;
    }

    /** Camera parameters, read with command 3368 and written with 3369 of NET_DVR_Get/SetDVRConfig. */
    @Structure.FieldOrder({"dwSize", "struVideoEffect", "byDigitalZoom", "byPaletteMode", "byFusionMode"})
    class NET_DVR_CAMERAPARAMCFG_EX extends Structure {
        public int dwSize;
        // A Structure field is embedded by value, so its bytes sit inline between dwSize and
        // byDigitalZoom.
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

    int NET_DVR_GetLastError();

    /**
     * lpBytesReturned receives how many bytes the library wrote into the output buffer.
     */
    boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpOutBuffer, int dwOutBufferSize,
                                 IntByReference lpBytesReturned);

    boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpInBuffer, int dwInBufferSize);

    boolean NET_DVR_RemoteControl(int lUserID, int dwCommand, Pointer lpInBuffer, int dwInBufferSize);
}
