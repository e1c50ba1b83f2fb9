/*
 * Drives the second-level menu of the online thermal screen. It shows one of four panels: imaging
 * modes, device settings, temperature unit or rule toggles. Taps go through one debounced listener
 * to OnlineViewModel setters, usually after updateRotation() turns the shared statusDialog and
 * shows it. bindViewModel observes the view model's LiveData, and each result handler dismisses
 * that dialog, writes the confirmed value into thermometryDevice on success and turns errors into
 * toasts. Blend mode adds a CursorDragView slider whose progress is throttled before it is sent.
 * Callers need bindViewModel, setStatusDialog and setActionStatusByDevice before taps have any
 * effect, because every use of those objects goes through a null-safe call.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import hik.business.yyrj.offlinethermal.DrawableIds
import hik.business.yyrj.offlinethermal.LayoutIds
import hik.business.yyrj.offlinethermal.StringIds
import hik.business.yyrj.offlinethermal.ThemeResources
import hik.business.yyrj.offlinethermal.ViewIds
import hik.business.yyrj.offlinethermal.data.alarm.BlendingMode
import hik.business.yyrj.offlinethermal.widget.CursorDragView
import hik.business.yyrj.offlinethermal.widget.SettingDialog
import hik.business.yyrj.offlinethermal.widget.DialogType
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.Resources2
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.ErrorCodeException
import hik.common.yyrj.businesscommon.ktx.CodedException
import com.hikvision.thermal.data.ThermalOfflinePicLibException
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import hik.common.yyrj.businesscommon.ktx.SadpErrorException
import hik.common.yyrj.businesscommon.ktx.NetSdkErrorException
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.getDealWithFailureText
import hik.common.yyrj.businesscommon.ktx.getDealWithFailureHint
import hik.common.yyrj.businesscommon.thermometry.ThermalMode2
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2
import hik.common.yyrj.businesscommon.Event
import hik.common.ui.uicommon.ToastUtil
import hik.common.ui.uicommon.DebouncedClickListener
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.yyrj.uicommon.display.showToast
import com.common.base.util.log.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * All four panels and the slider come from the layout inflated in init. Every lookup below uses
 * !!, so a layout missing any of these ids throws as soon as that lookup runs.
 */
class SecondMenuContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked through invokeActionFinish after either dialog button, a unit choice or a non-blend
     * mode change. release clears it.
     */
    private var actionFinishListener: (() -> Unit)? = null
    /**
     * Public hook for the box-temperature entry; the click handler calls it only while the bound
     * device reports isShowThermalRegionModel.
     */
    var actionBoxTemperatureClickListener: (() -> Unit)? = null
    /**
     * Receives the mode in setThermalMode, and receives MODE_BLEND_ONLINE each time
     * showBlendSlider runs.
     */
    private var thermalModelFinishListener: ((ThermalMode2) -> Unit)? = null
    /**
     * Called only when the blend button hides a slider that was visible.
     */
    private var closeSecondMenuListener: (() -> Unit)? = null
    /**
     * Lifecycle owner for the LiveData observers and theme source in updateUnitIcon; release sets
     * it to null.
     */
    private var fragment: androidx.fragment.app.Fragment? = null
    private var viewModel: OnlineViewModel? = null
    /**
     * Set by setActionStatusByDevice. The result handlers write confirmed emissivity, distance,
     * blending level and unit back into it.
     */
    private var thermometryDevice: ThermometryDevice2? = null
    /**
     * Holds the value confirmed in the emissivity dialog until onEmissivityResult copies it into
     * thermometryDevice.emissivity on success.
     */
    private var boxTemperature = 0f
    /**
     * Holds the value confirmed in the distance dialog until onDistanceResult copies it into
     * thermometryDevice.distance on success.
     */
    private var distance = 0f
    /**
     * Shared progress indicator, shown after each request. Every result handler and toggle
     * callback dismisses it, whatever the outcome.
     */
    private var statusDialog: ActionViewHolder? = null
    private var emissivityDialog: SettingDialog? = null
    private var distanceDialog: SettingDialog? = null
    private var temperatureDialog: SettingDialog? = null
    /**
     * Reapplied through setBlendEnable whenever a selection group is reset, so the blend entry's
     * enabled state and visibility follow this flag.
     */
    var blendingEnable: Boolean = false
    /**
     * Set true in init. showBlendSlider then calls CursorDragView.init() once and clears the flag;
     * setFirshtOpenBlending can set it again.
     */
    private var firstOpenBlending: Boolean = false
    /**
     * Last blend percentage dispatched. It sets the slider position, goes into
     * BlendingMode.visiblePercent, and is copied to the device when a blend request succeeds.
     */
    var tvfSetBlending = 50
    private var defaultBlending = 20
    /**
     * Time in milliseconds of the last slider dispatch; the 400 ms throttle in bindViewModel
     * compares against it.
     */
    private var lastDispatchTime = 0L
    /**
     * Mode last chosen through setSelectedTermalMode. onThermalModeResult reapplies it on success,
     * and the secondMenuMode setter checks it to decide whether the slider shows.
     */
    private var thermalMode = ThermalMode2.MODE_THERMAL

    /**
     * Setting this shows exactly the panel that matches value and hides the other three. A value
     * matching none of the four hides all of them.
     */
    var secondMenuMode: ThermalFunctionType = ThermalFunctionType.THERMAL_PREVIEW
        set(value) {
            field = value

            findViewById<RelativeLayout>(ViewIds.actionThermalPreviewLayout)!!.visibility =
                if (value == ThermalFunctionType.THERMAL_PREVIEW) View.VISIBLE
                else View.GONE
            findViewById<LinearLayout>(ViewIds.actionSettingContainer)!!.visibility =
                if (value == ThermalFunctionType.DEVICE_SETTING) View.VISIBLE
                else View.GONE
            findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!.visibility =
                if (value == ThermalFunctionType.TEMPERATURE_UNIT) View.VISIBLE
                else View.GONE
            findViewById<LinearLayout>(ViewIds.actionThermalRuleContainer)!!.visibility =
                if (value == ThermalFunctionType.THERMAL_RULE) View.VISIBLE
                else View.GONE
            // The slider shows only in the preview panel while blend mode is active. Any other
            // panel hides it, so leaving preview always hides the slider.
            if (thermalMode == ThermalMode2.MODE_BLEND_ONLINE && value == ThermalFunctionType.THERMAL_PREVIEW) {
                showBlendSlider()
            } else {
                findViewById<CursorDragView>(ViewIds.slide)!!.visibility = View.GONE
            }
        }

    /**
     * Stores the callback that applyThermalMode runs when a second blend tap closes the slider.
     */
    fun setCloseSecondMenuAndSetImageView(closeSecondMenuAndSetImageView: () -> Unit) {
        closeSecondMenuListener = closeSecondMenuAndSetImageView
    }
    /**
     * One debounced listener serves every direct child of the four containers and picks a branch
     * by the tapped view's id. An id with no branch does nothing.
     */
    private val onClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when (v.id) {

                // With no device bound, or with the flag false, the tap is ignored.
                ViewIds.actionBoxTemperatureLayout -> {
                    if (thermometryDevice?.isShowThermalRegionModel == true) {
                        actionBoxTemperatureClickListener?.invoke()
                    }
                }


                // Each imaging branch applies the mode first and then sets the selection by hand,
                // so exactly one of the five mode buttons ends up selected.
                ViewIds.actionThermalLayout -> {
                    applyThermalMode(ThermalMode2.MODE_THERMAL)
                    findViewById<ImageView>(ViewIds.actionThermalBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionFuseBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionPipBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = false
                }

                ViewIds.actionFuseLayout -> {
                    applyThermalMode(ThermalMode2.MODE_FUSE)
                    findViewById<ImageView>(ViewIds.actionThermalBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFuseBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionPipBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = false
                }

                ViewIds.actionPipLayout -> {
                    applyThermalMode(ThermalMode2.MODE_PIP)
                    findViewById<ImageView>(ViewIds.actionThermalBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFuseBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionPipBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = false

                }

                ViewIds.actionVisibleLightLayout -> {
                    applyThermalMode(ThermalMode2.MODE_VISIBLE_LIGHT)
                    findViewById<ImageView>(ViewIds.actionThermalBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFuseBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionPipBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = false
                }
                // The blend button's selection is not set here because applyThermalMode selects or
                // deselects it together with the slider.
                ViewIds.actionBlendLayout -> {
                    applyThermalMode(ThermalMode2.MODE_BLEND_ONLINE)
                    findViewById<ImageView>(ViewIds.actionThermalBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFuseBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionPipBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!.isSelected = false
                }


                // The dialog is built only when a device is bound. Otherwise emissivityDialog
                // becomes null and nothing is shown. The field starts from
                // formatEmissivity(dev.emissivity), and the spinner step is 0.01.
                ViewIds.actionEmissivityLayout -> {
                    emissivityDialog = thermometryDevice?.let { dev ->
                        val emissivity = dev.emissivity
                        val emissivityText = formatEmissivity(emissivity)
                        SettingDialog(context, ThemeResources.settingDialogStyle)
                            .setDialogType(DialogType.Emissivity)
                            .setInputType2(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            .setStep(0.01f)
                            .setContent(emissivityText)
                            .setTitleRes(StringIds.emissivityTitle)
                            .setHint(StringIds.emissivityHint)
                            .setLeftClickListener {
                                // The left button sends nothing and only reports that the action
                                // is finished.
                                invokeActionFinish()
                            }
                            .setRightClickListener {
                                // The input is cut to two decimals toward zero, so "0.956" becomes
                                // 0.95. Text that BigDecimal cannot parse, including an empty
                                // field, is ignored and nothing is sent.
                                val input = it.findViewById<EditText>(ViewIds.settingInputEdit)!!.text.toString()
                                    .toBigDecimalOrNull() ?: return@setRightClickListener
                                // The truncated value is kept in boxTemperature and sent through
                                // setReflectTemp. onEmissivityResult, which observes reflectLive,
                                // copies it into the device's emissivity on success.
                                boxTemperature =
                                    input
                                        .setScale(2, RoundingMode.DOWN).toFloat()
                                viewModel?.setReflectTemp(boxTemperature)
                                // The order is: close the input, report finish, turn the status
                                // dialog to the current preset, then show it. The dialog stays up
                                // until a result handler dismisses it.
                                it.dismiss()
                                invokeActionFinish()
                                updateRotation()
                                statusDialog?.show()
                            }
                    }
                    emissivityDialog?.show()
                }

                // The hint text is built from the distance bounds stored under MmkvUtils, not from
                // the device.
                ViewIds.actionDistanceLayout -> {
                    // Despite its name, this holds the distance-range string resource that is
                    // rewritten below.
                    val emissivity = resources.getString(StringIds.TheRangeOfDistanceIs0999Meters)
                    // An absent key or an empty stored string both fall back to "655.0".
                    val maxDistance =
                        com.dalsabex.library.util.MmkvUtils.getString("maxDistance", "655.0")
                            .takeIf { !TextUtils.isEmpty(it) } ?: "655.0"
                    // An absent key or an empty stored string both fall back to "0.0".
                    val minDistance = com.dalsabex.library.util.MmkvUtils.getString("minDistance", "0.0")
                        .takeIf { !TextUtils.isEmpty(it) } ?: "0.0"
                    // The minimum is rounded to one decimal away from zero, so "0.05" becomes
                    // "0.1" and "0.0" stays "0.0". Stored text that is not a number makes the
                    // BigDecimal constructor throw NumberFormatException.
                    val minDistance1 =
                        java.math.BigDecimal(minDistance).setScale(1, BigDecimal.ROUND_UP)
                            .toString()
                    // For the "ar" language, a fixed string takes maxDistance and minDistance1
                    // directly. Every other locale rewrites the resource text.
                    val displayText =
                        if (resources.configuration.locale.language == "ar") {
                            "\u0646\u0637\u0627\u0642 \u0627\u0644\u0645\u0633\u0627\u0641\u0629: $maxDistance \u0625\u0644\u0649 $minDistance1 \u0645\u062a\u0631\u064b\u0627"
                        } else {
                            // replace("0", …) swaps every '0' character in the resource text, not
                            // just the first. Then "999" becomes the integer part of the maximum.
                            // Example: with text "0~999", min "1.5" and max "655.0", the result is
                            // "1.5~655".
                            emissivity.replace(
                                "0", minDistance1
                            ).replace("999", maxDistance.split('.')[0])
                        }
                    // Logs the bound device's distance before the dialog opens.
                    Logger.debug(
                        TAG, "distance is ${thermometryDevice?.distance}  ${thermometryDevice?.distance}"
                    )
                    // Unlike the emissivity dialog, this one is built even with no device bound.
                    // In that case the content is the text "null", because toString is called on a
                    // null value.
                    distanceDialog =
                        SettingDialog(context, ThemeResources.settingDialogStyle)
                            .setDialogType(DialogType.Distance)
                            .setInputType2(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            .setStep(1f)
                            .setContent(thermometryDevice?.distance.toString())
                            .setTitleRes(StringIds.distanceTitle)
                            .setHint2(displayText)
                            .setLeftClickListener {
                                // The left button sends nothing and only reports that the action
                                // is finished.
                                invokeActionFinish()
                            }
                            .setRightClickListener {
                                // An empty or non-numeric entry is ignored. The value is
                                // kept in distance so a successful result can copy it into the
                                // device.
                                distance = it.findViewById<EditText>(ViewIds.settingInputEdit)!!.text.toString().toFloatOrNull()
                                    ?: return@setRightClickListener
                                // The float goes to setEmissivity. onDistanceResult observes
                                // emissivityLive and copies distance into the device's distance on
                                // success.
                                viewModel?.setEmissivity(distance)
                                // Same order as the emissivity dialog: close, report finish, turn
                                // the status dialog, then show it.
                                it.dismiss()
                                invokeActionFinish()
                                updateRotation()
                                statusDialog?.show()
                            }
                    distanceDialog?.show()
                }
                // Going through the secondMenuMode setter also hides the other panels and the
                // slider.
                ViewIds.actionTemperatureUnitLayout -> {
                    secondMenuMode = ThermalFunctionType.TEMPERATURE_UNIT
                }

                // A request is sent only when the tapped unit is not already selected. The
                // selection and finish callback update either way. Because the new unit is
                // selected before the result arrives, onUnitResult reads it back through
                // getSelectedTermometryUnit.
                ViewIds.actionCelsiusLayout -> {
                    val selectedView = findViewById<ImageView>(ViewIds.actionCelsiusBtn)!!
                    val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                    Logger.info(TAG, "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        viewModel?.setThermometryUnit(ThermometryUnitType.ThermometryUnitTypeCelsius)
                        updateRotation()
                        statusDialog?.show()
                    }
                    // Clearing each child of the unit container clears its icons too, since a
                    // ViewGroup passes setSelected down to its children. The tapped button is then
                    // selected again.
                    for (i in 0 until defaultBg.childCount) {
                        val childAt = defaultBg.getChildAt(i)
                        childAt.isSelected = false
                    }
                    setBlendEnable(blendingEnable)
                    selectedView.isSelected = true
                    findViewById<ImageView>(ViewIds.actionCelsiusBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionKelvinBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFahrenheitBtn)!!.isSelected = false
                    invokeActionFinish()
                }

                // Same flow as the Celsius branch, for Kelvin.
                ViewIds.actionKelvinLayout -> {
                    val selectedView = findViewById<ImageView>(ViewIds.actionKelvinBtn)!!
                    val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                    Logger.info(TAG, "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        viewModel?.setThermometryUnit(ThermometryUnitType.ThermometryUnitTypeKelvin)
                        updateRotation()
                        statusDialog?.show()
                    }
                    for (i in 0 until defaultBg.childCount) {
                        val childAt = defaultBg.getChildAt(i)
                        childAt.isSelected = false
                    }
                    setBlendEnable(blendingEnable)
                    selectedView.isSelected = true
                    findViewById<ImageView>(ViewIds.actionCelsiusBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionKelvinBtn)!!.isSelected = true
                    findViewById<ImageView>(ViewIds.actionFahrenheitBtn)!!.isSelected = false
                    invokeActionFinish()
                }

                // Same flow as the Celsius branch, for Fahrenheit.
                ViewIds.actionFahrenheitLayout -> {
                    val selectedView = findViewById<ImageView>(ViewIds.actionFahrenheitBtn)!!
                    val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                    Logger.info(TAG, "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        viewModel?.setThermometryUnit(ThermometryUnitType.ThermometryUnitTypeFahrenheit)
                        updateRotation()
                        statusDialog?.show()
                    }
                    for (i in 0 until defaultBg.childCount) {
                        val childAt = defaultBg.getChildAt(i)
                        childAt.isSelected = false
                    }
                    setBlendEnable(blendingEnable)
                    selectedView.isSelected = true
                    findViewById<ImageView>(ViewIds.actionCelsiusBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionKelvinBtn)!!.isSelected = false
                    findViewById<ImageView>(ViewIds.actionFahrenheitBtn)!!.isSelected = true
                    invokeActionFinish()
                }

                // Sends all three rule flags with the center flag inverted and the other two as
                // currently shown. The button itself flips only when alarmModeLive fires
                // toggleCenterPoint.
                ViewIds.actionCenterTemperatureLayout -> {
                    viewModel?.setAlarmMode(
                        !findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected,
                        findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected,
                        findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected,
                    )
                    updateRotation()
                    statusDialog?.show()
                }

                // Sends the three flags with the high flag inverted through setRuleMode. ruleLive
                // then flips the high button in toggleVisibleLight.
                ViewIds.actionHighTemperatureLayout -> {
                    viewModel?.setRuleMode(
                        findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected,
                        !findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected,
                        findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected,
                    )
                    updateRotation()
                    statusDialog?.show()
                }

                // Sends the three flags with the low flag inverted through setPseudoMode.
                // pseudoLive then flips the low button in togglePipMode.
                ViewIds.actionLowTemperatureLayout -> {
                    viewModel?.setPseudoMode(
                        findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected,
                        findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected,
                        !findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected,
                    )
                    updateRotation()
                    statusDialog?.show()
                }
            }
        }
    }

    /**
     * Called from the secondMenuMode setter and from applyThermalMode. The slider is initialised
     * once, then shown at tvfSetBlending, and the listener is told that blend mode is active.
     */
    private fun showBlendSlider() {
        if (firstOpenBlending) {
            firstOpenBlending = false
            findViewById<CursorDragView>(ViewIds.slide)!!.init()
        }
        val drawableId = findViewById<ImageView>(ViewIds.actionBlendBtn)!!
        drawableId.isSelected = true
        findViewById<CursorDragView>(ViewIds.slide)!!.visibility = View.VISIBLE
        findViewById<CursorDragView>(ViewIds.slide)!!.setProgress(tvfSetBlending)
        thermalModelFinishListener?.invoke(ThermalMode2.MODE_BLEND_ONLINE)
    }

    companion object {
        private const val TAG = "SecondMenuContainer"
    }

    /**
     * Stores the view model and fragment, then registers one observer per LiveData, with the
     * fragment as lifecycle owner. Each stream maps to one handler: reflectLive to
     * onEmissivityResult, emissivityLive to onDistanceResult, rangeLive to onBlendingResult,
     * refreshLive to onThermalModeResult and presetLive to onSecondMenuResult.
     */
    fun bindViewModel(viewModel: OnlineViewModel, fragment: androidx.fragment.app.Fragment) {
        this.fragment = fragment
        this.viewModel = viewModel

        this.viewModel?.alarmModeLive?.observe(fragment) { event -> toggleCenterPoint(event) }
        this.viewModel?.ruleLive?.observe(fragment) { result -> toggleVisibleLight(result) }
        this.viewModel?.pseudoLive?.observe(fragment) { result -> togglePipMode(result) }
        this.viewModel?.unitLive?.observe(fragment) { result -> onUnitResult(result) }
        this.viewModel?.reflectLive?.observe(fragment) { result -> onEmissivityResult(result) }
        this.viewModel?.emissivityLive?.observe(fragment) { result -> onDistanceResult(result) }
        this.viewModel?.rangeLive?.observe(fragment) { result -> onBlendingResult(result) }
        this.viewModel?.refreshLive?.observe(fragment) { result -> onThermalModeResult(result) }
        this.viewModel?.presetLive?.observe(fragment) { event -> onSecondMenuResult(event) }

        // && binds tighter than ||, so the test reads (change ≥ 1 and 400 ms passed) or not from
        // the user. Example: with tvfSetBlending at 50, a drag to 52 300 ms after the last
        // dispatch is dropped, but at 450 ms it is sent. A change not made by the user first
        // cancels the view model's pending job.
        findViewById<CursorDragView>(ViewIds.slide)!!.setOnProgressChangedListener { progress, fromUser ->
            val nowTime = System.currentTimeMillis()
            // At most one update per 400 ms; when fromUser is false the value is always sent.
            if (abs(progress - tvfSetBlending) >= 1 && nowTime - this.lastDispatchTime >= 400L || !fromUser) {
                if (!fromUser) {
                    this.viewModel?.cancelJob()
                }
                // The level and timestamp are stored before sending, so the next progress event is
                // compared against this dispatch.
                this.tvfSetBlending = progress
                this.lastDispatchTime = nowTime
                val mode = BlendingMode()
                mode.visiblePercent = progress
                this.viewModel?.setBlendMode(mode)
            }
        }
    }

    /**
     * The status dialog is dismissed first, whatever the result. Only SUCCESS with non-null data
     * writes boxTemperature into the device. ERROR results get a toast chosen by exception type.
     * Any other status, or an exception matching no branch, shows nothing.
     */
    private fun onEmissivityResult(result: Resource2<Boolean>?) {
        statusDialog?.dismiss()
        if (result?.status == ResultStatus.SUCCESS && result.data != null) {
            thermometryDevice?.emissivity = boxTemperature
        }
        val context: Context? = context
        if (result?.status == ResultStatus.ERROR) {
            // Branches are tested in order and the first match wins, so reordering them changes
            // which toast, or none, a given exception gets.
            when (result.exception) {
                is SadpErrorException -> {
                    // This branch uses context!!, so it throws if the view has no context, unlike
                    // the branches that use context?.let.
                    ToastUtil.getInstance()
                        .showText(
                            context!!.getNetSdkErrorString(
                                (result.exception as SadpErrorException).errorCode
                            ), 0
                        )
                    (result.exception as SadpErrorException).errorCode
                }

                is CodedException -> {
                    // no message for this error
                }

                is NetSdkErrorException -> {
                    // Shows the generic SDK error resource, without the error code.
                    ToastUtil.getInstance().showWithResId(
                        Resources2.netSdkError, 0
                    )
                }

                is ThermalOfflinePicLibException -> {
                    // The message text comes from getDealWithFailureText for the exception's code.
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureText(
                                (result.exception as ThermalOfflinePicLibException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflinePicLibException).errorCode
                }

                is ThermalOfflineOLMTException -> {
                    // The message text comes from getDealWithFailureHint, not the Text variant
                    // used just above.
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureHint(
                                (result.exception as ThermalOfflineOLMTException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflineOLMTException).errorCode
                }

                is java.util.concurrent.TimeoutException -> {
                    context?.let {
                        // The only branch that uses showToast rather than ToastUtil; it shows the
                        // same request-timeout resource as the socket-timeout branch.
                        showToast(
                            it, Resources2.requestTimeout
                        )
                    }
                }

                is java.net.SocketException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.networkError, 0
                    )
                }

                is java.net.SocketTimeoutException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.requestTimeout, 0
                    )
                }

                is ErrorCodeException -> {
                    // Codes 29 and 31 show the device-offline message. Every other code shows the
                    // setting-timeout message.
                    when ((result.exception as ErrorCodeException).errorCode) {
                        29, 31 -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.deviceOffline, 0
                            )
                        }

                        else -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.settingTimeout, 0
                            )
                        }
                    }
                }


            }

        }

    }

    /**
     * Same dismissal and error-to-toast mapping as onEmissivityResult, kept as a separate copy, so
     * a change to one does not reach the others. On success it writes distance into the device.
     */
    private fun onDistanceResult(result: Resource2<Boolean>?) {
        statusDialog?.dismiss()
        if (result?.status == ResultStatus.SUCCESS && result.data != null) {
            thermometryDevice?.distance = distance
        }
        val context: Context? = context
        if (result?.status == ResultStatus.ERROR) {
            when (result.exception) {
                is SadpErrorException -> {
                    ToastUtil.getInstance()
                        .showText(
                            context!!.getNetSdkErrorString(
                                (result.exception as SadpErrorException).errorCode
                            ), 0
                        )
                    (result.exception as SadpErrorException).errorCode
                }

                is CodedException -> {
                    // no message for this error
                }

                is NetSdkErrorException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.netSdkError, 0
                    )
                }

                is ThermalOfflinePicLibException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureText(
                                (result.exception as ThermalOfflinePicLibException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflinePicLibException).errorCode
                }

                is ThermalOfflineOLMTException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureHint(
                                (result.exception as ThermalOfflineOLMTException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflineOLMTException).errorCode
                }

                is java.util.concurrent.TimeoutException -> {
                    context?.let {
                        showToast(
                            it, Resources2.requestTimeout
                        )
                    }
                }

                is java.net.SocketException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.networkError, 0
                    )
                }

                is java.net.SocketTimeoutException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.requestTimeout, 0
                    )
                }

                is ErrorCodeException -> {
                    when ((result.exception as ErrorCodeException).errorCode) {
                        29, 31 -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.deviceOffline, 0
                            )
                        }

                        else -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.settingTimeout, 0
                            )
                        }
                    }
                }


            }

        }
    }


    /**
     * Same dismissal and error-to-toast mapping as onEmissivityResult, applied to blend requests
     * coming from rangeLive.
     */
    private fun onBlendingResult(result: Resource2<Boolean>?) {
        statusDialog?.dismiss()
        if (result?.status == ResultStatus.SUCCESS && result.data != null) {
            // On success, the device's blending level is set to the last value sent.
            thermometryDevice?.visiblePercent = tvfSetBlending
        }
        val context: Context? = context
        if (result?.status == ResultStatus.ERROR) {
            when (result.exception) {
                is SadpErrorException -> {
                    ToastUtil.getInstance()
                        .showText(
                            context!!.getNetSdkErrorString(
                                (result.exception as SadpErrorException).errorCode
                            ), 0
                        )
                    (result.exception as SadpErrorException).errorCode
                }

                is CodedException -> {
                    // no message for this error
                }

                is NetSdkErrorException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.netSdkError, 0
                    )
                }

                is ThermalOfflinePicLibException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureText(
                                (result.exception as ThermalOfflinePicLibException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflinePicLibException).errorCode
                }

                is ThermalOfflineOLMTException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureHint(
                                (result.exception as ThermalOfflineOLMTException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflineOLMTException).errorCode
                }

                is java.util.concurrent.TimeoutException -> {
                    context?.let {
                        showToast(
                            it, Resources2.requestTimeout
                        )
                    }
                }

                is java.net.SocketException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.networkError, 0
                    )
                }

                is java.net.SocketTimeoutException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.requestTimeout, 0
                    )
                }

                is ErrorCodeException -> {
                    when ((result.exception as ErrorCodeException).errorCode) {
                        29, 31 -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.deviceOffline, 0
                            )
                        }

                        else -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.settingTimeout, 0
                            )
                        }
                    }
                }


            }

        }

    }


    /**
     * The status dialog is dismissed even when the event was already consumed. Only unconsumed
     * content with SUCCESS calls setThermalMode with the stored mode, which updates the selection
     * and notifies thermalModelFinishListener.
     */
    private fun onThermalModeResult(event: Event<Resource2<Boolean>?>?) {
        statusDialog?.dismiss()
        val result = event?.getContentIfNotHandled()
        if (result != null) {
            if (result.status == ResultStatus.SUCCESS) {
                setThermalMode(thermalMode)
            }
        }
    }

    /**
     * Returns once the dialog is dismissed if the event has no unconsumed content. The preset
     * comes from the view model, or 0 when none is bound.
     */
    private fun onSecondMenuResult(event: Event<Resource2<Any>>?) {
        statusDialog?.dismiss()
        event?.getContentIfNotHandled() ?: return
        var presetValue = viewModel?.presetValue ?: 0
        // Orientations 3 and 4 trade places when isReverseLandscape is set.
        if (viewModel?.isReverseLandscape == true) {
            // Example: with isReverseLandscape true, preset 3 becomes 4 and 4 becomes 3. Values 1,
            // 2 and 5 pass through unchanged.
            if (presetValue == 4) {
                presetValue = 3
            } else if (presetValue == 3) {
                presetValue = 4
            }
        }
        val context = context
        // The adjusted preset is passed as the second argument, where the other toasts in this
        // view pass 0.
        ToastUtil.getInstance().showWithResId(StringIds.operationSuccess, presetValue)
    }

    /**
     * Flips the center button on every emission, whatever the event holds. The shown state
     * therefore toggles on an error too.
     */
    private fun toggleCenterPoint(event: Event<*>?) {
        Logger.info(
            "OnlineFragmentRe", "setCenterPoint ${findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected}"
        )
        findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected =
            !findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected
        statusDialog?.dismiss()
    }

    /**
     * Flips the high button on every emission and ignores the result's status.
     */
    private fun toggleVisibleLight(result: Resource2<Boolean>?) {
        findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected =
            !findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected
        statusDialog?.dismiss()
    }

    /**
     * Flips the low button on every emission and ignores the result's status.
     */
    private fun togglePipMode(result: Resource2<Boolean>?) {
        findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected =
            !findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected
        statusDialog?.dismiss()
    }

    /**
     * On success the device unit is taken from which unit button is selected now, not from the
     * value sent. The error mapping matches the other result handlers.
     */
    private fun onUnitResult(result: Resource2<Boolean>?) {
        statusDialog?.dismiss()
        if (result?.status == ResultStatus.SUCCESS && result.data != null) {
            thermometryDevice?.thermometryUnit = getSelectedTermometryUnit()
        }
        val context: Context? = context
        if (result?.status == ResultStatus.ERROR) {
            when (result.exception) {
                is SadpErrorException -> {
                    ToastUtil.getInstance()
                        .showText(
                            context!!.getNetSdkErrorString(
                                (result.exception as SadpErrorException).errorCode
                            ), 0
                        )
                    (result.exception as SadpErrorException).errorCode
                }

                is CodedException -> {
                    // no message for this error
                }

                is NetSdkErrorException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.netSdkError, 0
                    )
                }

                is ThermalOfflinePicLibException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureText(
                                (result.exception as ThermalOfflinePicLibException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflinePicLibException).errorCode
                }

                is ThermalOfflineOLMTException -> {
                    context?.let {
                        ToastUtil.getInstance().showText(
                            it.getDealWithFailureHint(
                                (result.exception as ThermalOfflineOLMTException).errorCode
                            ), 0
                        )
                    }
                    (result.exception as ThermalOfflineOLMTException).errorCode
                }

                is java.util.concurrent.TimeoutException -> {
                    context?.let {
                        showToast(
                            it, Resources2.requestTimeout
                        )
                    }
                }

                is java.net.SocketException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.networkError, 0
                    )
                }

                is java.net.SocketTimeoutException -> {
                    ToastUtil.getInstance().showWithResId(
                        Resources2.requestTimeout, 0
                    )
                }

                is ErrorCodeException -> {
                    when ((result.exception as ErrorCodeException).errorCode) {
                        29, 31 -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.deviceOffline, 0
                            )
                        }

                        else -> {
                            ToastUtil.getInstance().showWithResId(
                                Resources2.settingTimeout, 0
                            )
                        }
                    }
                }


            }

        }
    }


    /**
     * Inflation must come first, because every findViewById below needs the inflated views. Only
     * direct children of each container get the click listener, so nested views are not wired.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewSecondMenuContainer, this)
        defaultBlending = 20
        thermalMode = ThermalMode2.MODE_THERMAL
        (findViewById<LinearLayout>(ViewIds.actionImagingContainer))!!.apply {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                childAt.setOnClickListener(onClickListener)
            }
        }
        (findViewById<LinearLayout>(ViewIds.actionSettingContainer))!!.apply {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                childAt.setOnClickListener(onClickListener)
            }
        }
        (findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer))!!.apply {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                childAt.setOnClickListener(onClickListener)
            }
        }
        (findViewById<LinearLayout>(ViewIds.actionThermalRuleContainer))!!.apply {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                childAt.setOnClickListener(onClickListener)
            }
        }

        // Arms the one-time slider init and sets the starting blend level to 50.
        firstOpenBlending = true
        tvfSetBlending = 50
    }


    fun setActionFinishListener(actionFinishedListener: () -> Unit) {
        this.actionFinishListener = actionFinishedListener
    }

    fun setThermalModelFinishListener(listener: (ThermalMode2) -> Unit) {
        this.thermalModelFinishListener = listener
    }

    /**
     * Without a status dialog, updateRotation returns early and no progress indicator appears
     * around requests.
     */
    fun setStatusDialog(statusDialog: ActionViewHolder) {
        this.statusDialog = statusDialog
    }


    /**
     * Restores the menu from a device snapshot without sending any request. It marks the device's
     * unit, mirrors the three rule flags and shows or hides the box-temperature button. A unit
     * other than the three handled leaves the unit buttons unchanged.
     */
    fun setActionStatusByDevice(thermometryDevice: ThermometryDevice2) {

        this.thermometryDevice = thermometryDevice
        val thermometryUnit = thermometryDevice.thermometryUnit
        when (thermometryUnit) {
            ThermometryUnitType.ThermometryUnitTypeCelsius -> {
                val selectedView = findViewById<ImageView>(ViewIds.actionCelsiusBtn)!!
                val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                Logger.info(TAG, "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                // Clearing each child clears its icons too, since a ViewGroup passes setSelected
                // down to its children.
                for (i in 0 until defaultBg.childCount) {
                    val childAt = defaultBg.getChildAt(i)
                    childAt.isSelected = false
                }
                setBlendEnable(blendingEnable)
                selectedView.isSelected = true
            }

            ThermometryUnitType.ThermometryUnitTypeKelvin -> {
                val selectedView = findViewById<ImageView>(ViewIds.actionKelvinBtn)!!
                val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                Logger.info(TAG, "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                for (i in 0 until defaultBg.childCount) {
                    val childAt = defaultBg.getChildAt(i)
                    childAt.isSelected = false
                }
                setBlendEnable(blendingEnable)
                selectedView.isSelected = true
            }

            ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
                val selectedView = findViewById<ImageView>(ViewIds.actionFahrenheitBtn)!!
                val defaultBg = findViewById<LinearLayout>(ViewIds.actionTemperatureUnitContainer)!!
                Logger.info(TAG, "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                for (i in 0 until defaultBg.childCount) {
                    val childAt = defaultBg.getChildAt(i)
                    childAt.isSelected = false
                }
                setBlendEnable(blendingEnable)
                selectedView.isSelected = true
            }

            else -> {}
        }
        // The rule buttons take the device's flags directly. Later taps send the inverse of these
        // states.
        findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn)!!.isSelected = thermometryDevice.enableCenterTem
        findViewById<ImageView>(ViewIds.actionHighTemperatureBtn)!!.isSelected = thermometryDevice.enableHighTem
        findViewById<ImageView>(ViewIds.actionLowTemperatureBtn)!!.isSelected = thermometryDevice.enableLowTem
        // The button is hidden with GONE when region mode is off, which also matches the click
        // guard for this entry.
        findViewById<ImageView>(ViewIds.actionBoxTemperatureBtn)!!.let {
            it.visibility =
                if (thermometryDevice.isShowThermalRegionModel) View.VISIBLE
                else View.GONE
        }


    }


    /**
     * Only stores the level. Nothing is sent until the slider or applyThermalMode dispatches it.
     */
    fun setTvfBlenging(z: Int) {
        this.tvfSetBlending = z
    }

    /**
     * The blend layout and button are enabled and shown together, or disabled and hidden together.
     * Nothing else is touched.
     */
    fun setBlendEnable(z: Boolean) {
        blendingEnable = z
        (findViewById<RelativeLayout>(ViewIds.actionBlendLayout))!!.isEnabled = z
        (findViewById<ImageView>(ViewIds.actionBlendBtn))!!.isEnabled = z
        if (!z) {
            (findViewById<RelativeLayout>(ViewIds.actionBlendLayout))!!.visibility = View.GONE
        } else {
            (findViewById<RelativeLayout>(ViewIds.actionBlendLayout))!!.visibility = View.VISIBLE
        }
    }



    /**
     * Setting true makes the next showBlendSlider call CursorDragView.init() again.
     */
    fun setFirshtOpenBlending(y1: Boolean) {
        firstOpenBlending = y1
    }

    private fun invokeActionFinish() {
        actionFinishListener?.invoke()
    }



    // Pads one-decimal values to two decimals.
    private fun formatEmissivity(value: Float): String {
        // The length test catches one-decimal strings. Example: 0.9f gives "0.9", so the result is
        // "0.90", and 1f gives "1.0", so the result is "1.00". A value like 0.95f returns "0.95"
        // unchanged.
        return if (value.toString().length == 3) {
            "${value}0"
        } else if (value == 1f) {
            "1.00"
        } else value.toString()
    }

    /**
     * Units 0, 1 and 2 use the first icon, and any other number uses the alternate. The theme
     * comes from the fragment; requireContext throws if the fragment is no longer attached.
     */
    fun updateUnitIcon(unit: Int) {
        when (unit) {
            0, 1, 2 -> {
                findViewById<ImageView>(ViewIds.actionBoxTemperatureBtn)!!.setImageDrawable(
                    resources.getDrawable(
                        DrawableIds.icBoxTemperature, fragment?.requireContext()?.theme
                    )
                )
            }
            else -> {
                findViewById<ImageView>(ViewIds.actionBoxTemperatureBtn)!!.setImageDrawable(
                    resources.getDrawable(
                        DrawableIds.icBoxTemperatureAlt, fragment?.requireContext()?.theme
                    )
                )
            }
        }
    }

    //旋转动画
    fun animateIcons(
        fromRotation: Float, toRotation: Float
    ) {
        // Builds one rotation animator per menu icon, plus one for the slider's percentage text,
        // all from fromRotation to toRotation. Example: 0f to 90f turns each icon a quarter turn
        // clockwise.
        val celsiusRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionCelsiusBtn), "rotation", fromRotation, toRotation)
        val kelvinRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionKelvinBtn), "rotation", fromRotation, toRotation)
        val fahrenheitRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionFahrenheitBtn), "rotation", fromRotation, toRotation)
        val emissivityRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionEmissivityBtn), "rotation", fromRotation, toRotation)
        val distanceRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionDistanceBtn), "rotation", fromRotation, toRotation)
        val temperatureUnitRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionTemperatureUnitBtn), "rotation", fromRotation, toRotation)
        val fuseRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionThermalBtn), "rotation", fromRotation, toRotation)
        val fuseTemperatureRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionFuseBtn), "rotation", fromRotation, toRotation)
        val fuseEdgeRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionVisibleLightBtn), "rotation", fromRotation, toRotation)
        val pipRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionPipBtn), "rotation", fromRotation, toRotation)

        val centerTempRotation = ObjectAnimator.ofFloat(
            findViewById<ImageView>(ViewIds.actionCenterTemperatureBtn), "rotation", fromRotation, toRotation
        )
        val viewLightTempRotation = ObjectAnimator.ofFloat(
            findViewById<ImageView>(ViewIds.actionHighTemperatureBtn), "rotation", fromRotation, toRotation
        )
        val lightTempRotation = ObjectAnimator.ofFloat(
            findViewById<ImageView>(ViewIds.actionLowTemperatureBtn), "rotation", fromRotation, toRotation
        )
        val regionModelRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionBoxTemperatureBtn), "rotation", fromRotation, toRotation)
        val blendingRotation =
            ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.actionBlendBtn), "rotation", fromRotation, toRotation)
        val percentBlendingRotation = ObjectAnimator.ofFloat(
            findViewById<CursorDragView>(ViewIds.slide)!!.indexText, "rotation", fromRotation, toRotation
        )

        // All sixteen animators run together over 500 ms.
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(500L)
        animatorSet.playTogether(
            celsiusRotation,
            kelvinRotation,
            fahrenheitRotation,
            emissivityRotation,
            distanceRotation,
            temperatureUnitRotation,
            fuseRotation,
            fuseTemperatureRotation,
            fuseEdgeRotation,
            pipRotation,
            centerTempRotation,
            viewLightTempRotation,
            lightTempRotation,
            regionModelRotation,
            blendingRotation,
            percentBlendingRotation
        )
        animatorSet.start()
    }

    /**
     * Does nothing unless setStatusDialog was called. Presets 1 and 5 share the same angles.
     * Example: preset 3 turns the dialog from 0° to -90° with no delay. Preset 0, null or any
     * other value leaves it as it is.
     */
    fun updateRotation() {
        val dialog = this.statusDialog ?: return
        when (viewModel?.presetValue) {
            1 -> {
                dialog.animateRotation(-90f, 0f, 0L)
            }

            2 -> {
                dialog.animateRotation(90f, 0f, 0L)
            }

            3 -> {
                dialog.animateRotation(0f, -90f, 0L)
            }

            4 -> {
                dialog.animateRotation(0f, 90f, 0L)
            }

            5 -> {
                dialog.animateRotation(-90f, 0f, 0L)
            }
        }

    }

    /**
     * Dismisses whichever of the three setting dialogs is currently showing. Fields that are still
     * null are skipped.
     */
    fun dismissDialogs() {
        emissivityDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        distanceDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        temperatureDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Drops the fragment and two listeners and closes an open distance dialog. The view model,
     * status dialog, close-menu listener and emissivity dialog stay as they are.
     */
    fun release() {

        fragment = null
        actionFinishListener = null
        thermalModelFinishListener = null

        distanceDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Checks Celsius, then Kelvin, then Fahrenheit, and returns the first one selected. If none is
     * selected, it returns Celsius.
     */
    private fun getSelectedTermometryUnit(): ThermometryUnitType {
        return when {
            (findViewById<ImageView>(ViewIds.actionCelsiusBtn))!!.isSelected -> ThermometryUnitType.ThermometryUnitTypeCelsius
            (findViewById<ImageView>(ViewIds.actionKelvinBtn))!!.isSelected -> ThermometryUnitType.ThermometryUnitTypeKelvin
            (findViewById<ImageView>(ViewIds.actionFahrenheitBtn))!!.isSelected -> ThermometryUnitType.ThermometryUnitTypeFahrenheit
            else -> {
                ThermometryUnitType.ThermometryUnitTypeCelsius
            }
        }
    }

    private fun setSelectedTermalMode(u1: ThermalMode2) {
        // The log line shows the mode being replaced, because it runs before the assignment.
        Logger.info(TAG, "thermalMode $thermalMode")
        thermalMode = u1
    }

    fun getThermalMode(): ThermalMode2 {
        return thermalMode
    }

    /**
     * A null mode is ignored. The listener is notified before the mode is stored. Both blend modes
     * select the same button, and the when must cover every ThermalMode2 value.
     */
    fun setThermalMode(mode: ThermalMode2?) {
        if (mode != null) {
            thermalModelFinishListener?.invoke(mode)
            setSelectedTermalMode(mode)
            val selectedView = when (mode) {
                ThermalMode2.MODE_THERMAL -> findViewById<ImageView>(ViewIds.actionThermalBtn)!!
                ThermalMode2.MODE_FUSE -> findViewById<ImageView>(ViewIds.actionFuseBtn)!!
                ThermalMode2.MODE_PIP -> findViewById<ImageView>(ViewIds.actionPipBtn)!!
                ThermalMode2.MODE_VISIBLE_LIGHT -> findViewById<ImageView>(ViewIds.actionVisibleLightBtn)!!
                ThermalMode2.MODE_BLEND_ONLINE -> findViewById<ImageView>(ViewIds.actionBlendBtn)!!
                ThermalMode2.MODE_BLEND -> findViewById<ImageView>(ViewIds.actionBlendBtn)!!
            }
            val defaultBg = findViewById<LinearLayout>(ViewIds.actionImagingContainer)!!
            Logger.info(TAG, "selectedView: $selectedView")
            if (!selectedView.isSelected) {
            }
            // Clearing each mode layout also clears its icon, since a ViewGroup passes setSelected
            // to its children. Only then is the matching button selected again.
            for (i in 0 until defaultBg.childCount) {
                val childAt = defaultBg.getChildAt(i)
                childAt.isSelected = false
            }
            setBlendEnable(blendingEnable)
            selectedView.isSelected = true
        }
    }

    // Blend mode toggles the slider; every other mode is sent to the view model directly.
    private fun applyThermalMode(u1: ThermalMode2) {
        // The mode is stored and the status dialog turned first, but this method never shows the
        // dialog.
        setSelectedTermalMode(u1)
        updateRotation()
        if (u1 == ThermalMode2.MODE_BLEND_ONLINE) {
            // A second blend tap while the slider is visible hides the slider, deselects the
            // button and runs the close-menu callback, without sending a request.
            if (findViewById<CursorDragView>(ViewIds.slide)!!.visibility == View.VISIBLE) {
                findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = false
                findViewById<CursorDragView>(ViewIds.slide)!!.visibility = View.GONE
                closeSecondMenuListener?.invoke()
            } else {
                findViewById<ImageView>(ViewIds.actionBlendBtn)!!.isSelected = true
                // Opening blend sends the stored level before the slider appears, so the device
                // starts at tvfSetBlending, which is 50 by default.
                val mode = BlendingMode()
                mode.visiblePercent = tvfSetBlending
                viewModel?.setBlendMode(
                    mode
                )
                showBlendSlider()
            }
        } else {
            // Non-blend modes go through clearThermalMode, hide the slider and report finish.
            // onThermalModeResult applies the selection once the result succeeds.
            viewModel?.clearThermalMode(u1)
            findViewById<CursorDragView>(ViewIds.slide)!!.visibility = View.GONE
            invokeActionFinish()
        }
    }

}
