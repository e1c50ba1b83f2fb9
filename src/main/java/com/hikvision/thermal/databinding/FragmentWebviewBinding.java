/*
 * Binds the web view fragment layout, which has a back button, a title, a top frame and a WebView,
 * to WebViewFragmentBinding. mapBindings fills five slots, and the constructor casts the four
 * child views into the base class order and keeps the root privately. Without variables, binding
 * only sets and clears one pending bit.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.hikvision.thermal.R;

public class FragmentWebviewBinding extends WebViewFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids fill slots 1 to 4, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.webViewContent, 4);
  }
  private long mDirtyFlags = -1L;
  private final LinearLayoutCompat rootView;

  public FragmentWebviewBinding(DataBindingComponent bindingComponent,
      View root) {
    // Five slots: the root plus the four ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentWebviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the views in a different order from their slot numbers, so each
    // cast must match the parameter it feeds, not the slot order.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[1]
        , (WebView) bindings[4]
        );
    this.rootView = (LinearLayoutCompat) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x1 and requests the rebind that clears them.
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
      // No views receive values; the pass only resets the pending state.
      mDirtyFlags = 0;
    }
  }
}
