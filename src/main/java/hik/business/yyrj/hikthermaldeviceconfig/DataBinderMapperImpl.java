/*
 * Resolves a layout identifier and its inflated root view to the binding class for that layout.
 * Ids from LayoutIds are first turned into small local codes through a lookup table. The root
 * view's tag is then checked against the expected layout tag before the matching binding is
 * constructed. Layouts this class does not know yield null, and collectDependencies supplies
 * further mappers for those.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import hik.business.yyrj.hikthermaldeviceconfig.binding.ActivityConfigBinding;
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBinding;
import hik.business.yyrj.hikthermaldeviceconfig.binding.DeviceSettingBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYHIKTHERMALDEVICECONFIG = 1;

  private static final int LAYOUT_YYRJHIKTHERMALFRAGMENTDEVICESETTING = 2;

  private static final int LAYOUT_YYRJHIKTHERMALFRAGMENTFACETHERMOMETRYSETTING = 3;

  /**
   * Absent keys read back as 0, so every local code starts at 1 and callers treat a value above 0
   * as a known layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_LAYOUT, LAYOUT_ACTIVITYHIKTHERMALDEVICECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.DEVICE_SETTING_LAYOUT, LAYOUT_YYRJHIKTHERMALFRAGMENTDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FACE_THERMOMETRY_LAYOUT, LAYOUT_YYRJHIKTHERMALFRAGMENTFACETHERMOMETRYSETTING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, which are returned so that layouts
    // outside this module can still be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: ACTIVITY_LAYOUT maps to 1 and reaches the first case, while an id never put in the
    // table gives 0, skips the switch and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout id on an untagged root is treated as an error rather than as an unknown
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHIKTHERMALDEVICECONFIG: {
          // Only the exact "_0" tag string for each layout is accepted; any other tag, such as one
          // belonging to another layout, raises IllegalArgumentException naming the received tag.
          if ("layout/activity_hik_thermal_device_config_0".equals(tag)) {
            return new ActivityConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hik_thermal_device_config is invalid. Received: " + tag);
        }
        case  LAYOUT_YYRJHIKTHERMALFRAGMENTDEVICESETTING: {
          if ("layout/yyrj_hikthermal_fragment_device_setting_0".equals(tag)) {
            return new DeviceSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for yyrj_hikthermal_fragment_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_YYRJHIKTHERMALFRAGMENTFACETHERMOMETRYSETTING: {
          if ("layout/yyrj_hikthermal_fragment_face_thermometry_setting_0".equals(tag)) {
            return new DeviceSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for yyrj_hikthermal_fragment_face_thermometry_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    // None of the three layouts is built from a view array, so a known id only has its first
    // view's tag checked and the method still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
