/*
 * Shows offline thermal pictures, parsed from a JSON argument, in a vertical pager and exports
 * them as a PDF. An export first captures a cover page. For each picture it then fills a hidden
 * layout, asks the view model to load the file, and captures that layout as a PdfDocument page
 * once the JPEG arrives on jpegLiveData. That callback advances pageIndex and renders the next
 * picture, so the export moves forward one load at a time. After the last page the document is
 * written to the external cache, and a delayed message opens the preview with the list as JSON and
 * the file path.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.adapter.TemperatureListAdapter
import hik.business.yyrj.offlinethermal.binding.MainPageBinding
import hik.business.yyrj.offlinethermal.pager.OfflinePicPagerAdapter
import hik.business.yyrj.offlinethermal.repository.OfflineItemData
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.common.yyrj.uicommon.widget.PercentProgressDialog
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.pm.service.albumlib.AlbumLibResources
import hik.service.yyrj.thermalalbum.util.dpToPx
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat

class SecondaryAnalysisPagerFragment : BaseBindingFragment<MainPageBinding>() {

    /**
     * Index into picInfoList of the picture being rendered during an export. It is reset to 0 on
     * each export, and capturePage advances it.
     */
    private var pageIndex = 0

    /**
     * viewModel is created lazily, so this factory must be assigned in onCreate before
     * observeLiveData first reads viewModel.
     */
    lateinit var viewModelFactory : ViewModelProvider.Factory

    // 是否正在导出中
    private var exporting = false


    /**
     * Created anew for each export. capturePage updates its progress, and the handler dismisses
     * it.
     */
    private var progressDialog: PercentProgressDialog? = null

    private val viewModel by viewModels<OfflineViewModel>(ownerProducer = {this}, factoryProducer = {viewModelFactory})

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentSecondaryAnalysisPager
    }

    private class PicInfoListType: TypeToken<MutableList<OneOfflinePicInfo>>()

    /**
     * Items are mutable through desc: edits made in the pager are written back here, so the export
     * and the preview JSON include them.
     */
    private var picInfoList: List<OneOfflinePicInfo> = ArrayList()

    private var pdfFilePath = ""

    /**
     * Filled from the first item's title only. A title "A&&B" gives "A" here and "B" in subTitle,
     * while a title without "&&" leaves subTitle empty.
     */
    private var mainTitle = ""

    private var subTitle = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The argument is required: a missing "file_data" throws here, and an empty list fails at
        // picInfoList[0].
        val text = arguments?.getString("file_data")!!
        picInfoList = parsePicInfoList(text)
        val title = picInfoList[0].title
        if (title.contains("&&")) {
            // split can yield more than two parts. Only the first two are used, so in "A&&B&&C"
            // the "C" is dropped.
            val split = title.split("&&")
            mainTitle = split[0]
            subTitle = split[1]
        } else {
            mainTitle = title
        }
        binding.pager.offscreenPageLimit = 1
        // The listener keeps descriptions typed in the pager in step with picInfoList by position.
        binding.pager.adapter = OfflinePicPagerAdapter(this, picInfoList,"analysis", object : ValueChangeListener {
            override fun onValueChanged(desc: String, position: Int) {
                picInfoList[position].desc = desc
            }
        })
        binding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        setupClickListeners()
        observeLiveData()
    }

    /**
     * SimpleDateFormat uses the default locale and time zone to turn epoch milliseconds into text.
     */
    fun formatDate(timestamp: Long, format: String): String {
        return SimpleDateFormat(format).format(timestamp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { fragmentActivity ->
            var factoryCompat = OfflineViewModelFactory.obtain(fragmentActivity.application)
            viewModelFactory = factoryCompat
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(requireActivity().window, true)
    }

    // 创建PDF文档
    private var pdfDocument= PdfDocument()

    private fun saveDocument(pdfPath: String) {
        try {
            "String:${pdfPath}"
            val fos = FileOutputStream(pdfPath)
            pdfDocument.writeTo(fos)
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The document is closed even when writing fails, so it cannot take more pages. A new
            // one replaces it so a later export begins empty.
            pdfDocument.close() // 确保文档被关闭
            pdfDocument = PdfDocument()
        }
    }

    private fun setupClickListeners() {
        binding.timeText.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Start of an export. The order matters: exporting must be true before showPage runs, and
        // the cover is captured before the first picture, so it becomes page one.
        binding.countText.setOnClickListener {
            binding.pager.visibility = View.GONE
            showExportDialog()
            pageIndex = 0
            pdfFilePath = "${context?.externalCacheDir}/${System.currentTimeMillis()}.pdf"
            prepareCover()
            showPage(picInfoList[pageIndex])
        }
    }

    /**
     * Created during fragment construction, so it runs on that thread's looper. Because it checks
     * exporting, an export cancelled during the 200 ms delay never navigates.
     */
    private val handler : Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!exporting){
                return
            }
            val result = Gson().toJson(picInfoList)
            progressDialog?.dismiss()
            val bundle = Bundle()
            bundle.putString("file_data",result)
            bundle.putString("pdfFilePath",pdfFilePath)
            findNavController().navigate(ViewIds.toPdfPreview,bundle)
        }
    }

    fun observeLiveData() {
        // Each observer acts only when getContentIfNotHandled yields data, so a value that was
        // already consumed does nothing.
        viewModel.thermalJpegLiveData.observe(viewLifecycleOwner) { event ->
            val data: ByteArray? = event.getContentIfNotHandled()
            data?.let {
                val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                binding.logoIcon.setImageBitmap(bitmap)
            }
        }

        viewModel.textLiveData.observe(viewLifecycleOwner) { event ->
            val path: String? = event.getContentIfNotHandled()
            path?.let {
                val bitmap = BitmapFactory.decodeFile(it)
                binding.logoIcon.setImageBitmap(bitmap)
            }
        }

        viewModel.jpegLiveData.observe(viewLifecycleOwner) { event ->
            val data: ByteArray? = event.getContentIfNotHandled()
            data?.let {
                // In thermal-only mode the visible image is left unset and its buttons are hidden,
                // but the page is still captured below.
                if (!viewModel.isThermalOnly){
                    val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                    binding.settingsIcon.setImageBitmap(bitmap)
                    binding.leftButtons.visibility = View.VISIBLE
                }else{
                    binding.leftButtons.visibility = View.GONE
                }
                // This arrival is what drives an export: every loaded JPEG finalizes the current
                // page and moves on to the next one.
                if (exporting) {
                    capturePage(binding.llPdfContainer,pdfFilePath)
                }
            }
        }
    }

    private fun showPage(item: OneOfflinePicInfo) {
        if (!exporting) {
            return
        }

        setupImageSizes(item)

        binding.deviceList.layoutManager = LinearLayoutManager(requireContext())
        binding.sensorList.layoutManager = LinearLayoutManager(requireContext())

        val deviceItems = ArrayList<OfflineItemData>()
        val sensorItems = ArrayList<OfflineItemData>()
        val titles = ArrayList<String>()
        item.pointList?.let { titles.addAll(it) }
        item.rectangleList?.let { titles.addAll(it) }

        // Without point or rectangle titles, temperatures go in the sensor list. With them,
        // temperatures join the device list, and points and rectangles fill the sensor list.
        if (titles.isEmpty()) {
            item.otherInfoList?.let { parseTextItems(it, deviceItems) }
            item.temperatureList?.let { parseTextItems(it, sensorItems) }
        } else {
            item.otherInfoList?.let { parseTextItems(it, deviceItems) }
            item.temperatureList?.let { parseTextItems(it, deviceItems) }
            item.pointList?.let { parseTextItems(it, sensorItems) }
            item.rectangleList?.let { parseRectangleItems(it, sensorItems) }
        }

        val deviceAdapter = TemperatureListAdapter()
        deviceAdapter.setItems(deviceItems)
        binding.deviceList.adapter = deviceAdapter

        val sensorAdapter = TemperatureListAdapter()
        sensorAdapter.setItems(sensorItems)
        binding.sensorList.adapter = sensorAdapter

        // Page numbers shown to the user are 1-based, so pageIndex 0 shows "1".
        binding.labelThird.text = (pageIndex + 1).toString()

        if (TextUtils.isEmpty(item.desc)) {
            binding.tempText.text = ""
            binding.labelSecond.visibility = View.GONE
            binding.middleDivider.visibility = View.GONE
        } else {
            binding.tempText.text = item.desc
            binding.labelSecond.visibility = View.VISIBLE
            binding.middleDivider.visibility = View.VISIBLE
        }

        binding.labelFifth.text = item.fileName
        binding.labelSixth.text = item.fileCreatTime
        binding.sensorList.visibility = if (sensorItems.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.labelFirst.visibility = if (titles.isEmpty()) View.INVISIBLE else View.VISIBLE
        // bottomDivider is the inverse of labelFirst: it shows only when there are no point or
        // rectangle titles.
        binding.bottomDivider.visibility = if (titles.isNotEmpty()) View.INVISIBLE else View.VISIBLE
        binding.labelFirst.text = "MESURES(${item.tempUnit})"
        val filePath: String = item.filePath
        // Backslashes become slashes, so "dir\img.jpg" loads as "dir/img.jpg". The result arrives
        // later on the LiveData observers.
        viewModel.loadOfflineFile(filePath.replace("\\", "/"))
    }

    private fun prepareCover() {
        binding.dateText.text = formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        binding.statusText.text = mainTitle
        binding.emptyText.text = subTitle
        // A subtitle longer than four lines is shrunk to 12sp with 20 extra pixels between lines.
        if (binding.emptyText.lineCount > 4) {
            binding.emptyText.textSize = 12f
            binding.emptyText.setLineSpacing(20.0f, 1.0f)
        }
        // An empty path tells capturePage that this is the cover, so it hides the cover instead of
        // advancing pageIndex.
        capturePage(binding.rlPdfCover,"")
    }

    private fun showExportDialog() {
        exporting = true
        progressDialog = PercentProgressDialog(requireContext(), AlbumLibResources.dialogStyle)
            .setMessage(StringIds.exportingPdf)
            .setOnConfirmListener { dialog ->
                binding.pager.visibility = View.VISIBLE
                dialog.dismiss()
                exporting = false
                // Replaces the document so pages from the cancelled export are not reused.
                pdfDocument= PdfDocument()
            }
        progressDialog?.show()
    }

    private fun capturePage(viewToCapture: View,pdfPath: String){
        // Each page is screen-width wide and 1.6 times as tall, so a 1080 px screen gives 1080 by
        // 1728. The view is drawn at its current layout size.
        var newPageInfo = PdfDocument.PageInfo.Builder(resources.displayMetrics.widthPixels,(resources.displayMetrics.widthPixels * 1.6f).toInt(),1).create()
        val page1 = pdfDocument.startPage(newPageInfo)
        viewToCapture.draw(page1.canvas)
        pdfDocument.finishPage(page1)
        if (!TextUtils.isEmpty(pdfPath)){
            pageIndex++
            if (picInfoList.size > pageIndex){
                // Progress counts finished pictures. With 3 pictures it goes 33, then 66, and the
                // third capture saves the file and sets 100.
                progressDialog?.setProgress3(pageIndex * 100 / picInfoList.size)
                showPage(picInfoList[pageIndex])
            }else{
                saveDocument(pdfPath)

                progressDialog?.setProgress3(100)

                handler.sendEmptyMessageDelayed(1,200)
            }
        }else{
            binding.rlPdfCover.visibility = View.GONE
        }
    }

    private fun setupImageSizes(item: OneOfflinePicInfo) {
        // Two images share the screen width minus 40dp. At 1080 px and density 3 that is (1080 -
        // 120) / 2 = 480 px each.
        val maxWidth = (resources.displayMetrics.widthPixels - dpToPx(requireContext(), 40)) / 2
        // Integer math keeps the thermal aspect ratio: with a 256 by 192 thermal image, 192 * 480
        // / 256 gives 360 px.
        val maxHeight = item.thermalHeight * maxWidth / item.thermalWith

        binding.settingsIcon.layoutParams = LinearLayout.LayoutParams(maxWidth, maxHeight)
        binding.logoIcon.layoutParams = LinearLayout.LayoutParams(maxWidth, maxHeight)
    }

    private fun parsePicInfoList(text: String): List<OneOfflinePicInfo> {
        // The TypeToken subclass keeps the element type, so Gson builds OneOfflinePicInfo objects
        // instead of maps.
        return Gson().fromJson(text, PicInfoListType().type)
    }

    /**
     * Splits each entry at its first space, so "Max 36.5" becomes key "Max" and value "36.5".
     * Every entry needs a space, because indexOf returning -1 makes substring throw. Entries are
     * added as type 0.
     */
    fun parseTextItems(list: List<String>, infoList: MutableList<OfflineItemData>) {
        for (index in list.indices) {
            val spacePos = list[index].indexOf(" ")
            val len = list[index].length
            val key = list[index].substring(0, spacePos)
            val value = list[index].substring(spacePos + 1, len)
            infoList.add(OfflineItemData(0, key, value))
        }
    }

    /**
     * Each entry needs a title line followed by at least three "label value" lines. "Box1\nMax
     * 40\nMin  30\nAvg  35" adds type 1 with title "Box1" and params 40, 30, 35.
     */
    fun parseRectangleItems(list: List<String>, infoList: MutableList<OfflineItemData>) {
        for (index in list.indices) {
            val params: Array<String?> = arrayOfNulls<String>(3)
            val lines = list[index].split("\n").toTypedArray()
            for (j in params.indices) {
                val trim = lines[j + 1].trim()
                val regex = " +".toRegex()
                // The line is split on runs of spaces into at most two parts, so the value keeps
                // any inner spaces and parts[1] is everything after the label.
                val parts = trim.split(regex, 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                params[j] = parts[1]
            }
            infoList.add(OfflineItemData(1, lines[0], null, params))
        }
    }

    companion object
}
