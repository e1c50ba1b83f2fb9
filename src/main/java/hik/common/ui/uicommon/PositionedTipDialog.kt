/*
 * Shows a full-screen guide with a title, content, a number badge and an arrow placed over one of
 * arrowCount equal-width columns. The with* methods store settings for chaining. onCreate reads
 * them once when the dialog is first shown, fills the texts, and derives the badge, arrow and
 * title margins from the screen width. It also picks a guide image for columns 1 to 4.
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

class PositionedTipDialog(
  context: Context,
  theme: Int
) : Dialog(context, theme) {
  private var title: String = ""
  private var content: String = ""
  private var bottomArrow = false
  private var arrowIndex = 1 // 从0开始算
  private var arrowCount = 4 // 箭头数量
  private var rightClickListener: ((PositionedTipDialog) -> Unit)? = null

  fun withTitleRes(@StringRes titleRes: Int): PositionedTipDialog {
    title = context.getString(titleRes)
    return this
  }

  fun withCancelable(cancelable: Boolean): PositionedTipDialog {
    setCancelable(cancelable)
    return this
  }

  fun withBottomArrow(isBottom: Boolean): PositionedTipDialog {
    bottomArrow = isBottom
    return this
  }

  fun withArrowIndex(index: Int): PositionedTipDialog {
    arrowIndex = index
    return this
  }

  fun withRightClickListener(onClick: (PositionedTipDialog) -> Unit): PositionedTipDialog {
    rightClickListener = onClick
    return this
  }

  fun withContentRes(@StringRes contentRes: Int): PositionedTipDialog {
    content = context.getString(contentRes)
    return this
  }

  /**
   * 需要标注多少个箭头, 默认是4个.
   */
  fun withArrowCount(count: Int): PositionedTipDialog {
    this.arrowCount = count
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.positioned_tip_dialog)
    window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    findViewById<TextView>(R.id.tip_title)!!.text = title
    findViewById<TextView>(R.id.content)!!.text = content
    findViewById<TextView>(R.id.right_click_button)!!
      .setOnClickListener {
        rightClickListener?.invoke(this@PositionedTipDialog)
      }
    // Every margin below uses integer division by arrowCount, so an arrowCount of 0 throws
    // ArithmeticException.
    val screenWidth = context.resources.displayMetrics.widthPixels
    val numberParams = LinearLayout.LayoutParams(DimenScale.px(60), DimenScale.px(60))
    // Centers the DimenScale.px(60)-wide badge in its column. With screenWidth 1080, arrowCount 4
    // and arrowIndex 2: 1080*2/4 = 540, plus (270 - DimenScale.px(60))/2.
    numberParams.marginStart = screenWidth * arrowIndex / arrowCount + (screenWidth / arrowCount - DimenScale.px(60)) / 2
    // bottomArrow picks the smaller bottom margin, DimenScale.px(100) instead of
    // DimenScale.px(118).
    numberParams.bottomMargin = if (bottomArrow) DimenScale.px(100) else DimenScale.px(118)
    findViewById<RelativeLayout>(R.id.number_container)!!.layoutParams =
      numberParams
    val arrowParams = LinearLayout.LayoutParams(DimenScale.px(16), DimenScale.px(8))
    arrowParams.marginStart =
      arrowIndex * screenWidth / arrowCount + screenWidth / arrowCount / 2 - DimenScale.px(8)
    findViewById<ImageView>(R.id.arrow)!!.layoutParams = arrowParams
    val titleLeft = when (arrowIndex) {
      0 -> {
        (screenWidth / arrowCount - DimenScale.px(48)) / 2 - DimenScale.px(8)
      }

      1 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_left)
        // With five columns, the title starts at the index-0 offset moved right by one column
        // width. With any other count, the DimenScale.px(241)-wide title box is centered on the
        // screen.
        if (arrowCount == 5) {
          (screenWidth / arrowCount - DimenScale.px(48)) / 2 - DimenScale.px(8) + screenWidth / arrowCount
        } else {
          (screenWidth - DimenScale.px(241)) / 2
        }
      }

      2 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_middle)
        // Same rule as index 1, but shifted by two column widths.
        if (arrowCount == 5) {
          (screenWidth / arrowCount - DimenScale.px(48)) / 2 - DimenScale.px(8) + screenWidth * 2 / arrowCount
        } else {
          (screenWidth - DimenScale.px(241)) / 2
        }
      }

      // Cases 3 and 4 give the same value. It is measured from the center of column 2
      // (screenWidth*2/arrowCount plus half a column) and shifted left by DimenScale.px(8) and
      // DimenScale.px(100).
      3 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_right)
        screenWidth * 2 / arrowCount + screenWidth / arrowCount / 2 - DimenScale.px(8) - DimenScale.px(100)
      }

      4 -> {
        findViewById<ImageView>(R.id.guide)!!
          .setImageResource(R.drawable.icon_messagebox_arrow_right)
        screenWidth * 2 / arrowCount + screenWidth / arrowCount / 2 - DimenScale.px(8) - DimenScale.px(100)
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
