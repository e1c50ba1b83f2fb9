/*
 * Looks up the guideline layout's views by id and passes them to the parent as typed fields.
 * mapBindings fills a six-slot array: slot 0 is the ConstraintLayout root and slots 1 to 5 come
 * from the id table. The private constructor casts each slot and then schedules a first pass. With
 * no variables bound, a pass only clears the dirty flag.
 */
package hik.common.yyrj.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.ViewIds;

public class GuidelineBindingImpl extends GuidelineBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // view id -> index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.contentFrame, 1);
    sViewsWithIds.put(ViewIds.contentTitle, 2);
    sViewsWithIds.put(ViewIds.startGuideline, 3);
    sViewsWithIds.put(ViewIds.topGuideline, 4);
    sViewsWithIds.put(ViewIds.bottomGuideline, 5);
  }

  /**
   * Non-zero while a pass is pending. It is -1 at the start, so a pass is reported before the
   * first one runs.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mContainer;

  public GuidelineBindingImpl(DataBindingComponent bindingComponent,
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
  private GuidelineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // titleView is filled from slot 2, the view with id ViewIds.contentTitle. The three guidelines
    // come from slots 3, 4 and 5, in start, top, bottom order.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        );
    this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
