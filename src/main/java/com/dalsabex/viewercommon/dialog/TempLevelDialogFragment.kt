/*
 * Shows a two-choice dialog for picking a temperature range, labelled in the unit given by
 * tempLevel, and reports the pick as option 2 or 3. The constructor stores tempLevel and
 * selectedOption in the arguments. onViewCreated then labels and pre-checks the two buttons, and
 * the check listeners keep the pair mutually exclusive when the user taps one. OK and Cancel call
 * whichever callbacks were set through the chained setters, and do nothing if none were set.
 */
package com.dalsabex.viewercommon.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalsabex.library.base.BaseDialogFragment
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.databinding.TempLevelBinding

class TempLevelDialogFragment() : BaseDialogFragment() {

    /** The values go to the arguments, so the fragment manager can create the dialog again. */
    constructor(tempLevel: Int, selectedOption: Int) : this() {
        arguments = bundleOf("tempLevel" to tempLevel, "selectedOption" to selectedOption)
    }

    /**
     * Both values are read from the arguments on each access, so they survive re-creation;
     * requireArguments throws if the no-argument constructor was used and no arguments were set.
     */
    private val tempLevel get() = requireArguments().getInt("tempLevel")
    private val selectedOption get() = requireArguments().getInt("selectedOption")

    private lateinit var binding: TempLevelBinding
    /**
     * Callbacks live only in these fields, not in the arguments, so a re-created dialog has none
     * until they are set again.
     */
    private var okClickListener: ((dialog: DialogFragment, option: Int) -> Unit)? = null
    private var cancelClickListener: ((dialog: DialogFragment) -> Unit)? = null

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TempLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val strFirst = requireContext().getString(R.string.ViewerTempLevelFirst)
        // tempLevel 1, 2 and 3 give Celsius, Fahrenheit and Kelvin text for the same range, and
        // any other value falls back to Celsius.
        binding.firstOption.text = when (tempLevel) {
            1 -> "${strFirst}: -20~150℃"
            2 -> "${strFirst}: -4~302℉"
            3 -> "${strFirst}: 253.15~423.15K"
            else -> "${strFirst}: -20~150℃"
        }
        val strSecond = requireContext().getString(R.string.ViewerTempLevelSecond)
        binding.secondOption.text = when (tempLevel) {
            1 -> "${strSecond}: 100~350℃"
            2 -> "${strSecond}: 212~662℉"
            3 -> "${strSecond}: 373.15~623.15K"
            else -> "${strSecond}: 100~350℃"
        }

        binding.firstOption.setOnCheckedChangeListener { buttonView, isChecked ->
            onFirstOptionChecked(buttonView, isChecked);
        }

        binding.secondOption.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondOptionChecked(buttonView, isChecked);
        }
        binding.okButton.setOnClickListener { view ->
            onOkClicked(view);
        }
        binding.cancelButton.setOnClickListener { view ->
            onCancelClicked(view);
        }
        // These changes run after the listeners are attached, but they are not presses, so they
        // don't toggle the other button. selectedOption 2 checks the first button and 3 the
        // second, and any other value leaves both unchecked.
        binding.firstOption.isChecked = selectedOption == 2
        binding.secondOption.isChecked = selectedOption == 3
    }

    private fun onCancelClicked(view: View) {
        cancelClickListener?.invoke(this)
    }

    private fun onOkClicked(view: View) {
        // With neither button checked this still reports 3.
        val option = if (binding.firstOption.isChecked) 2 else 3
        okClickListener?.invoke(this, option)
    }

    private fun onSecondOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a user press mirrors the state. The change it makes to the other button is not a
        // press, so the two listeners don't keep calling each other.
        if (buttonView.isPressed) {
            binding.firstOption.isChecked = !isChecked
        }
    }

    private fun onFirstOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            binding.secondOption.isChecked = !isChecked
        }
    }

    fun setOkClickListener(okClickListener: (dialog: DialogFragment, option: Int) -> Unit): TempLevelDialogFragment {
        this.okClickListener = okClickListener
        return this
    }

    fun setCancelClickListener(cancelClickListener: (dialog: DialogFragment) -> Unit): TempLevelDialogFragment {
        this.cancelClickListener = cancelClickListener
        return this
    }
}
