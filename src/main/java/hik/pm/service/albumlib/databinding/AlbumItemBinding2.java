/*
 * Binds one album grid item by tying the text view's selected state to the item view model's
 * selection flag. setItemViewModel, or a change in that ObservableBoolean, raises a bit in a
 * shared dirty mask and requests a rebind. executeBindings then reads and clears the mask under
 * the lock, re-registers the observable and applies its value. The text view, image and nested
 * recycler view go to the base class; only the root layout is kept here.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public class AlbumItemBinding2 extends AbstractAlbumGridBinding {
    
    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The image and list are found by id at slots 2 and 3 of the mapBindings array; slots 0
        // and 1, the root and the text view, are not listed here and have their tags cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.item_image, 2);
        sViewsWithIds.put(R2.item_list, 3);
    }
    private final LinearLayout mRoot;
    /**
     * Dirty bits: 0x1 means the selection observable changed, 0x2 a new view model and 0x4 a full
     * invalidation; the starting -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AlbumItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlbumItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable slot, slot 0, used for the selection flag.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[3]
        );
        this.textView.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping earlier bits, which makes no difference because
            // executeBindings treats all three bits alike under mask 0x7.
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
        if (BR.viewModel == variableId) {
            setItemViewModel((RemoteAlbumViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        int index = localFieldId;
        switch (index) {
            case 0:
                return onChangeSelectedState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedState(ObservableBoolean selectedState, int fieldId) {
        // ObservableBoolean reports each change with BR._all, so every change lands here; any
        // other field id returns false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItemViewModel(@Nullable RemoteAlbumViewModel item) {
        this.viewModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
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
        RemoteAlbumViewModel itemViewModel = this.viewModel;

        boolean selectedState = false;
        ObservableBoolean hasSelection = null;
        // Any of the three bits re-reads the whole item; with a null view model or a null flag,
        // slot 0 is unregistered and the text view ends up not selected.
        if ((dirtyFlags & 0x7L) != 0) {

                if (itemViewModel != null) {
                    hasSelection = itemViewModel.getHasSelectionState();
                }
                updateRegistration(0, hasSelection);

                if (hasSelection != null) {
                    selectedState = hasSelection.get();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.textView.setSelected(selectedState);
        }
    }
}
