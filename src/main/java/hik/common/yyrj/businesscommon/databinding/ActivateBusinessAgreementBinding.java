/*
 * Declares the typed view references for the activate_business_agreement layout, plus static
 * inflate methods. inflate goes through ViewDataBinding.inflateInternal, and the data binding
 * mapper then builds the concrete ActivateBusinessAgreementBindingImpl. That subclass fills these
 * final fields once, in its constructor, from the views it found by id.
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

public abstract class ActivateBusinessAgreementBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final LinearLayoutCompat buttonBar;
    public final Button confirmButton;
    public final View divider;
    public final TextView titleText;
    public final ScrollView contentScroll;
    public final TextView contentText;

    /**
     * Each argument is stored in the field of the same name. The subclass decides which mapped
     * view goes into which argument.
     */
    protected ActivateBusinessAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, LinearLayoutCompat buttonBar, Button confirmButton, View divider, TextView titleText, ScrollView contentScroll, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.buttonBar = buttonBar;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.contentText = contentText;
    }

    public static ActivateBusinessAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil, so callers need not supply
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivateBusinessAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because the mapper returns ActivateBusinessAgreementBindingImpl for this
        // layout id once the inflated root carries the matching layout tag.
        return (ActivateBusinessAgreementBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activateBusinessAgreement, root, attachToRoot, bindingComponent);
    }
}
