/*
 * Checks AlarmMessageAdapter directly, without the app. Alarms passed to setMessages are laid out
 * as one header per day followed by that day's alarms, and updateReadState changes the flag on the
 * matching item only.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmMessageAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the id and time are set; the date part of the time decides which header the alarm falls
     * under.
     */
    private fun alarm(id: String, time: String) = AlarmMessageItem().apply {
        alarmId = id
        this.time = time
    }

    @Test
    fun alarmsAreGroupedUnderOneHeaderPerDayWithTheNoMoreRowLast() {
        var heightUpdates = 0
        val adapter = AlarmMessageAdapter(context, RecyclerView(context)) { heightUpdates++ }
        adapter.setMessages(listOf(
            alarm("a", "2024-05-01 10:00:00"),
            alarm("b", "2024-05-01 09:00:00"),
            alarm("c", "2024-05-02 08:00:00")
        ), false)
        // header, a, b, header, c, "no more"
        assertEquals(6, adapter.itemCount)
        // View types: 2 is a date header, 1 is an alarm, and 3 is the trailing row that is added
        // when the flag is false.
        assertEquals(listOf(2, 1, 1, 2, 1, 3), (0 until 6).map { adapter.getItemViewType(it) })
        // The lambda counts the adapter's height-update requests: one for the single setMessages
        // call.
        assertEquals(1, heightUpdates)
    }

    @Test
    fun markingReadChangesOnlyTheMatchingAlarm() {
        val a = alarm("a", "2024-05-01 10:00:00")
        val b = alarm("b", "2024-05-01 09:00:00")
        val adapter = AlarmMessageAdapter(context, RecyclerView(context)) {}
        adapter.setMessages(listOf(a, b), true)
        adapter.updateReadState("b", true)
        assertEquals(false, a.isRead)
        assertEquals(true, b.isRead)
        // With true no trailing row is added, so one header and two alarms make 3.
        assertEquals(3, adapter.itemCount)
    }
}
