/*
 * Connects the privacy list layout to a PrivacyListViewModel presenter. Click listeners on three
 * views route through PositionClickListener back into onItemClick with a fixed source id, which
 * forwards the click to the current presenter if one is set. Two dirty bits drive rebinding: 0x2,
 * set by invalidateAll, makes executeBindings install the listeners, and 0x1 marks a presenter
 * change.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.PrivacyListViewModel;
import com.hikvision.thermal.ui.click.PositionClickListener;

import hik.common.ui.uicommon.ClickBindingAdapter;

public class FragmentPrivacyListBinding extends PrivacyListBinding implements PositionClickListener.Callback2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids here start at slot 4 because slots 1 to 3 hold the views whose tags the constructor clears
   * and which receive click listeners; those views are found through their layout tags rather than
   * this map.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 4);
    sViewsWithIds.put(R.id.newSystemRightsManager, 5);
    sViewsWithIds.put(R.id.personalInformationCollection, 6);
    sViewsWithIds.put(R.id.personalInfoAndPrivacyProtect, 7);
    sViewsWithIds.put(R.id.privacyWithdraw, 8);
  }
  /**
   * Begins with all bits set. Afterwards, 0x1 means the presenter changed and 0x2 means full
   * invalidation; only 0x2 triggers work in executeBindings.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayoutCompat rootView;
  /**
   * Each listener is created once and carries a fixed source id equal to the digit in its field
   * name, for example mCallback2 carries id 2.
   */
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback1;

  public FragmentPrivacyListBinding(DataBindingComponent bindingComponent,
      View root) {
    // Nine slots: the root, three tagged views and the five ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentPrivacyListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[6]
        , (FrameLayout) bindings[3]
        , (ConstraintLayout) bindings[8]
        , (ConstraintLayout) bindings[2]
        , (FrameLayout) bindings[4]
        );
    this.iconView.setTag(null);
    this.rootView = (LinearLayoutCompat) bindings[0];
    this.rootView.setTag(null);
    this.personalInfoPrivacyItem.setTag(null);
    this.privacyItem.setTag(null);
    setRootTag(root);
    // The listeners must be assigned before invalidateAll schedules the binding pass that attaches
    // them to views.
    mCallback2 = new PositionClickListener(this, 2);
    mCallback3 = new PositionClickListener(this, 3);
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x2 rather than 0x1 so that the next executeBindings, which tests only 0x2,
        // installs the click listeners.
        mDirtyFlags = 0x2L;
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
        // 11 is the binding id of the presenter variable
        if (11 == variableId) {
            // A value that is not a PrivacyListViewModel throws ClassCastException here; null is
            // accepted and clears the presenter.
            setPresenter((PrivacyListViewModel) variable);
        }
        else {
            // Any other id is rejected, and false tells the caller this binding does not declare
            // that variable.
            variableSet = false;
        }
            return variableSet;
        }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // Source 1 comes from iconView and navigates back. Sources 2 and 3 come from privacyItem and
    // personalInfoPrivacyItem, and both call onPrivacyItemClick with the clicked view, so the
    // presenter can tell them apart only by that view. An id outside 1 to 3 matches no case and is
    // ignored.
    switch(sourceId) {
      case 1: {
        // The presenter is read when the click happens, so a later setPresenter takes effect
        // without reinstalling listeners, and a click before any presenter is set does nothing.
        PrivacyListViewModel presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        boolean presenterJavaLangObjectNotNull = false;

        presenterJavaLangObjectNull = (presenter) == (null);
        presenterJavaLangObjectNotNull = !(presenterJavaLangObjectNull);
        if (presenterJavaLangObjectNotNull) {
          presenter.navigateBack(callbackArg_0);
        }
        break;
      }
      case 2: {
        PrivacyListViewModel presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        boolean presenterJavaLangObjectNotNull = false;

        presenterJavaLangObjectNull = (presenter) == (null);
        presenterJavaLangObjectNotNull = !(presenterJavaLangObjectNull);
        if (presenterJavaLangObjectNotNull) {
          presenter.onPrivacyItemClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        PrivacyListViewModel presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        boolean presenterJavaLangObjectNotNull = false;

        presenterJavaLangObjectNull = (presenter) == (null);
        presenterJavaLangObjectNotNull = !(presenterJavaLangObjectNull);
        if (presenterJavaLangObjectNotNull) {
          presenter.onPrivacyItemClick(callbackArg_0);
        }
        break;
      }
    }
  }
  @Override
  public void setPresenter(PrivacyListViewModel Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Example: after construction the flags are 0x2; calling setPresenter makes them 0x3, and
      // the next pass sees the 0x2 bit and installs the listeners.
      mDirtyFlags |= 0x1L;
    }
    // Id 11 matches the presenter id checked in setVariable.
    notifyPropertyChanged(11);
    // Schedules executeBindings to run, which consumes the bit set above.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags inside the lock means a flag set by another thread while the
      // listeners are being attached survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: a later setPresenter leaves the flags at 0x1, so 0x1 & 0x2 is zero and the
    // listeners are not reattached; they already read mPresenter on each click.
    if ((dirtyFlags & 0x2L) != 0) {
      ClickBindingAdapter.setOnClick(this.iconView, mCallback1);
      ClickBindingAdapter.setOnClick(this.personalInfoPrivacyItem, mCallback3);
      ClickBindingAdapter.setOnClick(this.privacyItem, mCallback2);
    }
  }
}
