/*
 * Holds the icon and label views of a menu row and the FirstMenuBean last set; a subclass does the
 * binding work.
 */
package com.dalsabex.viewer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.ui.menu.FirstMenuBean;

public abstract class MenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  protected FirstMenuBean model;

  protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
