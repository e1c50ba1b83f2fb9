/*
 * Binds the album preview layout to an AlbumListViewModel and routes four click callbacks back to
 * it. Eight observed values sit in slots 0 to 7. A change to any of them, a new model or a full
 * rebind only sets a bit in mDirtyFlags. executeBindings then snapshots and clears those bits and
 * recomputes just the view states whose masks match. The edit state drives the container, delete
 * button, hint and select-all text; the empty state swaps the list for the divider and limits
 * clicks; the editLive value enables the action buttons and tints the share icon.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.ColorIds;
import hik.pm.service.albumlib.R2;
import hik.pm.service.albumlib.StringIds;
import hik.pm.service.albumlib.generated.callback.ClickListener;
import hik.service.yyrj.thermalalbum.presentation.AlbumListViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;

public class AlbumPreviewBinding extends AbstractAlbumPreviewBinding implements ClickListener.AlbumClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 15 to 21 are views with ids but no expressions; 0 to 14 are the root and the
        // expression-bound views, found by tag in a bindings array of 22 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.divider, 15);
        sViewsWithIds.put(R2.bottom_container, 16);
        sViewsWithIds.put(R2.action_layout_two, 17);
        sViewsWithIds.put(R2.action_layout_one, 18);
        sViewsWithIds.put(R2.header_layout, 19);
        sViewsWithIds.put(R2.footer_layout, 20);
        sViewsWithIds.put(R2.action_layout_three, 21);
    }

    // bits 0-7: observed fields, bit 8: viewModel, bit 9: full rebind
    private long mDirtyFlags;
    /**
     * Click listeners built once in the constructor; their ids 1 to 4 match the cases in onClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final FrameLayout rootLayout;
    /**
     * Expression-bound views with no public field: mboundView1 follows the selectable state, while
     * mboundView2 and mboundView3 follow the loading state.
     */
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    public AlbumPreviewBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 22, sIncludes, sViewsWithIds));
    }

    private AlbumPreviewBinding(final DataBindingComponent component, final View view, final Object[] bindings) {
        // 8 is the number of observed slots, 0 to 7 in onFieldChange; the 18 views go in the
        // parent constructor's parameter order, not the order of its fields.
        super(component, view, 8, (RecyclerView) bindings[6], (ImageView) bindings[1], (ConstraintLayout) bindings[9], (TextView) bindings[3], (LinearLayoutCompat) bindings[19], (ImageView) bindings[13], (RelativeLayout) bindings[11], (ImageView) bindings[14], (ImageView) bindings[5], (ImageView) bindings[10], (LinearLayoutCompat) bindings[18], (LinearLayoutCompat) bindings[17], (LinearLayoutCompat) bindings[21], (View) bindings[15], (TextView) bindings[4], (LinearLayoutCompat) bindings[20], (ConstraintLayout) bindings[16], (TextView) bindings[2]);
        // All bits start set; invalidateAll at the end narrows this to bit 9 (512).
        this.mDirtyFlags = -1L;
        this.recyclerView.setTag(null);
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.backButton.setTag(null);
        this.toolbarLayout.setTag(null);
        this.shareButton.setTag(null);
        this.deleteButton.setTag(null);
        this.selectButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[12];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[7];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[8];
        this.mboundView3.setTag(null);
        this.emptyText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        // Listeners are created before invalidateAll so they exist when the first pass attaches
        // them under bit 9.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is bit 9 alone, and each per-value mask in executeBindings includes 0x200, so
            // every view is refreshed.
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // In executeBindings, slot 0 holds getEdit, 1 getAll, 2 getStatusText, 3 getEmpty, 4
        // getSelectable, 5 getLoading, 6 getEditLive and 7 getSelectable again. A true return
        // makes ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeViewModelError((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            }
            case 5: {
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            }
            case 6: {
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return onChangeViewModelCount((ObservableBoolean) object, fieldId);
            }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisible(final ObservableBoolean viewModelVisible, final int fieldId) {
        // Only BR._all marks bit 0; other field ids return false and schedule nothing. The
        // handlers below follow the same pattern for bits 1 to 7.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x000000000000001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelError(final ObservableBoolean viewModelError, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000002L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(final ObservableField<String> viewModelTitle, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000004L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(final ObservableBoolean viewModelLoading, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000008L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(final ObservableBoolean viewModelEnabled, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000010L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(final ObservableBoolean viewModelSelected, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000020L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelData(final androidx.lifecycle.MutableLiveData<Boolean> viewModelData, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000040L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(final ObservableBoolean viewModelCount, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x0000000000000080L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object object) {
        boolean result = false;
        // Any id other than BR.viewModel returns false, meaning this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AlbumListViewModel) object);
            result = true;
        }
        return result;
    }

    @Override
    public void setViewModel(final AlbumListViewModel viewModel) {
        // Stores the model in the inherited field; bit 8 (256) is in every 0x3xx mask, so each
        // section rebinds and re-registers against it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets changes that arrive during the update set new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AlbumListViewModel viewModel = this.viewModel;
        // These defaults reach views only when their section ran, because each view update below
        // is guarded by the same mask as the section that computed its value.
        ObservableBoolean selectModeState = null;
        int hintTextVisibility = 0;
        boolean selectModeValue = false;
        String titleText = null;
        boolean notEmpty = false;
        int dividerVisibility = 0;
        int recyclerViewVisibility = 0;
        boolean isSelectionEnable = false;
        boolean actionEnabled = false;
        int shareButtonTint = 0;
        boolean showImage = false;
        boolean selectMode = false;
        int emptyTextVisibility = 0;
        String emptyTextText = null;
        int deleteButtonVisibility = 0;
        int tipVisibility = 0;
        // 0x3FF covers bits 0 to 9; if none is set, nothing changed.
        if ((dirtyFlags & 0x3FFL) != 0L) {
            // 0x301 is bit 0 (edit state), bit 8 (model) or bit 9 (full rebind); each later mask
            // pairs one slot bit with 0x300 the same way.
            if ((dirtyFlags & 0x301L) != 0L) {
                if (viewModel != null) {
                    selectModeState = viewModel.getEdit();
                }
                // Re-registering on the current model's observable keeps slot 0 tracking the right
                // object after a model swap; with a null model nothing is observed and the state
                // reads false.
                updateRegistration(0, selectModeState);
                selectMode = (selectModeState != null && selectModeState.get());
                if ((dirtyFlags & 0x301L) != 0L) {
                    if (selectMode) {
                        dirtyFlags |= 0x2000L | 0x8000L | 0x80000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x4000L | 0x40000L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x800L) != 0L) {
                    dirtyFlags |= (selectMode ? 8388608L : 4194304L);
                }
                // Example: edit true gives hint VISIBLE, delete INVISIBLE and select-all text
                // VISIBLE; edit false gives GONE, VISIBLE and INVISIBLE. INVISIBLE keeps the
                // delete button's layout space.
                hintTextVisibility = (selectMode ? View.VISIBLE : View.GONE);
                deleteButtonVisibility = (selectMode ? View.INVISIBLE : View.VISIBLE);
                emptyTextVisibility = (selectMode ? View.VISIBLE : View.INVISIBLE);
                selectModeValue = selectMode;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableBoolean allSelectedState = null;
                if (viewModel != null) {
                    allSelectedState = viewModel.getAll();
                }
                updateRegistration(1, allSelectedState);
                final boolean allSelected = allSelectedState != null && allSelectedState.get();
                if ((dirtyFlags & 0x302L) != 0L) {
                    dirtyFlags |= (allSelected ? 33554432L : 16777216L);
                }
                // Picks deselect_all when the all state is true and select_all otherwise, loading
                // both through the emptyText view's resources.
                emptyTextText = (allSelected ? this.emptyText.getResources().getString(StringIds.deselect_all) : this.emptyText.getResources().getString(StringIds.select_all));
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> title = null;
                if (viewModel != null) {
                    title = viewModel.getStatusText();
                }
                updateRegistration(2, title);
                // A null model or field leaves titleText null, and that null is what setText
                // writes to titleView below.
                titleText = ((title != null) ? title.get() : null);
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                ObservableBoolean emptyState = null;
                if (viewModel != null) {
                    emptyState = viewModel.getEmpty();
                }
                updateRegistration(3, emptyState);
                // Example: empty true gives divider VISIBLE, recyclerView GONE and notEmpty false;
                // empty false reverses all three.
                final boolean empty = (emptyState != null && emptyState.get());
                if ((dirtyFlags & 0x308L) != 0L) {
                    dirtyFlags |= (empty ? 536870912L : 268435456L);
                }
                notEmpty = !empty;
                dividerVisibility = (empty ? View.VISIBLE : View.GONE);
                if ((dirtyFlags & 0x308L) != 0L) {
                    dirtyFlags |= (notEmpty ? 131072L : 65536L);
                }
                recyclerViewVisibility = (notEmpty ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                ObservableBoolean buttonEnabledState = null;
                if (viewModel != null) {
                    buttonEnabledState = viewModel.getSelectable();
                }
                updateRegistration(4, buttonEnabledState);
                // Slot 4 reads getSelectable and only sets the enabled state of mboundView1.
                isSelectionEnable = (buttonEnabledState != null && buttonEnabledState.get());
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                ObservableBoolean tipVisibleState = null;
                if (viewModel != null) {
                    tipVisibleState = viewModel.getLoading();
                }
                updateRegistration(5, tipVisibleState);
                final boolean tipVisible = (tipVisibleState != null && tipVisibleState.get());
                if ((dirtyFlags & 0x320L) != 0L) {
                    dirtyFlags |= (tipVisible ? 2147483648L : 1073741824L);
                }
                // Slot 5 reads getLoading; true shows mboundView2 and mboundView3, and false hides
                // both with GONE.
                tipVisibility = (tipVisible ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData<Boolean> enable = null;
                if (viewModel != null) {
                    enable = viewModel.getEditLive();
                }
                updateLiveDataRegistration(6, enable);
                // A null LiveData or value unboxes to false, which disables the three action
                // buttons and picks the disabled tint.
                actionEnabled = safeUnbox(enable != null ? enable.getValue() : null);
                if ((dirtyFlags & 0x340L) != 0L) {
                    dirtyFlags |= (actionEnabled ? 134217728L : 67108864L);
                }
                // The colour is resolved here but applied below only on API 21 and up.
                shareButtonTint = getColorFromResource(this.shareButton, actionEnabled ? ColorIds.action_enabled : ColorIds.action_disabled);
            }
            if ((dirtyFlags & 0x381L) != 0L) {
                ObservableBoolean showImageState = null;
                if (viewModel != null) {
                    // Slot 7 observes the same getSelectable object as slot 4, so one change marks
                    // bits 4 and 7 and refreshes mboundView1 and the image view together.
                    showImageState = viewModel.getSelectable();
                }
                updateRegistration(7, showImageState);
                showImage = (showImageState != null && showImageState.get());
                if ((dirtyFlags & 0x381L) != 0L) {
                    // 0x800 lives only in this local copy, above the stored bits; when showImage
                    // is true it asks for the edit state to be read again below, because the image
                    // view's visibility then depends on it.
                    dirtyFlags |= (showImage ? 0x800L : 0x400L);
                }
            }
        }
        int imageViewVisibility = 0;
        int selectImageVisibility = 0;
        if ((dirtyFlags & 0x800L) != 0L) {
            // With no model this falls back to the observable read above, which is then null as
            // well; slot 0 is registered again on the same object.
            ObservableBoolean selectModeState2 = (viewModel != null) ? viewModel.getEdit() : selectModeState;
            updateRegistration(0, selectModeState2);
            if (selectModeState2 != null) {
                selectModeValue = selectModeState2.get();
            }
            if ((dirtyFlags & 0x301L) != 0L) {
                if (selectModeValue) {
                    dirtyFlags |= 0x2000L | 0x8000L | 0x80000L | 0x200000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x4000L | 0x40000L | 0x100000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0L) {
                dirtyFlags |= (selectModeValue ? 8388608L : 4194304L);
            }
            // Within this section the select image is hidden in edit mode and shown otherwise.
            selectImageVisibility = (selectModeValue ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x381L) != 0L) {
            // Example: showImage true with edit false gives VISIBLE; showImage true with edit true
            // gives GONE; showImage false gives GONE whatever the edit state.
            imageViewVisibility = (showImage ? selectImageVisibility : View.GONE);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // With an empty list the image view and delete button stop taking clicks, and the
            // select-all text keeps mCallback2 but is clickable only when notEmpty.
            this.recyclerView.setVisibility(recyclerViewVisibility);
            this.imageView.setClickable(notEmpty);
            this.deleteButton.setClickable(notEmpty);
            this.divider.setVisibility(dividerVisibility);
            ViewBindingAdapter.setOnClick(this.emptyText, this.mCallback2, notEmpty);
        }
        if ((dirtyFlags & 0x381L) != 0L) {
            this.imageView.setVisibility(imageViewVisibility);
        }

        if ((dirtyFlags & 0x301L) != 0L) {
            // The container follows the edit state through BindingAdapters.fadeVisibility instead
            // of a direct setVisibility call.
            BindingAdapters.fadeVisibility(this.container, selectMode);
            this.deleteButton.setVisibility(deleteButtonVisibility);
            this.emptyText.setVisibility(emptyTextVisibility);
            this.hintText.setVisibility(hintTextVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // The listeners never change, so they are attached only on a full rebind; the toolbar
        // layout goes through the throttled adapter.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.backButton.setOnClickListener(this.mCallback4);
            BindingAdapters.setThrottledClickListener(this.toolbarLayout, this.mCallback3);
            this.hintText.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            this.backButton.setEnabled(actionEnabled);
            this.shareButton.setEnabled(actionEnabled);
            this.selectButton.setEnabled(actionEnabled);
            // setImageTintList needs API 21, so on older builds only the enabled states change.
            if (getBuildSdkInt() >= 21) {
                this.shareButton.setImageTintList(Converters.convertColorToColorStateList(shareButtonTint));
            }
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            this.mboundView1.setEnabled(isSelectionEnable);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.mboundView2.setVisibility(tipVisibility);
            this.mboundView3.setVisibility(tipVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, emptyTextText);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // sourceId is the id each ClickListener was built with: 1 hint text, 2 select-all text, 3
        // toolbar layout, 4 back button.
        switch (sourceId) {
            case 1: {
                // Each case reads the current model and does nothing when none is set, so a click
                // before setViewModel is ignored.
                final AlbumListViewModel viewModel = this.viewModel;
                boolean hasViewModel = false;
                if (viewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.setSelectMode(false);
                    break;
                }
                break;
            }
            case 2: {
                final AlbumListViewModel viewModel2 = this.viewModel;
                boolean hasViewModel2 = false;
                if (viewModel2 != null) {
                    hasViewModel2 = true;
                }
                if (hasViewModel2) {
                    viewModel2.updateSelectAllState();
                    break;
                }
                break;
            }
            case 3: {
                final AlbumListViewModel viewModel3 = this.viewModel;
                boolean hasViewModel3 = false;
                if (viewModel3 != null) {
                    hasViewModel3 = true;
                }
                if (hasViewModel3) {
                    // The toolbar and back button cases hand the clicked view on to the model.
                    viewModel3.onConfirm(view);
                    break;
                }
                break;
            }
            case 4: {
                final AlbumListViewModel viewModel4 = this.viewModel;
                boolean hasViewModel4 = false;
                if (viewModel4 != null) {
                    hasViewModel4 = true;
                }
                if (hasViewModel4) {
                    viewModel4.deleteSelected(view);
                    break;
                }
                break;
            }
        }
    }
}
