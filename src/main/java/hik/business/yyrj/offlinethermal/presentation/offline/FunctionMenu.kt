/*
 * Builds the whole menu in code, in a fixed order along the LinearLayout's default horizontal
 * orientation: three 40 dp square icons, then four 72 by 40 dp text buttons. Every click only
 * calls the matching nullable callback, so taps do nothing until the owner assigns one.
 * setCommentIconStatus is the only state change; it toggles the comment icon's selected flag.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import hik.business.yyrj.offlinethermal.R
import hik.common.yyrj.uicommon.util.DisplayUtils

/**
 * The function menu of the offline analysis screen: buttons that add a measuring point or box to
 * the picture, a comment button whose state shows whether the picture carries a comment, and the
 * measuring values of the picture (emissivity, distance, ambient temperature, colour alarm range).
 */
class FunctionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * All callbacks start null and can be set or replaced at any time, because each listener reads
     * its callback at click time.
     */
    var onPointClick: (() -> Unit)? = null
    var onBoxClick: (() -> Unit)? = null
    var onCommentClick: (() -> Unit)? = null
    var onEmissivityClick: (() -> Unit)? = null
    var onDistanceClick: (() -> Unit)? = null
    var onAmbientTemperatureClick: (() -> Unit)? = null
    var onColorAlarmClick: (() -> Unit)? = null

    private val pointIcon = ImageView(context)
    private val boxIcon = ImageView(context)
    private val commentIcon = ImageView(context)

    /**
     * Children are added in this order, so their view indexes follow it: point, box, comment, then
     * the four value buttons.
     */
    init {
        addIcon(pointIcon, R.drawable.point_temp, R.string.look_point)
        addIcon(boxIcon, R.drawable.box_temp, R.string.look_box)
        addIcon(commentIcon, R.drawable.desc_input_background, R.string.look_comment)
        pointIcon.setOnClickListener { onPointClick?.invoke() }
        boxIcon.setOnClickListener { onBoxClick?.invoke() }
        commentIcon.setOnClickListener { onCommentClick?.invoke() }
        addItem(R.string.emissivityTitle) { onEmissivityClick?.invoke() }
        addItem(R.string.distanceTitle) { onDistanceClick?.invoke() }
        addItem(R.string.ambientTemperatureTitle) { onAmbientTemperatureClick?.invoke() }
        addItem(R.string.colorAlarmTitle) { onColorAlarmClick?.invoke() }
    }

    /** A button that adds to the picture: plain art on the tap look, its name for screen readers. */
    private fun addIcon(icon: ImageView, art: Int, name: Int) {
        icon.setImageResource(art)
        icon.setBackgroundResource(R.drawable.tap)
        icon.scaleType = ImageView.ScaleType.CENTER
        icon.contentDescription = context.getString(name)
        // dpToPx converts 40 dp with this view's display density, so the icon keeps the same
        // physical size on any screen.
        addView(icon, LayoutParams(DisplayUtils.dpToPx(this, 40), DisplayUtils.dpToPx(this, 40)))
    }

    /** One value's button: its name on a plain solid button. */
    private fun addItem(name: Int, onClick: () -> Unit) {
        val item = TextView(context)
        item.setText(name)
        item.gravity = Gravity.CENTER
        item.setBackgroundResource(R.drawable.btn_enable_bg)
        item.setOnClickListener { onClick() }
        addView(item, LayoutParams(DisplayUtils.dpToPx(this, 72), DisplayUtils.dpToPx(this, 40)))
    }

    fun setCommentIconStatus(hasComment: Boolean) {
        // Only drawables that react to the selected state show a change.
        commentIcon.isSelected = hasComment
    }
}
