/*
 * Turns a queue of offline thermal album files into per-file temperature summaries and tracks
 * progress. loadNextFile and loadFile pick the next entry from fileList. decomposeOfflineFileAsync
 * parses it on an io thread, and setOlmtInitData decodes the embedded thermal and visible JPEGs
 * into OLMT init data. On the main thread, processPicInfo initialises the library, builds an
 * OlmtInput from the file's parameters and hands it to processOlmtAndCollect. That step converts
 * the temperature image into pixelTemps, collects max/min/centre, point and box readings into a
 * OneOfflinePicInfo, stores it, releases the library and starts the next file. Skipped or failed
 * files pass through advanceFileQueue instead, which records their paths. Each file starts only
 * from the previous one's callbacks, because the library instance and several fields are shared
 * between runs.
 */
package hik.service.yyrj.thermalalbum.presentation.bratenex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.RectF
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.core.util.forEach
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.dalsabex.library.util.BitmapUtils
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.thermallib.OlmtOutput

import com.common.base.util.log.Logger
import app.image.BitmapYuvConverter
import app.thermal.album.data.AlbumRepository

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.entry.OlmtAgcType
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import hik.common.yyrj.businesscommon.ktx.XmlErrorException
import hik.common.yyrj.businesscommon.ktx.convertToCelsius
import hik.common.yyrj.businesscommon.thermometry.NormalizedRect
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TempRuleList
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermalPointType
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.ThermometryRegion
import hik.common.yyrj.businesscommon.thermometry.appendTemperatureSummary
import hik.common.yyrj.businesscommon.thermometry.formatRangeText
import hik.common.yyrj.businesscommon.thermometry.formatTwoDecimals
import hik.common.yyrj.businesscommon.thermometry.convertTemperature
import hik.common.yyrj.businesscommon.thermometry.roundDown
import hik.common.yyrj.businesscommon.thermometry.unitSymbol
import hik.common.yyrj.businesscommon.thermometry.unitTypeFromValue
import hik.pm.service.albumlib.R
import hik.pm.service.albumlib.BR
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel
import hik.service.yyrj.thermalalbum.presentation.ObservableViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Keeps the Context as appContext for string resources and the asset stream; all queue, library
 * and per-file state lives in fields of this instance.
 */
class AlbumHorizontalViewModel(application: Context, private val albumRepository: AlbumRepository) : ObservableViewModel() {


    private val appContext: Context = application
    private val disposables = CompositeDisposable()
    /**
     * Size of the current file's decoded thermal JPEG, set in setOlmtInitData and copied into the
     * OneOfflinePicInfo.
     */
    private var thermalHeight = 0
    private var thermalWidth = 0
    /**
     * Assigned in setOlmtInitData before fuseVisibleBitmap reads it; ends up as the scaled and
     * cropped visible image, or the thermal bitmap when no visible JPEG decodes.
     */
    private lateinit var visibleBitmap: Bitmap
    /**
     * Colour image produced by the most recent successful library run.
     */
    private var processedBitmap: Bitmap? =null
    private var sameFileCount = 0
    private val timePattern = "yyyy-MM-dd HH:mm"
    /**
     * Reused for every file: it turns the visible bitmap into the YUV buffer for init, and the
     * library's colour output back into a Bitmap.
     */
    private val nv16Converter = BitmapYuvConverter()

    /**
     * Built per file in setOlmtInitData; null until the first file decodes, and it keeps the
     * previous file's data until the next decode replaces it.
     */
    var olmtInitData: OlmtInitData? = null
        private set

    /**
     * Temperature grid size copied from olmtInitData in processPicInfo; maxWidth is the row stride
     * for every pixelTemps index.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    var olmtInput: OlmtInput? = null
    /**
     * Fixed 1080x810 space into which device per-mille positions and grid pixels are mapped, and
     * from which view positions are mapped back.
     */
    val viewWidth = 1080
    val viewHeight = 810
    /**
     * Reset to 0 in loadFile; fillPicInfo pre-increments it so boxes are labelled 1, 2, 3 in
     * order.
     */
    private var boxIndex = 0
    /**
     * Unit code taken from the file's tempCtrlCfg; passed through unitTypeFromValue whenever a
     * reading is formatted.
     */
    var tempUnit = 1
    /**
     * Added after the raw value is divided by 25; for example, raw 7500 gives 300 − 273.15 =
     * 26.85.
     */
    val celsiusOffset = -273.15f
    var tempUnitSymbol: String = "℃"
    /**
     * Row-major per-pixel temperatures of the current file, indexed y * maxWidth + x.
     */
    var pixelTemps: FloatArray = floatArrayOf()
    var offlinePicInfo: OfflinePicInfoV2? = null
    /**
     * Reset in addPointTemperatures and pre-incremented per marker, giving labels P1, P2, …
     */
    var pointLabelIndex = 0
    /**
     * loadFile compares each new path against this value and treats a repeat as a skipped file;
     * resetAndStart clears it.
     */
    var currentFilePath = ""
    var currentPosition = 0
    /**
     * Single output buffer reused by every olmtProcess call, so its contents belong to whichever
     * run finished last.
     */
    private var olmtOutput = OlmtOutput()
    /**
     * Paths of files that were skipped or failed; posted through resultPathsLiveData when the
     * queue ends.
     */
    private var filePathList: MutableList<String>? = mutableListOf()

    // 照片列表
    val fileList: MutableList<AlbumItemViewModel> = mutableListOf()

    /**
     * One entry per successfully processed file, in completion order; its size drives the progress
     * value.
     */
    val picInfoList = ArrayList<OneOfflinePicInfo>()
    val picListLiveData = MutableLiveData<Resource2<ObservableArrayList<AlbumItemViewModel>>>()
    val observableText = ObservableField<String>()
    /**
     * Path of the file currently loading; advanceFileQueue records it when that file is skipped.
     */
    private val filePath = ObservableField<String>()
    val loadingFlag = ObservableBoolean(true)

    /**
     * Receives filePathList once the queue is finished.
     */
    val resultPathsLiveData = MutableLiveData<List<String>>()
    /**
     * Fraction of successful files relative to the remaining totalCount.
     */
    val progressLiveData = MutableLiveData<Float>()
    private val eventLiveData = MutableLiveData<Event<Resource2<Boolean>>>()
    /**
     * Point markers for the current file, keyed by generated view id; cleared at the start of each
     * loadFile.
     */
    private var boxDrawables = SparseArray<ThermalPointModel>()

    // 最高温点
    val highPoint = KeyPointInfo()

    //最低温点
    val lowPoint = KeyPointInfo()

    // 中心温点
    val centerpoint = KeyPointInfo()
    /**
     * Index into fileList of the next entry; it advances for every finished, skipped or failed
     * file.
     */
    private var doneCount = 0

    /**
     * Number of files expected; resetAndStart sets it to 1, and advanceFileQueue lowers it for
     * each file that does not produce a result.
     */
    private var totalCount = 0


    /**
     * Notifies landscapeMode as well as fullScreenMode, because isLandscapeMode reads both flags.
     */
    var isFullScreenMode = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.landscapeMode)
            notifyPropertyChanged(BR.fullScreenMode)
        }
    var isLandscape = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.landscapeMode)
        }



    /**
     * Rebuilds the picture's point list from the markers in boxDrawables, so pixelTemps must
     * already hold this file's data. SparseArray iterates keys in ascending order, so two markers
     * produce "P1    …" then "P2    …" in view-id order.
     */
    private fun addPointTemperatures(
        oneOfflinePicInfo: OneOfflinePicInfo,
        offlinePicInfoV2: OfflinePicInfoV2
    ) {
        pointLabelIndex = 0
        oneOfflinePicInfo.pointList?.clear()
        boxDrawables.forEach { _, value ->

            value.point?.let {
                val tempinfo = getPixelTemp(it)
                oneOfflinePicInfo.pointList?.add(
                    formatRangeText(
                        tempinfo,
                        "P" + ++pointLabelIndex + "    ",
                        offlinePicInfoV2,
                        unitTypeFromValue(tempUnit)
                    )
                )
            }


        }
    }

    /**
     * Formats the file's modification time with timePattern, using the default locale and time
     * zone.
     */
    private fun formatTime(timeStamp: Long): String {
        val sdf = SimpleDateFormat(timePattern)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis= timeStamp
        return sdf.format(calendar.time)
    }


    /**
     * Scales a 0..1 normalised range into view space; for example, left 0.25 becomes 270 and top
     * 0.5 becomes 405. The range must be non-null.
     */
    private fun toViewRect(thermometryBox: ThermometryBox) =
        RectF(
            thermometryBox.range!!.left * viewWidth,
            thermometryBox.range!!.top * viewHeight,
            thermometryBox.range!!.right * viewWidth,
            thermometryBox.range!!.bottom * viewHeight
        )


    /**
     * 处理离线文件
     * 1.离线图片初始化
     * 2.获取测温数据
     */
    private fun processPicInfo(oneOfflinePicInfo: OneOfflinePicInfo) {
        // When setOlmtInitData fails to build the init data, for example when the asset or a
        // calibration file is missing, the error reaches onError and the file is skipped.
        if (olmtInitData != null) {
            val start = System.currentTimeMillis()
            // Library init must come before olmtProcess; it is paired with releaseOlmt in the
            // success callback of processOlmtAndCollect.
            initOlmt(olmtInitData!!)
            maxWidth = olmtInitData!!.maxWidth
            maxHeight = olmtInitData!!.maxHeight

            Logger.d("AlbumListViewModel", "olmtInit() costTime = ${System.currentTimeMillis() - start}")
            // Inside this block, unqualified names refer to the parsed OfflinePicInfoV2 of the
            // current file.
            offlinePicInfo?.apply {
                // Files in macro mode are not measured; they are recorded and skipped through
                // advanceFileQueue.
                if (hasExtendInfoFlag.toInt() == 1) {
                    if (offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1) {
                        if (offLineExtendInfo.extendGeneralInto.macroModeParam.macroModeFlag.toInt() == 1) {
                            advanceFileQueue(0)
                            return
                        }
                    }
                }

                tempUnit = tempCtrlCfg.tempUnit.toInt()
                tempUnitSymbol = unitSymbol(tempUnit)
                oneOfflinePicInfo.tempUnit = tempUnitSymbol

                // Body-temperature inputs default to 0 unless the file enables body parameters.
                var bodyFlag = 0
                var tempMode: Byte = 0
                var envTempSensorType = 0
                if (hasBodyParamInfoFlag.toInt() == 1) {
                    if (bodyParamInfo.bEnable.toInt() == 1) {

                        bodyFlag = 1
                        tempMode = bodyParamInfo.tempMode
                        envTempSensorType = bodyParamInfo.envTempSensorType

                        // When body parameters are active, the automatic external environment
                        // temperature replaces both the environment and the reflected temperature.
                        // This happens before those values are read below, so they feed the
                        // OlmtInput.
                        if (offlinePicInfo?.tempCtrlCfg?.enviroTemp != bodyParamInfo.f32AutoExtEnvTemp) {
                            offlinePicInfo?.tempCtrlCfg?.enviroTemp = bodyParamInfo.f32AutoExtEnvTemp
                            offlinePicInfo?.tempCtrlCfg?.specialPointTemp?.reflectTemp = (
                                bodyParamInfo.f32AutoExtEnvTemp
                            )
                        }

                    }
                }

                val environmentTemp = tempCtrlCfg.enviroTemp
                val humidity = tempCtrlCfg.humidityTemp
                val reflectTemp = tempCtrlCfg.specialPointTemp.reflectTemp

                // 反射温度可正可负
                if (reflectTemp > 0 || reflectTemp < 0) {
                    // Added only when reflectTemp is non-zero; the value is converted to the
                    // file's unit and rounded down to one decimal place.
                    oneOfflinePicInfo.otherInfoList?.add(appContext.getString(R.string.album_reflected_temperature) + "     " + roundDown(convertTemperature(tempCtrlCfg.tempUnit, reflectTemp)
                        .toString(), 1) + tempUnitSymbol)
                    oneOfflinePicInfo.refTemp = convertTemperature(tempCtrlCfg.tempUnit, reflectTemp)
                }

                val distance = tempCtrlCfg.specialPointTemp.distance
                // Distance is printed with two decimals and an "m" suffix.
                oneOfflinePicInfo.otherInfoList?.add(appContext.getString(R.string.album_distance) + "    " + formatTwoDecimals(distance.toString()) + "m")

                val emissionCoeff = tempCtrlCfg.emissionRatio
                oneOfflinePicInfo.otherInfoList?.add(appContext.getString(R.string.album_emissivity) + "   " + formatTwoDecimals(emissionCoeff.toString()))


                val correctVal = tempCtrlCfg.correctTemp
                // A tempAgcMode of 1 selects automatic line AGC; any other value selects manual
                // temperature AGC.
                val agcType = if (agcParam.tempAgcMode.toInt() == 1) {
                    OlmtAgcType.OLMT_AGC_TYPE_AUTO_LINE.value
                } else {
                    OlmtAgcType.OLMT_AGC_TYPE_MANUAL_TEMP.value
                }
                // This local shadows the tempUnit field; the AGC bounds are converted from the
                // file's unit to Celsius before they reach the library.
                val tempUnit = unitTypeFromValue(tempCtrlCfg.tempUnit.toInt())
                val lowTemperature = convertToCelsius(tempUnit, agcParam.lowTemperature)
                val highTemperature = convertToCelsius(tempUnit, agcParam.highTemperature)

                val curPaletteMode = paletteMode
                val tmpColorBarMode = tempCtrlCfg.colorInfo.colorType
                val tmpColorBarLowTemp = tempCtrlCfg.colorInfo.lowTemperature
                val tmpColorBarHighTemp = tempCtrlCfg.colorInfo.highTemperature

                // Files without match parameters are skipped, since the fusion inputs below are
                // read from them.
                if (dspFusionParams.tvfMatchParam == null) {
                    advanceFileQueue(0)
                    return
                }
                val tvAfterZoom = dspFusionParams.tvfMatchParam.afBack
                val visibilityZoom = dspFusionParams.tvfMatchParam.afCurRatio
                val scaleHor = dspFusionParams.tvfMatchParam.scaleHor
                val scaleVer = dspFusionParams.tvfMatchParam.scaleVer
                val offsetHor = dspFusionParams.tvfMatchParam.offsetHor
                val offsetVer = dspFusionParams.tvfMatchParam.offsetVer
                val pipAxisX = dspFusionParams.tvfFusionParam.pipRect.axisX
                val pipAxisY = dspFusionParams.tvfFusionParam.pipRect.axisY
                val pipWidth = dspFusionParams.tvfFusionParam.pipRect.width
                val pipHeight = dspFusionParams.tvfFusionParam.pipRect.height

                // Both operands are 0 or 1, so the result is 1 only when hasExtendInfoFlag and
                // hasResulotionFuseFlag are both 0.
                var IS_FUSE_RESOLUTION =
                    (if (hasExtendInfoFlag.toInt() == 0) 1 else 0) and (if (offLineExtendInfo.hasResulotionFuseFlag.toInt() == 0) 1 else 0)

                // Gives 1000 only when scalingRange is 1 and the fuse flag above is 1; every other
                // case gives 128.
                var maxFuseMult = if (offLineExtendInfo.fuseResolutionInfo?.scalingRange == 1 && IS_FUSE_RESOLUTION != 0) {
                    1000
                } else {
                    128
                }

                val gauEn = dspFusionParams.tvfDenoiseParam.gauEn
                val gauC = dspFusionParams.tvfDenoiseParam.gauC
                val bilfilterEn = dspFusionParams.tvfDenoiseParam.bilfilterEn
                val bilfilterRad = dspFusionParams.tvfDenoiseParam.bilfilterRad
                val edgeThr = dspFusionParams.tvfDenoiseParam.edgeThr
                val shrinkThr = dspFusionParams.tvfFusionParam.shrinkThr
                val alpha = dspFusionParams.tvfFusionParam.multiple
                val alphaMax = dspFusionParams.tvfFusionParam.clipMultiple
                val lowInfoRatio = dspFusionParams.tvfFusionParam.lowInfoRatio
                val lfcLow = dspFusionParams.tvfFusionParam.lfcLow
                val lfcHigh = dspFusionParams.tvfFusionParam.lfcHigh
                val hpfSelect = dspFusionParams.tvfFusionParam.hpfSelect
                val expoThr = dspFusionParams.tvfFusionParam.expoThr

                // Gives 1 for any ispAgcMode other than 0, 1 or 3, and 0 for those three.
                var irTemAdaptEn =
                    if (agcParam.ispAgcMode.toInt() != 0 && agcParam.ispAgcMode.toInt() != 1 && agcParam.ispAgcMode.toInt() != 3) {
                        1
                    } else {
                        0
                    }
                // The constructor is positional with forty arguments, so each value's place must
                // match OlmtInput's parameter order exactly; the literals 100, 50 and 1 are passed
                // unchanged for every file.
                olmtInput = OlmtInput(
                    environmentTemp,
                    reflectTemp,
                    humidity,
                    distance,
                    emissionCoeff,
                    correctVal,
                    agcType,
                    100,
                    50,
                    lowTemperature,
                    highTemperature,
                    curPaletteMode.toInt(),
                    tmpColorBarMode.toInt(),
                    tmpColorBarLowTemp,
                    tmpColorBarHighTemp,
                    1,
                    tvAfterZoom,
                    scaleHor,
                    visibilityZoom,
                    scaleVer,
                    offsetHor,
                    offsetVer,
                    maxFuseMult,
                    gauEn.toInt(),
                    gauC.toInt(),
                    bilfilterEn.toInt(),
                    bilfilterRad.toInt(),
                    edgeThr.toInt(),
                    shrinkThr.toInt(),
                    alpha.toInt(),
                    alphaMax.toInt(),
                    lowInfoRatio.toInt(),
                    lfcLow.toInt(),
                    lfcHigh.toInt(),
                    hpfSelect.toInt(),
                    expoThr.toInt(),
                    irTemAdaptEn,
                    bodyFlag,
                    tempMode.toInt(),
                    envTempSensorType
                )
                // The picture-in-picture rectangle is set on the instance after construction.
                olmtInput?.pipAxisX = pipAxisX
                olmtInput?.pipAxisY = pipAxisY
                olmtInput?.pipWidth = pipWidth
                olmtInput?.pipHeight = pipHeight


                // Continues asynchronously; the next file is started only from this call's success
                // or error callback.
                processOlmtAndCollect(oneOfflinePicInfo)


            }
        }

    }


    /**
     * True only when the device is landscape and full-screen mode is off.
     */
    fun isLandscapeMode(): Boolean {
        Logger.d("AlbumHorizontalViewModel", "isLandscape: $isLandscape  isFullScreenMode: $isFullScreenMode")

        return isLandscape && !isFullScreenMode
    }

    /**
     * olmtProcess writes into the shared olmtOutput field, so two runs at once would overwrite
     * each other's results. Runs here are chained one file at a time. A nonzero return code
     * becomes a ThermalOfflineOLMTException.
     */
    fun createOlmtObservable(
        olmtInput: OlmtInput,
        enableTemp: Boolean,
        enableTempColor: Boolean
    ): Single<OlmtOutput> {
        // Runs the library synchronously on the subscribing thread; processOlmtAndCollect
        // subscribes on Schedulers.io().
        return Single.create<OlmtOutput> { emitter ->
            Logger.d("olmlProcess", "olmlProcess: start")
            val olmtProcess = OlmtLib.getInstance().olmtProcess(olmtInput,olmtOutput, enableTemp, enableTempColor)
            Logger.d("olmlProcess", "olmlProcess: end")
            if (olmtProcess == 0) {
                emitter.onSuccess(olmtOutput)
            } else {
                emitter.onError(ThermalOfflineOLMTException(olmtProcess))
            }
        }
    }

    /**
     * Converts the device's stored measuring rules into view space and records their temperatures.
     * A point at per-mille x 500 maps to 1080 * 500 / 1000 = 540. Points become markers before
     * their readings are taken, and boxes are measured afterwards with getBoxTemperature3.
     */
    fun fillPicInfo(oneOfflinePicInfo: OneOfflinePicInfo) {
        offlinePicInfo?.let {
            val pointList = mutableListOf<PointViewPosition>()
            val boxList = mutableListOf<ThermometryBox>()
            val tempRuleList = TempRuleList(pointList, boxList)
            if (it.tempRuleCfgStatic.pointRuleCnt > 0) {
                for (i in 0 until it.tempRuleCfgStatic.pointRuleCnt) {
                    val pointRuleInfo = it.tempRuleCfgStatic.pointRuleInfo[i]
                    val pointLeft =
                        viewWidth * pointRuleInfo.measureTempRegion.pos[0]!!.x / 1000
                    val pointCenter =
                        viewHeight * pointRuleInfo.measureTempRegion.pos[0]!!.y / 1000
                    pointList.add(
                        PointViewPosition(
                            pointLeft.toFloat(),
                            pointCenter.toFloat()
                        )
                    )
                }
            }

            if (it.tempRuleCfgStatic.polygonRuleCnt > 0) {

                for (i in 0 until it.tempRuleCfgStatic.polygonRuleCnt) {
                    val polygonRuleInfo = it.tempRuleCfgStatic.polygonRuleInfo[i]


                    val polygonPoints = polygonRuleInfo.measureTempRegion.pos
                    // Polygons with fewer than four vertices, or with ruleEnable other than 1, are
                    // ignored.
                    if (polygonPoints.size < 4 || polygonRuleInfo.ruleEnable.toInt() != 1) {
                        continue
                    }
                    // Width comes from vertex 1 minus vertex 0 and height from vertex 3 minus
                    // vertex 0; vertices at x 200 and 600 give a width of 1080 * 400 / 1000 = 432.
                    val boxWidth =
                        viewWidth * (polygonPoints[1]!!.x - polygonPoints[0]!!.x) / 1000
                    val boxHeight =
                        viewHeight * (polygonPoints[3]!!.y - polygonPoints[0]!!.y) / 1000
                    // The normalised rectangle spans vertex 0 to vertex 2, dividing per-mille
                    // values by 1000f.
                    val rect = NormalizedRect(
                        polygonPoints[0]!!.x / 1000f,
                        polygonPoints[0]!!.y / 1000f,
                        polygonPoints[2]!!.x / 1000f,
                        polygonPoints[2]!!.y / 1000f
                    )
                    boxList.add(
                        ThermometryBox(
                            boxWidth,
                            boxHeight,
                            ShapeType.Rectangle,
                            rect
                        )
                    )

                }

            }
            // Markers must be in boxDrawables before addPointTemperatures reads them on the next
            // step.
            tempRuleList.pointList.forEach { value ->
                addPointBox(value, false)
            }

            addPointTemperatures(oneOfflinePicInfo, it)


            // Each box uses the current boxIndex as both region id and type, and ++boxIndex as its
            // label.
            offlinePicInfo?.let { picInfo ->
                tempRuleList.boxList.forEach { box ->
                    getBoxTemperature3(boxIndex, boxIndex, toViewRect(box))?.let { it1 ->
                        appendTemperatureSummary(
                            it1,
                            ++boxIndex,
                            oneOfflinePicInfo,
                            tempUnit,
                            picInfo
                        )
                    }


                }
            }
        }
    }

    /**
     * The map step runs on the io thread. There, raw temperatures are converted into pixelTemps,
     * the special points are collected, and the colour buffer becomes an ifrWidth x ifrHeight
     * bitmap. Results are handled on the main thread.
     */
    private fun processOlmtAndCollect(oneOfflinePicInfo: OneOfflinePicInfo) {

        olmtInput?.let {

            createOlmtObservable(it, true, true)
                .subscribeOn(Schedulers.io())
                .map { olmtOutput ->

                    val pixelCount = olmtOutput.pTempImg.size
                    val pixelValues = FloatArray(pixelCount)

                    for (i in 0 until pixelCount) {
                        pixelValues[i] = olmtOutput.pTempImg[i] / 25.0f + celsiusOffset
                    }
                    // pixelTemps must be replaced before applyMaxMinCenterTemps, which indexes
                    // into it.
                    pixelTemps = pixelValues

                    // 确保缓冲区容量足够
                    nv16Converter.ensureCapacity(olmtOutput.pRGBColorImg.size)
                    applyMaxMinCenterTemps(olmtOutput, oneOfflinePicInfo)
                    Pair(
                        olmtOutput,
                        nv16Converter.toBitmap(
                            olmtOutput.pRGBColorImg,
                            olmtInitData!!.ifrWidth,
                            olmtInitData!!.ifrHeight
                        )
                    )

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Pair<OlmtOutput, Bitmap>> {
                    // A failed library run records the file's path and moves the queue on.
                    override fun onError(throwable: Throwable) {
                        advanceFileQueue(0)
                    }

                    // The order matters here: readings are filled from this run's pixelTemps, then
                    // the entry is stored, the library is released, and only after that does the
                    // next file start.
                    override fun onSuccess(pair: Pair<OlmtOutput, Bitmap>) {

                        processedBitmap = pair.second
                        fillPicInfo(oneOfflinePicInfo)

                        picInfoList.add(oneOfflinePicInfo)

                        doneCount += 1


                        releaseOlmt()

                        // For example, 3 results with totalCount 4 gives 0.75.
                        progressLiveData.value = picInfoList.size.toFloat() / totalCount

                        if (doneCount < totalCount) {
                            loadNextFile()

                        }

                        // Posts the recorded paths once the successful results reach totalCount
                        // minus the number of recorded paths.
                        if (picInfoList.size == totalCount - filePathList!!.size) {
                            resultPathsLiveData.value = filePathList
                        }


                    }


                    // Keeps the subscription in disposables.
                    override fun onSubscribe(bVar: Disposable) {
                        disposables.add(bVar)
                    }
                })

        }


    }

    /**
     * Initialises the shared library instance, logs its return code and returns true.
     */
    fun initOlmt(initParams: OlmtInitData): Boolean {
        val olmtInit = OlmtLib.getInstance().olmtInit(initParams)
        Logger.d("AlbumRepositoryImpl", "olmtInit $olmtInit ")
        return true
    }

    // 释放算法库
    fun releaseOlmt() {
        OlmtLib.getInstance().olmtRelease()
    }

    /**
     * Maps the library's max and min grid positions into view space and reads their temperatures
     * from pixelTemps at y * maxWidth + x. The centre marker sits at (540, 405) and uses the
     * library's centerTemp. A point is shown only when both bEnable and bShow are 1; visible ones
     * are appended in Max, Min, Cen order.
     */
    private fun applyMaxMinCenterTemps(olmtOutput: OlmtOutput, oneOfflinePicInfo: OneOfflinePicInfo) {
        offlinePicInfo?.let {
            val specialPointTemp = it.tempCtrlCfg.specialPointTemp
            highPoint.point =
                toUiPoint(olmtOutput.maxTempPointX, olmtOutput.maxTempPointY, viewWidth, viewHeight)
            highPoint.isShow =
                specialPointTemp.maxPointParam.bEnable.toInt() == 1 && specialPointTemp.maxPointParam.bShow.toInt() == 1
            highPoint.temperature =
                pixelTemps[olmtOutput.maxTempPointY * maxWidth + olmtOutput.maxTempPointX]

            lowPoint.point =
                toUiPoint(olmtOutput.minTempPointX, olmtOutput.minTempPointY, viewWidth, viewHeight)
            lowPoint.isShow =
                specialPointTemp.minPointParam.bEnable.toInt() == 1 && specialPointTemp.minPointParam.bShow.toInt() == 1
            lowPoint.temperature =
                pixelTemps[olmtOutput.minTempPointY * maxWidth + olmtOutput.minTempPointX]

            centerpoint.point =
                PointViewPosition((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
            centerpoint.isShow =
                specialPointTemp.centerPointParam.bEnable.toInt() == 1 && specialPointTemp.centerPointParam.bShow.toInt() == 1
            centerpoint.temperature = olmtOutput.centerTemp

            Logger.d("AlbumListViewModel", "called highPoint: $highPoint lowPoint:$lowPoint centerpoint: $centerpoint")

            if (highPoint.isShow) {
                oneOfflinePicInfo.temperatureList?.add(
                    formatRangeText(
                        highPoint.temperature,
                        "Max    ",
                        it,
                        unitTypeFromValue(tempUnit)
                    )
                )
            }
            if (lowPoint.isShow) {
                oneOfflinePicInfo.temperatureList?.add(
                    formatRangeText(
                        lowPoint.temperature,
                        "Min    ",
                        it,
                        unitTypeFromValue(tempUnit)
                    )
                )
            }

            if (centerpoint.isShow) {
                oneOfflinePicInfo.temperatureList?.add(
                    formatRangeText(
                        centerpoint.temperature,
                        "Cen    ",
                        it,
                        unitTypeFromValue(tempUnit)
                    )
                )
            }

        }


    }

    /**
     * Scales a grid position by view size over grid size; with maxWidth 256, x = 128 maps to 1080
     * * 128 / 256 = 540.
     */
    private fun toUiPoint(pointX: Int, pointY: Int, viewW: Int, viewH: Int): PointViewPosition {
        val x = viewW.toFloat() * pointX / maxWidth
        val y = viewH.toFloat() * pointY / maxHeight
        return PointViewPosition(x, y)
    }


    /**
     * Scales the visible image horizontally by scaleHor/128 and vertically by scaleVer/128, then
     * crops width x height at the match offsets. A scaleHor of 192 gives a factor of 1.5. The
     * original and scaled bitmaps are recycled, so only the returned crop stays usable.
     */
    private fun fuseVisibleBitmap(offlinePicInfoV2: OfflinePicInfoV2,width:Int,height:Int) {

        val scale =
            offlinePicInfoV2.dspFusionParams.tvfMatchParam.scaleHor / 128f//  水平尺度放大参数，128：0扫平，不用放大；
        val scaleVer = offlinePicInfoV2.dspFusionParams.tvfMatchParam.scaleVer / 128f
        val scaleBmp = BitmapUtils.scaleBitmap(
            visibleBitmap,
            visibleBitmap.width * scale,
            visibleBitmap.height * scaleVer
        )
        visibleBitmap.recycle()

        Logger.d("AlbumHorizontalViewModel", "scale = [ w:" + scaleBmp.width+",h:" +scaleBmp.height+" ]   " )

        val fusionBmp = BitmapUtils.cropBitmap(
            scaleBmp,
            offlinePicInfoV2.dspFusionParams.tvfMatchParam.offsetHor, //x偏移，此图像坐标系可见图像与热红外图像x对齐的偏移，可见图像坐标系
            offlinePicInfoV2.dspFusionParams.tvfMatchParam.offsetVer, //y偏移，此图像坐标系可见图像与热红外图像y对齐的偏移，可见图像坐标系
            width,
            height
        )
        scaleBmp.recycle()
        Logger.d("AlbumHorizontalViewModel", "crop = [ w:" + visibleBitmap.width+",h:" +visibleBitmap.height+" ]" )

        visibleBitmap = fusionBmp
    }

    /**
     * Drops the current file from the expected total and moves on. With three files where the
     * first fails: totalCount goes 3→2, doneCount 0→1 and one path is recorded. Since 1 < 2 + 1,
     * fileList[1] loads. When the next name has an "NE" segment, nothing is started here. Once the
     * condition fails, the recorded paths are posted.
     */
    private fun advanceFileQueue(skippedCount: Int) {
        if (skippedCount == 0) {
            filePathList?.add(filePath.get()!!)
        }
        totalCount--
        doneCount++
        if (totalCount == 0) {
            progressLiveData.value = 1.0f
        } else {
            progressLiveData.value = picInfoList.size.toFloat() / totalCount
        }
        if (doneCount < totalCount + filePathList!!.size) {
            val nameParts = fileList[doneCount].fileName.get()?.split("_")
            if (!nameParts!!.contains("NE")) {
                var path = fileList[doneCount].videoPath.get()
                if (TextUtils.isEmpty(path)) {
                    path = fileList[doneCount].subItems[0].videoPath.get()
                }
                loadFile(path!!, fileList[doneCount].fileName.get().toString())
            }

        } else {
            resultPathsLiveData.value = filePathList
        }


    }

    /**
     * Reads fileList[doneCount], so doneCount must be a valid index. Names split on "_" without an
     * "NE" part are loaded, falling back to the first sub-item's videoPath when videoPath is
     * empty. "A_NE_1.jpg" splits to [A, NE, 1.jpg], so it is passed over while doneCount stays
     * below totalCount.
     */
    fun loadNextFile() {
        val nameParts = fileList[doneCount].fileName.get()?.split("_")
        if (!nameParts!!.contains("NE")) {
            var path = fileList[doneCount].videoPath.get()
            if (TextUtils.isEmpty(path)) {
                path = fileList[doneCount].subItems[0].videoPath.get()
            }

            loadFile(path!!, fileList[doneCount].fileName.get().toString())
        } else {
            val fileName = fileList[doneCount].fileName.get()
            if (fileName!!.contains("jpg") && ++doneCount < totalCount) {
                loadNextFile()
            }
        }
    }

    /**
     * 加载离线文件
     * 1.解析离线文件
     */
    fun loadFile(path: String, fileName: String) {
        // A path equal to the previous one counts as a skipped file and is recorded again.
        if (path == currentFilePath) {
            sameFileCount++
            advanceFileQueue(0)
            return
        }
        currentFilePath = path
        // Per-file state is reset before the async work begins, so readings from the last file
        // cannot carry over.
        boxIndex = 0
        boxDrawables.clear()
        val oneOfflinePicInfo = OneOfflinePicInfo()
        val parsedName = LocalFileUtils.parseFileName(path)
        if (parsedName != null) {
            oneOfflinePicInfo.fileName = parsedName.fileName
        }
        // File.lastModified returns 0 when the file does not exist.
        oneOfflinePicInfo.fileCreatTime = formatTime(File(path).lastModified())
        filePath.set(path)
        oneOfflinePicInfo.filePath = path
        // setOlmtInitData runs in the io-thread map step; the thermal size it sets is copied into
        // the picture info there.
        decomposeOfflineFileAsync(filePath.get()!!).subscribeOn(Schedulers.io()).map {
            setOlmtInitData(it)
            oneOfflinePicInfo.thermalHeight = thermalHeight
            oneOfflinePicInfo.thermalWith = thermalWidth
            it
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<OfflinePicInfoV2> {
            // Parse failures and exceptions thrown by setOlmtInitData both end here and skip the
            // file.
            override fun onError(throwable: Throwable) {
                advanceFileQueue(0)
            }

            // The parsed info is stored before processPicInfo, which reads it through
            // offlinePicInfo.
            override fun onSuccess(offlinePicInfoV2: OfflinePicInfoV2) {
                offlinePicInfo = offlinePicInfoV2
                processPicInfo(oneOfflinePicInfo)

            }

            override fun onSubscribe(bVar: Disposable) {

            }
        })
    }

    /**
     * Decodes both embedded JPEGs; the thermal one must decode, since its width is read directly.
     * A decoded visible image is converted to YUV for init, then scaled and cropped to the thermal
     * size. Otherwise the thermal bitmap is shown, the visible size is fixed at 1920x640 and the
     * raw visible JPEG bytes are passed.
     */
    private fun setOlmtInitData(offlinePicInfoV2: OfflinePicInfoV2) {
        System.currentTimeMillis().toString()
        val start = System.currentTimeMillis()

        val thermalBitmap = BitmapFactory.decodeByteArray(
            offlinePicInfoV2.thermalJpeg.buf,
            0,
            offlinePicInfoV2.thermalJpeg.length
        )
        val bitmap = BitmapFactory.decodeByteArray(
            offlinePicInfoV2.visibleJpeg.buf,
            0,
            offlinePicInfoV2.visibleJpeg.length
        )

        System.currentTimeMillis().toString()


        thermalWidth = thermalBitmap.width
        thermalHeight = thermalBitmap.height
        var
                dualLightInit = offlinePicInfoV2.visibleJpeg.buf
        var
                visWidth: Int
        var
                visHeight: Int
        if (bitmap != null) {
            visibleBitmap = bitmap
            visWidth = bitmap.width
            visHeight = bitmap.height
            dualLightInit = nv16Converter.toYuv(
                visWidth,
                visHeight,
                bitmap
            )

            fuseVisibleBitmap(offlinePicInfoV2,thermalWidth,thermalHeight)

        } else {
            visibleBitmap = thermalBitmap
            visWidth = 1920
            visHeight = 640
        }
        // Raw frame size from the raw data header, passed to init alongside the JPEG sizes.
        val rawWidth: Int = offlinePicInfoV2.rawData.ifrRawPackHeader.width
        val rawHeight: Int = offlinePicInfoV2.rawData.ifrRawPackHeader.height
        try {
            val open = appContext.getAssets().open("AFJK_H7_F1_F10_0052530000.bin")

            // Positional constructor; only the first calibration file is used, and the asset is
            // read fully into a byte array.
            olmtInitData = OlmtInitData(
                thermalWidth,
                thermalHeight,
                offlinePicInfoV2.rawData.ifrRawPackHeader.width,
                offlinePicInfoV2.rawData.ifrRawPackHeader.height,
                visWidth,
                visHeight,
                thermalWidth,
                thermalHeight,
                visWidth,
                visHeight,
                offlinePicInfoV2.calibrationInfo.calibrationFiles[0].calibrationFileLength,
                dualLightInit,
                offlinePicInfoV2.rawData.rawDataBuf,
                offlinePicInfoV2.calibrationInfo.calibrationFiles[0].calibrationFile, rawWidth, rawHeight,
                0,
                0,
                open.readBytes()

            )
            open.close()


        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging so the Single in loadFile fails and its onError skips the
            // file.
            throw e
        }

        Logger.d("AlbumListViewModel", "setOlmtInitData() costTime = ${System.currentTimeMillis() - start}")

    }

    /**
     * Reads the whole file into memory and decomposes it. A non-zero code becomes
     * XmlErrorException, and exceptions thrown inside Single.create, such as a missing file, reach
     * onError.
     */
    fun decomposeOfflineFileAsync(filePath: String): Single<OfflinePicInfoV2> {

        return Single.create<OfflinePicInfoV2> { emitter ->
            val offlineFile = File(filePath)
            Logger.d("AlbumRepositoryImpl", "decomposeOfflineFile offlineFilePath: $filePath fileExist: ${File(filePath).exists()}")
            val offlineRealBytes = offlineFile.readBytes()
            val offlinePicInfoV2 = OfflinePicInfoV2()
            val offlinePicDecomposeV2 = OlmtLib.getInstance().offlinePicDecomposeV2(
                offlineRealBytes, offlinePicInfoV2
            )
            if (offlinePicDecomposeV2 == 0) {
                emitter.onSuccess(offlinePicInfoV2)
            } else {
                emitter.onError(XmlErrorException(offlinePicDecomposeV2))
            }

        }
    }


    /**
     * Registers a custom point marker under a unique id from View.generateViewId, so markers never
     * collide within boxDrawables.
     */
    private fun addPointBox(
        point: PointViewPosition,
        isTrack: Boolean
    ) {
        val boxid = View.generateViewId()
        val model =
            ThermalPointModel(boxid, -2, -2, 0, null, null,null,isTrack)
        model.point = point
        model.pointType = ThermalPointType.Custom
        boxDrawables.put(boxid, model)
    }

    /**
     * Maps a view position into the grid, truncating with toInt. With maxWidth 256, x = 1080 gives
     * 256, which is pulled back to column 255 so the index stays inside the row.
     */
    fun getPixelTemp(
        pointPosition: PointViewPosition
    ): Float {
        var px = (maxWidth * pointPosition.x / viewWidth).toInt()
        var py = (maxHeight * pointPosition.y / viewHeight).toInt()
        // 落在右边界或下边界时退回到最后一列或最后一行
        if (px == maxWidth) {
            px--
        }
        if (py == maxHeight) {
            py--
        }
        return pixelTemps[py * maxWidth + px]
    }

    /**
     * Clears all results and the previous path, then processes fileList[0]; with totalCount set to
     * 1, a single file is expected.
     */
    fun resetAndStart(){
        currentFilePath = ""
        filePathList?.clear()
        doneCount = 0
        picInfoList.clear()
        totalCount = 1
        loadNextFile()
    }

    /**
     * 获取框内最大、最小和平均温度
     */
    fun getBoxTemperature3(
        regionId: Int, regionType: Int, rect: RectF
    ): ThermometryRegion? {
        Logger.d("AlbumListViewModel", " getBoxTemperature left: ${rect.left} right: ${rect.right} top: ${rect.top} bottom:${rect.bottom}")

        val olmtInitData = olmtInitData ?: return null
        val start = System.currentTimeMillis()
        val maxWidth = olmtInitData.maxWidth
        val maxHeight = olmtInitData.maxHeight

        val startX = (rect.left * maxWidth / viewWidth).toInt()
        val endX = (rect.right * maxWidth / viewWidth).toInt()
        val startY = (rect.top * maxHeight / viewHeight).toInt()
        val endY = (rect.bottom * maxHeight / viewHeight).toInt()

        Logger.d("AlbumListViewModel", " getBoxTemperature startX: ${startX} startY: ${startY} endX: ${endX} endY:${endY}")


        // 初始化最大、最小和总和
        var maxTemp = pixelTemps[startY * maxWidth + startX]
        var minTemp = pixelTemps[startY * maxWidth + startX]

        var totalTemp = 0f
        var count = 0

        // 1. 初始化Point对象（用于存储极值坐标）
        val maxPoint = Point(startX, startY)
        val minPoint = Point(startX, startY)
        // 2. 循环遍历像素（使用左闭右开区间）
        for (x in startX until endX) {
            for (y in startY until endY) {
                val idx = y * maxWidth + x
                val temp = pixelTemps[idx]

                // 3. 更新总和
                totalTemp += temp

                // 4. 更新最大值并记录坐标
                if (maxTemp < temp) {
                    maxTemp = temp
                    maxPoint.set(x, y) // 记录最大值坐标
                }

                // 5. 更新最小值并记录坐标
                if (minTemp > temp) {
                    minTemp = temp
                    minPoint.set(x, y) // 记录最小值坐标
                }

                // 6. 计数递增
                count++
            }
        }
        // Float division, so a zero count yields NaN rather than an exception.
        val avgTemp = totalTemp / count

        // 7. 坐标转换
        val minUiPoint = PointViewPosition(
            (viewWidth * minPoint.x.toFloat()) / maxWidth, (viewHeight * minPoint.y.toFloat()) / maxHeight
        )

        val maxUiPoint = PointViewPosition(
            viewWidth * maxPoint.x.toFloat() / maxWidth, viewHeight * maxPoint.y.toFloat() / maxHeight
        )
        Logger.d("AlbumListViewModel", "getBoxTemperature() called costTime: ${System.currentTimeMillis() - start} maxTemp: $maxTemp minTemp:$minTemp avgTemp:$avgTemp minpoint:$minPoint maxpoint:$maxPoint")
        Logger.d("AlbumListViewModel", " maxUiPoint:$maxUiPoint minUiPoint:$minUiPoint")
        return ThermometryRegion(regionId, regionType, minUiPoint, maxUiPoint, maxTemp, minTemp, avgTemp)
    }


    /**
     * Resets expansion, visibility and active flags on every listed item when the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        picListLiveData.value?.data?.forEach {
            it.expanded.set(false)
            it.visible.set(true)
            it.active.set(false)
        }
    }

    /**
     * Mutable holder reused for every file; each run overwrites all three fields.
     */
    data class KeyPointInfo(var isShow: Boolean = false, var temperature: Float = 0.0f, var point: PointViewPosition? = null)

    companion object

}
