/*
 * Blocks any edit that would make the text start with a dot or put more than decimalLength digits
 * after the first dot. It builds the text as it would look after the edit and checks that text.
 */
package com.dalsabex.library.filter

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(private val decimalLength: Int = 2) :
    InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val pt1 = dest?.subSequence(0, dstart)
        val infty3 = dest?.subSequence(dend, dest.length)



        val pt2 = dest?.subSequence(dstart, dend)
        // The candidate text is the part before the edit, then the inserted source, then the part
        // after it. For example, dest "1.2" with "34" added at the end gives "1.234", which fails
        // when the length is 2.
        val newString = (pt1 ?: "").toString() + (source
                ?: "") + (infty3 ?: "").toString()

        val TAG = "filter"
        val s1 = TAG + ":source_" + source + "_" + start + "_" + end + "_"
        val s2 = TAG + ":dest_" + dest + "_" + dstart + "_" + dend + "_"
        val s = "filter:$pt1" + "_" + pt2 + "_" + infty3 + "_newString=$newString"

        if (newString.startsWith(".")) {
            val s3 = "filter: 不能 . 开头 " + pt2
            // Returning the span being replaced leaves the field unchanged, so the edit is
            // rejected.
            return pt2
        }
        if (newString.contains(".")) {
            val split = newString.split(".")
            if (split[1].length > decimalLength) {
                val s3 = "filter: 必须${decimalLength}位小数 " + pt2
                return pt2
            }
        }
        return source
    }

    companion object {
    }
}
