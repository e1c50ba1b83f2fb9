/*
 * Abstract data binding base that holds 27 view references for an online mobile layout. Besides
 * plain ImageViews, TextViews and layouts, it includes a TabLayout, a RoundedImageView, an
 * AugustusWindowDisplay, a SurfaceView and several custom containers. Its single constructor takes
 * every view already resolved, forwards bindingComponent, root and localFieldCount to
 * ViewDataBinding, and copies each view into its public final field. The class holds references
 * only; it declares no binding logic of its own.
 */
package hik.bussiness.yyrj.mobilethermal.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.bussiness.yyrj.mobilethermal.presentation.online.MobileSecondMenuContainer;
import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel;
import hik.bussiness.yyrj.mobilethermal.widget.InteruptTouchEventRL;
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class NewOnlineFragmentMobileBase extends ViewDataBinding {
  public final ImageView imageViewFirst;

  /**
   * Typed as plain View, so any view class in the layout can fill it; the same holds for
   * viewDivider.
   */
  public final View viewSeparator;

  public final AugustusWindowDisplay displayWindow;

  public final ImageView imageViewSecond;

  public final ImageView imageViewFifth;

  public final LinearLayout layoutSide;

  public final ImageView imageViewThird;

  public final ImageView imageViewFourth;

  public final ImageView imageViewSixth;

  public final ImageView imageViewSeventh;

  public final ImageView imageViewEighth;

  public final ImageView imageViewNinth;

  public final View viewDivider;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass does.
   */
  protected OnlineViewModel viewModel;

  public final FrameLayout frameLayoutTop;

  public final InteruptTouchEventRL touchLayout;

  public final LinearLayout layoutLinear;

  public final MobileSonGoKuBoxContainer sonGoKuBox;

  public final RelativeLayout layoutRelative;

  public final SurfaceView surfaceView;

  public final RoundedImageView roundedImage;

  public final TabLayout tabLayout;

  public final FrameLayout frameLayoutBottom;

  public final TextView textViewLabel;

  public final MobileSecondMenuContainer secondMenu;

  public final TextView textViewFourth;

  public final TextView textViewTitle;

  public final TextView textViewValue;

  /**
   * Parameter order differs from field order, so subclasses must pass the 27 views in exactly this
   * sequence. The nine ImageViews and the four TextViews sit among each other. Views of the same
   * type passed in the wrong order would swap without any compile or cast error.
   */
  protected NewOnlineFragmentMobileBase(Object bindingComponent, View root, int localFieldCount,
      ImageView imageViewFirst, ImageView imageViewSecond, ImageView imageViewThird,
      ImageView imageViewFourth, FrameLayout frameLayoutTop, RelativeLayout layoutRelative,
      LinearLayout layoutLinear, ImageView imageViewFifth, ImageView imageViewSixth,
      View viewDivider, ImageView imageViewSeventh, AugustusWindowDisplay displayWindow,
      LinearLayout layoutSide, TextView textViewTitle, InteruptTouchEventRL touchLayout,
      RoundedImageView roundedImage, TextView textViewValue, ImageView imageViewEighth,
      View viewSeparator, MobileSonGoKuBoxContainer sonGoKuBox, TextView textViewLabel,
      MobileSecondMenuContainer secondMenu, SurfaceView surfaceView, TabLayout tabLayout,
      ImageView imageViewNinth, FrameLayout frameLayoutBottom, TextView textViewFourth) {
    super(bindingComponent, root, localFieldCount);
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.imageViewThird = imageViewThird;
    this.imageViewFourth = imageViewFourth;
    this.frameLayoutTop = frameLayoutTop;
    this.layoutRelative = layoutRelative;
    this.layoutLinear = layoutLinear;
    this.imageViewFifth = imageViewFifth;
    this.imageViewSixth = imageViewSixth;
    this.viewDivider = viewDivider;
    this.imageViewSeventh = imageViewSeventh;
    this.displayWindow = displayWindow;
    this.layoutSide = layoutSide;
    this.textViewTitle = textViewTitle;
    this.touchLayout = touchLayout;
    this.roundedImage = roundedImage;
    this.textViewValue = textViewValue;
    this.imageViewEighth = imageViewEighth;
    this.viewSeparator = viewSeparator;
    this.sonGoKuBox = sonGoKuBox;
    this.textViewLabel = textViewLabel;
    this.secondMenu = secondMenu;
    this.surfaceView = surfaceView;
    this.tabLayout = tabLayout;
    this.imageViewNinth = imageViewNinth;
    this.frameLayoutBottom = frameLayoutBottom;
    this.textViewFourth = textViewFourth;
  }
}
