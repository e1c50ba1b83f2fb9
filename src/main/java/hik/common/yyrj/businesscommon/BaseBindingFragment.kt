/*
 * Base fragment that inflates a data-binding layout chosen by each subclass. It also builds a Gson
 * shared with subclasses. The Gson is built in onCreate and the binding is created in
 * onCreateView, so subclasses can use gson from onCreate onward but binding only after
 * onCreateView. The binding is tied to the view lifecycle, so it follows each view's creation and
 * teardown.
 */
package hik.common.yyrj.businesscommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hik.common.yyrj.businesscommon.entry.EnumTypeAdapter
import hik.common.yyrj.businesscommon.entry.PresetInfoActionType
import hik.common.yyrj.businesscommon.entry.PresetInfoActionType_1_6
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.entry.PseudoColor_1_6
import hik.common.yyrj.businesscommon.entry.ThermalMode
import hik.common.yyrj.businesscommon.entry.ThermalMode_1_6
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfoType
import hik.common.yyrj.businesscommon.entry.ThermometryPresetInfoType_1_6
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType_1_6

/**
 * @Description 带databinding基类Fragment
 */

abstract class BaseBindingFragment<TBinding : ViewDataBinding> : BaseFragment() {
    /**
     * binding对象
     */
    protected lateinit var binding: TBinding
    /**
     * Assigned in onCreateView alongside binding; nothing in this class reads it.
     */
    private var rootView: View? = null
    /**
     * Built in onCreate, so it is not ready until super.onCreate has run.
     */
    protected lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // serializeNulls writes null fields as JSON null instead of leaving them out. Each enum,
        // and its matching _1_6 type, gets an EnumTypeAdapter built with one constant of that
        // enum, for example ThermalMode with MODE_THERMAL.
        gson = GsonBuilder()
            .serializeNulls()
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
            .registerTypeAdapter(
                PseudoColor::class.java,
                EnumTypeAdapter(PseudoColor.IronRed2)
            )
            .registerTypeAdapter(
                ThermalMode::class.java,
                EnumTypeAdapter(ThermalMode.MODE_THERMAL)
            )
            // 兼容1.6版本的枚举类型
            .registerTypeAdapter(
                ThermometryUnitType_1_6::class.java,
                EnumTypeAdapter(ThermometryUnitType_1_6.ThermometryUnitTypeCelsius)
            )
            .registerTypeAdapter(
                ThermometryPresetInfoType_1_6::class.java,
                EnumTypeAdapter(ThermometryPresetInfoType_1_6.ThermometryPresetInfoTypePoint)
            )
            .registerTypeAdapter(
                PresetInfoActionType_1_6::class.java,
                EnumTypeAdapter(PresetInfoActionType_1_6.MODIFY)
            )
            .registerTypeAdapter(
                PseudoColor_1_6::class.java,
                EnumTypeAdapter(PseudoColor_1_6.IronRed2)
            )
            .registerTypeAdapter(
                ThermalMode_1_6::class.java,
                EnumTypeAdapter(ThermalMode_1_6.MODE_THERMAL)
            ).create()
    }

    /**
     * 生命周期中使用databinding
     * ViewLifeCycle从Fragment onCreateView开始有效，在onDestroyView时回收
     * Fragment onCreateView中通过DataBindingUtil进行视图绑定
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself; getLayoutId() must name a layout wrapped for data binding.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Using the view lifecycle rather than the fragment's own means LiveData bound in the
        // layout stops updating once onDestroyView runs.
        binding.lifecycleOwner = viewLifecycleOwner
        rootView = binding.root
        return binding.root
    }

    /**
     * Layout resource id that onCreateView inflates for this fragment's binding.
     */
    protected abstract fun getLayoutId(): Int
}
