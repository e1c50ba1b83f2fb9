/*
 * Holds the views of the system rights screen: an icon, a title, three containers, three labels
 * and a footer container. These views are inflated from R.layout.fragment_system_right. No
 * variable or model is declared, so content and listeners are set through the public fields.
 * Instances come from either inflate overload, which builds the concrete binding for that layout.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

public abstract class SystemRightBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout firstContainer;
    @NonNull
    public final FrameLayout secondContainer;
    @NonNull
    public final FrameLayout thirdContainer;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final FrameLayout footerContainer;

    /**
     * Nine views arrive in constructor order and are stored as final fields. The subclass chooses
     * which mapped view fills each parameter.
     */
    protected SystemRightBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView, FrameLayout firstContainer, FrameLayout secondContainer, FrameLayout thirdContainer, TextView firstLabel, TextView secondLabel, TextView thirdLabel, FrameLayout footerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.footerContainer = footerContainer;
    }

    @NonNull
    public static SystemRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and otherwise behaves like the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SystemRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the caller still has to add the returned binding's root, and
        // root then only provides layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_right, root, attachToRoot, component);
    }
}
