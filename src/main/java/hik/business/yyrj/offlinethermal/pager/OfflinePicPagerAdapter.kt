/*
 * Feeds a ViewPager2 with one fragment per OneOfflinePicInfo entry, picking the fragment kind from
 * the type string and the page position.
 */
package hik.business.yyrj.offlinethermal.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import hik.business.yyrj.offlinethermal.presentation.offline.OfflinePicFragment
import hik.business.yyrj.offlinethermal.presentation.offline.PicPreviewFragment
import hik.business.yyrj.offlinethermal.presentation.offline.ValueChangeListener
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo

class OfflinePicPagerAdapter(
    fragment: Fragment,
    private val dataList: List<OneOfflinePicInfo>,
    private val type: String,
    private val callback: ValueChangeListener?
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment =
        if (type == "pdf") {
            if (position == 0) OfflinePicFragment(dataList[position])
            else PicPreviewFragment(dataList[position], type, position, null)
        }
        else PicPreviewFragment(dataList[position], type, position, callback)

    override fun getItemCount() = dataList.size
}
