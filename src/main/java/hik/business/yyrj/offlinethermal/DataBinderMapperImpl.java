/*
 * Resolves a layout resource id and its inflated root view to the binding object for that layout.
 * A static table turns each layout id handled here into a local number from 1 to 12. getDataBinder
 * switches on that number, checks that the root view's tag names the expected layout, and
 * constructs the matching binding class. Layout ids absent from the table yield null.
 * collectDependencies returns fresh mappers for five other modules.
 */
package hik.business.yyrj.offlinethermal;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.binding.AlarmMessageDetailFragmentBinding;
import hik.business.yyrj.offlinethermal.binding.AlarmMessageFragmentBinding;
import hik.business.yyrj.offlinethermal.binding.AnalysedPictureViewBinding;
import hik.business.yyrj.offlinethermal.binding.ExpandableInfoBinding;
import hik.business.yyrj.offlinethermal.binding.FunctionMenuBinding;
import hik.business.yyrj.offlinethermal.binding.MainPageBindingImpl;
import hik.business.yyrj.offlinethermal.binding.OfflinePagerBindingImpl;
import hik.business.yyrj.offlinethermal.binding.OnlineThermalLayoutBindingImpl;
import hik.business.yyrj.offlinethermal.binding.TemperatureInfoBindingImpl;
import hik.business.yyrj.offlinethermal.binding.ThermalDetailBinding;
import hik.business.yyrj.offlinethermal.binding.ThermalListBinding;
import hik.business.yyrj.offlinethermal.binding.TwoLineBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as a layout not handled here. Adding a layout needs an unused number, a
   * table entry in the static block and a matching switch case.
   */
  private static final int LAYOUT_ALARMMESSAGEDETAILFRAGMENT = 1;

  private static final int LAYOUT_ALARMMESSAGEFRAGMENT = 2;

  private static final int LAYOUT_ANALYSEDPICTUREVIEW = 3;

  private static final int LAYOUT_FRAGMENTOFFLINE = 4;

  private static final int LAYOUT_FRAGMENTPDF = 5;

  private static final int LAYOUT_FRAGMENTPDFCOVER = 6;

  private static final int LAYOUT_FRAGMENTSECONDARYANALYSISPAGER = 7;

  private static final int LAYOUT_FRAGMENTSECONDARYANALYSISPAGERITEM = 8;

  private static final int LAYOUT_LAYOUTOFFLINEALARMREGIONDIALOG = 9;

  private static final int LAYOUT_LAYOUTOFFLINEINFO = 10;

  private static final int LAYOUT_LAYOUTOFFLINEINFOBOX = 11;

  private static final int LAYOUT_ONLINEFRAGMENTRE = 12;

  /**
   * Capacity 12 matches the twelve entries put in the static block below. The keys are R.layout
   * ids, which are large ints, so a sparse map is used rather than an array indexed by id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.alarm_message_detail_fragment, LAYOUT_ALARMMESSAGEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.alarm_message_fragment, LAYOUT_ALARMMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.analysed_picture_view, LAYOUT_ANALYSEDPICTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.fragment_off_line, LAYOUT_FRAGMENTOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.fragment_pdf, LAYOUT_FRAGMENTPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.fragment_pdf_cover, LAYOUT_FRAGMENTPDFCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.fragment_secondary_analysis_pager, LAYOUT_FRAGMENTSECONDARYANALYSISPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.fragment_secondary_analysis_pager_item, LAYOUT_FRAGMENTSECONDARYANALYSISPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.layout_offline_alarm_region_dialog, LAYOUT_LAYOUTOFFLINEALARMREGIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.layout_offline_info, LAYOUT_LAYOUTOFFLINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.layout_offline_info_box, LAYOUT_LAYOUTOFFLINEINFOBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.yyrj.offlinethermal.R.layout.online_fragment_re, LAYOUT_ONLINEFRAGMENTRE);
  }

  /**
   * Lists the mappers of the modules this one depends on, so the data binding framework can
   * resolve layouts declared there as well as the ones in this table.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 5 equals the number of mappers added below; a new instance of each is built
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.yyrj.uicommon.DataBinderMapperImpl());
    result.add(new hik.pm.service.albumlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // This is 0 when layoutId is not in the table, so the check below is skipped and the method
    // reaches the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout that was inflated. A root with no tag fails here for
      // any layout in the table, before a case is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and builds one binding class from the root view;
      // no case falls through to another.
      switch(localizedLayoutId) {
        case  LAYOUT_ALARMMESSAGEDETAILFRAGMENT: {
          // Example: for R.layout.alarm_message_detail_fragment the lookup gives 1, and the root
          // must carry exactly the tag "layout/alarm_message_detail_fragment_0". Any other tag,
          // such as one naming a different layout, reaches the throw below, and the message
          // includes the tag that was received.
          if ("layout/alarm_message_detail_fragment_0".equals(tag)) {
            return new AlarmMessageDetailFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alarm_message_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ALARMMESSAGEFRAGMENT: {
          if ("layout/alarm_message_fragment_0".equals(tag)) {
            return new AlarmMessageFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alarm_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ANALYSEDPICTUREVIEW: {
          if ("layout/analysed_picture_view_0".equals(tag)) {
            return new AnalysedPictureViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for analysed_picture_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFLINE: {
          if ("layout/fragment_off_line_0".equals(tag)) {
            return new FunctionMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_off_line is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDF: {
          if ("layout/fragment_pdf_0".equals(tag)) {
            return new OfflinePagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFCOVER: {
          if ("layout/fragment_pdf_cover_0".equals(tag)) {
            return new TemperatureInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYANALYSISPAGER: {
          if ("layout/fragment_secondary_analysis_pager_0".equals(tag)) {
            return new MainPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_analysis_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYANALYSISPAGERITEM: {
          if ("layout/fragment_secondary_analysis_pager_item_0".equals(tag)) {
            return new ThermalDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_analysis_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFLINEALARMREGIONDIALOG: {
          if ("layout/layout_offline_alarm_region_dialog_0".equals(tag)) {
            return new ExpandableInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_offline_alarm_region_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFLINEINFO: {
          if ("layout/layout_offline_info_0".equals(tag)) {
            return new TwoLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_offline_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFLINEINFOBOX: {
          if ("layout/layout_offline_info_box_0".equals(tag)) {
            return new ThermalListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_offline_info_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINEFRAGMENTRE: {
          if ("layout/online_fragment_re_0".equals(tag)) {
            return new OnlineThermalLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for online_fragment_re is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table; a known id always returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Variant for layouts with several root views; null or empty input gives null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; otherwise
      // the method returns null whichever layout is given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
