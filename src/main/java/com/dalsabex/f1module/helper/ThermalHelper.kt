/*
 * Packs a YUV frame into native thermal-data structures through the JNA bindings and returns raw
 * bytes. Each method overlays a structure on a buffer as long as the YUV data and fills a YUV_INFO
 * with the frame's size and time. It writes both structures to native memory, copies the frame
 * into a separate native buffer, and reads back yuvData.size bytes from the structure's start. The
 * lite variant also carries private info.
 */
package com.dalsabex.f1module.helper

import android.util.Size
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy

object ThermalHelper {
    private val TAG = ThermalHelper::class.java.simpleName

    fun getThermalDataInfo(
        privateInfoData: ByteArray,
        yuvData: ByteArray,
        yuvSize: Size,
        frameRate: Int,
        frameFactor: Int
    ): ByteArray {
        val byteLength = yuvData.size

        val thermalData = HCUSBCameraSDKBy.BYTE_ARRAY(byteLength)
        val thermalDataInfo = HCUSBCameraSDKBy.THERMAL_DATA_INFO_LITE(thermalData.pointer)

        val yuvInfo = HCUSBCameraSDKBy.YUV_INFO()
        yuvInfo.pYUV = HCUSBCameraSDKBy.BYTE_ARRAY(yuvData.size).pointer
        yuvInfo.nYUVLen = yuvData.size
        yuvInfo.nWidth = yuvSize.width
        yuvInfo.nHeight = yuvSize.height
        // Integer division runs first, so frameRate 30 with factor 2 gives 33 * 2 = 66, and
        // frameRate 0 throws ArithmeticException.
        yuvInfo.nFrameTime = 1000 / frameRate * frameFactor
        // write() pushes the field values to native memory before the struct is embedded in the
        // outer structure.
        yuvInfo.write()

        thermalDataInfo.yuvInfo = yuvInfo
        thermalDataInfo.privateInfo = privateInfoData
        thermalDataInfo.write()

        // The frame bytes go into the buffer behind pYUV after the structure writes.
        thermalDataInfo.yuvInfo.pYUV.write(0, yuvData, 0, yuvData.size)


        return thermalDataInfo.pointer.getByteArray(0, byteLength)
    }

    /**
     * Same steps as getThermalDataInfo, but with the mini structure and no private info.
     */
    fun getYuvThermalDataInfo(
            yuvData: ByteArray,
            yuvSize: Size,
            frameRate: Int,
            frameFactor: Int
    ): ByteArray {
        val byteLength = yuvData.size

        val thermalData = HCUSBCameraSDKBy.BYTE_ARRAY(byteLength)
        val thermalDataInfo = HCUSBCameraSDKBy.THERMAL_DATA_INFO_MINI(thermalData.pointer)

        val yuvInfo = HCUSBCameraSDKBy.YUV_INFO()
        yuvInfo.pYUV = HCUSBCameraSDKBy.BYTE_ARRAY(yuvData.size).pointer
        yuvInfo.nYUVLen = yuvData.size
        yuvInfo.nWidth = yuvSize.width
        yuvInfo.nHeight = yuvSize.height
        yuvInfo.nFrameTime = 1000 / frameRate * frameFactor
        yuvInfo.write()

        thermalDataInfo.yuvInfo = yuvInfo
        thermalDataInfo.write()

        thermalDataInfo.yuvInfo.pYUV.write(0, yuvData, 0, yuvData.size)


        return thermalDataInfo.pointer.getByteArray(0, byteLength)
    }
}
