/*
 * Shows a password entry dialog with a tip, a message, a forget-password link and two buttons.
 * Setters called before the dialog is created only store the tip and password, because the safe
 * calls skip views that are not found; onCreate then inflates the layout and applies the stored
 * values. The right button passes the current edit text to its listener, while the left button and
 * the forget-password link call theirs without arguments. A text watcher recolors the right button
 * as the input crosses eight characters.
 */
package com.hikvision.thermal.presentation.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.common.base.util.log.Logger
import hik.common.yyrj.uicommon.widget.PowerfulEditText

class InputPasswordDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Looked up on every access, so it can be null before onCreate has set the content view.
     */
    val inputView get() = findViewById<PowerfulEditText>(ViewIds.passwordEdit)

    private var tip: String = ""

    fun setForgetPswListener(listener: () -> Unit) {
        forgetPswListener = listener
    }

    private var password: String = ""

    private var message: String = ""

    fun setLeftClickListener(listener: () -> Unit): InputPasswordDialog {
        leftClickListener = listener
        return this
    }

    /**
     * Logs only that a password was set, not its value; if the edit view exists, its text is
     * replaced, the cursor moves to the end and the text watcher updates the button color.
     */
    fun setPassword(password: String): InputPasswordDialog {
		Logger.d("InputDialog", "InputDialog password set")
        this.password = password
        findViewById<PowerfulEditText>(ViewIds.passwordEdit)?.setText(password)
        findViewById<PowerfulEditText>(ViewIds.passwordEdit)?.setSelection(password.length)
        return this
    }

    fun setRightClickListener(listener: (String) -> Unit): InputPasswordDialog {
        rightClickListener = listener
        return this
    }

    //不设置默认 “”
    fun setTip(tip: String): InputPasswordDialog {
		Logger.d("InputDialog", "InputDialog tip:$tip")
        // Stored so onCreate can apply it when the tip view does not exist yet.
        this.tip = tip
        findViewById<TextView>(ViewIds.tipText)?.text = tip
        return this
    }

    override fun onCreate(savedInstanceStates: Bundle?) {
        super.onCreate(savedInstanceStates)
        // Asks for the soft keyboard to be shown whenever the dialog window gains focus.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Must run before every findViewById below, and the !! calls throw if the layout lacks any
        // of those ids.
        setContentView(R.layout.thermal_dialog_input_password)
        findViewById<TextView>(ViewIds.tipText)?.text = tip
        findViewById<PowerfulEditText>(ViewIds.passwordEdit)?.setText(password)
        findViewById<TextView>(ViewIds.messageText)?.text = message
        findViewById<TextView>(ViewIds.forgetPasswordText)!!.setOnClickListener { forgetPswListener?.invoke() }
        findViewById<Button>(ViewIds.leftButton)!!.setOnClickListener {
            leftClickListener?.invoke()
        }
        findViewById<Button>(ViewIds.rightButton)!!.setOnClickListener {
            // Sends the live edit text rather than the stored password field, which setPassword
            // sets but typing does not update.
            rightClickListener?.invoke(findViewById<PowerfulEditText>(ViewIds.passwordEdit)!!.text.toString())
        }
        // Called once here because the stored password was put in before the watcher was added, so
        // no change event fired for it.
        updateConfirmButton()
        findViewById<PowerfulEditText>(ViewIds.passwordEdit)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun updateConfirmButton() {
        // Eight or more characters switch the right button to the enabled color and fewer switch
        // it to the disabled color; only the color changes, and the click handler stays active
        // either way.
        if (findViewById<PowerfulEditText>(ViewIds.passwordEdit)!!.text.toString().length >= 8) {
            findViewById<Button>(ViewIds.rightButton)!!.setTextColor(ContextCompat.getColor(context, R.color.flavor_about_app_name_color))
        } else {
            findViewById<Button>(ViewIds.rightButton)!!.setTextColor(ContextCompat.getColor(context, R.color.disable_text_color))
        }
    }

    /**
     * Null until set through the matching setter; the safe invoke calls then make those clicks do
     * nothing.
     */
    private var leftClickListener: (() -> Unit)? = null
    private var rightClickListener: ((String) -> Unit)? = null
    private var forgetPswListener: (() -> Unit)? = null
}
