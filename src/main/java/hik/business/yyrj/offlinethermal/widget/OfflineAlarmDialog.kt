/*
 * A dialog that collects a pair of alarm temperature bounds, a left (lower) and a right (upper)
 * value, checks them and hands them to a listener. The caller sets unitType, range, setHighAlarm
 * and the callbacks before the dialog is first shown, because onCreate reads them to pick the
 * icon, title, tip and bound labels. While the user types, two text watchers clear any error
 * styling. They also enable confirm only when both fields hold text. On confirm, onConfirmClick
 * parses and truncates both values, checks each against the display bounds and then their order,
 * and on success dismisses and reports them. Each time the tip text changes, updateExpandButton
 * decides whether the tip needs an expand button.
 */
package hik.business.yyrj.offlinethermal.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import at.blogc.android.views.ExpandableTextView

import com.common.base.util.log.Logger

import hik.business.yyrj.offlinethermal.ColorIds
import hik.business.yyrj.offlinethermal.DrawableIds
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.thermometry.getDisplayHighBound
import hik.common.yyrj.businesscommon.thermometry.getDisplayLowBound
import hik.common.yyrj.businesscommon.thermometry.formatTip

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * leftValue and rightValue prefill the two input fields, with the cursor placed after the text.
 */
class OfflineAlarmDialog(
    context: Context,
    themeResId: Int,
    private val leftValue: String?,
    private val rightValue: String?
) : Dialog(context, themeResId) {
    /**
     * Read in onCreate for the bound labels and symbol, and again on every confirm for the range
     * check.
     */
    var unitType = ThermometryUnitType.ThermometryUnitTypeCelsius
    /**
     * Picks the icon, title and first tip in onCreate; the text watchers also read it live to
     * choose which tip to restore.
     */
    private var highAlarm = false
    /**
     * Passed unchanged to getDisplayLowBound, getDisplayHighBound and formatTip; what a null range
     * means is decided there.
     */
    var range: Pair<Int, Int>? = null
    /**
     * Invoked only from the cancel button, after dismiss; a successful confirm or a back-press
     * dismissal does not call it.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Receives both values after truncation to one decimal, and only when both are in range and
     * left is strictly below right.
     */
    var confirmListener: ((Float, Float) -> Unit)? = null

    /**
     * Suffix for the two bound labels built in onCreate.
     */
    private val unitSymbol: String
        get() = when (this.unitType) {
            ThermometryUnitType.ThermometryUnitTypeCelsius -> "℃"
            ThermometryUnitType.ThermometryUnitTypeKelvin -> "K"
            ThermometryUnitType.ThermometryUnitTypeFahrenheit -> "℉"
        }

    /**
     * Returns this so calls can be chained; the icon and title reflect it only if it is set before
     * onCreate runs.
     */
    fun setHighAlarm(highAlarm: Boolean): OfflineAlarmDialog {
        this.highAlarm = highAlarm
        return this
    }

    /**
     * The lookup needs the layout set in onCreate; called earlier, requireViewById throws.
     */
    fun getLeftInput(): EditText {
        return requireViewById<EditText>(ViewIds.inputContentLeft)
    }

    /**
     * Flips the button's selected state and switches the tip between expanded and collapsed, so
     * the two stay in step from their starting state.
     */
    private fun toggleExpand(view: View) {
        val image = requireViewById<ImageButton>(ViewIds.expandButton)
        image.isSelected = image.isSelected.not()
        val text = requireViewById<ExpandableTextView>(ViewIds.tipContent)
        if (text.isExpanded()) {
            text.collapse()
        } else {
            text.expand()
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
        dismissCallback?.invoke()
    }

    /**
     * Checks run in a fixed order (left range, right range, order), and only the first failure is
     * shown; confirm succeeds only if all three pass.
     */
    private fun onConfirmClick(view: View) {
        // toFloatOrNull gives null for empty or non-numeric text, which the range checks below
        // treat as out of range.
        var left: Float? = requireViewById<EditText>(ViewIds.inputContentLeft).text.toString().toFloatOrNull()
        var right: Float? = requireViewById<EditText>(ViewIds.inputContentRight).text.toString().toFloatOrNull()

        // Both values are cut down to one decimal place before checking them
        if (left != null && right != null) {
            // BigDecimal is built from the same text, so the truncation is exact decimal
            // truncation toward zero: "36.99" becomes 36.9, "-5.07" becomes -5.0.
            left =
                BigDecimal(requireViewById<EditText>(ViewIds.inputContentLeft).text.toString()).setScale(
                    1,
                    RoundingMode.DOWN
                ).toFloat()
            right =
                BigDecimal(requireViewById<EditText>(ViewIds.inputContentRight).text.toString())
                    .setScale(
                        1,
                        RoundingMode.DOWN
                    ).toFloat()
        }
        // Bounds are inclusive. With a low bound of 10.0, input 9.99 truncates to 9.9 and fails,
        // while 10.05 truncates to 10.0 and passes.
        if (left == null || left < getDisplayLowBound(
                unitType,
                range
            ) || left > getDisplayHighBound(unitType, range)
        ) {
            // The default tip is replaced by a range message that formatTip fills from the current
            // unit and range.
            val text1 = requireViewById<ExpandableTextView>(ViewIds.tipContent)
            text1.text =
                formatTip(context.getString(StringIds.PleaseEnterTheValuesInTheRangeOf20To550), this.unitType, this.range)
            text1.setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<EditText>(ViewIds.inputContentLeft).setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                context.resources.getColor(
                    ColorIds.confirmDisabled
                )
            )
            // Confirm stays disabled until the next edit in either field, when a text watcher
            // recomputes it.
            requireViewById<Button>(ViewIds.confirmButton).isEnabled = false
            // Focus moves to the offending field so the user can correct it directly.
            requireViewById<EditText>(ViewIds.inputContentLeft).isFocusable = true
            requireViewById<EditText>(ViewIds.inputContentLeft).requestFocus()
            requireViewById<EditText>(ViewIds.inputContentLeft).isFocusableInTouchMode = true
            // The error text may be longer than the tip it replaced, so overflow is measured
            // again.
            updateExpandButton()
        } else if (right == null || right < getDisplayLowBound(
                unitType,
                range
            ) || right > getDisplayHighBound(unitType, range)
        ) {
            val text1 = requireViewById<ExpandableTextView>(ViewIds.tipContent)
            text1.text =
                formatTip(context.getString(StringIds.PleaseEnterTheValuesInTheRangeOf20To550), this.unitType, this.range)
            text1.setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<EditText>(ViewIds.inputContentRight).setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                context.resources.getColor(
                    ColorIds.confirmDisabled
                )
            )
            // Focus moves to the right field, since the left value already passed its range check.
            requireViewById<EditText>(ViewIds.inputContentRight).isFocusable = true
            requireViewById<EditText>(ViewIds.inputContentRight).requestFocus()
            requireViewById<EditText>(ViewIds.inputContentRight).isFocusableInTouchMode = true
            // The error text may now overflow one line.
            updateExpandButton()
        } else if (left < right) {
            Logger.log("OfflineAlarmDialog", "left right: $left $right")
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss()
            confirmListener?.invoke(left, right)
        } else {
            // The left value has to be lower than the right one
            val text1 = requireViewById<ExpandableTextView>(ViewIds.tipContent)
            // Both fields are marked, since either one may be the value to change.
            text1.setText(context.getString(StringIds.rangeOrderTip))
            text1.setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<EditText>(ViewIds.inputContentRight).setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<EditText>(ViewIds.inputContentLeft).setTextColor(
                context.resources.getColor(
                    ColorIds.errorText
                )
            )
            requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                context.resources.getColor(
                    ColorIds.confirmDisabled
                )
            )
            requireViewById<EditText>(ViewIds.inputContentLeft).isFocusable = true
            requireViewById<EditText>(ViewIds.inputContentLeft).requestFocus()
            requireViewById<EditText>(ViewIds.inputContentLeft).isFocusableInTouchMode = true
            // Re-measures the new order tip for overflow.
            updateExpandButton()
        }
    }

    // Shows the expand button only when the tip text does not fit in one line
    fun updateExpandButton() {
        // The width is 0 before the first layout, so any text would count as overflowing; onCreate
        // therefore defers the first call until layout is done.
        val viewWidth = requireViewById<ExpandableTextView>(ViewIds.tipContent).width
        // The whole tip is measured as one unbroken line and compared with the view's width.
        if (requireViewById<ExpandableTextView>(ViewIds.tipContent).paint.measureText(
                requireViewById<ExpandableTextView>(
                    ViewIds.tipContent
                ).text.toString()
            ) > viewWidth) {
            requireViewById<ImageButton>(ViewIds.expandButton).visibility = View.VISIBLE
        } else {
            requireViewById<ImageButton>(ViewIds.expandButton).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(5)
        setContentView(LayoutIds.dialogOfflineAlarm)
        // Touches outside do not close the dialog; only the cancel button, a valid confirm or the
        // system back action do.
        setCanceledOnTouchOutside(false)

        // The low-alarm branch starts with lowAlarmTip, but after any edit the watchers switch it
        // to lowAlarmEditTip.
        if (highAlarm) {
            requireViewById<ImageView>(ViewIds.alarmIcon).setImageResource(DrawableIds.highAlarmIcon)
            requireViewById<TextView>(ViewIds.alarmTitle).setText(context.getString(StringIds.highAlarmTitle))
            requireViewById<ExpandableTextView>(ViewIds.tipContent).setText(context.getString(StringIds.highAlarmTip))
        } else {
            requireViewById<ImageView>(ViewIds.alarmIcon).setImageResource(DrawableIds.lowAlarmIcon)
            requireViewById<TextView>(ViewIds.alarmTitle).setText(context.getString(StringIds.lowAlarmTitle))
            requireViewById<ExpandableTextView>(ViewIds.tipContent).setText(context.getString(StringIds.lowAlarmTip))
        }

        // The labels are written once here; changing unitType or range later alters validation but
        // not these labels.
        requireViewById<TextView>(ViewIds.lowBoundText).text =
            "${getDisplayLowBound(unitType, range)}$unitSymbol"
        requireViewById<TextView>(ViewIds.highBoundText).text =
            "${getDisplayHighBound(unitType, range)}$unitSymbol"

        // The listener removes itself on its first call, so updateExpandButton runs once with the
        // real laid-out width.
        requireViewById<ExpandableTextView>(ViewIds.tipContent).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireViewById<ExpandableTextView>(ViewIds.tipContent).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    updateExpandButton()
                }
            })

        requireViewById<ImageButton>(ViewIds.expandButton).setOnClickListener { v -> toggleExpand(v) }

        // The prefill happens before the watchers are attached, so it does not trigger them;
        // confirm's first enabled state comes from the layout.
        requireViewById<EditText>(ViewIds.inputContentLeft).setText(leftValue)
        requireViewById<EditText>(ViewIds.inputContentRight).setText(rightValue)
        leftValue?.let { requireViewById<EditText>(ViewIds.inputContentLeft).setSelection(it.length) }
        rightValue?.let { requireViewById<EditText>(ViewIds.inputContentRight).setSelection(it.length) }

        requireViewById<Button>(ViewIds.cancelButton).setOnClickListener { v -> onCancelClick(v) }
        // Any edit clears a previous error: the tip goes back to the default text, and all error
        // colours go back to normal.
        requireViewById<EditText>(ViewIds.inputContentLeft).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Only emptiness is checked here; whether the text is a valid number in range is
                // decided on confirm.
                requireViewById<Button>(ViewIds.confirmButton).isEnabled =
                    editable.length > 0 && requireViewById<EditText>(
                        ViewIds.inputContentRight
                    ).text.length > 0
                requireViewById<ExpandableTextView>(ViewIds.tipContent).text = context.getString(
                    if (highAlarm) StringIds.highAlarmTip
                    else StringIds.lowAlarmEditTip
                )
                requireViewById<ExpandableTextView>(ViewIds.tipContent).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )
                requireViewById<EditText>(ViewIds.inputContentLeft).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )
                requireViewById<EditText>(ViewIds.inputContentRight).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )

                // The button text colour follows the enabled state just computed.
                if (requireViewById<Button>(ViewIds.confirmButton).isEnabled) {
                    requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                        context.resources.getColor(
                            ColorIds.confirmEnabled
                        )
                    )
                } else {
                    requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                        context.resources.getColor(
                            ColorIds.confirmDisabled
                        )
                    )
                }
                updateExpandButton()
            }
        })

        // Mirrors the left watcher so that editing either field resets the same state.
        requireViewById<EditText>(ViewIds.inputContentRight).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Equivalent to both fields being non-empty, the same rule as the left watcher.
                requireViewById<Button>(ViewIds.confirmButton).isEnabled =
                    !(editable.length <= 0 || requireViewById<EditText>(
                        ViewIds.inputContentLeft
                    ).text.length <= 0)
                requireViewById<ExpandableTextView>(ViewIds.tipContent).text = context.getString(
                    if (highAlarm) StringIds.highAlarmTip
                    else StringIds.lowAlarmEditTip
                )
                requireViewById<ExpandableTextView>(ViewIds.tipContent).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )
                requireViewById<EditText>(ViewIds.inputContentLeft).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )
                requireViewById<EditText>(ViewIds.inputContentRight).setTextColor(
                    context.resources.getColor(
                        ColorIds.normalText
                    )
                )

                if (requireViewById<Button>(ViewIds.confirmButton).isEnabled) {
                    requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                        context.resources.getColor(
                            ColorIds.confirmEnabled
                        )
                    )
                } else {
                    requireViewById<Button>(ViewIds.confirmButton).setTextColor(
                        context.resources.getColor(
                            ColorIds.confirmDisabled
                        )
                    )
                }
                updateExpandButton()
            }
        })
        // The confirm handler runs the checks in onConfirmClick.
        requireViewById<Button>(ViewIds.confirmButton).setOnClickListener { v -> onConfirmClick(v) }
    }

    companion object
}
