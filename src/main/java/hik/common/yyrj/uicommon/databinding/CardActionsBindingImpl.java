/*
 * Finds the card layout's views by id and passes them to the parent as typed fields. mapBindings
 * walks the root and fills a nine-slot array: slot 0 is the root and slots 1 to 8 follow the id
 * table. The private constructor casts each slot into its field and schedules a first binding
 * pass. No variables are bound, so each pass only clears the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class CardActionsBindingImpl extends CardActionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.actionContainer, 1);
    sViewsWithIds.put(ViewIds.iconView, 2);
    sViewsWithIds.put(ViewIds.messageView, 3);
    sViewsWithIds.put(ViewIds.titleView, 4);
    sViewsWithIds.put(ViewIds.spacerView, 5);
    sViewsWithIds.put(ViewIds.leftButton, 6);
    sViewsWithIds.put(ViewIds.dividerView, 7);
    sViewsWithIds.put(ViewIds.rightButton, 8);
  }

  /**
   * Starts at -1 so the binding reports pending work until its first pass.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mContainer;

  public CardActionsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
  private CardActionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each field takes the slot given by the id table. For example, ViewIds.leftButton is slot 6
    // and becomes primaryButton, ViewIds.messageView is slot 3 and becomes subtitleView, and
    // ViewIds.spacerView is slot 5 and becomes dividerBottom.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.Button) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[2]
        );
    this.mContainer = (android.widget.LinearLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
