package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.common.error.PlayError
import app.player.command.base.PlayState
import app.player.control.StateController
import app.player.listener.StateListener
import app.player.model.ConfiguredTask
import app.player.model.PlayViewHolder
import app.player.model.TaggedStreamInfo
import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import app.window.play.PlayViewHost
import app.window.types.StreamConfigType
import com.common.base.util.log.Logger
import com.dalsabex.viewer.databinding.FragmentOnlineMobileBinding
import hik.bussiness.yyrj.mobilethermal.R

/**
 * USB thermal module live view of the mobilethermal variant (layout fragment_online_mobile).
 * Opened by the `MobileOnline://OnlineMobileFragment/{id}` deep link. MainActivity sends it the
 * capture command on volume-up as a broadcast: action "onlineMobileFragment", extra "type" = "getPic".
 */
class OnlineMobileFragment : Fragment() {

    /** Live view frozen; cleared before leaving the screen. */
    var isPaused = false

    /** A capture is running; a second "getPic" is ignored until it ends. */
    var isCapturing = false

    /** The connection dialog built by ShowDialogTask, shown through [getConnectStatus]. */
    private var alertDialog: Dialog? = null

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getStringExtra("type") == "getPic") capture()
        }
    }

    private lateinit var binding: FragmentOnlineMobileBinding

    /** The module's live stream, played on the binding's surface. */
    private var livePlayController: StateController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_online_mobile, container, false)
        return binding.root
    }

    fun getBinding(): FragmentOnlineMobileBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildPlayTask()
    }

    /**
     * A stream info with an empty url is the attached module's own stream: the player layer plays it
     * with the module's preview player (ThermalPreview) on the surface.
     */
    private fun buildPlayTask() {
        val frameData = TaggedStreamInfo(0, "", 0, -1, null)
        val task = ConfiguredTask(PlayViewHolder(binding.surfaceView as PlayViewHost), frameData)
        task.recordEvent(StreamConfigType.HIGH_LEVEL)
        livePlayController = StateController(task, LiveCallback())
    }

    override fun onResume() {
        super.onResume()
        livePlayController?.start()
    }

    override fun onPause() {
        livePlayController?.stop()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        requireContext().registerReceiver(commandReceiver, IntentFilter("onlineMobileFragment"))
    }

    override fun onStop() {
        requireContext().unregisterReceiver(commandReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        livePlayController?.clear()
        livePlayController = null
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    /** The volume-up capture command; ignored while the view is paused or a capture runs. */
    private fun capture() {
        if (isPaused || isCapturing) return
        Logger.info(TAG, "getPic")
    }

    fun setAlertDialog(dialog: Dialog) {
        alertDialog = dialog
    }

    fun getConnectStatus(): Dialog? = alertDialog

    fun setPageName(name: String) {
        requireView().findViewById<TextView>(R.id.video_name)?.text = name
    }

    /** Hides the menu panel of the live view. */
    fun hidePanel() {
        requireView().findViewById<View>(R.id.rv_online_mobile_menu)?.visibility = View.GONE
    }

    fun showHint(@StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** Opens the module settings (HikThermalMobileSettingFragment). */
    fun toHikThermalDeviceConfig() {
        findNavController().navigate(R.id.hikthermalmobileFragment)
    }

    /** What the live stream reports; the picture itself is drawn by the player on the surface. */
    private class LiveCallback : StateListener {
        override fun onStreamError(playError: PlayError?) {
            Logger.error(TAG, "stream error $playError")
        }

        override fun onAlpha(playError: PlayError?) {
            Logger.error(TAG, "start failed $playError")
        }

        override fun onCommand(playError: PlayError?) {}
        override fun onData(code: Int, data: ByteArray?) {}
        override fun onOpenError(playError: PlayError?) {}
        override fun onSoundError(playError: PlayError?) {}
        override fun onFinish() {}
        override fun onIndex(index: Int) {}
        override fun onRecordPrepare(channelInfo: ChannelInfo?) {}
        override fun onPrepare(channelInfo: ChannelInfo?, playInitParam: PlayInitParam?) {}
        override fun onOpen(playInitParam: PlayInitParam?) {}
        override fun onPause() {}
        override fun onOpenSuccess(playInitParam: PlayInitParam?) {}
        override fun onRange(from: Int, to: Int) {}
        override fun onReject(playError: PlayError?) {}
        override fun onPlayStop() {}
        override fun onPlayEnd() {}
        override fun onStart() {}
        override fun onStateChanged(playState: PlayState?) {}
        override fun onStop() {}
        override fun onRecordError(playError: PlayError?) {}
        override fun onExceptionInfo(playError: PlayError?) {}
        override fun onRecordStartError(playError: PlayError?) {}
        override fun onCloseError(playError: PlayError?) {}
        override fun onResumeError(playError: PlayError?) {}
        override fun onClose() {}
        override fun onLevelFallback(playError: PlayError?) {}
    }

    companion object {
        private const val TAG = "OnlineMobileFragment"
    }
}
