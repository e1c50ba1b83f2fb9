/*
 * Shows a full-screen hint whose number badge, arrow and title box hang from the top middle of the
 * screen. The with* methods store the texts and the listener. onCreate applies them once on first
 * show, then positions the three views with margins derived from half the screen width.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import hik.common.yyrj.uicommon.util.DimenScale

class TopHintDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var rightClickListener: ((TopHintDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): TopHintDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): TopHintDialog {
    setCancelable(cancelable)
    return this
  }

  fun withRightClickListener(onClick: (TopHintDialog) -> Unit): TopHintDialog {
    rightClickListener = onClick
    return this
  }

  fun withContentRes(@StringRes contentRes: Int): TopHintDialog {
    content = context.getString(contentRes)
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.top_tip_dialog)
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    findViewById<TextView>(R.id.tip_title)!!.text = title
    findViewById<TextView>(R.id.content)!!.text = content
    // The listener gets the dialog and must dismiss it; the click alone does not.
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        rightClickListener?.invoke(this@TopHintDialog)
      }
    val screenWidth = context.resources.displayMetrics.widthPixels
    val numberParams = LinearLayout.LayoutParams(DimenScale.px(120), DimenScale.px(67))
    numberParams.topMargin = DimenScale.px(26)
    // The badge starts at the screen's middle, for example 540 on a 1080-pixel-wide screen, with a
    // top margin of DimenScale.px(26).
    numberParams.marginStart = screenWidth / 2
    findViewById<RelativeLayout>(R.id.number_container)!!.layoutParams =
      numberParams
    val arrowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    arrowParams.marginStart = screenWidth / 2 + DimenScale.px(50)
    // The negative top margin pulls the arrow up into the space of the view above it.
    arrowParams.topMargin = DimenScale.px(-12)
    findViewById<ImageView>(R.id.arrow)!!.layoutParams = arrowParams
    val titleLeft =
      screenWidth / 2 + DimenScale.px(50) - DimenScale.px(116)
    val titleParams = LinearLayout.LayoutParams(DimenScale.px(241), ViewGroup.LayoutParams.WRAP_CONTENT)
    titleParams.marginStart = titleLeft
    findViewById<LinearLayout>(R.id.title_container)!!.layoutParams = titleParams
  }
}
