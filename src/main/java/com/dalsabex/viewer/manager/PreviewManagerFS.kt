/*
 * Drives a thermal preview inside a Fragment: initPreview sizes the container, builds a Preview
 * from a factory and registers surface and lifecycle callbacks, and streamCallBack then turns each
 * USB thermal frame into RGB for that Preview. When fusion is off, the thermal frame is only
 * resized to dualSize; when it is on, it is blended by ThermalFusion with the latest
 * visible-camera frame that the CameraPreview listener stores in visFrameData. visScale,
 * translateX and translateY are shared by both paths, can be set by restoreFusionState and are
 * persisted by saveConfig. initPreview must run first, since it sets the lateinit views and the
 * sizes and adds the observer. captureVisBitmap snapshots frames and releases everything, and
 * renderFusedBitmap then fuses only those snapshots.
 */
package com.dalsabex.viewer.manager

import android.graphics.Bitmap
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalnoza.Interface.FStreamCallBack
import com.jalnoza.Interface.USB_FRAME_INFO
import com.dalsabex.f1module.F1UsbModuleHelper
import com.dalsabex.f2module.IFR_INFO
import com.dalsabex.library.AppContext
import com.dalsabex.library.launch.LaunchListener
import com.dalsabex.library.util.DimenUtils
import com.dalsabex.library.util.MainHandler
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.library.util.ScreenUtils
import com.dalsabex.library.util.YuvConverter
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.viewer.ColorIds
import com.dalsabex.viewer.bitmap.BitmapAlphaHelper
import com.dalsabex.viewer.bitmap.ThermalFrameDecoder
import com.dalsabex.viewer.camera.CameraPreview
import com.dalsabex.viewer.fusion.FrameTransformer
import com.dalsabex.viewer.fusion.ThermalFusion
import com.dalsabex.viewer.preview.Preview
import com.dalsabex.viewer.preview.factory.HolderPreviewFactory
import com.dalsabex.viewer.preview.factory.PreviewFactory
import com.dalsabex.viewer.preview.factory.UsbThermalPreviewFactory
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.upgrade.ThermalInfoBuilder
import com.dalsabex.viewercommon.result.display.DisplayState
import kotlin.math.ceil
import kotlin.math.min

class PreviewManagerFS(
    private val fragment: Fragment,
    private var fuseEnabled: Boolean,
    private var showVis: Boolean
) {
    private lateinit var flContainer: View
    private lateinit var previewSurfaceView: SurfaceView
    private lateinit var visSurfaceHolder: SurfaceHolder
    /**
     * Null until initPreview and again after release, so the surface callbacks and frame updates
     * become no-ops.
     */
    private var previewer: Preview? = null
    /**
     * Once set, streamCallBack drops every later frame, and nothing resets it.
     */
    private var released = false
    val streamCallBack = object : FStreamCallBack {
        private var counter = 0L

        // Calls are serialized on the callback object, so counter and latestFrame are not updated
        // by two stream calls at once.
        @Synchronized
        override fun invoke(streamType: Int, frameInfo: USB_FRAME_INFO?) {
            if (released) {
                return
            }
            if (frameInfo == null) {
                return
            }
            counter++

            val pBuf = frameInfo.pBuf
            val size = frameInfo.dwBufSize


            // copyOf trims the buffer to dwBufSize, or zero-pads it if dwBufSize is larger, so the
            // length check below sees the reported size.
            val exactPBuf = pBuf.copyOf(size)

            // Any frame whose reported size is not exactly this length is dropped before decoding.
            if (exactPBuf.size != 102944) return
            val pStream = IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV()
            ThermalFrameDecoder.decodeInto(pStream, exactPBuf)
            val lenY = pStream.dwHeaderSize
            val lenRtY = pStream.dwStreamLen
            // 关键：校验 len = streamRtDataInfoS.dwLen，而非 dwOffset
            val binaryTempDataLen = pStream.streamRtDataInfoS.dwLen
            val rtYuvDataLen = pStream.rtYuvDataInfoS.dwLen
            // Frames whose decoded lengths add up past this limit are dropped without reaching
            // ThermalInfoBuilder.
            if (binaryTempDataLen + rtYuvDataLen > 300000000 || lenY + lenRtY > 300000000) {
                return
            }
            //复制数据
            ThermalInfoBuilder.setStreamTempYuv(pStream)
            val jmpLen =
                lenY + 4
            var newByte = ByteArray(0)
            val end = lenY + binaryTempDataLen
            // The temperature block starts 4 bytes after the header and ends at lenY +
            // binaryTempDataLen, so lenY=100 and binaryTempDataLen=1000 copy bytes 104 to 1099
            // (996 bytes); if the start passes the end, the empty array is passed on.
            if (jmpLen <= end) { // 额外检查范围合法性
                newByte = frameInfo.pBuf.copyOfRange(jmpLen, end)
            }

            var firRgb = FrameTransformer.transformFir(newByte, firSize)
            showViewerErrorTip(null)
            // Without fusion, the thermal frame is scaled to the doubled size, e.g. 120x160 to
            // 240x320, and latestFrame stays untouched.
            if (!fuseEnabled) {
                val dualRgb = FrameTransformer.resizeFrame(
                    firRgb,
                    firSize,
                    dualSize
                )
                previewer?.updateFrame(null, dualRgb, dualSize)
                return
            }
            latestFrame = firRgb

            // If ThermalFusion returns null, for example before any camera frame exists, the frame
            // is skipped and the preview keeps its last image.
            val fusedRgb = ThermalFusion.fuse(
                latestFrame, firSize, visFrameData, visSize, visScale, translateX,
                translateY, dualSize
            ) ?: return
            previewer?.updateFrame(null, fusedRgb, dualSize)
        }

    }

    private var latestFrame: ByteArray? = null
    private var visFrameData: ByteArray? = null
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            previewer?.start()
        }

        override fun surfaceChanged(holder: android.view.SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        override fun surfaceDestroyed(holder: android.view.SurfaceHolder) {
            previewer?.stop()

        }
    }
    private fun openCamera() {
        if (cameraController == null) {
           // Runs once per camera frame and shares visFrameData, visSize and visScale with the
           // stream callback.
           var frameListener = object : CameraPreview.FrameListener {
                override fun onFrame(
                    frameData: ByteArray,
                    width: Int,
                    height: Int,
                    isFrontFace: Boolean,
                    degrees: Int
                ) {
                    // The frame is rotated by 90 degrees, so a 640x480 camera frame becomes
                    // visSize 480x640.
                    val rgb =  FrameTransformer.rotateYuv(frameData, Size(width, height), Size(height, width), 90)
                    visFrameData = rgb
                    visSize = Size(height, width)
                    // visScale fits the visible frame inside dualSize only once; e.g. dualSize
                    // 240x320 and visSize 480x640 give min(0.5, 0.5) = 0.5. restoreFusionState
                    // sets visScaleSet so a stored scale is not overwritten.
                    if (!visScaleSet) {
                        visScale = min(dualSize.width * 1f / visSize.width, dualSize.height * 1f / visSize.height)
                        visScaleSet = true
                    }
                    if (showVis) {

                        // The side view is a third of the screen width with the same aspect; e.g.
                        // width 1080 and visSize 480x640 give 360x480.
                        val sideWidth = ScreenUtils.getScreenWidth() * 1f / 3
                        val newHeight = (sideWidth * visSize.height) / visSize.width
                        val nSize = Size(ceil(sideWidth.toDouble()).toFloat().toInt(), ceil(newHeight.toDouble()).toFloat().toInt())
                        var viewSideFrame = FrameTransformer.resizeYuv(rgb, visSize, nSize)
                        var viewSideBitmap = YuvConverter.nv21ToBitmap(AppContext.getContext(), viewSideFrame, nSize)
                        // needsRefresh makes this offset load happen once per manager; with width
                        // 1080 it is 1080 - 360 = 720.
                        if (needsRefresh) {
                            UsbViewerState.loadShowVisOffset(ScreenUtils.getScreenWidth() - sideWidth, 0f)
                            needsRefresh = false
                        }
                    }
                }

            }
            // The controller is built once and kept until closeCamera, so onPause can release the
            // camera and onResume can start it again.
            cameraController = CameraPreview(visSurfaceHolder,
            frameListener)
        }
        cameraController?.startCamera()
    }

    private fun closeCamera() {
        cameraController?.releaseCamera()
        cameraController = null
    }
    /**
     * Stops frame handling and the camera; the observer and surface callback stay registered until
     * onDestroy.
     */
    private  fun release() {
        released = true

        previewer = null
        closeCamera()
    }
    private  fun updateCamera() {
        // The camera is only needed when fusion or the side view is on; otherwise it is closed and
        // its controller dropped.
        if (fuseEnabled.not() &&  showVis.not()) {
            closeCamera()

        } else {
            openCamera()
        }
    }
    /**
     * [PreviewManagerFS.renderFusedBitmap] 获取本地数据使用
     */
    private var savedFrame: ByteArray? = null

    /**
     * [PreviewManagerFS.renderFusedBitmap] 获取本地数据使用
     */
    private var capturedVisFrame: ByteArray? = null

    var visSize: Size = Size(0, 0)
    var visScale = 1.0f
    private var visScaleSet = false
    fun initPreview(
        flContainerView: View,
        viewerSurfaceView: SurfaceView,
        visHolder: SurfaceHolder
    ) {
        flContainer = flContainerView
        previewSurfaceView = viewerSurfaceView
        visSurfaceHolder = visHolder
        // Only these two device types set the sizes; any other type leaves both at 0x0. dualSize
        // is always twice firSize in each dimension.
        if (UsbViewerState.deviceType == DisplayState.Active) {
            firSize = Size(120, 160)
            dualSize = Size(240, 320)
            F1UsbModuleHelper.USB_SetYuvSize(dualSize)
        } else if (UsbViewerState.deviceType == DisplayState.Stopped) {
            firSize = Size(192, 256)
            dualSize = Size(384, 512)
        }

        var w = ScreenUtils.getScreenWidth()
        // The container takes the screen width with the thermal aspect, e.g. 1080 wide and 120x160
        // give 1440 high. If that is wider than 3:4 against the free height, e.g. 1080 against
        // 1200, the width becomes 1200*3/4 = 900 and the height 1200.
        var h = 1f * w * firSize.height / firSize.width
        val height = ScreenUtils.getScreenHeight() - DimenUtils.getDimensionPixelOffset2(ColorIds.colorBackground) - DimenUtils.getDimensionPixelOffset2(
            ColorIds.colorAccent
        ) - ScreenUtils.getStatusBarHeight()
        val aspectRatio = w * 1f / height
        if (aspectRatio > (3f / 4f)) {
            w = height * 3 / 4
            h = height.toFloat()
        }
        flContainer.layoutParams.width = w
        flContainer.layoutParams.height = h.toInt()
        val showSize = Size(w, h.toInt())
        previewSurfaceView.holder.addCallback(surfaceCallback)
        OlmtLib.getInstance().InitProcess(dualSize.width, dualSize.height)
        // When the key is unset, the default true picks UsbThermalPreviewFactory.
        var previewFactory: PreviewFactory = if (MmkvUtils.getBoolean(
                "useM4",
                true
            )
        ) UsbThermalPreviewFactory() else HolderPreviewFactory()
        previewer = if (UsbViewerState.deviceType == DisplayState.Active) previewFactory.createPreview(
            previewSurfaceView, showSize
        ) else previewFactory.createThermalPreview(
            previewSurfaceView, showSize
        )
        previewer?.setLogo()
        previewer?.addPlayListener(object : LaunchListener {
            override fun onStart() {

            }

            override fun onReady() {

            }

            override fun onStop() {

            }

            // Each failure callback clears UsbViewerState.locked before reporting.
            override fun onError(error: String) {
                UsbViewerState.locked = false
                showViewerErrorTip(error)
            }

            override fun onTimeout() {
                UsbViewerState.locked = false
                showViewerErrorTip("onTimeout")
            }

            override fun onSurfaceInvalid() {
                UsbViewerState.locked = false
                showViewerErrorTip("onSurfaceInvalid")
            }

            override fun onFinish() {

            }

        })
        // Being added last, the observer gets the lifecycle events up to the current state right
        // here, so onCreate resets scale and offsets at this point.
        fragment.lifecycle.addObserver(observer)
    }

    private fun showViewerErrorTip(code: String?) {
        MainHandler.getMainHandler().post {
        }

    }

    /**
     * These stay 0x0 until initPreview picks them by device type.
     */
    private var firSize = Size(0, 0)
    private var dualSize = Size(0, 0)

    companion object
    private var cameraController: CameraPreview? = null
    private var translateX = 0
    private var translateY = 0
    private val observer = object : DefaultLifecycleObserver {
        // Clearing visScaleSet lets the next camera frame compute visScale again.
        override fun onCreate(owner: LifecycleOwner) {
            (owner as Fragment).requireContext()
            visScale = 1f
            visScaleSet = false
            translateX = 0
            translateY = 0
        }

        // Releases first and then unregisters, so no later events reach this manager.
        override fun onDestroy(owner: LifecycleOwner) {
            release()
            (owner as Fragment).requireContext()
            owner.lifecycle.removeObserver(this)

        }
        override fun onStop(owner: LifecycleOwner) {

        }

        override fun onPause(owner: LifecycleOwner) {
            // Hiding the SurfaceView destroys its surface, which stops the previewer through
            // surfaceCallback. The camera is released but its controller kept, so onResume
            // (updateCamera -> startCamera) opens it again on the same holder.
            previewSurfaceView.visibility = View.GONE
            cameraController?.releaseCamera()
        }

        // Shows the surface again, which recreates it and restarts the previewer via
        // surfaceCallback, then opens or closes the camera according to the flags.
        override fun onResume(owner: LifecycleOwner) {
            (owner as Fragment).requireContext()
            owner.requireActivity()
            previewSurfaceView.visibility = View.VISIBLE
            updateCamera()
        }
    }
    private var needsRefresh = true
    /**
     * Stores the current fusion placement under fixed keys; FUSE_VIS_CONFIG is always written as
     * true.
     */
    fun saveConfig() {
        MmkvUtils.putBoolean("FUSE_VIS_CONFIG", true)
        MmkvUtils.putFloat("FUSE_VIS_SCALE", visScale)
        MmkvUtils.putInt("FUSE_VIS_TRANSLATE_X", translateX)
        MmkvUtils.putInt("FUSE_VIS_TRANSLATE_Y", translateY)
    }

    /**
     * Keeps the previous savedFrame when no fused frame has arrived yet, then releases, so no
     * newer frames can replace the snapshots. Returns null if the camera never delivered a frame;
     * otherwise the NV21 frame is converted and passed through BitmapAlphaHelper.applyAlpha with
     * 0.
     */
    fun captureVisBitmap(): Bitmap? {
        val frame = latestFrame
        if (frame != null) {
            savedFrame = frame
        }
        release()
        val visFrame = this.visFrameData ?: return null
        this.capturedVisFrame = visFrame
        return BitmapAlphaHelper.applyAlpha(
            YuvConverter.nv21ToBitmap(
                AppContext.getContext(),
                visFrame,
                visSize
            ), 0
        )
    }

    /**
     * Uses only the snapshots from captureVisBitmap with the current scale and offsets, so it must
     * follow that call; it returns null when ThermalFusion returns null.
     */
    fun renderFusedBitmap(): Bitmap? {
        val fusedFrame = ThermalFusion.fuse(
            savedFrame,
            firSize,
            capturedVisFrame,
            visSize,
            visScale,
            translateX,
            translateY,
            dualSize
        ) ?: return null
        return FrameTransformer.toBitmap(fusedFrame, dualSize)
    }

    /**
     * Marks the scale as set so camera frames do not recompute it, unless a later onCreate clears
     * it.
     */
    fun restoreFusionState(scale: Float, translateX: Int, translateY: Int) {
        this.visScale = scale
        this.visScaleSet = true
        this.translateX = translateX
        this.translateY = translateY
    }
}
