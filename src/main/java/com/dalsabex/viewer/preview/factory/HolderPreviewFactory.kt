/*
 * Creates previews that draw through the SurfaceView's holder alone. ratioSize is accepted to meet
 * the PreviewFactory contract but is not passed to either preview.
 */
package com.dalsabex.viewer.preview.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.preview.HolderPreview
import com.dalsabex.viewer.preview.HolderThermalPreview
import com.dalsabex.viewer.preview.Preview

/**
 * description: holder 方式的前端
 */
class HolderPreviewFactory : PreviewFactory {

    override fun createPreview(surfaceView: SurfaceView, ratioSize: Size): Preview {
        return HolderPreview(surfaceView.holder)
    }

    override fun createThermalPreview(surfaceView: SurfaceView, ratioSize: Size): Preview {
        return HolderThermalPreview(surfaceView.holder)
    }
}
