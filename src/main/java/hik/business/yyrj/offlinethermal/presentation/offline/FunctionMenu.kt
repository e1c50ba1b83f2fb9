package hik.business.yyrj.offlinethermal.presentation.offline

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * The function menu of the offline analysis screen: buttons that add a measuring point or box to
 * the picture, and a comment button whose state shows whether the picture carries a comment.
 */
class FunctionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var onPointClick: (() -> Unit)? = null
    var onBoxClick: (() -> Unit)? = null
    var onCommentClick: (() -> Unit)? = null

    private val pointIcon = ImageView(context)
    private val boxIcon = ImageView(context)
    private val commentIcon = ImageView(context)

    init {
        addView(pointIcon)
        addView(boxIcon)
        addView(commentIcon)
        pointIcon.setOnClickListener { onPointClick?.invoke() }
        boxIcon.setOnClickListener { onBoxClick?.invoke() }
        commentIcon.setOnClickListener { onCommentClick?.invoke() }
    }

    fun setCommentIconStatus(hasComment: Boolean) {
        commentIcon.isSelected = hasComment
    }
}
