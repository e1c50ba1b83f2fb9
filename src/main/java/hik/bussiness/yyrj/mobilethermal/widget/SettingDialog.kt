/*
 * Shows a dialog for typing or stepping one numeric thermal setting, checked against a range
 * chosen by ParamType. Callers configure it through the chained setters before show(), because
 * onCreate reads title, hint, input type and dialog type once, while onStart copies content into
 * the field. The minus and plus buttons step the text by step with BigDecimal and refuse results
 * outside the range, and holding either button repeats the step through an Rx interval.
 * Out-of-range text turns the hint, field and confirm button to error colors until the next edit,
 * and the confirm button hands the dialog to its listener only when the text is valid.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.dalsabex.library.filter.DecimalInputFilter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import hik.bussiness.yyrj.mobilethermal.LayoutIds
import hik.bussiness.yyrj.mobilethermal.ResIds
import hik.bussiness.yyrj.mobilethermal.StringIds
import hik.bussiness.yyrj.mobilethermal.ThermalColors
import hik.common.yyrj.uicommon.util.DisplayUtils
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.isNumericOrSign

import com.common.base.util.log.Logger

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class SettingDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

  /**
   * Invoked after the left button has dismissed the dialog.
   */
  private var leftClickListener: ((SettingDialog) -> Unit)? = null

  /**
   * Invoked with the dialog by the right button only when the input passes isValid; the dialog
   * stays open unless the listener closes it.
   */
  private var rightClickListener: ((SettingDialog) -> Unit)? = null

  /**
   * Long-press repeat subscriptions, disposed when their button sees ACTION_UP.
   */
  private var minusDisposable: Disposable? = null
  private var plusDisposable: Disposable? = null

  private var dialogType: ParamType = ParamType.Emissivity
  /**
   * Amount added or removed per press; e.g. 0.01 moves emissivity from 0.95 to 0.96.
   */
  private var step: Float = 1F
  /**
   * Initial text, written into the field at every onStart.
   */
  private var content: String = ""
  private var title: String = ""
  /**
   * Shown under the input for Emissivity and Distance; Temperature shows a per-unit range text
   * instead.
   */
  private var hint: String = ""
  private var inputType: Int = InputType.TYPE_CLASS_NUMBER
  /**
   * Selects which Temperature range and range hint apply.
   */
  private var unitType: ThermometryUnitType? = ThermometryUnitType.ThermometryUnitTypeCelsius

  /**
   * Read by onCreate for the hint, and by every check and step for the range.
   */
  fun setDialogType(type: ParamType): SettingDialog {
    this.dialogType = type
    return this
  }

  fun setTitleRes(res: Int): SettingDialog {
    this.title = context.getString(res)
    return this
  }

  fun setHint(res: Int): SettingDialog {
    this.hint = context.getString(res)
    return this
  }

  fun setContent(content: String): SettingDialog {
    this.content = content
    return this
  }

  fun setStep(step: Float): SettingDialog {
    this.step = step
    return this
  }

  /**
   * Applied to the field only in onCreate, so it must be set before the dialog is first shown.
   */
  fun setInputType3(inputType: Int): SettingDialog {
    this.inputType = inputType
    return this
  }

  fun setLeftClickListener(listener: (SettingDialog) -> Unit): SettingDialog {
    this.leftClickListener = listener
    return this
  }

  fun setRightClickListener(listener: (SettingDialog) -> Unit): SettingDialog {
    this.rightClickListener = listener
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.dialogSetting)
    // Asks for the soft keyboard to appear when the dialog window gets focus, so the number can be
    // typed at once.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    findViewById<TextView>(ResIds.titleText)!!.text = title
    updateHint()
    val filter1 = DecimalFilter()
    val filter2 = DecimalInputFilter()
    // DecimalFilter runs first; when it returns an empty string the typed text is dropped before
    // DecimalInputFilter sees it.
    findViewById<EditText>(ResIds.inputContent)!!.filters = arrayOf(filter1, filter2)
    findViewById<EditText>(ResIds.inputContent)!!.inputType = inputType
    findViewById<ImageButton>(ResIds.minusButton)!!.setOnClickListener { onMinusClick(it) }
    // Touches outside the window do not dismiss the dialog.
    setCanceledOnTouchOutside(false)
    findViewById<ImageButton>(ResIds.minusButton)!!
        .setOnLongClickListener { onMinusLongClick(it) }
    // The touch handler returns false, so the button's own click and long-click handling still
    // run; it only ends the repeat.
    findViewById<ImageButton>(ResIds.minusButton)!!
        .setOnTouchListener { v, event -> onMinusTouch(v, event) }
    findViewById<ImageView>(ResIds.plusButton)!!.setOnClickListener { onPlusClick(it) }
    findViewById<ImageView>(ResIds.plusButton)!!.setOnLongClickListener { onPlusLongClick(it) }
    findViewById<ImageView>(ResIds.plusButton)!!.setOnTouchListener { v, event -> onPlusTouch(v, event) }
    findViewById<Button>(ResIds.leftButton)!!.setOnClickListener { onLeftClick(it) }
    findViewById<Button>(ResIds.rightButton)!!.setOnClickListener { onRightClick(it) }
    findViewById<EditText>(ResIds.inputContent)!!
        .addTextChangedListener(
            ColorTextWatcher(
                findViewById<EditText>(ResIds.inputContent)!!
            )
        )
  }

  override fun onStart() {
    super.onStart()
    // Each show replaces the field with content and puts the cursor at the end.
    findViewById<EditText>(ResIds.inputContent)!!.setText(content)
    if (content.isNotEmpty()) {
      findViewById<EditText>(ResIds.inputContent)!!.setSelection(content.length)
    }
  }

  // Restores the normal colors once the input changes after an error.
  inner class ColorTextWatcher(private val editText: EditText) : TextWatcher {
    /**
     * Fires on every change, including setText from onStart and from stepping, so a successful
     * step also clears earlier error colors.
     */
    override fun afterTextChanged(s: Editable) {
      findViewById<TextView>(ResIds.hintText)!!
          .setTextColor(context.resources.getColor(ThermalColors.normalText))
      findViewById<EditText>(ResIds.inputContent)!!
          .setTextColor(context.resources.getColor(ThermalColors.normalText))
      findViewById<Button>(ResIds.rightButton)!!
          .setTextColor(context.resources.getColor(ThermalColors.normalButton))
    }

    override fun beforeTextChanged(
      s: CharSequence,
      start: Int,
      count: Int,
      after: Int
    ) {
    }

    override fun onTextChanged(
      s: CharSequence,
      start: Int,
      before: Int,
      count: Int
    ) {
    }
  }

  /**
   * Marks the input as rejected; ColorTextWatcher undoes this on the next text change.
   */
  private fun applyErrorColor() {
    findViewById<TextView>(ResIds.hintText)!!
        .setTextColor(context.resources.getColor(ThermalColors.errorText))
    findViewById<EditText>(ResIds.inputContent)!!
        .setTextColor(context.resources.getColor(ThermalColors.errorText))
    findViewById<Button>(ResIds.rightButton)!!
        .setTextColor(context.resources.getColor(ThermalColors.errorButton))
  }

  /**
   * Parses the field and checks it against the inclusive range of dialogType; empty or unparsable
   * text gives null and fails. A failure also applies the error colors, so callers need no extra
   * step. Example: Emissivity 0.005 fails and 1 passes; Celsius -99 passes and -99.5 fails.
   */
  private fun isValid(editText: EditText): Boolean {
    val value = editText.text.toString().toFloatOrNull()
    var isValid = true
    when (dialogType) {
      ParamType.Emissivity ->
        if (value == null || value < 0.01f || value > 1.0f) {
          applyErrorColor()
          isValid = false
        }
      ParamType.Distance ->
        if (value == null || value < 0.15f || value > 2.5f) {
          applyErrorColor()
          isValid = false
        }
      ParamType.Temperature -> {
        // With no unit set, this check accepts any text.
        when (unitType) {
          ThermometryUnitType.ThermometryUnitTypeCelsius -> {
            if (value == null || value < -99.0f || value > 99.0f) {
              applyErrorColor()
              isValid = false
            }
          }
          ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
            if (value == null || value < -146.0f || value > 210.0f) {
              applyErrorColor()
              isValid = false
            }
          }
          ThermometryUnitType.ThermometryUnitTypeKelvin -> {
            if (value == null || value < 174.0f || value > 372.0f) {
              applyErrorColor()
              isValid = false
            }
          }
          else -> {}
        }
      }
    }
    return isValid
  }

  /**
   * Temperature shows the range text for the current unit and falls back to the Celsius text when
   * the unit is null; other types show the text from setHint.
   */
  private fun updateHint() {
    if (dialogType == ParamType.Temperature) {
      val resId = when (unitType) {
        ThermometryUnitType.ThermometryUnitTypeCelsius -> StringIds.celsiusRange
        ThermometryUnitType.ThermometryUnitTypeFahrenheit -> StringIds.fahrenheitRange
        ThermometryUnitType.ThermometryUnitTypeKelvin -> StringIds.kelvinRange
        else -> StringIds.celsiusRange
      }
      findViewById<TextView>(ResIds.hintText)!!.text = context.getString(resId)
    } else {
      findViewById<TextView>(ResIds.hintText)!!.text = hint
    }
  }

  /**
   * Adds or subtracts step from valid text and writes the result only if it stays in range, so the
   * value stops at the edge instead of being clamped: Distance 2.45 plus 0.1 gives 2.55, above
   * 2.5, and the text stays 2.45. Emissivity and Distance are truncated to two decimals through
   * stepValue, Temperature to one decimal here, and each write moves the cursor to the end.
   */
  private fun applyStep(isPlus: Boolean) {
    // Validating first means the field holds an in-range number before BigDecimal parses it;
    // invalid text keeps its error colors and is left unchanged.
    if (!isValid(findViewById<EditText>(ResIds.inputContent)!!)) {
      return
    }
    val num1 = BigDecimal(findViewById<EditText>(ResIds.inputContent)!!.text.toString())
    // Building BigDecimal from the Float's string keeps the short decimal, e.g. 0.1 rather than
    // the binary expansion of 0.1f.
    val num2 = BigDecimal(step.toString())
    when (dialogType) {
      ParamType.Emissivity -> {
        val value = stepValue(isPlus)
        if (value < 0.01f || value > 1.0f) {
          return
        }
        // Writes 1.0 as "1"; other values keep Float's text, e.g. 0.96.
        val res = if (value == 1.0f) {
          "1"
        } else {
          value.toString()
        }
        findViewById<EditText>(ResIds.inputContent)!!.setText(res.removeSuffix("."))
        if (findViewById<EditText>(ResIds.inputContent)!!.text.isNotEmpty()) {
          val position = findViewById<EditText>(ResIds.inputContent)!!.text.length
          findViewById<EditText>(ResIds.inputContent)!!.setSelection(position)
        }
      }
      ParamType.Distance -> {
        val value = stepValue(isPlus)
        if (value < 0.15f || value > 2.5f) {
          return
        }
        findViewById<EditText>(ResIds.inputContent)!!.setText(value.toString().removeSuffix("."))
        if (findViewById<EditText>(ResIds.inputContent)!!.text.isNotEmpty()) {
          val position = findViewById<EditText>(ResIds.inputContent)!!.text.length
          findViewById<EditText>(ResIds.inputContent)!!.setSelection(position)
        }
      }
      ParamType.Temperature -> {
        val value = if (isPlus) {
          // Truncates toward zero at one decimal: 36.55 plus 1 gives 37.5.
          num1.add(num2)
              .setScale(1, RoundingMode.DOWN)
              .toFloat()
        } else {
          num1.subtract(num2)
              .setScale(1, RoundingMode.DOWN)
              .toFloat()
        }

        when (unitType) {
          // A null unit uses the Celsius range here.
          ThermometryUnitType.ThermometryUnitTypeCelsius, null -> if (value < -99.0f || value > 99.0f) {
            return
          }
          ThermometryUnitType.ThermometryUnitTypeFahrenheit -> if (value < -146.0f || value > 210.0f) {
            return
          }
          ThermometryUnitType.ThermometryUnitTypeKelvin -> if (
              value < 174.0f || value > 372.0f
          ) {
            return
          }
        }

        findViewById<EditText>(ResIds.inputContent)!!.setText(value.toString().removeSuffix("."))
        if (findViewById<EditText>(ResIds.inputContent)!!.text.isNotEmpty()) {
          val position = findViewById<EditText>(ResIds.inputContent)!!.text.length
          findViewById<EditText>(ResIds.inputContent)!!.setSelection(position)
        }
      }
    }
  }

  /**
   * Returns the stepped value truncated toward zero at two decimals without any range check: 0.955
   * minus 0.01 is 0.945, which becomes 0.94.
   */
  private fun stepValue(isPlus: Boolean): Float {
    val num1 = BigDecimal(findViewById<EditText>(ResIds.inputContent)!!.text.toString())
    val num2 = BigDecimal(step.toString())
    val scale = 2
    return if (isPlus) {
      num1.add(num2)
          .setScale(scale, RoundingMode.DOWN)
          .toFloat()
    } else {
      num1.subtract(num2)
          .setScale(scale, RoundingMode.DOWN)
          .toFloat()
    }
  }

  private fun onMinusClick(view: View) {
    applyStep(false)
  }

  // Repeats the step every 100 ms while the button is held down.
  private fun onMinusLongClick(view: View): Boolean {
    // The first tick comes at once, so stepping starts as soon as the long press is recognized;
    // ticks are observed on the main thread because they change views.
    minusDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          onMinusTick(it)
        }
    // Consuming the long click keeps the release from also firing onMinusClick, so a held press
    // adds no extra step.
    return true
  }

  private fun onMinusTick(period: Long) {
    Logger.log("SettingDialog", "minus: $period")
    findViewById<ImageButton>(ResIds.minusButton)?.run {
      // Steps only while the button is still pressed, so a tick arriving after release does
      // nothing.
      if (this.isPressed) {
        Logger.log("SettingDialog", "minus")
        applyStep(false)
      }
    }
  }

  private fun onMinusTouch(
    view: View,
    event: MotionEvent
  ): Boolean {
    when (event.action) {
      // Ends the repeat started by onMinusLongClick; a tick already queued finds the button
      // unpressed.
      MotionEvent.ACTION_UP -> minusDisposable?.dispose()
    }
    return false
  }

  private fun onPlusClick(view: View) {
    applyStep(true)
  }

  private fun onPlusLongClick(view: View): Boolean {
    // Same repeat as the minus button, stepping upward.
    plusDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          onPlusTick(it)
        }
    return true
  }

  private fun onPlusTick(period: Long) {
    Logger.log("SettingDialog", "plus: $period")
    findViewById<ImageView>(ResIds.plusButton)?.run {
      if (this.isPressed) {
        Logger.log("SettingDialog", "plus")
        applyStep(true)
      }
    }
  }

  private fun onPlusTouch(
    view: View,
    event: MotionEvent
  ): Boolean {
    when (event.action) {
      // Ends the plus repeat on release.
      MotionEvent.ACTION_UP -> plusDisposable?.dispose()
    }
    return false
  }

  private fun onLeftClick(view: View) {
    // Dismisses before calling the listener, so the listener sees a closed dialog.
    DisplayUtils.hideKeyboard(this)
    dismiss()
    leftClickListener?.invoke(this)
  }

  private fun onRightClick(view: View) {
    // Invalid input keeps the dialog open with error colors; valid input hides the keyboard and
    // hands the dialog to the listener, which must dismiss it if needed.
    if (!isValid(findViewById<EditText>(ResIds.inputContent)!!)) {
      return
    }
    DisplayUtils.hideKeyboard(this)
    rightClickListener?.invoke(this)
  }

  // Accepts the input only if every char is numeric or a sign and the current text has at most 4 chars.
  private class DecimalFilter : InputFilter {
    override fun filter(
      source: CharSequence,
      start: Int,
      end: Int,
      dest: Spanned,
      dstart: Int,
      dend: Int
    ): CharSequence {
      // Returning source accepts the change, and returning an empty string rejects an insertion;
      // for a deletion source is already empty, so it goes through either way.
      return dest.run {
        var isMatch = true
        for (char in source) {
          if (!char.isNumericOrSign()) {
            isMatch = false
            break
          }
        }
        // The limit checks the text before the change, so one more char still fits at 4: "0.95"
        // can become "0.955" but no longer.
        val matchDest = toString().length <= 4
        if (isMatch && matchDest) {
          source
        } else {
          ""
        }
      }
    }
  }

  companion object {
  }
}
