/*
 * Abstract data-binding base for layouts that expose a single TextView; subclasses such as
 * FrameTextBinding supply the view through the constructor. The static inflate methods use the
 * textView layout and return whatever binding inflateInternal creates, cast to this type.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.LayoutIds;

public abstract class TextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once in the constructor, this is the one view that subclasses and callers reach
        // through this type.
        this.textView = textView;
    }
    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The binding class returned depends on the layout resource; the cast expects it to be a
        // TextViewBinding subclass.
        return (TextViewBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.textView, root, attachToRoot, component);
    }
}
