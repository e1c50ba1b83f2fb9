/*
 * Extension that builds a MessageDialog from string resource ids and returns it without showing
 * it, so the caller must show it. The right button text defaults to R.string.sure.
 */
package hik.common.yyrj.businesscommon.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import hik.common.yyrj.businesscommon.R
import hik.common.yyrj.uicommon.widget.MessageDialog

/**
 * 权限提示弹窗，右侧按钮跳转到应用详情设置页
 */
fun FragmentActivity.createConfirmDialog(
    titleId:Int,
    contentId:Int,
    rightTextId:Int = R.string.sure,
    leftListener:()->Unit={},
    rightListener:()->Unit = {}
):MessageDialog{
    return MessageDialog()
        .setTitle(resources.getString(titleId))
        .setContent(this.resources.getString(contentId))
        .setRightButtonText(resources.getString(rightTextId))
        .setLeftClickListener {
            // Both buttons dismiss the dialog first and then run the caller's callback. Each
            // callback does nothing by default.
            it.dismiss()
            leftListener()
        }
        .setRightClickListener {
            it.dismiss()
            // The package: scheme names this app to the settings screen. rightListener runs only
            // after startActivity has been called.
            val uri: Uri = Uri.parse("package:" + this.packageName)
            startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
            rightListener()
        }
}
