/*
 * Looks up a layout's label and button by id and passes them to the parent as typed fields.
 * mapBindings fills a three-slot array: slot 0 for the ConstraintLayout root, slot 1 for the label
 * and slot 2 for the button. The private constructor casts them and schedules a first pass that
 * only clears the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class SingleButtonBindingImpl extends SingleButtonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.labelView, 1);
    sViewsWithIds.put(ViewIds.actionButton, 2);
  }

  /**
   * The initial -1 reports pending work until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mContainer;

  public SingleButtonBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    return;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing.
    return true;
  }
  private SingleButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag leaves the binding itself stored on the
    // root.
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
