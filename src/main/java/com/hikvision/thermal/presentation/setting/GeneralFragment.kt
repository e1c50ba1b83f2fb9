/*
 * Drives a settings screen with a back button, a cache-clearing row and a switch that turns media
 * sync on or off, saved under the "svae_dcim" key. onCreateView gets the activity-scoped
 * SettingViewModel, starts observing its resourceState and then wires the listeners. The
 * clear-cache click posts loading, success or error events, and the observer turns them into
 * dialogs. A switch click first checks privacy agreement, then registers a callback on
 * SystemRightViewModel.storageMediaSync and runs the permission dialogs. onResume matches the
 * switch to the permission, the media-sync allowance and the stored flag.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dalsabex.library.util.MmkvUtils
import com.hikvision.thermal.data.Resource
import com.hikvision.thermal.databinding.GeneralFragmentBinding
import dagger.android.support.DaggerFragment
import hik.business.yyrj.hikthermalmobileconfig.navigation.postActionDelayed
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.privacy.PrivacyDialog
import hik.common.yyrj.businesscommon.utils.SystemRightUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage

class GeneralFragment : DaggerFragment() {

    /**
     * Must be assigned before onCreateView runs, because reading an unset lateinit there throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var settingViewModel: SettingViewModel

    private lateinit var binding: GeneralFragmentBinding
    /**
     * Assigned only in observeSystemRight. onDestroyView reads it only when
     * storageMediaSyncCallback is non-null, and that callback is always set after this field.
     */
    private lateinit var systemRightViewModel : SystemRightViewModel
    /**
     * Keeps the one registered callback so that it can be removed before a new one is added and
     * again when the view is destroyed.
     */
    private var storageMediaSyncCallback: Observable.OnPropertyChangedCallback? = null
    // 权限申请结果回调
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // The result is applied 100 ms later on the root view, so the switch and the stored
            // flag both end up matching the grant.
            postDelayed100ms {
                binding.toggleSwitch.isChecked = true
                MmkvUtils.putBoolean("svae_dcim", true)
            }

        } else {
            postDelayed100ms {
                binding.toggleSwitch.isChecked = false
                MmkvUtils.putBoolean("svae_dcim", false)
            }

        }
    }

    /**
     * Needs binding to be set already, so it may only be called after onCreateView.
     */
    private fun postDelayed100ms(runnable: Runnable) {
        binding.root.postDelayed(runnable,100)
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.toggleSwitch.setOnClickListener {
            // When privacy is agreed, the media-sync callback is registered on every click, and
            // observeSystemRight replaces any earlier one.
            if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
                //已同意隐私协议
                observeSystemRight()
                // By the time this listener runs, the click has already flipped isChecked.
                // Unchecked means the user turned sync off. Checked means the user wants it on, so
                // the switch is put back to off and only turned on later by the permission flow.
                if (!binding.toggleSwitch.isChecked) {
                    binding.toggleSwitch.isChecked = false
                    MmkvUtils.putBoolean("svae_dcim", false)

                } else {
                    binding.toggleSwitch.isChecked = false
                    showMediaSyncDialog()
                }
            } else {
                //未同意隐私协议
                binding.toggleSwitch.isChecked = false //弹框前改变状态，弹框后再修改
                // The first callback leaves privacy unagreed and starts visitor mode. The second
                // agrees and starts the SDK, then after 50 ms registers the media-sync callback
                // and opens the sync dialog.
                PrivacyDialog.show(childFragmentManager,{
                    SdkLaterInit.getInstance().initAsVisitor()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    SadpDeviceStore.getInstance().isSdkInitialized = false
                },{
                    SdkLaterInit.getInstance().initSdk()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    SadpDeviceStore.getInstance().isSdkInitialized = true
                    postActionDelayed(50) {
                        observeSystemRight()
                        showMediaSyncDialog()
                    }
                })


            }
        }
        // Clearing runs on the click's thread. The loading event comes first, then success or
        // error, and the observer in setupCleanCacheDialog acts on them.
        binding.rowLayout1.setOnClickListener {
            if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
                settingViewModel.resourceState.postValue(Event(Resource.loading()))
                try {
                    ScopedStorageManager.instance.clearCache()
                    settingViewModel.resourceState.postValue(Event(Resource.success(Unit)))
                } catch (e: Exception) {
                    settingViewModel.resourceState.postValue(Event(Resource.error(e)))
                }
            }else{
                //未同意隐私协议
                PrivacyDialog.show(childFragmentManager,{
                    SdkLaterInit.getInstance().initAsVisitor()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = false
                    SadpDeviceStore.getInstance().isSdkInitialized = false
                },{
                    SdkLaterInit.getInstance().initSdk()
                    SadpDeviceStore.getInstance().isPrivacyAgreed = true
                    SadpDeviceStore.getInstance().isSdkInitialized = true
                })
            }

        }

    }

    /**
     * Both dialogs are built once per view and reused for every later cache event.
     */
    private fun setupCleanCacheDialog() {

        val cleaningDialog = ActionViewHolder(requireActivity(), com.hikvision.thermal.R.style.RoundCornerDialog)
            .setMessage(com.hikvision.thermal.R.string.Cleans)
            .setDialogCancelable(false)

        val successDialog = ActionViewHolder(requireActivity(), com.hikvision.thermal.R.style.RoundCornerDialog)
            .setMessage(com.hikvision.thermal.R.string.MobileCleanCacheSuccess)
            .setDialogCancelable(false)
            .setIcon(com.hikvision.thermal.R.drawable.successful)

        // The lambda reads status from each delivered result and shows or hides the matching
        // dialog.
        observeResult(settingViewModel.resourceState) {
            when (status) {
                ResultStatus.LOADING -> {
                    cleaningDialog.show()
                }

                ResultStatus.SUCCESS -> {
                    cleaningDialog.dismiss()
                    successDialog.show()
                    // The success dialog closes on its own after 1500 ms.
                    requireView().postDelayed({ successDialog.dismiss() }, 1500)
                }

                // An error only hides the progress dialog; no error message is shown.
                ResultStatus.ERROR -> {
                    cleaningDialog.dismiss()
                }

            }
        }
    }


    /**
     * Picks one of three results: a storage-permission request dialog, a media-sync confirm
     * dialog, or turning the switch on straight away when both permission and media sync are
     * already allowed.
     */
    private fun showMediaSyncDialog() {
        val activity = requireActivity()

        val message = buildPermissionMessage(
            activity,
            com.hikvision.thermal.R.string.SystemRightMediaSync,
            com.hikvision.thermal.R.string.PrivacyPersonInfoAlbum,
            com.hikvision.thermal.R.string.SystemRightMediaSyncTip
        )
        val title = resources.getString(com.hikvision.thermal.R.string.RequestStoragePermission)
        // Example: if rationale is false and media sync is not allowed, the flag is saved and the
        // request is launched. If the system would show a rationale, the app settings open.
        val permissionDialog = requireActivity().createSureDialog(com.hikvision.thermal.R.drawable.permission_photo,
            title, message,
            showCancel = true, sureClickListener = {
                // After a previous request (denied once or for good), app settings are opened.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && !SystemRightUtils.isStorageForMediaSyncAllowed()
                ) {
                    MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SYNC", true)
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    requireActivity().openAppSettings()
                }
            })

        // Used as the confirm action on the media-sync dialogs: turns the switch on and saves both
        // flags.
        val onConfirm: () -> Unit = {
            binding.toggleSwitch.isChecked = true
            MmkvUtils.putBoolean("svae_dcim", true)
            MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SYNC", true)
        }

        // Below API 23, storage permission is granted at install time, so only the media-sync
        // allowance is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val hasSync = SystemRightUtils.isStorageForMediaSyncAllowed()
            "hasMediaSync: ${hasSync}".apply {

            }
            if (hasSync) {
                binding.toggleSwitch.isChecked = true
                MmkvUtils.putBoolean("svae_dcim", true)
            } else {
                requireActivity().createSureDialog(com.hikvision.thermal.R.drawable.permission_photo, title, message,
                    showCancel = false, sureClickListener = onConfirm)
                    .show(childFragmentManager, "")
            }
        } else {

            // Both outcomes of checkAndSavePermission run the same steps, only the dialog tag
            // differs: ask for permission if it is missing, then turn on or ask for media sync.
            if (!checkAndSavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//未同意
                // Without the permission, the flow stops at the request dialog. The switch stays
                // off until a permission result or a later click changes it.
                if (!activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//权限被拒绝弹出权限弹框
                    permissionDialog.show(activity.supportFragmentManager, "")//主动申请权限
                    return
                }

                val hasSync = SystemRightUtils.isStorageForMediaSyncAllowed()
                "hasMediaSync: ${hasSync}".apply {

                }
                if (hasSync) {
                    binding.toggleSwitch.isChecked = true
                    MmkvUtils.putBoolean("svae_dcim", true)
                } else {//为跳转到系统媒体库开启
                    requireActivity().createSureDialog(com.hikvision.thermal.R.drawable.permission_photo, title, message,
                        showCancel = false, sureClickListener = onConfirm)
                        .show(childFragmentManager, "")
                }
                return
            } else {//用户同意
                // Same check as the other branch; the dialog here is shown with the "tosetting"
                // tag.
                if (!activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//权限被拒绝弹出权限弹框
                    permissionDialog.show(activity.supportFragmentManager, "tosetting")
                    return
                }
                val hasSync = SystemRightUtils.isStorageForMediaSyncAllowed()
                "hasMediaSync: ${hasSync}".apply {

                }
                if (hasSync) {
                    binding.toggleSwitch.isChecked = true
                    MmkvUtils.putBoolean("svae_dcim", true)
                } else {
                    requireActivity().createSureDialog(com.hikvision.thermal.R.drawable.permission_photo, title, message,
                        showCancel = false, sureClickListener = onConfirm)
                        .show(childFragmentManager, "")
                }
                return
            }
        }
    }

    /**
     * Posted to run after the current UI work. If the permission is granted, the switch and flag
     * are set on; if not, a request is launched, and the launcher's result settles the switch.
     */
    private fun refreshSyncSwitch() {
        binding.root.post {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),

                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.toggleSwitch.isChecked = true
                MmkvUtils.putBoolean("svae_dcim", true)
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

    }


    private fun observeSystemRight(){
        // Scoped to the activity, so other screens in the same activity can change
        // storageMediaSync and reach this callback.
        systemRightViewModel = ViewModelProvider(requireActivity())[SystemRightViewModel::class.java]
        storageMediaSyncCallback?.let { systemRightViewModel.storageMediaSync.removeOnPropertyChangedCallback(it) }
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // False turns the switch and flag off after 100 ms. True goes through
                // refreshSyncSwitch, so the switch is turned on only if storage permission is
                // actually granted.
                if (!systemRightViewModel.storageMediaSync.get()) {
                     postDelayed100ms {
                        binding.toggleSwitch.isChecked = false
                        MmkvUtils.putBoolean("svae_dcim", false)
                     }

                } else {
                    refreshSyncSwitch()
                }
            }
        }
        storageMediaSyncCallback = callback
        systemRightViewModel.storageMediaSync.addOnPropertyChangedCallback(callback)
    }

    /**
     * The activity-scoped ViewModel outlives this view. Removing the callback stops it from
     * touching an old binding after the view is gone.
     */
    override fun onDestroyView() {
        storageMediaSyncCallback?.let { systemRightViewModel.storageMediaSync.removeOnPropertyChangedCallback(it) }
        storageMediaSyncCallback = null
        super.onDestroyView()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tying the binding to viewLifecycleOwner limits its observation to the lifetime of this
        // view.
        binding = GeneralFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner // 使用viewLifecycleOwner

        settingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SettingViewModel::class.java)
        binding.setViewModel(settingViewModel)


        // Runs after settingViewModel is set, because the observer reads its resourceState.
        // Listeners are attached last.
        setupCleanCacheDialog()
        bindClickListeners()
        return binding.root
    }


    /**
     * Checked on each resume so that changes made in system settings are picked up.
     */
    override fun onResume() {
        super.onResume()
        if (SadpDeviceStore.getInstance().isPrivacyAgreed) {
            val hasPermission = requireActivity().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val hasMediaSync = SystemRightUtils.isStorageForMediaSyncAllowed()
            val isChecked = MmkvUtils.getBoolean("svae_dcim")
            // Example: permission revoked in settings while the flag is true gives true &&
            // hasMediaSync && true = false, so the switch turns off and false is saved.
            val value = hasPermission && hasMediaSync && isChecked
            binding.toggleSwitch.isChecked = value
            MmkvUtils.putBoolean("svae_dcim", value)
        } else {
            // Without privacy agreement only the switch is turned off; the stored flag is left
            // unchanged.
            binding.toggleSwitch.isChecked = false
        }

    }


    companion object {
    }


}
