/*
 * Abstract base for the thermal video player binding. It keeps the display window, playback
 * buttons, seek bar, time labels, control layout and interrupt layout as final fields. It also
 * holds a protected player view model that subclasses set, bind from and pass clicks to.
 */
package hik.pm.service.albumlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.service.yyrj.thermalalbum.presentation.AlbumItemViewModel;
import hik.service.yyrj.thermalalbum.util.InterruptFramLayout;
import hik.service.yyrj.thermalalbum.util.ThermalSeekbar;

public abstract class AbstractThermalPlayerBinding extends ViewDataBinding {
    @NonNull
    public final AugustusWindowDisplay windowDisplay;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final RelativeLayout controlsLayout;
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ThermalSeekbar seekbar;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final TextView totalTimeText;

    @NonNull
    public final InterruptFramLayout interruptLayout;
    @NonNull
    public final ImageView fullscreenButton;
    protected AlbumItemViewModel mPlayerViewModel;

    /**
     * Parameter order differs from field declaration order, with controlsLayout passed after
     * totalTimeText, so a subclass must match this signature position by position; swapping two
     * views of the same type would compile but wire the wrong view.
     */
    protected AbstractThermalPlayerBinding(Object bindingComponent, View root, int localFieldCount
            , AugustusWindowDisplay windowDisplay
            , ImageView playButton
            , TextView currentTimeText
            , ImageView nextButton
            , ThermalSeekbar seekbar
            , ImageView previousButton
            , TextView totalTimeText
            , RelativeLayout controlsLayout
            , InterruptFramLayout interruptLayout
            , ImageView fullscreenButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.windowDisplay = windowDisplay;
        this.playButton = playButton;
        this.currentTimeText = currentTimeText;
        this.nextButton = nextButton;
        this.seekbar = seekbar;
        this.previousButton = previousButton;
        this.totalTimeText = totalTimeText;
        this.controlsLayout = controlsLayout;
        this.interruptLayout = interruptLayout;
        this.fullscreenButton = fullscreenButton;
    }

    /**
     * Returns the model last stored by a subclass, or null before any has been set.
     */
    @Nullable
    public AlbumItemViewModel getPlayerViewModel() {
        return mPlayerViewModel;
    }
}
