/*
 * Declares the views and the view model slot of the camera rights screen and leaves the binding
 * logic to a subclass. The subclass's constructor supplies the views, and its
 * setSystemRightViewModel stores into the protected field that getSystemRightViewModel reads back.
 * inflate builds the concrete class through DataBindingUtil.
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
 * Base binding for the camera rights layout (fragment_system_right_camera): the module connect row
 * and the dual camera row with their allowed/not-allowed texts, the tip text and the back button,
 * bound to a SystemRightViewModel.
 */
public abstract class SystemRightCameraBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ConstraintLayout moduleConnectLayout;
    public final TextView moduleConnectText;
    public final ConstraintLayout dualLayout;
    public final TextView dualText;
    public final TextView tipText;
    /**
     * Null until a subclass setter stores a view model; the getter returns it as is.
     */
    protected SystemRightViewModel systemRightViewModel;

    protected SystemRightCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton, ConstraintLayout moduleConnectLayout, TextView moduleConnectText
            , ConstraintLayout dualLayout, TextView dualText, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.moduleConnectLayout = moduleConnectLayout;
        this.moduleConnectText = moduleConnectText;
        this.dualLayout = dualLayout;
        this.dualText = dualText;
        this.tipText = tipText;
    }

    /**
     * The getter reads systemRightViewModel, so an implementation has to store the value there for
     * the two to agree.
     */
    public abstract void setSystemRightViewModel(@Nullable SystemRightViewModel systemRightViewModel);

    @Nullable
    public SystemRightViewModel getSystemRightViewModel() {
        return systemRightViewModel;
    }

    @NonNull
    public static SystemRightCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default DataBindingComponent is used, and the mapper picks the subclass for
        // fragment_system_right_camera; the result comes back as this base type.
        return inflateInternal(inflater, R.layout.fragment_system_right_camera, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
