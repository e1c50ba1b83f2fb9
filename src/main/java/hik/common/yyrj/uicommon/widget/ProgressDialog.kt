/*
 * Shows a non-cancellable progress dialog with a message, a progress bar with percentage text, and
 * a cancel button. setMessage and setListener only store values, which onCreate applies when it
 * inflates the layout, so they must be called before the dialog is created. setProgress2 updates
 * the bar and its text afterwards.
 */
package hik.common.yyrj.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import hik.common.ui.uicommon.LayoutIds
import hik.common.ui.uicommon.ViewIds

class ProgressDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var textVisibility: Int = View.VISIBLE
    /**
     *  ProgressDialog 按钮点击监听器
     */
    private var listener: ((dialog: ProgressDialog) -> Unit)? = null

    private var message: String = ""

    fun setMessage(resId: Int): ProgressDialog {
        message = context.getString(resId)
        return this
    }

    private fun handleButtonClick(dialog: ProgressDialog, view: View) {
        dialog.listener?.invoke(dialog)
    }

    fun setListener(listener: (dialog: ProgressDialog) -> Unit): ProgressDialog {
        this.listener = listener
        return this
    }

    /**
     * Needs onCreate to have set the content view, otherwise the lookups return null and the !!
     * throws; a progress of 42 shows as "42%".
     */
    fun setProgress2(progress: Int) {
        (findViewById<ProgressBar>(ViewIds.progress_bar)!!).progress = progress
        (findViewById<TextView>(ViewIds.progress_text)!!).text = String.format("%d%%", progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialog_progress)
        findViewById<TextView>(ViewIds.message_text)!!.text = message
        setCancelable(false)
        findViewById<TextView>(ViewIds.hint_text)!!.visibility = this.textVisibility
        setCanceledOnTouchOutside(false)
        val cancelBtn = findViewById<Button>(ViewIds.cancel_button)!!
        // The button only calls the listener; dismissing the dialog is left to that listener.
        cancelBtn.setOnClickListener { handleButtonClick(this, it) }
    }
}
