/*
 * Shows a dialog with two editable fields and cancel and confirm buttons, and hands each click to
 * a listener set by the caller. onCreate binds the fields and buttons from the layout and applies
 * the stored button texts and visibilities. Callers then read the typed text through the getters.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.annotation.StringRes

class InputDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {

  private var message = ""

  @StringRes
  private var confirmTextRes = R.string.confirm

  @StringRes
  private var cancelTextRes = R.string.cancel
  private var cancelVisibility = View.VISIBLE
  private var gravity = Gravity.CENTER
  private var leftClickListener: ((InputDialog) -> Unit)? = null
  private var rightClickListener: ((InputDialog) -> Unit)? = null
  private var dividerVisibility = View.VISIBLE
  /**
   * These fields are bound in onCreate. getDescText, getTitleText and getTitleEdit throw
   * UninitializedPropertyAccessException if called before the dialog is first shown.
   */
  private lateinit var title: EditText
  private lateinit var desc: EditText



  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.input_dialog)
    title = findViewById<EditText>(R.id.title)!!
    desc = findViewById<EditText>(R.id.desc)!!
    val confirmButton = findViewById<Button>(R.id.confirmBtn)!!
    val cancelButton = findViewById<Button>(R.id.cancelBtn)!!
    // Inside these lambdas, this is the dialog, and it is passed to the listener. Neither button
    // dismisses the dialog, so the listener must.
    cancelButton.setOnClickListener { notifyLeftClick(this) }
    cancelButton.setText(cancelTextRes)
    confirmButton.setText(confirmTextRes)
    cancelButton.visibility = cancelVisibility
    findViewById<View>(R.id.divider)!!.visibility = dividerVisibility
    confirmButton.setOnClickListener { notifyRightClick(this) }
  }

  fun getDescText() = desc.text.toString()


  fun getTitleText() = title.text.toString()



  fun getTitleEdit() = title


  private fun notifyLeftClick(dialog: InputDialog) {
    leftClickListener?.invoke(dialog)
  }

  private fun notifyRightClick(dialog: InputDialog) {
    rightClickListener?.invoke(dialog)
  }

  fun withLeftClickListener(onClick: (InputDialog) -> Unit): InputDialog {
    leftClickListener = onClick
    return this
  }

  fun withRightClickListener(onClick: (InputDialog) -> Unit): InputDialog {
    rightClickListener = onClick
    return this
  }

}
