/*
 * Turns a layout resource id and its inflated root view into the matching generated binding
 * object. LAYOUT_IDS first maps the R.layout id to a small local code. An unknown layout reads
 * back as 0 from the SparseIntArray, and the method then returns null. For a known layout, the
 * root view's tag must be exactly "layout/<name>_0" before the binding is constructed.
 * collectDependencies supplies four further mappers from library modules.
 */
package hik.bussiness.yyrj.mobilethermal;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.bussiness.yyrj.mobilethermal.databinding.FragmentFuseConfigureBinding;
import hik.bussiness.yyrj.mobilethermal.databinding.LayoutToastF1Binding;
import hik.bussiness.yyrj.mobilethermal.databinding.MobileThermalMenuBindingImpl;
import hik.bussiness.yyrj.mobilethermal.databinding.MobileThermalMenuBindingV1Impl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTFUSECONFIGURE = 1;

  private static final int LAYOUT_LAYOUTTOASTF1 = 2;

  private static final int LAYOUT_NEWONLINEFRAGMENTMOBILE = 3;

  private static final int LAYOUT_ONLINEFRAGMENTMOBILE = 4;

  /**
   * Codes start at 1 so that 0, the SparseIntArray default for a missing key, means the layout is
   * not handled by this mapper.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

  static {
    LAYOUT_IDS.put(R.layout.fragment_fuse_configure, LAYOUT_FRAGMENTFUSECONFIGURE);
    LAYOUT_IDS.put(R.layout.layout_toast_f1, LAYOUT_LAYOUTTOASTF1);
    LAYOUT_IDS.put(R.layout.new_online_fragment_mobile, LAYOUT_NEWONLINEFRAGMENTMOBILE);
    LAYOUT_IDS.put(R.layout.online_fragment_mobile, LAYOUT_ONLINEFRAGMENTMOBILE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of four fresh mapper instances on every call, kept in the order they are
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
    result.add(new hik.pm.service.albumlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.layout_toast_f1 maps to 2, so the tag must equal
    // "layout/layout_toast_f1_0" and a LayoutToastF1Binding is returned; any unlisted id gives 0
    // and ends in null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws RuntimeException before the switch; a tag with the wrong text throws
      // IllegalArgumentException inside its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFUSECONFIGURE: {
          if ("layout/fragment_fuse_configure_0".equals(tag)) {
            return new FragmentFuseConfigureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fuse_configure is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOASTF1: {
          if ("layout/layout_toast_f1_0".equals(tag)) {
            return new LayoutToastF1Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast_f1 is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWONLINEFRAGMENTMOBILE: {
          if ("layout/new_online_fragment_mobile_0".equals(tag)) {
            return new MobileThermalMenuBindingV1Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_online_fragment_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINEFRAGMENTMOBILE: {
          if ("layout/online_fragment_mobile_0".equals(tag)) {
            return new MobileThermalMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_fragment_mobile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array; for a known layout it only requires views[0] to carry
   * a tag, and every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
