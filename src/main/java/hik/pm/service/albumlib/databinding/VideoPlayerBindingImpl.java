/*
 * Binds the video player layout to a RemoteAlbumEntry. It watches the entry's playing and
 * action-bar ObservableBooleans and its progress ObservableInt, and marks a dirty bit when one
 * changes. Each pass updates the play icon's tint and clickability, the captureButton and inner
 * action bar visibility, and the seekbar progress. Clicks go through ClickListener objects that
 * carry a source id back to onClick, which calls the matching entry method only when an entry is
 * set. The bits are 0x1 playing, 0x2 action bar, 0x4 progress, 0x8 entry and 0x10 full rebind.
 */
package hik.pm.service.albumlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry;
import hik.pm.service.albumlib.BR;
import hik.pm.service.albumlib.DrawableIds;
import hik.pm.service.albumlib.R2;
import hik.pm.service.albumlib.generated.callback.ClickListener;
import hik.pm.service.albumlib.generated.callback.ClickListener.AlbumClickListener;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.service.yyrj.thermalalbum.presentation.binding.BindingAdapters;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;
import hik.service.yyrj.thermalalbum.util.ThermalSeekbar;

public class VideoPlayerBindingImpl extends VideoPlayerBinding implements AlbumClickListener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map views to slots 7 to 10; slots 0 to 6 come from layout tags.
        sViewsWithIds.put(R2.windowDisplay, 7);
        sViewsWithIds.put(R2.fullScreenButton, 8);
        sViewsWithIds.put(R2.durationText, 9);
        sViewsWithIds.put(R2.timeText, 10);
    }

    /**
     * Slot 3 of the mapped views; the base class does not expose it, and its visibility follows
     * the entry's action-bar flag.
     */
    private final LinearLayout videoActionBar;
    /**
     * Each listener forwards to onClick with a fixed source id: captureListener 3,
     * fullScreenListener 1, pauseListener 4, playOrStopListener 2.
     */
    private final View.OnClickListener captureListener;
    private final View.OnClickListener fullScreenListener;

    private final View.OnClickListener pauseListener;
    private final View.OnClickListener playOrStopListener;
    /**
     * Pending bits, read and written under synchronized(this).
     */
    private long dirtyFlags;

    public VideoPlayerBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root,
                ViewDataBinding.mapBindings(dataBindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBindingImpl(DataBindingComponent dataBindingComponent,
                                   View root, Object[] objects) {
        // 3 local fields: slot 0 is the playing flag, slot 1 the action-bar flag and slot 2 the
        // progress value.
        super(dataBindingComponent, root, 3, (AugustusWindowDisplay) objects[7], (ImageView) objects[5], (TextView) objects[10], (ImageView) objects[6], (ThermalSeekbar) objects[4], (ImageView) objects[2], (TextView) objects[9], (RelativeLayout) objects[1], (InterruptFramLayout) objects[0], (ImageView) objects[8]);
        this.dirtyFlags = -1;
        this.previewImage.setTag(null);
        this.videoActionBar = (LinearLayout) objects[3];
        this.videoActionBar.setTag(null);
        this.playIcon.setTag(null);
        this.seekbar.setTag(null);
        this.captureButton.setTag(null);
        this.actionBar.setTag(null);
        this.interruptLayout.setTag(null);
        setRootTag(root);

        //bind
        this.captureListener = new ClickListener(this, 3);
        // The listeners are created once here and attached only when bit 0x10 is set, which the
        // invalidateAll call below provides.
        this.fullScreenListener = new ClickListener(this, 1);
        this.pauseListener = new ClickListener(this, 4);
        this.playOrStopListener = new ClickListener(this, 2);

        //invalidateAll
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches every mask in executeBindings, so the next pass re-reads all
            // observables and also attaches the click listeners, which no other bit does.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        switch (i) {
            case 0:
                return onChangeVideoPlaying((ObservableBoolean) object, i1);
            case 1:
                return onChangeVideoActionBar((ObservableBoolean) object, i1);
            case 2:
                return onChangeProgress((ObservableInt) object, i1);
        }
        return false;
    }

    private boolean onChangeVideoPlaying(ObservableBoolean oldValue, int i) {
        if (i == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoActionBar(ObservableBoolean ob, int i) {
        if (i == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(ObservableInt value, int i) {
        if (i == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setEntry((RemoteAlbumEntry) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntry(RemoteAlbumEntry entry) {
        // Marks 0x8, which is in all three group masks, so every observable is re-read and
        // re-registered on the new entry.
        this.entry = entry;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so changes arriving during the pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RemoteAlbumEntry entry = this.entry;
        // Defaults apply with no entry or a null observable: not playing, so playIcon is disabled
        // and unclickable and captureButton is VISIBLE, the inner action bar is GONE and progress
        // is 0.
        boolean videoPlaying = false;
        int playButtonVisibility = 0;
        int playIconTint = 0;
        int videoActionBarVisibility = 0;
        int progressValue = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // Example: playing becomes true (bit 0x1), giving the playingTintColor tint,
                // captureButton GONE, and playIcon enabled and clickable with pauseListener; false
                // reverses each of these.
                ObservableBoolean observable = entry != null ? entry.isVideoPlaying() : null;
                updateRegistration(0, observable);
                videoPlaying = observable != null ? observable.get() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= videoPlaying ? 0x400L : 0x200L;
                }
                boolean videoStopped = !videoPlaying;
                playIconTint = ViewDataBinding.getColorFromResource(this.playIcon, videoPlaying ?
                        DrawableIds.playingTintColor : DrawableIds.stoppedTintColor);
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= videoStopped ? 0x40L : 0x20L;
                }
                playButtonVisibility = videoStopped ? View.VISIBLE : View.GONE;
            }
            // Mask 0x1a is the action-bar bit, the entry bit and the full-rebind bit.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean observable = entry != null ? entry.isVideoActionBarVisible() : null;
                updateRegistration(1, observable);
                boolean viewModelIsVideoActionBar = observable != null ? observable.get() : false;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= viewModelIsVideoActionBar ? 0x100L : 0x80L;
                }
                videoActionBarVisibility = viewModelIsVideoActionBar ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableInt observable = entry != null ? entry.getProgress() : null;
                updateRegistration(2, observable);
                // Without an observable the progress stays 0, so the seekbar is set back to the
                // start.
                if (observable != null) {
                    progressValue = observable.get();
                }
            }
        }
        // Only a full rebind attaches these, through the throttling adapter: previewImage triggers
        // capture (id 3), captureButton play-or-stop (id 2) and actionBar full screen (id 1).
        if ((0x10L & dirtyFlags) != 0) {
            BindingAdapters.setThrottledClickListener(this.previewImage, captureListener);
            BindingAdapters.setThrottledClickListener(this.captureButton, playOrStopListener);
            BindingAdapters.setThrottledClickListener(this.actionBar, fullScreenListener);
        }
        if ((0x1aL & dirtyFlags) != 0) {
            this.videoActionBar.setVisibility(videoActionBarVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // setImageTintList exists from API 21, so on older builds the icon's tint is not
            // changed.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.playIcon.setImageTintList(Converters.convertColorToColorStateList(playIconTint));
            }
            this.playIcon.setEnabled(videoPlaying);
            // Sets pauseListener and makes playIcon clickable only while the video is playing.
            ViewBindingAdapter.setOnClick(this.playIcon, pauseListener, videoPlaying);
            this.captureButton.setVisibility(playButtonVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekbar, progressValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean hasEntry = false;
        switch (sourceId) {
            case 4: {
                RemoteAlbumEntry pauseEntry = this.entry;
                hasEntry = pauseEntry != null;
                if (hasEntry) {
                    pauseEntry.pauseVideo();
                }
                break;
            }
            case 3: {
                RemoteAlbumEntry captureEntry = this.entry;
                hasEntry = captureEntry != null;
                if (hasEntry) {
                    captureEntry.capture();
                }
                break;
            }
            case 2: {
                RemoteAlbumEntry playEntry = this.entry;
                hasEntry = playEntry != null;
                if (hasEntry) {
                    playEntry.playOrStopVideo();
                }
                break;
            }
            case 1: {
                RemoteAlbumEntry fullScreenEntry = this.entry;
                hasEntry = fullScreenEntry != null;
                if (hasEntry) {
                    fullScreenEntry.onFullScreenClick();
                }
                return;
            }
            default:
                return;
        }
    }
}
