/*
 * Holds direct references to the views of a login layout and the BaselineViewModel bound to it.
 * Subclasses supply setViewModel and the logic that copies model values into these views.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.login.BaselineViewModel;

public abstract class LoginBinding extends ViewDataBinding {

    public final LinearLayout buttonLayout;
    public final FrameLayout container;
    public final TextView hintText;
    public final ImageView logoImage;
    public final Button loginButton;
    public final ScrollView scrollView;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Protected so a concrete subclass can assign it inside setViewModel and read it back when it
     * refreshes the views.
     */
    protected BaselineViewModel viewModel;

    /**
     * Views are assigned by position in this parameter order, which differs from the field order,
     * so a subclass must pass each view in exactly this slot or the wrong widget lands in a field;
     * the int goes unchanged to ViewDataBinding.
     */
    protected LoginBinding(Object obj, View view, int i, ImageView imageView, Button button, ScrollView scrollView2, TextView textView2, TextView textView3, TextView textView4, FrameLayout frameLayout, LinearLayout linearLayout) {
        super(obj, view, i);
        this.logoImage = imageView;
        this.loginButton = button;
        this.scrollView = scrollView2;
        this.titleText = textView2;
        this.subtitleText = textView3;
        this.hintText = textView4;
        this.container = frameLayout;
        this.buttonLayout = linearLayout;
    }

    public abstract void setViewModel(BaselineViewModel baselineViewModel);
}
