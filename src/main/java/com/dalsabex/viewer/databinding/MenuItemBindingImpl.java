/*
 * Binds a FirstMenuBean to a menu row. The title goes to the label, and the bean's selected flag
 * marks the icon selected and swaps which of the divider and label is visible. Unlike the
 * PseudoBean rows, setModel registers the bean itself as the observed object in slot 0, so the
 * bean's own change notices drive the rebinds. mDirtyFlags collects the bits that executeBindings
 * then takes and clears.
 */
package com.dalsabex.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.BR;
import com.dalsabex.viewer.ui.menu.FirstMenuBean;

public class MenuItemBindingImpl extends MenuItemBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ConstraintLayout rowLayout;
  @NonNull
  private final View divider;
  // variables
  private long mDirtyFlags = -1L;

  public MenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root layout, 1 the icon, 2 the divider, 3 the label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    this.icon.setTag(null);
    this.rowLayout = (ConstraintLayout) bindings[0];
    this.rowLayout.setTag(null);
    this.divider = (View) bindings[2];
    this.divider.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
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
        // Slot 0 is the bean itself, registered in setModel.
        return onChangeModel((FirstMenuBean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(FirstMenuBean model, int fieldId) {
    // A whole-object notice sets bit 0, the same bit a new model sets, so the title is read again.
    // A BR.selected notice sets bit 1, which skips the title. Any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.selected) {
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
    // Only BR.item is accepted. A caller passing any other id gets false, and the row keeps its
    // current model.
    if (BR.item == variableId) {
      setModel((FirstMenuBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable FirstMenuBean model) {
    // Registering before storing moves the listener from the old bean to the new one; a null bean
    // just drops it.
    updateRegistration(0, model);
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelTitle = null;
    boolean modelSelected = false;
    int modelSelectedViewVISIBLEViewINVISIBLE = 0;
    int modelSelectedViewINVISIBLEViewVISIBLE = 0;
    FirstMenuBean model = this.model;

    if ((dirtyFlags & 0x7L) != 0) {



        // With a null model, selected stays false, so the label is shown and the divider is
        // hidden.
        if (model != null) {
            // read model.selected
            modelSelected = model.isSelected();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(modelSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }


        // read model.selected ? View.VISIBLE : View.INVISIBLE
        modelSelectedViewVISIBLEViewINVISIBLE = ((modelSelected) ? (View.VISIBLE) : (View.INVISIBLE));
        // read model.selected ? View.INVISIBLE : View.VISIBLE
        modelSelectedViewINVISIBLEViewVISIBLE = ((modelSelected) ? (View.INVISIBLE) : (View.VISIBLE));

        // The title is read only for bit 0 or bit 2, never for a change to selected alone.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
    }
    // Example: a selected notice on a bean whose selected is true gives bits 0x2. The icon is
    // marked selected, the divider becomes VISIBLE and the label INVISIBLE, while the 0x5 test
    // fails and the label text is left as it was.
    if ((dirtyFlags & 0x7L) != 0) {
        this.icon.setSelected(modelSelected);
        this.divider.setVisibility(modelSelectedViewVISIBLEViewINVISIBLE);
        this.label.setVisibility(modelSelectedViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.label, modelTitle);
    }
  }
}
