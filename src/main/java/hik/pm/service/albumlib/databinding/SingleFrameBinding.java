/*
 * Binds a layout whose only view is a root FrameLayout to an AlbumItemViewModel. It observes
 * nothing and executeBindings only clears the dirty flag, so the view model is kept for
 * getViewModel without affecting the view.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.BR;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;

public class SingleFrameBinding extends BaseViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mFrameLayout;

    private long mDirtyFlags = -1L;

    public SingleFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot holds the root; no views are located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange, which never marks anything dirty.
        super(bindingComponent, root, 0
            );
        this.mFrameLayout = (FrameLayout) bindings[0];
        this.mFrameLayout.setTag(null);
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
            // Bit 2 is the only flag this class sets; hasPendingBindings reports true from here
            // until executeBindings resets it to zero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Other variable ids return false; a value that is not an AlbumItemViewModel for this
            // id throws ClassCastException.
            setViewModel((AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AlbumItemViewModel viewModel) {
        // Only stores the reference: it sets no dirty bit, sends no property notification and
        // requests no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
