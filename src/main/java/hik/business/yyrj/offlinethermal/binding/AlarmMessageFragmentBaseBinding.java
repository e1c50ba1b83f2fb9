/*
 * Declares the view references of the alarm list screen's binding as public final fields, set once
 * by a subclass constructor from the views found in the inflated layout; it declares no binding
 * variables.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.offlinethermal.widget.MySwipeRefreshLayout;

public abstract class AlarmMessageFragmentBaseBinding extends ViewDataBinding {
  public final ImageView emptyIcon;

  public final TextView emptyText;

  public final RecyclerView alarmList;

  public final ImageView filterIcon;

  /**
   * This is the binding of an included layout rather than a plain view. It can be null, because
   * the subclass passes null when that view is not found.
   */
  public final RelativeTextBinding headerBox;

  public final RelativeLayout toolbarLayout;

  public final MySwipeRefreshLayout refreshLayout;

  public final LinearLayout footerLayout;

  public final View divider;

  protected AlarmMessageFragmentBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyIcon, TextView emptyText, RecyclerView alarmList,
      ImageView filterIcon, RelativeTextBinding headerBox, RelativeLayout toolbarLayout,
      MySwipeRefreshLayout refreshLayout, LinearLayout footerLayout, View divider) {
    // _localFieldCount is the number of observable slots the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.alarmList = alarmList;
    this.filterIcon = filterIcon;
    this.headerBox = headerBox;
    this.toolbarLayout = toolbarLayout;
    this.refreshLayout = refreshLayout;
    this.footerLayout = footerLayout;
    this.divider = divider;
  }
}
