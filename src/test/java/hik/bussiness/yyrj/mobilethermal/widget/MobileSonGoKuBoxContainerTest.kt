/*
 * Tests how the box container hands out box names: each call reserves the next free name in list
 * order, and removing a box returns its name so it is offered again before later names.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TemperatureLabel
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MobileSonGoKuBoxContainerTest {

    private val container = MobileSonGoKuBoxContainer(RuntimeEnvironment.getApplication())

    @Test
    fun removedBoxGivesItsNameBackInListOrder() {
        // Asking for a name reserves it, so the next call gives S2 even though no box uses S1 yet.
        val first = container.getAvailableBoxName()!!
        assertEquals("S2", container.getAvailableBoxName())
        val boxId = container.addBox(
            ThermometryBox(100, 100, ShapeType.Rectangle, width = 10, boxName = first),
            TemperatureLabel(60, 20, first, true)
        )
        assertTrue(container.boxMap.containsKey(boxId))
        container.removeBox(boxId)
        assertTrue(container.boxMap.isEmpty())
        // S1 comes back first because it is earlier in the list, while S2 stays reserved.
        assertEquals("S1", container.getAvailableBoxName())
        assertEquals("S3", container.getAvailableBoxName())
        // all three in use: no name
        assertNull(container.getAvailableBoxName())
    }
}
