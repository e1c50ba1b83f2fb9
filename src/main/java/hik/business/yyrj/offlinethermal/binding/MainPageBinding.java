/*
 * Holds references to the thirty-five views of the main page layout together with the
 * OfflineViewModel variable, and adds no behaviour of its own. The protected constructor forwards
 * the binding component, root view and observable-slot count to ViewDataBinding. It then stores
 * each view argument in the field of the same name. MainPageBindingImpl finds the views with
 * mapBindings and decides which array slot fills each field.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public abstract class MainPageBinding extends ViewDataBinding {


  /**
   * Written by the subclass's setViewModel; null until a view model is set, and nothing in this
   * class reads it.
   */
  protected OfflineViewModel viewModel;

  /**
   * Public and final, so callers read the view straight from the binding; MainPageBindingImpl
   * fills it from slot 2, found by ViewIds.timeText.
   */
  public final TextView timeText;

  public final TextView dateText;

  public final TextView tempText;

  public final ConstraintLayout headerLayout;

  public final ImageView logoIcon;

  public final ImageView menuIcon;

  public final ImageView alarmIcon;

  public final ImageView settingsIcon;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  public final View sideDivider;

  public final ConstraintLayout panelLayout;

  /**
   * Receives the view registered under ViewIds.titleText (slot 3) in MainPageBindingImpl.
   */
  public final TextView panelTitle;

  public final ConstraintLayout listLayout;

  /**
   * Filled from slot 0 in MainPageBindingImpl, which is the layout root rather than a view found
   * by id.
   */
  public final LinearLayout toolbarLayout;

  public final RecyclerView deviceList;

  public final RecyclerView sensorList;

  public final TextView emptyText;

  public final TextView statusText;

  public final ImageView refreshIcon;

  public final ConstraintLayout footerLayout;

  public final LinearLayout leftButtons;

  public final LinearLayout rightButtons;

  public final TextView countText;

  /**
   * Filled from the view with id ViewIds.frameContainer (slot 1) in MainPageBindingImpl.
   */
  public final FrameLayout contentFrame;

  public final TextView labelFirst;

  public final TextView labelSecond;

  public final TextView labelThird;

  public final TextView labelFourth;

  public final TextView labelFifth;

  public final TextView labelSixth;

  /**
   * Filled from the view with id ViewIds.viewPager (slot 5) in MainPageBindingImpl.
   */
  public final ViewPager2 pager;

  public final LinearLayout llPdfContainer;

  public final RelativeLayout rlPdfCover;

  /**
   * A subclass must pass arguments in exactly this order; many share a type, so two swapped
   * arguments of the same type would compile yet bind the wrong view.
   */
  protected MainPageBinding(Object bindingComponent, View root, int localFieldCount,
      TextView timeText, TextView dateText, TextView tempText, ConstraintLayout headerLayout,
      ImageView logoIcon, ImageView menuIcon, ImageView alarmIcon, ImageView settingsIcon,
      View topDivider, View middleDivider, View bottomDivider, View sideDivider,
      ConstraintLayout panelLayout, TextView panelTitle, ConstraintLayout listLayout,
      LinearLayout toolbarLayout, RecyclerView deviceList, RecyclerView sensorList,
      TextView emptyText, TextView statusText, ImageView refreshIcon,
      ConstraintLayout footerLayout, LinearLayout leftButtons, LinearLayout rightButtons,
      TextView countText, FrameLayout contentFrame, TextView labelFirst, TextView labelSecond,
      TextView labelThird, TextView labelFourth, TextView labelFifth, TextView labelSixth,
      ViewPager2 pager, LinearLayout llPdfContainer, RelativeLayout rlPdfCover) {
    // localFieldCount tells ViewDataBinding how many observable registration slots to reserve;
    // MainPageBindingImpl passes 0.
    super(bindingComponent, root, localFieldCount);
    this.timeText = timeText;
    this.dateText = dateText;
    this.tempText = tempText;
    this.headerLayout = headerLayout;
    this.logoIcon = logoIcon;
    this.menuIcon = menuIcon;
    this.alarmIcon = alarmIcon;
    this.settingsIcon = settingsIcon;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.sideDivider = sideDivider;
    this.panelLayout = panelLayout;
    this.panelTitle = panelTitle;
    this.listLayout = listLayout;
    this.toolbarLayout = toolbarLayout;
    this.deviceList = deviceList;
    this.sensorList = sensorList;
    this.emptyText = emptyText;
    this.statusText = statusText;
    this.refreshIcon = refreshIcon;
    this.footerLayout = footerLayout;
    this.leftButtons = leftButtons;
    this.rightButtons = rightButtons;
    this.countText = countText;
    this.contentFrame = contentFrame;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.pager = pager;
    this.llPdfContainer = llPdfContainer;
    this.rlPdfCover = rlPdfCover;
  }
}
