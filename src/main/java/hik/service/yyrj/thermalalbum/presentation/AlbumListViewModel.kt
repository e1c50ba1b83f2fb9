/*
 * Drives the album screen and a batch analysis of thermal pictures. Album items load from the
 * repository into one flat observable list, and init callbacks on edit and selectCount keep
 * statusText, selectable, all and each item's editMode in step; deletion, saving and sharing act
 * on the selected items. Processing walks filteredList one picture at a time: processNextPicture
 * picks the path, processFile decomposes it and builds OlmtInitData, initOlmt builds OlmtInput,
 * and processPicture runs the engine, fills records and labels, then advances. selectedIndex,
 * totalCount, filePath and the engine are shared by these calls, so two runs at once would
 * overwrite each other's state.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.RectF
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.forEach
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.thermal.album.data.create
import app.thermal.album.data.fromAlbum
import app.thermal.album.data.AlbumRepository
import app.thermal.album.data.FileEntity
import com.common.base.util.log.Logger
import app.image.BitmapYuvConverter

import com.dalsabex.library.util.BitmapUtils
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtOutput

import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.entry.OlmtAgcType
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.thermometry.NormalizedRect
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TempRuleList
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.ThermometryRegion
import hik.common.yyrj.businesscommon.thermometry.appendTemperatureSummary
import hik.common.yyrj.businesscommon.ktx.convertToCelsius
import hik.common.yyrj.businesscommon.thermometry.roundHalfUp
import hik.common.yyrj.businesscommon.thermometry.formatRangeText
import hik.common.yyrj.businesscommon.thermometry.formatTwoDecimals
import hik.common.yyrj.businesscommon.thermometry.unitSymbol
import hik.common.yyrj.businesscommon.thermometry.unitTypeFromInfo
import hik.common.yyrj.businesscommon.thermometry.unitTypeFromValue
import hik.common.yyrj.businesscommon.utils.findJpegStart
import hik.common.yyrj.businesscommon.utils.findRadiometricEnd
import hik.common.ui.uicommon.BottomDialog
import com.dalsabex.library.util.ToastUtils2
import hik.pm.service.albumlib.R
import hik.common.yyrj.businesscommon.Event

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class AlbumListViewModel(
    application: Application,
    private val albumRepository: AlbumRepository
) : AndroidViewModel(application) {

    val loading = ObservableBoolean(false)

    val cancel = ObservableBoolean(false)

    /** 编辑状态 */
    val edit = ObservableBoolean(false)

    /** 全选状态 */
    val all = ObservableBoolean(false)

    /** 选中数量 */
    val selectCount = ObservableInt(0)

    /** 状态描述 */
    val statusText = ObservableField<String>()

    /** 是否为空 */
    val empty = ObservableBoolean(false)

    /**
     * Posted true whenever selectCount becomes positive, and false when an edit toggle or an empty
     * selection in edit mode resets it; it is read through getShowLoading.
     */
    private val loadingLive = MutableLiveData(false)

    /**
     * Ends up true only when checkSelectableCount finds 1 to 16 selected thumbnails and none with
     * an "NE" name part; onConfirm copies it into editEnabled.
     */
    val selectable = ObservableBoolean(false)

    private val resultVisible = MutableLiveData<Boolean>()
    private val albumListLiveData = MutableLiveData<Resource2<ObservableArrayList<AlbumItemViewModel>>>()
    private val errorLiveData = MutableLiveData<Event<Boolean>>()
    private val editEnabled = MutableLiveData<Boolean>()
    private val progressLiveData = MutableLiveData<Float>()
    private val shareState = MutableLiveData<Event<Boolean>>()

    /**
     * Every subscription made in this class is added to this set and disposed together in
     * onCleared.
     */
    private val disposables = CompositeDisposable()

    init {
        // Any edit toggle clears the selection-derived flags and each item's selected state, and
        // aligns each item's editMode; leaving edit mode also zeroes selectCount.
        edit.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                loadingLive.postValue(false)
                selectable.set(false)
                if (!edit.get()) {
                    selectCount.set(0)
                    statusText.set(application.resources.getString(R.string.album_select))
                } else {
                    statusText.set(application.resources.getString(R.string.album_select_items))
                }

                val currentList = albumListLiveData.value?.data
                currentList?.forEach {
                    it.selected.set(false)
                    if (edit.get()) {
                        it.editMode.set(true)
                    } else {
                        it.editMode.set(false)
                    }
                }
                // The same list is republished so observers rebind with the new editMode values.
                albumListLiveData.value = Resource2.success(currentList)
            }
        })

        selectCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                // A positive count shows the status text with the count appended, for example
                // "(3)", and checkSelectableCount then decides whether processing may start.
                if (selectCount.get() > 0) {
                    statusText.set(
                        application.resources.getString(R.string.album_selected) + "(${selectCount.get()})"
                    )
                    loadingLive.postValue(true)
                    selectable.set(true)

                    checkSelectableCount()
                } else {
                    if (!edit.get()) {
                        statusText.set(application.resources.getString(R.string.album_select))
                    } else {
                        loadingLive.postValue(false)
                        selectable.set(false)
                        statusText.set(application.resources.getString(R.string.album_select_items))
                    }
                }

                val listTemp = albumListLiveData.value?.data
                val size = listTemp?.filter { !it.selectable && !it.hidden }?.size

                // all is true only when the count equals the number of thumbnails, meaning items
                // that are neither header nor footer. For example, with 5 thumbnails a count of 5
                // sets it and 4 clears it; a missing list also clears it.
                if (size == null || selectCount.get() != size) {
                    all.set(false)
                } else {
                    all.set(true)
                }
            }
        })
    }

    /**
     * Copy of the items given to startPicProcessing; their paths are rewritten from
     * tempRenamedFilePathMap before sharing.
     */
    private val selectedList: MutableList<AlbumItemViewModel> = ArrayList()
    /**
     * Paths added by processingStatus(0) during a run and published through resultLiveData when
     * the run ends.
     */
    private var filePathResults: MutableList<String>? = ArrayList()
    private var current = ObservableField<String>()
    /**
     * One OneOfflinePicInfo per picture that completed processPicture; its size is the progress
     * numerator.
     */
    val resultList: MutableList<OneOfflinePicInfo> = ArrayList()
    private val hasVisibleLive = MutableLiveData<Boolean>()
    /**
     * Paths queued by loadFilesThen; processNextFile uses the rename map's size as the index of
     * the next one.
     */
    private val tempFilePathList: MutableList<String> = ArrayList()
    /**
     * Insertion-ordered map from a queued path to the path to share. Each finished load adds one
     * entry, mapping the path to itself when it stays, so the map size counts completed loads.
     */
    val tempRenamedFilePathMap: MutableMap<String, String> = LinkedHashMap()
    private val resultLiveData = MutableLiveData<List<String>>()
    /**
     * Last path handed to processFile; a second request for the same path is skipped.
     */
    private var filePath = ""
    private val dateFormat = "yyyy-MM-dd HH:mm"
    /**
     * Converts between bitmaps and YUV buffers and is reused for every picture.
     */
    private val nv16 = BitmapYuvConverter()

    /** 温度矩阵 */
    var records = FloatArray(0)

    /**
     * All marker and rule positions are expressed in this fixed 1080x810 view space.
     */
    val viewWidth = 1080
    val viewHeight = 810

    var unitName = "℃"
    var temperatureUnit = 1
    val absolutePoint = -273.15f

    /**
     * Rewritten by addTempLabels for each picture, with the point given in view space.
     */
    val highTempPoint = KeyPointInfo()
    val lowTempPoint = KeyPointInfo()
    val centerPoint = KeyPointInfo()

    private val resultState = MutableLiveData<Event<Resource2<Boolean>>>()
    /**
     * Point markers keyed by generated view id; they are cleared in processFile and read by
     * addPointTempLabels.
     */
    private var overlayViews = SparseArray<ThermalPointModel>()

    var retryCount = 0
    /**
     * Index into filteredList of the picture in progress; it is advanced by processingStatus, by
     * processPicture's success path and by skips in processNextPicture.
     */
    private var selectedIndex = 0
    var offlinePicInfo: OfflinePicInfoV2? = null
    /**
     * Size of filteredList when startProcessing ran.
     */
    private var totalCount = 0
    /**
     * Number of box labels already added for the current picture; reset in processFile.
     */
    private var labelIndex = 0
    /**
     * Finish task from loadFilesThen, run once every queued path has a map entry.
     */
    private var callback: (() -> Unit)? = null
    private var visibleWidth = 0
    private var visibleHeight = 0
    private lateinit var visibleBitmap: Bitmap
    private lateinit var previewBitmap: Bitmap
    private var repeatCount = 0
    var olmtInitData: OlmtInitData? = null
        private set
    /**
     * Temperature matrix size, taken from OlmtInitData's maxWidth and maxHeight in initOlmt;
     * records is indexed as y * width + x.
     */
    private var width = 0
    private var height = 0
    var olmtInput: OlmtInput? = null
    var pointIndex = 0
    var filteredList: List<AlbumItemViewModel>? = null
        private set
    var previewWidth = 0
    var previewHeight = 0
    /**
     * Number of selected thumbnails, set by checkSelectableCount; above 16, processing is refused.
     */
    var maxSelectable = 0

    // Counts of the selected files by kind, the filter's title and whether the album was opened
    // from a live view's preview: kept here for the image manager screen.
    var videoCount = 0
    var jpgCount = 0
    var otherCount = 0
    var thmCount = 0
    var filterTitle = ""
    val fromPreview = ObservableBoolean(false)

    fun getShowLoading(): MutableLiveData<Boolean> = loadingLive

    fun getAlbumList(): MutableLiveData<Resource2<ObservableArrayList<AlbumItemViewModel>>> = albumListLiveData
    fun getEditLive(): MutableLiveData<Boolean> = editEnabled
    fun getResultVisible(): MutableLiveData<Boolean> = resultVisible
    fun getResultLive(): MutableLiveData<List<String>> = resultLiveData
    fun getProgressLive(): MutableLiveData<Float> = progressLiveData
    fun getShareLive(): MutableLiveData<Event<Boolean>> = shareState
    fun getErrorLive(): MutableLiveData<Event<Boolean>> = errorLiveData

    fun setFilePath(path: String) {
        filePath = path
    }

    /**
     * Headers become a directory entry (null path, flag true, date), but only while they still
     * have sub items, and they are typed as picture or not by their first sub item. Other items
     * become file entries by their videoPath. All entries go to the repository in a single
     * deleteFiles call.
     */
    private fun pushAlbumItems(items: List<AlbumItemViewModel>, context: Context) {
        val dtos = mutableListOf<FileEntity>()
        items.forEachIndexed { index, vm ->
            if (vm.selectable) {
                if (vm.subItems.isNotEmpty()) {
                    dtos.add(
                        FileEntity(
                            null,
                            true,
                            vm.subItems[0].mediaType == MediaType.PICTURE,
                            vm.date
                        )
                    )
                }
            } else {
                dtos.add(
                    FileEntity(
                        vm.videoPath.get(),
                        false,
                        vm.mediaType == MediaType.PICTURE
                    )
                )
            }
        }
        albumRepository.deleteFiles(dtos, context)
    }

    fun onConfirm(view: View) {
        editEnabled.value = selectable.get()
    }

    /**
     * Collects every thumbnail regardless of its selected state, leaving out headers and the
     * footer.
     */
    fun getSelectedAlbumList(): ObservableArrayList<AlbumItemViewModel> {
        val selected = ObservableArrayList<AlbumItemViewModel>()
        val realList = albumListLiveData.value?.data?.filter {
            !it.selectable && !it.hidden
        }
        if (realList != null) {
            selected.addAll(realList)
        }
        return selected
    }

    /**
     * Each path is used as both source and target, so a trimmed file replaces the original in
     * place; a null path becomes the text "null" and fails the .raw check.
     */
    fun checkRawFiles(albumList: ObservableArrayList<AlbumItemViewModel>) {
        albumList.forEach {
            convertRawFile((it.videoPath.get() as String?).toString(), (it.videoPath.get() as String?).toString())
        }
    }

    /**
     * Leaves a .raw file unchanged when its last 16 bytes equal the marker text. Otherwise it
     * copies the bytes from findJpegStart up to findRadiometricEnd into a sibling named with
     * "1.raw" (a.raw is written as a1.raw), deletes the original and renames the copy onto its
     * path. Returns false for an empty, non-.raw or missing path and on any exception, true
     * otherwise.
     */
    private fun convertRawFile(oldFilePath: String, newFilePath: String): Boolean {
        if (oldFilePath.isEmpty() || oldFilePath.endsWith(".raw") == false) {
            return false
        }
        val file = File(oldFilePath)
        if (!file.exists()) {
            return false
        }
        val rawInput = FileInputStream(file)
        // The length is converted to Int and the whole file is read into one array.
        val len = file.length().toInt()
        var rawFileContent: ByteArray = ByteArray(len)
        rawInput.run {
            try {
                read(rawFileContent)
                // A file shorter than 16 bytes makes this slice throw, and the catch turns that
                // into false.
                val tailStr = String(rawFileContent, len - 16, 16)
                val tail = "RADIOMETRICIMAGE"
                if (tailStr != tail) {
                    val newfile =
                        File(newFilePath.replace(".raw", "1.raw"))

                    val trimmedOutput = FileOutputStream(newfile)

                    trimmedOutput.run {
                        val jpgStart = findJpegStart(rawFileContent)
                        val jpgEnd = findRadiometricEnd(rawFileContent)
                        write(rawFileContent, jpgStart, jpgEnd - jpgStart)
                        close()
                    }

                    file.delete()
                    newfile.renameTo(file)
                }
            } catch (e: Exception) {
                return false
            } finally {
                rawInput.close()
            }
        }
        return true
    }

    /**
     * 设置多选模式
     */
    fun setSelectMode(edit: Boolean) {
        // Setting edit fires the init callback, which already resets the items; the loop then
        // applies the same edit mode and clears the selection once more, and all is cleared.
        this.edit.set(edit)
        all.set(false)
        albumListLiveData.value?.data?.forEach {
            it.editMode.set(edit)
            it.selected.set(false)
        }
    }

    /**
     * Copies the selection, then queues for loadFilesThen only the pictures that pass isEncrypted
     * and have a non-empty path. An empty selection returns without sharing, and an empty queue
     * runs the finish task at once.
     */
    fun startPicProcessing(selectedList: List<AlbumItemViewModel>, activity: Activity) {
        this.selectedList.clear()
        this.selectedList.addAll(selectedList)

        if (this.selectedList.isEmpty()) {
            return
        }

        val filePaths = this.selectedList
                .filter { it.mediaType == MediaType.PICTURE && it.isEncrypted() }
                .mapNotNull {
                    val path = it.videoPath.get()
                    path?.takeIf { path.isNotEmpty() }
                }

        loadFilesThen(filePaths) {
            this.selectedList.forEach {
                // Items whose path got no map entry keep their path; mapped ones take the target,
                // which equals the source for files that stay unchanged.
                val source = it.videoPath.get() ?: return@forEach
                val target = tempRenamedFilePathMap[source] ?: return@forEach
                it.videoPath.set(target)
            }

            // These clears run once every load has finished and the paths are swapped, so the
            // next run starts with an empty rename map.
            tempFilePathList.clear()
            callback = null
            tempRenamedFilePathMap.clear()
            shareFiles(this.selectedList, activity, 110)
        }
    }

    /**
     * Decodes both JPEGs and builds olmtInitData for the engine. The thermal JPEG's size becomes
     * visibleWidth and visibleHeight. When a visible JPEG decodes, it is converted to YUV and
     * cropped to that size; otherwise the thermal bitmap is used, the second size is set to
     * 1920x640 and the raw JPEG bytes are passed on. This runs inside processFile's io-thread map,
     * so a throw ends in that chain's onError.
     */
    private fun setOlmtInitData(offlinePicInfoV2: OfflinePicInfoV2) {

        System.currentTimeMillis().toString()
        val offTime = System.currentTimeMillis()

        val rjpeg = BitmapFactory.decodeByteArray(
            offlinePicInfoV2.thermalJpeg.buf,
            0,
            offlinePicInfoV2.thermalJpeg.length
        )

        val vjpeg = BitmapFactory.decodeByteArray(
            offlinePicInfoV2.visibleJpeg.buf,
            0,
            offlinePicInfoV2.visibleJpeg.length
        )

        System.currentTimeMillis().toString()
        visibleWidth = rjpeg.width
        visibleHeight = rjpeg.height
        var ifrWidth = 0
        var ifrHeight = 0
        var vifData: ByteArray = offlinePicInfoV2.visibleJpeg.buf
        if (vjpeg != null) {
            visibleBitmap = vjpeg
            ifrWidth = vjpeg.width
            ifrHeight = vjpeg.height
            vifData = nv16.toYuv(ifrWidth, ifrHeight, vjpeg)
            cropVisibleBitmap(offlinePicInfoV2, visibleWidth, visibleHeight)
        } else {
            visibleBitmap = rjpeg
            ifrWidth = 1920
            ifrHeight = 640
        }
        val vifWidth = offlinePicInfoV2.rawData.ifrRawPackHeader.width
        val vifHeight = offlinePicInfoV2.rawData.ifrRawPackHeader.height

        try {
            // The calibration asset is read whole and passed to OlmtInitData; if anything in this
            // block throws, the error is passed on and this file is not processed.
            val randomAccessFile = getApplication<Application>()
                .assets
                .open("AFJK_H7_F1_F10_0052530000.bin")

            // Only the first calibration file is used.
            olmtInitData = OlmtInitData(
                visibleWidth, visibleHeight,
                offlinePicInfoV2.rawData.ifrRawPackHeader.width,
                offlinePicInfoV2.rawData.ifrRawPackHeader.height,
                ifrWidth, ifrHeight,
                visibleWidth, visibleHeight, ifrWidth, ifrHeight,
                offlinePicInfoV2.calibrationInfo.calibrationFiles[0].calibrationFileLength,
                vifData, offlinePicInfoV2.rawData.rawDataBuf,
                offlinePicInfoV2.calibrationInfo.calibrationFiles[0].calibrationFile,
                vifWidth, vifHeight,
                0, 0, randomAccessFile.readBytes()
            )

            randomAccessFile.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        Logger.d(
            "AlbumListViewModel", "setOlmtInitData() costTime = ${System.currentTimeMillis() - offTime}"
        )
    }

    /**
     * Within a run, a path equal to the previous one counts as done through processingStatus(0)
     * without decoding. Otherwise it clears the per-picture labels and markers, fills the name,
     * modification time and path into a new OneOfflinePicInfo, and decomposes the file on the io
     * thread. Success goes to initOlmt on the main thread, and any failure goes to
     * processingStatus(0).
     */
    fun processFile(path: String, fileName: String) {

        if (path == filePath) {
            repeatCount += 1
            processingStatus(0)
            return
        }

        filePath = path

        labelIndex = 0
        overlayViews.clear()

        val picInfo = OneOfflinePicInfo()

        LocalFileUtils.parseFileName(path)?.let {
            picInfo.fileName = it.name
        }

        val time = File(path).lastModified()
        picInfo.fileCreatTime = formatTime(time)

        current.set(path)

        picInfo.filePath = path

        albumRepository
                .decomposeOfflineFile(current.get()!!)
                .subscribeOn(Schedulers.io())
                .map { info ->
                    setOlmtInitData(info)
                    // Read after setOlmtInitData, so they hold the thermal JPEG's size.
                    picInfo.thermalHeight = visibleHeight
                    picInfo.thermalWith = visibleWidth
                    info
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<OfflinePicInfoV2> {
                    override fun onError(e: Throwable) {
                        processingStatus(0)
                    }

                    override fun onSuccess(t: OfflinePicInfoV2) {
                        offlinePicInfo = t
                        initOlmt(picInfo)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    /**
     * The argument is in milliseconds, as returned by lastModified, and is formatted with
     * dateFormat in the default time zone.
     */
    private fun formatTime(second: Long): String {
        val sdf = SimpleDateFormat(dateFormat)
        val cl = Calendar.getInstance()
        cl.timeInMillis = (second)
        return sdf.format(cl.time)
    }

    /**
     * Finishes a picture that produced no result and moves on; ret 0 adds the current path to
     * filePathResults. Progress is resultList.size / totalCount, so such pictures do not raise it:
     * 2 results of 4 gives 0.5, and a total of 0 reports 1.0. Remaining pictures continue through
     * processFile, or through processNextPicture for an "NE" name; after the last one,
     * filePathResults is published.
     */
    private fun processingStatus(ret: Int) {
        if (ret == 0) {
            filePathResults?.add(current.get()!!)
        }

        selectedIndex++
        if (totalCount == 0) {
            progressLiveData.value = 1.0f
        } else {
            progressLiveData.value = (resultList.size / totalCount.toFloat())
        }

        if (selectedIndex < totalCount) {
            // filteredList must be set here; items with an empty videoPath fall back to their
            // first sub item's path.
            val repeat = filteredList!![selectedIndex].fileName.get()?.split("_")

            if (!repeat!!.contains("NE")) {
                var filePath = filteredList!![selectedIndex].videoPath.get()
                if (TextUtils.isEmpty(filePath)) {
                    filePath = filteredList!![selectedIndex].subItems[0].videoPath.get()
                }
                processFile(
                    filePath!!, filteredList!![selectedIndex].fileName.get().toString()
                )
            } else {
                processNextPicture()
            }
        } else {
            resultLiveData.value = filePathResults
        }
    }

    /**
     * Starts the engine with olmtInitData and takes its maxWidth and maxHeight as the matrix size.
     * Pictures with the macro-mode flag, or without tvfMatchParam, release the engine and count as
     * done without a result. Otherwise the file's measurement, AGC, palette, fusion and denoise
     * settings are copied into a new OlmtInput and processPicture runs; without olmtInitData
     * nothing happens.
     */
    @Strictfp
    private fun initOlmt(picInfo: OneOfflinePicInfo) {
        olmtInitData?.let {

            val offTime = System.currentTimeMillis()
            albumRepository.init(it)
            width = it.maxWidth
            height = it.maxHeight

            Logger.d(
                "AlbumListViewModel", "olmtInit() costTime = ${System.currentTimeMillis() - offTime}"
            )

            val offlineInfo = offlinePicInfo
            if (offlineInfo != null) {

                if (offlineInfo.hasExtendInfoFlag.toInt() == 1 &&
                        offlineInfo.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1 &&
                        offlineInfo.offLineExtendInfo.extendGeneralInto.macroModeParam.macroModeFlag.toInt() == 1
                ) {
                    albumRepository.release()
                    processingStatus(0)
                    return
                }

                temperatureUnit = offlineInfo.tempCtrlCfg.tempUnit.toInt()
                unitName = unitSymbol(temperatureUnit)
                picInfo.tempUnit = unitName

                var hasBodyParam = 0
                var bodyTempMode: Byte = 0
                var bodyEnvTempSensorType = 0

                // When body-temperature parameters are present and enabled, the file's automatic
                // environment temperature overwrites both enviroTemp and reflectTemp before they
                // are read below, and hasBodyParam becomes 1.
                if (offlineInfo.hasBodyParamInfoFlag.toInt() == 1 &&
                        offlineInfo.bodyParamInfo.bEnable.toInt() == 1
                ) {
                    bodyTempMode = offlineInfo.bodyParamInfo.tempMode
                    bodyEnvTempSensorType = offlineInfo.bodyParamInfo.envTempSensorType

                    val envTemp = offlinePicInfo?.tempCtrlCfg?.enviroTemp
                    if (envTemp != offlineInfo.bodyParamInfo.f32AutoExtEnvTemp) {
                        offlinePicInfo?.tempCtrlCfg?.enviroTemp = offlineInfo.bodyParamInfo.f32AutoExtEnvTemp
                        offlinePicInfo?.tempCtrlCfg?.specialPointTemp?.reflectTemp = (
                            offlineInfo.bodyParamInfo.f32AutoExtEnvTemp
                        )
                    }
                    hasBodyParam = 1
                }

                val envTemp = offlineInfo.tempCtrlCfg.enviroTemp
                val humiTemp = offlineInfo.tempCtrlCfg.humidityTemp
                var reflectTemp = offlineInfo.tempCtrlCfg.specialPointTemp.reflectTemp

                // Any nonzero reflected temperature adds a line to the info list; the value shown
                // and stored is the reflected temperature converted to Celsius.
                if (reflectTemp > 0.0f || reflectTemp < 0.0f) {
                    picInfo.otherInfoList?.add(
                        getApplication<Application>().getString(R.string.album_reflected_temperature) + "     ${
                            roundHalfUp(convertToCelsius(unitTypeFromInfo(offlineInfo), reflectTemp).toString(), 1)
                        }$unitName"
                    )
                    picInfo.refTemp = (
                        convertToCelsius(unitTypeFromInfo(offlineInfo), reflectTemp)
                    )
                }

                // Distance and emissivity lines are added for every picture with two decimals, and
                // the distance is followed by "m".
                var distance = offlineInfo.tempCtrlCfg.specialPointTemp.distance
                picInfo.otherInfoList?.add(
                    getApplication<Application>().getString(R.string.album_distance) + "    " + formatTwoDecimals(
                        distance.toString()
                    ) + "m"
                )

                var emissRatio = offlineInfo.tempCtrlCfg.emissionRatio
                picInfo.otherInfoList?.add(
                    getApplication<Application>().getString(R.string.album_emissivity) + "   " + formatTwoDecimals(
                        emissRatio.toString()
                    )
                )

                var airTemp = offlineInfo.tempCtrlCfg.correctTemp
                // Manual temperature AGC is used unless tempAgcMode is 1, which selects the
                // automatic line mode.
                var olmtAgcType = OlmtAgcType.OLMT_AGC_TYPE_MANUAL_TEMP.value

                if (offlineInfo.agcParam.tempAgcMode.toInt() == 1) {
                    olmtAgcType = OlmtAgcType.OLMT_AGC_TYPE_AUTO_LINE.value
                }
                var minLinear = offlineInfo.agcParam.lowTemperature
                var maxLinear = offlineInfo.agcParam.highTemperature

                var paletteMode = offlineInfo.paletteMode.toInt()
                var colorType = offlineInfo.tempCtrlCfg.colorInfo.colorType.toInt()

                var lowLimit = offlineInfo.tempCtrlCfg.colorInfo.lowTemperature
                var highLimit = offlineInfo.tempCtrlCfg.colorInfo.highTemperature

                if (offlineInfo.dspFusionParams.tvfMatchParam == null) {
                    albumRepository.release()
                    processingStatus(0)
                    return
                }
                var afBack = offlineInfo.dspFusionParams.tvfMatchParam.afBack
                var afCurRatio = offlineInfo.dspFusionParams.tvfMatchParam.afCurRatio
                var scaleHor = offlineInfo.dspFusionParams.tvfMatchParam.scaleHor
                var scaleVer = offlineInfo.dspFusionParams.tvfMatchParam.scaleVer
                var offsetHor = offlineInfo.dspFusionParams.tvfMatchParam.offsetHor
                var offsetVer = offlineInfo.dspFusionParams.tvfMatchParam.offsetVer

                var pipAxisX = offlineInfo.dspFusionParams.tvfFusionParam.pipRect.axisX
                var pipAxisY = offlineInfo.dspFusionParams.tvfFusionParam.pipRect.axisY
                var pipWidth = offlineInfo.dspFusionParams.tvfFusionParam.pipRect.width
                var pipHeight = offlineInfo.dspFusionParams.tvfFusionParam.pipRect.height

                // 1 only when hasExtendInfoFlag and hasResulotionFuseFlag are both 0; if either is
                // set, the result is 0.
                var rawNoresulotionFuseFlags =
                    (if (offlineInfo.hasExtendInfoFlag.toInt() == 0) 1 else 0) and (if (
                        offlineInfo.offLineExtendInfo.hasResulotionFuseFlag.toInt() == 0) 1 else 0)

                val fuseResolutionInfo = offlineInfo.offLineExtendInfo.fuseResolutionInfo
                // ifrEnhance is 1000 only when that flag is 1 and fuseResolutionInfo exists with
                // scalingRange 1; otherwise it is 128.
                var ifrEnhance = if (
                    (fuseResolutionInfo != null && fuseResolutionInfo.scalingRange == 1) &&
                    rawNoresulotionFuseFlags != 0
                ) {
                    1000
                } else {
                    128
                }

                var g_Gau_en = offlineInfo.dspFusionParams.tvfDenoiseParam.gauEn
                var g_Gau_c = offlineInfo.dspFusionParams.tvfDenoiseParam.gauC
                var g_Bilfilter_en = offlineInfo.dspFusionParams.tvfDenoiseParam.bilfilterEn
                var g_Bilfilter_rad = offlineInfo.dspFusionParams.tvfDenoiseParam.bilfilterRad
                var g_Edge_Thr = offlineInfo.dspFusionParams.tvfDenoiseParam.edgeThr
                var g_Shrink_Thr = offlineInfo.dspFusionParams.tvfFusionParam.shrinkThr
                var g_multiple = offlineInfo.dspFusionParams.tvfFusionParam.multiple
                var g_clipMultiple = offlineInfo.dspFusionParams.tvfFusionParam.clipMultiple
                var g_lowInfoRatio = offlineInfo.dspFusionParams.tvfFusionParam.lowInfoRatio
                var g_lfcLow = offlineInfo.dspFusionParams.tvfFusionParam.lfcLow
                var g_lfcHigh = offlineInfo.dspFusionParams.tvfFusionParam.lfcHigh
                var g_hpfSelect = offlineInfo.dspFusionParams.tvfFusionParam.hpfSelect
                var g_expo_Thr = offlineInfo.dspFusionParams.tvfFusionParam.expoThr
                // 0 for ispAgcMode 0, 1 or 3, and 1 for any other value.
                var g_isGlobalGain = if ((offlineInfo.agcParam.ispAgcMode.toInt() == 0 ||
                        offlineInfo.agcParam.ispAgcMode.toInt() == 1 ||
                        offlineInfo.agcParam.ispAgcMode.toInt() == 3)) {
                    0
                } else {
                    1
                }

                olmtInput = OlmtInput(
                    envTemp, reflectTemp, humiTemp, distance,
                    emissRatio, airTemp, olmtAgcType, 100, 50,
                    minLinear, maxLinear, paletteMode, colorType,
                    lowLimit, highLimit,
                    1,
                    afBack, scaleHor, afCurRatio,
                    scaleVer,
                    offsetHor,
                    offsetVer,
                    ifrEnhance,
                    g_Gau_en,
                    g_Gau_c,
                    g_Bilfilter_en,
                    g_Bilfilter_rad,
                    g_Edge_Thr,
                    g_Shrink_Thr,
                    g_multiple,
                    g_clipMultiple,
                    g_lowInfoRatio,
                    g_lfcLow,
                    g_lfcHigh,
                    g_hpfSelect,
                    g_expo_Thr,
                    g_isGlobalGain,
                    hasBodyParam,
                    bodyTempMode.toInt(),
                    bodyEnvTempSensorType
                )

                // The picture-in-picture rectangle is not a constructor argument, so it is set on
                // the new input afterwards.
                olmtInput?.pipAxisX = pipAxisX
                olmtInput?.pipAxisY = pipAxisY
                olmtInput?.pipWidth = pipWidth
                olmtInput?.pipHeight = pipHeight

                processPicture(picInfo)
            }
        }
    }

    /**
     * Runs the engine on the io thread, turns pTempImg into Celsius records, fills the max, min
     * and center labels and builds the colour bitmap at olmtInitData's ifr size. On the main
     * thread, success stores the bitmap, adds the rule labels, appends picInfo to resultList,
     * releases the engine, then moves to the next picture or publishes the results. Failure goes
     * to processingStatus(0).
     */
    private fun processPicture(picInfo: OneOfflinePicInfo) {

        val isRBG = true
        val needColor = true

        val olmtInput = olmtInput ?: return

        albumRepository
                .process(olmtInput, isRBG, needColor)
                .subscribeOn(Schedulers.io())
                .map { olmtOutput ->
                    // 原始温度值 /25 后加上绝对零度得到摄氏温度
                    val rawTemp = FloatArray(olmtOutput.pTempImg.size) { index ->
                        olmtOutput.pTempImg[index] / 25.0f + absolutePoint
                    }

                    // records must be set before addTempLabels, which reads it.
                    records = rawTemp

                    // Grows the converter's buffer to the colour image size before toBitmap uses
                    // it.
                    nv16.ensureCapacity(olmtOutput.pRGBColorImg.size)

                    addTempLabels(olmtOutput, picInfo)

                    Pair(olmtOutput, nv16.toBitmap(olmtOutput.pRGBColorImg, olmtInitData!!.ifrWidth,
                            olmtInitData!!.ifrHeight))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Pair<OlmtOutput, Bitmap>> {
                    override fun onError(e: Throwable) {
                        processingStatus(0)
                    }

                    override fun onSuccess(t: Pair<OlmtOutput, Bitmap>) {
                        previewBitmap = t.second
                        buildRuleShapes(picInfo)
                        resultList.add(picInfo)

                        // Success advances selectedIndex here rather than through
                        // processingStatus, so its path is not added to filePathResults.
                        selectedIndex += 1

                        albumRepository.release()
                        // Here progress is divided by maxSelectable; for example, 3 results with 8
                        // selected gives 0.375.
                        progressLiveData.value = (resultList.size / maxSelectable.toFloat())
                        if (selectedIndex < totalCount) {
                            processNextPicture()
                        } else {
                            resultLiveData.value = filePathResults
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    /**
     * Disposing cancels any pending decode, process or load. Resetting edit fires its callback,
     * which clears every item's selection and edit mode.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        edit.set(false)
        cancel.set(false)
    }

    /**
     * Marker for one special point: whether the file asks to show it, its temperature and its
     * position in view space.
     */
    data class KeyPointInfo(
            var isShow: Boolean = false,
            var temperature: Float = 0f,
            var point: PointViewPosition? = null
    )

    /**
     * Scales a matrix cell to the target size and needs width and height from initOlmt; with width
     * 256, x 128 maps to 540 on a 1080-wide view.
     */
    private fun getPointPosition(
            originX: Int, originY: Int, targetWidth: Int, targetHeight: Int
    ): PointViewPosition {
        val x = targetWidth.toFloat() * originX / width
        val y = targetHeight.toFloat() * originY / height
        return PointViewPosition(x, y)
    }

    /**
     * Max and min markers come from the engine's extreme-pixel coordinates and read their
     * temperatures from records at y * width + x. The center marker sits at the view center (540,
     * 405) with the engine's centerTemp. A marker adds a line to temperatureList only when its
     * rule is both enabled and shown.
     */
    private fun addTempLabels(olmtOutput: OlmtOutput, picInfo: OneOfflinePicInfo) {

        val info = offlinePicInfo ?: return

        val tempCtrl = info.tempCtrlCfg.specialPointTemp

        highTempPoint.point = getPointPosition(
                olmtOutput.maxTempPointX, olmtOutput.maxTempPointY, viewWidth, viewHeight
        )
        highTempPoint.isShow = tempCtrl.maxPointParam.bEnable.toInt() == 1 &&
                tempCtrl.maxPointParam.bShow.toInt() == 1
        highTempPoint.temperature = records[olmtOutput.maxTempPointY * width + olmtOutput.maxTempPointX]

        lowTempPoint.point = getPointPosition(
                olmtOutput.minTempPointX, olmtOutput.minTempPointY, viewWidth, viewHeight
        )
        lowTempPoint.isShow = tempCtrl.minPointParam.bEnable.toInt() == 1 &&
                tempCtrl.minPointParam.bShow.toInt() == 1
        lowTempPoint.temperature = records[olmtOutput.minTempPointY * width + olmtOutput.minTempPointX]

        centerPoint.point = PointViewPosition(viewWidth / 2f, viewHeight / 2f)
        centerPoint.isShow = tempCtrl.centerPointParam.bEnable.toInt() == 1 &&
                tempCtrl.centerPointParam.bShow.toInt() == 1
        centerPoint.temperature = olmtOutput.centerTemp

        Logger.d("AlbumListViewModel", "called highPoint: $highTempPoint" + " lowPoint:" + lowTempPoint + " centerpoint: " + centerPoint)

        if (highTempPoint.isShow) {
            picInfo.temperatureList?.add(formatRangeText(
                    highTempPoint.temperature, "Max    ", info, unitTypeFromValue(temperatureUnit)
            ))
        }

        if (lowTempPoint.isShow) {
            picInfo.temperatureList?.add(formatRangeText(
                    lowTempPoint.temperature, "Min    ", info, unitTypeFromValue(temperatureUnit)
            ))
        }

        if (centerPoint.isShow) {
            picInfo.temperatureList?.add(formatRangeText(
                    centerPoint.temperature, "Cen    ", info, unitTypeFromValue(temperatureUnit)
            ))
        }
    }

    /**
     * Only records a custom point model under a fresh view id; nothing is added to a layout here.
     */
    private fun addOverlayView(position: PointViewPosition, showText: Boolean) {
        val generatedId = View.generateViewId()

        var overlay = ThermalPointModel(
                generatedId, ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, 0, showText = showText
        )
        overlay.position = position

        overlay.type = ThermalPointType.Custom

        overlayViews.put(generatedId, overlay)
    }

    /**
     * Rebuilds pointList from the stored markers: each marker with a position gets the next label,
     * P1, P2 and so on, with the temperature read at that view position.
     */
    private fun addPointTempLabels(offlinePicInfo: OneOfflinePicInfo, offlineInfo: OfflinePicInfoV2) {
        pointIndex = 0

        var pointList = offlinePicInfo.pointList
        if (pointList != null) {
            pointList.clear()
        }
        overlayViews.forEach { _, model ->
            val pointPosition = model.position ?: return@forEach
            val temperature = getPointTemperature(pointPosition)
            // pointIndex only advances when the info has a pointList.
            offlinePicInfo.pointList?.let {
                pointIndex += 1
                it.add(
                        formatRangeText(
                                temperature, "P$pointIndex    ", offlineInfo, unitTypeFromValue(temperatureUnit)
                        )
                )
            }
        }
    }

    /**
     * Maps a view position back to a matrix cell by truncation. With width 256, x 1080 gives 256,
     * which is pulled back to 255 so the right and bottom edges stay inside records.
     */
    fun getPointTemperature(pointPosition: PointViewPosition): Float {
        var sourceX = (width * pointPosition.x / viewWidth).toInt()
        var sourceY = (height * pointPosition.y / viewHeight).toInt()

        if (sourceX == width) {
            sourceX--
        }
        if (sourceY == height) {
            sourceY--
        }

        return records[sourceY * width + sourceX]
    }

    fun setResultVisible(show: Boolean) {
        resultVisible.value = show
    }

    /**
     * Processes filteredList[selectedIndex]; a name with an "NE" part is skipped by advancing and
     * recursing until a processable item or the end of the list is reached.
     */
    fun processNextPicture() {
        filteredList?.let { list ->
            val repeat = list[selectedIndex].fileName.get()?.split("_")

            if (!repeat!!.contains("NE")) {
                var filePath = list[selectedIndex].videoPath.get()
                if (TextUtils.isEmpty(filePath)) {
                    filePath = list[selectedIndex].subItems[0].videoPath.get()
                }
                processFile(
                    filePath!!, list[selectedIndex].fileName.get().toString()
                )
            } else if (++selectedIndex < totalCount) {
                processNextPicture()
            }
        }
    }

    /**
     * Resets the run state, then refuses more than 16 selected pictures by clearing selectable.
     * filteredList must already have been set by checkSelectableCount.
     */
    fun startProcessing() {
        filePath = ""
        filePathResults?.clear()
        selectedIndex = 0
        resultList.clear()
        if (maxSelectable > 16) {
            selectable.set(false)
            return
        }
        totalCount = filteredList!!.size
        processNextPicture()
    }

    /**
     * Converts the file's point and polygon rules into view space by dividing their coordinates by
     * 1000, so x 500 lands at 540 on the 1080-wide view. Point rules become markers labelled by
     * addPointTempLabels. Each enabled polygon with at least four corners becomes a rectangle from
     * corner 0 to corner 2, and its max, min and average over records are appended as a numbered
     * summary.
     */
    fun buildRuleShapes(oneOfflinePicInfo: OneOfflinePicInfo) {
        val info = offlinePicInfo ?: return
        val pointPositions = mutableListOf<PointViewPosition>()
        val rules = mutableListOf<ThermometryBox>()
        val tempRuleList = TempRuleList(pointPositions, rules)

        if (info.tempRuleCfgStatic.pointRuleCnt > 0) {
            val pointCount = info.tempRuleCfgStatic.pointRuleCnt
            var index = 0
            // index is incremented in the test, so the body reads rule index - 1, covering 0 up to
            // count - 1.
            while (index++ < pointCount) {
                val pointRuleInfo = info.tempRuleCfgStatic.pointRuleInfo[index - 1]
                val pointX = viewWidth * pointRuleInfo.measureTempRegion.pos[0]!!.x / 1000
                val pointY = viewHeight * pointRuleInfo.measureTempRegion.pos[0]!!.y / 1000
                pointPositions.add(
                        PointViewPosition(
                                pointX.toFloat(), pointY.toFloat()
                        )
                )
            }
        }

        if (info.tempRuleCfgStatic.polygonRuleCnt > 0) {
            val polygonCount = info.tempRuleCfgStatic.polygonRuleCnt
            var index = 0
            while (index++ < polygonCount) {
                val polygonRuleInfo = info.tempRuleCfgStatic.polygonRuleInfo[index - 1]
                val polygon = polygonRuleInfo.measureTempRegion.pos
                // Corners 1 to 3 are read below, so shorter polygons are skipped.
                if (polygon.size < 4) continue
                if (polygonRuleInfo.ruleEnable.toInt() == 1) {
                    // Integer arithmetic truncates the box size; width comes from corners 0 and 1,
                    // height from corners 0 and 3.
                    val width = viewWidth * (polygon[1]!!.x - polygon[0]!!.x) / 1000
                    val height = viewHeight * (polygon[3]!!.y - polygon[0]!!.y) / 1000
                    val rect = NormalizedRect(
                            polygon[0]!!.x.toFloat() / 1000,
                            polygon[0]!!.y.toFloat() / 1000,
                            polygon[2]!!.x.toFloat() / 1000,
                            polygon[2]!!.y.toFloat() / 1000
                    )

                    rules.add(ThermometryBox(width, height, ShapeType.Rectangle, rect))
                }
            }
        }

        val points = tempRuleList.points
        for (point in points) {
            addOverlayView(point, false)
        }

        addPointTempLabels(oneOfflinePicInfo, info)

        offlinePicInfo?.let { currentInfo ->
            for (box in tempRuleList.boxes) {
                // A null region, returned when there is no olmtInitData, skips the box, so
                // labelIndex grows only with boxes that were labelled.
                val thermometryRegion = getBoxTemperature(labelIndex, labelIndex, getHighLimitRect(box)) ?: continue
                appendTemperatureSummary(thermometryRegion, ++labelIndex, oneOfflinePicInfo, temperatureUnit, currentInfo)
            }
        }
    }

    /**
     * 将归一化的测温框换算为界面坐标
     */
    private fun getHighLimitRect(part: ThermometryBox): RectF {

        // Scales the normalized range to view pixels; for example, left 0.5 gives 540.
        return RectF(
                part.range!!.left * viewWidth, part.range!!.top * viewHeight,
                part.range!!.right * viewWidth, part.range!!.bottom * viewHeight
        )
    }

    /**
     * Maps the view rectangle to matrix cells by truncation and scans columns startX until endX
     * and rows startY until endY, so the right and bottom edges are left out. Max and min start
     * from the top-left cell, and their cells are mapped back into view space. An empty rectangle
     * leaves count at 0, which makes the average NaN.
     */
    fun getBoxTemperature(
            labelIndex: Int, index: Int, rect: RectF
    ): ThermometryRegion? {

        Logger.d(
                "AlbumListViewModel", " getBoxTemperature" + " left: ${rect.left}" + " right: ${rect.right}" + " top: ${rect.top}" + " bottom:${rect.bottom}"
        )

        val initData = olmtInitData ?: return null

        val offTime = System.currentTimeMillis()

        val selectionWidth = initData.maxWidth
        val selectionHeight = initData.maxHeight

        val startX = (rect.left * selectionWidth / viewWidth).toInt()
        val endX = (rect.right * selectionWidth / viewWidth).toInt()
        val startY = (rect.top * selectionHeight / viewHeight).toInt()
        val endY = (rect.bottom * selectionHeight / viewHeight).toInt()

        Logger.d(
                "AlbumListViewModel", " getBoxTemperature startX: $startX startY: $startY endX: $endX endY:$endY"
        )

        var maxTemperature = records[selectionWidth * startY + startX]
        var minTemperature = records[selectionWidth * startY + startX]
        val maxPoint = Point(startX, startY)
        val minPoint = Point(startX, startY)
        var totalTemperature = 0f
        var count = 0

        for (deltaX in startX until endX) {
            for (deltaY in startY until endY) {
                val position = deltaY * selectionWidth + deltaX
                totalTemperature += records[position]
                if (maxTemperature < records[position]) {
                    maxTemperature = records[position]
                    maxPoint.x = deltaX
                    maxPoint.y = deltaY
                }

                if (minTemperature > records[position]) {
                    minTemperature = records[position]
                    minPoint.x = deltaX
                    minPoint.y = deltaY
                }

                count++
            }
        }

        val averageTemperature = totalTemperature / count
        val pointPosition = PointViewPosition(0f, 0f)
        pointPosition.x = viewWidth.toFloat() * minPoint.x / selectionWidth
        pointPosition.y = viewHeight.toFloat() * minPoint.y / selectionHeight

        val maxPointPosition = PointViewPosition(0f, 0f)
        maxPointPosition.x = viewWidth.toFloat() * maxPoint.x / selectionWidth
        maxPointPosition.y = viewHeight.toFloat() * maxPoint.y / selectionHeight

        Logger.d(
                "AlbumListViewModel",
                "getBoxTemperature() called costTime: ${System.currentTimeMillis() - offTime}" + " maxTemp: ${maxTemperature}" + " minTemp:$minTemperature" + " avgTemp:$averageTemperature" + " minpoint:$minPoint" + " maxpoint:$maxPoint"
        )

        Logger.d("AlbumListViewModel", " maxUiPoint:$maxPointPosition minUiPoint:$pointPosition")

        return ThermometryRegion(
                labelIndex,
                index,
                pointPosition,
                maxPointPosition,
                maxTemperature,
                minTemperature,
                averageTemperature
        )
    }

    companion object {
        /**
         * Device models whose encrypted pictures are given a thumbnail path in loadOfflineInfo.
         */
        val supportedModels: Set<String> = setOf(
            "DS-2TJ11-3AMF",
            "HM-TJ11-3AMF",
            "DS-2TJ11-3AMF", "HM-TJ11-3AMF-Mini1", "DS-2TPP10-3AMF",
            "HM-TJP10-3AMF", "TB-3317-3/M1-mini",
            "HM-TB3317-3/M1-mini", "TB-3317-3/M1",
            "HM-TB3317-3/M1", "TBC-3317-3/M1", "HM-TJP10B-3AMF", "CS-CC3-M1A131"
        )
    }

    /**
     * Stores the finish task and loads the queued paths one by one from the first; an empty list
     * runs the task at once. The rename map is not cleared here, so it must be empty at the start
     * for processNextFile's indexing to line up; startPicProcessing's task clears it.
     */
    fun loadFilesThen(filePathList: List<String>, finishTask: () -> Unit) {
        callback = finishTask
        if (filePathList.isEmpty()) {
            callback?.invoke()
            return
        }
        tempFilePathList.clear()
        tempFilePathList.addAll(filePathList)
        loadOfflineInfo(filePathList.get(0))
    }

    /**
     * Decodes one file on the io thread, with decodeOfflineBitmaps rebuilding olmtInitData.
     * Failures, unsupported models and files whose fused visible size is 240x320 map the path to
     * itself; other supported models map it to a thumbnail path from ScopedStorageManager. Every
     * outcome adds one map entry and calls processNextFile.
     */
    private fun loadOfflineInfo(path: String) {
        albumRepository
                .decomposeOfflineFile(path)
                .subscribeOn(Schedulers.io())
                .map { offlineInfo ->
                    decodeOfflineBitmaps(offlineInfo)
                    offlineInfo
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<OfflinePicInfoV2> {
                    override fun onError(e: Throwable) {
                        tempRenamedFilePathMap[path] = path
                        processNextFile()
                    }

                    override fun onSuccess(offlinePicInfoV2: OfflinePicInfoV2) {
                        if (supportedModels.contains(offlinePicInfoV2.deviceInfo.devModel)) {
                            if (offlinePicInfoV2.offLineExtendInfo.fuseResolutionInfo?.visWidth == 240 &&
                                    offlinePicInfoV2.offLineExtendInfo.fuseResolutionInfo?.visHeight == 320) {
                                tempRenamedFilePathMap[path] = path
                                processNextFile()
                                return
                            }

                            // For example, a/b/x.raw gives x.
                            val filename = File(path).name.removeSuffix(".raw")

                            val newPath = ScopedStorageManager.INSTANCE.getThumbnailPath(filename, false)

                            tempRenamedFilePathMap[path] = newPath
                        } else {
                            tempRenamedFilePathMap[path] = path
                        }

                        processNextFile()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    /**
     * The map size serves as the next index: after 2 of 3 loads it fetches tempFilePathList[2].
     * Paths must therefore be distinct, since a repeated path adds no new entry.
     */
    private fun processNextFile() {
        if (tempRenamedFilePathMap.size < tempFilePathList.size) {
            loadOfflineInfo(tempFilePathList.get(tempRenamedFilePathMap.size))
            return
        }

        callback?.invoke()
    }

    /**
     * Same steps as setOlmtInitData, with four differences: the visible branch depends on
     * visibleJpeg.length rather than the decode result, hasVisibleLive is posted, the raw header
     * size is passed as the second size pair, and an error reading the asset is logged without
     * being rethrown.
     */
    private fun decodeOfflineBitmaps(offlinePicInfo: OfflinePicInfoV2) {

        System.currentTimeMillis().toString()
        val offTime = System.currentTimeMillis()

        val rjpeg = BitmapFactory.decodeByteArray(
                offlinePicInfo.thermalJpeg.buf, 0, offlinePicInfo.thermalJpeg.length
        )

        val vjpeg = BitmapFactory.decodeByteArray(
                offlinePicInfo.visibleJpeg.buf, 0, offlinePicInfo.visibleJpeg.length
        )

        System.currentTimeMillis().toString()
        visibleWidth = rjpeg.width
        visibleHeight = rjpeg.height

        var ifrWidth = 0
        var ifrHeight = 0
        var vifData: ByteArray = offlinePicInfo.visibleJpeg.buf

        if (offlinePicInfo.visibleJpeg.length != 0) {
            visibleBitmap = vjpeg
            ifrWidth = vjpeg.width
            ifrHeight = vjpeg.height
            vifData = nv16.toYuv(ifrWidth, ifrHeight, vjpeg)

            cropVisibleBitmap(offlinePicInfo, visibleWidth, visibleHeight)
            hasVisibleLive.postValue(true)
        } else {
            visibleBitmap = rjpeg
            hasVisibleLive.postValue(false)
            ifrWidth = 1920
            ifrHeight = 640
        }

        val vifWidth = offlinePicInfo.rawData.ifrRawPackHeader.width
        val vifHeight = offlinePicInfo.rawData.ifrRawPackHeader.height

        try {
            val randomAccessFile =
                getApplication<Application>().assets.open("AFJK_H7_F1_F10_0052530000.bin")

            olmtInitData = OlmtInitData(
                visibleWidth, visibleHeight, vifWidth, vifHeight,
                ifrWidth, ifrHeight,
                visibleWidth, visibleHeight, ifrWidth, ifrHeight,
                offlinePicInfo.calibrationInfo.calibrationFiles[0].calibrationFileLength,
                vifData,
                offlinePicInfo.rawData.rawDataBuf,
                offlinePicInfo.calibrationInfo.calibrationFiles[0].calibrationFile,
                vifWidth, vifHeight,
                0, 0, randomAccessFile.readBytes()
            )

            randomAccessFile.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.d(
            "AlbumListViewModel",
            "setOlmtInitData() costTime = ${System.currentTimeMillis() - offTime}"
        )
    }

    /**
     * 按融合参数缩放并裁剪可见光图，使其与红外图对齐
     */
    private fun cropVisibleBitmap(offlinePicInfo: OfflinePicInfoV2, targetWidth: Int, targetHeight: Int) {
        // scaleHor and scaleVer are fixed-point with 128 as 1.0, so 192 scales by 1.5. The scaled
        // image is cropped at offsetHor, offsetVer to the target size, both intermediate bitmaps
        // are recycled, and the crop becomes visibleBitmap.
        val scaleX = offlinePicInfo.dspFusionParams.tvfMatchParam.scaleHor / 128f
        val scaleY = offlinePicInfo.dspFusionParams.tvfMatchParam.scaleVer / 128f

        val scaled = BitmapUtils.scaleBitmap(
                visibleBitmap, visibleBitmap.width * scaleX, visibleBitmap.height * scaleY
        )
        visibleBitmap.recycle()
        Logger.d("AlbumListViewModel", "scale = [ w:${scaled.width},h:${scaled.height} ]   ")

        val cropped = BitmapUtils.cropBitmap(
                scaled,
                offlinePicInfo.dspFusionParams.tvfMatchParam.offsetHor,
                offlinePicInfo.dspFusionParams.tvfMatchParam.offsetVer,
                targetWidth, targetHeight
        )
        scaled.recycle()
        Logger.d("AlbumListViewModel", "crop = [ w:${visibleBitmap.width},h:${visibleBitmap.height} ]")
        visibleBitmap = cropped
    }

    /**
     * Flattens each date group into a header followed by its media items. The same item objects
     * also go into the header's subItems, so a selection change is seen in both places. New items
     * take the current edit state, a hidden footer item is appended last, and errors leave the
     * previous list in place.
     */
    fun loadAlbumFromFile(filePath: String, context: Context) {
        albumRepository.getAlbumDateGroups(filePath, context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<List<AlbumDateGroup>> {
                    override fun onSuccess(params: List<AlbumDateGroup>) {
                        val simpleList = mutableListOf<AlbumItemViewModel>()
                        for (dateGroup in params) {
                            val typeModule = create(
                                    dateDirectoryName = dateGroup.date, selectable = true
                            )
                            simpleList.add(typeModule)

                            for (dto in dateGroup.albums) {
                                val model = fromAlbum(dto)
                                model.editMode.set(edit.get())
                                typeModule.subItems.add(model)
                                simpleList.add(model)
                            }
                        }

                        var itemsList = ObservableArrayList<AlbumItemViewModel>()
                        itemsList.addAll(simpleList)
                        val bottomItem = AlbumItemViewModel()
                        bottomItem.hidden = true

                        itemsList.add(bottomItem)
                        albumListLiveData.value = Resource2.success(itemsList)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Selected thumbnails go to startPicProcessing; headers are left out.
     */
    fun startExport(activity: Activity) {
        val filtered = albumListLiveData.value?.data?.filter {
            it.selected.get() && !it.selectable
        }

        filtered?.let {
            startPicProcessing(it.toMutableList(), activity)
        }
    }

    /**
     * Toggles everything: if every thumbnail is already selected, all items are cleared; otherwise
     * every non-hidden item, headers included, is selected. selectCount is then set from
     * thumbnails only, which drives statusText and all. With no thumbnails, 0 equals 0, so
     * everything is cleared.
     */
    fun updateSelectAllState() {
        val all = albumListLiveData.value?.data?.filter { !it.selectable && !it.hidden }?.size

        val selectedList = albumListLiveData.value?.data?.filter {
            !it.selectable && !it.hidden && it.selected.get()
        }?.size

        if (all == selectedList) {
            albumListLiveData.value?.data?.forEach {
                it.selected.set(false)
            }
        } else {
            albumListLiveData.value?.data?.forEach {
                if (!it.hidden) {
                    it.selected.set(true)
                }
            }
        }

        val count = albumListLiveData.value?.data?.filter { !it.selectable && !it.hidden }?.size
        val selectedListCount =
            albumListLiveData.value?.data?.filter { !it.selectable && !it.hidden && it.selected.get() }?.size
        selectCount.set(selectedListCount ?: 0)
    }

    /**
     * Inserts the item at the top of the list and at the head of the first header that has sub
     * items.
     */
    fun addToAlbumItem(albumItemViewModel: AlbumItemViewModel) {
        albumListLiveData.value?.data?.firstOrNull {
            it.selectable && it.subItems.isNotEmpty()
        }?.subItems?.add(0, albumItemViewModel)

        albumListLiveData.value?.data?.add(0, albumItemViewModel)
    }

    /**
     * Removes the item from the list and from its date header, and drops the header too when this
     * was its only sub item. The item is deleted through the repository, the list is republished
     * and selectCount is recounted; empty is set only when the list size reaches 0.
     */
    fun deleteAlbumItem(albumItemViewModel: AlbumItemViewModel) {
        val removeAllList = ObservableArrayList<AlbumItemViewModel>()
        removeAllList.add(albumItemViewModel)

        val downloadList = albumListLiveData.value?.data
        downloadList?.forEach {
            if (it.selectable && it.date == albumItemViewModel.date) {
                if (it.subItems.size == 1) {
                    removeAllList.add(it)
                } else if (it.subItems.size > 1) {
                    it.subItems.remove(albumItemViewModel)
                }
            }
        }
        downloadList?.removeAll(removeAllList)

        pushAlbumItems(listOf(albumItemViewModel), getApplication<Application>())
        albumListLiveData.value = Resource2.success(downloadList)

        val count = downloadList?.filter { it.selected.get() && !it.selectable }?.size
        if (count != null) {
            selectCount.set(count)
        }
        if (downloadList != null && downloadList.size == 0) {
            empty.set(true)
        }
    }

    /**
     * After the user confirms, every selected item, headers included, is removed from the list and
     * passed to pushAlbumItems. Selected thumbnails are first taken out of their headers'
     * subItems, so a header whose items were all selected reaches pushAlbumItems empty and yields
     * no directory entry; its files are deleted one by one. The count is then zeroed and edit mode
     * is left.
     */
    fun deleteSelected(view: View) {
        val context = view.context
        BottomDialog(context, R.style.AlbumDialogTheme)
            .setTitleText(R.string.album_delete_title)
            .setMessage(R.string.album_delete_content)
            .setNegativeClickListener { it.dismiss() }
            .setPositiveClickListener { dialog ->
                val downloadList = albumListLiveData.value?.data
                val removeAllList = ObservableArrayList<AlbumItemViewModel>()
                val halfList = downloadList?.filter {
                    it.selected.get()
                }
                var finallyList = halfList?.filter { !it.hidden && !it.selectable }

                downloadList?.forEach {
                    val tempList = finallyList
                    tempList?.forEach { computedItem ->
                        if (it.selectable && it.subItems.contains(computedItem)) {
                            it.subItems.remove(computedItem)
                        }
                    }
                }

                halfList?.forEach {
                    removeAllList.add(it)
                }

                halfList?.let {
                    pushAlbumItems(it, getApplication<Application>())
                }

                downloadList?.removeAll(removeAllList)

                albumListLiveData.value = Resource2.success(downloadList)
                selectCount.set(0)

                edit.set(false)
                dialog.dismiss()
            }
            .show()
    }

    fun shareSelected(view: View) {
        val filtered = albumListLiveData.value?.data?.filter {
            it.selected.get() && !it.selectable
        }
        if (filtered != null) {
            // saveToAlbum suspends, so it runs in viewModelScope on the main dispatcher and stops
            // if the view model is cleared.
            viewModelScope.launch(Dispatchers.Main, block = { saveToAlbum(filtered.toMutableList(), view) })
        }
    }

    /**
     * Stores the selected thumbnails as filteredList and their count as maxSelectable. More than
     * 16 clears selectable; otherwise it is set only when no selected name has an "NE" part.
     */
    private fun checkSelectableCount() {
        val list = albumListLiveData.value?.data?.filter {
            !it.selectable && it.selected.get()
        }
        filteredList = list
        maxSelectable = list!!.size
        if (list!!.size > 16) {
            selectable.set(false)
            return
        }
        var enable = true
        filteredList?.forEach {
            val parts = it.fileName.get()?.split("_")
            if (parts!!.contains("NE")) {
                enable = false
            }
        }
        selectable.set(enable)
    }

    /**
     * 关闭对话框
     */
    private object DismissDialogAction : (BottomDialog) -> Unit {
        override fun invoke(dialog: BottomDialog) {
            dialog.dismiss()
        }
    }

    /**
     * 保存到相册
     */
    private suspend fun saveToAlbum(list: MutableList<AlbumItemViewModel>, view: View) {
        // Pictures are saved from picturePath with ".raw" in the name replaced by ".jpg", and
        // videos from videoPath under their own name. Items without a name are skipped, and one
        // toast follows the whole loop.
        for (photo in list) {
            if (photo.mediaType == MediaType.PICTURE) {
                photo.fileName.get()?.let { name ->
                    //图片以jpg扩展名保存
                    ScopedStorageManager.INSTANCE.saveImage(
                        photo.picturePath.get() as String,
                        name.replace(".raw", ".jpg")
                    )
                }
            } else {
                photo.fileName.get()?.let { name ->
                    ScopedStorageManager.INSTANCE.saveVideo(
                        photo.videoPath.get() as String,
                        name
                    )
                }
            }
        }
        ToastUtils2.show(
            view.context,
            view.context.getString(R.string.SavedToPhoneAlbum)
        )
    }
}
