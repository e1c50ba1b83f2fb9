/*
 * Binds one TextView to an AlbumItemViewModel in a selectable list. The view model's date becomes
 * the text, a checked drawable appears at the end while its all-selected flag is true, and the
 * view's selected state follows its selected flag. Both flags are ObservableBooleans registered as
 * local fields 0 and 1, so their changes set dirty bits that the next executeBindings pass reads.
 * Taps on the text go through a ClickListener to onCheckboxClick on whichever view model is
 * current.
 */
package hik.pm.service.albumlib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.albumlib.R;
import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.generated.callback.ClickListener;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;

public class AlbumSelectItemBinding extends AbstractTextViewBinding implements ClickListener.AlbumClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 all-selected flag changed, 0x2 selected flag changed, 0x4 new view model, 0x8 full
     * rebind. The starting -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AlbumSelectItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the TextView is the root and no view is located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AlbumSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the two ObservableBoolean registrations made in
        // executeBindings.
        super(bindingComponent, root, 2
            , (TextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        // The listener targets this binding; executeBindings attaches it to the text only on a
        // full rebind (bit 0x8).
        mCallback = new ClickListener(this, 1);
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
            // Bit 0x8 is part of every mask in executeBindings, so the next pass refreshes the
            // drawable, listener, text and selected state together.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelSelect((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelect(ObservableBoolean ViewModelSelect, int fieldId) {
        // Only a whole-object change (the _all field id) counts as dirty; returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        AlbumItemViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives before any view model is set, or after it is set to null, is
        // dropped.
        if (viewModelJavaLangObjectNull) {
            viewModel.onCheckboxClick(callbackArg_0);
        }
    }
    public void setViewModel(@Nullable AlbumItemViewModel viewModel) {
        // Unlike the two flags, the view model itself is not registered, so its own property
        // changes do not mark this binding dirty.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumItemViewModel component = this.viewModel;
        // viewModel.selected.get()
        boolean viewModelSelectedGet = false;
        // viewModel.selected
        ObservableBoolean viewModelSelected = null;
        Drawable drawable = null;
        // viewModel.title
        String componentTitle;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines the view model, all-selected and full-rebind bits, which are the inputs
            // of the end drawable.
            long selectFlags = dirtyFlags & 0xdL;
            if (selectFlags != 0) {
                ObservableBoolean viewModelSelect;
                if (component != null) {
                    // read viewModel.select
                    viewModelSelect = component.getAllSelected();
                } else {
                    viewModelSelect = null;
                }
                // Re-registering on each pass moves the listener to the current view model's flag,
                // or removes it when there is none.
                updateRegistration(0, viewModelSelect);
                boolean viewModelSelectGet;
                if (viewModelSelect != null) {
                    // read viewModel.select.get()
                    viewModelSelectGet = viewModelSelect.get();
                } else {
                    viewModelSelectGet = false;
                }
                if (selectFlags != 0) {
                    dirtyFlags |= viewModelSelectGet ? 0x20L : 0x10L;
                }
                // Example: all-selected true loads the checked drawable; false, or no view model,
                // gives null, which clears the end drawable.
                if (viewModelSelectGet) {
                    drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(textView.getContext(), R.drawable.checkbox_checked_right);
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
            // The date is read only for a new view model or a full rebind (0xc); it is not
            // observed, so later date changes show only after one of those.
            componentTitle = (dirtyFlags & 0xcL) != 0 && component != null ? component.getDate() : null;
            if ((dirtyFlags & 0xeL) != 0) {
                if (component != null) {
                    // read viewModel.selected
                    viewModelSelected = component.getSelected();
                }
                // Registered as local field 1 so that changes reach onChangeViewModelSelected and
                // set bit 0x2.
                updateRegistration(1, viewModelSelected);
                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
            }
        } else {
            componentTitle = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.textView, drawable);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind, because the same listener object serves whichever view
            // model is current.
            this.textView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.textView, componentTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no view model or no flag, the view is unselected, since the value defaults to
            // false.
            this.textView.setSelected(viewModelSelectedGet);
        }
    }
    private final View.OnClickListener mCallback;
}
