/*
 * Holds the settings menu views (a back button, a title and four item layouts) plus the settings
 * view model, which the concrete subclass wires to the item clicks. The views are fixed at
 * construction, and only mViewModel changes, through setViewModel.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.setting.SettingViewModel;

public abstract class SettingMenuBinding extends ViewDataBinding {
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
    /**
     * The subclass reads this at click time, so while it is null, taps on the items have no
     * effect.
     */
    protected SettingViewModel mViewModel;

    protected SettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, FrameLayout firstItemLayout, FrameLayout secondItemLayout, FrameLayout thirdItemLayout, FrameLayout fourthItemLayout, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.firstItemLayout = firstItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.titleLabel = titleLabel;
    }

    public abstract void setViewModel(@Nullable SettingViewModel viewModel);
}
