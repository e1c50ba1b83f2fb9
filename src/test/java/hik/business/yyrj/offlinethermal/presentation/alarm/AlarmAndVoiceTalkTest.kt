/*
 * Drives the app end to end under Robolectric against a camera described by a properties file.
 * Each test configures the camera through AppRun.camera, logs in with app.logIn to reach the live
 * view, then acts only through real views and waits with app.until for each result. The alarm test
 * follows one alarm from the live view into the list activity and the detail, then checks its read
 * state after a return to the live view. The voice-talk test feeds the recorder a generated tone
 * and checks that bytes reach the camera's recording file. The @After step undoes process-wide
 * state so it cannot leak into the next test.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm

import android.media.AudioRecord
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.thermal.AppRun
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import androidx.lifecycle.ViewModelProvider
import hik.business.yyrj.offlinethermal.R as OR
import hik.business.yyrj.offlinethermal.binding.AlarmMessageFragmentBinding
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.business.yyrj.offlinethermal.presentation.online.OnlineReFragment
import hik.business.yyrj.offlinethermal.presentation.online.voicetalk.VoiceTalkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.hikvision.thermal.ShadowLiveSurfaceView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.sin

/** The network camera's alarms (stored, listed, opened, read) and voice talk, after a login from the LAN search. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLiveSurfaceView::class]) // the live view plays on its window's surface
class AlarmAndVoiceTalkTest {

    /**
     * Gives each test a fresh directory for the camera's properties, pictures and recorded audio,
     * deleted after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = AppRun()

    @Before
    fun guideVideosPlay() {
        // Every media source reports a 1000 ms duration and no preparation delay, so players for
        // guide videos can prepare instead of failing on unknown sources.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun noDevice() {
        // Removes the property and the recorder source so neither carries into later tests run in
        // the same JVM.
        System.clearProperty("netdevice.config")
        ShadowAudioRecord.clearSource()
    }

    /**
     * Joins the text of every TextView under v depth-first with spaces, and other leaves count as
     * empty, so assertions can search a row or a screen for a value such as 58.5 without knowing
     * its layout.
     */
    private fun texts(v: View): String =
        if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) } else (v as? TextView)?.text?.toString() ?: ""

    /** The live view's alarm icon beside the corner icon opens the alarm list. */
    private fun alarmList(live: OnlineReFragment, rows: Int = 2): RecyclerView {
        live.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.sideIcon)!!.performClick()
        // The click starts an activity rather than navigating, so the intent is taken from the
        // shadow and the list activity is built from it by hand.
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(AlarmMessageListActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(AlarmMessageListActivity::class.java, started).setup().get()
        val view = activity.supportFragmentManager.fragments.single().requireView()
        val list = DataBindingUtil.getBinding<AlarmMessageFragmentBinding>(view)!!.alarmList
        // rows counts the date header plus the alarm rows: 2 means one alarm under its date, and 3
        // means two alarms after the header at index 0.
        app.until("the alarm list shows the alarms under their date") { list.childCount == rows }
        return list
    }

    @Test
    fun anAlarmOfTheCameraIsStoredListedOpenedAndMarkedRead() {
        val picture = folder.newFile("alarm.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The extra properties give the camera an alarm of 58.5 against a rule of 50 and a
        // pre-alarm of 45, with the four-byte file as its thermal picture.
        AppRun.camera(folder.newFile("device.properties"),
            more = "alarm.temperature=58.5\nalarm.rule=50\nalarm.preAlarm=45\nalarm.thermalPicture=$picture\n")
        val live = app.logIn()
        // Asks the live fragment's own store with the app's factory, so the waits below observe
        // the same view model the fragment uses rather than a new one.
        val alarms = ViewModelProvider(live, OfflineViewModelFactory.obtain(live.requireActivity().application))
            .get(AlarmMessageViewModel2::class.java)
        app.until("the live view gets the camera's alarm") { alarms.getAlarmLiveData().value != null }

        val row = alarmList(live).getChildAt(1)
        assertTrue(texts(row), texts(row).contains("58.5"))
        // A visible indicator marks an alarm not yet opened; after the alarm is opened it must be
        // hidden, as the end of the test checks.
        assertEquals(View.VISIBLE, row.findViewById<View>(OR.id.read_indicator)!!.visibility)
        // The live view's corner icon opens the latest alarm, which marks it read.
        val corner = live.requireView().findViewById<View>(hik.business.yyrj.offlinethermal.ViewIds.cornerIcon)!!
        app.until("the corner icon shows the alarm") { corner.visibility == View.VISIBLE }
        corner.performClick()
        app.navigatesTo("the alarm opens", R.id.alarmDetailFragment)
        app.idle()
        val shown = texts(app.screen().requireView())
        // The detail shows the measured 58.5 and the rule formatted with one decimal, so 50
        // appears as 50.0.
        assertTrue(shown, shown.contains("58.5") && shown.contains("50.0"))

        // Read, and stored so: back in the live view, which arms the camera's alarms again (the camera alarms again),
        // the list opened again shows the opened alarm read and the new one not.
        val opened = alarms.getAlarmLiveData().value
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.navigatesTo("back to the live view", R.id.onlineReFragment)
        // Reference inequality: any new alarm object replaces opened, even one with equal values.
        app.until("the camera alarms again") { alarms.getAlarmLiveData().value !== opened }
        val again = alarmList(app.screen() as OnlineReFragment, rows = 3)
        // Only the set is compared, so it does not matter which row is read and which is not.
        assertEquals(setOf(View.GONE, View.VISIBLE),
            (1..2).map { again.getChildAt(it).findViewById<View>(OR.id.read_indicator)!!.visibility }.toSet())
    }

    @Test
    fun voiceTalkStartsSendsTheMicrophoneToTheCameraAndStops() {
        val heard = File(folder.root, "heard.g711a")
        AppRun.camera(folder.newFile("device.properties"), more = "talk.encoding=2\ntalk.record=$heard\n")
        var microphone: AudioRecord? = null
        // The sample counter lives outside the source, so the tone continues without a jump from
        // one buffer to the next.
        var t = 0
        // The recorder the app creates is kept, so the event below can be posted to that very
        // instance.
        ShadowAudioRecord.setSourceProvider { record ->
            microphone = record
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    for (i in 0 until size / 2) {
                        // A 440 Hz sine at amplitude 8000 and 8000 samples per second, each
                        // written as 16-bit little-endian with the low byte first; for example s =
                        // 300 gives the bytes 44 and 1.
                        val s = (8000 * sin(t++ * 2 * Math.PI * 440 / 8000)).toInt()
                        data[offset + 2 * i] = s.toByte()
                        data[offset + 2 * i + 1] = (s shr 8).toByte()
                    }
                    // Always reports the whole request as filled, so the app never sees a short or
                    // empty read.
                    return size
                }
            }
        }
        val live = app.logIn()
        val talk = live.requireView().findViewById<View>(OR.id.secondToolIcon)!!
        talk.performClick()
        // The icon's selected state follows the session, so the test waits on it before asserting
        // on the manager.
        app.until("voice talk starts") { talk.isSelected }
        assertTrue(VoiceTalkManager.getInstance().isTalking)

        // The microphone reports a period of samples, as the platform does: they go to the camera.
        val int = { n: Int -> ClassParameter.from(Int::class.java, n) }
        // Calls AudioRecord's private static event entry by reflection, with a weak reference to
        // the recorder, the same way the native layer delivers its events.
        ReflectionHelpers.callStaticMethod<Unit>(AudioRecord::class.java, "postEventFromNative",
            ClassParameter.from(Any::class.java, WeakReference(microphone!!)), int(3), int(0), int(0), ClassParameter.from(Any::class.java, null))
        app.until("the camera hears the microphone") { heard.length() > 0 }
        // More than eight distinct byte values show that varied audio reached the file, not
        // silence or a constant fill.
        assertTrue(heard.readBytes().toSet().size > 8)

        talk.performClick()
        // A second click on the same icon ends the session.
        app.until("voice talk stops") { !VoiceTalkManager.getInstance().isTalking }
        assertTrue(!talk.isSelected)
    }
}
