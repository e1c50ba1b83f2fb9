/*
 * Declares the views of the offline thermal screen's binding as public final fields: text views,
 * two barriers, a function menu, a box container, two icons and layouts. It also holds a protected
 * OfflineViewModel reference. Subclasses supply every view reference through the constructor and
 * implement setViewModel.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.offlinethermal.presentation.offline.FunctionMenu;
import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;
import hik.business.yyrj.offlinethermal.widget.SonGoKuBoxContainer;

public abstract class FragmentOffLineBaseBinding extends ViewDataBinding {
  public final Barrier topBarrier;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final LinearLayout infoLayout;

  public final TextView statusText;

  public final FunctionMenu functionMenu;

  public final TextView countText;

  public final ConstraintLayout contentLayout;

  public final SonGoKuBoxContainer boxContainer;

  public final TextView labelText;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final FrameLayout frameLayout;

  public final Barrier bottomBarrier;

  /**
   * Starts null; only a subclass assigns it.
   */
  protected OfflineViewModel viewModel;

  protected FragmentOffLineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier topBarrier, TextView titleText, TextView subtitleText, TextView timeText,
      LinearLayout infoLayout, TextView statusText, FunctionMenu functionMenu, TextView countText,
      ConstraintLayout contentLayout, SonGoKuBoxContainer boxContainer, TextView labelText,
      ImageView leftIcon, ImageView rightIcon, FrameLayout frameLayout, Barrier bottomBarrier) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for the
    // subclass's registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarrier = topBarrier;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.infoLayout = infoLayout;
    this.statusText = statusText;
    this.functionMenu = functionMenu;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.boxContainer = boxContainer;
    this.labelText = labelText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.frameLayout = frameLayout;
    this.bottomBarrier = bottomBarrier;
  }

  /**
   * Abstract, so code holding this base type can supply a model without knowing the concrete
   * binding class.
   */
  public abstract void setViewModel(OfflineViewModel viewModel);
}
