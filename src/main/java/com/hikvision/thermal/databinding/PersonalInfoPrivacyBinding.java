/*
 * Keeps final references to the privacy screen's back button, top bar and four entry rows, which a
 * subclass hands over once, in the constructor. No binding logic or variable lives here.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the personal info and privacy protection layout
 * (fragment_personal_info_and_privacy_protect): the back button and one row per entry (privacy
 * policy, service protocol, activation privacy, info export). PrivacyPolicyBindingImpl passes the
 * views in this order.
 */
public abstract class PersonalInfoPrivacyBinding extends ViewDataBinding {
    public final ConstraintLayout activatePrivacy;
    public final ImageView backButton;
    public final ConstraintLayout infoExport;
    public final ConstraintLayout privacyPolicy;
    public final ConstraintLayout serviceProtocol;
    public final ConstraintLayout topBar;

    /**
     * Four parameters share the ConstraintLayout type, so a swapped argument still compiles but
     * wires the wrong row. _localFieldCount is the number of observables the subclass watches.
     */
    protected PersonalInfoPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout activatePrivacy, ImageView backButton, ConstraintLayout infoExport
            , ConstraintLayout privacyPolicy, ConstraintLayout serviceProtocol, ConstraintLayout topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activatePrivacy = activatePrivacy;
        this.backButton = backButton;
        this.infoExport = infoExport;
        this.privacyPolicy = privacyPolicy;
        this.serviceProtocol = serviceProtocol;
        this.topBar = topBar;
    }
}
