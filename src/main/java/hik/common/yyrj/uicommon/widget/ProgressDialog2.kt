/*
 * Shows a non-cancelable dialog with a title, a count-based progress bar and one action button.
 * The title comes from a string resource stored before creation and applied once in onCreate.
 * updateProgress turns a current/total pair into a percentage for the bar and a fraction for the
 * label. The button only passes the dialog to the confirm listener and does not dismiss it.
 */
package hik.common.yyrj.uicommon.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import hik.common.ui.uicommon.LayoutIds
import hik.common.ui.uicommon.ViewIds

class ProgressDialog2 @JvmOverloads constructor(
        context: Context,
        themeResId: Int
) : Dialog(context, themeResId) {

    private var message = ""
    private var onConfirmListener: ((ProgressDialog2) -> Unit)? = null

    private fun onConfirmClick(dialog: ProgressDialog2, view: View) {
        onConfirmListener?.invoke(dialog)
    }

    fun setMessage(resId: Int) = apply {
        message = context.getString(resId)
    }

    fun setOnConfirmListener(listener: (ProgressDialog2) -> Unit) = apply {
        onConfirmListener = listener
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(current: Int, total: Int) {
        // Integer percentage, truncated: 7 of 9 gives 700 / 9 = 77. total must not be zero,
        // because integer division by zero throws.
        val progress = current * 100 / total
        findViewById<ProgressBar>(ViewIds.countProgressBar)!!.progress = progress
        findViewById<TextView>(ViewIds.progressText)!!.text = "$current/$total"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.countProgressDialog)
        findViewById<TextView>(ViewIds.titleText)!!.text = message
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(ViewIds.actionButton)!!.setOnClickListener {
            onConfirmClick(this@ProgressDialog2, it)
        }
    }
}
