/*
 * Connects the personal-info detail layout to PersonalInfoDetailBinding. mapBindings locates seven
 * id-mapped views plus the root, and the private constructor casts them and passes them to the
 * base class in the order its constructor declares. No variables exist, so binding reduces to
 * setting and clearing a single dirty bit.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.hikvision.thermal.R;

public class FragmentPersonalInfoDetailBinding extends PersonalInfoDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 through 7, and slot 0 is reserved for the root LinearLayoutCompat.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.goal, 5);
    sViewsWithIds.put(R.id.scene, 6);
    sViewsWithIds.put(R.id.source, 7);
  }
  private long mDirtyFlags = -1L;
  private final LinearLayoutCompat rootView;

  public FragmentPersonalInfoDetailBinding(DataBindingComponent bindingComponent,
      View root) {
    // Eight slots: the root plus the seven ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentPersonalInfoDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the type the base constructor expects, so if the view at that id has a
    // different class, construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[1]
        );
    this.rootView = (LinearLayoutCompat) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Moves the flags from all bits set to 0x1 and requests a rebind, so hasPendingBindings stays
    // true until executeBindings resets them to zero.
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
      mDirtyFlags = 0;
    }
  }
}
