/*
 * Walks the app by synthetic taps, collecting every layout fault instead of stopping at the first,
 * then asserts that the list is empty so that all faults are reported together. check() scans each
 * shown window for touchable views and flags three kinds of fault: zero size, lying off the screen
 * without a scrolling ancestor, or a tap at the centre landing on an unrelated view. Each path
 * restarts the activity and picks controls by their index in check()'s result, so that order must
 * be the same on every start.
 */
package com.hikvision.thermal

import android.Manifest
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import com.hikvision.thermal.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/**
 * A phone of 360 by 740 dp, laid out as drawn: from the start, each screen and dialog within three touches (the
 * privacy agreement, the guide, home, each home card and each control there) shows every control that takes taps with
 * a size, on the screen (or in a list that scrolls to it), and a touch at its middle reaches it. The walk goes on by
 * such touches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreensTest {
    private val app = AppRun()
    /**
     * Every check adds to this list, and only the final assertion reads it.
     */
    private val faults = mutableListOf<String>()

    /** The windows shown, bottom up: the activity's below its dialogs. */
    private fun roots(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .filter { it.isShown }.sortedBy { (it.layoutParams as WindowManager.LayoutParams).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }

    /**
     * A touch listener has no public getter, so it is read from View's private listener holder. A
     * view with only a touch listener still counts as a control.
     */
    private fun takesTouch(v: View) = v.isClickable || v.isLongClickable ||
        ReflectionHelpers.getField<Any?>(v, "mListenerInfo")?.let { ReflectionHelpers.getField<Any?>(it, "mOnTouchListener") } != null

    /**
     * Screen coordinates plus the view's size. A view with zero width or height gives an empty
     * Rect, which check() reports.
     */
    private fun onScreen(v: View): Rect {
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }

    /** The view that a touch at (x, y) reaches: of the views under it that take touches, the last drawn, deepest. */
    private fun reached(v: View, x: Int, y: Int): View? {
        // Children are tried from last to first because later children draw on top. The first hit,
        // searched depth first, wins. If no child takes the touch, the parent is returned when it
        // takes touches itself.
        if (!v.isShown || !onScreen(v).contains(x, y)) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) reached(v.getChildAt(i), x, y)?.let { return it }
        return if (takesTouch(v)) v else null
    }

    /**
     * Only ancestors count, not the view itself. Any ancestor able to scroll in either direction
     * lets an off-screen control pass.
     */
    private fun scrolls(v: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }
        .any { it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) || it.canScrollVertically(1) || it.canScrollVertically(-1) }

    /**
     * The view the tap reaches may be the control, one of its descendants, or one of its
     * ancestors. Each of these counts as reaching it, as when a tap on a row's inner label lands
     * on the clickable row.
     */
    private fun related(a: View, b: View) =
        generateSequence(a) { it.parent as? View }.contains(b) || generateSequence(b) { it.parent as? View }.contains(a)

    /** Each shown control of each window: its faults are noted under [where]; returns the controls of the top one. */
    private fun check(where: String): List<View> {
        // A 300 ms idle lets layout, animations and posted work settle before the positions are
        // measured.
        app.idle(300)
        val metrics = app.activity.resources.displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        val controls = mutableListOf<View>()
        for (root in roots()) {
            fun walk(v: View) {
                if (!v.isShown) return
                if (takesTouch(v)) {
                    val r = onScreen(v)
                    // The resource name is looked up only when the id's top byte is in 1..0x7f,
                    // which marks a resource id. A view with no id (-1) gives 0xff, and a
                    // generated small id gives 0, and both get an empty name.
                    val name = "$where: ${v.javaClass.simpleName} ${if (v.id ushr 24 in 1..0x7f) v.resources.getResourceEntryName(v.id) else ""} $r"
                    // The cases are checked in order, so a view gets at most one fault. Only
                    // faultless controls of the topmost window are returned, roots() ordering the
                    // activity's window first.
                    when {
                        r.isEmpty -> faults.add("0 px $name")
                        !screen.contains(r) -> if (!scrolls(v)) faults.add("off the screen $name")
                        reached(root, r.centerX(), r.centerY())?.let { related(it, v) } != true -> faults.add("covered $name")
                        else -> if (root === roots().last()) controls.add(v)
                    }
                }
                // The walk also goes into clickable groups, so nested controls are checked too.
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
        }
        return controls
    }

    /**
     * Coordinates are made relative to the root's screen origin because the root window dispatches
     * in its own coordinates. DOWN and UP share one timestamp, making a tap.
     */
    private fun touch(v: View) {
        val r = onScreen(v)
        val root = onScreen(v.rootView)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, (r.centerX() - root.left).toFloat(), (r.centerY() - root.top).toFloat(), 0)
            v.rootView.dispatchTouchEvent(event)
        }
        app.idle(300)
    }

    /**
     * No privacy or guide clicks here. Once the walk has agreed, later starts open on home.
     */
    private fun start() {
        app.controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        app.activity = app.controller.get()
    }

    private fun home(): List<View> {
        start()
        return check("home")
    }

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartIsUsableByTouch() {
        // Gives every media source a 1000 ms length so that the guide's videos play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
        start()
        // single() fails the test unless exactly one faultless control with that id is on top.
        touch(check("privacy agreement").single { it.id == hik.common.yyrj.businesscommon.R.id.privacyAgreeButton })
        touch(check("guide").single { it.id == ViewIds.skipGuide })
        val cards = check("home")
        // Every path then starts from a fresh activity, so one path's state cannot leak into the
        // next.
        app.controller.pause().stop().destroy()
        for (card in cards.indices) {
            touch(home()[card])
            val where = "home card $card, ${app.screen().javaClass.simpleName}"
            // Only the count is kept. Each control is reached again by index after a fresh start,
            // because tapping one may leave the screen.
            val controls = check(where).size
            app.controller.pause().stop().destroy()
            for (control in 0 until controls) {
                touch(home()[card])
                val target = check(where)[control]
                touch(target)
                // Checks the screen the tapped control led to, naming the whole path so that any
                // fault reported shows where it was found.
                check("$where, ${target.javaClass.simpleName} ${control}, ${app.screen().javaClass.simpleName}")
                app.controller.pause().stop().destroy()
            }
        }
        // Comparing with an empty list makes a failure message list every fault found.
        assertEquals(listOf<String>(), faults)
    }
}
