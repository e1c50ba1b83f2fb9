/*
 * Binds the activity layout, which holds views but no variables and no observed fields. The
 * constructor maps the root into three slots, hands the FrameLayout and the Button to the base
 * class, and requests a first bind. executeBindings then only clears the dirty flag, so the
 * binding is pending only until that first pass runs.
 */
package hik.business.yyrj.hikthermaldeviceconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermaldeviceconfig.ViewIdCatalog;

public class ActivityConfigBinding extends ActivityConfigBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers index the array returned by mapBindings: slot 0 is the root ConstraintLayout, and
   * slots 1 and 2 hold the Button and the container found by id.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIdCatalog.unbindSubAccessDevice, 1);
    sViewsWithIds.put(ViewIdCatalog.idContainer, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1;

  public ActivityConfigBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityConfigBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
    , (FrameLayout) bindings[2]
    , (Button) bindings[1]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The initial -1 already counts as pending; invalidateAll replaces it with 1, and
    // executeBindings resets it to 0, after which hasPendingBindings reports false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }

}
