/*
 * Base binding for the video player layout. It holds final references to the player's views,
 * passed in by the subclass constructor from the inflated layout, and the RemoteAlbumEntry that
 * the subclass binds and whose handlers its click listeners call. The entry field is protected so
 * the subclass can set it, while getEntry exposes it read-only to other code.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;
import hik.service.yyrj.thermalalbum.util.ThermalSeekbar;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    public final AugustusWindowDisplay windowDisplay;
    public final ImageView previewImage;
    public final TextView timeText;
    public final ImageView playIcon;
    public final ThermalSeekbar seekbar;
    public final ImageView captureButton;
    public final TextView durationText;
    public final RelativeLayout actionBar;
    public final InterruptFramLayout interruptLayout;
    public final ImageView fullScreenButton;
    /**
     * Null until the subclass stores an entry, so callers of getEntry must handle null.
     */
    protected RemoteAlbumEntry entry;

    protected VideoPlayerBinding(Object obj, View view, int localFieldCount, AugustusWindowDisplay windowDisplay, ImageView previewImage, TextView timeText, ImageView playIcon, ThermalSeekbar seekbar, ImageView captureButton, TextView durationText, RelativeLayout actionBar, InterruptFramLayout interruptLayout, ImageView fullScreenButton) {
        super(obj, view, localFieldCount);
        this.windowDisplay = windowDisplay;
        this.previewImage = previewImage;
        this.timeText = timeText;
        this.playIcon = playIcon;
        this.seekbar = seekbar;
        this.captureButton = captureButton;
        this.durationText = durationText;
        this.actionBar = actionBar;
        this.interruptLayout = interruptLayout;
        this.fullScreenButton = fullScreenButton;
    }

    public RemoteAlbumEntry getEntry() {
        return this.entry;
    }

}
