/*
 * Shows a device's face-thermometry settings as five switches, loads them once and saves each
 * change the user makes. onCreate builds the view-model factory, which onActivityCreated needs to
 * get the FaceSettingViewModel. onActivityCreated then binds the view model, starts the load,
 * wires the switches, subscribes to the results and shows a blocking loading dialog. A successful
 * load keeps the returned FaceThermometry and copies its flags into the view model. Each pressed
 * switch edits that object in place, records itself in firstSwitchChangeState and sends the whole
 * object; if the save fails, that record flips the same flag and switch back.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.common.base.util.log.Logger
import hik.business.yyrj.hikthermaldeviceconfig.DeviceConfigViewModelFactory
import hik.business.yyrj.hikthermaldeviceconfig.LayoutIds
import hik.business.yyrj.hikthermaldeviceconfig.StringIds
import hik.business.yyrj.hikthermaldeviceconfig.ThemeIds
import hik.business.yyrj.hikthermaldeviceconfig.ViewIdCatalog
import hik.business.yyrj.hikthermaldeviceconfig.binding.FaceThermometrySettingBaseBinding
import hik.common.yyrj.businesscommon.BaseBindingFragment
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.ktx.getXmlErrorString
import hik.common.yyrj.businesscommon.ktx.observeResult
import hik.common.ui.uicommon.ActionViewHolder
import com.hjq.toast.ToastUtils

class FaceThermometrySettingFragment : BaseBindingFragment<FaceThermometrySettingBaseBinding>() {
    override fun getLayoutId(): Int {
        return LayoutIds.FACE_THERMOMETRY_LAYOUT
    }

    private lateinit var viewModel: FaceSettingViewModel
    /**
     * Assigned in onCreate only when the fragment has an activity, and read in onActivityCreated,
     * so onCreate must run first or the lateinit read throws.
     */
    private lateinit var viewModelFactory : ViewModelProvider.Factory
    /**
     * Null until the first successful load. Every switch edits this one object and sends all of
     * its flags, not just the one that changed.
     */
    private var faceThermometry: FaceThermometry? = null
    private lateinit var statusDialog: ActionViewHolder

    /**
     * Remembers only the most recent switch change. A failed save reverts just that switch, so an
     * earlier change whose save is still pending is not tracked.
     */
    private var firstSwitchChangeState: FaceThermometryState = FaceThermometryState.EnabledState

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(FaceSettingViewModel::class.java)
        binding.setFaceThermometryViewModel(viewModel) //将viewModel与layout进行binding
        viewModel.loadData()
        setupViews()
        bindListeners()
        observeViewModel()
        // The dialog cannot be cancelled and is dismissed when the load result arrives, whether
        // it succeeds or fails.
        statusDialog = ActionViewHolder(requireContext(),ThemeIds.DIALOG_STYLE).setMessage(StringIds.LOADING_MESSAGE).setDialogCancelable(false)
        statusDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is built from the hosting activity's Application instead of the fragment
        // itself.
        activity?.let{
            viewModelFactory = DeviceConfigViewModelFactory.getInstance(it.application)
        }
    }

    private fun setupViews() {
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        (view?.findViewById<View>(ViewIdCatalog.BACK_BUTTON) as ImageButton).setOnClickListener{
            onBackClicked(it)
        }
        // The isPressed check ignores changes made from code, such as the reverts in
        // observeViewModel. Those changes leave isPressed false, so they send no new save request.
        binding.fourthSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                firstSwitchChangeState = FaceThermometryState.EnabledState
                faceThermometry?.faceThermometryEnabled = isChecked
                // This switch sets index to 1 and the snap-upload switch sets it to 2. The other
                // three switches leave whatever index an earlier press set.
                faceThermometry!!.index = 1
                faceThermometry?.let {
                    viewModel.requestSetFaceThermometry(it)
                }
            }
        }
        binding.secondSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                firstSwitchChangeState = FaceThermometryState.SnapUploadState
                faceThermometry?.faceSnapUploadEnabled = isChecked
                faceThermometry!!.index = 2
                faceThermometry?.let {
                    viewModel.requestSetFaceThermometry(it)
                }
            }
        }
        // The switch names do not match the flag order. firstSwitch is rect show, secondSwitch is
        // snap upload, thirdSwitch is temperature show, fourthSwitch is the main enable and
        // fifthSwitch is max-temperature coordinates.
        binding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                firstSwitchChangeState = FaceThermometryState.RectShowState
                faceThermometry?.faceRectShowEnabled = isChecked
                faceThermometry?.let {
                    viewModel.requestSetFaceThermometry(it)
                }
            }
        }
        binding.fifthSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                firstSwitchChangeState = FaceThermometryState.MaxTemperatureCoordinatesState
                faceThermometry?.maxTemperatureCoordinatesEnabled = isChecked
                faceThermometry?.let {
                    viewModel.requestSetFaceThermometry(it)
                }
            }
        }
        binding.thirdSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                firstSwitchChangeState = FaceThermometryState.TemperatureShowState
                faceThermometry?.faceTemperatureShowEnabled = isChecked
                faceThermometry?.let {
                    viewModel.requestSetFaceThermometry(it)
                }
            }
        }
    }

    /**
     * 订阅 ViewModel 的变更
     */
    private fun observeViewModel() {
        // observeResult passes the result as the lambda's receiver, and it is bound to a local
        // named it.
        observeResult(viewModel.faceSettingGetResult) { val it = this
            when (it.state) {
                ResultStatus.SUCCESS -> {
                    statusDialog.dismiss()
                    it.data?.let { data ->
                        Logger.log("FaceThermometrySettingFragment", data.toString())
                    }
                    // Replaces any earlier object. From now on, the switch listeners edit and send
                    // this instance.
                    faceThermometry = it.data
                    // Each flag is copied only when it is non-null, so a field missing from the
                    // response leaves the view model's current value as it was.
                    faceThermometry?.faceThermometryEnabled?.let { enabled ->
                        viewModel.faceSettingEnabled.set(enabled)
                    }
                    faceThermometry?.faceSnapUploadEnabled?.let { enabled ->
                        viewModel.snapUploadEnabled.set(enabled)
                    }
                    faceThermometry?.faceRectShowEnabled?.let { enabled ->
                        viewModel.rectShowEnabled.set(enabled)
                    }
                    faceThermometry?.maxTemperatureCoordinatesEnabled?.let { enabled ->
                        viewModel.maxTemperatureCoordinatesEnabled.set(enabled)
                    }
                    faceThermometry?.faceTemperatureShowEnabled?.let { enabled ->
                        viewModel.thermometryShowEnabled.set(enabled)
                    }
                }
                ResultStatus.ERROR -> {
                    statusDialog.dismiss()
                    it.error?.let { error ->
                        if(error.errorCode != -111 && error.errorCode != -110){
                            ToastUtils.show(requireContext().getXmlErrorString(error.errorCode))
                        }
                    }
                }
                else -> {}
            }
        }
        // Only failures are handled here. On success, the stored object and the switch already
        // hold the new value from the listener.
        observeResult(viewModel.faceSettingSetResult) { val it = this
            when (it.state) {
                ResultStatus.ERROR -> {
                    // 保存失败时将对应开关恢复为原来的状态
                    if(firstSwitchChangeState is FaceThermometryState.EnabledState){
                        // Example: the user turns fourthSwitch off, so the listener has already
                        // set faceThermometryEnabled to false. On failure, enabled is false, and
                        // both the flag and the switch are set back to true. That isChecked change
                        // fires the listener, but isPressed is false, so nothing is sent.
                        faceThermometry?.faceThermometryEnabled?.let { enabled ->
                            faceThermometry?.faceThermometryEnabled = !enabled
                            binding.fourthSwitch.isChecked = !enabled
                        }
                    }else if(firstSwitchChangeState is FaceThermometryState.SnapUploadState){
                        faceThermometry?.faceSnapUploadEnabled?.let { enabled ->
                            faceThermometry?.faceSnapUploadEnabled = !enabled
                            binding.secondSwitch.isChecked = !enabled
                        }
                    }else if(firstSwitchChangeState is FaceThermometryState.RectShowState){
                        faceThermometry?.faceRectShowEnabled?.let { enabled ->
                            faceThermometry?.faceRectShowEnabled = !enabled
                            binding.firstSwitch.isChecked = !enabled
                        }
                    }else if(firstSwitchChangeState is FaceThermometryState.MaxTemperatureCoordinatesState){
                        faceThermometry?.maxTemperatureCoordinatesEnabled?.let { enabled ->
                            faceThermometry?.maxTemperatureCoordinatesEnabled = !enabled
                            binding.fifthSwitch.isChecked = !enabled
                        }
                    }else if(firstSwitchChangeState is FaceThermometryState.TemperatureShowState){
                        faceThermometry?.faceTemperatureShowEnabled?.let { enabled ->
                            faceThermometry?.faceTemperatureShowEnabled = !enabled
                            binding.thirdSwitch.isChecked = !enabled
                        }
                    }
                    // Unlike the load path, a failed save shows a toast for every error code.
                    it.error?.let { error ->
                        ToastUtils.show(requireContext().getXmlErrorString(error.errorCode))
                    }
                }
                else -> {}
            }
        }
        observeResult(viewModel.capabilitiesResult) { val it = this
            when (it.state) {
                ResultStatus.ERROR -> {
                    it.error
                }
                else -> {}
            }
        }
    }

    /**
     * 返回按钮按下处理方法
     */
    private fun onBackClicked(view: View){
        findNavController().navigateUp()
    }

    companion object
}
