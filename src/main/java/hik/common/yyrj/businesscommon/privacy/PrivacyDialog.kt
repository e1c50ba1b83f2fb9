package hik.common.yyrj.businesscommon.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import hik.common.yyrj.businesscommon.databinding.DialogPrivacyAgreementBinding

/**
 * Asks the user to agree to the privacy policy before the device SDK starts: the confirm button
 * runs onAgree, the cancel button onReject. Either closes the dialog first.
 */
class PrivacyDialog : DialogFragment() {
    private lateinit var binding: DialogPrivacyAgreementBinding

    private var onReject: (() -> Unit)? = null
    private var onAgree: (() -> Unit)? = null

    companion object {
        fun show(fragmentManager: FragmentManager, onReject: () -> Unit, onAgree: () -> Unit) {
            val dialog = PrivacyDialog()
            dialog.onReject = onReject
            dialog.onAgree = onAgree
            dialog.show(fragmentManager, "PrivacyDialog")
        }

        fun showDialog(fragmentManager: FragmentManager, onReject: () -> Unit, onAgree: () -> Unit) =
            show(fragmentManager, onReject, onAgree)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPrivacyAgreementBinding.inflate(inflater, container, false)
        // Made again by the fragment manager (a turn, a restore): the caller's actions are gone, so
        // the dialog closes and the caller asks again on the user's next step.
        if (onAgree == null) dismiss()
        binding.confirmButton.setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            onReject?.invoke()
        }
        isCancelable = false
        return binding.root
    }
}
