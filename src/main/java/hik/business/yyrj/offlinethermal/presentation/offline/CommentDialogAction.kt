/*
 * Opens an InputDialog for editing a picture's text remark and hands the confirmed text to
 * SaveCommentAction. The default text comes from the fragment's offLineViewModel: remarkText when
 * it is set, otherwise the remark decoded from picInfo, otherwise null. When the dialog appears,
 * the keyboard is raised on its message field.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.content.DialogInterface
import android.widget.EditText

import com.dalsabex.thermallib.OfflinePicInfoV2

import com.common.base.util.log.Logger

import hik.business.yyrj.offlinethermal.ThemeResources
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.widget.InputDialog
import hik.common.yyrj.uicommon.util.DisplayUtils

internal class CommentDialogAction(menu: FunctionMenu, fragment: OffLineFragment) : Function0<Unit> {
    private val menu: FunctionMenu
    private val fragment: OffLineFragment
    init {
        this.menu = menu
        this.fragment = fragment
    }

    override fun invoke() {
        val commentsDialog: InputDialog =
            InputDialog(
                this.menu.getContext(),
                ThemeResources.themeId
            )
        // Prefer the edited remark; otherwise read the remark stored in the picture
        val comment: String? = if (this.fragment.offLineViewModel.remarkText != null) this.fragment.offLineViewModel
            .remarkText else {
            val picInfo: OfflinePicInfoV2? =
                this.fragment.offLineViewModel.picInfo
            if (picInfo != null) {
                // A zero flag means the picture has no stored remark, so the dialog opens with an
                // empty string and the buffer is not read.
                val flag: Int = picInfo.hasTextRemarkFlag.toInt()
                if (flag == 0) "" else {
                    val textFile = picInfo.textRemarkInfo.textFile
                    val textFileLength: Int = picInfo.textRemarkInfo.textFileLength
                    // Only the first textFileLength bytes of textFile are decoded as UTF-8. For
                    // example, with a length of 4, any bytes after index 3 are ignored.
                    val text: String = String(textFile, 0, textFileLength, Charsets.UTF_8)
                    Logger.log("OffLineFragment", "commentString " + text)
                    text
                }
            } else {
                // There is no picture info, so null is passed on as the default text.
                null
            }
        }
        commentsDialog.setDefaultText(comment)
        // On confirm, the entered string goes to SaveCommentAction, which updates remarkText and
        // the menu's comment icon.
        commentsDialog.setConfirmListener(SaveCommentAction(this.fragment))
        commentsDialog.setOnShowListener(
            DialogInterface.OnShowListener({ dialog: DialogInterface? ->
                fillCommentText(
                    commentsDialog,
                    dialog
                )
            })
        )
        commentsDialog.show()
    }

    companion object {
        /**
         * Runs from the show listener, once the dialog is on screen, and focuses the keyboard on
         * the message field. The DialogInterface argument is not read.
         */
        private fun fillCommentText(commentsDialog: InputDialog, dialog: DialogInterface?) {
            val content: EditText = commentsDialog.requireViewById(R.id.message)
            DisplayUtils.showKeyboard(commentsDialog, content)
        }
    }
}
