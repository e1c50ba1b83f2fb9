/*
 * Holds the icon and three text views of a temperature info layout plus an OfflineViewModel
 * variable. The constructor hands the binding basics to ViewDataBinding and keeps each view in a
 * public final field.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public abstract class TemperatureInfoBinding extends ViewDataBinding {


  /**
   * Written by the subclass's setViewModel; unread here.
   */
  protected OfflineViewModel viewModel;

  public final ImageView icon;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  protected TemperatureInfoBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView icon, TextView firstText, TextView secondText, TextView thirdText) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
