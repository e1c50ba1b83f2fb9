/*
 * Binds the album list layout to a RemoteAlbumViewModel: the select-all ObservableBoolean drives
 * the selected state of two image views, and the edit-mode LiveData shows or hides a frame layout.
 * Field changes and setPresenter only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later snapshots and clears those bits under the lock and updates just the views
 * whose inputs changed. Slot 0 observes the select-all state and slot 1 the edit-mode LiveData,
 * and onFieldChange routes callbacks by slot.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.R2;
import hik.service.yyrj.thermalalbum.presentation.remotealbum.viewmodel.RemoteAlbumViewModel;

public class AlbumListBinding extends AlbumFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps ids of views that have no binding expressions to their index in the bindings array;
        // indices 0 to 3 are the root and the expression-bound views, which mapBindings finds by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.bottom_container, 4);
        sViewsWithIds.put(R2.header_icon, 5);
        sViewsWithIds.put(R2.header_title, 6);
        sViewsWithIds.put(R2.header_subtitle, 7);
        sViewsWithIds.put(R2.header_info, 8);
        sViewsWithIds.put(R2.header_end_icon, 9);
        sViewsWithIds.put(R2.action_bar, 10);
        sViewsWithIds.put(R2.first_action, 11);
        sViewsWithIds.put(R2.first_action_text, 12);
        sViewsWithIds.put(R2.first_action_icon, 13);
        sViewsWithIds.put(R2.second_action, 14);
        sViewsWithIds.put(R2.second_action_text, 15);
        sViewsWithIds.put(R2.second_action_icon, 16);
        sViewsWithIds.put(R2.refresh_layout, 17);
        sViewsWithIds.put(R2.recycler_view, 18);
        sViewsWithIds.put(R2.list_footer, 19);
    }

    // bits 0-1: observed fields, bit 2: presenter, bit 3: full rebind
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public AlbumListBinding(DataBindingComponent component, View view) {
        // 20 is the size of the bindings array, one entry for each view index 0 to 19.
        this(component, view, ViewDataBinding.mapBindings(component, view, 20, sIncludes, sViewsWithIds));
    }

    private AlbumListBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Each bindings entry is cast to the type the superclass constructor expects at that
        // position; 2 is the count of observed slots, matching cases 0 and 1 in onFieldChange.
        super(component, view, 2, (RecyclerView) bindings[18], (ImageView) bindings[5], (FrameLayout) bindings[1], (TextView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[16], (ImageView) bindings[13], (LinearLayout) bindings[19], (LinearLayout) bindings[10], (SmartRefreshLayout) bindings[17], (RelativeLayout) bindings[14], (RelativeLayout) bindings[11], (ImageView) bindings[9], (RelativeLayout) bindings[4], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[15], (TextView) bindings[12]);
        this.mDirtyFlags = -1L;

        this.frameLayout.setTag(null);
        this.imageView1.setTag(null);
        this.imageView2.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because bit 3 (value 8) is in both section
            // masks of executeBindings, so every view is refreshed.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelState(ObservableBoolean viewModelState, int fieldId) {
        // Only BR._all marks bit 0; any other field id returns false, which tells ViewDataBinding
        // no rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> isLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean result = false;
        if (BR.viewModel == variableId) {
            setPresenter((RemoteAlbumViewModel) object);
            result = true;
        }
        return result;
    }

    @Override
    public void setPresenter(RemoteAlbumViewModel viewModel) {
        // Writes the inherited presenter field that executeBindings reads, then bit 2 makes both
        // sections rebind and re-register against the new model.
        this.presenter = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving while views update sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int frameVisibility = 0;
        boolean isEnable = false;
        RemoteAlbumViewModel viewModel = this.presenter;
        if ((dirtyFlags & 0x000000000000000FL) != 0L) {
            // 0xD is bits 0, 2 and 3: the select-all state changed, the model changed, or a full
            // rebind was requested.
            if ((dirtyFlags & 0x000000000000000DL) != 0L) {
                ObservableBoolean viewModelState = null;
                if (viewModel != null) {
                    viewModelState = viewModel.getSelectAllState();
                }
                // Re-registering slot 0 on the current model's observable stops an old model's
                // state from triggering updates; with a null model nothing is observed.
                updateRegistration(0, viewModelState);
                if (viewModelState != null) {
                    isEnable = viewModelState.get();
                }
            }
            // 0xE is bits 1, 2 and 3: the edit-mode LiveData, the model, or a full rebind.
            if ((dirtyFlags & 0x000000000000000EL) != 0L) {
                LiveData<Boolean> isLoading = null;
                if (viewModel != null) {
                    isLoading = viewModel.getEditMode();
                }
                updateLiveDataRegistration(1, isLoading);
                // A null LiveData or null value unboxes to false. Example: true gives VISIBLE,
                // while false or null gives GONE.
                boolean isLoadingValue = safeUnbox(isLoading != null ? isLoading.getValue() : null);
                if ((dirtyFlags & 0x000000000000000EL) != 0L) {
                    dirtyFlags |= isLoadingValue ? 0x0000000000000020L : 0x0000000000000010L;
                }
                frameVisibility = isLoadingValue ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x000000000000000EL) != 0L) {
            // Applied only under the same mask that computed frameVisibility, so its default of 0
            // never reaches the view on its own.
            this.frameLayout.setVisibility(frameVisibility);
        }
        if ((dirtyFlags & 0x000000000000000DL) != 0L) {
            // Both image views share one selected state, which is false when the model or its
            // observable is null.
            this.imageView1.setSelected(isEnable);
            this.imageView2.setSelected(isEnable);
        }
    }
}
