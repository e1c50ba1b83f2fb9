/*
 * Shows a non-cancelable dialog with a title, a percentage progress bar and one action button. The
 * title comes from a string resource stored before creation and copied into the layout once in
 * onCreate. setProgress3 then drives the bar and its label. The button only hands the dialog to
 * the confirm listener and does not dismiss it.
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

class PercentProgressDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    private var message = ""
    private var onConfirmListener: ((PercentProgressDialog) -> Unit)? = null

    private fun onConfirmClick(dialog: PercentProgressDialog, view: View) {
        onConfirmListener?.invoke(dialog)
    }

    fun setMessage(resId: Int) = apply {
        message = context.getString(resId)
    }

    fun setOnConfirmListener(listener: (PercentProgressDialog) -> Unit) = apply {
        onConfirmListener = listener
    }

    /**
     * Needs the layout from onCreate, since both lookups use !!; a progress of 37 shows as "37%".
     */
    fun setProgress3(progress: Int) {
        findViewById<ProgressBar>(ViewIds.percentProgressBar)!!.progress = progress
        findViewById<TextView>(ViewIds.progressText)!!.text = String.format("%d%%", progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.percentProgressDialog)
        findViewById<TextView>(ViewIds.titleText)!!.text = message
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(ViewIds.actionButton)!!.setOnClickListener {
            onConfirmClick(this@PercentProgressDialog, it)
        }
    }
}
