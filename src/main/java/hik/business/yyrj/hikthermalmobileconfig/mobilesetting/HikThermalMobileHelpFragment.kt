/*
 * Shows a help screen for a USB thermal viewer as a list of topic groups, each holding titled
 * image entries, and leaves the screen once the device is gone. onCreate obtains the view model
 * factory and registers a receiver for USB attach and detach broadcasts, and onDestroy unregisters
 * it. onViewCreated builds the view model, fills items through buildHelpItems, hands that list to
 * a TextItemAdapter, and on a row tap navigates to the detail destination with the tapped group.
 * The detach branch of the receiver and onResume both consult the shared viewer state before
 * popping this fragment. The factory must be set in onCreate before onViewCreated reads it.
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.navigation.FragmentNavigation
import com.dalsabex.viewercommon.result.display.DisplayState
import hik.business.yyrj.hikthermalmobileconfig.ImageRes
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.ViewIds
import hik.business.yyrj.hikthermalmobileconfig.binding.AbstractThermalHelpBinding
import hik.business.yyrj.hikthermalmobileconfig.mobilesetting.adapter.TextItemAdapter
import hik.business.yyrj.hikthermalmobileconfig.model.settings.SettingGroup
import hik.business.yyrj.hikthermalmobileconfig.model.settings.SettingItem
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.utils.LocaleUtils
import java.io.Serializable

class HikThermalMobileHelpFragment : BaseBindingFragment<AbstractThermalHelpBinding>() {

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ThermalMobileSettingViewModel

    /**
     * Set in onCreate only when activity is non-null; if it stays unset, the ViewModelProvider
     * call in onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept in a field so appendData can be called after the RecyclerView is configured; it is
     * filled inside the also block during list setup.
     */
    private var adapter: TextItemAdapter? = null

    /**
     * An inner class, so it can read isAdded and parentFragmentManager and pass the enclosing
     * fragment to the navigation helpers.
     */
    private inner class UsbReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    val usbDevice: UsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) ?: return
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // While the shared viewer state reports an active display, a detach broadcast
                    // is ignored and the screen stays.
                    if (UsbViewerState.activeType == DisplayState.Active) return
                    // A broadcast can arrive while the fragment is not attached;
                    // parentFragmentManager would then throw IllegalStateException, so everything
                    // is skipped.
                    if (isAdded) {
                        FragmentNavigation.uiNavigatePopBackStack(this@HikThermalMobileHelpFragment)
                        // When the parent manager has already saved its state, for example while
                        // the app is in the background, the helper's checkFragment is also called
                        // on this fragment.
                        if (parentFragmentManager.isStateSaved) {
                            FragmentNavigation.checkFragment(this@HikThermalMobileHelpFragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * A single instance, so the object registered in onCreate is the same one unregistered in
     * onDestroy; unregistering an object that was never registered throws
     * IllegalArgumentException.
     */
    private val usbReceiver = UsbReceiver()

    /**
     * Row order in the list equals the order groups are appended here, and the click listener
     * indexes this list by adapter position, so both must stay in step.
     */
    val items = mutableListOf<SettingGroup>()

    override fun getLayoutId(): Int {
        return LayoutIds2.FRAGMENT_THERMAL_HELP
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory =
                MobileSettingViewModelFactory.getInstance(
                    it.application
                )
        }
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Registered on the fragment's context for the whole fragment lifetime, not the view
        // lifetime, so detach events are still seen while the view is torn down and rebuilt.
        requireContext().registerReceiver(usbReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // requireContext throws IllegalStateException when detached, and unregisterReceiver throws
        // IllegalArgumentException for an unknown receiver; both are caught and printed so
        // onDestroy always completes.
        try {
            requireContext().unregisterReceiver(usbReceiver)
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground re-detects the device; an Idle result means nothing usable
        // is attached, so the screen is left even if no detach broadcast was seen.
        if (UsbViewerState.detectDeviceType() == DisplayState.Idle) {
            FragmentNavigation.uiNavigatePopBackStack(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(ThermalMobileSettingViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.title.text = resources.getString(StringRes.helpTitle)
        // Must run before appendData below so the adapter receives the filled list; the clear at
        // its start keeps groups from doubling when the view is recreated, since items is a
        // fragment field.
        buildHelpItems()
        binding.list.run {
            layoutManager = LinearLayoutManager(this@HikThermalMobileHelpFragment.requireContext())
            // Inside run, adapter is the RecyclerView's property; the qualified this@ form copies
            // the same instance into the fragment field.
            adapter = TextItemAdapter().also {
                this@HikThermalMobileHelpFragment.adapter = it
                // pos is used directly as an index into items, so the rows must map one-to-one
                // onto groups. The cast to Serializable throws ClassCastException at tap time
                // unless SettingGroup implements it.
                it.setOnItemClickListener { view, pos ->
                    val args = Bundle()
                    args.putInt("index", pos)
                    args.putSerializable("data", items[pos] as Serializable)
                    findNavController().navigate(
                        ViewIds.helpDetail,
                        args
                    )
                }
            }
        }
        adapter?.appendData(items)
        bindBackButton()
    }

    /**
     * The controller is looked up from the back button's view, and navigateUp returns to the
     * previous destination in the graph.
     */
    private fun bindBackButton() {
        binding.backButton.setOnClickListener {
            Navigation.findNavController(binding.backButton).navigateUp()
        }
    }


    /**
     * Appends eight groups in fixed order with item counts 1, 5, 4, 2, 3, 4, 1 and 5, giving 24
     * entries. Each entry pairs a title string with an image resource stored in value.
     */
    private fun buildHelpItems() {
        items.clear()
        // Language code of the resources' configuration; consulted only when isCN is false.
        var lang = resources.configuration.locale.language
        // Checked before lang, so a simplified Chinese locale always gets the Zh images. A "zh"
        // language that does not pass this check matches neither "en" nor "ja" and falls back to
        // the En images.
        val isCN = LocaleUtils.isSimplifiedChinese(LocaleUtils.getCurrentLocale())
        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGManualFocusingTitle)
            // The unqualified items here resolves through the nearest receiver that has such a
            // member; the fragment's list is reached only through the qualified this@ form below.
            with(SettingItem()) {
                title = resources.getString(StringRes.QSGManualFocusing)
                value = ImageRes.helpManualFocusing
                items.add(this)
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGTempMeasurementTitle)
            // Each index hits exactly one when branch and adds one item in index order. The range
            // bound must match the branch count: a larger bound adds nothing, since the when has
            // no else, and a smaller bound drops items.
            for (i in 0..4) {
                when (i) {
                    // Inside also, it is the new item and this is still the SettingGroup from
                    // with, so this.items is the group's list.
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementOne)
                        it.value = ImageRes.helpTempMeasurementOne
                        this.items.add(it)
                    }
                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementTwo)
                        it.value = ImageRes.helpTempMeasurementTwo
                        this.items.add(it)
                    }
                    2 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementThree)
                        it.value = ImageRes.helpTempMeasurementThree
                        this.items.add(it)
                    }
                    3 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementFour)
                        it.value = ImageRes.helpTempMeasurementFour
                        this.items.add(it)
                    }
                    4 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementFive)
                        it.value = ImageRes.helpTempMeasurementFive
                        this.items.add(it)
                    }
                }
            }
            // The group is appended to the fragment list only after all of its items are added.
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.DoubleLightFusionWyjQjDnFfMT)
            for (i in 0..3) {
                when (i) {
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGFusionOne)
                        // helpDefault is used for entries without a topic-specific image; here
                        // that covers three of the four entries.
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }

                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGFusionTwo)
                        it.value = ImageRes.helpFusionTwo
                        this.items.add(it)
                    }

                    2 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGFusionThree)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }

                    3 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGFusionFour)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }

                }
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGColrModeTitle)
            for (i in 0..1) {
                when (i) {
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGColrModeOne)
                        // Locale choice: Zh when isCN is true, otherwise "en" gives En, "ja" gives
                        // Ja, and any other code, for example "de", falls back to En.
                        it.value = if (isCN) {
                            ImageRes.helpColorModeOneZh
                        } else {
                            when (lang) {
                                "en" -> ImageRes.helpColorModeOneEn
                                "ja" -> ImageRes.helpColorModeOneJa
                                else -> {
                                    ImageRes.helpColorModeOneEn
                                }
                            }
                        }
                        this.items.add(it)
                    }
                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGColrModeTwo)
                        it.value = if (isCN) {
                            ImageRes.helpColorModeTwoZh
                        } else {
                            when (lang) {
                                "en" -> ImageRes.helpColorModeTwoEn
                                "ja" -> ImageRes.helpColorModeTwoJa
                                else -> {
                                    ImageRes.helpColorModeTwoEn
                                }
                            }
                        }
                        this.items.add(it)
                    }
                }
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGTempMeasurementParameterTitle)
            // Three parameter entries; none of them depends on the locale.
            for (i in 0..2) {
                when (i) {
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementParameterOne)
                        it.value = ImageRes.helpTempParameterOne
                        this.items.add(it)
                    }
                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementParameterTwo)
                        it.value = ImageRes.helpTempParameterTwo
                        this.items.add(it)
                    }
                    2 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGTempMeasurementParameterThree)
                        it.value = ImageRes.helpTempParameterThree
                        this.items.add(it)
                    }
                }
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGAgcTitle)
            for (i in 0..3) {
                when (i) {
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGAGCOne)
                        it.value = ImageRes.helpAgcOne
                        this.items.add(it)
                    }
                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGAGCTwo)
                        // Same locale rule as the colour mode entries; only the second and fourth
                        // AGC entries vary by language.
                        it.value = if (isCN) {
                            ImageRes.helpAgcTwoZh
                        } else {
                            when (lang) {
                                "en" -> ImageRes.helpAgcTwoEn
                                "ja" -> ImageRes.helpAgcTwoJa
                                else -> {
                                    ImageRes.helpAgcTwoEn
                                }
                            }
                        }
                        this.items.add(it)
                    }
                    2 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGAGCThree)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }
                    3 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGAGCFour)
                        it.value = if (isCN) {
                            ImageRes.helpAgcFourZh
                        } else {
                            when (lang) {
                                "en" -> ImageRes.helpAgcFourEn
                                "ja" -> ImageRes.helpAgcFourJa
                                else -> {
                                    ImageRes.helpAgcFourEn
                                }
                            }
                        }
                        this.items.add(it)
                    }
                }
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGCalibrationTitle)
            // A single-entry group built with nested with blocks, resolved the same way as the
            // first group.
            with(SettingItem()) {
                title = resources.getString(StringRes.QSGCalibrationOne)
                value = ImageRes.helpCalibrationOne
                items.add(this)
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }

        with(SettingGroup()) {
            name = resources.getString(StringRes.QSGReportTitle)
            // Five report entries; only the first varies by locale, and the last three use
            // helpDefault.
            for (i in 0..4) {
                when (i) {
                    0 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGReportOne)
                        it.value = if (isCN) {
                            ImageRes.helpReportOneZh
                        } else {
                            when (lang) {
                                "en" -> ImageRes.helpReportOneEn
                                "ja" -> ImageRes.helpReportOneJa
                                else -> {
                                    ImageRes.helpReportOneEn
                                }
                            }
                        }
                        this.items.add(it)
                    }
                    1 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGReportTwo)
                        it.value = ImageRes.helpReportTwo
                        this.items.add(it)
                    }
                    2 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGReportThree)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }
                    3 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGReportFour)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }
                    4 -> SettingItem().also {
                        it.title = resources.getString(StringRes.QSGReportFive)
                        it.value = ImageRes.helpDefault
                        this.items.add(it)
                    }
                }
            }
            this@HikThermalMobileHelpFragment.items.add(this)
        }
    }

    companion object
}
