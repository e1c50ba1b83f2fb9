/*
 * Shows an online support web page in a WebView and connects the page's file-upload requests to
 * the camera, the recorder and the system file pickers. When the page asks for a file,
 * onShowFileChooser keeps the WebView callback in filePathCallback and picks a photo dialog, a
 * video dialog or a picker from the joined accept types. Each flow ends in onActivityResult or a
 * permission or dialog outcome, which answers that callback with one Uri or null. capturePath and
 * lastFilePath carry state from starting a capture to its result and on to the next capture. A
 * network listener, registered in onStart and removed in onStop, switches the screen between the
 * page and an error background.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.NetWebViewBinding

import com.common.base.util.log.Logger

import hik.common.ui.uicommon.ActionViewHolder
import hik.common.yyrj.uicommon.widget.TitleTextDialog
import hik.common.yyrj.businesscommon.Resources2
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.utils.ConnectionListener
import hik.common.yyrj.businesscommon.utils.FileType
import hik.common.yyrj.businesscommon.utils.NetworkManager
import hik.common.yyrj.businesscommon.utils.createConfirmDialog
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.yyrj.businesscommon.utils.startFilePicker

import java.io.File
import java.util.UUID

/**
 * Web page to display online service.
 */
class OnlineSupportActivity : AppCompatActivity() {
    /**
     * Path of the last capture handed to the page; it is set only in onActivityResult for codes 2,
     * 4 and 5. While it is non-empty, the next capture click first deletes that file on a worker
     * thread.
     */
    private var lastFilePath: String? = null
    /**
     * File the camera or recorder was told to write to, set just before the capture activity
     * starts; if it is null when the result arrives, the result is ignored.
     */
    private var capturePath: String? = null
    /**
     * Callback from the WebView's latest file request; it is answered with a one-element Uri array
     * on success, or with null on cancel, denial or a non-OK result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Worker thread that deletes lastFilePath before a new capture; the reference is cleared in
     * onDestroy.
     */
    private var uploadThread: Thread? = null
    /**
     * The listener uses postValue, so it may be called off the main thread; the observer in
     * onCreate reads the live state from NetworkManager, not the posted value.
     */
    private var connectionState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Added in onStart and removed in onStop, so it only reacts while the activity is visible.
     */
    private val networkListener = object : ConnectionListener {
        override fun onConnected() {
            connectionState.postValue(false)
        }

        override fun onDisconnected() {
            connectionState.postValue(true)
        }
    }
    private lateinit var binding: NetWebViewBinding
    /**
     * Reset when a page starts loading and set when WebView reports a resource error.
     */
    private var hasLoadError = false
    /**
     * Dismissed once a page finishes loading and dropped in onDestroy.
     */
    private var loadingDialog: ActionViewHolder? = null
    /**
     * Bound to the main looper so that a capture asked for by the delete thread starts on the UI
     * thread; codes 2, 4 and 5 are the same request codes that onActivityResult handles.
     */
    private val messageHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> takePhoto()
                4 -> takeVideo()
                5 -> recordAudio()
            }
        }
    }

    /**
     * Shows only one of the web view and the error background, based on NetworkManager's current
     * state; runs on resume and on each connectionState change.
     */
    private fun updateViewVisibility() {
        if (NetworkManager.instance.isNetworkState()) {
            binding.netErrBackground.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        } else {
            binding.netErrBackground.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        }
    }

    private fun buildAcceptType(ss: Array<String>?): String {
        val builder = StringBuilder()
        ss?.forEach {
            builder.append(it).append(";")
        }
        val acceptType = if (builder.length > 0) {
            builder.run {
                substring(0, builder.length - 1)
            }.run {
                if (isEmpty()) {
                    "*/*"
                } else {
                    this
                }
            }
        } else {
            "*/*"
        }
        Logger.log("OnlineSupportActivity", "acceptType :${acceptType}")
        return acceptType
    }

    private fun createCaptureIntent(file: File, action: String): Intent {
        return Intent(action).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val uri = FileProvider.getUriForFile(
                    this@OnlineSupportActivity,
                    this@OnlineSupportActivity.packageName + ".fileprovider",
                    file
                )
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            } else {
                val uri = Uri.fromFile(file)
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        }
    }

    /**
     * Sets up the title, the navigation buttons, the WebView settings, the page load, and the
     * clients that turn page file requests into native flows.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Turns on hardware acceleration for the window, and the WebView asks for a hardware layer
        // below as well.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        binding.titleText.text = resources.getString(R.string.HTOnlineService)
        // Back moves through the page's own history first and leaves the activity only when there
        // is nothing to go back to.
        binding.backButton.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.exitButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.webView.apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.savePassword = false
            loadUrl("https://online-service.example/yc-media/pages/web-client.jsp?autoConnect=1&channelKey=YOUR_CHANNEL_KEY&entId=YOUR_ENT_ID&language=zh-EN")
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets the WebView itself load every link the page follows.
                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    hasLoadError = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    loadingDialog?.dismiss()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Logger.log("OnlineSupportActivity", "error $error  errorCode ${error?.errorCode}")
                    hasLoadError = true
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Returning true takes over the callback, so one of the branches below, or a later
                // result, must answer it. Only an exact match between the joined accept string and
                // a FileType mimeType picks a special flow; every other value opens the all-files
                // picker.
                override fun onShowFileChooser(
                    webView: WebView?,
                    callback: ValueCallback<Array<Uri>>?,
                    params: FileChooserParams?
                ): Boolean {
                    val acceptType = buildAcceptType(params?.acceptTypes)
                    filePathCallback = callback
                    when (acceptType) {
                        FileType.Photo.mimeType -> {
                            showPhotoDialog()
                        }
                        FileType.Video.mimeType -> {
                            showVideoDialog()
                        }
                        FileType.Audio.mimeType -> {
                            // Each picker uses request code 3, and onActivityResult reads the
                            // chosen Uri from the returned intent's data.
                            startFilePicker(
                                FileType.Audio,
                                3
                            )
                        }
                        FileType.AllFIle.mimeType -> {
                            openAllFileChooser()
                        }
                        else -> {
                            openAllFileChooser()
                        }
                    }
                    return true
                }
            }
        }
    }

    /**
     * A random UUID name in the app's own Pictures folder stops captures from overwriting each
     * other. capturePath is stored before the launch so the result handler can find the file.
     */
    private fun takePhoto() {
        val uuid = UUID.randomUUID().toString()
        val picture = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "${uuid}_upload.png"
        )
        val intent = createCaptureIntent(picture, MediaStore.ACTION_IMAGE_CAPTURE)
        capturePath = picture.absolutePath
        startActivityForResult(intent, 2)
    }

    /**
     * Same as takePhoto, but writes an .mp4 into the app's Movies folder and uses request code 4.
     */
    private fun takeVideo() {
        val uuid = UUID.randomUUID().toString()
        val video = File(
            getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            "${uuid}_upload.mp4"
        )
        val intent = createCaptureIntent(video, MediaStore.ACTION_VIDEO_CAPTURE)
        capturePath = video.absolutePath
        startActivityForResult(intent, 4)
    }

    /**
     * Opens the picker for FileType.AllFIle with request code 3.
     */
    private fun openAllFileChooser() {
        startFilePicker(
            FileType.AllFIle,
            3
        )
    }

    /**
     * Cancelling the dialog answers the callback with null so the page is not left waiting; Album
     * opens the photo picker with code 3.
     */
    private fun showPhotoDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("Select a way to upload photos.")
            setOnCancelListener { _: DialogInterface ->
                filePathCallback?.onReceiveValue(null)
            }
            setPositiveButton("Capture") { dialog: DialogInterface, which: Int ->
                onPhotoCaptureClick(dialog, which)
            }
            setNegativeButton("Album") { _: DialogInterface, _: Int ->
                startFilePicker(
                    FileType.Photo,
                    3
                )
            }
        }.run {
            create()
        }.run {
            show()
        }
    }

    /**
     * If a capture was delivered before, its file is deleted on a worker thread and message 2 then
     * runs takePhoto on the main thread; this path does no permission check. Otherwise the camera
     * permission decides between an explanation dialog, a failure dialog and capturing at once.
     */
    private fun onPhotoCaptureClick(dialog: DialogInterface, which: Int) {
        if (!TextUtils.isEmpty(lastFilePath)) {
            uploadThread = Thread(Runnable {
                File(lastFilePath!!).delete()
                messageHandler.sendEmptyMessage(2)
            })
            uploadThread?.start()
            return
        }
        val firstRequestDialog = TitleTextDialog()
            .setTitle(
                resources.getString(R.string.Camera)
            )
            .setText(
                resources.getString(Resources2.buttonText)
            )
            .setOnConfirmListener {
                // Request code 1 is handled in onRequestPermissionsResult, which starts takePhoto
                // when the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        1
                    )
                }
            }
        val anotherRequestDialog =
            createConfirmDialog(
                R.string.FailedAccessCamera, R.string.Camera,
                leftListener = {
                    filePathCallback?.onReceiveValue(null)
                },
                rightListener = {
                    filePathCallback?.onReceiveValue(null)
                }
            )
        // The first dialog appears when both checkAndSavePermission and hasPermission return
        // false. When only the permission is missing, the confirm dialog is shown instead, and
        // both of its buttons answer null. Below API 23 both branches are skipped.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M &&
            !checkAndSavePermission(Manifest.permission.CAMERA)&&
            !hasPermission(
                Manifest.permission.CAMERA
            )
        ){
            firstRequestDialog.show(supportFragmentManager, "firstRequestDialog")
            return
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M &&
            !hasPermission(
                Manifest.permission.CAMERA
            )){
            anotherRequestDialog.show(supportFragmentManager, "anotherRequestDialog")
            return
        }
        takePhoto()
    }

    /**
     * Same as the photo dialog: cancel answers null, Record goes through the permission steps, and
     * Album opens the video picker with code 3.
     */
    private fun showVideoDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("Select a way to upload videos.")
            setOnCancelListener {
                filePathCallback?.onReceiveValue(null)
            }
            setPositiveButton("Record") { dialog, which ->
                onVideoRecordClick(dialog, which)
            }
            setNegativeButton("Album") { _, _ ->
                startFilePicker(
                    FileType.Video,
                    3
                )
            }
        }.run {
            create()
        }.run {
            show()
        }
    }

    /**
     * Follows onPhotoCaptureClick step by step, but posts message 4 and asks for the camera
     * permission with code 3.
     */
    private fun onVideoRecordClick(dialog: DialogInterface, which: Int) {
        if (!TextUtils.isEmpty(lastFilePath)) {
            uploadThread = Thread(Runnable {
                File(lastFilePath!!).delete()
                messageHandler.sendEmptyMessage(4)
            })
            uploadThread?.run {
                start()
            }
            return
        }
        val firstRequestDialog = TitleTextDialog()
            .setTitle(
                resources.getString(R.string.PleaseTurnOnMicrophoULDoNgog)
            ).setText(
                resources.getString(Resources2.buttonText)
            ).setOnConfirmListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Code 3 here belongs to the permission callback, which starts takeVideo, and
                    // is separate from the picker's activity-result code 3.
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        3
                    )
                }
            }
        val anotherRequestDialog =
            createConfirmDialog(
                R.string.FailedAccessCamera, R.string.PleaseTurnOnMicrophoULDoNgog,
                leftListener = {
                    filePathCallback?.onReceiveValue(null)
                },
                rightListener = {
                    filePathCallback?.onReceiveValue(null)
                }
            )
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M &&
            !checkAndSavePermission(Manifest.permission.CAMERA)&&
            !hasPermission(
                Manifest.permission.CAMERA
            )
        ){
            firstRequestDialog.show(supportFragmentManager, "firstRequestDialog")
            return
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M &&
            !hasPermission(
                Manifest.permission.CAMERA
            )){
            anotherRequestDialog.show(supportFragmentManager, "anotherRequestDialog")
            return
        }
        takeVideo()
    }

    /**
     * Writes a UUID-named .m4a into the Movies folder under request code 5; it can also be reached
     * through handler message 5.
     */
    fun recordAudio() {
        val uuid = UUID.randomUUID().toString()
        val video = File(
            getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            "${uuid}_upload.m4a"
        )
        val intent = createCaptureIntent(video, MediaStore.ACTION_IMAGE_CAPTURE)
        capturePath = video.absolutePath
        startActivityForResult(intent, 5)
    }

    /**
     * Codes 2, 4 and 5 are captures into capturePath, and code 3 is a picker whose Uri arrives in
     * the intent data. A non-OK result answers null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2, 4, 5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val path = capturePath ?: return
                    val file = File(path)
                    val uri = Uri.fromFile(file)
                    // Registers the new file with the media scanner so other apps can see it.
                    MediaScannerConnection.scanFile(
                        this@OnlineSupportActivity,
                        arrayOf(file.toString()), arrayOf(file.name), null
                    )
                    filePathCallback?.onReceiveValue(Array(1) { uri })
                    // Remembered so that the next capture click deletes this file first.
                    lastFilePath = path
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result with no data, or no Uri, returns without answering the
                    // callback.
                    data ?: return
                    val uri = data.data ?: return
                    filePathCallback?.onReceiveValue(Array(1) { uri })
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * The binding must exist before initWebView and the observer, because both reach the layout's
     * views through it.
     */
    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setStatusBarColor(window, true)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.fragment_net_webview
        )
        binding.lifecycleOwner = this
        NetworkManager.instance.setNetwork()
        connectionState.observe(this@OnlineSupportActivity) {
            updateViewVisibility()
        }
        initWebView()
    }

    /**
     * Only drops the dialog and thread references; a running delete thread is not stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog = null
        uploadThread = null
    }

    /**
     * A permission request the user dismisses can return empty results; that case, like a denial,
     * answers the page with null.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
            3 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideo()
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * Network changes while stopped are not observed, so visibility is worked out again here.
     */
    override fun onResume() {
        super.onResume()
        updateViewVisibility()
    }

    /**
     * Refreshes NetworkManager's state before adding the listener; onStop removes it again.
     */
    override fun onStart() {
        super.onStart()
        NetworkManager.instance.setNetwork()
        NetworkManager.instance.addCellularObserver(networkListener)
    }

    override fun onStop() {
        super.onStop()
        NetworkManager.instance.removeCellularObserver(networkListener)
    }

    companion object {
        /**
         * Starts the activity with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, OnlineSupportActivity::class.java))
        }
    }
}
