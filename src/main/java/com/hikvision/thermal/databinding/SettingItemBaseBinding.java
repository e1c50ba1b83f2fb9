/*
 * Abstract binding base for a feedback item screen. It holds a back button, two text-view buttons,
 * a container and a protected FeedbackViewModel slot, which the concrete binding fills through
 * setViewModel.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.setting.FeedbackViewModel;

public abstract class SettingItemBaseBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final FrameLayout containerLayout;
    public final TextView firstButton;
    public final TextView secondButton;
    protected FeedbackViewModel mViewModel;
    /**
     * Views are assigned in parameter order, which differs from the field order above.
     */
    protected SettingItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton backButton
            , TextView firstButton
            , TextView secondButton
            , FrameLayout containerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.containerLayout = containerLayout;
    }
    public abstract void setViewModel(FeedbackViewModel viewModel);

}
