/*
 * Concrete binding for the alarm list screen. It locates the views once and hands them to the base
 * class, but binds no variables or observables. Its dirty bit only records that the initial pass
 * is pending, and executeBindings just clears it.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.business.yyrj.offlinethermal.widget.MySwipeRefreshLayout;

public class AlarmMessageFragmentBinding extends AlarmMessageFragmentBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with ids occupy slots 2 to 10 of the bindings array; slot 0 is the root layout and slot
   * 1 the frame layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.header_box, 2);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.icon, 3);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.filter_icon, 4);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.refresh_layout, 5);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.divider, 6);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.alarm_list, 7);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.footer_layout, 8);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.empty_text, 9);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.toolbar_layout, 10);
  }
  // views
  private final LinearLayout rootLayout;

  private final FrameLayout frameLayout;

  // Dirty Flag Field id
  private long mDirtyFlags = -1L;
  public AlarmMessageFragmentBinding(DataBindingComponent bindingComponent,
      View root) {
    // 11 is the size of the bindings array, slots 0 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AlarmMessageFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable slots, since nothing is registered. The view in slot 2 is wrapped with
    // RelativeTextBinding.bind to get the header's own binding, or null if that view was not
    // found.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[9]
        , (RecyclerView) bindings[7]
        , (ImageView) bindings[4]
        , bindings[2] != null ? RelativeTextBinding.bind((View) bindings[2]) : null
        , (RelativeLayout) bindings[10]
        , (MySwipeRefreshLayout) bindings[5]
        , (LinearLayout) bindings[8]
        , (View) bindings[6]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit, so hasPendingBindings reports true until the first
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // There are no variables to store; every id, known or not, is reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change is handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
