/*
 * Resolves the dialog layout's views by id and hands them to the parent as typed fields.
 * mapBindings fills an eight-slot array from the root: slot 0 is the FrameLayout root and slots 1
 * to 7 follow the id table. The private constructor casts the slots, tags the root and calls
 * invalidateAll to queue the first pass. With nothing bound, that pass only resets the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class DialogButtonsBindingImpl extends DialogButtonsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.buttonBar, 1);
    sViewsWithIds.put(ViewIds.messageView, 2);
    sViewsWithIds.put(ViewIds.titleView, 3);
    sViewsWithIds.put(ViewIds.spacerView, 4);
    sViewsWithIds.put(ViewIds.leftButton, 5);
    sViewsWithIds.put(ViewIds.dividerView, 6);
    sViewsWithIds.put(ViewIds.rightButton, 7);
  }

  /**
   * Set to -1 at the start and to 1 by invalidateAll. executeBindings returns it to 0.
   */
  private long mDirtyFlags = -1L;

  private final FrameLayout mContainer;

  public DialogButtonsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
    return true;
  }
  private DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The buttons come from the generic ids. The ViewIds.leftButton view in slot 5 becomes
    // cancelButton and the ViewIds.rightButton view in slot 7 becomes confirmButton. Slot 1,
    // ViewIds.buttonBar, is cast to LinearLayoutCompat.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        );
    this.mContainer = (android.widget.FrameLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
