/*
 * Backs a screen that browses, saves and deletes media files kept on a connected device.
 * searchAlbumFiles first asks the device for the total match count, then fetches one page counted
 * back from the end of the device's result list. It fills fileList, and loadPictures fetches
 * thumbnails and groups the entries by UTC day into albumDataList, which refreshAlbumData
 * publishes through albumDataLiveData. The selection, edit-mode, save and delete methods all read
 * or change the isSelect and isEdit flags on those shared entries, so they only make sense after a
 * search has filled albumDataList. Save and thumbnail work runs in the tracked jobs downloadJob
 * and loadJob, and the save callbacks update counters that cancelDownloadJob later reads.
 */
package hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.LruCache

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import com.common.base.util.log.Logger
import hik.pm.service.remotealbum.repository.RemoteAlbumRepository

import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.entry.AlbumDataByDate
import hik.common.yyrj.businesscommon.entry.DelectEntry
import hik.common.yyrj.businesscommon.entry.DelectModelList
import hik.common.yyrj.businesscommon.entry.MonthData
import hik.common.yyrj.businesscommon.entry.RemoteAlbumDirectoryListEntry
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.businesscommon.entry.RequestData
import hik.common.yyrj.businesscommon.entry.YearData
import hik.common.yyrj.businesscommon.file.deleteErrorFiles
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus
import hik.common.yyrj.businesscommon.utils.executeXmlConfig
import hik.pm.service.remotealbum.model.MediaType
import hik.pm.service.remotealbum.model.OperationState
import hik.pm.service.remotealbum.model.SaveState
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

/**
 * The constructor casts the given Context to Application, so callers must pass the application
 * object itself or construction throws ClassCastException.
 */
class RemoteAlbumViewModel(
    application: Context,
    private val albumRepository: RemoteAlbumRepository
) : AndroidViewModel(application as Application) {
    /**
     * Kept as the plain Context handed to the repository save calls.
     */
    private val appContext = application
    /**
     * Holds the thumbnail-and-grouping coroutine started by loadPictures, so that cancelLoadJob
     * can stop it.
     */
    private var loadJob: Job? = null
    /**
     * Holds the current save coroutine. The save callbacks cancel it when the last file is done,
     * and cancelDownloadJob cancels it and waits for it to finish.
     */
    private var downloadJob: Job? = null
    private var isRequesting = false
    /**
     * Reset and recounted on each saveSelectedFiles call as the number of selected entries across
     * all date groups.
     */
    var selectedCount = 0
    /**
     * Counts finished pictures plus every processed video, failed ones included, and is published
     * through downloadSuccessCountLiveData.
     */
    private var successCount = 0
    /**
     * Only video callbacks advance this counter. It is compared with videoList.size to detect the
     * end of a batch, and cancelDownloadJob uses it as the index of the video still in progress.
     */
    private var processedCount = 0
    /**
     * The last local path reported by a video save callback.
     */
    var currentFilePath: String? = null

    private var cursor = -1
    private var pageNumber = 1
    /**
     * Set to true when a search starts and to false once grouping finishes or the result has no
     * matches. If loadPictures fails with an exception, it stays true.
     */
    private var isFirstPageLoading = true
    /**
     * Set to true whenever a selection change leaves at least one item selected, otherwise to the
     * result of hasAnySelected.
     */
    val selectAllState = ObservableBoolean(false)
    val hasSelectionState = ObservableBoolean(false)


    private val downloadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val editModeLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val progressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    private val downloadSuccessCountLiveData: MutableLiveData<Int> = MutableLiveData(0)
    private val thumbnailLiveData: MutableLiveData<ByteArray?> =
        MutableLiveData()
    private val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val searchingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val saveResultLiveData: MutableLiveData<Outcome<ResponseStatus>> =
        MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val pathLiveData: MutableLiveData<String> = MutableLiveData()
    private val singleDeleteResultLiveData = MutableLiveData<Outcome<ResponseStatus>>()

    private val deleteAllResultLiveData = MutableLiveData<Outcome<ResponseStatus>>()
    private val searchSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    private val videoDownloadedLiveData = MutableLiveData<Boolean>()

    /**
     * The most recent state reported by any picture or video save callback.
     */
    var saveState = SaveState(OperationState.SUCCESS, null)
    private val errorCodeLiveData = MutableLiveData<Int>()

    //获取缩略图cache
    private val thumbnailCache: LruCache<String, ByteArray?> = LruCache(CACHE_SIZE)

    // 时间数据列表
    val yearList: MutableList<YearData> = ArrayList()
    /**
     * Picker lists filled by buildTimeData: years unpadded, and months, hours and minutes
     * zero-padded to two digits.
     */
    val yearStrings = ArrayList<String>()
    val monthStrings = ArrayList<String>()
    val hourStrings = ArrayList<String>()
    val minuteStrings = ArrayList<String>()

    private val noDataLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The last parsed search response. loadPictures reads its matchResults to decide whether there
     * is anything to load.
     */
    private var searchResult: RemoteAlbumDirectoryListEntry = RemoteAlbumDirectoryListEntry()
    private val uploadStateLiveData: MutableLiveData<Event<Boolean>> =
        MutableLiveData()
    val searchResultLiveData: MutableLiveData<RemoteAlbumDirectoryListEntry> =
        MutableLiveData()
    private val supportRemoteAlbumLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val countResultLiveData: MutableLiveData<RemoteAlbumDirectoryListEntry> =
        MutableLiveData()
    /**
     * Collects the names of every file sent for deletion by deleteSelectedFiles. Nothing here
     * clears it, so it grows across calls.
     */
    val deletedNames = ArrayList<String>()
    /**
     * Every change to grouping, selection or edit flags reposts albumDataList here, so observers
     * redraw from the same list object.
     */
    val albumDataLiveData: MutableLiveData<MutableList<AlbumDataByDate>> = MutableLiveData()
    /**
     * Date groups in descending timestamp order. refreshAlbumData replaces the reference, so code
     * must not keep an old reference.
     */
    var albumDataList: MutableList<AlbumDataByDate> = ArrayList()
    /**
     * Flat list of entries in the same order as the date groups. saveSingleFile and
     * deleteSingleFile take positions into this list, so callers must use this order.
     */
    val fileList: ObservableArrayList<RemoteAlbumEntry> = ObservableArrayList()
    /**
     * Searched by bindLocalPath to find a local video path whose text contains an entry's base
     * name.
     */
    var albumItemList: ObservableArrayList<AlbumItemViewModel> = ObservableArrayList()

    /**
     * The videos chosen by the last saveSelectedFiles call. The video callback and
     * cancelDownloadJob both index into it through processedCount.
     */
    val videoList: MutableList<RemoteAlbumEntry> = ArrayList()
    var isInitialized: Boolean = true

    /**
     * 加载图片
     * @param pathName 图片路径
     */
    private fun loadPictures(pathName: String) {
        // 查询条数为0时，不执行缩略图获取
        if (searchResult.matchResults.size == 0) {
            // With zero matches there are no thumbnails to fetch, but the current list is still
            // posted so observers leave the loading state.
            isFirstPageLoading = false
            albumDataLiveData.postValue(albumDataList)
            return
        }
        isRequesting = false
        // Runs on Dispatchers.Default. Thumbnails are requested one after another, with the shared
        // LRU cache passed to the repository.
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            try {
                if (fileList.size > 0) {
                    (0..<fileList.size).forEach { i ->
                        val type = if (fileList[i].type == "video") {
                            MediaType.VIDEO
                        } else {
                            MediaType.PICTURE
                        }
                        // Stores the directory on every entry, because delete requests later build
                        // their URL as pathName + "/" + name.
                        fileList[i].pathName = pathName
                    albumRepository.loadRemoteFile(type,
                        AppState.deviceInfoEntry.hanlder, fileList[i], thumbnailCache)
                    }
                }
                // Starting from an empty string means the first entry always opens a new group,
                // since formatTime never returns an empty string for this pattern.
                var date: String? = ""
                var albumDataByDate: AlbumDataByDate
                val albumDataByDateList: MutableList<AlbumDataByDate> =
                    ArrayList<AlbumDataByDate>()

                (0..<fileList.size).forEach { i ->
                   fileList[i].isEdit = editMode.value!!
                    val tempData: String?
                    tempData = formatTime(fileList[i].timestamp * 1000, "yyyy/MM/dd")
                    // Only neighbouring entries are merged, which relies on fileList already being
                    // sorted by descending timestamp. Same-day entries that were not next to each
                    // other would form separate groups.
                    if (date.equals(tempData)) {
                        // The entry joins the most recently created group, which is the current
                        // day.
                        albumDataByDateList.get(albumDataByDateList.size - 1).matchResultsByDate
                            .add(fileList[i])
                    } else {
                        albumDataByDate = AlbumDataByDate()
                        albumDataByDate.isEditByDate = editMode.value!!
                        albumDataByDate.date = tempData
                        albumDataByDate.timestamp = fileList[i].timestamp
                        albumDataByDate.matchResultsByDate.add(fileList[i])
                        albumDataByDateList.add(albumDataByDate)
                        date = tempData
                    }
                }
                refreshAlbumData(albumDataByDateList)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log("RemoteAlbumViewModel", e.toString())
            }
        }
    }

    /**
     * 数据处理相关
     * @param albumDataByDateList 日期数据列表
     */
    private fun refreshAlbumData(albumDataByDateList: MutableList<AlbumDataByDate>) {
        // 按时间戳降序排列
        if (albumDataByDateList.size > 1) {
            // Groups are ordered by the timestamp of the first entry in each group, newest first.
            albumDataByDateList.sortByDescending({ it.timestamp })
        }
        // 获取数据列表
        fileList.clear()
        (0..<albumDataByDateList.size).forEach { i ->
            fileList.addAll(albumDataByDateList[i].matchResultsByDate)
        }
        isFirstPageLoading = false

        // Empties the previous list object before the field points to the new list, so anything
        // still holding the old reference sees it empty.
        albumDataList.clear()
        albumDataList = albumDataByDateList
        albumDataLiveData.postValue(albumDataList)
    }

    /**
     * 添加日期数据到时间列表中
     * @param year 年份数据
     * @param month 月份数据
     * @param monthData 月份对象
     */
    fun addDaysToMonth(year: Int, month: Int, monthData: MonthData) {
        // clear() removes the current time fields. Calendar months are zero-based, so month - 1 is
        // used, and getActualMaximum takes leap years into account: a leap-year February gives the
        // strings "01" to "29".
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        val maxDateByMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (i in 1..maxDateByMonth) {
            var str = i.toString()
            if (i < 10) {
                str = ("0" + i)
            }
            monthData.dayListOfMonth.add(str)
        }
    }

    /**
     * 生成年月日及时分的选择数据
     */
    fun buildTimeData() {
        // All lists are cleared first, so calling this again rebuilds them instead of appending
        // duplicates.
        yearList.clear()
        yearStrings.clear()
        monthStrings.clear()
        hourStrings.clear()
        minuteStrings.clear()
        var j: Int
        // The range is inclusive, so it produces 63 years, each with twelve MonthData entries and
        // their day lists.
        for (i in 1970..2032) {
            val yearData = YearData()
            yearData.yearString = (i.toString())
            yearList.add(yearData)
            yearStrings.add(i.toString())
            j = 1
            while (j < 13) {
                val monthData = MonthData()
                // Month labels inside YearData are unpadded ("1" to "12"), unlike the padded
                // monthStrings list.
                monthData.monthString = (java.lang.String.valueOf(j))
                yearData.monthListOfYear.add(monthData)
                addDaysToMonth(i, j, monthData)
                j++
            }
        }

        // 月份1~12，小时0~23，分钟0~59
        j = 0
        // One loop from 0 to 59 fills three lists. For j below 12 it adds month j+1 ("01" to
        // "12"), for j below 24 it adds hour j ("00" to "23"), and it always adds minute j ("00"
        // to "59").
        while (j < 60) {
            if (j < 24) {
                if (j < 12) {
                    if ((j + 1) < 10) {
                        monthStrings.add("0${j + 1}")
                    } else {
                        monthStrings.add(java.lang.String.valueOf(j + 1))
                    }
                }
                if (j < 10) {
                    hourStrings.add("0$j")
                } else {
                    hourStrings.add(j.toString())
                }
            }
            if (j < 10) {
                minuteStrings.add("0$j")
            } else {
                minuteStrings.add(j.toString())
            }
            ++j
        }
    }


    val deleteAllResult: MutableLiveData<Outcome<ResponseStatus>>
        get() = deleteAllResultLiveData

    val singleDeleteResult: MutableLiveData<Outcome<ResponseStatus>>
        get() = singleDeleteResultLiveData

    fun getErrorCode(): MutableLiveData<Int> {
        return errorCodeLiveData
    }

    /**
     * 是否有选中项
     */
    fun hasAnySelected(): Boolean {
        (0..<albumDataList.size).forEach { i ->
            val albumData = albumDataList[i]
            (0..<albumData.matchResultsByDate.size).forEach { j ->
                val matchResultsByDate = albumData.matchResultsByDate[j]
                // forEach is inline, so this return leaves hasAnySelected itself at the first
                // selected item.
                if (matchResultsByDate.isSelect) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 查询设备能力
     */
    fun queryCapabilities() {
        // The request is blocking and runs on the caller's thread, with 20000 passed as the last
        // argument. The parse that follows sets LiveData with setValue, so this must be called on
        // the main thread.
        val outputStr: String = executeXmlConfig(
            "RemoteAlbumViewModel",
            "GET /ISAPI/System/capabilities\r\n",
            "",
            20000
        )
        parseSupportRemoteAlbum(outputStr)
    }

    /**
     * 图片/视频保存函数
     */
    fun saveSelectedFiles() {
        // The counters and the video list are reset so that progress and end-of-batch checks only
        // count this save request.
        selectedCount = 0
        successCount = 0
        processedCount = 0
        videoList.clear()
        val pictureList: MutableList<RemoteAlbumEntry> = ArrayList()
        (0..<albumDataList.size).forEach { i ->
            (0..<albumDataList[i].matchResultsByDate.size).forEach { j ->
                val albumItemViewModel = albumDataList[i].matchResultsByDate[j]
                if (albumItemViewModel.isSelect) {
                    // Runs before the entry is queued, so a video that already has a local copy
                    // listed in albumItemList carries that path into the save.
                    bindLocalPath(albumItemViewModel)
                    selectedCount += 1
                    // 区分保存到图库的资源类型

                    if (albumItemViewModel.type == "video") {
                        videoList.add(albumItemViewModel)
                    } else {
                        pictureList.add(albumItemViewModel)
                    }
                }
            }
        }
        // Pictures are saved first and videos afterwards, in the same Default-dispatcher
        // coroutine, with all shared counters updated from the callbacks.
        downloadJob = viewModelScope.launch(Dispatchers.Default){
            albumRepository.saveEntriesState(pictureList, appContext) { state, _ ->
                saveState = state
                // A failed picture does not advance successCount; it only posts that downloading
                // has stopped.
                if (state.states != OperationState.ERROR) {
                    successCount += 1
                    downloadSuccessCountLiveData.postValue(successCount)
                }else{
                    downloadingLiveData.postValue(false)
                }
            }

            val handler = AppState.deviceInfoEntry.hanlder
            // The fourth argument is passed as true here, while saveSingleFile forwards its own
            // isCountOnly value.
            albumRepository.saveVideos(appContext, videoList, handler, true)
            { state, path, thumbnail ->

                currentFilePath = path
                saveState = state
                if (state.states != OperationState.ERROR) {
                    successCount += 1
                    processedCount += 1
                    downloadSuccessCountLiveData.postValue(successCount)
                    // A reported thumbnail is published along with error code 0, which clears any
                    // earlier error shown for the batch.
                    thumbnail?.let {
                        thumbnailLiveData.postValue(thumbnail)
                        errorCodeLiveData.postValue(0)
                    }
                    // The batch ends when the number of processed videos reaches videoList.size.
                    // Then downloading is reported as false and the job is cancelled.
                    if (processedCount == videoList.size) {
                        downloadingLiveData.postValue(false)
                        downloadJob?.cancel()
                    }
                }else{
                    // Failed videos advance both counters as well, so the end check below is still
                    // reached after the last video.
                    successCount += 1
                    processedCount += 1
                    state.errorCode?.let { errorCode ->
                        if (errorCode == -1) {
                            Logger.log(
                                "RemoteAlbumViewModel",
                                "videoDownload Error code is -1"
                            )
                        } else {
                            Logger.log(
                                "RemoteAlbumViewModel",
                                "videoDownload Error code is $errorCode"
                            )
                            errorCodeLiveData.postValue(errorCode.toInt())
                        }
                    }
                    if (processedCount == videoList.size) {
                        downloadingLiveData.postValue(false)
                        downloadJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * 保存单个文件
     */
    fun saveSingleFile(position: Int, isCountOnly: Boolean) {
        val mediaList: MutableList<RemoteAlbumEntry> =
            ArrayList()
        // position indexes fileList, so it must come from the flat list order, and an out-of-range
        // value throws before any job starts.
        val remoteAlbumEntry = fileList[position]
        bindLocalPath(remoteAlbumEntry)
        mediaList.add(remoteAlbumEntry)
        downloadJob = viewModelScope.launch(Dispatchers.Default) {
            // Only the type "picture" takes the picture path; every other type is saved through
            // saveVideos.
            if (remoteAlbumEntry.type == "picture") {
                albumRepository.saveEntriesState(mediaList, appContext) { state: SaveState, _ ->
                    saveState = state
                    if (saveState.states != OperationState.ERROR) {
                        // Picture success is reported on the same videoDownloaded LiveData that is
                        // used for videos.
                        videoDownloadedLiveData.postValue(true)
                    }else{
                        downloadingLiveData.postValue(false)
                    }
                }
            } else {
                val handler = AppState.deviceInfoEntry.hanlder
                // Failure is reported as false on videoDownloaded after the error code has been
                // logged or posted. Both outcomes cancel the job after the first callback.
                albumRepository.saveVideos(
                    appContext, mediaList,
                    handler, isCountOnly
                ) { state: SaveState, path, thumbnail ->

                    currentFilePath = path
                    saveState = state
                    if (saveState.states != OperationState.ERROR) {
                        videoDownloadedLiveData.postValue(true)
                        downloadJob?.cancel()
                    } else {
                        saveState.errorCode?.let { errorCode ->
                            if (errorCode == -1) {
                                Logger.log(
                                    "RemoteAlbumViewModel",
                                    "videoDownload Error code is -1"
                                )
                            } else {
                                Logger.log(
                                    "RemoteAlbumViewModel",
                                    "videoDownload Error code is $errorCode"
                                )
                                errorCodeLiveData.postValue(errorCode.toInt())
                            }
                        }
                        videoDownloadedLiveData.postValue(false)
                        downloadJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * The caller has already flipped the item's isSelect flag, and this method brings the
     * date-level and screen-level flags into line with it.
     */
    fun onItemSelectChanged(dateIndex: Int, itemIndex: Int) {
        val albumData = albumDataList[dateIndex]
        val current = albumData.matchResultsByDate[itemIndex]
        // Posted before the date flag is recomputed; it is reposted below only if the date's
        // all-selected flag changed.
        albumDataLiveData.postValue(albumDataList)
        if (current.isSelect) {
            selectAllState.set(true)
            val oldAll = albumData.isSelectByDate
            albumData.isSelectByDate = true
            (0..<albumData.matchResultsByDate.size).forEach { j ->
                if (!albumData.matchResultsByDate[j].isSelect)
                    albumData.isSelectByDate = false
            }
            if (oldAll != albumData.isSelectByDate) {
                albumDataLiveData.postValue(albumDataList)
            }
        } else {
            // Deselecting any item always clears the date's all-selected flag, while the
            // screen-level flag falls back to whether anything else is still selected.
            selectAllState.set(hasAnySelected())
            albumData.isSelectByDate = false
        }
    }

    // 为无缩略图item绑定对应的缩略图路径
    fun bindLocalPath(remoteAlbumEntry: RemoteAlbumEntry) {
        // The base name is the text before the last dot, so "A_VIS.mp4" gives "A_VIS". A name
        // without a dot gives -1 and substring throws.
        var index = remoteAlbumEntry.name.lastIndexOf(".")
        val name = remoteAlbumEntry.name.substring(0, index)
        (0..<albumItemList.size).forEach { i ->
            if (!TextUtils.isEmpty(albumItemList[i].videoPath.get())) {
                val videoPath = albumItemList[i].videoPath.get()
                // Every album item whose video path contains the base name overwrites the entry's
                // path, so the last match in albumItemList wins.
                if (videoPath != null && videoPath.contains(name)) {
                    remoteAlbumEntry.path.set(videoPath)
                }
            }
        }
    }

    /**
     * 设置全选
     * @param selectAll 是否全选
     */
    fun setAllSelected(selectAll: Boolean) {
        (0..<albumDataList.size).forEach { i ->
            val albumDataByDate = albumDataList[i]
            // The date flag and every entry under it are set to the same value, then the list is
            // posted once.
            albumDataByDate.isSelectByDate = selectAll
            (0..<albumDataList[i].matchResultsByDate.size).forEach { j ->
                albumDataList[i].matchResultsByDate[j].isSelect = selectAll
            }
        }
        albumDataLiveData.postValue(albumDataList)
    }

    /**
     * 切换某一日期下所有文件的选中状态
     * @param dateIndex 日期索引
     */
    fun onDateSelectChanged(dateIndex: Int) {
        val albumData = albumDataList[dateIndex]
        // Toggles the whole date, so all of its entries follow the new date flag whatever they
        // were before.
        albumData.isSelectByDate = !albumData.isSelectByDate
        (0..<albumData.matchResultsByDate.size).forEach { j ->
            albumData.matchResultsByDate[j].isSelect = albumData.isSelectByDate
        }
        albumDataLiveData.postValue(albumDataList)
        if (albumData.isSelectByDate) {
            selectAllState.set(true)
        } else {
            selectAllState.set(hasAnySelected())
        }
    }


    val downloading: MutableLiveData<Boolean>
        get() = this.downloadingLiveData
    val editMode: MutableLiveData<Boolean>
        get() = this.editModeLiveData
    val downloadSuccessCount: MutableLiveData<Int>
        get() = this.downloadSuccessCountLiveData

    fun getThumbnailLiveData(): MutableLiveData<ByteArray?> {
        return thumbnailLiveData
    }

    val supportRemoteAlbum: MutableLiveData<Boolean>
        get() = this.supportRemoteAlbumLiveData
    val isFirstPageLoadingValue: Boolean
        get() = this.isFirstPageLoading
    val searchSuccess: MutableLiveData<Boolean>
        get() = this.searchSuccessLiveData
    // 视频下载相关
    fun getVideoDownloaded(): MutableLiveData<Boolean> {
        return this.videoDownloadedLiveData
    }

    fun cancelDownloadJob(){
       // Launched in viewModelScope on the main dispatcher. cancelAndJoin waits until the save job
       // has really stopped, so processedCount no longer changes afterwards.
       viewModelScope.launch {
           downloadJob?.cancelAndJoin()
           withContext(Dispatchers.IO) {
               // processedCount is the index of the first video that was not finished. Nothing is
               // deleted when every video was processed.
               if (processedCount < videoList.size) {
                   //删除不完整文件，字符串处理
                   val str = videoList[processedCount].path.get().toString()

                   // The text from the last "$" in the stored path to its end is passed to
                   // deleteErrorFiles. A path without "$" gives -1 and substring throws inside
                   // this coroutine.
                   val index = str.lastIndexOf("$")
                   val path = videoList[processedCount].path.get().toString()
                       .substring(index, str.length)
                   deleteErrorFiles(path)
               }
           }
       }
    }

    fun parseSupportRemoteAlbum(str: String) {
        // With an empty response, supportRemoteAlbum is left unchanged.
        if (str.isEmpty()) {
            return
        }
        val resultStream = ByteArrayInputStream(str.toByteArray(Charsets.UTF_8))
        var isSupport = false
        val factory = DocumentBuilderFactory.newInstance()
        // 禁止解析外部实体
        try {
            // External general and parameter entities are turned off before parsing. If the parser
            // rejects a feature, the default settings are kept.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
            // 解析器不支持该特性时沿用默认配置
        }
        factory.isExpandEntityReferences = false
        val documentBuilder = factory.newDocumentBuilder()
        // Parse errors are not caught here and propagate to the caller of queryCapabilities.
        val doc = documentBuilder.parse(resultStream)
        val rootElement = doc.documentElement
        val searchNodes =
            rootElement.getElementsByTagName("isSupportSearchRemoteAlbum")
        //解析isSupportSearchRemoteAlbum
        if (searchNodes != null && searchNodes.length != 0) {
            val searchNode = searchNodes.item(0)
            // An empty element has no first child, and reading nodeValue then fails.
            val textWrapper = searchNode.firstChild
            val textValue = textWrapper.nodeValue
            // parseBoolean returns true only for "true" in any letter case, so any other text
            // means no support.
            isSupport = java.lang.Boolean.parseBoolean(textValue)
        }
        "isSupportRemoteAlbum: ssss   $isSupport"

        // setValue requires the main thread.
        supportRemoteAlbumLiveData.value = isSupport
    }

    fun cancelLoadJob() {
        loadJob?.cancel()
    }

    /**
     * 删除选中的文件
     */
    fun deleteSelectedFiles() {
        // Runs on the IO dispatcher and sends one delete request per selected entry. The per-file
        // results are not checked.
        viewModelScope.launch(Dispatchers.IO) {
            (0..<albumDataList.size).forEach { i ->
                (0..<albumDataList[i].matchResultsByDate.size).forEach { j ->
                    val delectEntry = DelectEntry()
                    // Built as pathName + "/" + name, using the directory that loadPictures stored
                    // on each entry.
                    val filePathName = albumDataList[i].matchResultsByDate[j].pathName + "/" +
                        albumDataList[i].matchResultsByDate[j].name

                    val fileName = filePathName

                    delectEntry.fileUrl = fileName
                    if (albumDataList[i].matchResultsByDate[j].isSelect) {
                        val delectModelList = DelectModelList()
                        deletedNames.add(albumDataList[i].matchResultsByDate[j].name)
                        delectModelList.fileUrlList.add(delectEntry)
                        val requestParam = Gson().toJson(delectModelList)
                        albumRepository.deleteStorageFile(requestParam)
                    }
                }
            }
            // After every request has been sent, a main-thread coroutine waits 500 ms and then
            // posts a new default Outcome, whatever the individual requests returned.
            viewModelScope.launch(Dispatchers.Main) {
                delay(500)
                val deleteFilesResponseStatusResult: Outcome<ResponseStatus> =
                    Outcome(ResponseStatus())
                deleteAllResultLiveData.value = deleteFilesResponseStatusResult
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param position 删除文件的索引
     */
    fun deleteSingleFile(position: Int) {
        val delectModelList = DelectModelList()

        // position indexes the flat fileList, and an invalid index throws before any request is
        // built.
        val remoteAlbumFile = fileList[position]
        val delectEntry = DelectEntry()
        val filePathName = remoteAlbumFile.pathName + "/" + remoteAlbumFile.name
        val fileName = filePathName

        delectEntry.fileUrl = fileName
        delectModelList.fileUrlList.add(delectEntry)

        val requestParam = Gson().toJson(delectModelList)

        // The delete request runs on IO and its outcome is posted back to the LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            // The repository's result is posted unchanged, so observers receive the device's own
            // response.
            val deleteFilesResponseStatusEntity = albumRepository.deleteStorageFile(requestParam)
            singleDeleteResultLiveData.postValue(deleteFilesResponseStatusEntity)
        }
    }

    /**
     * 按当前编辑模式同步每个item的编辑状态
     */
    fun syncEditMode() {
        (0..<albumDataList.size).forEach { i ->
            val albumData = albumDataList[i]
            // Copies the current edit mode onto each date group and each entry, then posts the
            // list once so item bindings can redraw.
            albumData.isEditByDate = editMode.value!!
            (0..<albumData.matchResultsByDate.size).forEach { j ->
                val data = albumData.matchResultsByDate[j]
                data.isEdit = editMode.value!!
            }
        }
        albumDataLiveData.postValue(albumDataList)
    }

    /**
     * 时间戳格式化
     * @param time 待格式化时间
     * @param patter 格式
     * @return 格式化结果
     */
    fun formatTime(time: Long, patter: String): String {
        // A new formatter is created on every call and fixed to UTC, so day grouping follows UTC
        // days, not the phone's time zone. time is in milliseconds.
        val simpleDateFormat = SimpleDateFormat(patter)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(time)
    }


    /**
     * 搜索逻辑
     * @param searchID 查询ID
     * @param searchOffset 起始位置
     * @param maxResults 搜索包含的条目数
     * @param type 搜索包含的资源类型
     * @param pathName 路径名
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun searchRemoteAlbum(
        searchID: String, searchOffset: Int, maxResults: Int,
        type: String, pathName: String, startTime: String, endTime: String
    ) {
        // startTime and endTime are not copied into the request, unlike in searchAlbumFiles.
        val requestData = RequestData().apply {
            this.searchID = searchID
            this.searchResultPosition = searchOffset
            this.maxResults = maxResults
            this.type = type
            this.pathName = pathName
        }
        // This is a blocking call on the caller's thread. The result is assigned with setValue, so
        // the call must happen on the main thread.
        val result: String = executeXmlConfig(
            "RemoteAlbumViewModel",
            "GET /ISAPI/ContentMgmt/searchRemoteAlbum?format=json",
            Gson().toJson(requestData),
            20000
        )
        searchResultLiveData.value = Gson().fromJson(result, RemoteAlbumDirectoryListEntry::class.java)
    }

    fun searchAlbumFiles(
        searchID: String,
        searchOffset: Int,
        maxResults: Int,
        type: String,
        pathName: String,
        startTime: String,
        endTime: String,
        countFlag: Boolean = true,
        emptyResultHandler: (() -> Unit)? = null
    ) {
        // Marked true at the start of both the count pass and the page pass. It is cleared once
        // loadPictures finishes, or right away when the result has no matches.
        isFirstPageLoading = true
        val requestData = RequestData().apply {
            this.searchID = searchID
            this.maxResults = maxResults
            this.type = type
            this.pathName = pathName
            // A value like "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DDThh:mm:00Z". Input without a
            // space is sent as an empty string.
            this.startTime = if (startTime.contains(" ")) {
                startTime.replace(" ", "T") + ":00Z"  // 将空格替换为T并追加秒和时区
            } else ""
            this.endTime = if (endTime.contains(" ")) {
                endTime.replace(" ", "T") + ":00Z"   // 将空格替换为T并追加秒和时区
            } else ""
        }
        // The first pass only needs totalMatches, so it asks for a single result at position 0.
        if (countFlag) {
            requestData.maxResults = 1
            requestData.searchResultPosition = 0
            // 第一次搜索，获取文件总数
            val requestJson = Gson().toJson(requestData)
            val result: String = executeXmlConfig(
                "RemoteAlbumViewModel",
                "GET /ISAPI/ContentMgmt/searchRemoteAlbum?format=json",
                requestJson,
                20000
            )
            // An empty reply calls the handler and stops without touching the lists.
            if (TextUtils.isEmpty(result)) {
                emptyResultHandler?.invoke()
                return
            }
            searchResult = Gson().fromJson(
                result,
                RemoteAlbumDirectoryListEntry::class.java
            )
            "aa参数: $requestJson"
            "aa查找到符合条件的元素: ${searchResult.totalMatches}个"
            "aa查找到符合条件的元素: $result"
            // Pages are counted from the end of the device's result list. With 45 matches,
            // searchOffset 0 and maxResults 20, offset 20 gives position 25 and 20 items.
            val offset = searchOffset + maxResults
            "aa offset: $searchOffset"
            "aa maxResults: $maxResults"
            val realOffset: Int
            val realMaxResults: Int
            //最后一页结余数量将不足maxResult
            if (offset > searchResult.totalMatches) {
                realOffset = searchResult.totalMatches
                //剩余数量
                realMaxResults = searchResult.totalMatches - searchOffset
            } else {
                realOffset = offset
                realMaxResults = maxResults
            }
            "aa realOffset: $realOffset"
            "aa maxResults: $maxResults"
            // The second pass runs with countFlag false and without emptyResultHandler, so an
            // empty reply there clears the lists but does not call the handler.
            searchAlbumFiles(
                searchID,
                searchResult.totalMatches - realOffset,
                realMaxResults,
                type,
                pathName,
                startTime,
                endTime,
                false
            )
        } else {
            // 从当前searchOffset开始搜索
            requestData.searchResultPosition = searchOffset
            val requestJson = Gson().toJson(requestData)
            val result: String = executeXmlConfig(
                "RemoteAlbumViewModel",
                "GET /ISAPI/ContentMgmt/searchRemoteAlbum?format=json",
                requestJson,
                20000
            )
            // An empty page reply wipes both lists and posts the empty grouping before calling the
            // handler.
            if (TextUtils.isEmpty(result)) {
                fileList.clear()
                albumDataList.clear()
                albumDataLiveData.postValue(albumDataList)
                emptyResultHandler?.invoke()
                return
            }
            searchResult = Gson().fromJson(
                result,
                RemoteAlbumDirectoryListEntry::class.java
            )
            "aa本次索引: $searchOffset   ${searchOffset + searchResult.numOfMatches}"
            "aa参数: $requestJson"
            "aa倒叙查找到元素: ${searchResult.numOfMatches}个"
            "aa倒叙查找到元素: $result"
            "aa getAlbumPathContent: ${searchResult.responseStatus != "abnormal"}"
            // An "abnormal" status reports failure with postValue and leaves the current lists as
            // they are.
            if (searchResult.responseStatus == "abnormal") {
                searchSuccess.postValue(false)
                return
            }
            // 状态为OK或NO MATCHES时清空旧数据
            if (searchResult.responseStatus == "OK" || searchResult.responseStatus == "NO MATCHES") {
                fileList.clear()
                albumDataList.clear()
            }
            // This sort puts "_VIS" names first among equal timestamps. The following
            // sortByDescending is stable, so that tie order survives the second sort.
            searchResult.matchResults.sortWith { o1, o2 -> compareByTimestamp(o1, o2) }
            fileList.addAll(searchResult.matchResults)

            if (fileList.size > 1) {
                fileList.sortByDescending({ it.timestamp })
            }
            "aa allFiles: ${fileList.size}"
            // Starts the thumbnail job and returns right away. searchSuccess is set with setValue,
            // so this pass must run on the main thread.
            loadPictures(pathName)
            searchSuccess.value = true
        }
    }


    private fun compareByTimestamp(o1: RemoteAlbumEntry, o2: RemoteAlbumEntry): Int {
       // Negating the comparison sorts newer timestamps first.
       var diff =  -o1.timestamp.compareTo(o2.timestamp)
        //相同时间戳，则优先展示可见光，再展示热成像
        if(diff == 0) {
            // For equal timestamps, a name containing "_VIS" comes before one that does not. Two
            // names that both contain it, or both lack it, keep a difference of 0.
            if(o1.name.contains("_VIS") && !o2.name.contains("_VIS")) {
                diff = -1
            }else if (!o1.name.contains("_VIS") && o2.name.contains("_VIS")) {
                diff = 1
            }
        }
        return  diff
    }

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760. LruCache's default sizeOf counts each entry as 1, and the
         * cache here does not override it, so this value limits the number of cached thumbnails,
         * not their total bytes.
         */
        private const val CACHE_SIZE = 1024 * 1024 * 10
    }
}
