/*
 * Maps this module's layout IDs to their binding classes for Android data binding. A static table
 * turns each known layout ID into a local index from 1 to 5. getDataBinder picks a case by that
 * index, checks the root view's tag against the expected layout tag string and constructs the
 * matching binding. Layouts missing from the table return null, and collectDependencies lists the
 * mappers of other modules that cover their own layouts.
 */
package hik.business.yyrj.hikthermalmobileconfig;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.binding.DocumentHelpBinding;
import hik.business.yyrj.hikthermalmobileconfig.binding.MobileSettingBindingImpl;
import hik.business.yyrj.hikthermalmobileconfig.binding.TempUnitBindingImpl;
import hik.business.yyrj.hikthermalmobileconfig.binding.ThermalHelpBinding;
import hik.business.yyrj.hikthermalmobileconfig.binding.UpgradeUsbBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Sized for the five entries below. An ID that is not present reads as 0, which getDataBinder
     * treats as unknown.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(hik.business.yyrj.hikthermalmobileconfig.LayoutIds2.DIALOG_FRAGMENT_UPGRADE_USB, 1);
        layoutIds.put(hik.business.yyrj.hikthermalmobileconfig.LayoutIds2.FRAGMENT_DOCUMENT_HELP, 2);
        layoutIds.put(hik.business.yyrj.hikthermalmobileconfig.LayoutIds2.FRAGMENT_THERMAL_HELP, 3);
        layoutIds.put(LayoutIds2.HIK_TERMAL_MOBILE_TEMPERATURE_UNIT_FRAGMENT, 4);
        layoutIds.put(hik.business.yyrj.hikthermalmobileconfig.LayoutIds2.YYRJ_THERMAL_MOBILE_SETTING_FRAGMENT, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers added below. Each one covers the layouts of another
        // module, starting with the library's base adapters.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
        result.add(new hik.bussiness.yyrj.mobilethermal.DataBinderMapperImpl());
        result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
        result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: the upgrade-USB dialog layout ID maps to 1. Any ID not in the table yields 0,
        // skips every check and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root carries no tag cannot be matched, so this throws instead
            // of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            } switch(localizedLayoutId) {
                case  1: {
                    // The root tag must equal this exact string. Any other value throws
                    // IllegalArgumentException naming the tag received, and the four cases below
                    // work the same way.
                    if("layout/dialog_fragment_upgrade_usb_0".equals(tag)) {
                        return new UpgradeUsbBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_upgrade_usb is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/fragment_document_help_0".equals(tag)) {
                        return new DocumentHelpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_document_help is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/fragment_thermal_help_0".equals(tag)) {
                        return new ThermalHelpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_thermal_help is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/hik_termal_mobile_temperature_unit_fragment_0".equals(tag)) {
                        return new TempUnitBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for hik_termal_mobile_temperature_unit_fragment is invalid. Received: " + tag);
                }

                case  5: {
                    if("layout/yyrj_thermal_mobile_setting_fragment_0".equals(tag)) {
                        return new MobileSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for yyrj_thermal_mobile_setting_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array has no first view to inspect.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; no case builds a binding here, so the result
            // is null for every layout.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
