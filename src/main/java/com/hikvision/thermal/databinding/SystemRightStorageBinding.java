/*
 * Declares the storage rights screen's views and its view model slot for a subclass to fill. All
 * views arrive once through the constructor and stay fixed. The subclass setter stores the view
 * model in systemRightViewModel, which the getter reads back. inflate builds the concrete class
 * for fragment_system_right_storage through DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SystemRightViewModel;

/**
 * Base binding for the storage rights layout (fragment_system_right_storage): a row per storage
 * purpose (media save, media sync, log, firmware) with its allowed/not-allowed text, the tip text
 * and the back icon, bound to a SystemRightViewModel.
 */
public abstract class SystemRightStorageBinding extends ViewDataBinding {
    /**
     * The four arrows are kept only as references; nothing in this class reads or changes them.
     */
    public final ImageView arrow1;
    public final ImageView arrow2;
    public final ImageView arrow3;
    public final ImageView arrow4;
    /** The back icon. */
    public final ImageView storageSwitchIcon;
    /** The firmware row. */
    public final ConstraintLayout storageUsageLayout;
    /** The log row. */
    public final ConstraintLayout storageSpaceLayout;
    /** The media save row. */
    public final ConstraintLayout storageStateLayout;
    /** The media sync row. */
    public final ConstraintLayout storageActionLayout;
    /** The tip under the rows. */
    public final TextView storageTitleText;
    /** The firmware right's text. */
    public final TextView storageUsedText;
    /** The log right's text. */
    public final TextView storageFreeText;
    /** The media save right's text. */
    public final TextView storageMediaSaveText;
    /** The media sync right's text. */
    public final TextView storageStatusText;
    /**
     * The top bar is a FrameLayout, unlike the ConstraintLayout rows.
     */
    public final FrameLayout topBar;
    /**
     * Null until the subclass setter runs.
     */
    protected SystemRightViewModel systemRightViewModel;

    /**
     * SystemRightsBindingImpl passes the views in this order.
     */
    protected SystemRightStorageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView arrow1, ImageView arrow2, ImageView arrow3, ImageView arrow4
            , ImageView storageSwitchIcon
            , ConstraintLayout storageUsageLayout, ConstraintLayout storageSpaceLayout
            , ConstraintLayout storageStateLayout, ConstraintLayout storageActionLayout
            , TextView storageTitleText
            , TextView storageUsedText, TextView storageFreeText, TextView storageMediaSaveText
            , TextView storageStatusText
            , FrameLayout topBar) {
        // _localFieldCount is the number of observables the subclass watches, and the base class
        // sizes its listener slots by it.
        super(_bindingComponent, _root, _localFieldCount);
        // Many parameters share a type (five ImageViews, four ConstraintLayouts and five
        // TextViews), so a swapped argument compiles yet wires the wrong view.
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.arrow4 = arrow4;
        this.storageSwitchIcon = storageSwitchIcon;
        this.storageUsageLayout = storageUsageLayout;
        this.storageSpaceLayout = storageSpaceLayout;
        this.storageStateLayout = storageStateLayout;
        this.storageActionLayout = storageActionLayout;
        this.storageTitleText = storageTitleText;
        this.storageUsedText = storageUsedText;
        this.storageFreeText = storageFreeText;
        this.storageMediaSaveText = storageMediaSaveText;
        this.storageStatusText = storageStatusText;
        this.topBar = topBar;
    }

    /**
     * The getter reads systemRightViewModel, so an implementation stores the value there.
     */
    public abstract void setSystemRightViewModel(@Nullable SystemRightViewModel systemRightViewModel);

    @Nullable
    public SystemRightViewModel getSystemRightViewModel() {
        return systemRightViewModel;
    }

    @NonNull
    public static SystemRightStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The mapper chooses the subclass for fragment_system_right_storage, and the result comes
        // back as this base type.
        return inflateInternal(inflater, R.layout.fragment_system_right_storage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
