/*
 * Holds the view references of an analysed-picture layout (three texts, an item layout, a box
 * container and an image) as public final fields filled by a subclass constructor.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;

public abstract class AnalysedPictureViewBaseBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView timeView;

  public final TextView valueView;

  public final LinearLayout itemsLayout;

  public final SonGoKuBoxContainer boxContainer;

  public final ImageView imageView;

  protected AnalysedPictureViewBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView timeView, TextView valueView,
      LinearLayout itemsLayout, SonGoKuBoxContainer boxContainer, ImageView imageView) {
    // _localFieldCount is the number of observable slots the subclass registers; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.timeView = timeView;
    this.valueView = valueView;
    this.itemsLayout = itemsLayout;
    this.boxContainer = boxContainer;
    this.imageView = imageView;
  }
}
