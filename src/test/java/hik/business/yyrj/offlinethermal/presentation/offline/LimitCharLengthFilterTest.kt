/*
 * Calls the InputFilter's filter directly with an eight-character destination and a limit of 10,
 * so only two more bytes fit at the end.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The comment field's byte budget (200 in InputDialog): text that fits is kept whole, text that
 * does not fit is cut to the longest prefix that still fits.
 */
@RunWith(RobolectricTestRunner::class)
class LimitCharLengthFilterTest {

    @Test
    fun insertionThatFitsIsKept() {
        val filter = LimitCharLengthFilter(10)
        val kept = filter.filter("ab", 0, 2, SpannedString("12345678"), 8, 8)
        assertEquals("ab", kept.toString())
    }

    @Test
    fun overlongInsertionIsCutToTheRemainingBytes() {
        val filter = LimitCharLengthFilter(10)
        // Of abc, only the prefix ab fits the two bytes that remain.
        val kept = filter.filter("abc", 0, 3, SpannedString("12345678"), 8, 8)
        assertEquals("ab", kept.toString())
    }
}
