/*
 * Shows a dialog with one edit box and cancel and confirm buttons, and hands the typed text back
 * through a callback. The caller sets the default text and the confirm listener before the dialog
 * is first shown, because onCreate reads them when it builds the views. Confirm dismisses, hides
 * the keyboard and passes the current text. Cancel hides the keyboard, calls the cancel listener
 * and dismisses.
 */
package hik.business.yyrj.offlinethermal.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.presentation.offline.LimitCharLengthFilter
import hik.common.yyrj.uicommon.util.DisplayUtils

class InputDialog (context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Read only in onCreate, so changing it after the dialog has been created does not update the
     * edit box.
     */
    private var defaultText: String? = ""
    private var confirmListener: ((String) -> Unit)? = null


    fun setDefaultText(defaultText: String?) {
        this.defaultText = defaultText
    }

    fun getConfirmListener(): ((String) -> Unit)? {
        return confirmListener
    }

    /**
     * Returns the dialog itself so that setup calls can be chained before show().
     */
    fun setConfirmListener(rightListenner: (String) -> Unit):InputDialog {
        this.confirmListener = rightListenner
        return this
    }

    private var cancelListener: (() -> Unit)? = null

    fun getCancelListener(): (() -> Unit)? {
        return cancelListener
    }

    private fun onCancelClicked(view: View) {
        DisplayUtils.hideKeyboard(this)
        cancelListener?.invoke()
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
        DisplayUtils.hideKeyboard(this)
        confirmListener?.invoke((requireViewById<EditText>(R.id.message)).text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the soft keyboard open when the window appears, so the user can type at once.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        setContentView(R.layout.dialog_edit)
        (requireViewById<EditText>(R.id.message)).setText(defaultText)
        // Only outside touches are blocked. A back press still cancels through Dialog and does not
        // go through onCancelClicked, so cancelListener is not called.
        setCanceledOnTouchOutside(false)
        // Puts the cursor after the default text; for "abc" the selection is 3. A null default
        // skips this step, and the box is left empty.
        if (defaultText != null) {
            val length: Int = defaultText!!.length
            (requireViewById<EditText>(R.id.message)).setSelection(length)
        }
        (requireViewById<TextView>(R.id.cancel)).setOnClickListener  {
            onCancelClicked(it)
        }
        (requireViewById<TextView>(R.id.confirm)).setOnClickListener {
            onConfirmClicked(it)
        }
        (requireViewById<EditText>(R.id.message)).filters =
            arrayOf(LimitCharLengthFilter(200))
    }

}
