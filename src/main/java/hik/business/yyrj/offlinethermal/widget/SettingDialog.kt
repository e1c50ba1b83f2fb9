/*
 * A numeric entry dialog for emissivity, distance or temperature values, configured through
 * chained setters that must run before the dialog is shown, because onCreate and onStart read the
 * stored fields. The minus and plus buttons step the value through applyStep. A long press starts
 * a 100 ms interval that keeps stepping while the button stays pressed, and lifting the finger
 * (ACTION_UP) disposes the interval. isValidInput checks the range for each type and colors the
 * views on failure, which blocks the confirm callback. InputWatcher enables the confirm button
 * only while the field holds text, and it trims extra decimal digits.
 */
package hik.business.yyrj.offlinethermal.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dalsabex.library.util.MmkvUtils
import com.common.base.util.log.Logger
import hik.business.yyrj.offlinethermal.R
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.uicommon.util.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class SettingDialog : Dialog {

    private var title: String = ""
    private var content: String = ""
    private var hint: String = ""
    /**
     * Converted through toString before it becomes a BigDecimal, so a step of 0.1f is applied as
     * exactly 0.1 rather than its float approximation.
     */
    private var step = 1f
    private var dialogType: DialogType = DialogType.Emissivity
    private var inputType = InputType.TYPE_CLASS_NUMBER
    /**
     * With 0, distance bounds come from the stored minDistance/maxDistance strings; any other
     * value uses a fixed 0..999 range.
     */
    private var rangeMode: Int = 0
    private var rightClickListener: ((SettingDialog) -> Unit)? = null
    private var leftClickListener: ((SettingDialog) -> Unit)? = null
    /**
     * Handles of the long-press repeat intervals; each is replaced on every long press and
     * disposed on ACTION_UP.
     */
    private var minusTimer: Disposable? = null
    private var plusTimer: Disposable? = null
    /**
     * A null unit makes isValidInput skip the temperature range check, while applyStep and
     * updateUnitLabel treat null as Celsius.
     */
    private var unitType: ThermometryUnitType? = ThermometryUnitType.ThermometryUnitTypeCelsius

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setContent(content: String) = apply {
        this.content = content
    }

    fun setDialogType(dialogType: DialogType) = apply {
        this.dialogType = dialogType
    }

    fun setRangeMode(rangeMode: Int) = apply {
        this.rangeMode = rangeMode
    }

    fun setInputType2(inputType: Int) = apply {
        this.inputType = inputType
    }

    fun setLeftClickListener(listener: (SettingDialog) -> Unit) = apply {
        this.leftClickListener = listener
    }

    fun setStep(step: Float) = apply {
        this.step = step
    }

    fun setRightClickListener(listener: (SettingDialog) -> Unit) = apply {
        this.rightClickListener = listener
    }

    fun setTitleRes(title: Int) = apply {
        // The string is resolved right away, but the title is only pushed to the view in onCreate,
        // so later calls do not change an already created dialog.
        this.title = context.getString(title)
    }

    fun setUnitType(type: ThermometryUnitType?) = apply {
        this.unitType = type
    }

    fun setHint(hint: Int) = apply {
        // The hint appears in the label only for non-Temperature types; Temperature shows the unit
        // symbol instead.
        this.hint = context.getString(hint)
    }

    fun setHint2(hint: String) = apply {
        this.hint = hint
    }

    private fun applyErrorColors() {
        // Marks the label and field with the error color; these stay until
        // InputWatcher.afterTextChanged resets them on the next non-empty edit.
        requireViewById<TextView>(R.id.edit_dialog_edit_lable).setTextColor(context.resources.getColor(R.color.edit_dialog_error_color))
        requireViewById<EditText>(R.id.edit_input).setTextColor(context.resources.getColor(R.color.edit_dialog_error_color))
        requireViewById<Button>(R.id.edit_dialog_sure).setTextColor(context.resources.getColor(R.color.edit_dialog_sure_color))
    }

    private fun formatValue(value: Float): String {
        return when {
            // Pads a single decimal to two places, for example 0.5f gives "0.5" (length 3) and
            // becomes "0.50", while 0.95f stays "0.95".
            value.toString().length == 3 -> "${value}0"
            value == 1.0f -> "1.00"
            else -> value.toString()
        }
    }

    /**
     * Bounds are inclusive. Unparseable text arrives as null and fails every checked type, except
     * Temperature with a null unit, which returns true. Types outside these three are always
     * accepted. Each failure also calls applyErrorColors.
     */
    private fun isValidInput(value: Float?): Boolean {
        return when (dialogType) {
            DialogType.Emissivity -> {
                if (value == null || value < 0.01f || value > 1f) {
                    applyErrorColors()
                    return false
                }
                true
            }
            DialogType.Distance -> {
                if (rangeMode == 0) {
                    // The stored bounds are strings parsed with toFloat, so a stored non-numeric
                    // value throws NumberFormatException; defaults are 0.0 and 655.
                    if (value == null ||
                        value < MmkvUtils.getString("minDistance", "0.0")!!.toFloat() ||
                        value > MmkvUtils.getString("maxDistance", "655")!!.toFloat()
                    ) {
                        applyErrorColors()
                        return false
                    }
                } else {
                    if (value == null || value < 0f || value > 999f) {
                        applyErrorColors()
                        return false
                    }
                }
                true
            }
            DialogType.Temperature -> {
                val (min, max) = when (unitType) {
                    ThermometryUnitType.ThermometryUnitTypeCelsius -> -99f to 99f
                    ThermometryUnitType.ThermometryUnitTypeFahrenheit -> -146f to 210f
                    ThermometryUnitType.ThermometryUnitTypeKelvin -> 174f to 372f
                    null -> return true
                }
                if (value == null || value < min || value > max) {
                    applyErrorColors()
                    return false
                }
                true
            }
            else -> true
        }
    }

    private fun updateUnitLabel() {
        if (dialogType == DialogType.Temperature) {
            when (unitType) {
                ThermometryUnitType.ThermometryUnitTypeCelsius, null ->
                    requireViewById<TextView>(R.id.edit_dialog_edit_lable).text = context.getString(R.string.thermometry_unit_c)
                ThermometryUnitType.ThermometryUnitTypeFahrenheit ->
                    requireViewById<TextView>(R.id.edit_dialog_edit_lable).text = context.getString(R.string.thermometry_unit_f)
                ThermometryUnitType.ThermometryUnitTypeKelvin ->
                    requireViewById<TextView>(R.id.edit_dialog_edit_lable).text = context.getString(R.string.thermometry_unit_k)
            }
        } else {
            requireViewById<TextView>(R.id.edit_dialog_edit_lable).text = hint
        }
    }

    private fun onMinusClick(v: View) {
        applyStep(false)
    }

    private fun onMinusLongClick(v: View): Boolean {
        // The first tick fires immediately and then every 100 ms. Ticks are generated on the io
        // scheduler but observed on the main thread, because applyStep touches views.
        minusTimer = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onMinusTick(it)
            }
        // Returning true consumes the long press, so releasing afterwards does not also fire
        // onMinusClick for one more step.
        return true
    }

    /**
     * BigDecimal arithmetic avoids float drift, and the result is truncated to 2 decimals with
     * RoundingMode.DOWN. For example 0.95 + 0.01 gives 0.96. The text is assumed to be a valid
     * decimal, which applyStep checks first.
     */
    private fun adjustValue(isPlus: Boolean): Float {
        val value = requireViewById<EditText>(R.id.edit_input).text.toString()
        val bigValue = BigDecimal(value)
        val bigStep = BigDecimal(step.toString())
        return if (isPlus) {
            bigValue.add(bigStep).setScale(2, RoundingMode.DOWN).toFloat()
        } else {
            bigValue.subtract(bigStep).setScale(2, RoundingMode.DOWN).toFloat()
        }
    }

    /**
     * Validates the current text first, so an out-of-range or unparseable value is left unchanged
     * and only recolored. The stepped value is written back only if it stays in range, so a press
     * at a bound does nothing.
     */
    private fun applyStep(isPlus: Boolean) {
        val input = requireViewById<EditText>(R.id.edit_input).text.toString().toFloatOrNull()
        if (!this@SettingDialog.isValidInput(input) || input == null) {
            return
        }
        val content = requireViewById<EditText>(R.id.edit_input).text.toString()
        val value = BigDecimal(content)
        val step = BigDecimal(this.step.toString())
        when (dialogType) {
            DialogType.Emissivity -> {
                val newValue = adjustValue(isPlus)
                // Example: 0.99 + 0.01 gives 1.0f, which passes and is shown as "1.00"; another
                // plus press gives 1.01, which is rejected.
                if (newValue in 0.01f..1f) {
                    // Format value and remove trailing '.'
                    val formattedValue = formatValue(newValue)
                    requireViewById<EditText>(R.id.edit_input).setText(formattedValue.removeSuffix("."))
                    if (requireViewById<EditText>(R.id.edit_input).text.isNotEmpty())
                        requireViewById<EditText>(R.id.edit_input).setSelection(requireViewById<EditText>(R.id.edit_input).text.length)
                }
            }
            DialogType.Distance -> {
                // Truncated to one decimal, matching the one-digit limit enforced by InputWatcher
                // for Distance.
                val newValue =
                    if (isPlus) value.add(step).setScale(1, RoundingMode.DOWN).toFloat()
                    else value.subtract(step).setScale(1, RoundingMode.DOWN).toFloat()

                // Example with rangeMode 0 and the default max: 654.9 + 0.1 gives 655.0 and is
                // written, while a further press gives 655.1 and is dropped.
                val isValid =
                    if (rangeMode == 0) {
                        newValue >= MmkvUtils.getString("minDistance", "0.0").toFloat() &&
                                newValue <= MmkvUtils.getString("maxDistance", "655")!!.toFloat()
                    } else {
                        newValue in 0f..999f
                    }
                if (isValid) {
                    // setText triggers InputWatcher again, which re-enables confirm and resets the
                    // colors; the cursor is then moved to the end.
                    requireViewById<EditText>(R.id.edit_input).setText(newValue.toString())
                    if (requireViewById<EditText>(R.id.edit_input).text.isNotEmpty())
                        requireViewById<EditText>(R.id.edit_input).setSelection(requireViewById<EditText>(R.id.edit_input).text.length)
                }
            }
            DialogType.Temperature -> {
                val newValue =
                    if (isPlus) value.add(step).setScale(1, RoundingMode.DOWN).toFloat()
                    else value.subtract(step).setScale(1, RoundingMode.DOWN).toFloat()

                // These are the same inclusive ranges as isValidInput, except that a null unit is
                // checked here as Celsius.
                val isValid = when (unitType) {
                    ThermometryUnitType.ThermometryUnitTypeCelsius, null -> newValue in -99f..99f
                    ThermometryUnitType.ThermometryUnitTypeFahrenheit -> newValue in -146f..210f
                    ThermometryUnitType.ThermometryUnitTypeKelvin -> newValue in 174f..372f
                }

                if (isValid) {
                    requireViewById<EditText>(R.id.edit_input).setText(newValue.toString().removeSuffix("."))
                    if (requireViewById<EditText>(R.id.edit_input).text.isNotEmpty())
                        requireViewById<EditText>(R.id.edit_input).setSelection(requireViewById<EditText>(R.id.edit_input).text.length)
                }
            }
            else -> {

            }
        }
    }

    private fun onMinusTick(data: Long) {
        Logger.log("SettingDialog","minus: $data")
        // Steps only while the button still reports pressed, so ticks that arrive after the finger
        // has left are ignored even before the timer is disposed.
        requireViewById<ImageButton?>(R.id.edit_minus_ib)?.takeIf { it.isPressed }?.let {
            Logger.log("SettingDialog","minus")
            applyStep(false)
        }
    }

    private fun onMinusTouch(v: View, event: MotionEvent): Boolean {
        // Returns false so the touch still reaches the click and long-click handling that drive
        // the stepping.
        if (event.action == MotionEvent.ACTION_UP) {
            minusTimer?.dispose()
        }
        return false
    }

    private fun onPlusTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            plusTimer?.dispose()
        }
        return false
    }

    private fun onPlusClick(v: View) {
        applyStep(true)
    }

    private fun onPlusLongClick(v: View): Boolean {
        plusTimer = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPlusTick(it)
            }
        return true
    }

    private fun onPlusTick(data: Long) {
        Logger.log("SettingDialog","plus: $data")
        // The plus control is an ImageView, unlike the minus ImageButton, and the same pressed
        // check gates each tick.
        requireViewById<ImageView?>(R.id.edit_plus_iv)?.takeIf { it.isPressed }?.let {
            Logger.log("SettingDialog","plus")
            applyStep(true)
        }
    }

    private fun onLeftButtonClick(v: View) {
        // The keyboard is hidden before dismiss, and the listener then receives the already
        // dismissed dialog.
        DisplayUtils.hideKeyboard(this)
        dismiss()
        leftClickListener?.invoke(this)
    }

    /**
     * Unlike cancel, this does not dismiss the dialog; closing it after a valid value is up to the
     * right listener. An invalid value returns early, leaving only the error colors.
     */
    private fun onRightButtonClick(v: View) {
        val value = requireViewById<EditText>(R.id.edit_input).text.toString().toFloatOrNull()
        if (!isValidInput(value)) {
            return
        }
        DisplayUtils.hideKeyboard(this)
        rightClickListener?.invoke(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be set before any requireViewById call below, or those lookups throw.
        setContentView(R.layout.thermal_layout_setting_dialog)
        // 始终弹出软键盘
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        //标题刷新
        requireViewById<TextView>(R.id.edit_dialog_title).text = title

        // The label is set once here from dialogType, unitType and hint, so those setters must run
        // before the first show.
        updateUnitLabel()

        // Applies the inputType passed to setInputType2; the default is plain numbers.
        requireViewById<EditText>(R.id.edit_input).inputType = inputType

        requireViewById<ImageButton>(R.id.edit_minus_ib).setOnClickListener {
            onMinusClick(it)
        }
        // Touches outside the dialog do not cancel it, so only the two buttons (or the back key)
        // close it.
        setCanceledOnTouchOutside(false)

        requireViewById<ImageButton>(R.id.edit_minus_ib).setOnLongClickListener {
            onMinusLongClick(it)
        }

        requireViewById<ImageButton>(R.id.edit_minus_ib).setOnTouchListener { v, event ->
            onMinusTouch(v, event)
        }

        requireViewById<ImageView>(R.id.edit_plus_iv).setOnTouchListener { v, event ->
            onPlusTouch(v, event)
        }

        requireViewById<ImageView>(R.id.edit_plus_iv).setOnClickListener {
            onPlusClick(it)
        }

        requireViewById<ImageView>(R.id.edit_plus_iv).setOnLongClickListener {
            onPlusLongClick(it)
        }

        //取消按钮
        requireViewById<Button>(R.id.edit_dialog_cancel).setOnClickListener {
            onLeftButtonClick(it)
        }

        //确认按钮
        requireViewById<Button>(R.id.edit_dialog_sure).setOnClickListener {
            onRightButtonClick(it)
        }

        //文本输入变化监听
        requireViewById<EditText>(R.id.edit_input).addTextChangedListener(
            InputWatcher(requireViewById(R.id.edit_input))
        )
    }

    /**
     * Runs on every show and resets the field to content, discarding any earlier edits. The text
     * change goes through InputWatcher, which sets the confirm button state.
     */
    override fun onStart() {
        super.onStart()
        requireViewById<EditText>(R.id.edit_input).setText(content)
        if (content.isNotEmpty())
            requireViewById<EditText>(R.id.edit_input).setSelection(content.length)
    }

    companion object {}

    inner class InputWatcher(ed: EditText) : TextWatcher {

        private val editText = ed

        override fun afterTextChanged(s: Editable) {
            // Empty text disables confirm. Non-empty text enables it and restores the normal
            // colors, undoing applyErrorColors.
            if (TextUtils.isEmpty(s.toString())) {
                requireViewById<Button>(R.id.edit_dialog_sure).setTextColor(
                    context.resources.getColor(
                        R.color.edit_dialog_sure_color
                    )
                )
                requireViewById<Button>(R.id.edit_dialog_sure).isEnabled = false
            } else {
                requireViewById<Button>(R.id.edit_dialog_sure).isEnabled = true
                requireViewById<TextView>(R.id.edit_dialog_edit_lable).setTextColor(
                    context.resources.getColor(
                        R.color.edit_dialog_input_text_changed_color
                    )
                )
                requireViewById<EditText>(R.id.edit_input).setTextColor(
                    context.resources.getColor(
                        R.color.edit_dialog_input_text_changed_color
                    )
                )
                requireViewById<Button>(R.id.edit_dialog_sure).setTextColor(
                    context.resources.getColor(
                        R.color.edit_dialog_input_hint_color
                    )
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // 限制小数位数，超出时去掉最后一个字符
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Distance allows one decimal: "12.34" has length 5 and its dot at index 2, giving 3,
            // so the last character is removed to leave "12.3". The setText call re-enters this
            // watcher with the shorter text, which no longer matches, so the recursion stops.
            if (DialogType.Distance == dialogType && s.toString().contains(".") && s.length - s.toString().indexOf(".", 0) >= 3) {
                val sTemp = s.toString().substring(0, s.toString().length - 1)
                requireViewById<EditText>(R.id.edit_input).setText(sTemp)
                requireViewById<EditText>(R.id.edit_input).setSelection(sTemp.length)
            } else if (DialogType.Emissivity == dialogType && s.length - s.toString().indexOf(".", 0) >= 4){
                val sTemp = s.toString().substring(0, s.toString().length - 1)
                requireViewById<EditText>(R.id.edit_input).setText(sTemp)
                requireViewById<EditText>(R.id.edit_input).setSelection(sTemp.length)
            }
        }
    }
}
