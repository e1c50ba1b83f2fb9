/*
 * Declares the views of a pager screen as public final fields: previous, next and close buttons, a
 * title, page indicators and a ViewPager. It also holds a protected AlarmMessageViewModel that the
 * concrete binding reads when filling its texts.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel;
import hik.pm.widget.pageindicator.PageIndicatorsView;

public abstract class SecondaryAnalysisPagerBaseBinding extends ViewDataBinding {
  public final ImageView prevButton;

  public final TextView titleText;

  public final ImageView nextButton;

  public final PageIndicatorsView pageIndicators;

  public final ImageView closeButton;

  public final ViewPager pager;

  /**
   * Starts null. AlarmMessageDetailFragmentBinding assigns it in setViewModel and reads it in
   * executeBindings, where a null model leaves every bound text null.
   */
  protected AlarmMessageViewModel viewModel;

  protected SecondaryAnalysisPagerBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView prevButton, TextView titleText, ImageView nextButton,
      PageIndicatorsView pageIndicators, ImageView closeButton, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevButton = prevButton;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.pageIndicators = pageIndicators;
    this.closeButton = closeButton;
    this.pager = pager;
  }

  public abstract void setViewModel(AlarmMessageViewModel viewModel);
}
