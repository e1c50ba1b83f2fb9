/*
 * Runs a screen that shows a live USB stream preview, captures a still bitmap into a drag-and-zoom
 * image, overlays a rendered fuse bitmap that follows each drag, and then either saves that
 * configuration or leaves for the viewer route. previewManager is created in onCreate and binding
 * in onCreateView, so both exist before onViewCreated wires the buttons, the drag listener and the
 * surfaces. A USB broadcast receiver is registered in onCreate and removed in onDestroy, and it
 * pops this screen when the device is detached. UsbViewerState is read both there and when
 * deciding whether to start the stream.
 */
package com.dalsabex.viewer.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import com.dalsabex.library.ktx.showToast
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.viewer.StringResources
import com.dalsabex.viewer.databinding.FragmentLayoutBinding
import com.dalsabex.viewer.manager.PreviewManagerFS
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.provider.RepositoryModule
import com.dalsabex.viewercommon.navigation.checkFragment
import com.dalsabex.viewercommon.navigation.navigate
import com.dalsabex.viewercommon.navigation.popBackStack
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.result.usb.UsbThermometryModule
import com.dalsabex.viewercommon.result.usb.module.stream.StreamCallbacks
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel

class FuseFragment : Fragment() {
    private lateinit var binding: FragmentLayoutBinding
    private lateinit var previewManager: PreviewManagerFS
    private lateinit var usbModuleViewModel: UsbModuleViewModel

    /**
     * Lives from onCreate to onDestroy, longer than the view, so it never touches binding and only
     * reads shared USB state and the fragment manager.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // A detach is ignored while the active type is DisplayState.Active, so the
                    // screen stays in place in that state.
                    if (UsbViewerState.getActiveType() == DisplayState.Active) {
                        return
                    }
                    // isAdded is checked first because parentFragmentManager throws
                    // IllegalStateException once the fragment is no longer tied to a manager.
                    if (isAdded) {
                        popBackStack()
                        Log.d("FuseFragment", "onCreate:Viewer BBB uiNavigatePopBackStack isStateSaved " + parentFragmentManager.isStateSaved)
                        // popBackStack runs in both cases; checkFragment is added only when the
                        // manager has already saved its state, as after onSaveInstanceState while
                        // the app is in the background.
                        if (parentFragmentManager.isStateSaved) {
                            checkFragment()
                            Log.d("FuseFragment", "onCreate:Viewer BBB enqueueAction " + id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves without saving: fuse mode is cleared only when the MMKV flag FUSE_VIS_CONFIG is
     * false, so once that flag is true fuse mode keeps its current value. Single-top reuses the
     * viewer destination if it is already on top instead of stacking a copy.
     */
    private fun navigateToViewer(view: View) {
        if (!MmkvUtils.getBoolean("FUSE_VIS_CONFIG")) {
            getSharedViewModel().setFuseMode(false)
        }
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()
        view.navigate("navGraphViewer://viewerFragment", true, navOptions)
    }

    /**
     * Save path, wired to textView5: persists the current configuration, confirms it with a toast,
     * then turns fuse mode on before navigating with the same single-top options as
     * navigateToViewer.
     */
    private fun stopPreviewAndNavigate(v: View) {
        previewManager.saveFsConfig()
        showToast(resources.getString(StringResources.fuse_config_saved))
        getSharedViewModel().setFuseMode(true)
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()
        v.navigate("navGraphViewer://viewerFragment", true, navOptions)
    }

    private fun showFusePreview() {
        val visBmp = previewManager.captureVisBitmap()
        binding.matrixImage.setImageBitmap(visBmp)
        Log.d("FuseFragment", "onViewCreated:visSize  " + previewManager.getVisualSize())
        // The zoom target is minScale times getVIsScale times the visual size; for example,
        // minScale 0.5, a scale of 2 and a 640x480 size give 640 by 480 at scale 2.
        val visScale = previewManager.getVIsScale()
        binding.matrixImage.zoomTo(
            binding.matrixImage.minScale * visScale
                    * previewManager.getVisualSize().width,
            binding.matrixImage.minScale * visScale
                    * previewManager.getVisualSize().height,
            visScale
        )
        binding.matrixImage.visibility = View.VISIBLE

        val fuseBmp = previewManager.renderFuseBitmap()
        // renderFuseBitmap may return null, and then vSelected keeps its previous image and
        // visibility.
        if (fuseBmp != null) {
            binding.vSelected.setImageBitmap(fuseBmp)
            binding.vSelected.visibility = View.VISIBLE
        }

        // Hiding ivTakeFusePhoto and the live surface leaves only the static images, with
        // textView5 now visible as the save action.
        binding.ivTakeFusePhoto.visibility = View.GONE
        binding.viewerSurfaceView.visibility = View.GONE
        binding.textView5.visibility = View.VISIBLE
        binding.clRoot.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.textView4.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewManager = PreviewManagerFS(this, true, false)

        Log.d("FuseFragment", "invoke: isDual onCreate: " + previewManager)
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // Registered here and not in onViewCreated, so detach events still arrive while the view
        // is destroyed on the back stack.
        requireContext().registerReceiver(usbReceiver, filter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned through also before the root is returned, and every later binding
        // access relies on that.
        return FragmentLayoutBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // the catch prints it so onDestroy still completes.
        try {
            requireContext().unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val usbModuleApi = UsbThermometryModule().apply {
            setCallback(FuseFragmentCallback())
        }
        // The ViewModel is scoped to the activity, so if a UsbModuleViewModel already exists
        // there, ViewModelProvider returns it and the factory built around this usbModuleApi is
        // not used.
        usbModuleViewModel = ViewModelProvider(
            requireActivity(), RepositoryModule.provideUsbModuleVMProviderFactory(
                RepositoryModule.provideUsbModuleRepository(usbModuleApi)
            )
        )[UsbModuleViewModel::class.java]

        binding.ivBack.setOnClickListener {
            navigateToViewer(view)
        }

        binding.textView5.setOnClickListener {
            stopPreviewAndNavigate(it)
        }

        binding.ivTakeFusePhoto.visibility = View.VISIBLE
        binding.ivTakeFusePhoto.setOnClickListener {
            showFusePreview()
        }

        // Each drag or zoom passes the new position to previewManager and re-renders the fuse
        // bitmap. top and scale are truncated with toInt, so a scale of 1.9 arrives as 1 and 0.8
        // as 0, while left stays a Float.
        binding.matrixImage.setDragZoomListener { left: Float, top: Float, scale: Float ->
            previewManager.resetSelectState(left, top.toInt(), scale.toInt())
            val fuseBmp = previewManager.renderFuseBitmap()
            if (fuseBmp != null) {
                binding.vSelected.setImageBitmap(fuseBmp)
            }
        }
        // Takes the container and both surfaces from binding; the capture and drag handlers above
        // only run after user input, by which time this call has run.
        previewManager.initSurface(
            binding.flContainer,
            binding.viewerSurfaceView, binding.visSurfaceView.holder
        )

        binding.ivFirTest.visibility = View.GONE
        binding.ivVisTest.visibility = View.GONE

        // Only start the stream when the device is not already active and is stopped
        if (UsbViewerState.getDeviceType() != DisplayState.Active) {
            // Any device type other than Stopped starts nothing here.
            if (UsbViewerState.getDeviceType() == DisplayState.Stopped) {
                // Only the stream callback from previewManager is supplied, and thermometry
                // results have no receiver on this screen.
                val streamCallBack = previewManager.getStreamCallBack()
                usbModuleViewModel.startStreamPreview(
                    StreamCallbacks(
                        thermometryCallback = null,
                        streamCallback = streamCallBack
                    )
                )
            }
        }
    }

    companion object
}
