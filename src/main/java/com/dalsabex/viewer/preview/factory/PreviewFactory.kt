/*
 * Lets callers obtain a plain or thermal Preview for a SurfaceView without naming the concrete
 * class.
 */
package com.dalsabex.viewer.preview.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.preview.Preview

/**
 * description: 预览的工厂类
 */
interface PreviewFactory {

    fun createPreview(surfaceView: SurfaceView, ratioSize: Size): Preview

    fun createThermalPreview(surfaceView: SurfaceView, ratioSize: Size): Preview
}
