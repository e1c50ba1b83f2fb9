/*
 * Binds the analysed-picture layout by locating its views once. It has no variables or
 * observables, so its only state is a single dirty bit that the first executeBindings clears.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;

public class AnalysedPictureViewBinding extends AnalysedPictureViewBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each id maps to a fixed slot from 1 to 6; slot 0 is the ConstraintLayout root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.infrared_image, 1);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.box_container, 2);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.items_layout, 3);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.title_view, 4);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.time_view, 5);
    sViewsWithIds.put(hik.business.yyrj.offlinethermal.R.id.value_view, 6);
  }
  // views
  private final ConstraintLayout rootLayout;

  // Dirty Flag Field id
  private long mDirtyFlags = -1L;
  public AnalysedPictureViewBinding(DataBindingComponent bindingComponent,
      View root) {
    // 7 is the size of the bindings array: the root plus the six views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AnalysedPictureViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, so slot 4 becomes titleView and
    // slot 1 becomes imageView. Changing the id table requires matching changes here.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[3]
        , (SonGoKuBoxContainer) bindings[2]
        , (ImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then ties this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // No variables exist; every id is reported as set without storing anything.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
