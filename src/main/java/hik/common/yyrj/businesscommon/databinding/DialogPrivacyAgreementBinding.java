/*
 * Declares the typed view references for the dialog_privacy_agreement layout, plus static inflate
 * methods. inflate goes through ViewDataBinding.inflateInternal, and the data binding mapper
 * builds DialogPrivacyAgreementBindingImpl for it. That subclass sets the eight final fields once,
 * in its constructor. This layout has the same views as the activation agreement layout, plus a
 * subtitle text.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.LayoutIds;

public abstract class DialogPrivacyAgreementBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final LinearLayoutCompat buttonBar;
    public final Button confirmButton;
    public final View divider;
    public final TextView titleText;
    public final ScrollView contentScroll;
    public final TextView contentText;
    public final TextView subtitleText;

    /**
     * Each argument is stored in the field of the same name. The order of the arguments is fixed
     * by the subclass's super call.
     */
    protected DialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, LinearLayoutCompat buttonBar, Button confirmButton, View divider, TextView titleText, ScrollView contentScroll, TextView contentText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.buttonBar = buttonBar;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.contentText = contentText;
        this.subtitleText = subtitleText;
    }

    public static DialogPrivacyAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent from DataBindingUtil to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivacyAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the mapper resolving LayoutIds.dialogPrivacyAgreement, tagged
        // "layout/dialog_privacy_agreement_0", to DialogPrivacyAgreementBindingImpl.
        return (DialogPrivacyAgreementBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialogPrivacyAgreement, root, attachToRoot, bindingComponent);
    }
}
