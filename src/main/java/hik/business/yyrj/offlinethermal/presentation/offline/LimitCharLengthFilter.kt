/*
 * Limits text typed into a field to a byte budget in the platform default charset rather than to a
 * character count. Android calls filter for each edit; it measures the bytes the field would keep
 * outside the replaced range and returns either the whole insertion, the longest prefix of it that
 * still fits, or an empty string that rejects it.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.text.InputFilter
import android.text.Spanned

import com.common.base.util.log.Logger

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class LimitCharLengthFilter(private val mMaxBytes: Int) : InputFilter {
    private var count = 0

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        Logger.log("LimitCharLengthFilter", "count: " + count++)
        var endLength = 0
        try {
            // Bytes of the existing text with the replaced range dstart..dend cut out, since that
            // range is being overwritten.
            val destLength = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length).toString()).toByteArray(Charset.defaultCharset()).size
            val sourceLength = source.toString().toByteArray(Charset.defaultCharset()).size
            if (destLength + sourceLength <= mMaxBytes) {
                endLength = source.length
            } else {
                val charCount = source.length
                if (charCount > 0) {
                    // Grow the prefix until it no longer fits into the remaining byte budget
                    var index = 0
                    // Example with a budget of 10, 8 bytes kept and source "abc" in UTF-8: "a"
                    // gives 9, "ab" gives 10, "abc" gives 11, so endLength is 2 and "ab" is
                    // accepted.
                    while (true) {
                        val tmpSource = source.subSequence(0, index + 1).toString()
                        val tmpSourceLength = tmpSource.toByteArray(Charset.defaultCharset()).size
                        if (destLength + tmpSourceLength <= mMaxBytes) {
                            if (++index >= charCount) {
                                break
                            }
                        } else {
                            endLength = index
                            break
                        }
                    }
                }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // An empty result makes the platform insert nothing, which happens when not even the first
        // character fits.
        return if (endLength <= 0) {
            ""
        } else {
            source.subSequence(start, endLength + start)
        }
    }
}
