/*
 * Holds direct references to the views of the help and feedback screen, together with the settings
 * view model, and creates the matching binding by inflating R.layout.fragment_help_and_feedback. A
 * subclass constructor hands in the views once, and they are never reassigned. The concrete
 * subclass supplies setViewModel and decides what the model drives. Callers get an instance
 * through either inflate overload rather than through the constructor.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;

public abstract class HelpAndFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final FrameLayout firstItemLayout;
    @NonNull
    public final FrameLayout secondItemLayout;
    @NonNull
    public final FrameLayout thirdItemLayout;
    @NonNull
    public final FrameLayout fourthItemLayout;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final FrameLayout feedback;
    /**
     * The implementation reads this both while binding and at click time. While it is null, the
     * screen gets no model data and taps on the items do nothing.
     */
    protected SettingViewModel mViewModel;

    protected HelpAndFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, FrameLayout firstItemLayout, FrameLayout secondItemLayout, FrameLayout thirdItemLayout, FrameLayout fourthItemLayout, TextView titleLabel, FrameLayout feedback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.firstItemLayout = firstItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.titleLabel = titleLabel;
        this.feedback = feedback;
    }

    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

    @NonNull
    public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, which makes this the usual entry point.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // Inflates the fixed layout and builds its binding. With attachToRoot true the inflated
        // view is added to root; otherwise root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_help_and_feedback, root, attachToRoot, component);
    }
}
