/*
 * Binds the function menu layout to an OfflineViewModel and keeps one text view in step with the
 * view model's file remark. The constructor locates fifteen views through mapBindings and hands
 * them to FragmentOffLineBaseBinding. It then calls invalidateAll so that the first
 * executeBindings runs. setViewModel and changes to the observed string both set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * instance lock, re-registers the observable in slot 0 and writes its current value into
 * countText.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.offline.FunctionMenu;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;
import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;

public class FunctionMenuBinding extends FragmentOffLineBaseBinding {

  /**
   * No included layouts are declared, so no slot of the bindings array holds a nested binding.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to their slots in the bindings array: slots 2 to 14 are found by id, slot 0 is
   * the root and slot 1 has no id entry here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.frameContainer, 2);
    sViewsWithIds.put(ViewIds.timeText, 3);
    sViewsWithIds.put(ViewIds.infoText, 4);
    sViewsWithIds.put(ViewIds.iconBarrier, 5);
    sViewsWithIds.put(ViewIds.actionIcon, 6);
    sViewsWithIds.put(ViewIds.boxContainer, 7);
    sViewsWithIds.put(ViewIds.valueLayout, 8);
    sViewsWithIds.put(ViewIds.firstValueText, 9);
    sViewsWithIds.put(ViewIds.secondValueText, 10);
    sViewsWithIds.put(ViewIds.thirdValueText, 11);
    sViewsWithIds.put(ViewIds.valueBarrier, 12);
    sViewsWithIds.put(ViewIds.functionMenu, 13);
    sViewsWithIds.put(ViewIds.cornerIcon, 14);
  }
  
  // 0x1: title changed, 0x2: view model changed, 0x4: everything invalidated
  private long mDirtyFlags = -1L;

  /**
   * Maps 15 slots, 0 to 14, from the root; the private constructor below fixes the type each slot
   * is cast to.
   */
  public FunctionMenuBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  /**
   * The catch-all id or the title field id marks the binding dirty; changes to other fields of the
   * observable are ignored and return false.
   */
  private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
    if (fieldId == BindingVariables._all || fieldId == BindingVariables.title) {
      synchronized (this) {
        // OR keeps any pending view-model or invalidate bits; a title change alone leaves 0x1,
        // which still passes the 0x7 test in executeBindings.
        mDirtyFlags |= 1L;
      }
      // Returning true lets ViewDataBinding schedule a rebind for this change.
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any leftover bit, including the -1L start value, counts as pending.
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so 4L replaces earlier bits; executeBindings treats any bit
      // inside 0x7 the same way.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object component, int fieldId) {
    // Index 0 is the only observable slot, matching localFieldCount 1 and updateRegistration(0,
    // ...) in executeBindings; any other index reports no change.
    switch(index) {
      case 0 :
        return onChangeTitle((ObservableField<String>) component, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted, and the cast throws ClassCastException for a value of
    // another type; any other id returns false and leaves state untouched.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((OfflineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(OfflineViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Listeners hear of the new viewModel first, then the rebind picks up the 0x2 bit set above.
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for
      // another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGetValue = null;
    ObservableField<String> viewModelTitle = null;
    hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel viewModel = this.viewModel;

    // Every dirty bit (0x1, 0x2 or 0x4) leads here, so the observable is fetched again on each
    // pass; after setViewModel dirtyFlags is 0x2, and 0x2 & 0x7 = 2.
    if ((dirtyFlags & 0x7L) != 0) {



        // With no view model the observable stays null, so the registration below drops any
        // earlier observer and the text is set to null.
        if (viewModel != null) {
          viewModelTitle = viewModel.getFileRemark();
        }
        // Registering slot 0 routes later changes of this ObservableField to onFieldChange with
        // index 0.
        updateRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
          viewModelTitleGetValue = viewModelTitle.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.countText, viewModelTitleGetValue);
    }
  }

  private FunctionMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Barrier) bindings[12]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[3]
        , (FunctionMenu) bindings[13]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (SonGoKuBoxContainer) bindings[7]
        , (TextView) bindings[4]
        , (ImageView) bindings[14]
        , (ImageView) bindings[6]
        , (FrameLayout) bindings[2]
        , (Barrier) bindings[5]
        );
    // Clears the tags of countText and contentLayout before setRootTag stores this binding on the
    // root view.
    this.countText.setTag(null);
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Sets flags to 4L and requests the first pass, which writes the file remark, or null while no
    // view model is set.
    invalidateAll();
  }

}
