package com.dalsabex.viewer.fusion

import android.util.Size
import com.dalsabex.thermallib.OlmtLib
import com.louisgeek.gyuv.GYUV
import kotlin.math.abs

/**
 * ThermalFusion turns paired thermal and visible camera frames into one fused
 * output.
 *
 * The pipeline is:
 * - convert NV12/NV21 into planar I420 buffers for [GYUV]
 * - scale thermal data into the requested output size
 * - scale and crop visible data to the requested output size
 * - blend both frames with [OlmtLib] and convert the NV16 result to NV12
 *
 * Expected formats:
 * - thermal input must be NV12
 * - visible input must be NV21
 * - output is NV12
 */
object ThermalFusion {
    /**
     * Run thermal-visible fusion.
     *
     * [firNV12] is the thermal sensor frame in NV12 format.
     * [visNV21] is the paired visible camera frame in NV21 format.
     *
     * [scale] resizes the visible frame before blending, [offsetX] and
     * [offsetY] apply crop adjustments, and [outSize] selects the final fused
     * output size.
     */
    fun fuse(
        firNV12: ByteArray?,
        firSize: Size,
        visNV21: ByteArray?,
        visSize: Size,
        scale: Float,
        offsetX: Int,
        offsetY: Int,
        outSize: Size,
    ): ByteArray? {
        // firSize and outSize are not checked here; only the visible size is tested before the
        // buffers are sized from these dimensions.
        if (firNV12 == null || visNV21 == null || visSize.width <= 0 || visSize.height <= 0) {
            return null
        }

        // Convert the thermal NV12 frame to I420 before scaling.
        val tempDataI420 = ByteArray(firSize.width * firSize.height * 3 / 2)
        val gyuv = GYUV
        gyuv.gyuvNV12ToI420(firNV12, firSize.width, firSize.height, tempDataI420)

        // Scale the thermal frame to the output size, then process it.
        val newXSY = ByteArray(outSize.width * outSize.height * 3 / 2)
        gyuv.gyuvI420Scale(tempDataI420, firSize.width, firSize.height, newXSY, outSize.width, outSize.height, 3)
        val newXSYNV12 = FrameProcessor.process(newXSY, outSize)

        // The visible frame is converted, scaled and cropped so the two
        // streams are aligned in the final fused image.
        val newVisC420 = ByteArray(visSize.width * visSize.height * 3 / 2)
        gyuv.gyuvNV21ToI420(visNV21, visSize.width, visSize.height, newVisC420)

        // toInt truncates toward zero, so a 1280-wide frame at scale 0.5 gives 640, then is raised
        // to outSize.width if narrower.
        var newWidth = (visSize.width * scale).toInt()
        var newHeight = (visSize.height * scale).toInt()
        // Make sure scaled frames never fall below the output dimensions used by
        // the rest of the pipeline.
        if (newWidth < outSize.width) {
            newWidth = outSize.width
        }
        if (newHeight < outSize.height) {
            newHeight = outSize.height
        }
        // I420 holds one full-size luma plane plus two quarter-size chroma planes, so width *
        // height * 3 / 2 bytes; 640x480 needs 460800.
        val startVisData = ByteArray(newWidth * newHeight * 3 / 2)
        gyuv.gyuvI420Scale(newVisC420, visSize.width, visSize.height, startVisData, newWidth, newHeight, 3)

        // Only negative offsets move the crop window; translate them into
        // non-negative crop start coordinates inside the scaled frame.
        var startX: Int
        var startY: Int
        // With scale 1.5 and offsetX -5, startX is (-7.5).toInt() = -7 and becomes 7 below; any
        // offset of zero or more gives a start of 0.
        startX = (offsetX * scale).toInt()
        startY = (offsetY * scale).toInt()
        if (startX < 0) {
            startX = abs(startX)
            // The clamp keeps the outSize window inside the scaled frame; since newWidth was
            // raised to at least outSize.width, the limit is never negative.
            if (startX > newWidth - outSize.width) {
                startX = newWidth - outSize.width
            }
        } else {
            startX = 0
        }
        if (startY < 0) {
            startY = abs(startY)
            if (startY > newHeight - outSize.height) {
                startY = newHeight - outSize.height
            }
        } else {
            startY = 0
        }
        // After the branches above startX lies in 0..newWidth - outSize.width; these repeats keep
        // that range whichever branch ran.
        if (startX < 0) {
            startX = 0
        }
        if (startX > newWidth - outSize.width) {
            startX = newWidth - outSize.width
        }
        if (startY < 0) {
            startY = 0
        }
        if (startY > newHeight - outSize.height) {
            startY = newHeight - outSize.height
        }
        // Keep crop start coordinates even so they line up with the
        // subsampled chroma planes.
        if (startX % 2 == 1) {
            startX -= 1
        }
        if (startY % 2 == 1) {
            startY -= 1
        }
        val newScaledVisData = ByteArray(outSize.width * outSize.height * 3 / 2)
        // Crop first, then process the already-cropped data.
        gyuv.gyuvI420Crop(startVisData, newWidth, newHeight, newScaledVisData, outSize.width, outSize.height, startX, startY)
        val newScaledVisDataNV12 = FrameProcessor.process(newScaledVisData, outSize)


        // The fusion result is NV16; allocate an NV16-sized buffer for it.
        val nv16: ByteArray = ByteArray(outSize.width * outSize.height * 2)

        // Blend the visible and thermal frames into the fused image.
        val resultCode = OlmtLib.getInstance().newOlmtProcess2(
            newScaledVisDataNV12, newXSYNV12, nv16
        )
        // Any result code other than 1 yields null, the same as invalid input.
        if (resultCode == 1) {
            // Final conversion from NV16 to NV12.
            val out: ByteArray = ByteArray(outSize.width * outSize.height * 3 / 2)
            gyuv.gyuvNV16ToNV12(nv16, outSize.width, outSize.height, out)
            return out
        }
        return null
    }
}
