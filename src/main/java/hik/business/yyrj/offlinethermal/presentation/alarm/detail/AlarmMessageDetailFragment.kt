/*
 * Shows one stored alarm. onViewCreated gives the view model the alarm id before loadAlarmDetail
 * and marks the alarm read unless the isRead argument says it already is. It then binds the view
 * model and builds a two-page pager over temperatureImage and ruleImage, with indicators and prev,
 * next and close buttons. newInstance sets only alarmId, so isRead reads as false and an alarm
 * opened that way is always marked read.
 */
package hik.business.yyrj.offlinethermal.presentation.alarm.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import hik.business.yyrj.offlinethermal.R
import hik.business.yyrj.offlinethermal.binding.AlarmMessageDetailFragmentBinding
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel
import hik.business.yyrj.offlinethermal.viewholder.ImageViews

/**
 * One stored alarm (argument "alarmId"; "isRead" false marks it read): rule and current
 * temperature, time, and a pager over its visible-light and thermal images.
 */
class AlarmMessageDetailFragment : Fragment() {

    private lateinit var binding: AlarmMessageDetailFragmentBinding
    private lateinit var viewModel: AlarmMessageViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.alarm_message_detail_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments. A missing alarmId key gives
        // null, which skips the read marking below.
        val alarmId = requireArguments().getString(ALARM_ID)
        viewModel = ViewModelProvider(this).get(AlarmMessageViewModel::class.java)
        viewModel.alarmId = alarmId
        viewModel.loadAlarmDetail()
        if (alarmId != null && !requireArguments().getBoolean(IS_READ)) {
            viewModel.markAlarmRead(alarmId)
        }
        binding.setViewModel(viewModel)
        // Applies the view model to the views now rather than on the next frame.
        binding.executePendingBindings()
        // Both properties are read once, here, so the pages show whatever the properties held at
        // this moment.
        val images = listOf(viewModel.temperatureImage, viewModel.ruleImage)
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            // Each page's key object is its ImageView itself, so an identity check matches page
            // and view.
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                with(ImageViews) { imageView.setImageBytes(images[position]) }
                container.addView(imageView)
                return imageView
            }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        binding.pageIndicators.setItemCount(images.size)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicators.setSelectIndex(position)
            }
        })
        // ViewPager clamps currentItem to the page range, so prev on the first page and next on
        // the last do nothing.
        binding.prevButton.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem - 1 }
        binding.nextButton.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem + 1 }
        binding.closeButton.setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        private const val ALARM_ID = "alarmId"
        private const val IS_READ = "isRead"

        fun newInstance(alarmId: String) = AlarmMessageDetailFragment().apply {
            arguments = Bundle().apply { putString(ALARM_ID, alarmId) }
        }
    }
}
