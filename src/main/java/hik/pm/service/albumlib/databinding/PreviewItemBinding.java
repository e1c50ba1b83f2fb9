/*
 * Binds a preview grid item whose four views are resolved at construction: the container at slot 0
 * and the preview, thumbnail and overlay images at slots 1 to 3. Two variables, an item view model
 * and a click listener, can be set, but the setters only store the references. No dirty bit is
 * raised and executeBindings only clears the mask, so this class drives nothing on screen from
 * either variable.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.OnItemClickListener;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public class PreviewItemBinding extends AbstractPreviewBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are filled by view id; slot 0, the container, is not listed and has its tag
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.preview_image, 1);
        sViewsWithIds.put(R2.thumbnail_image, 2);
        sViewsWithIds.put(R2.overlay_image, 3);
    }

    private long mDirtyFlags = -1L;

    public PreviewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, so slot 1 becomes previewImage and slot 0
        // becomes previewContainer.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.previewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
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
        // BR.viewModel and BR.previewViewModel each route to their own setter; any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setItemViewModel((RemoteAlbumViewModel) variable);
        } else if (BR.previewViewModel == variableId) {
            setPreviewViewModel((OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItemViewModel(@Nullable RemoteAlbumViewModel item) {
        this.mItemViewModel = item;
    }

    public void setPreviewViewModel(@Nullable OnItemClickListener preview) {
        this.mPreviewViewModel = preview;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask still matters: after the first pass that invalidateAll schedules,
        // hasPendingBindings reports false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
