/*
 * Runs a screen that aligns two image streams. Frames from FuseRenderer are rotated and scaled
 * into preallocated YUV buffers, and a 240x320 NV16 crop of each frame is passed to the live
 * window through LivePlayControl. A "fuse" broadcast brings one 120x160 NV12 frame, which is
 * upscaled once to 240x320 NV16. After the fuse button freezes the preview, "drag" broadcasts
 * change the crop scale and offsets, and processFrame blends both frames through OlmtLib and posts
 * the result to the handler for display. The OK button saves the chosen scale and offsets to MMKV,
 * and isFusingFlag stops renderer frames once the user fuses, cancels or confirms.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.thermallib.OlmtLib
import com.libyuv.util.YuvUtil
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.databinding.FragmentFuseConfigureBase
import hik.bussiness.yyrj.mobilethermal.module.image.render.FuseRenderer
import hik.bussiness.yyrj.mobilethermal.image.ImageConverter
import hik.bussiness.yyrj.mobilethermal.module.viewmodel.ViewModelFactory
import hik.bussiness.yyrj.mobilethermal.widget.BaseDragZoomImageView
import hik.common.yyrj.businesscommon.AppFlags
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.FuseParam
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.ActionViewHolder
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay
import app.common.error.PlayError
import com.common.base.util.log.Logger
import app.window.types.StreamConfigType
import app.window.play.LivePlayControl
import app.window.play.WindowItemPlayView
import app.player.model.ConfiguredTask
import app.player.model.PlayViewHolder
import app.player.model.TaggedStreamInfo
import app.storage.LogHelper
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlin.math.abs

class FuseConfigureFragment : BaseBindingFragment<FragmentFuseConfigureBase>() {

    /**
     * Set in onCreate from the activity's application, so the lazy viewModel below must not be
     * read before onCreate has run.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<OnlineViewModel> { viewModelFactory }
    /**
     * Taken from the liveViewWindow display in onActivityCreated. It stays null until then, which
     * is why every use goes through a safe call.
     */
    private var livePlayController: LivePlayControl? = null
    /**
     * Read from the shared view model's settings in onActivityCreated. Both buildPlayTask and
     * sendFrame copy its value into the length field of the stream info, so neither may run before
     * onActivityCreated.
     */
    private lateinit var pseudoColor: PseudoColor
    private var lastOrientation = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var previewBitmap: Bitmap? = null
    private var fuseRenderer: FuseRenderer? = null
    private var frameWidth = 0
    private var frameHeight = 0
    private var cropWidth = 0
    private var cropHeight = 0
    private var dragLeft = 0f
    private var dragTop = 0f
    private var dragRight = 0f
    private var dragBottom = 0f
    /**
     * Factor from renderer frame size to on-screen size. It is recomputed as screenWidth / frame
     * height * 1.2 whenever the frame size changes. Example: 1080 px wide screen and 480 px frame
     * height give 2.7.
     */
    private var scaleXY = 1.2f
    /**
     * Zoom of the drag rectangle relative to 1.2 screen widths. It starts at 1.0 and is updated
     * only by "drag" broadcasts.
     */
    private var scale = 1.0f
    /**
     * cropHeight divided by 320, that is, screen pixels per output row. Example: cropHeight 1440
     * gives 4.5. Every buffer size divides by it, so changing it requires allocateBuffers to run
     * again.
     */
    private var visibleRatio = 1.0f
    private var initialLanguage = "zh"
    private var orientationAngle = 180
    private var language = "zh"
    /**
     * Even, non-negative crop offsets into the scaled frame, computed by processFrame and saved by
     * the OK button.
     */
    private var translateLeft = 0
    private var translateTop = 0
    /**
     * Tells onResume whether to start playback and preview directly on the first resume, or
     * through handler message 3 on later resumes.
     */
    private var isFirstResume = true
    /**
     * Counts "vis_null" broadcasts since the last resume, pause or playback callback. Above 20 the
     * retry layer is shown; above 15 a tap on that layer leaves the screen.
     */
    var visCount =0
    /**
     * Becomes true once fuse, cancel or OK is pressed. After that, renderer frames are ignored and
     * onResume no longer restarts playback.
     */
    var isFusingFlag =false

    /* Receives drag, frame and status events of the fuse preview */
    private val dragReceiver = object : BroadcastReceiver() {
        // Dispatches on the "type" extra. Only "drag" and "fuse" touch the image buffers; the
        // other types only change the visible state or leave the screen.
        override fun onReceive(context: Context, intent: Intent) {
            var type = intent.getStringExtra("type").toString()
            if ("drag" == intent.getStringExtra("type")) {
                dragLeft = intent.getFloatExtra("left", 0f)
                dragTop = intent.getFloatExtra("top", 0f)
                dragRight = intent.getFloatExtra("right", 0f)
                dragBottom = intent.getFloatExtra("bottom", 0f)
                // Drag values are stored even when the fragment is detached, but the scale and the
                // blend are recomputed only while it is attached.
                if (isAdded) {
                    // The width of the drag rectangle over 1.2 screen widths. Example: left -108
                    // and right 1188 on a 1080 px screen give 1296 / 1296 = 1.0.
                    scale = (dragRight - dragLeft) / (screenWidth * 1.2f)
                    processFrame()
                }
            } else if ("vis_null" == intent.getStringExtra("type")) {
                // A renderer-side stall is only surfaced after more than 20 of these events, so
                // short gaps do not flash the retry layer.
                visCount++
                if (visCount > 20) showWindow()
            } else if ("reStart" == intent.getStringExtra("type")) {
                navigateBack()
            } else if ("isSurfaceDestroyed" == intent.getStringExtra("type")) {
                showWindow()
            } else if ("isDisplayRemote" == intent.getStringExtra("type")) {
                showWindow()
            } else if ("fuse" == intent.getStringExtra("type")) {
                // The frame is taken only once, because firData stays set until clearBuffers.
                // smallI420 being non-null means allocateBuffers has already run for a renderer
                // frame.
                if (isAdded && firData == null && smallI420 != null) {
                    val frame = intent.getByteArrayExtra("firdata")
                    // A 120x160 NV12 frame needs 120*160*3/2 = 28800 bytes; shorter arrays are
                    // ignored.
                    if (frame != null && frame.size >= 120 * 160 * 3 / 2) {
                        firData = frame
                        // Converts NV12 to I420, upscales to 240x320 with filter mode 3, then
                        // repacks it as planar 4:2:2 and finally NV16. This gives olmtInput, the
                        // second input of newOlmtProcess2.
                        YuvUtil.yuvNV12ToI420(firData, 120, 160, smallI420)
                        YuvUtil.yuvScaleI420(smallI420, 120, 160, scaled240I420, 240, 320, 3)
                        YuvUtil.yuvI420ToYuv422(scaled240I420, 240, 320, yuv422Buffer)
                        YuvUtil.yuv422pToNV16(yuv422Buffer, 240, 320, olmtInput)
                        processFrame()
                    }
                }
            }
        }
    }

    /* Scales and crops the visible frame to the dragged area, then fuses it with the thermal frame */
    private fun processFrame() {
        // Scales the current frame by the drag zoom. Example: 480x640 frame, scaleXY 2.7, scale
        // 1.0 and visibleRatio 4.5 give 288x384.
        val scaledWidth = (frameWidth * scaleXY * scale / visibleRatio).toInt()
        val scaledHeight = (frameHeight * scaleXY * scale / visibleRatio).toInt()
        // Reallocated on every call because its size follows scale. The source dimensions passed
        // below must match how scaledI420 was sized in allocateBuffers.
        scaledLarge = ByteArray(scaledWidth * scaledHeight * 3 / 2)
        YuvUtil.yuvScaleI420(
            scaledI420,
            (frameWidth * scaleXY / visibleRatio).toInt(),
            (frameHeight * scaleXY / visibleRatio).toInt(),
            scaledLarge,
            scaledWidth,
            scaledHeight,
            3
        )
        // A rectangle dragged right of the origin gives no offset; otherwise the left shift in
        // frame pixels is rounded down to even. Example: dragLeft -101 with visibleRatio 1 gives
        // 100. Even offsets keep the subsampled I420 chroma planes aligned with luma.
        translateLeft = if (dragLeft > 0) {
            0
        } else if (abs((dragLeft / visibleRatio).toInt()) % 2 == 1) {
            abs((dragLeft / visibleRatio).toInt()) - 1
        } else {
            abs((dragLeft / visibleRatio).toInt())
        }
        // The 25 dp added to the upward shift matches the top margin that layoutPreview gives the
        // result view. As with the left offset, the result is rounded down to even.
        translateTop = if (dragTop > 0) {
            0
        } else {
            val topOffset =
                (abs(dragTop.toInt()) + dpToPx(requireContext(), 25f)) / visibleRatio
            if (topOffset.toInt() % 2 == 1) {
                ((abs(dragTop.toInt()) + dpToPx(requireContext(), 25f)) / visibleRatio).toInt() - 1
            } else {
                ((abs(dragTop.toInt()) + dpToPx(
                    requireContext(),
                    25f
                )) / visibleRatio).toInt()
            }
        }
        // Pulls the offset back so that at least 240 columns remain to its right for the crop.
        // Example: scaled width 300 and offset 100 leave 200, so the offset becomes 60.
        if ((frameWidth * scaleXY * scale / visibleRatio).toInt() - translateLeft < 240) {
            translateLeft = (frameWidth * scaleXY * scale / visibleRatio).toInt() - 240
            if (translateLeft % 2 != 0) {
                translateLeft -= 1
            }
        }
        // Same rule vertically: at least 320 rows must remain below translateTop, and the result
        // is made even again.
        if ((frameHeight * scaleXY * scale / visibleRatio).toInt() - translateTop < 320) {
            translateTop = (frameHeight * scaleXY * scale / visibleRatio).toInt() - 320
            if (translateTop % 2 != 0) {
                translateTop -= 1
            }
        }
        // Cuts the 240x320 window at the computed offsets out of the zoomed frame. This becomes
        // the first input of the blend.
        YuvUtil.yuvCropI420(
            scaledLarge, (frameWidth * scaleXY * scale / visibleRatio).toInt(),
            (frameHeight * scaleXY * scale / visibleRatio).toInt(),
            cropI420,
            240,
            320,
            translateLeft,
            translateTop
        )
        // Converts the crop to planar 4:2:2 and then to NV16, so both blend inputs share the same
        // 240x320 NV16 layout.
        YuvUtil.yuvI420ToYuv422(cropI420, 240, 320, yuv422Out)
        YuvUtil.yuv422pToNV16(yuv422Out, 240, 320, nv16Out)
        // The non-null assertions require allocateBuffers to have run. olmtInput holds zeros until
        // a "fuse" broadcast has filled it.
        val result = OlmtLib.getInstance()
            .newOlmtProcess2(nv16Out!!, olmtInput!!, olmtOut!!)
        // Only a return value of 1 is shown. Any other result leaves the previous image in
        // fuseResultView.
        if (result == 1) {
            YuvUtil.NV16ToNV12(olmtOut, 240, 320, nv12Out)
            YuvUtil.yuvNV12ToI420(nv12Out, 240, 320, i420Out)
            YuvUtil.yuvI420ToNV21(i420Out, 240, 320, nv21Out)
            // The bitmap is built on the handler's thread, since this method can be called from
            // the broadcast receiver.
            handler.sendEmptyMessage(999)
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap; the input bitmap is not changed.
     */
    private fun applyAlpha(bitmap: Bitmap, alpha: Int): Bitmap {
        val size = bitmap.width * bitmap.height
        val buffer = IntArray(size)
        bitmap.getPixels(buffer, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // alpha is a percentage. Example: 50 gives 255*50/100 = 127, and 0 gives a fully
        // transparent image.
        val alphaVal = 255 * alpha / 100
        for (i in 0 until size) {
            // The mask keeps the low 24 bits, the colour channels in ARGB_8888 ints, and the top
            // byte is replaced with the new alpha.
            buffer[i] = buffer[i] and 16777215 or (alphaVal shl 24)
        }
        return Bitmap.createBitmap(buffer, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Sizes every working buffer for one renderer frame of width x height. I420 and NV12 buffers
     * take w*h*3/2 bytes, and 4:2:2 and NV16 buffers take w*h*2. The 240x320 buffers do not depend
     * on the frame.
     */
    private fun allocateBuffers(width: Int, height: Int) {
        smallI420 = ByteArray(120 * 160 * 3 / 2)
        scaled240I420 = ByteArray(240 * 320 * 3 / 2)
        yuv422Buffer = ByteArray(240 * 320 * 2)
        olmtInput = ByteArray(240 * 320 * 2)
        // Holds the rotated, downscaled frame. Its size uses the scaleXY and visibleRatio in
        // effect at allocation time, and onFrame sets both just before calling this method.
        scaledI420 = ByteArray(
            (width * scaleXY / visibleRatio).toInt() * (height * scaleXY / visibleRatio).toInt() * 3 / 2
        )
        // Full on-screen size of the frame. The fuse button turns this buffer into the preview
        // bitmap.
        rawFrame = ByteArray(
            (width * scaleXY).toInt() * (height * scaleXY).toInt() * 3 / 2
        )
        // Sized from cropWidth x cropHeight, although onFrame only writes a 240x320 crop into it.
        cropScaled = ByteArray((cropWidth * cropHeight) * 3 / 2)
        tempBuffer = ByteArray(240 * 320 * 3 / 2)
        cropI420 = ByteArray(240 * 320 * 3 / 2)
        nv16Out = ByteArray(240 * 320 * 2)
        yuv422Out = ByteArray(240 * 320 * 2)
        olmtOut = ByteArray(240 * 320 * 2)
        nv12Out = ByteArray(240 * 320 * 3 / 2)
        i420Out = ByteArray(240 * 320 * 3 / 2)
        nv21Out = ByteArray(240 * 320 * 3 / 2)
    }

    /**
     * Drops every buffer so the arrays can be collected. After this, processFrame and the renderer
     * callback find nulls until allocateBuffers runs again.
     */
    private fun clearBuffers() {
        scaledI420 = null
        scaledLarge = null
        cropScaled = null
        cropI420 = null
        tempBuffer = null
        rawFrame = null
        yuv422Out = null
        olmtOut = null
        nv12Out = null
        i420Out = null
        nv21Out = null
        spareBuffer = null
        smallI420 = null
        scaled240I420 = null
        olmtInput = null
        yuv422Buffer = null
        nv16Out = null
        firData = null
    }

    /**
     * Loading dialog built in onActivityCreated. onPause dismisses it unconditionally, so it must
     * exist before the first pause.
     */
    private lateinit var statusDialog: ActionViewHolder
    private var smallI420: ByteArray? = null
    private var cropScaled: ByteArray? = null
    private var tempBuffer: ByteArray? = null
    private var spareBuffer: ByteArray? = null
    private var cropI420: ByteArray? = null
    private var i420Out: ByteArray? = null
    private var nv12Out: ByteArray? = null
    private var nv21Out: ByteArray? = null
    private var scaledI420: ByteArray? = null
    private var scaledLarge: ByteArray? = null
    private var scaled240I420: ByteArray? = null
    private var yuv422Buffer: ByteArray? = null
    private var olmtInput: ByteArray? = null
    private var rawFrame: ByteArray? = null
    private var yuv422Out: ByteArray? = null
    private var nv16Out: ByteArray? = null
    private var olmtOut: ByteArray? = null
    /**
     * The frame from the "fuse" broadcast. Non-null here means the one-time conversion into
     * olmtInput has already been done.
     */
    private var firData: ByteArray? = null

    override fun getLayoutId2(): Int = R.layout.fragment_fuse_configure

    private lateinit var mOrientationEventListener: OrientationEventListener

    /**
     * Releases the controller, recycles the preview bitmap and clears both MMKV fusion flags. The
     * flags are cleared only while the fragment is still attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        livePlayController?.release()
        livePlayController?.clear()
        previewBitmap?.recycle()
        clearBuffers()
        if (isAdded) {
            MmkvUtils.putString("fuseSetting", "")
            MmkvUtils.putString("fuseing", "")
        }
    }

    /**
     * Stops playback and sensor updates. Resetting visCount keeps a stall counted before the pause
     * from carrying over.
     */
    override fun onPause() {
        super.onPause()
        visCount = 0
        mOrientationEventListener.disable()
        livePlayController?.stop()
        statusDialog.dismiss()
    }

    /**
     * Leaves at once when no USB device is attached. Otherwise, unless a fuse already happened, it
     * restarts the orientation listener, the dialog and playback.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        setStatusBarColor(window, false)
        visCount = 0
        LogHelper.logWarning("FuseCongigureFragment","onResume true")
        binding.layoutTop.visibility = View.INVISIBLE
         // An empty USB device list sends the user back, so this screen runs only while a device
         // is attached.
         val isEmpty= (requireContext().getSystemService(Context.USB_SERVICE) as UsbManager).deviceList.isEmpty()
        if (isEmpty==true) {
            navigateBack()
        } else {
            if (!isFusingFlag){
                mOrientationEventListener.enable()
                statusDialog.show()
                // The first resume starts playback directly. Later resumes post message 3, which
                // runs the same two calls from the handler.
                if (isFirstResume){
                    startPlay()
                    startPreview()
                    isFirstResume=false
                } else{
                    handler.sendEmptyMessageDelayed(3,0)
                }
            }
        }
    }


    /**
     * Order matters here: viewModelFactory must be set before viewModel is read, and screenWidth
     * must be known before cropWidth and cropHeight are derived from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = ViewModelFactory.getInstance(it.application)
        }
        initialLanguage = requireActivity().resources.configuration.locale.language
        val intentFilter = IntentFilter().apply {
            addAction("dragzoom")
        }
        context?.let {
            // The receiver is not exported, so only broadcasts from this app reach it. It stays
            // registered until navigateBack unregisters it.
            ContextCompat.registerReceiver(
                it,
                dragReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        MmkvUtils.putString("fuseing", "")
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        // Default crop is the full screen width at a 3:4 ratio. Example: 1080 px gives 1080x1440.
        // onFrame can shrink it later.
        cropWidth = screenWidth
        cropHeight = ((cropWidth * 4) / 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the screen on while the fragment's window is shown.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Builds the dialog, the layout and the controller before setupListeners and
     * registerPlayCallback, because both use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        pseudoColor =
            getSharedViewModel(this).getSettings().pseudoColor
        statusDialog = ActionViewHolder(
            requireContext(),
            R.style.fuseDialog
        ).setMessage(R.string.loading).setDialogCancelable(false)
        layoutPreview()
        language = resources.configuration.locale.language
        livePlayController =
            requireView().findViewById<AugustusWindowDisplay>(R.id.liveViewWindow).livePlayController
        setupListeners()
        registerPlayCallback()
    }

    /**
     * Wraps the fragment in a WeakReference so the controller does not keep it alive after it is
     * destroyed.
     */
    private fun registerPlayCallback() {
        livePlayController?.setLiveParam(FuseCallback(WeakReference(this)))
    }

    /**
     * Wires back navigation, the three action buttons, the retry layer and the orientation
     * listener. All of these require the view to exist.
     */
    private fun setupListeners() {
        // Two back callbacks are added. The dispatcher calls the last enabled one added, so the
        // navigateBack callback below handles back presses first.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    LogHelper.logWarning("FuseConfigureFragment", "11 handleOnBackPressed = false")
                    toMainFragment()
                }
            })

        // Setting isFusingFlag first stops renderer frames from writing into buffers that
        // navigateBack clears.
        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            isFusingFlag=true
            navigateBack()
        }
        requireView().findViewById<ImageView>(R.id.btnFuse).setOnClickListener {
            // rawFrame is non-null only after a full-size frame has been converted, and the flag
            // makes a second press a no-op.
            if (rawFrame != null && !isFusingFlag) {
                requireView().findViewById<ImageView>(R.id.btnFuse).isClickable = false
                isFusingFlag=true
                MmkvUtils.putString("fuseing", "true")
                // Freezes the live preview so processFrame, driven by drags, becomes the only
                // producer of the result image.
                fuseRenderer?.stopPreview()
                requireView().findViewById<BaseDragZoomImageView>(R.id.imageDrag).visibility =
                    View.VISIBLE
                // Builds the preview from the last full-size frame, at frameWidth*scaleXY by
                // frameHeight*scaleXY.
                previewBitmap = ImageConverter.toBitmap(
                    ImageFormat.NV21,
                    rawFrame!!,
                    (frameWidth * scaleXY).toInt(),
                    (frameHeight * scaleXY).toInt()
                )


                val cropScaledWidth = (frameWidth * scaleXY).toInt()
                val cropScaledHeight = (frameWidth * scaleXY).toInt()

                val size = "$cropScaledWidth   $cropScaledHeight  "
                // The drag view gets a fully transparent copy of the preview, so it is invisible
                // but keeps the frame's size.
                previewBitmap?.let { bmp->
                    requireView().findViewById<BaseDragZoomImageView>(R.id.imageDrag)
                        .setImageBitmap(applyAlpha(bmp, 0))
                }
                requireView().findViewById<RelativeLayout>(R.id.layout_fuse_info).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.layout_drag).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.defaltLabel).visibility = View.GONE
                requireView().findViewById<AugustusWindowDisplay>(R.id.liveViewWindow).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.fuseResultView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btnOk).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.defaltLabel).visibility = View.GONE
                // Shows the confirmation hint for the "ar" language and a second variant for every
                // other language.
                if (language == "ar") {
                    requireView().findViewById<TextView>(R.id.okclickRan).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.okclickLeft).visibility = View.VISIBLE
                }
                if (!AppFlags.isEnabled()) {
                    requireView().findViewById<LinearLayout>(R.id.layoutFuse).visibility =
                        View.VISIBLE
                }
            }
        }
        // Saves scale, scaleXY, crop size, offsets and visibleRatio as strings, and stamps
        // fuseConfigureStatus with the current time in milliseconds. This happens only while the
        // fragment is attached; the screen is then left either way.
        requireView().findViewById<TextView>(R.id.btnOk).setOnClickListener {
            isFusingFlag=true
            if (isAdded) {
                MmkvUtils.putString("fuseSetting", "")
                MmkvUtils.putString("fuseing", "")
                MmkvUtils.putString(
                    "fuseConfigureStatus",
                    System.currentTimeMillis().toString()
                )
                MmkvUtils.putString("scale", scale.toString())
                MmkvUtils.putString("scaleXY", scaleXY.toString())
                MmkvUtils.putString("cropWidth", cropWidth.toString())
                MmkvUtils.putString("cropHeight", cropHeight.toString())
                MmkvUtils.putString("translatetTop", translateTop.toString())
                MmkvUtils.putString("translatetLeft", translateLeft.toString())
                MmkvUtils.putString("visibleRatio", visibleRatio.toString())
                // With AppFlags enabled, the crop is also normalised by dividing by scale, scaleXY
                // and the fixed 1080 and 1440 sizes. The result is written as JSON, together with
                // a raw parameter line, to two files.
                if (AppFlags.isEnabled()) {
                    val fuseParam = FuseParam()
                    // Example: translateLeft 100, scale 1.0 and scaleXY 2.5 give x = 100 / 2.5 /
                    // 1080 ≈ 0.037.
                    fuseParam.x =
                        translateLeft.toFloat()/ scale / scaleXY / 1080
                    fuseParam.y =
                        translateTop.toFloat()/ scale / scaleXY / 1440
                    fuseParam.width =  cropWidth/ scale / scaleXY / 1080
                    fuseParam.height = cropHeight/ scale / scaleXY / 1440
                    val fuseParamStr= Gson().toJson(fuseParam)
                    writeFile("sdcard/Download/fuseParma.txt", fuseParamStr.toByteArray())
                    val fuseParamscaleStr= "${frameWidth}  $frameHeight  $translateTop  $translateLeft  $scaleXY  $scale  $cropWidth  $cropHeight"
                    writeFile("sdcard/Download/scaleparam.txt", fuseParamscaleStr.toByteArray())
                }
            }
            navigateBack()
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            })
        // The top layer acts as a retry button. After more than 15 stalls it saves fuseVisNull and
        // leaves; otherwise it restarts playback and preview.
        binding.layoutTop.setOnClickListener {
            if (visCount > 15) {
                MmkvUtils.putString("fuseVisNull", "fuseVisNull")
                navigateBack()
            } else {
                requireView().findViewById<TextView>(R.id.visNullTip).setVisibility(View.GONE)
                if (!statusDialog.isShowing()) {
                    statusDialog.show()
                }
                startPlay()
                startPreview()
            }
        }
        requireView().findViewById<ImageView>(R.id.btnCloseText)
            .setOnClickListener { }
        requireView().findViewById<RelativeLayout>(R.id.layout_fuse_info).setOnClickListener { }

        // Angles between 136 and 224 count as one orientation, and below 45 or above 315 as the
        // other. Angles in between leave orientationAngle unchanged, so a small tilt does not flip
        // the image rotation.
        mOrientationEventListener = object :
            OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                when {
                    orientation in 136..224 -> {
                        orientationAngle = 360
                        viewModel.setTemperatureUnit(1)
                    }

                    orientation < 45 || orientation > 315 -> {
                        orientationAngle = 180
                        viewModel.setTemperatureUnit(0)
                    }
                }
            }
        }
    }

    /**
     * Truncates toward zero. Example: 25 dp at density 2.75 gives 68 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * The task must be set on the controller before start.
     */
    private fun startPlay() {
        buildPlayTask()
        livePlayController?.start()
    }


    /**
     * Creates a new FuseRenderer on fusesurface each time it is called. Its callback is where the
     * image pipeline gets its frames.
     */
    private fun startPreview() {
        if (isAdded && binding.fusesurface != null) {
            fuseRenderer = FuseRenderer(
                activity as Activity, binding.fusesurface,
                object :
                    FuseRenderer.FrameCallback {
                    // Does nothing once isFusingFlag is set. width and height are the renderer's
                    // frame size, which is stored swapped as frameHeight and frameWidth.
                    override fun onFrame(visArray: ByteArray, width: Int, height: Int, flag: Boolean, rotation: Int) {
                        if (!isFusingFlag) {
                            // Frames taller than 4:3 shrink the crop. Example: a 640x640 frame
                            // gives ratio 1.0, so cropWidth is 0.75 * 1080 = 810 and cropHeight is
                            // 1080.
                            val displayRatio = height.toFloat() / width.toFloat()
                            if (displayRatio > 0.75) {
                                cropWidth = ((1.0f - (displayRatio - 0.75f)) * screenWidth).toInt()
                                cropHeight = (cropWidth * 4) / 3
                            }
                            // Example: cropHeight 1440 gives 1440 / 320 = 4.5.
                            visibleRatio = cropHeight.toFloat() / 320
                            // A new frame size triggers reallocation and skips this frame. The
                            // next frame of the same size goes through the pipeline.
                            if (frameWidth != height) {
                                scaleXY = (screenWidth / height.toFloat() * 1.2f)
                                allocateBuffers(width, height)
                                frameWidth = height
                                frameHeight = width
                                return
                            }
                            // For camera ids other than 0, the frame is rotated by 360 minus the
                            // reported rotation.
                            if (fuseRenderer?.getCameraId() != 0) {
                                YuvUtil.yuvCompress(
                                    visArray,
                                    width,
                                    height,
                                    scaledI420,
                                    (width * scaleXY / visibleRatio).toInt(),
                                    (height * scaleXY / visibleRatio).toInt(),
                                    3,
                                    360 - rotation,
                                    false
                                )
                            } else {
                                // Camera id 0 ignores the reported rotation and picks 270 or 90
                                // degrees from the orientation listener.
                                val rotationAngle =
                                    if (orientationAngle == 360) 270 else 90
                                if (scaledI420 != null)
                                    YuvUtil.yuvCompress(
                                        visArray,
                                        width,
                                        height,
                                        scaledI420,
                                        (width * scaleXY / visibleRatio).toInt(),
                                        (height * scaleXY / visibleRatio).toInt(),
                                        3,
                                        rotationAngle, false
                                    )
                            }
                            val yuv422Init = ((width * scaleXY / visibleRatio).toInt() - 320) % 2 * 1
                            // rawFrame gets the full on-screen size for the fuse button, and
                            // cropScaled gets the top-left 240x320 region for the live preview.
                            if (scaledI420 != null && cropScaled != null && rawFrame != null) {
                                YuvUtil.yuvScaleI420(
                                    scaledI420,
                                    (frameWidth * scaleXY / visibleRatio).toInt(),
                                    (frameHeight * scaleXY / visibleRatio).toInt(),
                                    rawFrame,
                                    (frameWidth * scaleXY).toInt(),
                                    (frameHeight * scaleXY).toInt(),
                                    3
                                )
                                YuvUtil.yuvCropI420(
                                    scaledI420,
                                    (height * scaleXY / visibleRatio).toInt(),
                                    (width * scaleXY / visibleRatio).toInt(),
                                    cropScaled,
                                    240,
                                    320,
                                    0,
                                    0
                                )
                            }

                            // The 240x320 crop goes through planar 4:2:2 into NV16, the format
                            // sendFrame hands to the live window.
                            if (yuv422Out != null && cropScaled != null) {
                                YuvUtil.yuvI420ToYuv422(cropScaled, 240, 320, yuv422Out)
                            }
                            if (yuv422Out != null && nv16Out != null) {
                                YuvUtil.yuv422pToNV16(yuv422Out, 240, 320, nv16Out)
                            }
                            if (nv16Out != null) {
                                // Passes the dialog state so the live window receives it with the
                                // frame.
                                sendFrame(nv16Out!!, 240, 320, rotation, statusDialog.isShowing)
                            }
                        }
                    }
                })
        }

    }

    /**
     * Builds a stream task with no frame data, used by startPlay to bind the live window's
     * surface.
     */
    private fun buildPlayTask() {
        val frameData = TaggedStreamInfo(
            0,
            "",
            0,
            -1,
            null
        ).apply {
            // The pseudo-colour value is stored in the length field, as sendFrame does.
            length=pseudoColor.value
        }
        val viewHolder = PlayViewHolder(
            requireView().findViewById<AugustusWindowDisplay>(R.id.liveViewWindow)!!.surfaceView
        )
        val task =
            ConfiguredTask(viewHolder, frameData)
        task.setConfigType(StreamConfigType.HIGH_LEVEL)
        livePlayController?.setLiveCallback(task)
    }

    /**
     * Shows the retry layer and resets the live window. If the view is gone, it returns after
     * dismissing the dialog. isSurfaceDestroyed is not read.
     */
    private fun showWindow(isSurfaceDestroyed: Boolean = false) {
        statusDialog.dismiss()
        val window = view?.findViewById<AugustusWindowDisplay>(R.id.liveViewWindow)
        window ?: return

        window.resetStatus()
        binding.layoutTop.visibility = View.VISIBLE

    }

    /**
     * Reverses showWindow: it resets the live window and hides the retry layer. It only logs when
     * the view or window is missing.
     */
    private fun hideWindow() {
        if (view?.findViewById<AugustusWindowDisplay>(R.id.liveViewWindow) == null) {
            Logger.error("OnlineMobileFragment", "liveViewWindow is null")
            return
        }
        requireView().findViewById<AugustusWindowDisplay>(R.id.liveViewWindow).resetStatus()
        binding.layoutTop.visibility = View.GONE
        statusDialog.dismiss()
    }

    /**
     * With AppFlags enabled, the result view is inset 42 dp on each side, placed 25 dp down, and
     * given a 3:4 ratio. Example: 1080 px at density 3 gives 828x1104. Otherwise it spans the full
     * width at 4:3 height.
     */
    private fun layoutPreview() {
        val header = if (AppFlags.isEnabled()) {
            val side = screenWidth - dpToPx(requireContext(), 84f)
            RelativeLayout.LayoutParams(side, side * 4 / 3).apply {
                leftMargin = dpToPx(requireContext(), 42f)
                topMargin = dpToPx(requireContext(), 25f)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.fuseResultView).layoutParams.apply {
                width = screenWidth
                height = screenWidth * 4 / 3
            }
        }
        requireView().findViewById<ImageView>(R.id.fuseResultView).layoutParams = header
    }

    /**
     * Holds the fragment weakly, so each callback does nothing once the fragment has been
     * collected.
     */
    class FuseCallback(private val fragmentRef: WeakReference<FuseConfigureFragment>) :
        OnlineCallbackAdapter() {
        override fun onDataReceived(i: Int, data: ByteArray) {
        }

        /**
         * Restarts the controller and hides the retry layer, clearing both the stall count and
         * lastOrientation.
         */
        override fun onPause2(playView: WindowItemPlayView) {
            super.onPause2(playView)
            fragmentRef.get()?.let { fragment ->
                fragment.visCount = 0
                fragment.livePlayController?.resume()
                fragment.hideWindow()
                fragment.statusDialog.dismiss()
                fragment.lastOrientation = 0
            }
        }


        override fun onSeekTo(playView: WindowItemPlayView, i: Int) {
            fragmentRef.get()
        }

        /**
         * Shows the retry layer and clears the stall count.
         */
        override fun onProgress(playView: WindowItemPlayView, error: PlayError) {
            super.onProgress(playView, error)
            fragmentRef.get()?.let { fragment ->
                fragment.showWindow()
                fragment.visCount = 0
            }
        }

        override fun onReset(playView: WindowItemPlayView) {
            super.onReset(playView)
            val window = fragmentRef.get()?.view?.findViewById<AugustusWindowDisplay>(R.id.liveViewWindow)
            window?.resetStatus()
        }
    }

    private fun toMainFragment() {
        LogHelper.logWarning("fuseconfigureframent","toMainFragment = true")
        navigateBack()
    }


    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that created
     * the fragment.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 999 draws nv21Out as a 240x320 bitmap, and only while the fragment is attached.
                999 ->{
                    if (isAdded) {
                        nv21Out?.let { data ->
                            val previewImage = requireView().findViewById<ImageView>(R.id.fuseResultView)
                            previewImage.setImageBitmap(
                                ImageConverter.toBitmap(
                                    ImageFormat.NV21,
                                    data,
                                    240,
                                    320
                                )
                            )
                        }
                    }
                }
                // 3 restarts playback and preview on later resumes.
                3 ->{
                    startPlay()
                    startPreview()
                }
            }
        }
    }

    /**
     * Errors are printed and swallowed. The stream is not closed if write throws.
     */
    private fun writeFile(filePath: String, bytes : ByteArray){
        try {
            val fos = FileOutputStream(filePath)
            fos.write(bytes)
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* Hands a fused NV16 frame to the live window for rendering */
    private fun sendFrame(data: ByteArray, width: Int, height: Int, rotation: Int, isDialogShowing: Boolean) {
        // Copies the frame, its 240x320 size and the dialog state into the fields offset, priority
        // and ready of a new stream info.
        val frameData = TaggedStreamInfo(
            0,
            "",
            0,
            -1,
            null
        ).apply {
            length=pseudoColor.value
            setData(data)
            offset=width
            priority=height
            ready=isDialogShowing
        }
        // Skips the frame when the view, the window or its surface is missing.
        if (view?.findViewById<AugustusWindowDisplay>(R.id.liveViewWindow) != null) {
            if (view?.findViewById<AugustusWindowDisplay>(R.id.liveViewWindow)?.surfaceView != null) {
                val viewHolder = PlayViewHolder(
                    requireView().findViewById<AugustusWindowDisplay>(R.id.liveViewWindow).surfaceView
                )
                val task =
                    ConfiguredTask(viewHolder, frameData)
                task.setConfigType(StreamConfigType.HIGH_LEVEL)
                // A new task is built for every frame and passed to setCallback, while
                // buildPlayTask uses setLiveCallback.
                livePlayController?.setCallback(task)
            }

        }
    }

    /**
     * Clears the fusion flags and buffers before navigating, so no later frame finds half-freed
     * state.
     */
    fun navigateBack() {
        if (isAdded) {
            MmkvUtils.putString("fuseSetting", "")
            MmkvUtils.putString("fuseing", "")
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so a repeat call here is ignored.
            try {
                context?.unregisterReceiver(dragReceiver)
            } catch (e: IllegalArgumentException) {
            }
        }
        clearBuffers()
        findNavController().z()

    }

    companion object
}
