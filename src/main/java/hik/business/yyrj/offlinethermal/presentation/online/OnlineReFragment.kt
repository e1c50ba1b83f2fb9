/*
 * Shows a logged-in camera's live stream and its tools. onCreateView makes both view models from
 * one factory. onViewCreated wires the tools and, when AppState has a device entry, fetches all
 * device info. A successful allDeviceInfoLive stores the camera's settings in device, configures
 * the second menu, starts the player through startLiveView and registers for alarms. A successful
 * loginLiveData stores the new handle and fetches again, which leads back to that same path.
 * needsRefresh, voiceTalking and playControl tie onResume, the voice talk button and leave
 * together. leave stops talk, the player and alarms before logging out.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import base.app.module.route.RoutePaths
import app.player.model.ConfiguredTask
import app.player.model.TaggedStreamInfo
import app.window.play.PlayControl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.common.base.util.log.Logger
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.widget.InteruptTouchEventRL
import hik.business.yyrj.offlinethermal.binding.OnlineThermalLayoutBinding
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageItem
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageListActivity
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel2
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.common.ui.uicommon.ToastUtil
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.Resources2
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.thermometry.EditAction
import hik.common.yyrj.businesscommon.thermometry.PlayItem
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetInfo2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetType
import hik.business.yyrj.hikthermaldeviceconfig.HikThermalDeviceConfigActivity

/**
 * Live view of a logged-in network thermal camera (hikThermalOnline://onlineReFragment): device
 * parameters and the second menu, capture into the album, voice talk and device alarms.
 */
class OnlineReFragment : Fragment() {

    /**
     * The capture's picture shrinks (300 ms), then its capture text shows (ScaleAnimationTarget, which also stops the
     * live view taking touches): at 500 ms both go and the live view takes touches again.
     */
    private val captureEnd = object : RequestListener<Drawable> {
        // Returning false lets Glide go on to the target's own failure handling.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // With no view, nothing is scheduled.
            view?.postDelayed({
                // Checked again when it runs, since the view may be destroyed within the 500 ms.
                val root = view ?: return@postDelayed
                root.findViewById<InteruptTouchEventRL>(ViewIds.touchLayout)!!.isCapture = false
                binding.boxContainer.removeView(binding.boxContainer.findViewWithTag<View>("SCALE_TEXT_TAG"))
                binding.boxContainer.removeView(binding.boxContainer.findViewWithTag<View>("SCALE_IMAGE_TAG"))
            }, 500)
            // False, so ScaleAnimationTarget still receives the picture and runs its animation.
            return false
        }
    }

    /**
     * All three are assigned in onCreateView before any other use.
     */
    private lateinit var binding: OnlineThermalLayoutBinding
    private lateinit var viewModel: OnlineViewModel
    private lateinit var alarmViewModel: AlarmMessageViewModel2

    /** Whether onResume logs in again; leaving for the album or an alarm turns it off. */
    private var needsRefresh = false

    /** The live view's player, once the window display has one. */
    private var playControl: PlayControl? = null
    private var selectedId: String? = null
    /**
     * Set to true only when the device's answer arrives on logoutResultLive, not when the button
     * is tapped.
     */
    private var voiceTalking = false
    /**
     * Only the newest alarm is kept. The corner icon opens it.
     */
    private var latestAlarm: AlarmMessageItem? = null
    /** The camera's settings as last read; the palette tool steps through its palettes. */
    private var device: ThermometryDevice2? = null

    /**
     * Both view models are scoped to this fragment. Setting lifecycleOwner lets the layout's
     * bindings observe LiveData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.online_fragment_re, container, false)
        val factory = OfflineViewModelFactory.obtain(requireActivity().application)
        viewModel = ViewModelProvider(this, factory).get(OnlineViewModel::class.java)
        alarmViewModel = ViewModelProvider(this, factory).get(AlarmMessageViewModel2::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    /** The camera's settings; a log out there (RESULT_OK) pops to home by app://mainFragment, as the device settings did. */
    private val settings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Clearing the flag stops onResume from logging in again on the way out.
            needsRefresh = false
            playControl?.stop()
            alarmViewModel.cancelAlarmCallback()
            // popUpTo with inclusive true removes mainFragment and everything above it, so back
            // from the new main page does not return here.
            findNavController().navigate(Uri.parse(RoutePaths.mainPage()), NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the close and the finish callbacks only hide the menu. The menu stays bound to the
        // view model.
        binding.secondMenuContainer.bindViewModel(viewModel, this)
        binding.secondMenuContainer.setCloseSecondMenuAndSetImageView { binding.secondMenuContainer.visibility = View.GONE }
        binding.secondMenuContainer.setActionFinishListener { binding.secondMenuContainer.visibility = View.GONE }
        // The box rule adds a box (region thermometry) in the middle of the picture to the camera's rules.
        binding.secondMenuContainer.actionBoxTemperatureClickListener = {
            val box = ThermometryPresetInfo2(presetType = ThermometryPresetType.ThermometryPresetInfoTypeFrame,
                presetInfoActionType = EditAction.ADD, point = null,
                thermalRange = listOf(PlayItem(0.4f, 0.4f), PlayItem(0.6f, 0.4f), PlayItem(0.6f, 0.6f), PlayItem(0.4f, 0.6f)))
            viewModel.setPresetRequest(PresetChangeRequest(PresetChangeRequestTag.ADD, hashMapOf(0 to box)))
        }
        // Observers are set before the fetch below starts.
        observeViewModel()

        // The menu icon toggles the menu without changing secondMenuMode, so it reopens at the
        // last panel.
        binding.menuIcon.setOnClickListener {
            binding.secondMenuContainer.visibility =
                if (binding.secondMenuContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Capture: the device writes an offline picture, which is saved into the album.
        binding.firstToolIcon.setOnClickListener { viewModel.takeSnapshot(true) }
        binding.secondToolIcon.setOnClickListener { toggleVoiceTalk() }
        // The other tools open the second menu at its panels: imaging modes, the camera's settings, the rules.
        binding.thirdToolIcon.setOnClickListener { openSecondMenu(ThermalFunctionType.THERMAL_PREVIEW) }
        binding.fourthToolIcon.setOnClickListener { openSecondMenu(ThermalFunctionType.DEVICE_SETTING) }
        binding.fifthToolIcon.setOnClickListener { openSecondMenu(ThermalFunctionType.THERMAL_RULE) }
        binding.displayIcon.setOnClickListener { nextPalette() }
        binding.thumbnailImage.setOnClickListener(View.OnClickListener { NavigateToAlbumAction(this).invoke() })
        // Does nothing until the first alarm has arrived.
        binding.cornerIcon.setOnClickListener { latestAlarm?.let { NavigateToAlarmAction(this, it).invoke() } }
        // The alarm icon beside it lists the stored alarms.
        binding.sideIcon.setOnClickListener { startActivity(Intent(requireContext(), AlarmMessageListActivity::class.java)) }
        binding.headerIcon.setOnClickListener { leave() }
        // The header's action icon opens the camera's settings (HikThermalDeviceConfigActivity, its four extras).
        binding.headerActionIcon.setOnClickListener {
            val entry = viewModel.deviceInfoEntry
            // The device's current handle goes into the login info along with its address and
            // credentials.
            val login = LoginInfoModel(entry.ipAddress, entry.port, entry.userName, entry.psw, entry.hanlder)
                .apply { serialNo = entry.serialNo; channelNo = entry.channelNo; deviceTypeAlias = entry.deviceTypeDescription }
            settings.launch(Intent(requireContext(), HikThermalDeviceConfigActivity::class.java)
                .putExtra("device_name", entry.deviceName).putExtra("deviceTypeDescription", entry.deviceTypeDescription)
                .putExtra("login_info", login).putExtra("device_type", entry.deviceType as Parcelable))
        }
        // Tied to viewLifecycleOwner, so it goes away with the view. It replaces the default pop,
        // and leave navigates up itself.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leave()
            }
        })

        // Without a stored device entry nothing connects, and the tools act on an empty view
        // model.
        if (AppState.hasDeviceInfoEntry()) {
            viewModel.setDeviceInfo(AppState.deviceInfoEntry)
            // The answer arrives on allDeviceInfoLive, which starts the live view.
            viewModel.fetchAllDeviceInfo()
            viewModel.getDistanceAble()
        }
    }

    private fun observeViewModel() {
        // A failure or null data marks the view as disconnected and shows the SDK error toast.
        viewModel.allDeviceInfoLive.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            if (result.status == ResultStatus.SUCCESS && result.data != null) {
                viewModel.connectedObservable.set(true)
                device = result.data
                binding.secondMenuContainer.setActionStatusByDevice(result.data)
                binding.secondMenuContainer.setBlendEnable(result.data.blendingEnable)
                binding.secondMenuContainer.setThermalMode(result.data.thermalMode)
                startLiveView()
                // Registers for alarms with the current user handle on every successful fetch.
                alarmViewModel.registerAlarmCallback(viewModel.userHandler, viewModel.deviceInfoEntry.serialNo)
            } else {
                viewModel.connectedObservable.set(false)
                ToastUtil.getInstance().showWithResId(Resources2.netSdkError)
            }
        }
        // After a fresh login the entry takes the new handle before fetching. Only ERROR marks the
        // view as disconnected; other states are ignored.
        viewModel.loginLiveData.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            val login = result.data
            if (result.state == ResultStatus.SUCCESS && login != null) {
                val entry = viewModel.deviceInfoEntry
                entry.hanlder = login.hanlder
                viewModel.setDeviceInfo(entry)
                viewModel.fetchAllDeviceInfo()
            } else if (result.state == ResultStatus.ERROR) {
                viewModel.connectedObservable.set(false)
            }
        }
        // A palette the camera took is read back from it.
        viewModel.paletteLive.observe(this) { result ->
            if (result.status == ResultStatus.SUCCESS) viewModel.getAllDeviceParams()
        }
        // Keeps device.pseudoColor current, so nextPalette steps from the palette the camera
        // actually has.
        viewModel.thermometryConfigLive.observe(this) { result ->
            result.data?.let { device?.pseudoColor = it.pseudoColor }
        }
        // The same path is loaded twice: once into the animated preview with captureEnd, and once
        // into the album thumbnail.
        viewModel.snapshotPathLive.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            val path = result.data
            if (result.status == ResultStatus.SUCCESS && !path.isNullOrEmpty()) {
                // The preview ImageView must exist in the view; !! throws otherwise.
                val preview = requireView().findViewById<ImageView>(ViewIds.previewImage)!!
                Glide.with(this).load(path).listener(captureEnd).into(ScaleAnimationTarget(this, preview))
                Glide.with(this).load(path).into(binding.thumbnailImage)
            }
        }
        viewModel.logoutResultLive.observe(this) { event ->
            if (event.getContentIfNotHandled()?.status == ResultStatus.SUCCESS) {
                voiceTalking = true
                binding.secondToolIcon.isSelected = true
            }
        }
        viewModel.errorLive.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            Logger.e(TAG, "request failed", result.exception)
            ToastUtil.getInstance().showWithResId(Resources2.netSdkError)
        }
        alarmViewModel.getAlarmLiveData().observe(this) { event ->
            val alarm = event.getContentIfNotHandled() ?: return@observe
            latestAlarm = alarm
            binding.cornerIcon.visibility = View.VISIBLE
        }
    }

    /** Live view: the window's player plays the logged-in camera's channel on the window's surface. */
    private fun startLiveView() {
        // When the window's player is already the one playing, the call returns, so repeated
        // successful fetches do not restart the stream.
        if (playControl != null && playControl === binding.windowDisplay.livePlayController) return
        val entry = viewModel.deviceInfoEntry
        val live = binding.windowDisplay.livePlayController
        // Streams the camera at the entry's address on its channel with the current user handle; 0
        // is passed between them.
        live.setLiveCallback(ConfiguredTask(null, TaggedStreamInfo(viewModel.userHandler, entry.ipAddress, 0, entry.channelNo, null)))
        live.start()
        playControl = live
    }

    private fun openSecondMenu(mode: ThermalFunctionType) {
        binding.secondMenuContainer.secondMenuMode = mode
        binding.secondMenuContainer.visibility = View.VISIBLE
    }

    /** Palette: the camera's next palette of those it offers (pseudoColorArray), after the one it has. */
    private fun nextPalette() {
        // Steps one place forward and wraps around. With palettes [a, b, c] and current b, index
        // is (1 + 1) % 3 = 2, so c; from c it is (2 + 1) % 3 = 0, so a. A current palette not in
        // the list gives -1 + 1 = 0, so the first.
        val palettes = device?.pseudoColorArray.orEmpty()
        if (palettes.isEmpty()) return
        viewModel.pseudoColorIndex = (palettes.indexOf(device!!.pseudoColor) + 1) % palettes.size
        viewModel.setPseudoColor(palettes[viewModel.pseudoColorIndex])
    }

    /** Voice talk: logoutDevice starts it on the device, fetchCaptureState stops it. */
    private fun toggleVoiceTalk() {
        // Stopping takes effect locally at once. Starting waits for logoutResultLive before
        // voiceTalking and the icon change.
        if (voiceTalking) {
            viewModel.fetchCaptureState()
            voiceTalking = false
            binding.secondToolIcon.isSelected = false
        } else {
            viewModel.logoutDevice()
        }
    }

    /**
     * Order: end the talk, stop the player, drop the alarm callback, log out, and only then leave
     * the screen.
     */
    private fun leave() {
        if (voiceTalking) {
            viewModel.fetchCaptureState()
            voiceTalking = false
        }
        playControl?.stop()
        alarmViewModel.cancelAlarmCallback()
        viewModel.logoutFromDevice()
        findNavController().navigateUp()
    }

    fun setSelectedId(name: String) {
        selectedId = name
    }

    override fun onResume() {
        super.onResume()
        // The first resume passes false, since the flag starts false. Later resumes pass true
        // unless leaving for the album, an alarm or the settings cleared it.
        ConditionalRefreshAction(needsRefresh, this).invoke()
        // Set after the action so the next resume refreshes by default.
        needsRefresh = true
    }

    override fun onPause() {
        super.onPause()
        // Only pauses the player. onResume does not call playControl directly.
        playControl?.pause()
    }

    override fun onDestroyView() {
        // Observers and the second menu are released before the view goes.
        viewModel.removeObservers(this)
        binding.secondMenuContainer.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the view model before the fragment is torn down.
        viewModel.clear()
        super.onDestroy()
    }

    /**
     * Lets the action classes outside this fragment read and set its private state.
     */
    companion object {
        private const val TAG = "OnlineFragmentRe"

        fun setNeedsRefresh(fragment: OnlineReFragment, needsRefresh: Boolean) {
            fragment.needsRefresh = needsRefresh
        }

        fun getPlayControl(fragment: OnlineReFragment): PlayControl? = fragment.playControl

        /**
         * LOCKED keeps the current orientation. UNSPECIFIED lets the system choose again.
         */
        fun setOrientationLocked(fragment: OnlineReFragment, locked: Boolean) {
            fragment.activity?.requestedOrientation =
                if (locked) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        /** Logs in to the device again with the stored login info; the result arrives on loginLiveData. */
        fun onReconnect(fragment: OnlineReFragment) {
            // Does nothing when no login info is stored.
            if (fragment.viewModel.loginInfoModel != null) fragment.viewModel.refreshLoginInfo()
        }

        fun getOnlineViewModel(fragment: OnlineReFragment): OnlineViewModel = fragment.viewModel
    }
}
