/*
 * Shows one offline picture's description, title and the current time in a bound layout. The
 * picture travels in the fragment arguments as JSON and is parsed lazily on first use. onCreate
 * must set viewModelFactory before viewModel is first read, because the viewModels delegate reads
 * the factory only at that point.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson

import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.binding.TemperatureInfoBinding
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo

import java.text.SimpleDateFormat

class OfflinePicFragment() : BaseBindingFragment<TemperatureInfoBinding>() {

    /** The picture goes to the arguments (as JSON, like the report's file_data), so the fragment manager can create the page again. */
    constructor(oneOfflinePicInfo: OneOfflinePicInfo) : this() {
        arguments = bundleOf("picInfo" to Gson().toJson(oneOfflinePicInfo))
    }

    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and given
     * no arguments.
     */
    private val oneOfflinePicInfo by lazy { Gson().fromJson(requireArguments().getString("picInfo"), OneOfflinePicInfo::class.java) }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * If onCreate found no activity, the factory stays uninitialized and the first read of
     * viewModel throws.
     */
    private val viewModel by viewModels<OfflineViewModel> { viewModelFactory }
    override fun getLayoutId() = LayoutIds.one_offline_temperature_info

    /**
     * Uses the default locale and time zone of the device.
     */
    fun Long.formatDate(format: String): String = SimpleDateFormat(format).format(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.firstText.text = oneOfflinePicInfo.desc
        // A pre-draw listener runs after layout, so lineCount is known by then.
        binding.firstText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed at once, so the text shrinks at most once.
                binding.firstText.viewTreeObserver.removeOnPreDrawListener(this)
                if (binding.firstText.lineCount > 4) {
                    // Text size is in sp; the added line spacing of 20 is in pixels.
                    binding.firstText.textSize = 12f
                    binding.firstText.setLineSpacing(20F, 1F)
                }
                // Returning true lets this frame draw.
                return true
            }
        })
        binding.secondText.text = oneOfflinePicInfo.title
        // Shows the moment the page is displayed, not a time read from the picture.
        binding.thirdText.text = System.currentTimeMillis().formatDate("yyyy-MM-dd HH:mm")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = OfflineViewModelFactory.obtain(it.application)
        }
    }

}
