/*
 * Shows a non-cancelable dialog with a title, a body text and a confirm button. The setters only
 * store the title and body and return the dialog for chaining. The values are copied into the
 * layout only in onCreate, so they must be set before the dialog is first shown.
 */
package hik.common.yyrj.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import hik.common.ui.uicommon.LayoutIds
import hik.common.ui.uicommon.ViewIds

class TitleContentDialog @JvmOverloads constructor(
        context: Context,
        themeResId: Int
) : Dialog(context, themeResId) {

    private var title = ""

    private var content = ""


    private var onConfirmListener: ((TitleContentDialog) -> Unit)? = null

    /**
     * Only calls the listener, and with none set the button does nothing; since back press and
     * outside touch are disabled, the dialog stays open until it is dismissed from code.
     */
    private fun onConfirmClick(dialog: TitleContentDialog, view: View) {
        onConfirmListener?.invoke(dialog)
    }

    fun setTitleRes(resId: Int) = apply {
        title = context.getString(resId)
    }

    fun setOnConfirmListener(listener: (TitleContentDialog) -> Unit) = apply {
        onConfirmListener = listener
    }

    fun setContent(resId: Int) = apply {
        content = context.getString(resId)
    }

    fun setContent(text: String) = apply {
        content = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.titleContentDialog)
        findViewById<TextView>(ViewIds.titleText)!!.text = title
        findViewById<TextView>(ViewIds.contentText)!!.text = content

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<Button>(ViewIds.confirmButton)!!.setOnClickListener {
            onConfirmClick(this@TitleContentDialog, it)
        }
    }

}
