/*
 * An EditText that limits input to a decimal with at most decimalStarNumber integer characters and
 * decimalEndNumber fraction digits. It does this with one InputFilter set up at construction. Both
 * limits come from XML attributes and default to 3 and 2. The filter returns null to accept an
 * edit, "" to reject it, or a replacement string to insert instead.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.widget.EditText
import com.common.base.util.log.Logger
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds
import hik.business.yyrj.hikthermalmobileconfig.StyleableIds
import hik.common.yyrj.businesscommon.ktx.isNumericOrSign

class DecimalEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    layoutId: Int = LayoutIds.layoutId
) :
    EditText(context, attrs, layoutId) {
    /**
     * The filter raises this to signedStartNumber when + or - is typed into an empty field, and
     * nothing in this class lowers it again.
     */
    var decimalStarNumber: Int = 3
    var decimalEndNumber: Int = 2
    var signedStartNumber: Int = 3

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.DecimalEditText)
        decimalStarNumber = typedArray.getInt(
            StyleableIds.DecimalEditText_decimalStarNumber,
            decimalStarNumber
        )
        // This is one more than the attribute value (3 gives 4), so a leading sign does not use up
        // an integer slot.
        signedStartNumber = decimalStarNumber + 1
        decimalEndNumber = typedArray.getInt(
            StyleableIds.DecimalEditText_decimalEndNumber,
            decimalEndNumber
        )
        typedArray.recycle()
        // Assigning filters replaces any filters set earlier, such as a maxLength from XML.
        installInputFilter()
    }

    private fun installInputFilter() {
        filters = arrayOf(
            object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    //拿到原本的输入内容
                    val lastInputContent = dest.toString()
                    Logger.debug(
                        "DecimalEditText",
                        "source->$source--start->$start --lastInputContent->$lastInputContent--dstart->$dstart--dend->$dend"
                    )
                    //用户输入小数点
                    if (source == "." && lastInputContent.isEmpty()) {
                        // A dot typed into an empty field is inserted as "0." instead.
                        return "0."
                    }
                    //用户输入"+"
                    if (source == "+" && lastInputContent.isEmpty()) {
                        decimalStarNumber = signedStartNumber
                    }

                    //用户输入"-"
                    if (source == "-" && lastInputContent.isEmpty()) {
                        decimalStarNumber = signedStartNumber
                    }
                    //用户输入的不是 小数点和删除 并且原来输入的为0的时候只能输入小数点。
                    if (source != "." && source != "" &&
                        lastInputContent == "0"
                    ) {
                        // While the text is exactly "0", any non-empty input other than a dot is
                        // replaced by ".", so typing 5 after 0 gives "0.". An empty source means a
                        // deletion and passes through.
                        return "."
                    }
                    //用户不能输入2个小数点
                    return if (source == "." && lastInputContent.contains(".")) {
                        ""
                    } else {
                        // Every character of the source must pass isNumericOrSign, so a pasted
                        // string with one bad character is rejected whole.
                        val onlyInputNumberOrSign = source.all { it.isNumericOrSign() }
                        // When there is no dot yet, any input except a single "." is rejected once
                        // the text holds decimalStarNumber characters, and a sign counts toward
                        // that number.
                        if (!onlyInputNumberOrSign) {
                            ""
                        } else {
                            // 如果有小数点
                            if (lastInputContent.contains(".")) {
                                val lastIndexOfDecimal = lastInputContent.indexOf(".")
                                // This is the net change in length: characters inserted minus the
                                // characters replaced. A deletion gives a negative value.
                                val addedLength = source.length - (dend - dstart)
                                // The dot's index equals the count of characters before it. With
                                // limit 3 and text "12.5", one more integer digit gives 2+1=3 and
                                // is accepted, but a second gives 4 and is rejected. After the
                                // dot, "12.5" with limit 2 gives 4-2-1+1=2 and is accepted, then
                                // "12.55" gives 3 and is rejected.
                                if (dstart <= lastIndexOfDecimal) {
                                    // 判断整数部分位数是否已达上限
                                    if (lastIndexOfDecimal + addedLength > decimalStarNumber) ""
                                    else null
                                } else {
                                    // 判断小数点后位数是否已达上限
                                    if (lastInputContent.length - lastIndexOfDecimal - 1 + addedLength > decimalEndNumber) {
                                        ""
                                    } else return null
                                }
                            } else {
                                // 没有小数点，判断整数部分还能输入多少位
                                if (source != "." && lastInputContent.length >= decimalStarNumber
                                ) ""
                                else null
                            }
                        }
                    }
                }
            },
        )

    }
}
