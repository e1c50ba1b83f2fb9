package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.animation.Animator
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.error.PlayError
import app.player.command.base.PlayState
import app.player.control.StateController
import app.player.listener.StateListener
import app.player.model.ConfiguredTask
import app.player.model.PlayViewHolder
import app.player.model.TaggedStreamInfo
import app.storage.PrefsHelper
import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import app.window.play.PlayViewHost
import app.window.types.StreamConfigType
import com.bumptech.glide.Glide
import com.common.base.util.log.Logger
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.viewer.databinding.FragmentOnlineMobileBinding
import com.dalsabex.viewer.databinding.MenuItemBinding
import com.dalsabex.viewer.ui.menu.FirstMenuBean
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.StyleRes
import hik.bussiness.yyrj.mobilethermal.viewmodel.ViewModelFactory
import hik.common.ui.uicommon.MobileMenuHolder
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.file.prepareRecordFile
import hik.common.yyrj.businesscommon.file.saveCapture
import hik.common.yyrj.businesscommon.usb.ResourceState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * USB thermal module live view of the mobilethermal variant (layout fragment_online_mobile).
 * Opened by the `MobileOnline://OnlineMobileFragment/{id}` deep link. MainActivity sends it the
 * capture command on volume-up as a broadcast: action "onlineMobileFragment", extra "type" = "getPic".
 * Its menu captures into the album, records into the album's record folder and opens the second
 * menu (emissivity, distance); the preview button opens the album; a first-use guide explains the menu.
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

    private lateinit var viewModel: OnlineViewModel

    /** A recording runs: the player writes the stream into the album's record folder. */
    private var isRecording = false

    /** The fly-to-preview animators of the last capture. */
    private var animatorPair: Pair<Animator, Animator>? = null

    private var noviceGuide: MobileMenuHolder? = null

    /** The menu's rows: capture, record (selected while recording), the second menu's settings. */
    private lateinit var menuItems: List<FirstMenuBean>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_online_mobile, container, false)
        viewModel = ViewModelProvider(this, ViewModelFactory.getInstance(requireActivity().application))
            .get(OnlineViewModel::class.java)
        return binding.root
    }

    fun getBinding(): FragmentOnlineMobileBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildPlayTask()
        val secondMenu = view.findViewById<MobileSecondMenuContainer>(R.id.secondMenu)!!
        secondMenu.bindViewModel(viewModel, this)
        secondMenu.setSecondMenuMode(ThermalRuleType.DEVICE_SETTING)
        secondMenu.setActionFinishListener { secondMenu.visibility = View.GONE }
        // The module's identity names the stored settings (the second menu keeps them under its
        // serial); the ones stored for it set the menu, the defaults when none are.
        viewModel.deviceResult.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            if (result.state == ResourceState.SUCCESS && result.data != null) {
                AppState.deviceInfoEntry = result.data
                val stored = PrefsHelper.get(result.data.serialNo, "") as String
                val device = secondMenu.gson.fromJson(stored, ThermometryDevice::class.java)
                secondMenu.setActionStatusByDevice(device ?: ThermometryDevice())
            }
        }
        viewModel.getDeviceInfo()
        bindMenu(secondMenu)
        view.findViewById<View>(R.id.picturePreviewBtn)!!.setOnClickListener { toAlbum() }
        showNoviceGuide()
    }

    private fun bindMenu(secondMenu: MobileSecondMenuContainer) {
        menuItems = listOf(R.string.online_mobile_capture, R.string.online_mobile_record, R.string.online_mobile_settings)
            .map { FirstMenuBean(getString(it)) }
        val actions = listOf({ capture() }, { toggleRecord() }, {
            secondMenu.visibility = if (secondMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        })
        binding.rvOnlineMobileMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOnlineMobileMenu.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    DataBindingUtil.inflate<MenuItemBinding>(layoutInflater, R.layout.item_first_menu, parent, false).root
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                DataBindingUtil.getBinding<MenuItemBinding>(holder.itemView)!!.apply {
                    setVariable(com.dalsabex.viewer.BR.item, menuItems[position])
                    executePendingBindings()
                }
                holder.itemView.setOnClickListener { actions[position]() }
            }

            override fun getItemCount() = menuItems.size
        }
    }

    /** The first-use guide over the menu, until its button records it as shown. */
    private fun showNoviceGuide() {
        if (MmkvUtils.getString("novice_guidance") == "1") return
        noviceGuide = MobileMenuHolder(requireContext(), StyleRes.dialog)
            .setMessage(R.string.online_mobile_menu_guide)
            .setButtonClickListener(OnlineMobileFragmentNoviceGuideDismiss)
            .also { it.show() }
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
        if (isRecording) handleStopRecord(RecordingEvent.OnFragmentPauseInvoke, OnlineMobileFragmentNoOpAction)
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
        noviceGuide?.dismiss()
        animatorPair?.let { it.first.cancel(); it.second.cancel() }
        view?.findViewById<MobileSecondMenuContainer>(R.id.secondMenu)?.run { dismissDialogs(); release() }
        viewModel.detachFragment(this)
        super.onDestroyView()
    }

    /**
     * Capture (the menu's row and the volume-up command); ignored while the view is paused or a
     * capture runs. The player's picture is saved into the album, then flies into the preview button.
     */
    private fun capture() {
        if (isPaused || isCapturing) return
        Logger.info(TAG, "getPic")
        isCapturing = true
        livePlayController?.openCommand()
    }

    private fun showCapture(path: String) {
        val pictureRef = Ref.ObjectRef<String?>().apply { element = path }
        Glide.with(this).load(path)
            .into(OnlineMobileFragmentScaleTransitionTarget(this, pictureRef, binding.animationImage))
    }

    /** Record starts the player's recording into the album's record folder; pressed again it stops. */
    private fun toggleRecord() {
        if (isRecording) {
            lifecycleScope.launch {
                OnlineMobileFragmentStopRecordCoroutine(this@OnlineMobileFragment, RecordingEvent.OnStopPressed, OnlineMobileFragmentNoOpAction)
            }
        } else {
            livePlayController?.readyAction()
        }
    }

    /** Stops a running recording for [event], then runs [function]. */
    internal fun handleStopRecord(event: RecordingEvent, function: () -> Unit) {
        Logger.info(TAG, "stop record: $event")
        if (isRecording) livePlayController?.openAction()
        setRecording(false)
        function()
    }

    private fun setRecording(recording: Boolean) {
        isRecording = recording
        menuItems[1].isSelected = recording
    }

    /** The album; a running recording is stopped first. */
    private fun toAlbum() {
        val toAlbum = OnlineMobileFragmentAlbumNavigationAction(this)
        if (isRecording) {
            lifecycleScope.launch {
                OnlineMobileFragmentStopRecordCoroutine(this@OnlineMobileFragment, RecordingEvent.OnGoToImageManagerFragment, toAlbum)
            }
        } else {
            toAlbum()
        }
    }

    /** Keeps the fly-to-preview animators, which end when the view goes. */
    fun setAnimatorPair(pair: Pair<Animator, Animator>) {
        animatorPair = pair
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

    /**
     * What the live stream reports; the picture itself is drawn by the player on the surface. A
     * capture ends in onOpenSuccess (the picture) or onOpenError; a recording asks its file in
     * onRecordPrepare and has started at onOpen.
     */
    private inner class LiveCallback : StateListener {
        override fun onStreamError(playError: PlayError?) {
            Logger.error(TAG, "stream error $playError")
        }

        override fun onAlpha(playError: PlayError?) {
            Logger.error(TAG, "start failed $playError")
        }

        override fun onCommand(playError: PlayError?) {}
        override fun onData(code: Int, data: ByteArray?) {}
        override fun onOpenError(playError: PlayError?) {
            isCapturing = false
            Logger.error(TAG, "capture failed ${playError?.errorCode} ${playError?.description}")
        }
        override fun onSoundError(playError: PlayError?) {}
        override fun onFinish() {}
        override fun onIndex(index: Int) {}
        override fun onRecordPrepare(channelInfo: ChannelInfo?) {
            prepareRecordFile(channelInfo) { Logger.info(TAG, "record $it") }
        }
        override fun onPrepare(channelInfo: ChannelInfo?, playInitParam: PlayInitParam?) {}
        override fun onOpen(playInitParam: PlayInitParam?) {
            setRecording(true)
        }
        override fun onPause() {}
        override fun onOpenSuccess(playInitParam: PlayInitParam?) {
            isCapturing = false
            if (playInitParam == null || !saveCapture(playInitParam) { _, path, _ -> showCapture(path) }) {
                Logger.error(TAG, "capture not saved")
            }
        }
        override fun onRange(from: Int, to: Int) {}
        override fun onReject(playError: PlayError?) {}
        override fun onPlayStop() {}
        override fun onPlayEnd() {}
        override fun onStart() {}
        override fun onStateChanged(playState: PlayState?) {}
        override fun onStop() {}
        override fun onRecordError(playError: PlayError?) {}
        override fun onExceptionInfo(playError: PlayError?) {}
        override fun onRecordStartError(playError: PlayError?) {
            Logger.error(TAG, "record failed ${playError?.errorCode} ${playError?.description}")
        }
        override fun onCloseError(playError: PlayError?) {}
        override fun onResumeError(playError: PlayError?) {}
        override fun onClose() {}
        override fun onLevelFallback(playError: PlayError?) {}
    }

    companion object {
        private const val TAG = "OnlineMobileFragment"
    }
}
