/*
 * Declares the binding of the main viewer screen. It holds final references to twenty-six views of
 * the fragment_preview layout, among them two SurfaceViews, several menu views, two thumbnails,
 * buttons and four text views, plus the TimerViewModel last set. A caller inflates it through
 * either inflate overload, receives the subclass that the library maps to that layout, and passes
 * a view model to setViewModel. The subclass then updates the views that depend on the view model.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ui2.TimerViewModel;
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewer.ui.viewer.menu.first.FirMenuView;
import com.dalsabex.viewer.ui.viewer.menu.second.SecMenuView;
import com.dalsabex.viewer.widget.ScrollMatrixImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.bussiness.yyrj.mobilethermal.widget.MoveAndCropRectView;
import hik.common.yyrj.uicommon.widget.AgcControllerView;

public abstract class ViewerMainBinding extends ViewDataBinding {
  @NonNull
  public final AgcControllerView agcController;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FirMenuView firstMenu;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView leftThumbnail;

  @NonNull
  public final RoundedImageView rightThumbnail;

  @NonNull
  public final ImageView snapButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView sideButton;

  @NonNull
  public final ConstraintLayout sidePanel;

  @NonNull
  public final MoveAndCropRectView cropRectView;

  @NonNull
  public final MobileSonGoKuBoxContainer boxContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ScrollMatrixImageView matrixImage;

  @NonNull
  public final SecMenuView secondMenu;

  @NonNull
  public final SecondMenuView previewSecondMenu;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SurfaceView mainSurface;

  @NonNull
  public final SurfaceView subSurface;

  /**
   * Last view model given to setViewModel. If it is null, both LiveData read as false: muteButton
   * and statusText end up unselected and dateText selected.
   */
  protected TimerViewModel viewModel;

  /**
   * Parameter order differs from field order, and many parameters share a type. A subclass must
   * pass views in exactly this order, because the compiler cannot catch two swapped ImageViews or
   * TextViews.
   */
  protected ViewerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AgcControllerView agcController, ConstraintLayout rootLayout, FirMenuView firstMenu,
      ConstraintLayout contentLayout, RoundedImageView leftThumbnail,
      RoundedImageView rightThumbnail, ImageView snapButton, ImageView menuButton,
      ImageView switchButton, ImageView muteButton, ImageView sideButton,
      ConstraintLayout sidePanel, MoveAndCropRectView cropRectView,
      MobileSonGoKuBoxContainer boxContainer, View divider, ScrollMatrixImageView matrixImage,
      SecMenuView secondMenu, SecondMenuView previewSecondMenu, TabLayout tabLayout,
      ConstraintLayout bottomPanel, TextView titleText, TextView statusText, TextView infoText,
      TextView dateText, SurfaceView mainSurface, SurfaceView subSurface) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agcController = agcController;
    this.rootLayout = rootLayout;
    this.firstMenu = firstMenu;
    this.contentLayout = contentLayout;
    this.leftThumbnail = leftThumbnail;
    this.rightThumbnail = rightThumbnail;
    this.snapButton = snapButton;
    this.menuButton = menuButton;
    this.switchButton = switchButton;
    this.muteButton = muteButton;
    this.sideButton = sideButton;
    this.sidePanel = sidePanel;
    this.cropRectView = cropRectView;
    this.boxContainer = boxContainer;
    this.divider = divider;
    this.matrixImage = matrixImage;
    this.secondMenu = secondMenu;
    this.previewSecondMenu = previewSecondMenu;
    this.tabLayout = tabLayout;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.dateText = dateText;
    this.mainSurface = mainSurface;
    this.subSurface = subSurface;
  }

  /**
   * Stores the model and schedules a rebind; the binding pass reads its lastPage and
   * controlsVisible LiveData.
   */
  public abstract void setViewModel(@Nullable TimerViewModel viewModel);

  /**
   * Takes DataBindingUtil's default component at call time, which stays null unless the app has
   * set one.
   */
  @NonNull
  public static ViewerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass a component explicitly. It is marked deprecated, yet the three-argument
   * overload still routes through it.
   */
  @NonNull
  @Deprecated
  public static ViewerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal returns the binding that the library maps to fragment_preview, so the cast
    // depends on that mapping being this class or a subclass.
    return (ViewerMainBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_preview, parent, attachToParent, component);
  }
}
