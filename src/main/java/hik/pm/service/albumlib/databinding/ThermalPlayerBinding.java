/*
 * Drives the thermal player controls from an AlbumItemViewModel. setPlayerViewModel, or a change
 * in one of four observed fields (getExpanded, getVisible, getActive, getCount), ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings snapshots and clears that mask under the
 * lock, re-reads and re-registers only the fields whose bits are set, then pushes the results to
 * button visibility, enabled state, tint, seek bar progress and an image. Taps reach onClick
 * through four ClickListener instances carrying ids, and onClick forwards each one to whatever
 * view model is current at the moment of the tap.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.DrawableIds;
import hik.pm.service.albumlib.R2;
import hik.pm.service.albumlib.generated.callback.ClickListener;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;
import hik.service.yyrj.thermalalbum.util.ThermalSeekbar;

/**
 * Implementing ClickListener.AlbumClickListener lets each ClickListener built in the constructor
 * call back into onClick with its own source id.
 */
public class ThermalPlayerBinding extends AbstractThermalPlayerBinding implements ClickListener.AlbumClickListener {
    
    @Nullable
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the display window and the two time labels are found by id, at slots 8 to 10; slots
        // 0 to 7 have their tags cleared in the constructor instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.window_display, 8);
        sViewsWithIds.put(R2.total_time_text, 9);
        sViewsWithIds.put(R2.current_time_text, 10);
    }
    
    /**
     * Unlike the other three, this one is attached to nextButton in the 0x31 pass, so its
     * clickable state follows getExpanded.
     */
    private final View.OnClickListener mPlayClickListener;
    
    private final View.OnClickListener mPreviousClickListener;
    
    private final View.OnClickListener mNextClickListener;
    
    private final View.OnClickListener mFullscreenClickListener;
    /**
     * Slot 4 of the binding array, kept here because the base class has no field for it; it is
     * shown only while getActive is true.
     */
    private final LinearLayout controlsContainer;
    /**
     * Bits 0x1 to 0x8 mark changes in the expanded, visible, active and count observables, 0x10 a
     * new view model and 0x20 a full invalidation; the -1 start is replaced by 0x20 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ThermalPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ThermalPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, matching the cases in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4
                , (AugustusWindowDisplay) bindings[8]
                , (ImageView) bindings[6]
                , (TextView) bindings[10]
                , (ImageView) bindings[7]
                , (ThermalSeekbar) bindings[5]
                , (ImageView) bindings[3]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[1]
                , (InterruptFramLayout) bindings[0]
                , (ImageView) bindings[2]
        );
        this.playButton.setTag(null);
        this.controlsContainer = (LinearLayout) bindings[4];
        this.controlsContainer.setTag(null);
        this.nextButton.setTag(null);
        this.seekbar.setTag(null);
        this.previousButton.setTag(null);
        this.controlsLayout.setTag(null);
        this.interruptLayout.setTag(null);
        this.fullscreenButton.setTag(null);
        setRootTag(root);
        
        // These ids must match the cases in onClick: 1 dismiss, 2 confirm, 3 handleBack, 4
        // show.
        this.mPlayClickListener = new ClickListener(this, 4);
        this.mPreviousClickListener = new ClickListener(this, 2);
        this.mNextClickListener = new ClickListener(this, 3);
        this.mFullscreenClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 is enough for a full pass, because every group mask in
            // executeBindings (0x31, 0x32, 0x34, 0x38, 0x30) includes it, and it alone attaches
            // the click listeners.
            this.mDirtyFlags = 0x20L;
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
            setPlayerViewModel((AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is getExpanded, 1 getVisible, 2 getActive and 3 getCount, as registered in
        // executeBindings; returning true asks the base binding to schedule another pass.
        switch (localFieldId) {
            case 0:
                return onChangePreviousState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangePlayState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeNextState((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeSeekbarProgress((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangePreviousState(ObservableBoolean previousState, int fieldId) {
        // Observable primitives report each change with BR._all, so any change to the expanded
        // flag sets bit 0x1; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayState(ObservableBoolean playState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNextState(ObservableBoolean nextState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeekbarProgress(ObservableInt seekbarProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    
    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // The model is read at tap time, so replacing it needs no new listeners, and a tap before
        // any model is set does nothing.
        switch (sourceId) {
            case 1: {
                
                boolean playerViewModelJavaLangObjectNull = (mPlayerViewModel) != (null);
                if (playerViewModelJavaLangObjectNull) {
                    mPlayerViewModel.dismiss();
                }
                break;
            }
            case 2: {
                
                boolean playerViewModelJavaLangObjectNull = (mPlayerViewModel) != (null);
                if (playerViewModelJavaLangObjectNull) {
                    mPlayerViewModel.confirm();
                }
                break;
            }
            case 3: {
                
                boolean playerViewModelJavaLangObjectNull = (mPlayerViewModel) != (null);
                if (playerViewModelJavaLangObjectNull) {
                    mPlayerViewModel.handleBack();
                }
                break;
            }
            case 4: {
                
                boolean playerViewModelJavaLangObjectNull = (mPlayerViewModel) != (null);
                if (playerViewModelJavaLangObjectNull) {
                    mPlayerViewModel.show();
                }
                break;
            }
        }
    }

    /**
     * Bit 0x10 falls in all four group masks and in 0x30, so the next pass re-reads every observed
     * field and reloads the image but does not reattach click listeners.
     */
    public void setPlayerViewModel(@Nullable AlbumItemViewModel player) {
        this.mPlayerViewModel = player;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a change that arrives while the views are being
            // updated raises a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AlbumItemViewModel playerViewModel = this.mPlayerViewModel;
        // With a null model or observable each flag stays false and the progress stays 0, which
        // leaves previousButton visible, nextButton disabled, and controlsContainer and
        // fullscreenButton gone.
        ObservableBoolean previousState = null;
        boolean previousStateBooleanGet = false;
        boolean previousStateBooleanNotPreviousState = false;
        int nextStateBooleanPrevideButtonDrawableNext = 0;
        int previousStateInt8PrevideButtonVISIBLEPrevideButtonGONE = 0;
        ObservableBoolean playStatus = null;
        boolean playStatusBooleanGet = false;
        int playStatusBooleanPlayStatusInt8PlayStatusVISIBLE = 0;
        ObservableBoolean activeState = null;
        boolean activeStateBooleanGet = false;
        int activeStateInt8ActiveStateVISIBLEActiveStateGONE = 0;
        ObservableInt seekbarProgress = null;
        int seekbarProgressInt = 0;

        // 0x3f spans all six state bits; each block below then checks its own mask of one
        // observable bit plus 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {
                    
                    if (playerViewModel != null) {
                        previousState = playerViewModel.getExpanded();
                    }
                    // Registering the current observable replaces any listener held in slot 0 from
                    // an earlier model; a null argument just drops the old one.
                    updateRegistration(0, previousState);

                    if (previousState != null) {
                        previousStateBooleanGet = previousState.get();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (previousStateBooleanGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    previousStateBooleanNotPreviousState = !previousStateBooleanGet;
                    // Example: expanded true gives the enabled_tint colour and an enabled,
                    // clickable nextButton while previousButton becomes GONE; false gives the
                    // disabled tint, a disabled nextButton and a visible previousButton.
                    nextStateBooleanPrevideButtonDrawableNext = getColorFromResource(this.nextButton, previousStateBooleanGet ? DrawableIds.enabled_tint : DrawableIds.disabled_tint);
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (previousStateBooleanNotPreviousState) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    previousStateInt8PrevideButtonVISIBLEPrevideButtonGONE = previousStateBooleanNotPreviousState ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    
                    if (playerViewModel != null) {
                        playStatus = playerViewModel.getVisible();
                    }
                    updateRegistration(1, playStatus);

                    if (playStatus != null) {
                        playStatusBooleanGet = playStatus.get();
                    }
                    if ((dirtyFlags & 0x32L) != 0) {
                        if (playStatusBooleanGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    playStatusBooleanPlayStatusInt8PlayStatusVISIBLE = playStatusBooleanGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    
                    if (playerViewModel != null) {
                        activeState = playerViewModel.getActive();
                    }
                    updateRegistration(2, activeState);

                    if (activeState != null) {
                        activeStateBooleanGet = activeState.get();
                    }
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (activeStateBooleanGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    activeStateInt8ActiveStateVISIBLEActiveStateGONE = activeStateBooleanGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    
                    if (playerViewModel != null) {
                        seekbarProgress = playerViewModel.getCount();
                    }
                    updateRegistration(3, seekbarProgress);

                    if (seekbarProgress != null) {
                        seekbarProgressInt = seekbarProgress.get();
                    }
                }
        }

        // Only 0x20 reaches this block, so these listeners are attached once after invalidateAll
        // and stay through later view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            // playButton gets the id 3 listener, so a tap on it calls handleBack.
            BindingAdapters.setThrottledClickListener(this.playButton, mNextClickListener);
            // previousButton gets id 2, which reaches confirm.
            BindingAdapters.setThrottledClickListener(this.previousButton, mPreviousClickListener);
            // controlsLayout gets id 1, which reaches dismiss.
            BindingAdapters.setThrottledClickListener(this.controlsLayout, mFullscreenClickListener);
        }
            // Mask 0x34: controlsContainer is shown only while getActive is true.
            if ((dirtyFlags & 0x34L) != 0) {
                
                    this.controlsContainer.setVisibility(activeStateInt8ActiveStateVISIBLEActiveStateGONE);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                
                // setImageTintList needs API 21, so on older builds only the enabled state and
                // click handling change.
                if (getBuildSdkInt() >= 21) {
                    this.nextButton.setImageTintList(Converters.convertColorToColorStateList(nextStateBooleanPrevideButtonDrawableNext));
                }
                this.nextButton.setEnabled(previousStateBooleanGet);
                // The expanded flag doubles as the clickable state, so with a null model
                // nextButton neither responds nor looks enabled.
                ViewBindingAdapter.setOnClick(this.nextButton, mPlayClickListener, previousStateBooleanGet);
                this.previousButton.setVisibility(previousStateInt8PrevideButtonVISIBLEPrevideButtonGONE);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                
                    // Mask 0x38: with a null model or observable the seek bar is set to 0.
                    SeekBarBindingAdapter.setProgress(this.seekbar, seekbarProgressInt);
            }
            // Mask 0x32: fullscreenButton is visible only while getVisible is true.
            if ((dirtyFlags & 0x32L) != 0) {
                
                    this.fullscreenButton.setVisibility(playStatusBooleanPlayStatusInt8PlayStatusVISIBLE);
            }
        // Mask 0x30 skips changes that come only from observables, so the image reload runs just
        // for a new model or a full invalidation, even when the model is null.
        if ((dirtyFlags & 0x30L) != 0) {

                BindingAdapters.loadImage(this.fullscreenButton, playerViewModel, false);
        }
    }
}
