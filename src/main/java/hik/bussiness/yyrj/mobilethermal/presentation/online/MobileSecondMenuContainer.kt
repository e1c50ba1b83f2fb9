/*
 * Runs a second-level menu for a thermal live view as a FrameLayout with four button rows: imaging
 * mode, device settings, temperature unit and measurement points. setSecondMenuMode shows one row
 * at a time. A tap goes through clickListener, which either changes a working copy of the device
 * and sends it to OnlineViewModel or calls a view model toggle, then shows the shared status
 * dialog and reports the action finished to the host. Answers come back through the LiveData
 * observers registered in bindViewModel. These dismiss the status dialog, update icons and the
 * mirrored device, and several of them save that device as JSON under the current serial number.
 * setActionStatusByDevice has to run before any unit tap or dialog confirm, because those paths
 * dereference the copy it creates.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.GsonBuilder
import com.common.base.util.log.Logger
import app.storage.PrefsHelper
import hik.bussiness.yyrj.mobilethermal.R
import hik.bussiness.yyrj.mobilethermal.widget.ParamType
import hik.bussiness.yyrj.mobilethermal.widget.SettingDialog
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.R as CommonR
import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.EnumTypeAdapter
import hik.common.yyrj.businesscommon.entry.PresetInfoActionType
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.ThermalMode
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfoType
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.CodedException
import hik.common.yyrj.businesscommon.ktx.ErrorCodeException
import hik.common.yyrj.businesscommon.ktx.NetSdkErrorException
import hik.common.yyrj.businesscommon.ktx.SadpErrorException
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import com.hikvision.thermal.data.ThermalOfflinePicLibException
import hik.common.yyrj.businesscommon.ktx.getDealWithFailureHint
import hik.common.yyrj.businesscommon.ktx.getDealWithFailureText
import hik.common.yyrj.businesscommon.ktx.getNetSdkErrorString
import hik.common.yyrj.businesscommon.ktx.setCurrentDialog
import hik.common.yyrj.businesscommon.ktx.showError
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.ui.uicommon.ActionViewHolder
import hik.common.ui.uicommon.DebouncedClickListener
import hik.common.ui.uicommon.ToastUtil
import hik.common.yyrj.uicommon.util.showToast
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class MobileSecondMenuContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var fragment: Fragment? = null
    /**
     * Null until bindViewModel runs. Every request uses a safe call, and in Kotlin that also skips
     * evaluating the arguments, so taps before binding change only icons and local fields and
     * never reach deviceCopy!!.
     */
    private var viewModel: OnlineViewModel? = null
    /**
     * Decides which row setSecondMenuMode shows. init never calls setSecondMenuMode, so the
     * visibility right after inflation comes from the layout file, not from this start value.
     */
    private var secondMenuMode = ThermalRuleType.THERMAL_PREVIEW
    /**
     * Copied into the device when switchTriggerSource reports success; within this class it keeps
     * its start value of 20.
     */
    private var environmentTemperature = 20
    /**
     * Imaging mode last chosen by a tap or given to setThermalMode. presetChangeLiveData success
     * writes it back to the icons.
     */
    private var thermalMode = ThermalMode.MODE_THERMAL
    /**
     * Invoked after each tap that completes or cancels an action, so the host learns the action
     * ended; release clears it.
     */
    private var actionFinishListener: (() -> Unit)? = null
    /**
     * Invoked by setThermalMode with the new mode, before the stored mode and the icons change;
     * release clears it.
     */
    private var thermalModeListener: ((ThermalMode) -> Unit)? = null
    /**
     * Shared busy indicator supplied by setStatusDialog. It is shown when a request is sent and
     * dismissed by whichever observer receives an answer.
     */
    private var statusDialog: ActionViewHolder? = null
    /**
     * Kept so dismissDialogs and release can close it. Each tap on its button builds a new dialog
     * and replaces this reference.
     */
    private var emissivityDialog: SettingDialog? = null
    private var distanceDialog: SettingDialog? = null
    private var extraDialog: SettingDialog? = null
    /**
     * Local mirror of the device last passed to setActionStatusByDevice. Dialog confirms and
     * observers write single fields into it, and the point observers save it as JSON.
     */
    private var device: ThermometryDevice? = null
    /**
     * Working copy that taps change and send whole to setThermometryDevice. Unit taps change only
     * this copy, so the mirror learns the new unit only when thermometryState reports success.
     */
    private var deviceCopy: ThermometryDevice? = null
    /**
     * Reached through getMDistance/setMDistance and getMemissivity/setMemissivity. init overwrites
     * both start values, and the settings dialogs write to device and deviceCopy instead of these
     * fields.
     */
    private var distance = 0f
    private var emissivity = 0f
    // Last value confirmed in the emissivity dialog
    private var pendingEmissivity = 0f

    /**
     * Reads the unit from the three unit buttons in the order Celsius, Kelvin, Fahrenheit, so the
     * first selected one wins. With none selected it falls back to Celsius. The thermometryState
     * observer uses it to learn which unit was picked once the answer arrives.
     */
    private val selectedTermometryUnit: ThermometryUnitType
        get() {
            return if (findViewById<ImageView>(R.id.actionCelsiusBtn)!!.isSelected) ThermometryUnitType.ThermometryUnitTypeCelsius
            else if (findViewById<ImageView>(R.id.actionKelvinBtn)!!.isSelected) ThermometryUnitType.ThermometryUnitTypeKelvin
            else if (findViewById<ImageView>(R.id.actionFahrenheitBtn)!!.isSelected) ThermometryUnitType.ThermometryUnitTypeFahrenheit
            else ThermometryUnitType.ThermometryUnitTypeCelsius
        }

    /**
     * This is the serializer used to persist the device under its serial number, and to read it
     * back when the live view opens. Every enum type in the device gets a fallback value for when
     * it does not map cleanly, and nulls are written out explicitly instead of being dropped.
     */
    val gson = GsonBuilder().serializeNulls()
        .registerTypeAdapter(
            ThermometryUnitType::class.java,
            EnumTypeAdapter(ThermometryUnitType.ThermometryUnitTypeCelsius)
        )
        .registerTypeAdapter(
            ThermometryPresetInfoType::class.java,
            EnumTypeAdapter(ThermometryPresetInfoType.ThermometryPresetInfoTypePoint)
        )
        .registerTypeAdapter(
            PresetInfoActionType::class.java,
            EnumTypeAdapter(PresetInfoActionType.MODIFY)
        )
        .registerTypeAdapter(PseudoColor::class.java, EnumTypeAdapter(PseudoColor.IronRed2))
        .registerTypeAdapter(ThermalMode::class.java, EnumTypeAdapter(ThermalMode.MODE_THERMAL))
        .create()

    /**
     * One listener serves every child of the four rows and dispatches on the view id. It is
     * declared above init because property initialisers and init blocks run in source order. If
     * init were moved above it, init would attach a still-null listener to the buttons.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when (v.id) {
                // Each point toggle sends the full desired state: the tapped icon's selection
                // inverted and the other two unchanged. Example: center off, highest on, lowest
                // off; a tap on center sends (true, true, false). The icon itself is not flipped
                // here; the matching observer in bindViewModel flips it when switchStateEvent
                // answers.
                R.id.iv_center_point -> {
                    viewModel?.refreshSwitchState(
                        !findViewById<ImageView>(R.id.iv_center_point)!!.isSelected,
                        findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected,
                        findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected
                    )
                    statusDialog?.show()
                }
                // Same pattern for the highest point through setTempShowEnabled, answered by
                // tempShowState.
                R.id.iv_highest_point -> {
                    viewModel?.setTempShowEnabled(
                        findViewById<ImageView>(R.id.iv_center_point)!!.isSelected,
                        !findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected,
                        findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected
                    )
                    statusDialog?.show()
                }

                // Same pattern for the lowest point through setTempChoiceEnabled, answered by
                // tempChoiceState.
                R.id.iv_lowest_point -> {
                    viewModel?.setTempChoiceEnabled(
                        findViewById<ImageView>(R.id.iv_center_point)!!.isSelected,
                        findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected,
                        !findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected
                    )
                    statusDialog?.show()
                }

                // The line and box buttons only forward pointTemperatureSelected or
                // boxTemperatureSelected to the host listeners. Nothing is sent to the view model
                // from here.
                R.id.iv_line -> {
                    actionPointTemperatureClickListener?.invoke(pointTemperatureSelected)
                }

                R.id.iv_box -> {
                    actionBoxTemperatureClickListener?.invoke(boxTemperatureSelected)
                }

                // Every mode button goes through applyThermalMode. The highlighted icon does not
                // change here; that happens later in setThermalMode.
                R.id.iv_thermal_mode -> {
                    applyThermalMode(ThermalMode.MODE_THERMAL)
                }
                R.id.iv_fustion_mode -> {
                    applyThermalMode(ThermalMode.MODE_FUSE)
                }
                R.id.iv_pip_mode -> {
                    applyThermalMode(ThermalMode.MODE_PIP)
                }
                R.id.iv_visual_mode -> {
                    applyThermalMode(ThermalMode.MODE_VISIBLE_LIGHT)
                }

                R.id.iv_emissivity -> {
                    // Builds a fresh dialog prefilled from the mirrored device. With no device
                    // set, the string template fills in the text "null". The left button only
                    // reports the action finished.
                    emissivityDialog =
                        SettingDialog(context, R.style.settingDialog)
                            .setDialogType(ParamType.Emissivity)
                            .setInputType3(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            .setStep(0.01f)
                            .setContent("${device?.emissivity}")
                            .setTitleRes(R.string.hint_emissivity)
                            .setHint(R.string.emissivity_range)
                            .setLeftClickListener { notifyActionFinish() }
                            .setRightClickListener {
                                // Text that is not a number makes toBigDecimalOrNull return null,
                                // so the handler returns early and the dialog stays open.
                                // Otherwise the value is cut, not rounded, to two decimals with
                                // RoundingMode.DOWN: 0.958 becomes 0.95 and 1 becomes 1.00.
                                val inputText = it.findViewById<EditText>(R.id.inputContent)!!.text.toString()
                                pendingEmissivity = (inputText.toBigDecimalOrNull() ?: return@setRightClickListener).setScale(2, RoundingMode.DOWN).toFloat()
                                // Both the mirror and the working copy take the value before
                                // sending, so the next dialog opens with it. deviceCopy!! throws
                                // if setActionStatusByDevice never ran.
                                deviceCopy?.emissivity = pendingEmissivity
                                device?.emissivity = pendingEmissivity
                                viewModel?.setThermometryDevice(deviceCopy!!)
                                // The dialog closes and the finish callback runs straight after
                                // the send, not after the answer. The status dialog then stays up
                                // until an observer dismisses it.
                                it.dismiss()
                                notifyActionFinish()
                                statusDialog?.show()
                            }
                    emissivityDialog?.show()
                }
                R.id.iv_distance -> {
                    // Same flow as emissivity for distance: prefilled from device.distance and cut
                    // to two decimals, so 3.456 becomes 3.45.
                    distanceDialog =
                        SettingDialog(context, R.style.settingDialog)
                            .setDialogType(ParamType.Distance)
                            .setInputType3(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            .setStep(0.01f)
                            .setContent("${device?.distance}")
                            .setTitleRes(R.string.hint_distance)
                            .setHint(R.string.distance_range)
                            .setLeftClickListener { notifyActionFinish() }
                            .setRightClickListener {
                                val inputText = it.findViewById<EditText>(R.id.inputContent)!!.text.toString()
                                // This local shadows the distance field, so getMDistance keeps
                                // returning its old value after a confirm.
                                val distance = (inputText.toBigDecimalOrNull() ?: return@setRightClickListener).setScale(2, RoundingMode.DOWN).toFloat()
                                deviceCopy?.distance = distance
                                device?.distance = distance
                                viewModel?.setThermometryDevice(deviceCopy!!)
                                it.dismiss()
                                notifyActionFinish()
                                statusDialog?.show()
                            }
                    distanceDialog?.show()
                }

                // A request is sent only when the tapped unit is not already selected, so tapping
                // the current unit just reports the action finished. The row is then cleared and
                // the tapped button selected right away. The thermometryState observer later reads
                // this selection through selectedTermometryUnit to update device.thermometryUnit.
                R.id.actionCelsiusBtn -> {
                    val selectedView = findViewById<ImageView>(R.id.actionCelsiusBtn)!!
                    val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                    Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        deviceCopy?.thermometryUnit = ThermometryUnitType.ThermometryUnitTypeCelsius
                        viewModel?.setThermometryDevice(deviceCopy!!)
                        statusDialog?.show()
                    }
                    // Clearing every child of the row first leaves only the tapped button
                    // selected.
                    for (index in 0 until actionTemperatureUnitContainer.childCount) {
                        val child = actionTemperatureUnitContainer.getChildAt(index)
                        child.isSelected = false
                    }
                    selectedView.isSelected = true

                    notifyActionFinish()
                }

                // Same as the Celsius branch, with the Kelvin unit.
                R.id.actionKelvinBtn -> {
                    val selectedView = findViewById<ImageView>(R.id.actionKelvinBtn)!!
                    val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                    Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        deviceCopy?.thermometryUnit = ThermometryUnitType.ThermometryUnitTypeKelvin
                        viewModel?.setThermometryDevice(deviceCopy!!)
                        statusDialog?.show()
                    }
                    for (index in 0 until actionTemperatureUnitContainer.childCount) {
                        val child = actionTemperatureUnitContainer.getChildAt(index)
                        child.isSelected = false
                    }
                    selectedView.isSelected = true
                    notifyActionFinish()
                }

                // Same as the Celsius branch, with the Fahrenheit unit.
                R.id.actionFahrenheitBtn -> {
                    val selectedView = findViewById<ImageView>(R.id.actionFahrenheitBtn)!!
                    val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                    Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                    if (!selectedView.isSelected) {
                        deviceCopy?.thermometryUnit = ThermometryUnitType.ThermometryUnitTypeFahrenheit
                        viewModel?.setThermometryDevice(deviceCopy!!)
                        statusDialog?.show()
                    }
                    for (index in 0 until actionTemperatureUnitContainer.childCount) {
                        val child = actionTemperatureUnitContainer.getChildAt(index)
                        child.isSelected = false
                    }
                    selectedView.isSelected = true
                    notifyActionFinish()
                }

            }
        }
    }

    /**
     * Stores the mode, sends it, shows the status dialog and reports the action finished, all at
     * once. Icons change only when presetChangeLiveData reports success and setThermalMode runs
     * with the stored mode. Until then getThermalMode already returns the new mode while the old
     * icon stays highlighted.
     */
    private fun applyThermalMode(mode: ThermalMode) {
        setSelectedTermalMode(mode)
        viewModel?.setThermalMode(mode)
        statusDialog?.show()
        notifyActionFinish()
    }

    private fun notifyActionFinish() {
        actionFinishListener?.invoke()
    }

    private fun setSelectedTermalMode(v: ThermalMode) {
        // The log prints the mode being replaced, because it runs before the assignment.
        Logger.log("SecondMenuContainer", "thermalMode $thermalMode")
        this.thermalMode = v
    }
    /**
     * Passed to the line and box listeners on each tap; this class only reads these flags.
     */
    private var pointTemperatureSelected = false
    private var boxTemperatureSelected = false
    private var actionBoxTemperatureClickListener: ((Boolean) -> Unit)? = null
    private var actionPointTemperatureClickListener: ((Boolean) -> Unit)? = null

    /**
     * Inflates with this view as root, so the buttons become its children. Then clickListener is
     * attached to every child of all four rows, visible or not.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mobile_second_menu, this)

        findViewById<LinearLayout>(R.id.actionImagingContainer)!!.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnClickListener(clickListener)
            }
        }

        findViewById<LinearLayout>(R.id.actionThermalRuleContainer)!!.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnClickListener(clickListener)
            }
        }
        findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnClickListener(clickListener)
            }
        }

        findViewById<LinearLayout>(R.id.actionSettingContainer)!!.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnClickListener(clickListener)
            }
        }

        // Start values for the getter/setter pair fields, set independently of any device.
        distance = 1.0f
        emissivity = 0.970f
    }

    /**
     * Registers every observer against the fragment's view lifecycle, so they stop when that view
     * is destroyed and a new view needs a new call. Calling twice for the same view adds a second
     * set of observers, since each call creates new lambdas. viewLifecycleOwner throws if the
     * fragment has no view yet.
     */
    fun bindViewModel(viewModel: OnlineViewModel, fragment: Fragment) {
        this.fragment = fragment
        this.viewModel = viewModel
        // Answer to the center toggle. Each emission flips the icon, copies the new icon state
        // into enableCenterTem on the mirrored device and saves the device under the serial
        // number. With no device set, gson.toJson(null) stores the JSON literal null.
        viewModel?.switchStateEvent?.observe(fragment.viewLifecycleOwner) { state ->
            Logger.log("SecondMenuContainer", "qqsetCenterPointResult ${findViewById<ImageView>(R.id.iv_center_point)!!.isSelected}")
            findViewById<ImageView>(R.id.iv_center_point)!!.run { isSelected = !isSelected }
            statusDialog?.dismiss()
            device?.enableCenterTem = findViewById<ImageView>(R.id.iv_center_point)!!.isSelected
            PrefsHelper.put(AppState.deviceInfoEntry.serialNo, gson.toJson(device))
        }
        // Same handling for the highest-point icon and enableHighTem.
        viewModel?.tempShowState?.observe(fragment.viewLifecycleOwner) { state ->
            Logger.log("SecondMenuContainer", "qqsetHighestPointResult ${findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected}")
            findViewById<ImageView>(R.id.iv_highest_point)!!.run { isSelected = !isSelected }
            statusDialog?.dismiss()
            device?.enableHighTem = findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected
            PrefsHelper.put(AppState.deviceInfoEntry.serialNo, gson.toJson(device))
        }
        // Same handling for the lowest-point icon and enableLowTem.
        viewModel?.tempChoiceState?.observe(fragment.viewLifecycleOwner) { state ->
            Logger.log("SecondMenuContainer", "qqsetLowestPointResult ${findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected}")
            findViewById<ImageView>(R.id.iv_lowest_point)!!.run { isSelected = !isSelected }
            statusDialog?.dismiss()
            device?.enableLowTem = findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected
            PrefsHelper.put(AppState.deviceInfoEntry.serialNo, gson.toJson(device))
        }
        // Handles a Resource2<Boolean> and dismisses the status dialog for every status. The two
        // local functions run in order: onResult updates the mirror on success, then onFail turns
        // an error into a toast. Each acts only on its own status.
        viewModel?.thermometryState?.observe(fragment.viewLifecycleOwner, Observer {
            statusDialog?.dismiss()
            fun onResult(r: Resource2<Boolean>?) {
                // Only SUCCESS with non-null data changes the mirror. The unit comes from the
                // button row, not from the answer.
                if (r?.status == ResultStatus.SUCCESS) {
                    r?.data?.let { device?.thermometryUnit = selectedTermometryUnit }
                }
            }

            // Chooses the toast by exception type. A when picks its first matching branch, so an
            // exception that is a subtype of a type listed higher never reaches a branch lower
            // down. Branches left empty and the final else show nothing.
            fun onFail(context: Context?, resource: Resource2<*>?) {
                if (resource?.status == ResultStatus.ERROR) {
                    when (val e = resource!!.exception) {
                        is SadpErrorException -> {
                            ToastUtil.getInstance()
                                .showText(context!!.getNetSdkErrorString(e.errorCode), 0)
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is CodedException -> {
                        }
                        is NetSdkErrorException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.display_flag, 0)
                        }
                        is ThermalOfflinePicLibException -> {
                            context?.let {
                                ToastUtil.getInstance()
                                    .showText(it.getDealWithFailureText(e.errorCode), 0)
                            }
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is ThermalOfflineOLMTException -> {
                            context?.let {
                                ToastUtil.getInstance()
                                    .showText(it.getDealWithFailureHint(e.errorCode), 0)
                            }
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is TimeoutException -> {
                            context?.let { it.showToast(CommonR.string.display_timeout) }
                        }
                        is SocketException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.offline_notification, 0)
                        }
                        is SocketTimeoutException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.display_timeout, 0)
                        }
                        is ErrorCodeException -> {
                            // Codes 29 and 31 get the net_break text; every other code gets the
                            // open_channel_expiration text.
                            when (e.errorCode) {
                                29, 31 -> {
                                    ToastUtil.getInstance()
                                        .showWithResId(CommonR.string.net_break, 0)
                                }
                                else -> {
                                    ToastUtil.getInstance()
                                        .showWithResId(CommonR.string.open_channel_expiration, 0)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            onResult(it)
            onFail(context, it)
        })
        // Dismisses the status dialog on every emission but takes the event content only once. On
        // success, emissivity and distance from the answer go into the mirror, and the answer
        // itself, not the mirror, is saved under the serial number. A failure goes to
        // fragment.showError, and other states do nothing.
        viewModel?.enableDeviceResult?.observe(fragment.viewLifecycleOwner) { state ->
            statusDialog?.dismiss()
            state.getContentIfNotHandled()?.let {
                setCurrentDialog(null)
                when (it.state) {
                    ResourceState.SUCCESS -> {
                        // data!! relies on every successful result carrying a device.
                        val data = it.data!!
                        device?.emissivity = data.emissivity
                        device?.distance = data.distance
                        PrefsHelper.put(AppState.deviceInfoEntry.serialNo, gson.toJson(data))
                    }
                    ResourceState.FAILED -> {
                        fragment.showError(it.error!!)
                    }
                    else -> {
                    }
                }
            }

        }
        // Same status and toast handling as thermometryState. On success only
        // environmentTemperature is copied into the mirror, taken from this view's field rather
        // than from the answer.
        viewModel?.switchTriggerSource?.observe(fragment.viewLifecycleOwner, Observer {
            statusDialog?.dismiss()
            fun onResult(r: Resource2<Boolean>?) {
                if (r?.status == ResultStatus.SUCCESS) {
                    r?.data?.let { device?.environmentTemperature = environmentTemperature }
                }
            }

            fun onFail(context: Context?, resource: Resource2<*>?) {
                if (resource?.status == ResultStatus.ERROR) {
                    when (val e = resource!!.exception) {
                        is SadpErrorException -> {
                            ToastUtil.getInstance()
                                .showText(context!!.getNetSdkErrorString(e.errorCode), 0)
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is CodedException -> {
                        }
                        is NetSdkErrorException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.display_flag, 0)
                        }
                        is ThermalOfflinePicLibException -> {
                            context?.let {
                                ToastUtil.getInstance()
                                    .showText(it.getDealWithFailureText(e.errorCode), 0)
                            }
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is ThermalOfflineOLMTException -> {
                            context?.let {
                                ToastUtil.getInstance()
                                    .showText(it.getDealWithFailureHint(e.errorCode), 0)
                            }
                            when (e.errorCode) {
                                else -> {
                                }
                            }
                        }
                        is TimeoutException -> {
                            context?.let { it.showToast(CommonR.string.display_timeout) }
                        }
                        is SocketException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.offline_notification, 0)
                        }
                        is SocketTimeoutException -> {
                            ToastUtil.getInstance()
                                .showWithResId(CommonR.string.display_timeout, 0)
                        }
                        is ErrorCodeException -> {
                            when (e.errorCode) {
                                29, 31 -> {
                                    ToastUtil.getInstance()
                                        .showWithResId(CommonR.string.net_break, 0)
                                }
                                else -> {
                                    ToastUtil.getInstance()
                                        .showWithResId(CommonR.string.open_channel_expiration, 0)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            onResult(it)
            onFail(context, it)
        })

        // On a successful event not yet handled, reapplies the stored mode through setThermalMode.
        // That highlights its icon and informs thermalModeListener.
        viewModel?.presetChangeLiveData?.observe(fragment.viewLifecycleOwner) { state ->
            statusDialog?.dismiss()
            state.getContentIfNotHandled()?.run {
                if (status == ResultStatus.SUCCESS) {
                    setThermalMode(thermalMode)
                }
            }
        }
        // Dismisses the status dialog and consumes the event, so later deliveries find it already
        // handled.
        viewModel?.presetState?.observe(fragment.viewLifecycleOwner, Observer {
            statusDialog?.dismiss()
            it.getContentIfNotHandled()?.let {
                viewModel?.run {
                    if (pendingFlag && selectedIndex == 4) {
                    }
                }
            }
        })

    }

    /**
     * Turns fourteen icons from fromDegrees to toDegrees together over 500 ms; for example, 0 to
     * 90 leaves each one a quarter turn round while the rows keep their layout. Each animator
     * starts from fromDegrees, not from the current rotation. The local names do not match the
     * icons they animate; the view id in each call decides which icon turns.
     */
    fun animateRotation(fromDegrees: Float, toDegrees: Float) {
        val locationCheckImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.actionCelsiusBtn), "rotation", fromDegrees, toDegrees)
        val temperatureAlarmImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.actionKelvinBtn), "rotation", fromDegrees, toDegrees)
        val thermalSceneAlarmImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.actionFahrenheitBtn), "rotation", fromDegrees, toDegrees)
        val linkageAlarmImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_emissivity), "rotation", fromDegrees, toDegrees)
        val mobileFactorImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_distance), "rotation", fromDegrees, toDegrees)
        val pointMeasurementImpIView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_line), "rotation", fromDegrees, toDegrees)
        val fusionMode =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_thermal_mode), "rotation", fromDegrees, toDegrees)
        val thermalMode =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_fustion_mode), "rotation", fromDegrees, toDegrees)
        val visualMode =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_visual_mode), "rotation", fromDegrees, toDegrees)
        val pipMode =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_pip_mode), "rotation", fromDegrees, toDegrees)
        val centerPointImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_center_point), "rotation", fromDegrees, toDegrees)
        val highestPointImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_highest_point), "rotation", fromDegrees, toDegrees)
        val lowestPointImageView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lowest_point), "rotation", fromDegrees, toDegrees)
        val pointTempView =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_box), "rotation", fromDegrees, toDegrees)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(
            locationCheckImageView,
            temperatureAlarmImageView,
            thermalSceneAlarmImageView,
            linkageAlarmImageView,
            mobileFactorImageView,
            pointMeasurementImpIView,
            fusionMode,
            thermalMode,
            visualMode,
            pipMode,
            centerPointImageView,
            highestPointImageView,
            lowestPointImageView,
            pointTempView
        )
        animatorSet.start()
    }

    /**
     * Makes the center and lowest icons clickable again and restores their drawables. The highest
     * icon and every selection state are left as they are.
     */
    fun resetPointIcons() {
        findViewById<ImageView>(R.id.iv_center_point)!!.run {
            isClickable = true
            setImageResource(R.drawable.checkbox_checked_left)
        }
        findViewById<ImageView>(R.id.iv_lowest_point)!!.run {
            isClickable = true
            setImageResource(R.drawable.checkbox_checked_right)
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setActionFinishListener(actionFinishedListener: () -> Unit) {
        actionFinishListener = actionFinishedListener
    }

    /**
     * Drops the fragment and both listeners, so later taps and results no longer reach the host,
     * and closes the distance dialog if it is open. viewModel, statusDialog and the observers
     * stay; the observers end with the fragment's view lifecycle.
     */
    fun release() {
        fragment = null
        actionFinishListener = null
        thermalModeListener = null
        if (distanceDialog?.isShowing == true) {
            distanceDialog?.dismiss()
        }
    }

    /**
     * Closes each settings dialog that is showing. When no dialog was ever built, the null checks
     * make this do nothing.
     */
    fun dismissDialogs() {
        if (emissivityDialog?.isShowing == true) {
            emissivityDialog?.dismiss()
        }
        if (distanceDialog?.isShowing == true) {
            distanceDialog?.dismiss()
        }
        if (extraDialog?.isShowing == true) {
            extraDialog?.dismiss()
        }
    }

    /**
     * Shows the one row matching the mode and hides the other three. For example, TEMPERATURE_UNIT
     * leaves only the unit row visible, and a value matching none of the four hides them all.
     */
    fun setSecondMenuMode(secondMenuMode: ThermalRuleType) {
        this.secondMenuMode = secondMenuMode
        findViewById<LinearLayout>(R.id.actionImagingContainer)!!.visibility =
            if (this.secondMenuMode == ThermalRuleType.THERMAL_PREVIEW) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.actionSettingContainer)!!.visibility =
            if (this.secondMenuMode == ThermalRuleType.DEVICE_SETTING) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!.visibility =
            if (this.secondMenuMode == ThermalRuleType.TEMPERATURE_UNIT) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.actionThermalRuleContainer)!!.visibility =
            if (this.secondMenuMode == ThermalRuleType.THERMAL_RULE) View.VISIBLE else View.GONE
    }

    /**
     * Returns the value set in init or by setMDistance; distance dialog confirms do not reach it.
     */
    fun getMDistance(): Float {
        return distance
    }

    fun setMDistance(mDistance: Float) {
        distance = mDistance
    }

    /**
     * Likewise for emissivity: 0.970 from init until setMemissivity, kept apart from
     * device.emissivity and pendingEmissivity.
     */
    fun getMemissivity(): Float {
        return emissivity
    }

    fun setMemissivity(mEmissivity: Float) {
        emissivity = mEmissivity
    }

    /**
     * Can return a mode whose icon is not highlighted yet, because applyThermalMode stores the
     * mode before any answer.
     */
    fun getThermalMode(): ThermalMode {
        return thermalMode
    }

    fun getActionPointTemperatureClickListener(): ((Boolean) -> Unit)? {
        return actionPointTemperatureClickListener
    }

    /**
     * Receives pointTemperatureSelected when iv_line is tapped; null removes the listener.
     */
    fun setActionPointTemperatureClickListener(actionPointTemperatureClickListener: ((Boolean) -> Unit)?) {
        this.actionPointTemperatureClickListener = actionPointTemperatureClickListener
    }

    fun getActionBoxTemperatureClickListener(): ((Boolean) -> Unit)? {
        return actionBoxTemperatureClickListener
    }

    /**
     * Receives boxTemperatureSelected when iv_box is tapped; null removes the listener.
     */
    fun setActionBoxTemperatureClickListener(actionBoxTemperatureClickListener: ((Boolean) -> Unit)?) {
        this.actionBoxTemperatureClickListener = actionBoxTemperatureClickListener
    }

    /**
     * Until this is set, every show and dismiss of the busy indicator is skipped by its safe
     * calls.
     */
    fun setStatusDialog(statusDialog: ActionViewHolder) {
        this.statusDialog = statusDialog
    }

    /**
     * Highlights the icon for the given mode and stores that mode; null returns before anything
     * changes. thermalModeListener hears the mode before the stored value updates. Unlike
     * applyThermalMode, this sends nothing to the view model and does not report the action
     * finished.
     */
    fun setThermalMode(it: ThermalMode?) {
        val selectedView = when (it) {
            ThermalMode.MODE_THERMAL -> findViewById<ImageView>(R.id.iv_thermal_mode)!!
            ThermalMode.MODE_FUSE -> findViewById<ImageView>(R.id.iv_fustion_mode)!!
            ThermalMode.MODE_PIP -> findViewById<ImageView>(R.id.iv_pip_mode)!!
            ThermalMode.MODE_VISIBLE_LIGHT -> findViewById<ImageView>(R.id.iv_visual_mode)!!
            null -> return
        }
        thermalModeListener?.invoke(it)
        setSelectedTermalMode(it)
        val actionImagingContainer = findViewById<LinearLayout>(R.id.actionImagingContainer)!!
        Logger.log("SecondMenuContainer", "selectedView: $selectedView")
        if (!selectedView.isSelected) {
        }
        // Clearing the whole imaging row first leaves only the chosen icon selected.
        for (index in 0 until actionImagingContainer.childCount) {
            val child = actionImagingContainer.getChildAt(index)
            child.isSelected = false
        }
        selectedView.isSelected = true
    }

    /**
     * Takes the device as the mirror and makes the working copy that taps change and send, so it
     * must run before a unit tap or dialog confirm. It then sets icons from the device without
     * sending anything. The matching unit button is selected, or the unit row is left untouched
     * for any other unit. The three point icons follow the enable flags.
     */
    fun setActionStatusByDevice(thermometryDevice: ThermometryDevice) {
        this.device = thermometryDevice
        // A separate object, so unit taps stay off the mirror until thermometryState reports
        // success.
        deviceCopy = thermometryDevice.copy()
        when (thermometryDevice.thermometryUnit) {
            ThermometryUnitType.ThermometryUnitTypeCelsius -> {
                val selectedView = findViewById<ImageView>(R.id.actionCelsiusBtn)!!
                val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                for (index in 0 until actionTemperatureUnitContainer.childCount) {
                    val child = actionTemperatureUnitContainer.getChildAt(index)
                    child.isSelected = false
                }
                selectedView.isSelected = true
            }
            ThermometryUnitType.ThermometryUnitTypeKelvin -> {
                val selectedView = findViewById<ImageView>(R.id.actionKelvinBtn)!!
                val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                for (index in 0 until actionTemperatureUnitContainer.childCount) {
                    val child = actionTemperatureUnitContainer.getChildAt(index)
                    child.isSelected = false
                }
                selectedView.isSelected = true
            }
            ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
                val selectedView = findViewById<ImageView>(R.id.actionFahrenheitBtn)!!
                val actionTemperatureUnitContainer = findViewById<LinearLayout>(R.id.actionTemperatureUnitContainer)!!
                Logger.log("SecondMenuContainer", "selectedView: $selectedView")
                if (!selectedView.isSelected) {
                }
                for (index in 0 until actionTemperatureUnitContainer.childCount) {
                    val child = actionTemperatureUnitContainer.getChildAt(index)
                    child.isSelected = false
                }
                selectedView.isSelected = true
            }
            else -> {
            }
        }

        // Point icons take the device flags directly; afterwards each observer flips one icon per
        // answer.
        findViewById<ImageView>(R.id.iv_center_point)!!.isSelected = thermometryDevice.enableCenterTem
        findViewById<ImageView>(R.id.iv_highest_point)!!.isSelected = thermometryDevice.enableHighTem
        findViewById<ImageView>(R.id.iv_lowest_point)!!.isSelected = thermometryDevice.enableLowTem
    }

    fun updateLayout(width: Int, height: Int, animate: Boolean) {}

    companion object
}
