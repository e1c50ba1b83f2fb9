/*
 * Loads an offline thermal picture through the repository, turns it into init data and input
 * parameters for the repository's processing engine, and exposes the resulting temperature matrix,
 * colour image and key points to the UI. Data flows from decomposeFile on an io thread, through
 * setOlmtInitData, then, in reloadOfflineFile only, into picInfo, olmtInit and
 * firstTimeOlmtProcess. After that, olmtProcess re-renders with a new blending value. The query
 * methods read the shared tempMatrix, matrix size and view size, and applyEditedConfig writes UI
 * edits back into picInfo before saveOfflineImage stores it. Results reach the UI as Event-wrapped
 * LiveData, and every subscription goes into one CompositeDisposable that clear disposes.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.RectF
import android.util.SparseArray

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dalsabex.library.util.BitmapUtils

import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OfflineSingleTempRuleCfg
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtOutput
import com.dalsabex.thermallib.Polygon
import com.dalsabex.thermallib.STOfflineTextInfo
import com.dalsabex.thermallib.VcaPoint

import com.common.base.util.log.Logger
import com.dalsabex.thermallib.Nv16

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import hik.business.yyrj.offlinethermal.repository.OfflineRepository
import hik.common.yyrj.businesscommon.entry.OfflineFileModel
import hik.common.yyrj.businesscommon.entry.OlmtAgcType
import hik.common.yyrj.businesscommon.entry.RegionType
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Resource2 as Resource
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import hik.common.yyrj.businesscommon.ktx.convertFromCelsius
import hik.common.yyrj.businesscommon.thermometry.NormalizedRect
import hik.common.yyrj.businesscommon.thermometry.OffLinePicCharacterSet as OfflineCharacterSet
import hik.common.yyrj.businesscommon.thermometry.PointViewPosition
import hik.common.yyrj.businesscommon.thermometry.PresetBox
import hik.common.yyrj.businesscommon.thermometry.ShapeType
import hik.common.yyrj.businesscommon.thermometry.TempRuleList
import hik.common.yyrj.businesscommon.thermometry.TemperatureInfo
import hik.common.yyrj.businesscommon.thermometry.ThermalPointModel
import hik.common.yyrj.businesscommon.thermometry.ThermometryBox
import hik.common.yyrj.businesscommon.thermometry.ThermometryGainMode
import hik.common.yyrj.businesscommon.thermometry.ThermometryRegion
import hik.common.yyrj.businesscommon.thermometry.unitTypeFromInfo
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Keeps the picture metadata, engine input/output and derived matrices in mutable fields. The Rx
 * map blocks write them on an io thread, and the observers and query methods read them on the main
 * thread.
 */
class OfflineViewModel(application: Application, private val offlineRepository: OfflineRepository) :
    AndroidViewModel(application) {
    companion object {
        /**
         * Device models for which loadOfflineFile checks the fusion visible resolution before
         * emitting the thermal JPEG. setOf keeps one entry per distinct string.
         */
        val supportedModels: Set<String> = setOf(
            "DS-2TJ11-3AMF",
            "HM-TJ11-3AMF",
            "DS-2TJ11-3AMF",
            "HM-TJ11-3AMF-Mini1",
            "DS-2TPP10-3AMF",
            "HM-TJP10-3AMF",
            "TB-3317-3/M1-mini",
            "HM-TB3317-3/M1-mini",
            "TB-3317-3/M1",
            "HM-TB3317-3/M1",
            "TBC-3317-3/M1",
            "HM-TJP10B-3AMF",
            "CS-CC3-M1A131"
        )
    }

    /**
     * Size of the temperature matrix, copied from olmtInitData only after the repository init
     * succeeds. It stays 0 until then, so getPointTemperature and scalePoint depend on olmtInit
     * having run.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0
    /**
     * Size of the on-screen image view, set by the caller. Every conversion between view, matrix
     * and the 0..1000 rule space divides by these, so they must be nonzero before queries,
     * setKeyPoints or applyEditedConfig.
     */
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    /**
     * Path used by a plain save through replaceFile, which dereferences it with !!. It is set by
     * setFilePath and by a successful save-as.
     */
    private var currentFilePath: String? = null
    /**
     * File metadata, assigned only in reloadOfflineFile's onSuccess. olmtInit, setKeyPoints,
     * applyEditedConfig, getTempRuleList and saveOfflineImage do nothing or return null while it
     * is null. The later ones mutate it in place, and saveOfflineImage writes it out.
     */
    var picInfo: OfflinePicInfoV2? = null

    /**
     * setKeyPoints overwrites the fields of these three objects instead of replacing them, so any
     * holder of a reference sees the latest values.
     */
    var centerPoint: KeyPointInfo = KeyPointInfo()
        private set
    var highPoint: KeyPointInfo = KeyPointInfo()
        private set
    var lowPoint: KeyPointInfo = KeyPointInfo()
        private set

    /**
     * Added after dividing the raw engine values by 25 to give degrees Celsius.
     */
    val absoluteZero = -273.15f
    /**
     * Assigned only in firstTimeOlmtProcess's onSuccess. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstTimeInitThermalImage: Bitmap
    /**
     * One converter is shared by two jobs: building the visible byte array for the init data, and
     * building bitmaps from the engine's RGB output. initColorsSize is called with the output size
     * before the first createMyBitmap.
     */
    private val nv16 = Nv16()
    /**
     * Assigned on the io thread in setOlmtInitData. It holds either the visible bitmap, possibly
     * scaled and cropped, or the thermal bitmap when the file has no visible JPEG.
     * loadOfflineFile's onSuccess compresses it.
     */
    lateinit var visibleBitmap: Bitmap
    /**
     * Built by olmtInit. olmtProcess changes its tvfSetBlending, and applyEditedConfig reads it
     * back into picInfo.
     */
    var olmtInput: OlmtInput? = null
    /**
     * Output buffer handed to the repository on each process call. firstTimeOlmtProcess recreates
     * it, and clear nulls it, after which olmtProcess returns without work.
     */
    var olmtOutput: OlmtOutput? = null
    val fileRemark = ObservableField<String>()
    val filePath = ObservableField<String>()
    /**
     * Carries the visible (or thermal-only) bitmap re-encoded as a quality-100 JPEG, while
     * thermalJpegLiveData carries the thermal JPEG bytes exactly as stored in the file.
     */
    val jpegLiveData = MutableLiveData<Event<ByteArray>>()
    val thermalJpegLiveData = MutableLiveData<Event<ByteArray>>()
    /**
     * Receives the path found by ScopedStorageManager when a supported model lacks the expected
     * fusion resolution. The value may be null.
     */
    val textLiveData = MutableLiveData<Event<String?>>()
    /**
     * Gets the errors from decompose, repository init, macro mode and the first processing, and
     * the success of the first processing.
     */
    val olmtResultLiveData = MutableLiveData<Event<Resource<OlmtOutput>>>()
    /**
     * Celsius value per matrix cell, row-major with row length maxWidth, so cell (x, y) is at y *
     * maxWidth + x. It is empty until the first processing finishes.
     */
    var tempMatrix = floatArrayOf()
    /**
     * Once clear disposes this composite, RxJava disposes any later added subscription at once, so
     * the view model cannot process again after clear.
     */
    private var disposables = CompositeDisposable()
    /**
     * fileSaveLiveData reports plain saves, imageSaveLiveData reports save-as, and
     * boolResultLiveData reports errors from olmtProcess.
     */
    val fileSaveLiveData = MutableLiveData<Event<Resource<OfflineFileModel>>>()
    val imageSaveLiveData = MutableLiveData<Event<Resource<OfflineFileModel>>>()
    val boolResultLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    /**
     * Built in setOlmtInitData and left at its previous value if that build throws, for example
     * when the asset cannot be opened or calibrationFiles is empty. While it is null, olmtInit and
     * getBoxTemperature return early.
     */
    private var olmtInitData: OlmtInitData? = null

    /**
     * When non-null, applyEditedConfig stores it as a UTF-8 text remark in picInfo. When null, it
     * clears the remark flag.
     */
    var remarkText: String? = null
    /**
     * The 640x480 defaults are replaced in setOlmtInitData by the decoded thermal JPEG size or by
     * the fusion resolution info.
     */
    var thermalWidth: Int = 640
    var thermalHeight: Int = 480
    /**
     * Set from picInfo on reload. toDisplayTemperature treats null as Celsius, and
     * applyEditedConfig writes the value, or 0, into the file.
     */
    val temperatureUnit = MutableLiveData<ThermometryUnitType>()

    /**
     * Posted with postValue because setOlmtInitData runs on an io thread. It is true when the file
     * contains a visible JPEG.
     */
    val visibleImageState = MutableLiveData<Boolean>()
    var isThermalOnly: Boolean = false
        private set

    /**
     * Decomposes the file and builds init data on an io thread, then emits the thermal JPEG, or a
     * found path, and the visible JPEG on the main thread. It neither sets picInfo nor starts the
     * engine; reloadOfflineFile does both. The filePath parameter shadows the ObservableField of
     * the same name.
     */
    fun loadOfflineFile(filePath: String) {
        offlineRepository.decomposeFile(filePath)
            .subscribeOn(Schedulers.io())
            .map {
                // Bitmap decoding and the asset read run here, off the main thread. Anything
                // setOlmtInitData throws outside its own try block goes to onError through the Rx
                // chain.
                setOlmtInitData(it)
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<OfflinePicInfoV2> {
                override fun onError(e: Throwable) {
                    olmtResultLiveData.value = Event(Resource.error(e))
                }

                override fun onSuccess(offlinePicInfoV2: OfflinePicInfoV2) {
                    if (supportedModels.contains(offlinePicInfoV2.deviceInfo.devModel)) {

                        // For supported models, the thermal JPEG is emitted only when the fusion
                        // visible resolution is exactly 240 by 320. A null fuseResolutionInfo
                        // makes both comparisons false and takes the else branch.
                        if (offlinePicInfoV2.offLineExtendInfo.fuseResolutionInfo?.visWidth == 240
                            && offlinePicInfoV2.offLineExtendInfo.fuseResolutionInfo?.visHeight == 320
                        ) {
                            thermalJpegLiveData.value = Event(
                                offlinePicInfoV2.thermalJpeg.buf
                            )
                        } else {
                            // The ".raw" suffix is dropped before the lookup, so "/x/IMG_1.raw" is
                            // searched as "IMG_1".
                            val fileName = (File(filePath).name).removeSuffix(".raw")
                            val name =
                                ScopedStorageManager.getInstance().findFilePath(fileName, false)
                            textLiveData.value = Event(name)
                        }
                    } else {
                        // Models outside the set always get the thermal JPEG.
                        thermalJpegLiveData.value = Event(offlinePicInfoV2.thermalJpeg.buf)
                    }

                    // Compressed on the main thread. When the file has no visible JPEG, this is
                    // the thermal bitmap, so a JPEG is still emitted.
                    visibleBitmap.let { bitmap ->
                        val byteArrayOutputStream = ByteArrayOutputStream()

                        /**
                         * Convert bitmap to byte array
                         */
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                        val bytes = byteArrayOutputStream.toByteArray()
                        jpegLiveData.value = Event(bytes)
                    }
                }

                // Registered so that clear can cancel the pending work.
                override fun onSubscribe(b_: Disposable) {
                    disposables.add(b_)
                }

            })
    }

    /**
     * Decodes both JPEGs, settles the thermal size, prepares the visible image and its byte array,
     * and packs them with the raw data, the first calibration file and the asset bytes into
     * olmtInitData.
     */
    private fun setOlmtInitData(v: OfflinePicInfoV2) {
        System.currentTimeMillis().toString()
        val startTime = System.currentTimeMillis()

        val thermalBitmap =
            BitmapFactory.decodeByteArray(v.thermalJpeg.buf, 0, v.thermalJpeg.length)
        val visibleJpegBitmap =
            BitmapFactory.decodeByteArray(v.visibleJpeg.buf, 0, v.visibleJpeg.length)

        System.currentTimeMillis().toString()
        // The thermal size starts as the decoded JPEG size, which the fusion info may then
        // replace.
        thermalWidth = thermalBitmap.width
        thermalHeight = thermalBitmap.height

        // The override applies only when both flags equal 1 and the fusion info has nonzero
        // thermal width and height.
        if (v.hasExtendInfoFlag.toInt() == 1 && v.offLineExtendInfo.hasResulotionFuseFlag.toInt() == 1) {
            val fuseResolutionInfo = v.offLineExtendInfo.fuseResolutionInfo
            if (fuseResolutionInfo != null && fuseResolutionInfo.thmWidth != 0 && fuseResolutionInfo.thmHeight != 0) {
                // keep the thermal orientation of the decoded jpeg
                if (fuseResolutionInfo.thmWidth * thermalHeight
                    == fuseResolutionInfo.thmHeight * thermalWidth
                ) {
                    thermalWidth = fuseResolutionInfo.thmWidth
                    thermalHeight = fuseResolutionInfo.thmHeight
                } else {
                    // Cross-multiplying compares aspect ratios without division. With a decoded
                    // JPEG of 480x640 and info of 320x240, 320*640=204800 differs from
                    // 240*480=115200, so the values are swapped to 240x320, keeping the JPEG's
                    // portrait orientation.
                    thermalWidth = fuseResolutionInfo.thmHeight
                    thermalHeight = fuseResolutionInfo.thmWidth
                }
            }
        }

        // These defaults reach the init data only when the file has no visible JPEG. In that case
        // the engine also gets the untouched visible buffer instead of converted bytes.
        var visibleWidth = 1920
        var visibleHeight = 640
        var visableByteArrayForJni: ByteArray = v.visibleJpeg.buf
        if (v.visibleJpeg.length != 0) {
            isThermalOnly = false
            visibleBitmap = visibleJpegBitmap
            visibleWidth = visibleJpegBitmap.width
            visibleHeight = visibleJpegBitmap.height
            // The engine's visible bytes and size come from the full decoded bitmap. This must
            // happen before scaleAndCropVisible, which recycles that same bitmap object.
            visableByteArrayForJni =
                nv16.getNV16(visibleWidth, visibleHeight, visibleJpegBitmap)
            // Scaling and cropping change only the displayed visibleBitmap, and the crop target is
            // the thermal size settled above.
            if (v.dspFusionParams.tvfMatchParam != null) {
                scaleAndCropVisible(v, thermalWidth, thermalHeight)
            }
            visibleImageState.postValue(true)
        } else {
            isThermalOnly = true
            // In thermal-only mode, visibleBitmap is the thermal bitmap itself.
            visibleBitmap = thermalBitmap
            visibleImageState.postValue(false)
        }
        // The raw matrix size comes from the raw pack header and is passed twice to the init data.
        val rawWidth: Int = v.rawData.ifrRawPackHeader.width
        val rawHeight: Int = v.rawData.ifrRawPackHeader.height

        // An exception here, such as a missing asset or an empty calibration list, is only
        // printed, and olmtInitData keeps its previous value.
        try {
            val inputStream =
                getApplication<Application>().assets.open("AFJK_H7_F1_F10_0052530000.bin")
            // Holds the whole asset content, not a length, and is passed as the last init
            // argument.
            val len = inputStream.readBytes()

            // Arguments are positional: the thermal size twice, the raw size, the visible size
            // twice, then the first calibration file's length, the visible bytes, the raw buffer,
            // the calibration file itself, the raw size again and two zeros.
            olmtInitData = OlmtInitData(
                thermalWidth, thermalHeight, rawWidth, rawHeight,
                visibleWidth, visibleHeight,
                thermalWidth, thermalHeight, visibleWidth, visibleHeight,
                v.calibrationInfo.calibrationFiles[0].calibrationFileLength, visableByteArrayForJni,
                v.rawData.rawDataBuf, v.calibrationInfo.calibrationFiles[0].calibrationFile, rawWidth, rawHeight, 0, 0,
                len
            )
            inputStream.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.debug("OfflineViewModel", "setOlmtInitData() costTime = ${System.currentTimeMillis() - startTime}")
    }

    /**
     * Initialises the repository synchronously on the calling thread, which is the main thread
     * when called from reloadOfflineFile. It then derives OlmtInput from picInfo and starts the
     * first processing.
     */
    @Strictfp
    private fun olmtInit() {
        val olmtInitData: OlmtInitData = this.olmtInitData ?: return
        val startTime = System.currentTimeMillis()
        val result = offlineRepository.init(olmtInitData)
        // A negative init result is reported as an error carrying that code, and no input is
        // built.
        if (result < 0) {
            olmtResultLiveData.value = Event(Resource.error(ThermalOfflineOLMTException(result)))
            return
        }
        // The matrix size is copied only after init succeeds, so maxWidth and maxHeight stay 0
        // after a failure.
        maxWidth = olmtInitData.maxWidth
        maxHeight = olmtInitData.maxHeight
        Logger.debug("OfflineViewModel", "olmtInit() costTime = ${System.currentTimeMillis() - startTime}")

        // If picInfo is null, neither olmtInput nor the first processing is produced.
        picInfo?.let {

            // macro mode pictures are reported as an error
            if (it.hasExtendInfoFlag.toInt() == 1 && it.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1 && it.offLineExtendInfo.extendGeneralInto.macroModeParam.macroModeFlag.toInt() == 1) {
                // Macro-mode pictures stop here with error code 0 before any input is built.
                olmtResultLiveData.value = Event(Resource.error(ThermalOfflineOLMTException(0)))
                return
            }

            //体表模式
            var bodyTempEnable = 0
            var tempMode: Byte = 0
            var envTempSensorType: Int = 0
            // In body temperature mode, the file's auto-extracted ambient temperature overwrites
            // both enviroTemp and reflectTemp in picInfo. saveOfflineImage later copies enviroTemp
            // back, so the round trip keeps them equal.
            if (it.hasBodyParamInfoFlag.toInt() == 1 && it.bodyParamInfo.bEnable.toInt() == 1) {
                tempMode = it.bodyParamInfo.tempMode
                envTempSensorType = it.bodyParamInfo.envTempSensorType
                //把元数据中的环境温度赋值给AMP
                if (picInfo?.tempCtrlCfg?.enviroTemp != it.bodyParamInfo.f32AutoExtEnvTemp) {

                    picInfo?.tempCtrlCfg?.enviroTemp = it.bodyParamInfo.f32AutoExtEnvTemp
                    picInfo?.tempCtrlCfg?.specialPointTemp?.reflectTemp =
                        it.bodyParamInfo.f32AutoExtEnvTemp
                }
                bodyTempEnable = 1
            }
            // 25 is used only when tempCtrlCfg or enviroTemp yields null.
            val ambientTemp =
                picInfo?.tempCtrlCfg?.enviroTemp ?: 25.0f
            Logger.debug("OfflineViewModel", "amp: $ambientTemp")

            val humi = it.tempCtrlCfg.humidityTemp
            // This is read after the body mode block, so in that mode it already holds the
            // auto-extracted ambient temperature.
            val refTemp = it.tempCtrlCfg.specialPointTemp.reflectTemp
            val distance = it.tempCtrlCfg.specialPointTemp.distance
            val emiss = it.tempCtrlCfg.emissionRatio
            val tempCorrection = it.tempCtrlCfg.correctTemp
            // tempAgcMode 1 selects automatic line AGC, and any other value selects manual
            // temperature AGC. applyEditedConfig writes the reverse mapping.
            val agcType = if (it.agcParam.tempAgcMode.toInt() == 1) OlmtAgcType.OLMT_AGC_TYPE_AUTO_LINE.value else OlmtAgcType.OLMT_AGC_TYPE_MANUAL_TEMP.value
            val agcLowTemp = it.agcParam.lowTemperature
            val agcHighTemp = it.agcParam.highTemperature
            // Palette value 24 is passed to the engine as 22, and every other value passes through
            // unchanged.
            val pseudoColorType = if (it.paletteMode.toInt() == 24) 22.toByte() else it.paletteMode
            val colorAlarmType = it.tempCtrlCfg.colorInfo.colorType
            val colorAlarmLowTemp = it.tempCtrlCfg.colorInfo.lowTemperature
            val colorAlarmHighTemp = it.tempCtrlCfg.colorInfo.highTemperature
            // This uses the same rule as scaleAndCropVisible: scalingRange 1 gives 1000, and
            // anything else, including missing info, gives 128.
            val ispDownscaleConfig = if (it.offLineExtendInfo.fuseResolutionInfo?.scalingRange == 1) {
                1000
            } else {
                128
            }
            // When the file has no denoise parameters, all denoise settings stay 0.
            var gauEn = 0
            var gauC = 0
            var bilfilterEn = 0
            var bilfilterRad = 0
            var edgeThr = 0
            if (it.dspFusionParams.tvfDenoiseParam != null) {
                gauEn = it.dspFusionParams.tvfDenoiseParam.gauEn
                gauC = it.dspFusionParams.tvfDenoiseParam.gauC
                bilfilterEn = it.dspFusionParams.tvfDenoiseParam.bilfilterEn
                bilfilterRad = it.dspFusionParams.tvfDenoiseParam.bilfilterRad
                edgeThr = it.dspFusionParams.tvfDenoiseParam.edgeThr
            }
            var procMode = 0
            var pipAxisX = 0
            var pipAxisY = 0
            var pipWidth = 0
            var pipHeight = 0
            var shrinkThr = 0
            var multiple = 0
            var clipMultiple = 0
            var lowInfoRatio = 0
            var lfcLow = 0
            var lfcHigh = 0
            var hpfSelect = 0
            var expoThr = 0
            if (it.dspFusionParams.tvfFusionParam != null) {
                // A stored procMode of 0 is sent as 1. Without fusion parameters, every fusion
                // value stays 0.
                procMode = if (it.dspFusionParams.tvfFusionParam.procMode == 0) 1 else it.dspFusionParams.tvfFusionParam.procMode
                pipAxisX = it.dspFusionParams.tvfFusionParam.pipRect.axisX
                pipAxisY = it.dspFusionParams.tvfFusionParam.pipRect.axisY
                pipWidth = it.dspFusionParams.tvfFusionParam.pipRect.width
                pipHeight = it.dspFusionParams.tvfFusionParam.pipRect.height
                shrinkThr = it.dspFusionParams.tvfFusionParam.shrinkThr
                multiple = it.dspFusionParams.tvfFusionParam.multiple
                clipMultiple = it.dspFusionParams.tvfFusionParam.clipMultiple
                lowInfoRatio = it.dspFusionParams.tvfFusionParam.lowInfoRatio
                lfcLow = it.dspFusionParams.tvfFusionParam.lfcLow
                lfcHigh = it.dspFusionParams.tvfFusionParam.lfcHigh
                hpfSelect = it.dspFusionParams.tvfFusionParam.hpfSelect
                expoThr = it.dspFusionParams.tvfFusionParam.expoThr
            }
            var afBack = 0
            var afCurRatio = 0
            var scaleHor = 0
            var scaleVer = 0
            var offsetHor = 0
            var offsetVer = 0
            // Without match parameters, the scale and offset values stay 0.
            if (it.dspFusionParams.tvfMatchParam != null) {
                afBack = it.dspFusionParams.tvfMatchParam.afBack
                afCurRatio = it.dspFusionParams.tvfMatchParam.afCurRatio
                scaleHor = it.dspFusionParams.tvfMatchParam.scaleHor
                scaleVer = it.dspFusionParams.tvfMatchParam.scaleVer
                offsetHor = it.dspFusionParams.tvfMatchParam.offsetHor
                offsetVer = it.dspFusionParams.tvfMatchParam.offsetVer
            }

            // ispAgcMode 0, 1 or 3 turns the filter parameters off, and every other mode keeps
            // them on.
            var useFilterParam = 1
            if (it.agcParam.ispAgcMode.toInt() == 0 || it.agcParam.ispAgcMode.toInt() == 1 || it.agcParam.ispAgcMode.toInt() == 3) {
                useFilterParam = 0
            }

            // The constructor is positional and interleaves afBack, scaleHor, afCurRatio and
            // scaleVer, so reordering these arguments changes what the engine receives. 100 and 50
            // are fixed values.
            olmtInput =
                OlmtInput(
                    ambientTemp,
                    refTemp,
                    humi,
                    distance,
                    emiss,
                    tempCorrection,
                    agcType,
                    100,
                    50,
                    agcLowTemp,
                    agcHighTemp,
                    pseudoColorType.toInt(),
                    colorAlarmType.toInt(),
                    colorAlarmLowTemp,
                    colorAlarmHighTemp,
                    procMode,
                    afBack,
                    scaleHor,
                    afCurRatio,
                    scaleVer,
                    offsetHor,
                    offsetVer,
                    ispDownscaleConfig,
                    gauEn,
                    gauC,
                    bilfilterEn,
                    bilfilterRad,
                    edgeThr,
                    shrinkThr,
                    multiple,
                    clipMultiple,
                    lowInfoRatio,
                    lfcLow,
                    lfcHigh,
                    hpfSelect,
                    expoThr,
                    useFilterParam,
                    bodyTempEnable,
                    tempMode.toInt(),
                    envTempSensorType
                )

            // The picture-in-picture rectangle is set through properties after construction rather
            // than through the constructor.
            olmtInput?.pipAxisX = pipAxisX
            olmtInput?.pipAxisY = pipAxisY
            olmtInput?.pipWidth = pipWidth
            olmtInput?.pipHeight = pipHeight
            // Files without fusion info get a fixed 160x120 picture-in-picture size, replacing the
            // values just set.
            if (it.hasFusionInfoFlag.toInt() == 0) {
                olmtInput?.pipWidth = 160
                olmtInput?.pipHeight = 120
            }
            firstTimeOlmtProcess()
        }
    }

    /**
     * Renders once with temperature update on, using a fresh output buffer. The io-thread map
     * fills tempMatrix, key points and the colour bitmap, and the main-thread observer stores the
     * bitmap and reports success.
     */
    private fun firstTimeOlmtProcess() {
        val input = olmtInput ?: return
        Logger.info("OfflineViewModel", "firstTimeOlmtProcess")
        olmtOutput = null
        olmtOutput = OlmtOutput()
        val outputBuffer = olmtOutput ?: return
        offlineRepository.process(input, true, true, outputBuffer)
            .subscribeOn(Schedulers.io())
            .map<Pair<OlmtOutput, Bitmap>> { olmtOutPut ->
                olmtOutput = olmtOutPut
                olmtOutput?.let { output ->
                    // raw values are 1/25 K steps above absolute zero
                    val temps = FloatArray(output.pTempImg.size)
                    for (i in temps.indices) {
                        // For example, a raw value of 7629 gives 7629/25 = 305.16, and adding
                        // -273.15 gives 32.01 °C.
                        temps[i] = output.pTempImg[i] / 25.0f + absoluteZero
                    }
                    // Written on the io thread while the main thread may still read the previous
                    // matrix.
                    tempMatrix = temps
                    nv16.initColorsSize(output.pRGBColorImg.size)
                    Logger.info("OfflineViewModel", "output.pRGBColorImg.size ${output.pRGBColorImg.size}")
                    // Needs viewWidth, viewHeight and maxWidth already set, or the key point
                    // positions divide by zero.
                    setKeyPoints(output)
                    // The bitmap has the init data's screen size and uses the RGB buffer sized by
                    // initColorsSize above.
                    val bitmap = nv16.createMyBitmap(
                        output.pRGBColorImg,
                        olmtInitData!!.screenWidth,
                        olmtInitData!!.screenHeight
                    )
                    Pair(output, bitmap)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Pair<OlmtOutput, Bitmap>> {
                override fun onError(e: Throwable) {
                    Logger.debug("OfflineViewModel", "olmlProcess onError() called with: e = [ $e ]")
                    olmtResultLiveData.value = Event(Resource.error(e))
                }

                override fun onSuccess(t: Pair<OlmtOutput, Bitmap>) {
                    firstTimeInitThermalImage = t.second
                    olmtResultLiveData.value = Event(Resource.success(t.first))
                }

                override fun onSubscribe(b_: Disposable) {
                    disposables.add(b_)
                }
            })
    }

    /**
     * Re-runs the engine with a new blending value and delivers the result and bitmap to the
     * callback on the main thread, while errors go to boolResultLiveData. It returns silently
     * before init or after clear, when olmtInput or olmtOutput is null.
     */
    fun olmtProcess(
        updateTemperature: Boolean,
        blending: Int,
        olmtOutputCallback: (OlmtOutput, Bitmap) -> Unit
    ) {
        val input = olmtInput ?: return
        // The blending value stays on the shared input for later calls.
        input.tvfSetBlending = blending
        val outputBuffer = olmtOutput ?: return
        offlineRepository.process(input, true, updateTemperature, outputBuffer)
            .subscribeOn(Schedulers.io())
            .map { olmtOutput ->
                if (updateTemperature) {
                    val temps = FloatArray(olmtOutput.pTempImg.size)
                    for (i in temps.indices) {
                        temps[i] = olmtOutput.pTempImg[i] / 25.0f + absoluteZero
                    }
                    tempMatrix = temps
                    this.olmtOutput = olmtOutput
                    setKeyPoints(olmtOutput)
                }
                val startTime = System.currentTimeMillis()
                val bitmap = nv16.createMyBitmap(
                    olmtOutput.pRGBColorImg,
                    olmtInitData!!.screenWidth,
                    olmtInitData!!.screenHeight
                )
                Logger.debug("OfflineViewModel", "Time of createBitmap :${System.currentTimeMillis() - startTime}")
                Pair(olmtOutput, bitmap)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OlmtResultObserver(olmtOutputCallback, this))
    }

    /**
     * Decomposes the file named by the filePath field, which must be non-null. On success it
     * stores picInfo, sets the unit and starts olmtInit. Unlike loadOfflineFile, it emits no JPEG
     * data.
     */
    fun reloadOfflineFile() {
        offlineRepository.decomposeFile(filePath.get()!!)
            .subscribeOn(Schedulers.io())
            .map {
                setOlmtInitData(it)
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<OfflinePicInfoV2> {
                override fun onError(e: Throwable) {
                    olmtResultLiveData.value = Event(Resource.error(e))
                }

                override fun onSuccess(t: OfflinePicInfoV2) {
                    picInfo = t
                    picInfo?.let {
                        temperatureUnit.value = unitTypeFromInfo(it)
                    }
                    // Runs repository init and input building on the main thread.
                    olmtInit()
                }

                override fun onSubscribe(b_: Disposable) {
                    disposables.add(b_)
                }
            })
    }

    /**
     * Scales the visible bitmap by the match ratios over the downscale divisor, then crops it at
     * the stored offsets to the given thermal size. For example, 1920x1080 with scaleHor and
     * scaleVer of 512 and divisor 1000 gives 983.04 by 552.96 before cropping.
     */
    private fun scaleAndCropVisible(v: OfflinePicInfoV2, width: Int, height: Int) {
        val ispDownscaleConfig = if (v.offLineExtendInfo.fuseResolutionInfo?.scalingRange == 1) 1000 else 128
        val scaleHor = v.dspFusionParams.tvfMatchParam.scaleHor.toFloat()
        val scale = ispDownscaleConfig.toFloat()
        val scaleVer = v.dspFusionParams.tvfMatchParam.scaleVer / scale
        val scaledWidth = visibleBitmap.width * (scaleHor / scale)
        val scaledHeight = visibleBitmap.height * scaleVer
        val scaled = BitmapUtils.scaleBitmap(visibleBitmap, scaledWidth, scaledHeight)
        Logger.debug("OfflineViewModel", "scale = [ w:${scaled.width},h:${scaled.height} ]")
        // The source is recycled right after scaling, and the scaled copy right after cropping, so
        // only the cropped bitmap stays alive as visibleBitmap.
        visibleBitmap.recycle()
        val cropped = BitmapUtils.cropBitmap(
            scaled,
            v.dspFusionParams.tvfMatchParam.offsetHor,
            v.dspFusionParams.tvfMatchParam.offsetVer,
            width,
            height
        )
        scaled.recycle()
        Logger.debug("OfflineViewModel", "crop = [ w:${cropped.width},h:${cropped.height} ]")
        visibleBitmap = cropped
    }

    /**
     * Disposes every subscription, drops the output buffer and releases the repository. Any
     * exception is only logged. Processing cannot resume afterwards, because the disposed
     * composite rejects new subscriptions.
     */
    fun clear() {
        try {
            Logger.info("OfflineViewModel", "offlineViewModel clear")
            disposables.dispose()
            olmtOutput = null
            offlineRepository.release()
        } catch (e: Exception) {
            Logger.info("OfflineViewModel", "offlineViewModel clear $e")
        }
    }

    private fun saveImage(
        isSaveAs: Boolean,
        fileName: String,
        picInfoV2: OfflinePicInfoV2,
        visibleByteArray: ByteArray
    ) {

        // Save-as writes a new file from the one at filePath and, on success, switches currentFilePath
        // and filePath to that file. A plain save replaces the file named by filePath.
        if (isSaveAs) {
            offlineRepository.generateFile(
                fileName,
                picInfoV2,
                visibleByteArray
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<OfflineFileModel> {
                    override fun onError(e: Throwable) {
                        imageSaveLiveData.value = Event(Resource.error(e))
                    }

                    override fun onSuccess(t: OfflineFileModel) {
                        // The two paths come from different fields of the result: currentFilePath
                        // takes fileName, and the filePath field takes filePath.
                        currentFilePath = t.fileName
                        filePath.set(t.filePath)
                        imageSaveLiveData.value = Event(Resource.success(t))
                    }

                    override fun onSubscribe(b_: Disposable) {
                        disposables.add(b_)
                    }
                })

        } else {
            // A plain save requires currentFilePath, set through setFilePath or an earlier
            // save-as.
            offlineRepository.replaceFile(
                currentFilePath!!,
                fileName,
                picInfoV2,
                visibleByteArray
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<OfflineFileModel> {
                    override fun onError(e: Throwable) {
                        fileSaveLiveData.value = Event(Resource.error(e))
                    }

                    override fun onSuccess(t: OfflineFileModel) {
                        fileSaveLiveData.value = Event(Resource.success(t))
                    }

                    override fun onSubscribe(b_: Disposable) {
                        disposables.add(b_)
                    }
                })
        }
    }

    /**
     * Writes picInfo, as edited by applyEditedConfig, together with the given image bytes. It does
     * nothing when picInfo is null.
     */
    fun saveOfflineImage(saveAs: Boolean, imageBuffer: ByteArray) {
        val picInfo = picInfo
        if (picInfo != null) {
            // In body temperature mode, the edited ambient temperature is copied back into the
            // auto-extracted field, because olmtInit reads that field into enviroTemp when the
            // file is loaded again.
            if (picInfo.bodyParamInfo.bEnable.toInt() == 1) {
                picInfo.bodyParamInfo.f32AutoExtEnvTemp = picInfo.tempCtrlCfg.enviroTemp
            }
            /**
             * save as a new file, or replace the existing one
             */
            if (saveAs) {
                // Save-as is skipped silently when the filePath field is null, while a plain save
                // dereferences it with !!.
                val filename: String? = filePath.get()
                filename?.let {
                    saveImage(true, it, picInfo, imageBuffer)
                }
            } else {
                saveImage(
                    false,
                    filePath.get()!!,
                    picInfo,
                    imageBuffer
                )
            }
        }
    }

    /**
     * Updates only currentFilePath and the remark. A null path, or a file without info, gives an
     * empty remark, and the filePath ObservableField is left untouched.
     */
    fun setFilePath(filePath: String?) {
        this.currentFilePath = filePath
        fileRemark.set(filePath?.let { LocalFileUtils.getFileInfo(it)?.remark }.orEmpty())
    }

    /**
     * Maps a view position to a matrix cell by truncation, pulling the far edge back inside. With
     * maxWidth 256 and viewWidth 1080, x 540 gives cell 128 and x 1080 gives 256, which becomes
     * 255.
     */
    fun getPointTemperature(pointPosition: PointViewPosition): Float {
        var x = (this.maxWidth * pointPosition.x / viewWidth).toInt()
        var y = (this.maxHeight * pointPosition.y / viewHeight).toInt()
        if (x == this.maxWidth) {
            x--
        }
        if (y == this.maxHeight) {
            y--
        }
        return this.tempMatrix[y * this.maxWidth + x]
    }

    /**
     * Same box statistics as getRegionTemperature, without reporting the extreme positions.
     */
    fun getRectTemperature(rect: RectF): TemperatureInfo? {
        return getBoxTemperature(rect, null, null)
    }

    /**
     * Returns null when init data is missing. Otherwise it fills the min and max positions in view
     * coordinates and passes width and height through unchanged.
     */
    fun getRegionTemperature(width: Int, height: Int, rect: RectF): ThermometryRegion? {
        Logger.debug("OfflineViewModel", " getBoxTemperature left: ${rect.left} right: ${rect.right} top: ${rect.top} bottom:${rect.bottom}")
        val minPoint = PointViewPosition(0f, 0f)
        val maxPoint = PointViewPosition(0f, 0f)
        val temperatureInfo = getBoxTemperature(rect, minPoint, maxPoint)
            ?: return null
        return ThermometryRegion(
            width,
            height,
            minPoint,
            maxPoint,
            temperatureInfo.maxTemperature,
            temperatureInfo.minTemperature,
            temperatureInfo.avgTemperature
        )
    }

    /**
     * Scans the half-open matrix range [startX,endX) by [startY,endY) for max, min and average,
     * and optionally reports where the extremes lie in view coordinates. It uses olmtInitData's
     * size rather than the maxWidth field.
     */
    private fun getBoxTemperature(
        rectf: RectF,
        minCoor: PointViewPosition?,
        maxCoor: PointViewPosition?
    ): TemperatureInfo? {
        val olmtInitData: OlmtInitData = this.olmtInitData ?: return null
        val startTime = System.currentTimeMillis()
        val matrixWidth = olmtInitData.maxWidth
        val matrixHeight = olmtInitData.maxHeight
        // map view coordinates to temperature matrix coordinates
        val startX = (rectf.left * matrixWidth / viewWidth).toInt()
        val endX = (rectf.right * matrixWidth / viewWidth).toInt()
        val startY = (rectf.top * matrixHeight / viewHeight).toInt()
        val endY = (rectf.bottom * matrixHeight / viewHeight).toInt()
        Logger.debug("OfflineViewModel", " getBoxTemperature startX: $startX startY: $startY endX: $endX endY:$endY")
        // Seeding from the top-left cell keeps max and min defined even when the range is empty.
        // In that case sumPixels stays 0, and the float average comes out NaN.
        var maxTemp = tempMatrix[startY * matrixWidth + startX]
        var minTemp = tempMatrix[startY * matrixWidth + startX]
        val maxTempPoint = Point(startX, startY)
        val minTempPoint = Point(startX, startY)
        var sumTemp = 0f
        var sumPixels = 0
        var y: Int
        var x: Int
        // Columns are scanned in the outer loop, and the comparisons are strict, so ties keep the
        // first cell found in column-then-row order.
        if (startX < endX) {
            x = startX
            while (x < endX) {
                if (startY < endY) {
                    y = startY
                    while (y < endY) {
                        sumTemp += tempMatrix[y * matrixWidth + x]
                        if (maxTemp < tempMatrix[y * matrixWidth + x]) {
                            maxTemp = tempMatrix[y * matrixWidth + x]
                            maxTempPoint.x = x
                            maxTempPoint.y = y
                        }
                        if (minTemp > tempMatrix[y * matrixWidth + x]) {
                            minTemp = tempMatrix[y * matrixWidth + x]
                            minTempPoint.x = x
                            minTempPoint.y = y
                        }
                        sumPixels++
                        y++
                    }
                }
                x++
            }
        }

        val avgTemp = sumTemp / sumPixels
        if (minCoor != null) {
            // Converts the matrix cell back to view space at the cell's top-left corner.
            minCoor.x = viewWidth.toFloat() * minTempPoint.x / matrixWidth
            minCoor.y = viewHeight.toFloat() * minTempPoint.y / matrixHeight
        }
        if (maxCoor != null) {
            maxCoor.x = viewWidth.toFloat() * maxTempPoint.x / matrixWidth
            maxCoor.y = viewHeight.toFloat() * maxTempPoint.y / matrixHeight
        }
        Logger.debug(
            "OfflineViewModel",
            "getBoxTemperature() called costTime: ${System.currentTimeMillis() - startTime} " +
                    "maxTemp: $maxTemp minTemp:$minTemp avgTemp:$avgTemp minpoint:$minTempPoint maxpoint:$maxTempPoint"
        )

        Logger.debug("OfflineViewModel", " maxUiPoint:$maxCoor minUiPoint:$minCoor")

        return TemperatureInfo(
            maxTemp, minTemp,
            avgTemp
        )
    }

    // view position to the 0..1000 coordinate space of the rule config
    private fun toVcaPoint(
        point: PointViewPosition
    ): VcaPoint {
        // For example, x 540 in a 1080-wide view gives 500. Values are truncated before the Short
        // conversion.
        val x = (point.x * 1000f / viewWidth).toInt().toShort()
        val y = (point.y * 1000f / viewHeight).toInt().toShort()
        return VcaPoint(x, y)
    }

    /**
     * Temperatures are kept in Celsius and converted only for display, treating a missing unit as
     * Celsius.
     */
    fun toDisplayTemperature(temperature: Float): Float {
        val unit = temperatureUnit.value ?: ThermometryUnitType.ThermometryUnitTypeCelsius
        return unit.convertFromCelsius(temperature)
    }

    /**
     * Positions the global max and min points from the engine's matrix coordinates and puts the
     * center point at the view middle. A point is shown only when both its enable and show flags
     * equal 1. If picInfo is null, nothing changes.
     */
    fun setKeyPoints(olmtOutput: OlmtOutput) {
        val pic = picInfo
        if (pic != null) {
            val p = pic.tempCtrlCfg.specialPointTemp

            highPoint.point = scalePoint(
                olmtOutput.maxTempPointX, olmtOutput.maxTempPointY, viewWidth, viewHeight
            )
            highPoint.isShow = p.maxPointParam.bEnable.toInt() == 1 && p.maxPointParam.bShow.toInt() == 1
            highPoint.temperature = olmtOutput.globalMaxTemp

            lowPoint.point = scalePoint(
                olmtOutput.minTempPointX, olmtOutput.minTempPointY, viewWidth, viewHeight
            )
            lowPoint.isShow = p.minPointParam.bEnable.toInt() == 1 && p.minPointParam.bShow.toInt() == 1
            lowPoint.temperature = olmtOutput.globalMinTemp

            centerPoint.point = PointViewPosition(viewWidth / 2f, viewHeight / 2f)
            centerPoint.isShow = p.centerPointParam.bEnable.toInt() == 1 && p.centerPointParam.bShow.toInt() == 1
            centerPoint.temperature = olmtOutput.centerTemp
            Logger.debug(
                "OfflineViewModel",
                "setKeyPoint() called highPoint: $highPoint lowPoint:$lowPoint centerpoint: $centerPoint"
            )
        }
    }

    /**
     * Converts matrix coordinates to view coordinates. For example, with maxWidth 256 and
     * viewWidth 1080, x 128 gives 540.
     */
    private fun scalePoint(
        x: Int,
        y: Int,
        viewWidth: Int,
        viewHeight: Int
    ): PointViewPosition {
        return PointViewPosition(
            x.toFloat() * viewWidth / maxWidth,
            y.toFloat() * viewHeight / maxHeight
        )
    }

    /**
     * Copies the UI's edited settings and measurement rules into picInfo in place so that a later
     * saveOfflineImage writes them. The special point flags are set even when olmtInput is null,
     * but everything after that requires it.
     */
    fun applyEditedConfig(
        tempMaxEnable: Byte,
        tempMinEnable: Byte,
        tempCenterEnable: Byte,
        presetBoxMap: SparseArray<PresetBox>,
        offlineCustomPointInfoMap: SparseArray<ThermalPointModel>
    ) {
        val picInfo = picInfo ?: return
        picInfo.tempCtrlCfg.specialPointTemp.maxPointParam.bEnable = tempMaxEnable
        picInfo.tempCtrlCfg.specialPointTemp.minPointParam.bEnable = tempMinEnable
        picInfo.tempCtrlCfg.specialPointTemp.centerPointParam.bEnable = tempCenterEnable
        // The show flag is set equal to the enable flag, so setKeyPoints shows a point exactly
        // when it is enabled.
        picInfo.tempCtrlCfg.specialPointTemp.maxPointParam.bShow = tempMaxEnable
        picInfo.tempCtrlCfg.specialPointTemp.minPointParam.bShow = tempMinEnable
        picInfo.tempCtrlCfg.specialPointTemp.centerPointParam.bShow = tempCenterEnable

        val olmtInput = olmtInput ?: return
        // The engine's current thermal mode, palette and alarm settings replace the values read
        // from the file.
        picInfo.dspFusionParams.tvfFusionParam.procMode = olmtInput.thermalMode
        picInfo.paletteMode = olmtInput.pseudoColorType.toByte()
        picInfo.tempCtrlCfg.tempUnit = (temperatureUnit.value?.value ?: 0).toByte()
        picInfo.tempCtrlCfg.colorInfo.colorType = olmtInput.colorAlarmType.toByte()
        picInfo.tempCtrlCfg.colorInfo.highTemperature = olmtInput.highAlarmTemp
        picInfo.tempCtrlCfg.colorInfo.lowTemperature = olmtInput.lowAlarmTemp
        picInfo.tempCtrlCfg.emissionRatio = olmtInput.emissivity
        picInfo.tempCtrlCfg.specialPointTemp.distance = olmtInput.distance
        picInfo.tempCtrlCfg.enviroTemp = olmtInput.ambientTemp
        // This reverses the mapping in olmtInit: manual gain becomes manual temperature AGC, and
        // anything else becomes automatic line AGC.
        picInfo.agcParam.tempAgcMode =
            if (olmtInput.AGCType == ThermometryGainMode.Manual.value) OlmtAgcType.OLMT_AGC_TYPE_MANUAL_TEMP.value.toByte() else OlmtAgcType.OLMT_AGC_TYPE_AUTO_LINE.value.toByte()
        picInfo.agcParam.highTemperature = olmtInput.agcHighShowTemp
        picInfo.agcParam.lowTemperature = olmtInput.agcLowShowTemp

        if (remarkText != null) {
            // The remark is stored as UTF-8 bytes with a 15-byte zero block in its text config.
            // The stored length counts bytes rather than characters, so "é" counts as 2.
            picInfo.textRemarkInfo.textFile = remarkText!!.toByteArray(Charsets.UTF_8)
            picInfo.hasTextRemarkFlag = 0x01
            picInfo.textRemarkInfo.textFileCfg =
                STOfflineTextInfo(
                    OfflineCharacterSet.EN_OFF_LINE_PIC_CHARACTER_SET_UTF_8.value,
                    ByteArray(15)
                )
            picInfo.textRemarkInfo.textFileLength = picInfo.textRemarkInfo.textFile.size
        } else {
            picInfo.hasTextRemarkFlag = 0x00
        }

        // rule ids count every custom point entry; the boxes go on counting from there
        var index = 0
        val pointRuleCfga = ArrayList<OfflineSingleTempRuleCfg>()
        // Entries without a point are skipped but still use up an id. With three entries where the
        // middle one has no point, the point rules get ids 0 and 2, and the boxes start at 3.
        for (i in 0 until offlineCustomPointInfoMap.size()) {
            offlineCustomPointInfoMap.keyAt(i)
            val model: ThermalPointModel = offlineCustomPointInfoMap.valueAt(i)
            val p = model.point
            if (p != null) {
                // A point rule is a one-vertex polygon in the 0..1000 space, inheriting
                // emissivity, distance and reflected temperature from the current input.
                val polygon = Polygon(1, arrayOf(toVcaPoint(p)))
                val pointRuleCfg = OfflineSingleTempRuleCfg(
                    index.toByte(),
                    1,
                    RegionType.Point.value,
                    1,
                    "point:$index",
                    olmtInput.emissivity,
                    olmtInput.distance,
                    olmtInput.refTemp,
                    polygon
                )
                pointRuleCfga.add(pointRuleCfg)
            }
            index++
        }

        // Only the points actually built are counted, so the count can be smaller than the map
        // size.
        picInfo.tempRuleCfgStatic.pointRuleCnt = pointRuleCfga.size
        picInfo.tempRuleCfgStatic.pointRuleInfo =
            pointRuleCfga.toTypedArray()
        val polygonRuleCfga = ArrayList<OfflineSingleTempRuleCfg>()

        for (i in 0 until presetBoxMap.size()) {
            presetBoxMap.keyAt(i)
            val thermometryBox: PresetBox =
                presetBoxMap.valueAt(i)
            // Corners are stored clockwise from top-left. getTempRuleList relies on this order,
            // reading width from vertices 1 and 0, height from vertices 3 and 0, and the
            // bottom-right corner from vertex 2.
            val left = (1000f * thermometryBox.rect.left / viewWidth).toInt().toShort()
            val top = (1000f * thermometryBox.rect.top / viewHeight).toInt().toShort()
            val right = (1000f * thermometryBox.rect.right / viewWidth).toInt().toShort()
            val bottom = (1000f * thermometryBox.rect.bottom / viewHeight).toInt().toShort()
            val p0 = VcaPoint(left, top)
            val p1 = VcaPoint(right, top)
            val p2 = VcaPoint(right, bottom)
            val p3 = VcaPoint(left, bottom)

            val polygon = Polygon(4, arrayOf(p0, p1, p2, p3))
            val polygonRuleCfg = OfflineSingleTempRuleCfg(
                index.toByte(),
                1,
                RegionType.Box.value,
                1,
                "box:$index",
                olmtInput.emissivity,
                olmtInput.distance,
                olmtInput.refTemp,
                polygon
            )
            polygonRuleCfga.add(polygonRuleCfg)
            index++
        }

        picInfo.tempRuleCfgStatic.polygonRuleCnt = polygonRuleCfga.size
        picInfo.tempRuleCfgStatic.polygonRuleInfo =
            polygonRuleCfga.toTypedArray()

    }

    /**
     * Converts the stored rules back to view positions and normalized boxes. Only the first three
     * of each kind are read. Boxes need at least four vertices and ruleEnable equal to 1, while
     * points are taken without an enable check.
     */
    fun getTempRuleList(): TempRuleList? {
        val picInfo = picInfo ?: return null
        val pointList = ArrayList<PointViewPosition>()
        val boxList = ArrayList<ThermometryBox>()

        val result = TempRuleList(pointList, boxList)

        if (picInfo.tempRuleCfgStatic.pointRuleCnt > 0) {
            //point
            val count = picInfo.tempRuleCfgStatic.pointRuleCnt
            if (count > 0) {
                for (i in 0 until count) {
                    if (i >= 3) {
                        break
                    }
                    val cfg = picInfo.tempRuleCfgStatic.pointRuleInfo[i]

                    // Int arithmetic truncates, so a stored x of 500 in a 1080-wide view gives
                    // 540.
                    val x = viewWidth * cfg.measureTempRegion.pos[0]!!.x / 1000
                    val y = viewHeight * cfg.measureTempRegion.pos[0]!!.y / 1000
                    pointList.add(PointViewPosition(x.toFloat(), y.toFloat()))
                }
            }
        }

        if (picInfo.tempRuleCfgStatic.polygonRuleCnt > 0) {
            //box
            val count = picInfo.tempRuleCfgStatic.polygonRuleCnt
            if (count > 0) {
                for (i in 0 until count) {
                    if (i >= 3) {
                        break
                    }
                    val cfg = picInfo.tempRuleCfgStatic.polygonRuleInfo[i]

                    val point = cfg.measureTempRegion.pos

                    if (point.size >= 4 && cfg.ruleEnable == 0x01.toByte()) {
                        // With viewWidth 1080 and vertices at x 250 and 750, the width is
                        // 1080*500/1000 = 540.
                        val width = viewWidth * (point[1]!!.x - point[0]!!.x) / 1000
                        val height = viewHeight * (point[3]!!.y - point[0]!!.y) / 1000
                        boxList.add(
                            ThermometryBox(
                                width,
                                height,
                                ShapeType.Rectangle,
                                NormalizedRect(
                                    point[0]!!.x / 1000f,
                                    point[0]!!.y / 1000f,
                                    point[2]!!.x / 1000f,
                                    point[2]!!.y / 1000f
                                )
                            )
                        )
                    }
                }
            }
        }

        return result
    }

    /**
     * A nested class holding the view model so it can register its subscription in the private
     * disposables and report errors. It calls the callback on the thread chosen by observeOn,
     * which is the main thread in olmtProcess.
     */
    class OlmtResultObserver(
        val callback: (OlmtOutput, Bitmap) -> Unit,
        private val viewModel: OfflineViewModel
    ) : SingleObserver<Pair<OlmtOutput, Bitmap>> {
        override fun onSuccess(t: Pair<OlmtOutput, Bitmap>) {
            callback(t.first, t.second)
        }

        override fun onError(e: Throwable) {
            viewModel.boolResultLiveData.value = Event(Resource.error(e))
        }

        override fun onSubscribe(d: Disposable) {
            viewModel.disposables.add(d)
        }
    }

}
