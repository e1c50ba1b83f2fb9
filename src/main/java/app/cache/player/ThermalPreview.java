/*
 * Converts each thermal frame from the USB camera SDK into a 240x320 NV12 picture, feeds it to the
 * playback library, and overlays a logo and a pseudo-color bar with min and max temperature
 * fields. start() registers two callbacks with the SDK. The alarm callback opens the frame gate on
 * alarm type 3 and forwards other alarms to statusListener. The stream callback converts frames
 * using the shared conversion buffers. Flags read from MmkvUtils choose among three paths: plain
 * scaling, fusion of rawFrameData (supplied through onInputData) by OlmtLib, or broadcasting the
 * raw YUV. stop() ends playback and drops the buffers, which the next frame reallocates.
 */
package app.cache.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalsabex.f1module.hcusbcamerasdk.callback.IAlarmCallback;
import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback;
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK;
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA;
import com.dalsabex.library.util.MmkvUtils;
import com.dalsabex.thermallib.OlmtLib;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.libyuv.util.YuvUtil;
import com.sun.jna.Pointer;

import app.storage.LogHelper;
import app.cache.view.AlarmView;
import app.cache.view.BaseView;
import app.cache.view.SimpleAlarmView;
import app.cache.view.model.ChannelInfo;
import app.hik.error.HikErrorTable;
import com.common.base.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.Thermal.PlayM4.Player;

public class ThermalPreview extends LivePlayer {

    /**
     * The pseudo-color bar is 6 pixels wide and 83 tall in RGBA, so each palette asset must hold
     * at least 6 * 83 * 4 = 1992 bytes.
     */
    private final int pseudoColorWidth = 6;
    private final int pseudoColorHeight = 83;
    private Context context;
    private Player.PIC_ADD_INFO logoPicInfo;
    byte[] logoData;
    private Player.PIC_ADD_INFO pseudoColorPicInfo;
    byte[] pseudoColorData;
    private InputStream colorTableStream = null;
    /**
     * Maps a palette key to an RGBA asset name. fillColorTables puts fifteen keys (0, 1 and 9 to
     * 21), so keys 2 to 8 or above 21 find no table.
     */
    private final SparseArray<String> colorTables = new SparseArray<>(15);
    private int srcWidth = 240;
    private int srcHeight = 320;
    private final int frameHeight = 240;
    private final int frameWidth = 320;
    private int rotation = 90;
    private final int defaultMode = 0; // 默认的模式
    private IStreamCallback streamCallback = null;
    private IAlarmCallback alarmCallback = null;
    private boolean mirrored = false;
    /**
     * Holds the latest frame handed to onInputData. Both fusion paths need it non-null and
     * otherwise broadcast a restart with reason "vis_null".
     */
    private byte[] rawFrameData;
    private byte[] i420Buffer;
    private byte[] thumbBuffer;
    private byte[] nv21Buffer;
    private byte[] yuv422Buffer;
    private byte[] scaledI420Buffer;
    private byte[] nv16Buffer;
    private byte[] olmtOutputBuffer;
    private byte[] nv12OutputBuffer;
    /**
     * Only alarm type 3 sets this, and nothing in this class clears it. Until then the stream
     * callback returns 0 for every frame without touching it.
     */
    private boolean streamStarted = false;
    private final boolean enabled = true;
    private byte[] firData;

    /**
     * initDisplay runs first so the context, palette table and overlays exist before
     * initCallbacks2 builds the callbacks that use them.
     */
    public ThermalPreview(BaseView video) {
        super(video);
        initDisplay();
        initCallbacks2();
    }

    /**
     * Copies getByteCount() bytes of pixel data. For a bitmap decoded with BitmapFactory's default
     * ARGB_8888 config, that is 4 bytes per pixel, which is the RGBA32 layout the overlays
     * declare.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * The sizes follow the frame geometry. An I420 or NV21 frame of 120x160 takes 120 * 160 * 1.5
     * = 28800 bytes, a 240x320 NV12 or I420 frame takes 115200, and a 4:2:2 frame at 240x320 takes
     * 240 * 320 * 2 = 153600.
     */
    private void allocateBuffers() {
        i420Buffer = new byte[28800];
        thumbBuffer = new byte[28800];
        nv21Buffer = new byte[28800];
        scaledI420Buffer = new byte[115200];
        yuv422Buffer = new byte[153600];
        nv16Buffer = new byte[153600];
        olmtOutputBuffer = new byte[153600];
        nv12OutputBuffer = new byte[115200];
    }

    private void initDisplay() {
        context = PlayerEnv.getContext();
        // These match the 240x320 size that every stream path scales frames to before handing them
        // to the player.
        this.videoWidth = 240;
        this.videoHeight = 320;
        // Must come before loadPseudoColor, which looks up its asset name in colorTables.
        fillColorTables();
        loadLogo();
        loadPseudoColor(PlayerEnv.getSettings().getPalette());
    }

    private void fillColorTables() {
        colorTables.put(0, "whitehot.rgba");
        colorTables.put(1, "blackhot.rgba");
        colorTables.put(9, "fusion.rgba");
        colorTables.put(10, "rainbow.rgba");
        colorTables.put(11, "glowbow.rgba");
        colorTables.put(12, "ironbow1.rgba");
        colorTables.put(13, "ironbow2.rgba");
        colorTables.put(14, "sepia.rgba");
        colorTables.put(15, "color1.rgba");
        colorTables.put(16, "color2.rgba");
        colorTables.put(17, "icefire.rgba");
        colorTables.put(18, "rain.rgba");
        colorTables.put(19, "redhot.rgba");
        colorTables.put(20, "greenhot.rgba");
        colorTables.put(21, "hotspot.rgba");
    }

    /**
     * After this the next frame finds i420Buffer null and calls allocateBuffers again. Clearing
     * rawFrameData makes the fusion paths broadcast "vis_null" until onInputData supplies a new
     * frame.
     */
    private void releaseBuffers() {
        i420Buffer = null;
        thumbBuffer = null;
        yuv422Buffer = null;
        olmtOutputBuffer = null;
        nv12OutputBuffer = null;
        scaledI420Buffer = null;
        nv16Buffer = null;
        rawFrameData = null;
    }

    /**
     * 画面叠加logo
     *
     **/
    private void loadLogo() {
        // The logo rectangle is given in fractions of the frame, covering the left 24% of the
        // width and the top 6% of the height. The same rectangle is reused for the max and min
        // temperature fields of this overlay.
        InputStream is = null;
        try {
            AssetManager assetMgr = context.getResources().getAssets();
            is = assetMgr.open("logo_hik.png");
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        Bitmap logoBitmap = BitmapFactory.decodeStream(is);
        logoData = bitmapToBytes(logoBitmap);
        logoPicInfo = new Player.PIC_ADD_INFO();
        logoPicInfo.bPicAdd = 1;
        logoPicInfo.bypDataBuf = logoData;
        logoPicInfo.nDataLen = logoData.length;
        logoPicInfo.pic_type = Player.PIC_TYPE.PIC_TYPE_EZVIZ_LOGO;
        logoPicInfo.pic_add_type = Player.PIC_ADD_TYPE.PIC_ADD_RGBA32_TYPE;
        logoPicInfo.nPicWidth = logoBitmap.getWidth();
        logoPicInfo.nPicHeight = logoBitmap.getHeight();
        Player.VRRECTF rectf = new Player.VRRECTF();
        rectf.fLeft = 0.00f;
        rectf.fTop = 0.00f;
        rectf.fRight = 0.24f;
        rectf.fBottom = 0.06f;
        logoPicInfo.stPicRect = rectf;
        logoPicInfo.stMaxtemRect = rectf;
        logoPicInfo.stMintemRect = rectf;
    }

    /**
     * 画面叠加伪彩条，最大温，最小温
     *
     **/
    private void loadPseudoColor(int pseudoColor) {
        // The buffer is replaced before the key is checked. For an unmapped key,
        // pseudoColorPicInfo keeps pointing at the previous array, so the shown bar does not
        // change.
        pseudoColorData = new byte[pseudoColorWidth * pseudoColorHeight * 4];
        if (colorTables.get(pseudoColor) == null) {
            return;
        }
        try {
            AssetManager assetMgr = context.getResources().getAssets();
            colorTableStream = assetMgr.open(colorTables.get(pseudoColor));
            int nReadNum = colorTableStream.read(pseudoColorData, 0, pseudoColorWidth * pseudoColorHeight * 4);
            // A short read returns before pseudoColorPicInfo is rebuilt, which leaves the previous
            // overlay in place, or none on the first call. If the asset fails to open, the
            // IOException is only printed, and the overlay is built over the zero-filled buffer.
            if (nReadNum != pseudoColorWidth * pseudoColorHeight * 4) {
                Logger.error("COLOR", "COLOR read fail nReadNum:" + nReadNum);
                return;
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        //将伪彩数据填充到叠加图片结构体中
        pseudoColorPicInfo = new Player.PIC_ADD_INFO();
        pseudoColorPicInfo.bPicAdd = 1;
        pseudoColorPicInfo.bypDataBuf = pseudoColorData;
        pseudoColorPicInfo.nDataLen = pseudoColorData.length;
        pseudoColorPicInfo.pic_type = Player.PIC_TYPE.PIC_TYPE_PSEUDO_COLOR;
        pseudoColorPicInfo.pic_add_type = Player.PIC_ADD_TYPE.PIC_ADD_RGBA32_TYPE;
        pseudoColorPicInfo.nPicWidth = pseudoColorWidth;
        pseudoColorPicInfo.nPicHeight = pseudoColorHeight;
        //伪彩条的显示
        Player.VRRECTF vrRectF = new Player.VRRECTF();
        // In frame fractions, the bar runs down the right edge from 12% to 88% of the height. The
        // max field sits just above it (6% to 12%) and the min field just below (90% to 96%), both
        // spanning 85% to 98% of the width.
        vrRectF.fTop = 0.12f;
        vrRectF.fBottom = 0.88f;
        vrRectF.fLeft = 0.954f;
        vrRectF.fRight = 0.98f;
        pseudoColorPicInfo.stPicRect = vrRectF;
        //温度最小值
        Player.VRRECTF vrMinRectF = new Player.VRRECTF();
        vrMinRectF.fTop = 0.9f;
        vrMinRectF.fBottom = 0.96f;
        vrMinRectF.fLeft = 0.85f;
        vrMinRectF.fRight = 0.98f;
        pseudoColorPicInfo.stMintemRect = vrMinRectF;
        //温度最大值
        Player.VRRECTF vrMaxRectF = new Player.VRRECTF();
        vrMaxRectF.fTop = 0.06f;
        vrMaxRectF.fBottom = 0.12f;
        vrMaxRectF.fLeft = 0.85f;
        vrMaxRectF.fRight = 0.98f;
        pseudoColorPicInfo.stMaxtemRect = vrMaxRectF;

    }

    /**
     * Narrows the base class's source to SimpleAlarmView; start() uses it as an AlarmView to read
     * the channel.
     */
    @Override
    protected SimpleAlarmView getPreviewSource() {
        return (SimpleAlarmView) super.getPreviewSource();
    }

    /**
     * Builds the two SDK callbacks that start() registers, one for frames and one for alarms. Both
     * only read shared fields such as streamStarted, playPort and the conversion buffers.
     */
    protected void initCallbacks2() {
        streamCallback = new IStreamCallback() {
            @Override
            public int invoke(Pointer pFrameInfo, int nDateSize) {
                // Frames are dropped until the alarm callback has seen type 3.
                if (!streamStarted) {
                    return 0;
                }
                // When the surface is not valid, the frame is dropped and a restart is requested
                // with the reason "isSurfaceDestroyed".
                if (!waitSurfaceValid()) {
                    LogHelper.logWarning("BaseLiveViewPC", "isSurfaceDestroyed = " + surfaceDestroyed);
                    sendRestartBroadcast("isSurfaceDestroyed");
                    return 0;
                }
                // Maps the struct onto the native frame memory. read() copies its native fields,
                // including yuvInfo, into the Java object.
                HCUSBCameraSDKByJNA.THERMAL_DATA_INFO dataInfo = new HCUSBCameraSDKByJNA.THERMAL_DATA_INFO(pFrameInfo);
                dataInfo.read();
                // Only the null frame or null YUV cases return 1; every other path ends with 0.
                if (pFrameInfo == null) {
                    LogHelper.logVerbose("BaseLiveViewPC", "DrawPreview_Mjpeg out");
                    return 1;
                }
                if (dataInfo.yuvInfo.pYUV == null) {
                    LogHelper.logWarning("BaseLiveViewPC", "DrawPreview_YUV out");
                    return 1;
                }
                // The frame that opens the player is not fed to it; feeding starts with the next
                // frame.
                if (playPort == -1) {
                    openPlayerSimple();
                } else {
                    // With fuseSetting set, an empty fuseing flag selects fusion, and a non-empty
                    // one selects broadcasting the raw YUV. With fuseSetting empty, fuseModel
                    // decides: "0" gives plain scaling, "1" gives fusion, and any other value does
                    // nothing.
                    if (!TextUtils.isEmpty(MmkvUtils.getString("fuseSetting", ""))) {
                        if (TextUtils.isEmpty(MmkvUtils.getString("fuseing", ""))) {
                            // allocateBuffers fills every buffer at once, so checking i420Buffer
                            // is enough to tell whether releaseBuffers ran.
                            if (i420Buffer == null) {
                                allocateBuffers();
                            }
                            firData = null;
                            if (rawFrameData != null && srcWidth != 0) {
                                if (i420Buffer != null) {
                                    // NV12 转 I420
                                    String log2 = "de1 yuvNV12ToI420: s " + i420Buffer;
                                    // Decodes the 120x160 NV12 frame into 28800 bytes of I420.
                                    // Then 261 doubles it to 240x320, and 264 and 267 turn that
                                    // into NV16 (153600 bytes), the input OlmtLib takes alongside
                                    // rawFrameData.
                                    YuvUtil.yuvNV12ToI420(dataInfo.yuvInfo.pYUV.getByteArray(0L, dataInfo.yuvInfo.nYUVLen), 120, 160, i420Buffer);
                                    String log3 = "de1 yuvNV12ToI420: e " + i420Buffer;
                                }
                                if (i420Buffer != null && scaledI420Buffer != null) {
                                    YuvUtil.yuvScaleI420(i420Buffer, 120, 160, scaledI420Buffer, 240, 320, 3);
                                }
                                if (yuv422Buffer != null && scaledI420Buffer != null) {
                                    YuvUtil.yuvI420ToYuv422(scaledI420Buffer, 240, 320, yuv422Buffer);
                                }
                                if (yuv422Buffer != null && nv16Buffer != null) {
                                    YuvUtil.yuv422pToNV16(yuv422Buffer, 240, 320, nv16Buffer);
                                }
                                int olmtResult = 0;
                                if (rawFrameData != null) {
                                    prepareFrame();
                                }
                                if (rawFrameData != null && nv16Buffer != null) {
                                    // A stop that lands while this frame is in flight drops the
                                    // frame before the fusion call.
                                    if (state == PlayState.STOP) return 0;
                                    olmtResult = OlmtLib.getInstance().newOlmtProcess2(rawFrameData, nv16Buffer, olmtOutputBuffer);
                                }
                                // Only a result of 1 means olmtOutputBuffer holds a fused frame;
                                // otherwise the frame is dropped.
                                if (olmtResult != 1)
                                    return 0;
                                // 融合之后可用缓存
                                if (olmtOutputBuffer != null && nv12OutputBuffer != null) {
                                    YuvUtil.NV16ToNV12(olmtOutputBuffer, 240, 320, nv12OutputBuffer);
                                }
                                if (nv12OutputBuffer == null)
                                    return 0;
                                // The fused NV12 frame is written back into the SDK's own YUV
                                // buffer, and its YUV info is set to that 240x320 frame. Then
                                // nDateSize bytes starting at the frame-info struct are copied, so
                                // the player receives the struct together with the replaced image.
                                dataInfo.yuvInfo.pYUV.write(0, nv12OutputBuffer, 0, nv12OutputBuffer.length);
                                describeScaledFrame(dataInfo);
                                byte[] bytes = dataInfo.getPointer().getByteArray(0, nDateSize);

                                String log = "de1 bytesbytes.length: " + bytes.length;
                                String log2 = "de1 bytes len: " + nDateSize;
                                // The struct copy is fed to the player, and then both overlays are
                                // applied again on every frame.
                                Player.getInstance().inputData(playPort, bytes, nDateSize);
                                Player.getInstance().setAddPicInfo(playPort, logoPicInfo);
                                Player.getInstance().setAddPicInfo(playPort, pseudoColorPicInfo);
                                String la = "de1 nv12out is not null :" + nv12OutputBuffer.length;
                            } else {
                                // Fusion is selected, but onInputData has not supplied a frame
                                // yet.
                                sendRestartBroadcast("vis_null");
                            }
                        } else {
                            // 融合时刻的数据
                            firData = dataInfo.yuvInfo.pYUV.getByteArray(0, dataInfo.yuvInfo.nYUVLen);
                            Intent intent = new Intent();
                            intent.putExtra("firdata", firData);
                            intent.putExtra("type", "fuse");
                            intent.setAction("dragzoom");
                            context.sendBroadcast(intent);
                        }
                    } else {
                        firData = null;
                        if (!Objects.equals(MmkvUtils.getString("fuseModel", "0"), "0")) {
                            if (Objects.equals(MmkvUtils.getString("fuseModel", "0"), "1")) {
                                if (i420Buffer == null) {
                                    allocateBuffers();
                                }
                                if (rawFrameData != null){
                                    if (i420Buffer != null) {
                                        // NV12 转 I420
                                        YuvUtil.yuvNV12ToI420(dataInfo.yuvInfo.pYUV.getByteArray(0L, dataInfo.yuvInfo.nYUVLen), 120, 160, i420Buffer);
                                        // The 120x160 NV21 copy is handed to statusListener as
                                        // data type 1 before fusion, the same as in the plain
                                        // path.
                                        YuvUtil.yuvI420ToNV21(i420Buffer, 120, 160, nv21Buffer);
                                        if (statusListener != null) {
                                            statusListener.onData(1, nv21Buffer);
                                        }
                                        HCUSBCameraSDKByJNA.YUV_INFO yuvInfo = dataInfo.yuvInfo;
                                        // Decodes the same source bytes again into i420Buffer,
                                        // giving the same input to the scaling below.
                                        YuvUtil.yuvNV12ToI420(yuvInfo.pYUV.getByteArray(0, dataInfo.yuvInfo.nYUVLen), 120, 160, i420Buffer);
                                    }
                                    if (i420Buffer != null && scaledI420Buffer != null) {
                                        YuvUtil.yuvScaleI420(i420Buffer, 120, 160, scaledI420Buffer, 240, 320, 3);
                                    }

                                    if (yuv422Buffer != null && scaledI420Buffer != null) {
                                        YuvUtil.yuvI420ToYuv422(scaledI420Buffer, 240, 320, yuv422Buffer);
                                    }
                                    if (yuv422Buffer != null && nv16Buffer != null) {
                                        YuvUtil.yuv422pToNV16(yuv422Buffer, 240, 320, nv16Buffer);
                                    }
                                    // fuseSetting is already empty on this branch, so this check
                                    // always passes here.
                                    if (TextUtils.isEmpty(MmkvUtils.getString("fuseSetting", ""))){
                                        int olmtResult = 0;
                                        if (rawFrameData != null && nv16Buffer != null && olmtOutputBuffer != null) {
                                            if (state == PlayState.STOP)
                                                return 0;
                                            // Here prepareFrame runs after the stop check, whereas
                                            // the fuseSetting path calls it before that check.
                                            prepareFrame();
                                            olmtResult = OlmtLib.getInstance().newOlmtProcess2(rawFrameData, nv16Buffer, olmtOutputBuffer);
                                        }
                                        if (olmtResult != 1)
                                            return 0;
                                        // 融合之后可用缓存
                                        if (olmtOutputBuffer != null && nv12OutputBuffer != null) {
                                            YuvUtil.NV16ToNV12(olmtOutputBuffer, 240, 320, nv12OutputBuffer);
                                        }
                                        if (nv12OutputBuffer == null)
                                            return 0;
                                        dataInfo.yuvInfo.pYUV.write(0, nv12OutputBuffer, 0, nv12OutputBuffer.length);
                                        describeScaledFrame(dataInfo);
                                        // nDateSize bytes are copied from the struct's start, so
                                        // the yuvInfo fields rewritten by describeScaledFrame go
                                        // to the player with the replaced image.
                                        Player.getInstance().inputData(playPort, dataInfo.getPointer().getByteArray(0, nDateSize), nDateSize);
                                        Player.getInstance().setAddPicInfo(playPort, logoPicInfo);
                                        Player.getInstance().setAddPicInfo(playPort, pseudoColorPicInfo);
                                    }
                                } else{
                                    sendRestartBroadcast("vis_null");
                                }
                            }
                        } else {
                            // 原始数据，未融合的
                            if (i420Buffer == null) {
                                allocateBuffers();
                            }
                            if (i420Buffer != null) {
                                // NV12 转 I420
                                YuvUtil.yuvNV12ToI420(dataInfo.yuvInfo.pYUV.getByteArray(0L, dataInfo.yuvInfo.nYUVLen), 120, 160, i420Buffer);
                                YuvUtil.yuvI420ToNV21(i420Buffer, 120, 160, nv21Buffer);
                                if (statusListener != null) {
                                    statusListener.onData(1, nv21Buffer);
                                }
                            }
                            if (i420Buffer != null && scaledI420Buffer != null) {
                                YuvUtil.yuvScaleI420(i420Buffer, 120, 160, scaledI420Buffer, 240, 320, 3);
                            }
                            // Without fusion, the scaled I420 frame is packed directly into NV12
                            // at 240x320.
                            if (scaledI420Buffer != null && nv12OutputBuffer != null) {
                                YuvUtil.yuvI420ToNv12(scaledI420Buffer, 240, 320, nv12OutputBuffer);
                            }
                            if (nv12OutputBuffer == null)
                                return 0;
                            dataInfo.yuvInfo.pYUV.write(0, nv12OutputBuffer, 0, nv12OutputBuffer.length);
                            describeScaledFrame(dataInfo);
                            // pFrameInfo is the memory that dataInfo was built on, so this copy
                            // already includes the yuvInfo written by describeScaledFrame.
                            Player.getInstance().inputData(playPort, pFrameInfo.getByteArray(0, nDateSize), nDateSize);
                            Player.getInstance().setAddPicInfo(playPort, logoPicInfo);
                            Player.getInstance().setAddPicInfo(playPort, pseudoColorPicInfo);
                        }
                    }
                }
                return 0;
            }
        };
        alarmCallback = new IAlarmCallback() {
            @Override
            public int invoke(int dwAlarmType, Pointer pAlarmInfo, int dwBufLen) {
                LogHelper.logVerbose("BaseLiveViewPC", "AlarmCallBack " + dwAlarmType);
                // Type 5 turns preview off. Only start() and setVolume turn it back on.
                if (dwAlarmType == 5) {
                    setPreviewEnable(false);
                }
                // Type 3 opens the frame gate in the stream callback.
                if (dwAlarmType == 3 && !streamStarted) {
                    streamStarted = true;
                }
                HCUSBCameraSDKByJNA.USB_CAMERA_FRAME_INFO frameInfo = new HCUSBCameraSDKByJNA.USB_CAMERA_FRAME_INFO(pAlarmInfo);
                frameInfo.read();
                // The nStamp value picks the type passed to listeners: 1 gives 11, and anything
                // else gives 12. This branch does not forward type 8 itself.
                if (dwAlarmType == 8) { //IR冻结
                    String log = "invoke:ALARM_TYPE_FREEZE_VALUE   " + frameInfo.nStamp;
                    if (statusListener != null) {
                        if (frameInfo.nStamp == 1) {
                            statusListener.onDataType(11);
                        } else {
                            statusListener.onDataType(12);
                        }
                    }
                    return 0;
                } else if (dwAlarmType == 6) {

                    // The null check must come before the raw alarm buffer is copied; dwBufLen
                    // bytes go to statusListener as data type 3.
                    if (pAlarmInfo == null) {
                        return 1;
                    }
                    byte[] researching = pAlarmInfo.getByteArray(0, dwBufLen);
                    if (statusListener != null) statusListener.onData(3, researching);

                    return 0;
                } else {
                    // Every other alarm type goes to listeners unchanged, including 3 and 5 after
                    // the handling above.
                    if (statusListener != null)
                        statusListener.onDataType(dwAlarmType);
                    return 0;
                }
            }
        };
    }


    /** The frame's YUV info now describes the 240x320 picture of nv12OutputBuffer written into it, for the player. */
    private void describeScaledFrame(HCUSBCameraSDKByJNA.THERMAL_DATA_INFO dataInfo) {
        // The length comes from the 115200-byte NV12 buffer, which matches 240 * 320 * 1.5.
        dataInfo.yuvInfo.nYUVLen = nv12OutputBuffer.length;
        dataInfo.yuvInfo.nWidth = 240;
        dataInfo.yuvInfo.nHeight = 320;
        // writeField copies the updated yuvInfo into native memory. Without it, the bytes copied
        // for the player would still carry the original 120x160 size and length.
        dataInfo.writeField("yuvInfo");
    }

    private void prepareFrame() {

    }

    @Override
    public void onInputData(int type, byte[] data, int srcWidth, int srcHeight, int rotation, boolean mirrored) {
        this.mirrored = mirrored;
        // The frame is ignored only when fuseModel is "0" and both fuseSetting and fuseing are
        // empty, the plain path that never reads rawFrameData. In any fusion-capable state it
        // replaces rawFrameData, which the next stream callback uses.
        if (Objects.equals(MmkvUtils.getString("fuseModel", "0"), "0")){
            if (TextUtils.isEmpty(MmkvUtils.getString("fuseSetting", ""))){
                if (TextUtils.isEmpty(MmkvUtils.getString("fuseing", ""))) return;
            }
        }
        this.rawFrameData = data;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.rotation = rotation;
    }
    @Override
    public boolean start() {
        // The whole start sequence runs under stateLock, so it cannot interleave with stop(),
        // which also takes the lock.
        synchronized (stateLock) {
            if (!super.start()) {
                return false;
            }
            AlarmView source = getPreviewSource();
            source.getStatus();
            ChannelInfo channel = source.getChannel();
            NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
            clientInfo.lChannel = channel.getStartIndex();
            // An end index of 0 gives link mode 0. Any other end index sets the top bit,
            // 0x80000000.
            clientInfo.lLinkMode = channel.getEndIndex() == 0 ? 0 : 0x80000000;
            clientInfo.sMultiCastIP = null;
            LogHelper.logVerbose("BaseLiveViewPC", "thermal_function_alarm_init_start");
            // The alarm callback is registered before the stream callback, so type 3 can open the
            // frame gate before frames arrive.
            HCUSBCameraSDK.getInstance().thermal_function_alarm_init(alarmCallback);
            LogHelper.logVerbose("BaseLiveViewPC", "thermal_function_stream_realtime_init_start");
            renderPort = HCUSBCameraSDK.getInstance().thermal_function_stream_realtime_init(streamCallback);
            LogHelper.logVerbose("BaseLiveViewPC", "thermal_init_thermal_module_start");
            HCUSBCameraSDK.getInstance().thermal_init_thermal_module();
            setPreviewEnable(true);
            setAlarmEnable(true);
            // A port of -1 means stream setup failed. The state becomes STOP, and lastError takes
            // the network SDK's last error code as looked up in the error table.
            if (-1 == renderPort) {
                state = PlayState.STOP;
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HikErrorTable.getInstance().getError(errorCode);
                return false;
            }
            // If no first frame arrives, the port is reset, playback stopped and a restart
            // requested. The result of attachSource(source) then becomes start()'s result.
            if (!awaitFirstFrameLong()) {
                LogHelper.logWarning("BaseLiveViewPC", "isDisplayRemote = false");
                renderPort = -1;
                stopPlayback();
                sendRestartBroadcast("isDisplayRemote");
                return attachSource(source);
            }
            state = PlayState.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop() {
        // The base stop runs first, outside stateLock. The local teardown below then holds the
        // lock.
        super.stop();
        synchronized (stateLock) {
            state = PlayState.STOP;
            // Listeners always get 6 (recording closed) when a running recording is stopped. They
            // get 7 first if stopRecord reports failure.
            if (streamManager.isRecording()) {
                if (!streamManager.stopRecord(playPort)) {
                    statusListener.onDataType(7);
                }
                statusListener.onDataType(6);
            }
            // Clearing renderPort before stopPlayback marks the stream as closed.
            if (-1 != renderPort)
                renderPort = -1;
            stopPlayback();
            // Dropping the buffers here means a later start reallocates them on its first
            // converted frame.
            releaseBuffers();
        }
        return true;
    }

    @Override
    public void setVolume(int volume) {
        // The volume value is also used as a palette key. 0 gives whitehot and 12 gives ironbow1,
        // while a value with no table keeps the current bar. Preview is then switched back on.
        super.setVolume(volume);
        loadPseudoColor(volume);
        setPreviewEnable(true);
    }
}
