/*
 * Binds a two-button layout by looking up its views by id and passing them to the parent as typed
 * fields. mapBindings fills a seven-slot array from the root, and the static table sets which id
 * goes into which slot. The private constructor casts the slots and schedules the first binding
 * pass. No variables or observables are bound, so each pass only clears the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class AltButtonsBindingImpl extends AltButtonsBinding {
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
   * Starts at -1 so hasPendingBindings reports true until executeBindings has run once.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mContainer;

  public AltButtonsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // There are seven slots: slot 0 holds the root container and slots 1 to 6 match the id table.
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
  private AltButtonsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[3]
        );
    this.mContainer = (android.widget.LinearLayout) bindings[0];
    // Clears the container's tag before setRootTag records this binding on the root view.
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
