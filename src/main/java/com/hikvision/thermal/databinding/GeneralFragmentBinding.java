/*
 * Abstract binding for the general settings fragment layout, exposing seven view references, a
 * SettingViewModel slot and static inflate helpers. Callers inflate through inflate, which picks
 * the default binding component and delegates to ViewDataBinding.inflateInternal with the
 * fragment_general layout. The returned object is whichever concrete subclass the data binding
 * runtime maps to that layout, and that subclass implements setViewModel.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.SettingViewModel;

public abstract class GeneralFragmentBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final FrameLayout containerLayout;
    public final FrameLayout rowLayout1;
    public final FrameLayout rowLayout2;
    public final Switch toggleSwitch;
    public final TextView titleText;
    public final TextView valueText;

    protected SettingViewModel mViewModel;

    /**
     * Views are stored in parameter order, which differs from the field declaration order, so
     * subclasses must pass them exactly as listed here.
     */
    protected GeneralFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton backButton
            , TextView titleText
            , FrameLayout containerLayout
            , Switch toggleSwitch
            , FrameLayout rowLayout1
            , FrameLayout rowLayout2
            , TextView valueText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.toggleSwitch = toggleSwitch;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.valueText = valueText;
    }

    public static GeneralFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() returns null unless a default component has been
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The component is typed Object and goes straight to inflateInternal. With attachToRoot true,
     * the inflated layout is added to the given parent.
     */
    @Deprecated
    public static GeneralFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return inflateInternal(inflater, R.layout.fragment_general, root, attachToRoot, component);
    }
    
    public abstract void setViewModel(SettingViewModel viewModel);

}
