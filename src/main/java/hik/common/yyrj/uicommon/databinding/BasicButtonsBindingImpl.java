/*
 * Looks up the six views of a two-button layout by id and hands them to the parent as typed
 * fields. The public constructor has mapBindings fill a seven-slot array, and the id table fixes
 * each view's slot. The private constructor casts each slot and calls invalidateAll to queue a
 * first pass. Nothing is bound to variables, so a pass just resets the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class BasicButtonsBindingImpl extends BasicButtonsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.messageView, 1);
    sViewsWithIds.put(ViewIds.titleView, 2);
    sViewsWithIds.put(ViewIds.spacerView, 3);
    sViewsWithIds.put(ViewIds.leftButton, 4);
    sViewsWithIds.put(ViewIds.dividerView, 5);
    sViewsWithIds.put(ViewIds.rightButton, 6);
  }

  /**
   * A non-zero value means a binding pass is due. The initial -1 makes hasPendingBindings true
   * before the first pass.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mContainer;

  public BasicButtonsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
    // Schedules executeBindings, which sets the flag back to zero.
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
    return true;
  }
  private BasicButtonsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, the view with id ViewIds.leftButton sits in slot 4 and becomes leftButton. Slot
    // 0, the root, is kept separately.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[3]
        );
    this.mContainer = (android.widget.LinearLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
