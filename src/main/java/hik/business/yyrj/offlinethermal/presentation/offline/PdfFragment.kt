/*
 * Shows offline pictures in a vertical pager, with a header page first, and lets the user share a
 * PDF. onCreate sets viewModelFactory from the activity's application. onActivityCreated then
 * reads the "file_data" JSON list and the "pdfFilePath" argument, builds the header page, attaches
 * the adapter and binds the clicks. A tap on the status icon shows a toast and shares the file 1.5
 * seconds later.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.binding.OfflinePagerBinding
import hik.business.yyrj.offlinethermal.pager.OfflinePicPagerAdapter
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.common.yyrj.uicommon.util.ToastUtils
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.ktx.getSharedViewModel
import hik.service.yyrj.thermalalbum.presentation.shareFile

class PdfFragment : BaseBindingFragment<OfflinePagerBinding>() {
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private var lastClickTime = 0L

  override fun getLayoutId() = LayoutIds.fragmentPdf

  var pdfFilePath = ""
    private set

  private var title = ""
  private var desc = ""
  private var pictures = mutableListOf<OneOfflinePicInfo>()

  /**
   * Subclassing TypeToken keeps the full List<OneOfflinePicInfo> type at runtime, so Gson builds
   * elements of that class.
   */
  private class PictureListType : TypeToken<List<OneOfflinePicInfo>>()

  private fun <T : Any> parsePictureList(data: String): MutableList<OneOfflinePicInfo> {
    return Gson().fromJson(data, PictureListType().type)
  }

  private fun bindClickListeners() {
    binding.backButton.setOnClickListener {
      // The back press is flagged on the shared view model before the activity handles it.
      getSharedViewModel().setBackPressed(true)
      requireActivity().onBackPressed()
    }

    binding.statusIcon.setOnClickListener {
      if (pdfFilePath.isEmpty()) {
        ToastUtils.showToast(this, "pdfFilePath is empty")
        return@setOnClickListener
      }
      // Ignore repeated taps within two seconds
      if (System.currentTimeMillis() - lastClickTime < 2000) {
        return@setOnClickListener
      }

      // The time is stored before sharing, so taps during the 1.5-second delay are also rejected,
      // because that delay is under 2000 ms.
      lastClickTime = System.currentTimeMillis()

      val str = getString(StringIds.GoToThirdPartyApplications)
      ToastUtils.showToast(this, str)

      binding.root.postDelayed({
        // isAdded guards requireContext, which throws if the fragment left its activity during the
        // delay.
        if (isAdded) {
          shareFile(requireContext(), pdfFilePath, 1)
        }
      }, 1500L)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Both arguments are required; if either is missing, the !! throws.
    val dataString = arguments?.getString("file_data")!!
    val filePath = arguments?.getString("pdfFilePath")!!
    pdfFilePath = filePath.toString()

    pictures = parsePictureList<OneOfflinePicInfo>(dataString)

    // The first title may hold "title&&description"; a header item is prepended from it
    val info = OneOfflinePicInfo()
    // The parsed list must not be empty, because index 0 is read here.
    val titleAndDesc = pictures[0].title
    if (titleAndDesc.contains("&&")) {
      // For example, "Site A&&Morning scan" gives title "Site A" and desc "Morning scan". Any
      // parts after the second "&&" are dropped.
      val tmp = titleAndDesc.split("&&")
      title = tmp[0]
      desc = tmp[1]
    } else {
      title = titleAndDesc
    }

    info.title = title
    info.desc = desc
    // Inserting at index 0 makes the header the first page, so picture i moves to position i+1.
    pictures.add(0, info)

    binding.viewPager.adapter = OfflinePicPagerAdapter(this@PdfFragment, pictures, "pdf", null)
    binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

    bindClickListeners()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let {
      viewModelFactory = OfflineViewModelFactory.obtain(it.application)
    }
  }

  companion object
}
