/*
 * Asks for one number in a dialog with an editable field and an expandable tip line. The caller
 * sets numberRange, unitType, tipText and the listeners before showing it: onCreate reads tipText
 * once, while the confirm handler reads the range and unit when it is clicked. Each edit resets
 * the tip and colours and enables confirm only for non-empty input. Confirm truncates the input to
 * one decimal and checks it against the display bounds from unitType and numberRange, then either
 * shows the range error or dismisses and passes the value on. updateArrowVisibility shows the
 * expand arrow only when the tip text is too long to fit.
 */
package hik.business.yyrj.offlinethermal.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import at.blogc.android.views.ExpandableTextView
import hik.business.yyrj.offlinethermal.ColorIds
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.thermometry.formatTip
import hik.common.yyrj.businesscommon.thermometry.getDisplayHighBound
import hik.common.yyrj.businesscommon.thermometry.getDisplayLowBound
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.utils.dpToPx
import java.math.RoundingMode

class PopupMenuDialog(
    context: Context, themeResId: Int, initialContent: String?
) :
    Dialog(context, themeResId) {

    companion object {

    }

    /**
     * Receives the confirmed value, already truncated to one decimal and inside the display
     * bounds; it runs after dismiss().
     */
    var onValueListener: ((Float) -> Unit)? = null

    /**
     * Passed unchanged, null included, to getDisplayLowBound, getDisplayHighBound and formatTip
     * together with unitType.
     */
    var numberRange: Pair<Int, Int>? = null
    var unitType: ThermometryUnitType = ThermometryUnitType.ThermometryUnitTypeCelsius
    var onCancelListener: (() -> Unit)? = null
    private val initialContent: String?
    val inputContent: EditText get() = requireViewById<EditText>(ViewIds.inputContent)
    /**
     * Restored into the tip on every text change, which removes any error text that confirm put
     * there.
     */
    var tipText = ""

    init {
        this.initialContent = initialContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the soft keyboard together with the dialog, so the user can type at once.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setContentView(LayoutIds.dialogPopupMenu)
        setCanceledOnTouchOutside(false)
        requireViewById<EditText>(ViewIds.inputContent).setText(initialContent)
        // Puts the cursor after the preset text, so typing appends to it.
        if (initialContent != null) {
            val length = initialContent.length
            requireViewById<EditText>(ViewIds.inputContent).setSelection(length)
        }
        // The dialog is dismissed before onCancelListener runs, so the listener sees it already
        // closed.
        requireViewById<Button>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
            onCancelListener?.invoke()
        }


        // The arrow's selected state and the tip's expanded state are kept in step only by this
        // handler, which flips both on each click.
        requireViewById<ImageButton>(ViewIds.btnArrow).setOnClickListener {
            requireViewById<ImageButton>(ViewIds.btnArrow).isSelected =
                !requireViewById<ImageButton>(ViewIds.btnArrow).isSelected

            if (requireViewById<ExpandableTextView>(ViewIds.tvTip).isExpanded) {
                requireViewById<ExpandableTextView>(ViewIds.tvTip).collapse()
            } else {
                requireViewById<ExpandableTextView>(ViewIds.tvTip).expand()
            }
        }
        val viewTreeObserver = requireViewById<ExpandableTextView>(ViewIds.tvTip).viewTreeObserver
        // Before the first layout the tip's width is still 0, so the arrow check waits for it. The
        // listener removes itself, so it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireViewById<ExpandableTextView>(ViewIds.tvTip).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                updateArrowVisibility()
            }
        })

        requireViewById<ExpandableTextView>(ViewIds.tvTip).text = tipText
        requireViewById<EditText>(ViewIds.inputContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The initial setText ran before this watcher was added, so the confirm button's first
            // enabled state comes from the layout, not from initialContent.
            override fun afterTextChanged(s: Editable) {
                requireViewById<ExpandableTextView>(ViewIds.tvTip).text = tipText
                requireViewById<ExpandableTextView>(ViewIds.tvTip).setTextColor(
                    context.resources.getColor(ColorIds.textNormal)
                )
                requireViewById<EditText>(ViewIds.inputContent).setTextColor(
                    context.resources.getColor(ColorIds.textNormal)
                )
                // Empty text disables confirm, and non-empty text re-enables it, including after
                // confirm has disabled it for a bad value.
                requireViewById<Button>(ViewIds.btnConfirm).isEnabled = s.isNotEmpty()
                if (requireViewById<Button>(ViewIds.btnConfirm).isEnabled) {
                    requireViewById<Button>(ViewIds.btnConfirm).setTextColor(
                        context.resources.getColor(ColorIds.buttonEnabled)
                    )
                } else {
                    requireViewById<Button>(ViewIds.btnConfirm).setTextColor(
                        context.resources.getColor(ColorIds.buttonDisabled)
                    )
                }
                updateArrowVisibility()
            }
        })

        requireViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // toFloatOrNull serves only as a parse check; the value passed on comes from the
            // BigDecimal below.
            val value = inputContent.text.toString().toFloatOrNull()
            Logger.d("OfflineAlarmDialog", "toFloatOrNull: $value")
            // keep one decimal place, rounding down
            val reValue = if (value != null) {
                // RoundingMode.DOWN truncates toward zero, so "12.39" gives 12.3 and "-5.67" gives
                // -5.6.
                inputContent.text.toString().toBigDecimal().setScale(1, RoundingMode.DOWN).toFloat()
            } else {
                null
            }

            // An unparsable value, or one outside the bounds, keeps the dialog open and shows the
            // formatted range in the tip.
            if (reValue == null || reValue < getDisplayLowBound(unitType, numberRange) || reValue > getDisplayHighBound(unitType, numberRange)) {
                requireViewById<ExpandableTextView>(ViewIds.tvTip).text = formatTip(context.getString(StringIds.PleaseEnterTheValuesInTheRangeOf20To550), unitType, numberRange)
                requireViewById<ExpandableTextView>(ViewIds.tvTip).setTextColor(
                    context.resources.getColor(ColorIds.textError)
                )
                inputContent.setTextColor(
                    context.resources.getColor(ColorIds.textError)
                )
                requireViewById<Button>(ViewIds.btnConfirm).setTextColor(
                    context.resources.getColor(ColorIds.buttonDisabled)
                )
                // Confirm stays disabled until the next edit, when the text watcher enables it
                // again.
                requireViewById<Button>(ViewIds.btnConfirm).isEnabled = false
                updateArrowVisibility()
            } else {
                // The dialog closes before the listener gets the value.
                dismiss()
                onValueListener?.invoke(reValue)
            }

        }
    }

    /**
     * measureText measures the whole tip as one unbroken line. That width is compared with twice
     * the tip width minus 30 dp on each side, about two lines of text. For example, a 600 px tip
     * at 2x density gives (600 - 120) * 2 = 960, so text measuring 1000 px shows the arrow.
     */
    fun updateArrowVisibility() {
        val dialogTipeWidth = (requireViewById<ExpandableTextView>(ViewIds.tvTip).width - dpToPx(context, 30) * 2) * 2
        Logger.d("setArowIconVisibility", "dialogTipeWidth:$dialogTipeWidth")
        val measureWidth = requireViewById<ExpandableTextView>(ViewIds.tvTip).paint.measureText(
            requireViewById<ExpandableTextView>(ViewIds.tvTip).text.toString()
        )
        Logger.d("setArowIconVisibility", "measureWidth:$measureWidth")
        if (measureWidth > dialogTipeWidth) {
            requireViewById<ImageButton>(ViewIds.btnArrow).visibility = View.VISIBLE
        } else {
            requireViewById<ImageButton>(ViewIds.btnArrow).visibility = View.GONE
        }
    }

}
