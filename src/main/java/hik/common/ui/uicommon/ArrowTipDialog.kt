/*
 * Shows a full-screen guide whose arrow points at one of arrowCount equal-width columns across the
 * screen, with a title box placed near it. The with* methods store values and return the dialog
 * for chaining. onCreate runs on first show and reads those values once to fill the texts and work
 * out the arrow and title margins from the screen width, so settings made after that are not
 * applied.
 */
package hik.common.ui.uicommon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import hik.common.yyrj.uicommon.util.DimenScale

class ArrowTipDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var bottomArrow = false
  /**
   * Values other than 0, 1 and 2 fall to the else branch and get the same title position as 0.
   */
  private var arrowIndex = 1
  private var arrowCount = 3
  private var rightClickListener: ((ArrowTipDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): ArrowTipDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): ArrowTipDialog {
    setCancelable(cancelable)
    return this
  }

  fun withBottomArrow(isBottom: Boolean): ArrowTipDialog {
    bottomArrow = isBottom
    return this
  }

  fun withArrowIndex(index: Int): ArrowTipDialog {
    arrowIndex = index
    return this
  }

  fun withRightClickListener(onClick: (ArrowTipDialog) -> Unit): ArrowTipDialog {
    rightClickListener = onClick
    return this
  }

  fun withArrowCount(count: Int): ArrowTipDialog {
    arrowCount = count
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.arrow_tip_dialog)
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    findViewById<TextView>(R.id.tip_title)!!.text = title
    findViewById<TextView>(R.id.content)!!.text = content
    // Clicking does not dismiss the dialog; the listener receives the dialog and must close it.
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        rightClickListener?.invoke(this@ArrowTipDialog)
      }
    val screenWidth = context.resources.displayMetrics.widthPixels
    // The badge and content text are hidden, leaving the title, arrow and button.
    findViewById<RelativeLayout>(R.id.number_container)!!.visibility = View.GONE
    findViewById<TextView>(R.id.content)!!.visibility = View.GONE
    val arrowParams = LinearLayout.LayoutParams(DimenScale.px(16), DimenScale.px(8))
    // Centers the arrow in its column. With screenWidth 1080, arrowCount 3 and arrowIndex 1:
    // 1080/3 = 360, plus 360/2 = 180, gives 540, less DimenScale.px(8). An arrowCount of 0 throws
    // ArithmeticException.
    arrowParams.marginStart =
      arrowIndex * screenWidth / arrowCount + screenWidth / arrowCount / 2 - DimenScale.px(8)
    // bottomArrow picks DimenScale.px(145) instead of DimenScale.px(215) as the arrow's bottom
    // margin.
    arrowParams.bottomMargin = if (bottomArrow) DimenScale.px(145) else DimenScale.px(215)
    findViewById<ImageView>(R.id.arrow)!!.layoutParams = arrowParams
    val titleLeft = when (arrowIndex) {
      0 -> {
        (screenWidth / arrowCount - DimenScale.px(48)) / 2 - DimenScale.px(8)
      }

      1 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_middle)
        // With three columns, the title box's start plus its DimenScale.px(241) width ends
        // DimenScale.px(23) short of the screen width. With any other count, the box is centered
        // on the screen.
        if (arrowCount == 3) {
          screenWidth - DimenScale.px(241) - DimenScale.px(23)
        } else {
          (screenWidth - DimenScale.px(241)) / 2
        }
      }

      2 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_right)
        screenWidth * 2 / arrowCount + screenWidth / arrowCount / 2 - DimenScale.px(8) - DimenScale.px(120)
      }

      else -> {
        (screenWidth / arrowCount - DimenScale.px(48)) / 2 - DimenScale.px(8)
      }
    }
    val titleParams = LinearLayout.LayoutParams(DimenScale.px(241), ViewGroup.LayoutParams.WRAP_CONTENT)
    titleParams.marginStart = titleLeft
    findViewById<LinearLayout>(R.id.title_container)!!.layoutParams = titleParams
  }
}
