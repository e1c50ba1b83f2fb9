/*
 * Holds the icon and label views of a secondary row and the PseudoBean last set; a subclass does
 * the binding work.
 */
package com.dalsabex.viewer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewercommon.result.display.PseudoBean;

public abstract class SecondaryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  protected PseudoBean model;

  protected SecondaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
