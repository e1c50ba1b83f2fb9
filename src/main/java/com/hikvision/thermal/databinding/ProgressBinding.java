/*
 * Holds references to the views of a progress layout (title, message, percent and storage texts, a
 * progress bar, a cancel button and a container) and the StorageViewModel bound to it. Subclasses
 * implement setViewModel and the binding itself.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.setting.StorageViewModel;

public abstract class ProgressBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final ImageButton cancelButton;
    public final TextView messageText;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final TextView storageText;
    public final TextView titleText;
    /**
     * Protected so a subclass's setViewModel can store the model and its binding code can read it.
     */
    protected StorageViewModel viewModel;

    /**
     * Views are assigned by position in this parameter order, which differs from the field order,
     * so callers must match it exactly; the int goes unchanged to ViewDataBinding.
     */
    protected ProgressBinding(Object obj, View view, int i, TextView textView, TextView textView2, ImageButton imageButton, TextView textView3, ProgressBar progressBar2, TextView textView4, FrameLayout frameLayout) {
        super(obj, view, i);
        this.titleText = textView;
        this.messageText = textView2;
        this.cancelButton = imageButton;
        this.percentText = textView3;
        this.progressBar = progressBar2;
        this.storageText = textView4;
        this.container = frameLayout;
    }

    public abstract void setViewModel(StorageViewModel viewModel);
}
