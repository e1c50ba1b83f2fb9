/*
 * Holds the six views of the offline pager layout and an OfflineViewModel variable. The protected
 * constructor passes the binding component, root and observable-slot count to ViewDataBinding and
 * keeps each view in a public final field. Subclasses supply the views and the binding logic.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import hik.business.yyrj.offlinethermal.presentation.offline.OfflineViewModel;

public abstract class OfflinePagerBinding extends ViewDataBinding {


  /**
   * Set by the subclass's setViewModel; nothing in this class reads it.
   */
  protected OfflineViewModel viewModel;

  public final ImageButton backButton;

  public final ImageView statusIcon;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final FrameLayout frameContainer;

  public final ViewPager2 viewPager;

  protected OfflinePagerBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton,
      ImageView statusIcon, TextView titleText, LinearLayout contentLayout,
      FrameLayout frameContainer, ViewPager2 viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.statusIcon = statusIcon;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.viewPager = viewPager;
  }
}
