/*
 * Serves as the confirm action of a bottom dialog that cancels a remote album download. It is a
 * function object, so it can be passed wherever a (BottomDialog) -> Unit is expected.
 */
package hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment

import hik.common.ui.uicommon.BottomDialog
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.uicommon.widget.ProgressDialog2
import hik.pm.service.albumlib.R

/**
 * 关闭进度框，取消下载与加载任务，提示后关闭对话框
 */
class ConfirmClickListener(
    private val progressDialog: ProgressDialog2,
    private val fragment: RemoteAlbumManagerFragment
) : (BottomDialog) -> Unit {

    override fun invoke(dialog: BottomDialog) {
        confirmClick(dialog)
    }

    /**
     * Runs in this order: close the progress dialog, cancel the download and load jobs, show a
     * toast, then close the dialog. requireActivity throws if the fragment is detached.
     */
    private fun confirmClick(dialog: BottomDialog): Unit {
        progressDialog.dismiss()
        fragment.remoteAlbumViewModel.cancelDownloadJob()
        fragment.remoteAlbumViewModel.cancelLoadJob()
        DisplayUtils.showToast(fragment.requireActivity(), R.string.download_canceled)
        dialog.dismiss()
    }
}
