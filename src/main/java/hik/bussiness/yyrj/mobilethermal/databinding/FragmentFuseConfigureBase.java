/*
 * Abstract data binding base for the fuse configure layout. It holds 22 view references as public
 * final fields, plus a protected OnlineViewModel. The constructor receives every view already
 * looked up and forwards bindingComponent, root and localFieldCount unchanged to ViewDataBinding.
 * FragmentFuseConfigureBinding is the concrete subclass: it supplies the views from its slot array
 * and implements setViewModel.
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

import hik.bussiness.yyrj.mobilethermal.presentation.online.OnlineViewModel;
import hik.bussiness.yyrj.mobilethermal.widget.BaseDragZoomImageView;
import hik.bussiness.yyrj.mobilethermal.widget.MobileSonGoKuBoxContainer;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class FragmentFuseConfigureBase extends ViewDataBinding {
  public final ImageView imageViewPlay;

  public final AugustusWindowDisplay windowDisplay;

  public final BaseDragZoomImageView dragZoomImage;

  public final FrameLayout frameLayoutLeft;

  public final FrameLayout frameLayoutRight;

  public final ImageView imageViewFullscreen;

  public final ImageView imageViewMute;

  public final ImageView imageViewZoomIn;

  public final ImageView imageViewZoomOut;

  public final RelativeLayout layoutTop;

  public final SurfaceView surfaceView;

  public final TextView textViewTemperature;

  public final TextView textViewStatus;

  /**
   * Null until a subclass's setViewModel stores a model; the concrete binding writes it, but its
   * executeBindings never reads it.
   */
  protected OnlineViewModel viewModel;

  public final ImageView imageViewCapture;

  public final LinearLayout layoutBottom;

  public final MobileSonGoKuBoxContainer boxContainer;

  public final RelativeLayout layoutRight;

  public final TextView textViewLabel;

  public final TextView textViewUnit;

  public final TextView textViewValue;

  public final TextView textViewTitle;

  public final TextView textViewSubtitle;

  /**
   * Parameters arrive in a different order from the field declarations, so a subclass must follow
   * this parameter list exactly. Swapping two views of the same type, such as two of the
   * TextViews, still compiles but binds the wrong views.
   */
  protected FragmentFuseConfigureBase(Object bindingComponent, View root, int localFieldCount,
      ImageView imageViewPlay, RelativeLayout layoutTop, ImageView imageViewZoomIn,
      ImageView imageViewZoomOut, AugustusWindowDisplay windowDisplay,
      MobileSonGoKuBoxContainer boxContainer, TextView textViewTemperature,
      SurfaceView surfaceView, ImageView imageViewFullscreen, ImageView imageViewMute,
      ImageView imageViewCapture, LinearLayout layoutBottom, TextView textViewStatus,
      FrameLayout frameLayoutLeft, RelativeLayout layoutRight, TextView textViewLabel,
      FrameLayout frameLayoutRight, TextView textViewUnit, TextView textViewValue,
      TextView textViewTitle, TextView textViewSubtitle, BaseDragZoomImageView dragZoomImage) {
    super(bindingComponent, root, localFieldCount);
    this.imageViewPlay = imageViewPlay;
    this.layoutTop = layoutTop;
    this.imageViewZoomIn = imageViewZoomIn;
    this.imageViewZoomOut = imageViewZoomOut;
    this.windowDisplay = windowDisplay;
    this.boxContainer = boxContainer;
    this.textViewTemperature = textViewTemperature;
    this.surfaceView = surfaceView;
    this.imageViewFullscreen = imageViewFullscreen;
    this.imageViewMute = imageViewMute;
    this.imageViewCapture = imageViewCapture;
    this.layoutBottom = layoutBottom;
    this.textViewStatus = textViewStatus;
    this.frameLayoutLeft = frameLayoutLeft;
    this.layoutRight = layoutRight;
    this.textViewLabel = textViewLabel;
    this.frameLayoutRight = frameLayoutRight;
    this.textViewUnit = textViewUnit;
    this.textViewValue = textViewValue;
    this.textViewTitle = textViewTitle;
    this.textViewSubtitle = textViewSubtitle;
    this.dragZoomImage = dragZoomImage;
  }

  /**
   * Left abstract so each concrete binding decides how to hold the model;
   * FragmentFuseConfigureBinding also reaches it from setVariable when the id is
   * BindingIds.VIEW_MODEL_ID.
   */
  public abstract void setViewModel(OnlineViewModel viewModel);
}
