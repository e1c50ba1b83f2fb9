package hik.common.yyrj.businesscommon.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.hikvision.thermal.R

/**
 * Shows the privacy policy text with "disagree" and "agree" buttons. Either button closes the
 * dialog, then runs its listener. The dialog cannot be cancelled otherwise.
 */
class PrivacyContentDialog : DialogFragment() {
    private var onDisagree: (() -> Unit)? = null
    private var onAgree: (() -> Unit)? = null

    fun setOnDisagreeListener(listener: () -> Unit): PrivacyContentDialog {
        onDisagree = listener
        return this
    }

    fun setOnAgreeListener(listener: () -> Unit): PrivacyContentDialog {
        onAgree = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_privacy_content, container, false)
        // Made again by the fragment manager (a turn, a restore): the listeners are gone, so the
        // dialog closes; the guide shows a new one with them.
        if (onAgree == null) dismiss()
        view.findViewById<Button>(R.id.privacyDisagreeButton)!!.setOnClickListener {
            dismiss()
            onDisagree?.invoke()
        }
        view.findViewById<Button>(R.id.privacyAgreeButton)!!.setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
        isCancelable = false
        return view
    }
}
