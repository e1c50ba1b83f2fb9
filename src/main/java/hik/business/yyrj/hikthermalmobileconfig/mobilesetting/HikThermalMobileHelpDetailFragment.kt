/*
 * Shows the items of a setting group passed in the fragment arguments as an icon list titled with
 * the group's name, and leaves the screen when the USB device goes away. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy reacts to USB detach by popping the back
 * stack unless the viewer state is Active. onResume also pops when detectDeviceType reports Idle.
 * The view model comes from a factory built in onCreate and bound in onViewCreated, so onCreate
 * must run with an attached activity first.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewercommon.navigation.FragmentNavigation.enqueueAction
import com.dalsabex.viewercommon.navigation.FragmentNavigation.uiNavigatePopBackStack as popBackStack
import com.dalsabex.viewercommon.result.display.DisplayState
import com.dalsabex.viewercommon.UsbViewerState
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.binding.AbstractThermalHelpBinding
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.adapter.IconItemAdapter
import hik.business.yyrj.hikthermalmobileconfig.model.settings.SettingGroup
import hik.common.yyrj.businesscommon.BaseBindingFragment

class HikThermalMobileHelpDetailFragment : BaseBindingFragment<AbstractThermalHelpBinding>() {
    private lateinit var viewModel: ThermalMobileSettingViewModel
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private var adapter: IconItemAdapter? = null
    private var settings: SettingGroup? = null

    /**
     * One receiver per fragment instance; registered in onCreate, unregistered in onDestroy.
     */
    private val usbReceiver = UsbDeviceReceiver()

    inner class UsbDeviceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    val device: UsbDevice? =
                        intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    device?.let {
                    }
                }
                // On detach, nothing happens while the viewer state is Active or once the fragment
                // is no longer added; otherwise the screen is popped.
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    if (UsbViewerState.activeType == DisplayState.Active) return
                    if (!isAdded) return
                    popBackStack(this@HikThermalMobileHelpDetailFragment)
                    "onFuse BBB uiNavigatePopBackStack isStateSaved ${parentFragmentManager.isStateSaved}"
                    // Only when the parent manager has already saved its state is the fragment
                    // also handed to enqueueAction.
                    if (!parentFragmentManager.isStateSaved) return
                    enqueueAction(this@HikThermalMobileHelpDetailFragment)
                    "onFuse BBB enqueueAction ${this@HikThermalMobileHelpDetailFragment.id}"
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.FRAGMENT_THERMAL_HELP
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackButtonClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Left unset if no activity is attached; onViewCreated then fails reading the lateinit
            // factory.
            viewModelFactory = MobileSettingViewModelFactory.getInstance(it.application)
        }

        val filter = IntentFilter()

        // 添加USB设备插入和拔出广播的动作
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)

        // 注册广播接收器
        requireContext().registerReceiver(usbReceiver, filter)

    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered; the catch keeps onDestroy
        // from crashing.
        try {
            requireContext().unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen with no device detected (Idle) leaves it at once; other states
        // stay.
        when (UsbViewerState.detectDeviceType()) {
            DisplayState.Idle -> {
                popBackStack(this)
            }
            else -> {

            }
        }
    }

    private fun onBackButtonClick(view: View) {
        Navigation.findNavController(binding.backButton).navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ThermalMobileSettingViewModel::class.java)
        binding.setViewModel(viewModel)

        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply, plain adapter means the RecyclerView's, so the qualified this stores
            // the same instance in the field used below.
            adapter = IconItemAdapter().also { this@HikThermalMobileHelpDetailFragment.adapter = it }
        }

        arguments?.let {
            // A missing "data" argument leaves settings null, giving an empty list and the
            // layout's default title.
            settings = it.getSerializable(DATA) as SettingGroup?
        }

        settings?.let {
            binding.title.text = it.name
            adapter?.appendData(it.items);
        }

        setupBackButton()
    }

    companion object {
        private const val DATA = "data"
    }
}
