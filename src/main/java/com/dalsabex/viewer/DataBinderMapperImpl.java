/*
 * Maps layout resource identifiers to the data-binding classes that wrap views inflated from those
 * layouts. A static table turns each known layout id into a local code from 1 to 8. getDataBinder
 * switches on that code, checks that the root view's tag names the same layout, and builds the
 * matching binding. collectDependencies returns seven further mappers from other modules for the
 * data-binding framework to use alongside this one. The overload taking a view array only checks
 * for a missing tag and never builds a binding.
 */
package com.dalsabex.viewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.databinding.ControlPanelBinding;
import com.dalsabex.viewer.databinding.FrameTextBinding;
import com.dalsabex.viewer.databinding.FragmentOnlineMobileBindingImpl;
import com.dalsabex.viewer.databinding.LabelItemBindingImpl;
import com.dalsabex.viewer.databinding.MenuItemBindingImpl;
import com.dalsabex.viewer.databinding.PseudoColorListBinding;
import com.dalsabex.viewer.databinding.SecondaryItemBindingImpl;
import com.dalsabex.viewer.databinding.ViewerMainBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Maps a layout id to its local code; SparseIntArray.get returns 0 for an absent key, so codes
   * start at 1 and 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(8);

  static {
    layoutCodes.put(LayoutIds.fragment_online_mobile, 1);
    layoutCodes.put(LayoutIds.fragment_preview, 2);
    layoutCodes.put(LayoutIds.item_first_menu, 3);
    layoutCodes.put(LayoutIds.item_pseudo_color, 4);
    layoutCodes.put(LayoutIds.item_pseudo_color_viewer, 5);
    layoutCodes.put(LayoutIds.layout_fuse, 6);
    layoutCodes.put(LayoutIds.layout_pesudo_color, 7);
    layoutCodes.put(LayoutIds.layout_toast, 8);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Initial capacity 7 matches the seven mappers added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
    result.add(new hik.business.yyrj.hikthermalmobileconfig.DataBinderMapperImpl());
    result.add(new hik.bussiness.yyrj.mobilethermal.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
    result.add(new hik.pm.service.albumlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // For example, LayoutIds.layout_toast yields 8 and reaches the last case, while an id missing
    // from the table yields 0 and skips to the null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout id with an untagged view is an error, not an unknown layout, so it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must name the same layout as the code; a tag naming any other layout throws
          // rather than building a binding of the wrong class.
          if ("layout/fragment_online_mobile_0".equals(tag)) {
            return new FragmentOnlineMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_mobile is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new ViewerMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_first_menu_0".equals(tag)) {
            return new MenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_first_menu is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_pseudo_color_0".equals(tag)) {
            return new LabelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pseudo_color is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_pseudo_color_viewer_0".equals(tag)) {
            return new SecondaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pseudo_color_viewer is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_fuse_0".equals(tag)) {
            return new ControlPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fuse is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_pesudo_color_0".equals(tag)) {
            return new PseudoColorListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pesudo_color is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/layout_toast_0".equals(tag)) {
            return new FrameTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from layoutCodes, because every case from 1 to 8
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For a known layout only the missing-tag check can act; a tagged first view still ends in
    // null because no case builds a binding from several roots.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
