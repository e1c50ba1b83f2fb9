/*
 * Binds an OnlineViewModel to the online thermal layout: the connection state drives two option
 * labels' colors and selection and the title's top drawable, and a timer string drives the title
 * text. The constructor maps views into a 27-slot array and hands them to the superclass. It then
 * calls invalidateAll to schedule the first full bind. Afterwards, observable changes reach
 * onFieldChange, setViewModel marks the model dirty, and both set bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the object lock, re-registers
 * observers, and then updates only the views whose bits were set.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import hik.business.yyrj.offlinethermal.BindingVariables;
import hik.business.yyrj.offlinethermal.ColorIds;
import hik.business.yyrj.offlinethermal.DrawableIds;
import hik.business.yyrj.offlinethermal.ViewIds;
import hik.business.yyrj.offlinethermal.presentation.online.OnlineViewModel;
import hik.business.yyrj.offlinethermal.presentation.online.SecondMenuContainer;
import hik.business.yyrj.offlinethermal.widget.InteruptTouchEventRL;
import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public class OnlineThermalLayoutBindingImpl extends OnlineThermalLayoutBinding {

    /**
     * No include metadata is given to mapBindings; the included view in slot 5 is wrapped
     * afterwards by ViewModelFactory.bind instead.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view IDs to slots 5 to 26 of the bindings array. Slots 0 to 4 (root, title text, title
     * frame, two option texts) are not listed and are found without an ID entry.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(ViewIds.includedLayout, 5);
        viewsWithIds.put(ViewIds.headerFrame, 6);
        viewsWithIds.put(ViewIds.headerIcon, 7);
        viewsWithIds.put(ViewIds.headerActionIcon, 8);
        viewsWithIds.put(ViewIds.displayIcon, 9);
        viewsWithIds.put(ViewIds.displayFrame, 10);
        viewsWithIds.put(ViewIds.windowDisplay, 11);
        viewsWithIds.put(ViewIds.boxContainer, 12);
        viewsWithIds.put(ViewIds.boxIcon, 13);
        viewsWithIds.put(ViewIds.boxText, 14);
        viewsWithIds.put(ViewIds.menuIcon, 15);
        viewsWithIds.put(ViewIds.secondMenuContainer, 16);
        viewsWithIds.put(ViewIds.toolBar, 17);
        viewsWithIds.put(ViewIds.firstToolIcon, 18);
        viewsWithIds.put(ViewIds.secondToolIcon, 19);
        viewsWithIds.put(ViewIds.thirdToolIcon, 20);
        viewsWithIds.put(ViewIds.fourthToolIcon, 21);
        viewsWithIds.put(ViewIds.fifthToolIcon, 22);
        viewsWithIds.put(ViewIds.floatingFrame, 23);
        viewsWithIds.put(ViewIds.thumbnailImage, 24);
        viewsWithIds.put(ViewIds.cornerIcon, 25);
        viewsWithIds.put(ViewIds.sideIcon, 26);
    }

    // Dirty bits: 0x1 enabled, 0x2 title, 0x4 selected, 0x8 view model, 0x10 rebind all.
    private long dirtyFlags = -1L;

    public OnlineThermalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is the slot count, covering indices 0 through 26 used in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }

    private OnlineThermalLayoutBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Each array index must match the slot assigned in viewsWithIds or by tag; for example,
        // bindings[1] becomes titleText and bindings[0] becomes rootLayout.
        super(bindingComponent, root, 3, (ImageView) bindings[21], (ImageView) bindings[19], (ImageView) bindings[20], (ImageView) bindings[22], (ImageView) bindings[18], (ImageView) bindings[8], (ImageView) bindings[13], (FrameLayout) bindings[23], (FrameLayout) bindings[2], (ConstraintLayout) bindings[17], (ImageView) bindings[7], (ImageView) bindings[9], (FrameLayout) bindings[10], (ImageView) bindings[15], (AugustusWindowDisplay) bindings[11], (TextView) bindings[1], (InteruptTouchEventRL) bindings[0], (RoundedImageView) bindings[24], (TextView) bindings[3], (ImageView) bindings[25], bindings[5] != null ? ViewModelFactory.bind((View) bindings[5]) : null, (SonGoKuBoxContainer) bindings[12], (TextView) bindings[14], (SecondMenuContainer) bindings[16], (ImageView) bindings[26], (FrameLayout) bindings[6], (TextView) bindings[4]);
        // These five are the views located without an ID entry (slots 0 to 4); their tags are
        // reset to null once they have been found.
        this.titleFrame.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.firstOptionText.setTag(null);
        this.secondOptionText.setTag(null);
        // Marks the root view with this binding so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        // Schedules the first pass so that views reflect the state even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 on its own is enough, because it intersects every
            // section mask (0x19, 0x1a, 0x1c) in executeBindings.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings: 0 for
        // enabled, 1 for title, 2 for selected. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return this.onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return this.onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return this.onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }

    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only whole-object change notifications mark the section dirty; any other fieldId returns
        // false and causes no rebind.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> object, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other ID leaves state untouched and
        // reports false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OnlineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OnlineViewModel vm) {
        // The reference is stored before the 0x8 bit is set, so a pass triggered by that bit reads
        // the new model.
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared together under the lock; a change arriving
            // mid-pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledValue = false;
        android.graphics.drawable.Drawable tvTitleDrawableTop = null;
        int tvTitleTextColor = 0;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        OnlineViewModel viewModel = this.viewModel;
        boolean viewModelSelectedValue = false;
        int tvVuNameTextColor = 0;
        String viewModelTitleValue = null;
        boolean viewModelSelectedValue1 = false;
        // 0x1f covers all five defined bits; if none is set, nothing is read and the apply masks
        // below also fail.
        long condition = dirtyFlags & 0x1f;
        if (condition != 0L) {
            // 0x19 means enabled, view model or rebind-all. For example, a title-only change gives
            // 0x2, so 0x2 & 0x19 = 0 and this block is skipped.
            condition = dirtyFlags & 0x19;
            if (condition != 0L) {
                if (viewModel != null) {
                    // Both the enabled and the selected values are read from
                    // getConnectedObservable, registered separately in slots 0 and 2.
                    viewModelEnabled = viewModel.getConnectedObservable();
                }
                // Moves this slot's listener to the current observable, or drops it when null, so
                // later changes route to onFieldChange case 0.
                this.updateRegistration(0, viewModelEnabled);
                if (viewModelEnabled != null) {
                    viewModelEnabledValue = viewModelEnabled.get();
                }
                if (condition != 0L) {
                    if (viewModelEnabledValue) {
                        dirtyFlags = dirtyFlags | 0x40 | 0x100;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20 | 0x80;
                    }
                    if (viewModelEnabledValue) {
                        dirtyFlags = dirtyFlags | 0x400;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200;
                    }
                }
                // When enabled is true, the first option gets textSelected and the second gets
                // textNormal; otherwise the colors swap. With no view model, enabled stays false.
                tvTitleTextColor = ViewDataBinding.getColorFromResource(this.firstOptionText, viewModelEnabledValue ? ColorIds.textSelected : ColorIds.textNormal);
                if (viewModelEnabledValue) {
                    tvTitleDrawableTop = null;
                } else {
                    // The top drawable appears only when not enabled; the null in the other branch
                    // removes it.
                    tvTitleDrawableTop = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), DrawableIds.titleTopIcon);
                }
                tvVuNameTextColor = ViewDataBinding.getColorFromResource(this.secondOptionText, viewModelEnabledValue ? ColorIds.textNormal : ColorIds.textSelected);
            }
            // 0x1a means title, view model or rebind-all.
            condition = dirtyFlags & 0x1a;
            if (condition != 0L) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTimerTextLive();
                }
                this.updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.get();
                }
            }
            // 0x1c means selected, view model or rebind-all.
            condition = dirtyFlags & 0x1c;
            if (condition != 0L) {
                if (viewModel != null) {
                    viewModelSelected = viewModel.getConnectedObservable();
                }
                this.updateRegistration(2, viewModelSelected);
                if (viewModelSelected != null) {
                    viewModelSelectedValue = viewModelSelected.get();
                }
                // The second option always takes the opposite of the first, so at most one of the
                // two appears selected.
                viewModelSelectedValue1 = !viewModelSelectedValue;
            }
        }
        // View writes happen after all reads, outside the lock, and reuse the same masks, so each
        // view is touched only when its inputs were dirty.
        condition = dirtyFlags & 0x19;
        if (condition != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.titleText, tvTitleDrawableTop);
            this.firstOptionText.setTextColor(tvTitleTextColor);
            this.secondOptionText.setTextColor(tvVuNameTextColor);
        }
        condition = dirtyFlags & 0x1a;
        if (condition != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        condition = dirtyFlags & 0x1c;
        if (condition != 0L) {
            this.firstOptionText.setSelected(viewModelSelectedValue);
            this.secondOptionText.setSelected(viewModelSelectedValue1);
        }
    }
}
