/*
 * Binds the offline pager layout, which has no expressions to evaluate. It finds six views, passes
 * them to OfflinePagerBinding and tracks only a pending flag. The root LinearLayout fills slot 0
 * as contentLayout, and the other five come from the id table. setViewModel stores the reference
 * without scheduling a rebind, and executeBindings only clears the flags.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public class OfflinePagerBindingImpl extends OfflinePagerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 5 are found by id; slot 0, the root, is not listed.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.frameContainer, 1);
    sViewsWithIds.put(ViewIds.backButton, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
    sViewsWithIds.put(ViewIds.statusIcon, 4);
    sViewsWithIds.put(ViewIds.viewPager, 5);
  }
  
  /**
   * -1L makes hasPendingBindings true until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public OfflinePagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots cover the root plus the five ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value means pending; 2L is the only value set here.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object component, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns true only for the viewModel id; other ids are ignored, and a wrong type throws
    // ClassCastException from the cast.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((OfflineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(OfflineViewModel ViewModel) {
    // No dirty bit or rebind follows, as no view here depends on the view model.
    this.viewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private OfflinePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 0 means no observables; the casts fix each field's slot, for instance
    // backButton from slot 2, which the table maps to ViewIds.backButton.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (ViewPager2) bindings[5]
        );
    // Clears the root's tag before setRootTag attaches this binding to it.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
