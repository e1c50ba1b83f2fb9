/*
 * Shows a non-cancelable progress dialog whose label switches between a percentage and a
 * confirmation string, depending on a toggle image's selected state. The progress field remembers
 * the last value, so deselecting the toggle can restore the percentage. setProgress keeps the bar
 * moving but leaves the label alone while the toggle is selected. The toggle's click listener,
 * installed in onCreate, is the one place that flips the state and reports it. setChecked reuses
 * it through performClick, so both need the dialog created first.
 */
package hik.common.yyrj.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import hik.common.ui.uicommon.LayoutIds
import hik.common.ui.uicommon.StringResIds
import hik.common.ui.uicommon.ThemeResIds
import hik.common.ui.uicommon.ViewIds

class ToggleProgressDialog @JvmOverloads constructor(
        context: Context,
        themeResId: Int
) : Dialog(context, themeResId) {

    private var message = ""
    private  var progress=0
    private var onConfirmListener: ((ToggleProgressDialog) -> Unit)? = null
    private var onCheckedChangeListener: ((isChecked: Boolean) -> Unit)? = null


    fun setChecked(isChecked:Boolean){
        // Preset the opposite state so that the simulated click toggles into the requested one
        findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected=!isChecked
        // Going through the click listener means onCheckedChangeListener fires and the label is
        // redrawn on every call, even when the toggle already had the requested state.
        findViewById<ImageView>(ViewIds.toggleImage)!!.performClick()
    }

    fun setMessage(resId: Int) = apply {
        message = context.getString(resId)
    }

    fun setOnCheckedChangeListener(listener: (isChecked: Boolean) -> Unit) = apply {
        onCheckedChangeListener = listener
    }

    fun setOnConfirmListener(listener: (ToggleProgressDialog) -> Unit) = apply {
        onConfirmListener = listener
    }

    fun setProgress(progress: Int) {
        findViewById<ProgressBar>(ViewIds.toggleProgressBar)?.progress = progress
        this.progress=progress
        // While selected, the label keeps the confirm string. The value is still stored, e.g. 42,
        // and shown as "42%" once the toggle is cleared.
        if (findViewById<ImageView>(ViewIds.toggleImage)?.isSelected == true) return
        findViewById<TextView>(ViewIds.progressText)!!.text = String.format("%d%%",progress)
        findViewById<TextView>(ViewIds.progressText)!!.setTextColor(context.resources.getColor(ThemeResIds.primaryColorId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.toggleProgressDialog)
        findViewById<TextView>(ViewIds.titleText)!!.text = message
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(ViewIds.actionButton)!!.setOnClickListener {
            // Clears the toggle directly rather than by click, so onCheckedChangeListener is not
            // told. Progress and label restart at 0% before the confirm listener runs, and the
            // dialog stays open.
            findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected=false
            progress=0
            findViewById<TextView>(ViewIds.progressText)!!.text = String.format("%d%%",progress)
            findViewById<TextView>(ViewIds.progressText)!!.setTextColor(context.resources.getColor(ThemeResIds.primaryColorId))
            onConfirmListener?.invoke(this@ToggleProgressDialog)
        }

        findViewById<ImageView>(ViewIds.toggleImage)!!.setOnClickListener {
            findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected= ! findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected
            onCheckedChangeListener?.invoke(findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected)
            if(findViewById<ImageView>(ViewIds.toggleImage)!!.isSelected){
                findViewById<TextView>(ViewIds.progressText)!!.setText(StringResIds.confirmStringId)
                findViewById<TextView>(ViewIds.progressText)!!.setTextColor(context.resources.getColor(ThemeResIds.accentColorId))
            }else{
                findViewById<TextView>(ViewIds.progressText)!!.text =  String.format("%d%%",progress)
                findViewById<TextView>(ViewIds.progressText)!!.setTextColor(context.resources.getColor(ThemeResIds.primaryColorId))
            }
        }
    }
}
