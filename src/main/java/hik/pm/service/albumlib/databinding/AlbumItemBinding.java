/*
 * Binds an album item layout whose root is a ConstraintLayout, plus four views found by id that
 * are passed up to the presenter binding. No observables are registered and executeBindings only
 * clears the dirty flag, so setting the presenter stores it without changing any view.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public class AlbumItemBinding extends AlbumPresenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array built by mapBindings: slot 0 is the root, and these
        // four views fill slots 1 to 4, which the private constructor casts by index.
        sViewsWithIds.put(R2.titleView, 1);
        sViewsWithIds.put(R2.recyclerView, 2);
        sViewsWithIds.put(R2.imageView, 3);
        sViewsWithIds.put(R2.countView, 4);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public AlbumItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are requested: the root plus the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
                // Called last, once every field is set; it replaces the starting -1 with 2, so one
                // pending pass is recorded.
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to zero.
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
        // The viewModel variable id is routed to setPresenter and cast to RemoteAlbumViewModel, so
        // a value of another type throws ClassCastException; any other id returns false, telling
        // the caller nothing was applied.
        if (BR.viewModel == variableId) {
            setPresenter((RemoteAlbumViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable RemoteAlbumViewModel presenter) {
        // Only stores the reference: no dirty bit is set, no property change is sent and no rebind
        // is requested.
        this.presenter = presenter;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
