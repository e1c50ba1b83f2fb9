/*
 * Drives three views of the main viewer screen from a TimerViewModel. lastPage sets the selected
 * state of muteButton, and controlsVisible selects statusText and deselects dateText, or the
 * reverse. The two LiveData are observed in local slots 0 and 1. Their change callbacks,
 * setViewModel and invalidateAll each set one bit in mDirtyFlags. executeBindings then reads only
 * the LiveData whose bits are set and writes the matching views. The other twenty-two views are
 * only located by id and passed to the base class.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;
import com.dalsabex.viewer.BR;
import com.dalsabex.viewer.ViewIds;
import com.dalsabex.viewer.ui2.TimerViewModel;
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewer.ui.viewer.menu.first.FirMenuView;
import com.dalsabex.viewer.ui.viewer.menu.second.SecMenuView;
import com.dalsabex.viewer.widget.ScrollMatrixImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.bussiness.yyrj.mobilethermal.widget.MoveAndCropRectView;
import hik.common.yyrj.uicommon.widget.AgcControllerView;

public class ViewerMainBindingImpl extends ViewerMainBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Views found by id rather than by tag: each id maps to its slot in the bindings array, slots
    // 4 to 25. Slots 0 to 3 (root layout, muteButton, statusText, dateText) are found by tag,
    // which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bottom_panel, 4);
        sViewsWithIds.put(ViewIds.snap_button, 5);
        sViewsWithIds.put(ViewIds.title_text, 6);
        sViewsWithIds.put(ViewIds.side_button, 7);
        sViewsWithIds.put(ViewIds.divider, 8);
        sViewsWithIds.put(ViewIds.tab_layout, 9);
        sViewsWithIds.put(ViewIds.content_layout, 10);
        sViewsWithIds.put(ViewIds.main_surface, 11);
        sViewsWithIds.put(ViewIds.box_container, 12);
        sViewsWithIds.put(ViewIds.crop_rect_view, 13);
        sViewsWithIds.put(ViewIds.switch_button, 14);
        sViewsWithIds.put(ViewIds.menu_button, 15);
        sViewsWithIds.put(ViewIds.info_text, 16);
        sViewsWithIds.put(ViewIds.matrix_image, 17);
        sViewsWithIds.put(ViewIds.agc_controller, 18);
        sViewsWithIds.put(ViewIds.second_menu, 19);
        sViewsWithIds.put(ViewIds.first_menu, 20);
        sViewsWithIds.put(ViewIds.preview_second_menu, 21);
        sViewsWithIds.put(ViewIds.side_panel, 22);
        sViewsWithIds.put(ViewIds.left_thumbnail, 23);
        sViewsWithIds.put(ViewIds.right_thumbnail, 24);
        sViewsWithIds.put(ViewIds.sub_surface, 25);
  }

  // variables
  private long mDirtyFlags = -1L;

  public ViewerMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 is the slot count, one slot per view held by the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ViewerMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: slot 0 is lastPage and slot 1 is controlsVisible.
    super(bindingComponent, root, 2
        , (AgcControllerView) bindings[18]
        , (ConstraintLayout) bindings[0]
        , (FirMenuView) bindings[20]
        , (ConstraintLayout) bindings[10]
        , (RoundedImageView) bindings[23]
        , (RoundedImageView) bindings[24]
        , (ImageView) bindings[5]
        , (ImageView) bindings[15]
        , (ImageView) bindings[14]
        , (ImageView) bindings[1]
        , (ImageView) bindings[7]
        , (ConstraintLayout) bindings[22]
        , (MoveAndCropRectView) bindings[13]
        , (MobileSonGoKuBoxContainer) bindings[12]
        , (View) bindings[8]
        , (ScrollMatrixImageView) bindings[17]
        , (SecMenuView) bindings[19]
        , (SecondMenuView) bindings[21]
        , (TabLayout) bindings[9]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[16]
        , (TextView) bindings[3]
        , (SurfaceView) bindings[11]
        , (SurfaceView) bindings[25]
        );
    // Clears the tags by which mapBindings found the four tag-located views.
    this.rootLayout.setTag(null);
    this.muteButton.setTag(null);
    this.statusText.setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
    // Sets only bit 3, which both masks in executeBindings include, so the first pass reads both
    // LiveData.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow the updateLiveDataRegistration calls: 0 is lastPage, 1 is
    // controlsVisible.
    switch (localFieldId) {
      case 0 :
        return onChangeSecondLiveData((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeFirstLiveData((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSecondLiveData(MutableLiveData<Boolean> SecondLiveData, int fieldId) {
    // A LiveData change comes in as a whole-object notice. It sets bit 0, so only the lastPage
    // branch runs again; other ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFirstLiveData(MutableLiveData<Boolean> FirstLiveData, int fieldId) {
    // Sets bit 1, which only the controlsVisible branch tests.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false and leaves the binding unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((TimerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TimerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 2 is part of both masks, so a new view model rereads both LiveData and re-points both
      // registrations.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a change that arrives mid-pass set new bits and
      // schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TimerViewModel viewModel = this.viewModel;
    boolean viewModelLastPageGetValue = false;
    boolean viewModelControlsVisibleGetValue = false;
    boolean notViewModelControlsVisibleGetValue = false;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd covers bits 0, 2 and 3: a lastPage change, a new view model, or invalidateAll.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelLastPage = null;
                if (viewModel != null) {
                    // read viewModel.lastPage
                    viewModelLastPage = viewModel.getLastPage();
                }
                // Moves the slot-0 observer to the current view model's lastPage; null drops it.
                // LiveData changes reach this binding only while it has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelLastPage);

                // read viewModel.lastPage.getValue(), a missing value counts as false
                viewModelLastPageGetValue = ViewDataBinding.safeUnbox(viewModelLastPage != null ? (Boolean) viewModelLastPage.getValue() : null);
        }
        // 0xe covers bits 1, 2 and 3, the controlsVisible counterpart of the test above.
        if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelControlsVisible = null;
                if (viewModel != null) {
                    // read viewModel.controlsVisible
                    viewModelControlsVisible = viewModel.getControlsVisible();
                }
                updateLiveDataRegistration(1, viewModelControlsVisible);

                // read viewModel.controlsVisible.getValue(), a missing value counts as false
                viewModelControlsVisibleGetValue = ViewDataBinding.safeUnbox(viewModelControlsVisible != null ? (Boolean) viewModelControlsVisible.getValue() : null);
                // dateText gets the inverse, so after this branch exactly one of statusText and
                // dateText is selected.
                notViewModelControlsVisibleGetValue = ViewDataBinding.safeUnbox(!viewModelControlsVisibleGetValue);
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.muteButton.setSelected(viewModelLastPageGetValue);
    }
    // Example: controlsVisible posts true, giving bits 0x2. 0x2 & 0xd is 0, so muteButton is
    // untouched, while 0x2 & 0xe is 2, so statusText becomes selected and dateText unselected.
    if ((dirtyFlags & 0xeL) != 0) {
        this.statusText.setSelected(viewModelControlsVisibleGetValue);
        this.dateText.setSelected(notViewModelControlsVisibleGetValue);
    }
  }
}
