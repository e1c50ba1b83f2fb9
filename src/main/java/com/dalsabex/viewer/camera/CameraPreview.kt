/*
 * Drives the legacy android.hardware.Camera API for a SurfaceHolder, opening the camera when the
 * surface is created and releasing it when the surface is destroyed. Opening registers this object
 * as the preview callback and sets NV21 format and a size. The size is the closest match to a
 * 1200x1600 portrait target, and after failures the code tries supported sizes in turn. Each frame
 * goes to the FrameListener with the preview size, the camera side and the display rotation.
 */
package com.dalsabex.viewer.camera

import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import hik.common.yyrj.businesscommon.AppState
import java.io.IOException
import kotlin.math.abs

class CameraPreview(
    private val mSurfaceHolder: SurfaceHolder,
    private val mCallBack: FrameListener
) : Camera.PreviewCallback {
    private var camera: Camera? = null
    private var parameters: Camera.Parameters? = null

    var cameraId = 0
        private set

    private var displayOrientation = 0

    /**
     * A value of -1 means pick the best-matching size; zero or more is the next index into the
     * supported list, used after a configuration failure.
     */
    private var supportedSizeIndex = -1

    init {
        // Surface creation opens the camera and starts the preview, and destruction releases it;
        // size changes are ignored.
        mSurfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                this@CameraPreview.startCamera()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                releaseCamera()
            }
        })
    }

    /**
     * Portrait target; chooseBestPreviewSize compares it with landscape camera sizes by swapping
     * width and height.
     */
    private var previewWidth = 1200
    private var previewHeight = 1600

    private var previewSize: Camera.Size? = null
    /**
     * Takes the size that exactly matches the swapped target, otherwise the one whose width/height
     * is nearest the target's height/width. minRatio starts at the target ratio, so for 1.333 a
     * size counts only if it is off by less than that: 1920x1080 (1.778, off by 0.444) qualifies,
     * and 1600x1200 matches exactly and ends the loop.
     */
    private fun chooseBestPreviewSize(targetWidth: Int, targetHeight: Int, sizeList: List<Camera.Size>): Camera.Size? {
        val targetRatio = (targetHeight.toDouble()) / targetWidth
        val previewList = sizeList.filter { it.width >= targetHeight }
        var minRatio = targetRatio
        var resultSize: Camera.Size? = null
        for (size in sizeList) {
            val sizeRatio = (size.width.toDouble()) / size.height
            if (size.width == targetHeight && size.height == targetWidth) {
                resultSize = size
                break
            } else {
                if (abs(sizeRatio-targetRatio) < minRatio) {
                    minRatio = abs(sizeRatio-targetRatio)
                    resultSize = size
                }
            }
        }
        return resultSize!!
    }

    /**
     * Returns the size at supportedSizeIndex and then advances the index; returns null once the
     * index is past the list.
     */
    private fun nextPreviewSize(sizeList: List<Camera.Size>): Camera.Size? {
        if (supportedSizeIndex >= sizeList.size) {
            return null
        }

        return sizeList[supportedSizeIndex++]
    }

    private fun configureParameters() {
        try {
            // Inside apply the camera is the receiver, so parameters reads the camera's own
            // settings, and the edits take effect only when this.parameters writes them back.
            camera!!.apply {
                val params = parameters
                params.previewFormat = ImageFormat.NV21
                if (supportedSizeIndex == -1) {
                    previewSize = chooseBestPreviewSize(previewWidth, previewHeight,
                        params.supportedPreviewSizes)
                } else {
                    previewSize = nextPreviewSize(params.supportedPreviewSizes)
                }
                if (previewSize == null) {
                    // Non-local return: leaves configureParameters without starting a preview when
                    // no size is left.
                    return
                }
                params.setPictureSize(previewSize!!.width, previewSize!!.height)
                params.setPreviewSize(previewSize!!.width, previewSize!!.height)

                this.parameters = params
                // Qualified so it calls this class's startPreview, which binds the surface first,
                // rather than Camera.startPreview.
                this@CameraPreview.startPreview()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            // Any failure switches to walking the supported-size list and retries recursively
            // until nextPreviewSize runs out.
            supportedSizeIndex += 1
            configureParameters()
            parameters?.supportedPictureSizes?.size
        }
    }

    /**
     * Checks that some camera reports this facing, then passes the same number to Camera.open as
     * the id. Returns false if opening throws or no such camera exists.
     */
    private fun openCamera(facing: Int): Boolean {
        val hasCamera = hasCameraFacing(facing)
        if (hasCamera) {
            try {
                camera = Camera.open(facing)
                camera!!.setPreviewCallback(this)
                configureParameters()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return hasCamera
    }

    /**
     * Maps AppState.uploadProgress to degrees, with unknown values counting as 0, and combines it
     * with the sensor angle. For a back sensor at 90 with rotation 90, (90-90+360)%360 = 0. The
     * front camera is also mirrored: a sensor at 270 with rotation 0 gives 270, then (360-270)%360
     * = 90.
     */
    private fun updateDisplayOrientation() {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)

        val rotation = AppState.uploadProgress
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360
            displayOrientation = (360 - displayOrientation) % 360
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360
        }
        camera!!.setDisplayOrientation(displayOrientation)
    }

    private fun startPreview() {
        // Here the unqualified startPreview is Camera.startPreview, which must come after the
        // surface and orientation are set; only an IOException from binding is caught.
        camera?.apply {
            try {
                setPreviewDisplay(mSurfaceHolder)
                updateDisplayOrientation()
                startPreview()
                this@CameraPreview.notifyPreviewStarted()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scans camera indices from 0 until one reports the wanted facing; returns false if there are
     * no cameras or none matches.
     */
    private fun hasCameraFacing(facing: Int): Boolean {
        val infoArr = Camera.CameraInfo()
        val num = Camera.getNumberOfCameras()
        var i = 0
        if (num > 0) {
            while (true) {
                val index = i++
                Camera.getCameraInfo(index, infoArr)
                if (infoArr.facing == facing) {
                    break
                } else if (i >= num) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Stops frames and detaches the surface and callback before release. Clearing camera lets
     * startCamera reopen it; if an IOException is thrown, the reference is kept.
     */
    fun releaseCamera() {
        camera?.apply {
            try {
                stopPreview()
                setPreviewDisplay(null)
                setPreviewCallback(null)
                lock()
                release()
                camera = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the camera only when none is held, then starts the preview. After a fresh open,
     * configureParameters has already started one, so the surface and orientation setup runs
     * again.
     */
    fun startCamera() {
        if (camera == null) {
            openCamera(cameraId)
        }
        startPreview()
    }

    /**
     * Re-registers the callback on each frame. It reports the unrotated preview size plus
     * displayOrientation so the listener can rotate, and treats id 0 as the back camera.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        this.camera?.apply {
            setPreviewCallback(this@CameraPreview)
        }

        val isBackCamera = cameraId == 0
        mCallBack.onFrame(data, previewSize!!.width,
            previewSize!!.height, isBackCamera, displayOrientation)
    }

    private fun notifyPreviewStarted() {
    }

    interface FrameListener {
        fun onFrame(data: ByteArray, width: Int, height: Int, isBackCamera: Boolean, orientation: Int)
    }

    companion object
}
