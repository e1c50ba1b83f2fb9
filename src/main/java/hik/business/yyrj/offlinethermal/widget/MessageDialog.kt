/*
 * Shows a dialog with one text message and a confirm button that only closes it. Touches outside
 * do not close it. The message must be set through setContent before the dialog is first shown,
 * because onCreate copies it into the view only once.
 */
package hik.business.yyrj.offlinethermal.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.ViewIds

class MessageDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var content = ""
    /**
     * Returns the same dialog so the call can be chained before show().
     */
    fun setContent(content: String): MessageDialog {
        this.content = content
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialogMessage)
        setCanceledOnTouchOutside(false)
        requireViewById<TextView>(ViewIds.tvContent).text = content

        requireViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            dismiss()
        }
    }

}
