/*
 * Binds the temperature info layout, which has no expressions. It finds five views, passes four of
 * them to TemperatureInfoBinding and keeps the root ConstraintLayout privately. Construction tags
 * the root with this binding and runs invalidateAll. Each later pass only clears the dirty flags,
 * and setting the view model stores it without a rebind.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public class TemperatureInfoBindingImpl extends TemperatureInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The text ids map in reverse order: firstText is slot 4 and thirdText is slot 2, and the
   * private constructor reads them back the same way.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.infoIcon, 1);
    sViewsWithIds.put(ViewIds.thirdText, 2);
    sViewsWithIds.put(ViewIds.secondText, 3);
    sViewsWithIds.put(ViewIds.firstText, 4);
  }
  
  private long mDirtyFlags = -1L;
  /**
   * The root view at slot 0, kept privately because the base class has no field for it.
   */
  private final ConstraintLayout mboundView0;

  public TemperatureInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root plus the four ids in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
      // 2L is the only value set here; any nonzero value counts as pending.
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
    if (BindingVariables.viewModel == variableId) {
      setViewModel((OfflineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(OfflineViewModel ViewModel) {
    // Only stored; no view here depends on it, so no rebind is requested.
    this.viewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    // This is the whole pass: the flags drop to 0 and hasPendingBindings becomes false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private TemperatureInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
