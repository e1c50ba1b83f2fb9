/*
 * Shows a full-screen tip whose number badge, arrow and title box are placed from the horizontal
 * middle of the screen, using the same layout as TopHintDialog. The with* methods only resolve and
 * store the texts and the listener. onCreate, run on first show, fills the texts, wires the button
 * and sets the layout params of the three views.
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

class TopTipDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var rightClickListener: ((TopTipDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): TopTipDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): TopTipDialog {
    setCancelable(cancelable)
    return this
  }

  fun withRightClickListener(onClick: (TopTipDialog) -> Unit): TopTipDialog {
    rightClickListener = onClick
    return this
  }

  fun withContentRes(@StringRes contentRes: Int): TopTipDialog {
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
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        // Clicks are forwarded with the dialog itself; nothing here dismisses it.
        rightClickListener?.invoke(this@TopTipDialog)
      }
    val screenWidth = context.resources.displayMetrics.widthPixels
    val numberParams = LinearLayout.LayoutParams(DimenScale.px(120), DimenScale.px(67))
    // The badge sits DimenScale.px(32) from the top, where TopHintDialog uses DimenScale.px(26);
    // the rest of the placement is the same.
    numberParams.topMargin = DimenScale.px(32)
    numberParams.marginStart = screenWidth / 2
    findViewById<RelativeLayout>(R.id.number_container)!!.layoutParams =
      numberParams
    val arrowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    arrowParams.marginStart = screenWidth / 2 + DimenScale.px(50)
    // A negative top margin lets the arrow overlap the view laid out above it.
    arrowParams.topMargin = DimenScale.px(-12)
    findViewById<ImageView>(R.id.arrow)!!.layoutParams = arrowParams
    val titleLeft =
      screenWidth / 2 + DimenScale.px(50) - DimenScale.px(116)
    val titleParams = LinearLayout.LayoutParams(DimenScale.px(241), ViewGroup.LayoutParams.WRAP_CONTENT)
    titleParams.marginStart = titleLeft
    findViewById<LinearLayout>(R.id.title_container)!!.layoutParams = titleParams
  }
}
