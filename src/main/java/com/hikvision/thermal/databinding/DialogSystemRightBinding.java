/*
 * Wires a dialog layout's views into SystemRightDialogBinding. mapBindings fills a six-slot array,
 * and the private constructor casts each slot to its widget type and hands it to the base class.
 * The layout declares no variables, so the dirty-flag methods only track whether a rebind is
 * pending.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.hikvision.thermal.R;

public class DialogSystemRightBinding extends SystemRightDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids start
   * at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.tip, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.authed, 5);
  }
  private long mDirtyFlags = -1L;
  private final ConstraintLayout rootView;

  public DialogSystemRightBinding(DataBindingComponent bindingComponent,
      View root) {
    // Six slots cover the root plus the five ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogSystemRightBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Switch) bindings[5]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.rootView = (ConstraintLayout) bindings[0];
    // Clears the tag the inflated root carried before setRootTag associates this binding with the
    // root view.
    this.rootView.setTag(null);
    setRootTag(root);
    // Replaces the initial all-bits flag with 0x1 and schedules a rebind, which executeBindings
    // later clears back to zero.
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
        return true;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound here; running this only clears the pending state, so hasPendingBindings
      // then returns false.
      mDirtyFlags = 0;
    }
  }
}
