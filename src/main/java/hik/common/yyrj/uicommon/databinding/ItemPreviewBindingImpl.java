/*
 * Finds the item preview's views by id and gives them to the parent as typed fields. mapBindings
 * fills a six-slot array from the root: slot 0 is the LinearLayout root and slots 1 to 5 come from
 * the id table. The private constructor casts them and queues a first binding pass. Nothing is
 * bound, so that pass only clears the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class ItemPreviewBindingImpl extends ItemPreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.rightContainer, 1);
    sViewsWithIds.put(ViewIds.leftContainer, 2);
    sViewsWithIds.put(ViewIds.itemTitle, 3);
    sViewsWithIds.put(ViewIds.itemSubtitle, 4);
    sViewsWithIds.put(ViewIds.imageView, 5);
  }

  /**
   * Starts at -1 so hasPendingBindings is true until the first pass runs.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mContainer;

  public ItemPreviewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
    // Returns false because no observable fields are registered, so no change triggers a rebind.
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
  private ItemPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // titleView comes from ViewIds.itemTitle (slot 3) and subtitleView from ViewIds.itemSubtitle
    // (slot 4). rightContainer is slot 1 and leftContainer is slot 2.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mContainer = (android.widget.LinearLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
