/*
 * Holds references to the views of the information export screen: labels and content texts, the
 * back and export controls, and the container around the details. These views are inflated from
 * R.layout.fragment_info_export. No binding variable is declared, so any text or listener has to
 * be set through the public fields directly. The concrete subclass sets the fields once in the
 * constructor.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

public abstract class InfoExportBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressLabel;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView contentAddress;
    @NonNull
    public final TextView contentMail;
    @NonNull
    public final TextView contentMobile;
    @NonNull
    public final TextView contentName;
    @NonNull
    public final TextView contentVersion;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final TextView exportButton;
    @NonNull
    public final LinearLayoutCompat layoutInfo;
    @NonNull
    public final TextView mobileLabel;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final TextView titleLabel;

    /**
     * Thirteen views arrive in constructor order and are stored unchanged. The subclass decides
     * which mapped slot feeds each parameter.
     */
    protected InfoExportBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressLabel, ImageView backButton, TextView contentAddress, TextView contentMail, TextView contentMobile, TextView contentName, TextView contentVersion, TextView emailLabel, TextView exportButton, LinearLayoutCompat layoutInfo, TextView mobileLabel, TextView nameLabel, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLabel = addressLabel;
        this.backButton = backButton;
        this.contentAddress = contentAddress;
        this.contentMail = contentMail;
        this.contentMobile = contentMobile;
        this.contentName = contentName;
        this.contentVersion = contentVersion;
        this.emailLabel = emailLabel;
        this.exportButton = exportButton;
        this.layoutInfo = layoutInfo;
        this.mobileLabel = mobileLabel;
        this.nameLabel = nameLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static InfoExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        // Delegates with the default binding component, which is the usual way to create this
        // binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InfoExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object component) {
        // Builds the concrete binding for the fixed layout. When attachToRoot is false, root only
        // provides layout parameters and the caller adds the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info_export, root, attachToRoot, component);
    }
}
