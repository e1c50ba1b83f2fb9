/*
 * Builds USB-side previews. createPreview returns a UsbPreview that forwards raw frame bytes.
 * createThermalPreview returns a ThermalPreview that derives thermal data from NV12 frames. Both
 * receive the surface and ratioSize.
 */
package com.dalsabex.viewer.preview.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.preview.Preview
import com.dalsabex.viewer.preview.ThermalPreview
import com.dalsabex.viewer.preview.UsbPreview

/**
 * description: USB方式的前端
 */
class UsbThermalPreviewFactory : PreviewFactory {

    override fun createPreview(surfaceView: SurfaceView, ratioSize: Size): Preview {
        return UsbPreview(surfaceView, ratioSize)
    }

    override fun createThermalPreview(surfaceView: SurfaceView, ratioSize: Size): Preview {
        return ThermalPreview(surfaceView, ratioSize)
    }
}
