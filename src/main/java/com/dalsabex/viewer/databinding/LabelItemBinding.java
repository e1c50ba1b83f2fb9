/*
 * Holds the icon and label views of the label_item row together with the PseudoBean last set, and
 * inflates that layout through DataBindingUtil. setModel is left to a subclass, which writes the
 * model into the views.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewercommon.result.display.PseudoBean;

/**
 * Binding for a row that shows a PseudoBean's icon and label. Its selected state follows the
 * bean's selected observable.
 */
public abstract class LabelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Last model given to setModel; it may be null, and the subclass then shows no text, icon value
   * 0 and an unselected state.
   */
  protected PseudoBean model;

  protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setModel(@Nullable PseudoBean model);

  /**
   * With attachToParent true the inflated row is added to parent at once; list adapters usually
   * pass false and let the list attach it.
   */
  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal chooses the binding class from the layout id, so this cast holds only while
    // label_item maps to this class or a subclass.
    return (LabelItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.label_item, parent, attachToParent, component);
  }
}
