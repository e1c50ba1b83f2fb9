/*
 * A numeric input dialog whose settings are stored as strings by chained setters and applied to
 * the views only in onViewCreated, so setters must be called before the dialog is shown. Plus and
 * minus buttons change the value with BigDecimal arithmetic, and a long press repeats the step
 * through one shared PeriodicTask until the finger lifts or a limit is reached. After every text
 * change, refreshButtons enables minus only when the value is strictly above the minimum, plus
 * only when it is strictly below the maximum, and OK only when the value is within the inclusive
 * range. Neither OK nor Cancel closes the dialog, so the callbacks receive the dialog in order to
 * dismiss it.
 */
package com.dalsabex.viewercommon.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dalsabex.library.filter.DecimalInputFilter
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.databinding.DialogInputBinding
import com.dalsabex.viewercommon.timer.PeriodicTask
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 通用数字输入对话框
 *
 * 支持小数位数、最大最小值、步长控制等功能。
 *
 * ## 功能特性
 * - ✅ 统一的输入对话框样式
 * - ✅ 支持小数位数限制
 * - ✅ 支持最大最小值限制
 * - ✅ 支持自定义键盘类型（数字/文本）
 *
 * ## 使用示例
 * ```kotlin
 * InputDialogFragment().also {
 *     it.setTitle("设置发射率(0.1~1.0)")
 *     it.setInputValue("0.95")
 *     it.setInputType(InputType.TYPE_CLASS_TEXT)  // 文本键盘（支持小数点）
 *     it.setDecimalPlaces(1)                      // 1位小数
 *     it.setMaxValue("1.0")
 *     it.setMinValue("0.1")
 *     it.setOkClickListener { dialog, value ->
 *         emissivity = value
 *     }
 * }.show(parentFragmentManager.beginTransaction(), null)
 * ```
 *
 * ## 注意事项
 * - 数字键盘不支持小数点，小数场景必须使用 `TYPE_CLASS_TEXT`
 *
 * @see setDecimalPlaces 设置小数位数
 * @see setInputType 设置键盘类型
 * @see setMaxValue 设置最大值
 * @see setMinValue 设置最小值
 */
class InputDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, so every method that reads the views requires the view to exist.
     */
    private lateinit var binding: DialogInputBinding
    /**
     * When null, OK does nothing.
     */
    private var okClickListener: ((dialog: DialogFragment, value: String) -> Unit)? = null
    private var cancelClickListener: ((dialog: DialogFragment) -> Unit?)? = null

    private var title = ""
    private var tip = ""
    private var inputType = InputType.TYPE_CLASS_NUMBER
    private var inputEnable = true
    /**
     * These defaults are used unless overridden. With the default of one decimal place, the
     * default step of 0.01 is raised to 0.1 in applyStep.
     */
    private var minValue = "1"
    private var maxValue = "1000"
    private var inputStep = "0.01"
    private var inputValue = "1"
    /**
     * Used twice: it limits typed input through DecimalInputFilter, and it sets the scale of
     * stepped results in applyStep.
     */
    private var decimalPlaces = 1  // 小数位数，默认1位

    private var cancelOnTouchOutside: Boolean = true

    /**
     * Plus and minus share this one repeater, so a cancel stops whichever button's repetition is
     * running.
     */
    private val mHandler: PeriodicTask = PeriodicTask()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInputBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied here because the dialog object exists by onStart. A change to the field after
        // this point takes effect on the next start.
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)

        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Only the back key's ACTION_UP is routed here, and a false result leaves the key
                // to the dialog's default handling.
                return@setOnKeyListener consumeBack()
            } else {
                return@setOnKeyListener false
            }
        }
        //设置透明背景
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Always returns false, so the back key is never consumed and the dialog cancels as usual.
     */
    private fun consumeBack(): Boolean {
        return false
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       "onViewCreated:inputEnable ${inputEnable}"

       binding.tvTitle.text = title
       binding.tvTip.text = tip

       binding.etInput.setText(inputValue)

        // 设置 InputFilter（限制小数位数）
       binding.etInput.filters = arrayOf(DecimalInputFilter(decimalPlaces))

        // 设置EditText属性
        binding.etInput.isEnabled = inputEnable
        binding.etInput.inputType = inputType
        // Posted so that the cursor is moved to the end of the text after the view has laid out
        // the initial text.
        binding.etInput.post {
            binding.etInput.setSelection(binding.etInput.text.length)
        }

        // Called before the listeners are attached, so the initial enabled states match the
        // initial value.
        refreshButtons()

        binding.btnMinus.setOnClickListener {
            applyStep(false)
        }

       binding.btnMinus.setOnLongClickListener {
            // A long press starts repeated minus steps. Returning true stops a click from also
            // firing when the finger is released.
            mHandler.schedule(10, 100) {
                applyStep(false)
            }
            true
        }

       binding.btnMinus.setOnTouchListener { view, motionEvent ->
            // 当按钮抬起时就取消定时器
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Besides this release, refreshButtons also cancels the repetition once the
                // minimum is reached.
                mHandler.cancel()
            }
            // 返回false指示触发可传递，如点击的单机，长按、涂抹等各种手势
            false
        }

       binding.btnPlus.setOnClickListener {
            applyStep(true)
        }

       binding.btnPlus.setOnLongClickListener {
            // Same repetition as minus, but it adds the step. It stops on release or when
            // refreshButtons finds the maximum reached.
            mHandler.schedule(10, 100) {
                applyStep(true)
            }
            true
        }

       binding.btnPlus.setOnTouchListener { view, motionEvent ->
            // 当按钮抬起时就取消定时器
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                mHandler.cancel()
            }
            // 返回false指示触发可传递，如点击的单击、长按、涂抹等各种手势
            false
        }

       binding.btnOk.setOnClickListener {
            // Empty text is replaced by "0". However, the button is enabled only when isInRange is
            // true, and isInRange is false for empty text.
            var newValue = binding.etInput.text.toString()
            if (newValue.trim().isEmpty()) {
                newValue = "0"
            }

            // The value is passed on without dismissing the dialog. The listener must call dismiss
            // itself.
            okClickListener?.invoke(this@InputDialogFragment, newValue)
        }

       binding.btnCancel.setOnClickListener {
            // As with OK, the dialog stays open unless the listener dismisses it.
            cancelClickListener?.invoke(this@InputDialogFragment)
        }

       // Any change, including the setText inside applyStep, refreshes the button states. A
       // stepped change therefore refreshes twice.
       binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                var text = binding.etInput.text.toString()

                refreshButtons()
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Derives every button state from the current text. For example, with min "1" and text "1.1",
     * one minus step gives "1.0". isAboveMin is then false, so minus is disabled and the running
     * repeat is cancelled.
     */
    private fun refreshButtons() {
        val aboveMin = isAboveMin()
        // 如果当前减号是可用的，但现在变得不可用，则取消减号的定时器
        if (binding.btnMinus.isEnabled && !aboveMin) {
            mHandler.cancel()
        }
        binding.btnMinus.isEnabled = aboveMin

        val below = isBelowMax()
        // 如果当前加号是可用的，但现在变得不可用，则取消加号的定时器
        if (binding.btnPlus.isEnabled && !below) {
            mHandler.cancel()
        }
        binding.btnPlus.isEnabled = below

        // This check is inclusive, unlike the strict checks for plus and minus, so a value equal
        // to a limit can still be confirmed.
        binding.btnOk.isEnabled = isInRange()

        // 根据有效性更新 TextView 颜色
        val isEmpty = binding.etInput.text.toString().trim().isEmpty()
        val isValid = !isEmpty && isInRange()

        val textColorRes = if (isValid) {
            R.color.input_tip_active
        } else {
            R.color.input_tip_inactive
        }
        binding.tvTip.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))
    }

    private fun isAboveMin(): Boolean {
        var newValue = binding.etInput.text.toString()
        if (newValue.trim().isEmpty()) return false
        // BigDecimal.compareTo ignores scale, so "1.0" against min "1" returns 0 and counts as not
        // above. The text and the limits must be strings that BigDecimal can parse.
        if (BigDecimal(newValue).compareTo(BigDecimal(minValue)) == 1) return true
        return false
    }

    private fun isBelowMax(): Boolean {
        var newValue = binding.etInput.text.toString()
        if (newValue.trim().isEmpty()) return false
        // The comparison is strict, so a value equal to maxValue disables plus.
        if (BigDecimal(newValue).compareTo(BigDecimal(maxValue)) == -1) return true
        return false
    }

    private fun isInRange(): Boolean {
        var newValue = binding.etInput.text.toString()
        if (newValue.trim().isEmpty()) return false
        // For example, with max "1000", the text "1000.0" compares as 0, so it is neither above
        // the maximum nor rejected.
        val aboveMax = BigDecimal(newValue).compareTo(BigDecimal(maxValue)) == 1
        val belowMin = BigDecimal(newValue).compareTo(BigDecimal(minValue)) == -1
        if (aboveMax || belowMin) return false
        return true
    }

    /**
     * Empty text skips the arithmetic and only refreshes the buttons. The result is not clamped to
     * min or max, so a large step can overshoot the limit; refreshButtons then disables OK.
     */
    private fun applyStep(add: Boolean) {
        var newValue = binding.etInput.text.toString()
        if (newValue.trim().isNotEmpty()) {
            // 步长不小于小数位数所能表示的最小单位
            val step = BigDecimal(inputStep).max(BigDecimal.ONE.movePointLeft(decimalPlaces))
            var result = if (add) {
                BigDecimal(newValue).plus(step)
            } else {
                BigDecimal(newValue).minus(step)
            }

            // 指定小数点后位数并向下舍入
            result = result.setScale(decimalPlaces, RoundingMode.DOWN)
            newValue = result.toString()
            binding.etInput.setText(newValue)
            // Moves the cursor back to the end, because setText resets the selection.
            binding.etInput.setSelection(binding.etInput.text.length)
        }
        refreshButtons()
    }

    // ========== 公共API - 构建器模式 ==========

    /**
     * 设置标题
     *
     * @param value 对话框标题，如"请输入发射率(0.1~1.0)"
     */
    fun setTitle(value: String): InputDialogFragment {
        this.title = value
        return this
    }

    /**
     * 设置提示文本
     *
     * @param value 提示文本
     */
    fun setTip(value: String): InputDialogFragment {
        this.tip = value
        return this
    }

    /**
     * 设置输入值
     *
     * @param value 初始输入值
     */
    fun setInputValue(value: String): InputDialogFragment {
        // Read only in onViewCreated, so calling this after the view is created does not change
        // the shown text.
        this.inputValue = value
        return this
    }

    /**
     * 设置键盘输入类型
     *
     * @param type InputType，如 InputType.TYPE_CLASS_NUMBER（数字键盘）或 InputType.TYPE_CLASS_TEXT（文本键盘）
     * @note 数字键盘不支持小数点，小数场景必须使用 InputType.TYPE_CLASS_TEXT
     */
    fun setInputType(type: Int): InputDialogFragment {
        this.inputType = type
        return this
    }

    /**
     * 设置输入是否可用
     *
     * @param value true表示可编辑，false表示只读显示
     */
    fun setInputEnable(value: Boolean): InputDialogFragment {
        this.inputEnable = value
        return this
    }

    /**
     * 设置输入最大值
     *
     * @param value 最大值字符串，如"1.0"、"500"
     */
    fun setMaxValue(value: String): InputDialogFragment {
        // Plus is enabled only strictly below this value, while OK also accepts the value itself.
        this.maxValue = value
        return this
    }

    /**
     * 设置输入最小值
     *
     * @param value 最小值字符串，如"0.1"、"2"
     */
    fun setMinValue(value: String): InputDialogFragment {
        this.minValue = value
        return this
    }

    /**
     * 设置输入步长
     *
     * @param value 步长字符串，如"0.01"、"0.1"、"1"
     */
    fun setInputStep(value: String): InputDialogFragment {
        // Values finer than the current decimal places are raised to one unit of the last decimal
        // place.
        this.inputStep = value
        return this
    }

    /**
     * 设置小数位数
     *
     * 控制输入框最多允许输入的小数位数
     *
     * @param places 小数位数，通常为 1 或 2
     */
    fun setDecimalPlaces(places: Int): InputDialogFragment {
        // Affects both the input filter and the rounding of stepped results.
        this.decimalPlaces = places
        return this
    }

    /**
     * 设置点击外部是否可取消
     *
     * @param value true 表示点击外部可关闭对话框，false 表示点击外部无效
     * 默认值为 true
     */
    fun setCanceledOnTouchOutside(value: Boolean): InputDialogFragment {
        // Applied to the dialog in onStart.
        this.cancelOnTouchOutside = value
        return this
    }

    /**
     * 设置确认按钮点击回调
     *
     * @param listener 点击回调，参数：dialog - 对话框实例, value - 输入的值
     */
    fun setOkClickListener(listener: (dialog: DialogFragment, value: String) -> Unit): InputDialogFragment {
        this.okClickListener = listener
        return this
    }

    /**
     * 设置取消按钮点击回调
     *
     * @param listener 点击回调，参数：dialog - 对话框实例
     */
    fun setOnCancelClickListener(listener: (dialog: DialogFragment) -> Unit): InputDialogFragment {
        this.cancelClickListener = listener
        return this
    }

    companion object
}
