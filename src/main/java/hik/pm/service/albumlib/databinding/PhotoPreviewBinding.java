/*
 * Binds a photo preview page. Whenever the player view model is set or the binding is invalidated,
 * the model goes to BindingAdapters.loadImage for the PhotoView. No observable field is
 * registered, so changes inside the model do not trigger a reload; only another setPlayerViewModel
 * call does.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.pm.service.albumlib.BR;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;

public class PhotoPreviewBinding extends AbstractPhotoPreviewBinding {
    
    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; both views come from slots 0 and 1 of the array returned by
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; the initial -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PhotoPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PhotoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (InterruptFramLayout) bindings[0]
                , (PhotoView) bindings[1]
        );
        this.interruptLayout.setTag(null);
        this.photoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setPlayerViewModel((AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPlayerViewModel(@Nullable AlbumItemViewModel player) {
        this.mPlayerViewModel = player;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AlbumItemViewModel playerViewModel = this.mPlayerViewModel;
        // Mask 0x3 covers both bits, so either one reloads the image; the model may be null here
        // and is passed on as is.
        if ((dirtyFlags & 0x3L) != 0) {

                BindingAdapters.loadImage(this.photoView, playerViewModel, false);
        }
    }
}
