package com.dalsabex.viewer.preview

import android.graphics.BitmapFactory
import android.view.SurfaceHolder
import com.dalsabex.library.AppContext

/**
 * description: holder 方式的红外前端，画面左上角带 logo。
 */
class HolderThermalPreview(holder: SurfaceHolder) : HolderPreview(holder) {

    override fun setLogo() {
        AppContext.context.resources.assets.open("logo_hik.png").use {
            logo = BitmapFactory.decodeStream(it)
        }
    }
}
