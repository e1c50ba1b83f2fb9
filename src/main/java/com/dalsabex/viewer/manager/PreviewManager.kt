/*
 * Turns raw USB thermal frames into rendered previews, reports temperature and shutter-freeze
 * state through optional callbacks, and can run a phone camera whose frames are fused with the
 * thermal image or shown as a small overlay. init must be called first: it sets the view fields,
 * sizes, player, surface callback and lifecycle observer that everything else relies on.
 * streamCallback decodes each frame, tracks freeze transitions, throttles temperature updates and,
 * only after onFrozenFrame(true), pushes a scaled or fused frame to the player. The camera
 * listener writes mVisFrame and visSize, which the stream callback reads when fusing. The
 * lifecycle observer starts and stops the camera and hides the preview surface.
 */
package com.dalsabex.viewer.manager

import android.text.TextUtils
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.jalnoza.Interface.FStreamCallBack
import com.jalnoza.Interface.USB_FRAME_INFO
import com.dalsabex.f2module.IFR_INFO
import com.dalsabex.library.AppContext
import com.dalsabex.library.launch.PlayListener
import com.dalsabex.library.util.DimenUtils
import com.dalsabex.library.util.MainHandler
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.library.util.ScreenUtils
import com.dalsabex.library.util.YuvConverter
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.viewer.R
import com.dalsabex.viewer.bitmap.ThermalFrameDecoder
import com.dalsabex.viewer.camera.CameraPreview
import com.dalsabex.viewer.fusion.FrameTransformer
import com.dalsabex.viewer.fusion.ThermalFusion
import com.dalsabex.viewer.preview.Preview
import com.dalsabex.viewer.preview.factory.HolderPreviewFactory
import com.dalsabex.viewer.preview.factory.PreviewFactory
import com.dalsabex.viewer.preview.factory.UsbThermalPreviewFactory
import com.dalsabex.viewer.widget.ScrollMatrixImageView
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.upgrade.ThermalInfoBuilder
import com.dalsabex.viewercommon.result.display.DisplayState
import kotlin.math.ceil

/**
 * mVisOnly and mLowVisEnable decide whether the visible-light camera runs: it is started when
 * either is true.
 */
class PreviewManager(private val fragment: Fragment, mVisOnly: Boolean, private val mLowVisEnable: Boolean) {
    private var player: Preview? = null
    /**
     * Set at construction, so the first throttled temperature update comes no sooner than three
     * seconds after creation.
     */
    private var lastTempTime = System.currentTimeMillis()
    /**
     * Called on every unfrozen decoded frame with the mode, average, max, min and the region
     * maximum, which stays -Float.MAX_VALUE when the mode is not 2 or no region is enabled.
     */
    var tempFullCallback: ((type: Int, avrTmp: Float, maxTmp: Float, minTmp: Float, arrMaxTmp: Float) -> Unit)? = null

    //可见光帧数据
    private var mVisFrame:ByteArray ?=null
    /**
     * Fusion offsets, loaded from MMKV in the observer's onCreate together with scale.
     */
    private var mTranslateX=0
    private var mTranslateY=0
    //冻结状态  只有出现第一次冻结后才进行更新回调
    var mFreezeState=false
    /**
     * Set by init; invoked only once freezeCount exceeds 1, so the first freeze cycle does not
     * reach it.
     */
    private var mFreezeCallback: ((frozen: Boolean) -> Unit)? =null
    //获取一段时间没有更新画面状态回调
    var mOnTimeoutCallback:(()->Unit)?=null


    /**
     * onFirstFreezeCallback fires when the first freeze ends; onRepeatFreezeCallback fires when
     * any later freeze ends.
     */
    var onFirstFreezeCallback: (() -> Unit)? = null
    var onRepeatFreezeCallback: (() -> Unit)? = null

    var onPauseCallback :(()->Unit)?=null
    val streamCallback = object : FStreamCallBack {
        private var frameCount = 0L

        @Synchronized
        override fun invoke(type: Int, info: USB_FRAME_INFO?) {
            // A null frame is ignored without touching any timer.
            info ?: return
            // Zero means no timing window is open; the next frame opens a new one, so the 30 s
            // check counts from that frame, not the latest one.
            if (mLastFrameTime==0L){
                mLastFrameTime=System.currentTimeMillis()
            }
            frameCount += 1
            // Only the first dwBufSize bytes are valid, so the copy is cut to that length.
            val byteArray: ByteArray = info.pBuf.copyOf(info.dwBufSize)
            // Frames of any other length are not decoded, but the no-frame timeout is still
            // checked.
            if (byteArray.size != 102944) {
                "zfq preview:byteArray.size ${byteArray.size}"
                if ((System.currentTimeMillis()-mLastFrameTime)>DEFAULT_PLAY_WINDOWS_TIME && freezeCount==0){
                    onNoFrameCallback?.invoke()
                    mLastFrameTime=0L
                }
                return
            }

            //解析红外裸流
            val pIR = IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV()
            // Fills pIR in place from the copied bytes; the length fields read below come from
            // this header.
            ThermalFrameDecoder.decode(pIR, byteArray)
            val thermalLen = pIR.dwHeaderSize.plus(pIR.dwStreamLen)
            // Header-plus-stream and real-time data lengths; a frame is dropped if either is
            // implausibly large.
            val rtLen = pIR.streamRtDataInfoS.dwLen.plus(pIR.rtYuvDataInfoS.dwLen)

            //数据长度异常时丢弃
            if (rtLen > 300000000 || thermalLen > 300000000) return

            val frozen = pIR.streamFsSuppleInfoTemp.dwIsFreezedata
            val dwIsFreezedata = frozen != 0
            if (dwIsFreezedata) {
                "adjustLoading:dwIsFreezedata $frozen"
            }
            //冻结回调
            if (dwIsFreezedata!=mFreezeState){
                // freezeCount counts entries into the frozen state; the end callbacks fire on
                // leaving it, picked by how many freezes have been seen.
                if (dwIsFreezedata) {
                    freezeCount++
                    "invoke:第${freezeCount}次打挡片开始"
                } else {
                    "invoke:第${freezeCount}次打挡片结束"
                    if (freezeCount==1){
                        onFirstFreezeCallback?.invoke()
                    }
                    else if (freezeCount>1){
                        onRepeatFreezeCallback?.invoke()
                    }
                }
                // Forwards both the start and the end of every freeze after the first.
                if (freezeCount>1) mFreezeCallback?.invoke(dwIsFreezedata)
                mFreezeState=dwIsFreezedata
            }
            //挡片时候不回调温度
            if (!dwIsFreezedata){
                // Temperatures read while frozen are not reported.
                dispatchTemperature(pIR)
                ThermalInfoBuilder.setStreamTempYuv(pIR)
            }
            UsbViewerState.locked = true

            // Fires only while no freeze has ever been seen; after firing, the window is closed so
            // it can fire again about every 30 s.
            if ((System.currentTimeMillis()-mLastFrameTime)>DEFAULT_PLAY_WINDOWS_TIME && freezeCount==0){
                onNoFrameCallback?.invoke()
                mLastFrameTime=0L
            }
            //只有标志开启时才渲染画面
            if (!mFrozenFlag) return
            // Skips 4 bytes after the header and stops at header plus real-time length: with a
            // header of 100 and a length of 1000, bytes 104 up to 1100 are taken.
            val rawLen = pIR.dwHeaderSize + 4
            val rawEnd = pIR.dwHeaderSize + pIR.streamRtDataInfoS.dwLen
            // A real-time length under 4 gives an empty buffer instead of an invalid range.
            val thermalBuf = if (rawLen <= rawEnd) {
                info.pBuf.copyOfRange(rawLen, rawEnd)
            } else {
                byteArrayOf()
            }
            val frameTransformer = FrameTransformer
            // Scales the raw thermal data to firSize (192x256 after init).
            val firScaled: ByteArray = frameTransformer.transformFir(thermalBuf, firSize)
            // A null message posts a task that hides the error tip, so a good frame clears any
            // earlier error.
            showErrorTip(null)
            // When mVisOnly is false the thermal frame alone is enlarged to dualSize; otherwise it
            // is fused with the latest camera frame.
            if (!this@PreviewManager.mVisOnly) {
                //双目
                val dual = frameTransformer.resizeFrame(firScaled, firSize, dualSize)
                // Passes null as the first updateFrame argument, with the frame and dualSize.
                player?.updateFrame(null, dual, dualSize)
            } else {
                // Kept in rawFrame and handed to fusion together with the latest mVisFrame,
                // visSize, scale and stored offsets.
                rawFrame = firScaled
                //融合
                val frame = ThermalFusion.fuse(
                    rawFrame,
                    firSize,
                    mVisFrame,
                    visSize,
                    scale,
                    mTranslateX,
                    mTranslateY,
                    dualSize
                )

                // Nothing is drawn when fusion returns null.
                frame?.let {
                    player?.updateFrame(
                        null,
                        frame,
                        dualSize
                    )
                }
            }
        }
    }


    /**
     * 处理框选温度
     */
    private fun dispatchTemperature(pIR: IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV) {
        // Reads the uploaded temperature result; mode 2 means region data in ifrOutcomeInfoArr is
        // used.
        val temp = pIR.ifrRealtimeTmOutcomeUploadInfo
        var tempAvr = temp.fAvrTmp
        var tempMax = temp.fMaxTmp
        var tempMin = temp.fMinTmp
        var mode = temp.u32TempMode
        // Starts at the most negative finite float, so a region below zero still sets
        // arrMaxTemp.
        var arrMaxTemp = -Float.MAX_VALUE
        // Walks regions from last to first; enabled type 1 regions add their max and type 3
        // regions their min to the running maximum, others are skipped.
        if (mode == 2) {
            var index = temp.ifrOutcomeInfoArr.lastIndex
            while (index >= 0) {
                val info = pIR.ifrRealtimeTmOutcomeUploadInfo.ifrOutcomeInfoArr[index]
                if (info.enable.toInt()==1){
                    when(info.regiontype){
                        3->{
                            arrMaxTemp=Math.max(arrMaxTemp,info.minTmp)
                        }
                        1->{
                            arrMaxTemp=Math.max(arrMaxTemp,info.maxTmp)
                        }
                    }
                }
                index--
            }
        }
        "Max: $tempMax   Min: $tempMin"
        // Sent unthrottled with the frame-wide values, before any region override below.
        tempFullCallback?.invoke(mode, tempAvr, tempMax, tempMin, arrMaxTemp)


        //取第一个启用的 regiontype 为 1 的框的温度
        if (temp.u32TempMode == 2) {
            // boxNum guards the scan; the first enabled type 1 region replaces the max and min
            // sent in the throttled update.
            if (temp.boxNum > 0) {
                for (it in temp.ifrOutcomeInfoArr) {
                    if (it.enable.toInt() == 1 && it.regiontype == 1) {
                        tempAvr = 10f
                        tempMax = it.maxTmp
                        tempMin = it.minTmp
                        break
                    }
                }
            }
        }
        // Throttles to one update per 3 s: values from frames in between are dropped, not queued.
        if (System.currentTimeMillis()-lastTempTime>DEFAULT_FRAME_TEMP_UPDATE_TIME){
            onTempUpdateCallback?.invoke(mode,tempAvr,tempMax,tempMin)
            lastTempTime=System.currentTimeMillis()
        }

    }
    /**
     * Receives mode, average, max and min at most every DEFAULT_FRAME_TEMP_UPDATE_TIME.
     */
    var onTempUpdateCallback:((type: Int, tempAvr:Float, tempMax:Float,tempMin:Float)->Unit)?=null


    /**
     * Last scaled thermal frame used for fusion; only written when fusing.
     */
    private var rawFrame: ByteArray? = null
    private val mutableFrozen = MutableLiveData<Boolean>()
    val frozenLiveData: MutableLiveData<Boolean> = mutableFrozen
    var onNoFrameCallback:(()->Unit)?=null
    /**
     * Epoch milliseconds of the start of the current no-frame window; 0 means none is open.
     */
    var mLastFrameTime=0L         //播放时间
    /**
     * All three sizes are 0x0 until init sets firSize and dualSize; visSize follows each camera
     * frame.
     */
    private var firSize = Size(0, 0)
    private var visSize = Size(0, 0)
    private var dualSize = Size(0, 0)
    private var scale = 1f

    private lateinit var previewSurfaceView: SurfaceView
    private lateinit var visSurfaceView: SurfaceView
    private var errorTipView: TextView ?=null
    /**
     * Number of freezes entered since creation; it is never reset here, so the no-frame timeout
     * stops for good after the first freeze.
     */
    var freezeCount = 0
    private lateinit var flContainer: View
    /**
     * 开启可见光融合
     */
    var mVisOnly: Boolean = mVisOnly
        set(value) {
            // The constructor value is stored without calling this setter; only later assignments
            // start or stop the camera.
            field = value
            updateVisualizer()
        }


    /**
     * Runs on every resume and every mVisOnly change, so the camera follows both flags.
     */
    private fun updateVisualizer() {
        //只要求显示可见光或者要求显示微缩视频可见光 需要检查
        if (mVisOnly || mLowVisEnable) {
            startVisualizer()
        } else {
            // Cleared so fusion cannot use a frame from a camera that is being stopped.
            mVisFrame=null
            stopVisualizer()
        }
    }
    /**
     * Created once and reused until stopVisualizer releases it and sets it back to null.
     */
    private var visRenderer: CameraPreview? = null
    /**
     * For the front camera, 1 selects a 270 degree rotation, anything else 90.
     */
    var visRotation = 0
    private var visImageView: ScrollMatrixImageView? = null
    private var secondImageView: ScrollMatrixImageView? = null

    /**
     * Rendering gate set by onFrozenFrame; false by default, so nothing is drawn until it is set
     * to true.
     */
    private var mFrozenFlag=false
    /**
     * The overlay offset is applied only for the first low-resolution frame; nothing here sets
     * this back to true.
     */
    private var needsTranslateUpdate = true

    /**
     * 打开可见光
     */
    private fun startVisualizer() {
        "打开可见光 $visRenderer"
        // A new CameraPreview is built only if none exists, on the camera surface holder.
        if (visRenderer == null) {
            visRenderer = CameraPreview(visSurfaceView.holder, object : CameraPreview.FrameListener {
                override fun onFrame(frame: ByteArray, width: Int, height: Int, isFrontCamera: Boolean, previewOrientation: Int) {
                    // Back camera example: previewOrientation 90 gives 270; previewOrientation 0
                    // gives 360, which is not 90 or 270, so width and height stay unswapped.
                    var rotation = if (isFrontCamera) {
                        if (visRotation == 1) 270 else 90
                    } else {
                        360 - previewOrientation
                    }

                    // A 90 or 270 degree turn swaps the dimensions: 640x480 at 270 becomes
                    // 480x640.
                    var yuvSize = Size(width, height)
                    //可能需要翻转
                    if (rotation == 90 || rotation == 270) {
                        yuvSize = Size(height, width)
                    }
                    //矫正到正常角度
                    val transformer = FrameTransformer
                    // The rotated frame and its size become the fusion input read by the stream
                    // callback.
                    val visFrame = transformer.rotateYuv(frame, Size(width, height), yuvSize, rotation)
                    mVisFrame = visFrame
                    visSize = yuvSize
                    //低分辨率预览可见光,对该数据进行:压缩 转bitmap显示
                    if (mLowVisEnable) {
                        // The overlay is a third of the screen width: on a 1080 px screen with a
                        // 480x640 frame, ratio is 360 and the size 360x480.
                        val ratio = ScreenUtils.getScreenWidth() * 1.0F / 3
                        val scaleSize = Size(
                            ceil(ratio).toInt(),
                            ceil( ratio * visSize.height / visSize.width).toInt()
                        )
                        val scaledYuv = transformer
                            .resizeYuv(
                                visFrame,
                                visSize,
                                scaleSize
                            )
                        // 刷新Bitmap
                        val bitmap = YuvConverter
                            .nv21ToBitmap(AppContext.getContext(), scaledYuv, scaleSize)
                        visImageView?.setImageBitmap(bitmap)

                        // Passes screen width minus the overlay width (720 on a 1080 px screen)
                        // and 0 to loadShowVisOffset and applies the returned translation once.
                        if (needsTranslateUpdate) {
                            val (x, y) = UsbViewerState.loadShowVisOffset(
                                ScreenUtils.getScreenWidth() - ratio,
                                0f
                            )
                            visImageView?.setTranslation(x, y)
                            needsTranslateUpdate = false
                        }
                    }
                }
            })
        }
        // Called each time, including when the renderer already existed.
        visRenderer?.startCamera()
    }

    private fun stopVisualizer() {
        "关闭可见光 $visRenderer"
        // Releasing and nulling makes the next startVisualizer build a new renderer.
        visRenderer?.releaseCamera()
        visRenderer = null
    }



    /**
     * Registered on the preview surface in init; player playback follows the surface's life.
     */
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            ("surfaceCreated: ttt 12121 $player")
            // The player starts only once a surface exists.
            player?.start()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            "surfaceDestroyed: ttt 12121 $player"

            // Playback stops as soon as the surface goes away.
            player?.stop()
        }
    }

    /**
     * Always posts to the main thread, since the stream and player callbacks may call it from
     * other threads.
     */
    private fun showErrorTip(s: String?) {
        s?.let {
            "showViewerErrorTip: $s"
        }
        MainHandler.getMainHandler().post {
            updateErrorTipView(s)
        }
    }

    private fun updateErrorTipView(s: String?) {
        // A null or empty message hides the tip; any other text shows it.
        errorTipView?.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }

    /**
     * Added at the end of init; a lifecycle observer added late receives the events it missed, so
     * onCreate still loads the fusion settings.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            (owner as Fragment).requireContext().apply {
                // Defaults are scale 1 and zero offsets when nothing was saved.
                scale = MmkvUtils.getFloat("FUSE_VIS_SCALE", 1.0f)
                mTranslateX = MmkvUtils.getInt("FUSE_VIS_TRANSLATE_X", 0)
                mTranslateY = MmkvUtils.getInt("FUSE_VIS_TRANSLATE_Y", 0)
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            val fragment = owner as Fragment
            fragment.requireContext()
            fragment.requireActivity()
            // Shows the preview surface again after onPause hid it.
            previewSurfaceView.visibility=View.VISIBLE
            updateVisualizer()

            // The small camera overlay is shown only when low-resolution mode is on.
            visImageView?.visibility = if (!mLowVisEnable) View.GONE else View.VISIBLE
        }

        // onPause hides the preview, drops the camera frame and releases the camera; onResume
        // restarts whatever updateVisualizer selects.
        override fun onPause(owner: LifecycleOwner) {
            //退出界面回调暂停
            onPauseCallback?.invoke()
            previewSurfaceView.visibility=View.GONE
            mVisFrame=null
            stopVisualizer()
        }

        override fun onStop(owner: LifecycleOwner) {

        }

        override fun onDestroy(owner: LifecycleOwner) {
            val fragment = owner as Fragment
            fragment.requireContext()
            // Unregisters itself so the fragment's lifecycle no longer calls it.
            fragment.lifecycle.removeObserver(this)
        }
    }
    /**
     * Turns drawing in streamCallback on or off; decoding, freeze tracking and temperature
     * callbacks continue either way.
     */
    fun onFrozenFrame(frozen: Boolean) {
        mFrozenFlag =frozen
        "zfq FRAME 帧率 ${ViewerSettings.level}"
    }

    /**
     * Must run before any frame or lifecycle event arrives, because the lateinit views are first
     * set here.
     */
    fun init(flContainerView: View, viewerSurfaceView: SurfaceView, visSurface: SurfaceView, mErrorTipView: TextView?=null,mVisImageView: ScrollMatrixImageView?=null,mSecondImageView: ScrollMatrixImageView?=null,freezeCallback:((frozen: Boolean) -> Unit)?=null){
        flContainer=flContainerView
        previewSurfaceView=viewerSurfaceView
        visSurfaceView=visSurface
        errorTipView=mErrorTipView
        visImageView=mVisImageView
        secondImageView=mSecondImageView
        mFreezeCallback=freezeCallback

        // Thermal frames are 192x256, and the dual or fused output is twice that in each
        // dimension.
        firSize = Size(192, 256)
        dualSize = Size(384, 512)
        var viewerWidth=ScreenUtils.getScreenWidth()
        // Height keeps the 3:4 thermal aspect: a 1080 px wide screen gives 1440.
        var viewerHeight=(viewerWidth * 1.0f * firSize.height / firSize.width).toInt()

        val titleHeight = DimenUtils.getDimensionPixelOffset2(R.dimen.bar_height)
                .plus(DimenUtils.getDimensionPixelOffset2(R.dimen.line_height))
                .plus(DimenUtils.getDimensionPixelOffset2(R.dimen.dp25))
                .plus(DimenUtils.getDimensionPixelOffset2(R.dimen.dp10))
                .plus(ScreenUtils.getStatusBarHeight())
        // Space left below the title bars and status bar.
        val bottomHeight =ScreenUtils.getScreenHeight() - titleHeight
        // If the 3:4 box would not fit, the height is capped: with 1080 wide and 1200 free, the
        // box becomes 900x1200; otherwise the 3:4 height already fits.
        if (viewerWidth.toFloat() / bottomHeight > 0.75f) {
            viewerHeight = bottomHeight
            viewerWidth = viewerHeight * 3 / 4
        }

        flContainer.layoutParams.width = viewerWidth
        flContainer.layoutParams.height = viewerHeight
        val showSize = Size(viewerWidth,viewerHeight)
        "init:  showSize  $showSize"
        // Playback is tied to surface creation and destruction from here on.
        previewSurfaceView.holder.addCallback(surfaceCallback)
        visImageView?.edgeEnable = true
        //初始化融合算法
        val olmtInitCode = OlmtLib.getInstance().InitProcess(
            dualSize.width,
            dualSize.height
        )
        "onCreate: OlmtUtilLib version $olmtInitCode firSize $firSize dualSize $dualSize"
        // Factory choice comes from the MMKV flag "useM4", which defaults to true.
        val factory: PreviewFactory = if (MmkvUtils.getBoolean("useM4", true)) {
            UsbThermalPreviewFactory()
        } else {
            HolderPreviewFactory()
        }
        val deviceType = UsbViewerState.deviceType
        // The Active device type previews at the computed container size; any other type uses a
        // fixed 720x960.
        player = if (deviceType==DisplayState.Active) {//可见光+红外双目画面
            factory.createPreview(previewSurfaceView, showSize)
        }else{//红外画面
            factory.createThermalPreview(previewSurfaceView, Size(720, 960))

        }
        UsbViewerState.deviceType.let { type->
            if (type==DisplayState.Active){
                player?.setLogo()
            }else{
                player?.setLogo()
            }
        }
        // Saves the overlay position when the user lets go.
        visImageView?.onChangeListener = ScrollChangeListener()
        // Only the failure callbacks act: each clears UsbViewerState.locked, which frames set to
        // true, and shows the error tip.
        player?.addPlayListener(object : PlayListener {
            override fun onPause() {
                //暂停状态

            }
            override fun onResume() {
                //恢复状态

            }

            override fun onStart() {
                //开始播放

            }

            override fun onStop() {
                //停止

            }
            override fun onSurfaceInvalid() {
                //surface不可用
                UsbViewerState.locked = false
                showErrorTip("onSurfaceInvalid")
            }
            override fun onError(error: String) {
                //播放错误
                UsbViewerState.locked = false
                showErrorTip(error)
            }
            // Timeout also notifies mOnTimeoutCallback after showing the tip.
            override fun onTimeout() {
                //播放超时
                UsbViewerState.locked = false
                showErrorTip("onTimeout")
                mOnTimeoutCallback?.invoke()
            }
        })
        fragment.lifecycle.addObserver(defaultLifecycleObserver)
    }
    /**
     * Starts recording to filePath, then returns the player's photo bytes, or null without a
     * player.
     */
    fun getFileFrame(filePath: String):ByteArray?{
        player?.startRecording(filePath)
        return player?.takePhoto()
    }
    /**
     * Returns the result of stopRecording, or false when there is no player.
     */
    fun isPlayerReady():Boolean{
        return player?.stopRecording()?:false
    }
    fun getPlayerFrame():ByteArray?{
        return player?.takePhoto()
    }

    /**
     * Persists the overlay offset when a touch ends; the saved value is read by loadShowVisOffset
     * the next time an offset is applied.
     */
    class ScrollChangeListener: ScrollMatrixImageView.ScrollCallback {
        override fun onOffsetChanged(dx: Float, dy: Float) {
        }
        override fun onTouchDown() {
        }
        override fun onStopTouch(touchX: Float, touchY: Float, startTouchX: Float, startTouchY: Float) {
            UsbViewerState.saveShowVisOffset(touchX,touchY)
        }
    }
    companion object{

        /**
         * No-frame window of 30 s and temperature throttle of 3 s, both in milliseconds.
         */
        const val DEFAULT_PLAY_WINDOWS_TIME=30*1000L
        const val DEFAULT_FRAME_TEMP_UPDATE_TIME=3*1000L
    }
}
