/*
 * Pushes a PseudoBean into a three-view row: the name goes to the label, the resource id to the
 * icon, and the bean's selected observable to the selected state of both views. setModel,
 * invalidateAll and the observable's callback each record a change as a bit in mDirtyFlags, and
 * requestRebind schedules executeBindings. That method takes and clears the bits and rewrites only
 * the views those bits cover. The selected observable is registered again on every pass, so the
 * listener tracks whichever model is current.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.BR;
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewercommon.result.display.PseudoBean;

public class LabelItemBindingImpl extends LabelItemBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayoutCompat rowLayout;
  // variables
  private long mDirtyFlags = -1L;

  public LabelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills three slots: 0 is the root layout, 1 the label, 2 the icon. No included
    // layouts or id-only views are involved.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the model's selected in slot 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the markers that mapBindings used to find these views.
    this.icon.setTag(null);
    this.rowLayout = (LinearLayoutCompat) bindings[0];
    this.rowLayout.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // Leaves only bit 2 set, so the first executeBindings fills every view even before any model
    // is given.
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
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the current model's selected observable, registered in executeBindings.
        return onChangeLabelObservable((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLabelObservable(ObservableBoolean LabelObservable, int fieldId) {
    // Other field ids are ignored and return false, so no rebind is scheduled. A change sets only
    // bit 0, which refreshes the selected state without reading the name or icon again.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than the model returns false, which tells the caller this layout has no such
    // variable.
    if (BR.model == variableId) {
      setModel((PseudoBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable PseudoBean model) {
    this.model = model;
    synchronized(this) {
      // Bit 1 marks a new model. Together with bit 2 (invalidateAll), mask 0x6 reloads the label
      // and icon, while a selected change alone (bit 0) only updates the selected state.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    // requestRebind defers executeBindings, so several setModel calls before the next frame merge
    // into one pass.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the bits under the lock means a change that arrives while the views
      // are being written sets new bits and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean modelLabelObservableGet = false;
    ObservableBoolean modelLabelObservable = null;
    java.lang.String modelLabel = null;
    int modelIcon = 0;
    PseudoBean model = this.model;

    if ((dirtyFlags & 0x7L) != 0) {



        if (model != null) {
            // read model.selected
            modelLabelObservable = model.getSelected();
        }
        // Moves the slot-0 listener to the new model's observable. With a null model, null is
        // passed and the old listener is dropped.
        updateRegistration(0, modelLabelObservable);


        if (modelLabelObservable != null) {
            // read model.selected.get()
            modelLabelObservableGet = modelLabelObservable.get();
        }

        // Example: toggling selected gives bits 0x1, which passes the 0x7 test but fails the 0x6
        // test, so only the setSelected calls below run.
        if ((dirtyFlags & 0x6L) != 0) {

                if (model != null) {
                    // read model.name
                    modelLabel = model.getName();
                    // read model.resId
                    modelIcon = model.getResId();
                }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.icon.setSelected(modelLabelObservableGet);
        this.label.setSelected(modelLabelObservableGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Sets the icon through SecondMenuView.setImageRes. With a null model the value passed is 0.
        SecondMenuView.setImageRes(this.icon, modelIcon);
        TextViewBindingAdapter.setText(this.label, modelLabel);
    }
  }
}
