/*
 * Exposes typed references to a list item preview: an image, left and right containers, and title
 * and subtitle text. inflate inflates LayoutIds.itemPreview and lets the data binding library
 * build the subclass. That subclass fills these final fields once, in its constructor.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.ui.uicommon.LayoutIds;

public abstract class ItemPreviewBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final LinearLayout leftContainer;

  public final LinearLayout rightContainer;

  public final TextView titleView;

  public final TextView subtitleView;

  protected ItemPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout leftContainer, LinearLayout rightContainer,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public static ItemPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload, which is
    // marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates into root, attaching only if attachToRoot is set, and returns the binding as
    // ItemPreviewBinding.
    return ViewDataBinding.<ItemPreviewBinding>inflateInternal(inflater, LayoutIds.itemPreview, root, attachToRoot, component);
  }
}
