/*
 * Declares the microphone rights screen's views and the view model slot. A subclass supplies the
 * views through the constructor and fills systemRightViewModel in its setter, and
 * getSystemRightViewModel reads that field back. inflate builds the concrete class for
 * fragment_system_right_microphone through DataBindingUtil's default component.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SystemRightViewModel;

/**
 * Base binding for the microphone rights layout (fragment_system_right_microphone): the device
 * talk row with its allowed/not-allowed text, the tip text and the back button, bound to a
 * SystemRightViewModel.
 */
public abstract class SystemRightMicrophoneBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ConstraintLayout deviceTalkLayout;
    public final TextView deviceTalkText;
    public final TextView tipText;
    /**
     * Stays null until the subclass setter runs, and null is also an accepted value.
     */
    protected SystemRightViewModel systemRightViewModel;

    /**
     * deviceTalkText and tipText are both TextView, so swapping them compiles but wires the wrong
     * text. _localFieldCount tells the base class how many observables the subclass watches.
     */
    protected SystemRightMicrophoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton, ConstraintLayout deviceTalkLayout, TextView deviceTalkText, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.deviceTalkLayout = deviceTalkLayout;
        this.deviceTalkText = deviceTalkText;
        this.tipText = tipText;
    }

    /**
     * Storing into systemRightViewModel keeps the getter in step with the setter.
     */
    public abstract void setSystemRightViewModel(@Nullable SystemRightViewModel systemRightViewModel);

    @Nullable
    public SystemRightViewModel getSystemRightViewModel() {
        return systemRightViewModel;
    }

    @NonNull
    public static SystemRightMicrophoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The mapper chooses the subclass for this layout, and the result is returned as the base
        // type.
        return inflateInternal(inflater, R.layout.fragment_system_right_microphone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
