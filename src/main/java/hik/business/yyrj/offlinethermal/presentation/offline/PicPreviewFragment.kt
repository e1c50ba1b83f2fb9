/*
 * Shows one offline thermal picture for a page at a given position, with its measurements and an
 * optional description. picInfo, type and position are read back from the fragment arguments.
 * onCreate sets the view model factory, and onActivityCreated then lays out the views, starts
 * observing the view model and asks it to load the picture file. Three LiveData streams fill the
 * two image views as the load delivers byte arrays or a file path. Edits to the description are
 * capped at 128 characters and passed to the listener together with the page position.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import hik.business.yyrj.offlinethermal.DrawableIds
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.binding.SearchPanelBinding
import hik.business.yyrj.offlinethermal.repository.OfflineItemData
import hik.business.yyrj.offlinethermal.viewmodel.OfflineViewModelFactory
import hik.business.yyrj.offlinethermal.adapter.TemperatureListAdapter
import hik.common.yyrj.businesscommon.AppFlags
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.service.yyrj.thermalalbum.util.dpToPx

class PicPreviewFragment() : BaseBindingFragment<SearchPanelBinding>() {
    companion object {}

    /**
     * The picture (as JSON, like the report's file_data), type and position go to the arguments, so
     * the fragment manager can create the page again; the listener is not kept then.
     */
    constructor(picInfo: OneOfflinePicInfo, type: String, position: Int, listener: ValueChangeListener?) : this() {
        arguments = bundleOf("picInfo" to Gson().toJson(picInfo), "type" to type, "position" to position)
        this.listener = listener
    }

    /**
     * Parsed once, on first use, from the JSON that the secondary constructor put into the
     * arguments, so it needs the arguments to be present.
     */
    private val picInfo by lazy { Gson().fromJson(requireArguments().getString("picInfo"), OneOfflinePicInfo::class.java) }
    private val type get() = requireArguments().getString("type")!!
    /**
     * Read from the arguments on each access. The watcher passes it to the listener, and the page
     * number shows it plus one.
     */
    val position get() = requireArguments().getInt("position")
    var listener: ValueChangeListener? = null
        private set

    override fun getLayoutId() = LayoutIds.fragmentPicPreview
    /**
     * Set in onCreate, and it must be set before viewModel is first touched, which happens in
     * onActivityCreated.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: OfflineViewModel by viewModels { viewModelFactory }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        observeViewModel()
        // Backslashes in the stored path become forward slashes before loading. The observers are
        // attached on the line above, so they are in place when results arrive.
        viewModel.loadOfflineFile(picInfo.filePath.replace("\\", "/"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModelFactory = OfflineViewModelFactory.obtain(it.application)
        }
    }

    private fun initViews() {
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        // Each image takes half of the screen width left after 40 dp, and its height keeps the
        // thermal aspect ratio. For example, a width of 1080 px and a dpToPx result of 120 give
        // infoWidth 480, and thermalHeight 192 over thermalWith 256 then gives height 360.
        val infoWidth = (width - dpToPx(requireContext(), 40)) / 2
        val height = infoWidth * picInfo.thermalHeight / picInfo.thermalWith
        binding.scanIcon.layoutParams =
            LinearLayout.LayoutParams(
                infoWidth,
                height
            )
        binding.voiceIcon.layoutParams =
            LinearLayout.LayoutParams(
                infoWidth,
                height
            )
        binding.resultList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterList.layoutManager =
                LinearLayoutManager(requireContext())
        val infoList = mutableListOf<OfflineItemData >()
        val markerList = mutableListOf<OfflineItemData >()
        // Only used to tell whether the picture has point or rectangle measurements; that decides
        // which list each source goes into and which headers show.
        val compliedEntireList = mutableListOf<String>()
        if (picInfo.pointList!=null)
        compliedEntireList.addAll(picInfo.pointList!!)
        if (picInfo.rectangleList!=null)
            compliedEntireList.addAll(picInfo.rectangleList!!)

        // Without points or rectangles, the temperature lines become the marker list. With them,
        // temperatures join the general info, and the marker list holds points (one key-value line
        // each) followed by rectangles (multi-line entries).
        if (compliedEntireList.isEmpty()){
            if (picInfo.otherInfoList!=null)
                addKeyValueInfos(picInfo.otherInfoList!!, infoList)
            if (picInfo.temperatureList!=null)
                addKeyValueInfos(picInfo.temperatureList!!, markerList)

        }
        else{
            if (picInfo.otherInfoList!=null)
                addKeyValueInfos(picInfo.otherInfoList!!, infoList)
            if (picInfo.temperatureList!=null)
                addKeyValueInfos(picInfo.temperatureList!!, infoList)

            if (picInfo.pointList!=null)
                addKeyValueInfos(picInfo.pointList!!, markerList)
            if (picInfo.rectangleList!=null)
                addMultiLineInfos(picInfo.rectangleList!!, markerList)
        }

        binding.resultList.adapter = TemperatureListAdapter().apply {
            setItems(infoList)
        }
        binding.filterList.adapter = TemperatureListAdapter().apply {
            setItems(markerList)
        }
        // A pdf page shows the description read-only and without its input background; other types
        // keep the field editable.
        if (type=="pdf"){
            binding.searchInput.isEnabled = false
            binding.searchInput.isFocusable = false
            binding.searchInput.isFocusableInTouchMode = false
            binding.searchInput.background = null
            // An empty description is replaced by three spaces, and the confirm text and bottom
            // line are hidden.
            if (picInfo.desc==""){
                binding.searchInput.setText("   ")
                binding.confirmText.visibility = View.GONE
                binding.lineBottom.visibility = View.GONE
            }
            else
                binding.searchInput.setText(picInfo.desc)
            binding.searchInput.setPadding(0,10,0,0)
        }
        else{
            binding.searchInput.isEnabled = true
            binding.searchInput.isFocusable = true
            binding.searchInput.isFocusableInTouchMode = true
            binding.searchInput.background = ContextCompat.getDrawable(requireContext(), DrawableIds.descInputBackground)
        }
        binding.emptyLayout.setOnClickListener {
            hideKeyboard()
        }
        // The watcher is attached only after the initial text is set, so loading the saved
        // description is not reported to the listener.
        binding.searchInput.addTextChangedListener(watcher)
        binding.moreText.text = (position+1).toString()
        binding.noticeText.text = picInfo.fileName
        binding.errorText.text = picInfo.fileCreatTime

        binding.filterList.visibility = if (markerList.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.cancelText.text = "MESURES("+picInfo.tempUnit+")"
        // The measures header and lineStart always have opposite visibility, decided by whether
        // points or rectangles exist.
        binding.cancelText.visibility = if (compliedEntireList.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.lineStart.visibility = if (compliedEntireList.isEmpty()) View.VISIBLE else View.INVISIBLE

        if (AppFlags.isEnabled()){
            binding.clearIcon.visibility = View.GONE
        }
    }
    // Cuts the description back to maxLength characters at the cursor and reports the new value
    private val watcher: TextWatcher = object : TextWatcher{
        private var selectionStart: Int = 0
        private var selectionEnd: Int = 0
        private val maxLength: Int = 128

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Trims one character before the cursor per pass until the text fits. For example, with
        // 128 characters and 3 more typed at the end (cursor 131), it deletes 130..131, then
        // 129..130, then 128..129, leaving 128 characters and the cursor at 128. The watcher is
        // removed while it edits, so its own deletions do not re-enter afterTextChanged.
        override fun afterTextChanged(s: Editable?) {
            selectionStart = binding.searchInput.selectionStart
            selectionEnd = binding.searchInput.selectionEnd
            binding.searchInput.removeTextChangedListener(watcher)

            while (s.toString().length > maxLength) {
                s!!.delete(selectionStart - 1, selectionEnd)
                selectionStart--
                selectionEnd--
            }

            binding.searchInput.setSelection(selectionStart)
            binding.searchInput.addTextChangedListener(watcher)
            // The listener receives the trimmed text and this page's position on every change.
            listener?.onValueChanged(s.toString(),position)
        }

    }
    /**
     * Tapping emptyLayout calls this to close the soft keyboard, using the window token of this
     * fragment's view.
     */
    private fun hideKeyboard() {
        val mImm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mImm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Fills scanIcon from the jpeg bytes and shows the filter layout. For a thermal-only picture,
     * as reported by the view model, it hides the filter layout and leaves scanIcon as it is. It
     * acts only when getContentIfNotHandled returns content.
     */
    private fun updateThumbnail(event: Event<*>) {
        event.getContentIfNotHandled()?.let {
            val data = it as ByteArray
            if (!viewModel.isThermalOnly){
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                binding.scanIcon.setImageBitmap(bitmap)
                binding.filterLayout.visibility = View.VISIBLE
            } else{
                binding.filterLayout.visibility = View.GONE
            }
        }
    }
    /**
     * Both this and showPicFromFile draw into voiceIcon, one from bytes and one from a file path,
     * so whichever event arrives last decides the image.
     */
    private fun showPicBitmap(event: Event<*>) {
        event.getContentIfNotHandled()?.let {
            val data = it as ByteArray
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            binding.voiceIcon.setImageBitmap(bitmap)
        }
    }

    private fun showPicFromFile(event: Event<*>) {
        event.getContentIfNotHandled()?.let { text ->
            val path = text as String
            val bitmap = BitmapFactory.decodeFile(path)
            binding.voiceIcon.setImageBitmap(bitmap)
        }

    }

    /**
     * Splits each line at its first space into a name and a value with type 0. For example, "Max
     * 36.5" gives name "Max" and value "36.5"; any later spaces stay in the value.
     */
    fun addKeyValueInfos(list: List<String>, infoList: MutableList<OfflineItemData >){
        if (list.size==0) return
        list.forEachIndexed { _, string ->
            val valueIndex = string.indexOf(" ")
            val typeValue = string.length
            val type = string.subSequence(0, valueIndex)
            val value = string.subSequence(valueIndex + 1, typeValue)
            infoList.add(OfflineItemData(type = 0, name = type.toString(), value = value.toString()))
        }
    }
    // The first line is the key, lines 1 to 3 each hold a label and a value
    fun addMultiLineInfos(list: List<String>, infoList: MutableList<OfflineItemData >){
        if (list.size==0) return
        list.forEachIndexed { _, string ->
            val infoValue = arrayOfNulls<String>(3)
            val lines = string.split("\n")
            for (c in 1..3) {
                val  content = lines[c].trim().split(" +".toRegex(), limit = 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                infoValue[c-1] = content[1]
            }
            // Stored as type 1, with the entry's first line as the name and the three values in
            // line order.
            infoList.add(OfflineItemData(type = 1, name = lines[0], valueList = infoValue))
        }
    }

    /**
     * Called from onActivityCreated before the load starts. The observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    fun observeViewModel() {
        viewModel.thermalJpegLiveData.observe(viewLifecycleOwner) { event ->
            showPicBitmap(event)
        }
        viewModel.textLiveData.observe(viewLifecycleOwner) { text ->
            showPicFromFile(text)
        }
        viewModel.jpegLiveData.observe(viewLifecycleOwner) { data ->
            updateThumbnail(data)
        }

    }



}
