/*
 * Declares the typed references for a data-bound screen layout as final fields, each set once
 * through the protected constructor. It holds no binding logic of its own. A subclass such as
 * FragmentOnlineMobileBindingImpl maps the inflated view tree into an array and passes its entries
 * here in parameter order, so that order must match the subclass's unpacking exactly. pWindow
 * holds the binding of an included layout rather than a plain view.
 */
package com.dalsabex.viewer.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class FragmentOnlineMobileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView controlIconOne;

  @NonNull
  public final ImageView controlIconThree;

  @NonNull
  public final ImageView controlIconTwo;

  @NonNull
  public final ImageView imageView9;

  /**
   * Filled from the view with id icon_frame_one.
   */
  @NonNull
  public final FrameLayout iconOne;

  /**
   * Filled from the view with id icon_frame_two.
   */
  @NonNull
  public final FrameLayout iconTwo;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final ImageView previewIconFour;

  @NonNull
  public final ImageView previewIconOne;

  @NonNull
  public final ImageView previewIconThree;

  /**
   * Binding object of the included layout, not a view; the subclass forwards invalidation,
   * lifecycle and pending-binding checks to it.
   */
  @NonNull
  public final PlaybackOverlayBinding pWindow;

  @NonNull
  public final AugustusWindowDisplay windowDisplayer;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Filled from the view with id video_name.
   */
  @NonNull
  public final TextView onlineMobileVideoName;

  /**
   * Root view of the layout; the subclass passes the array's slot 0 here.
   */
  @NonNull
  public final RelativeLayout layoutOnlineMobile;

  @NonNull
  public final RoundedImageView imageView8;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView previewIconTwo;

  @NonNull
  public final RecyclerView rvOnlineMobileMenu;

  @NonNull
  public final RelativeLayout toolbarControlLayout;

  @NonNull
  public final TextView tvOnlineMobileStreamState;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView tipText;

  /**
   * The picture just taken, which flies into the album's preview button.
   */
  @NonNull
  public final ImageView animationImage;

  /**
   * _localFieldCount is the number of observable local fields the superclass tracks; the shown
   * subclass passes 1, for the included binding.
   */
  protected FragmentOnlineMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView controlIconOne, ImageView controlIconThree, ImageView controlIconTwo,
      ImageView imageView9, FrameLayout iconOne, FrameLayout iconTwo, LinearLayout iconsLayout,
      ImageView previewIconFour, ImageView previewIconOne, ImageView previewIconThree,
      PlaybackOverlayBinding pWindow, AugustusWindowDisplay windowDisplayer, LinearLayout leftLayout,
      TextView onlineMobileVideoName, RelativeLayout layoutOnlineMobile, RoundedImageView imageView8,
      TextView textView4, ImageView previewIconTwo, RecyclerView rvOnlineMobileMenu,
      RelativeLayout toolbarControlLayout, TextView tvOnlineMobileStreamState, FrameLayout contentFrame,
      SurfaceView surfaceView, TabLayout tabLayout, ImageView extraIcon, FrameLayout overlayFrame,
      TextView tipText, ImageView animationImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only assignments follow, so any view lookup or validation must happen in the subclass before
    // this constructor runs.
    this.controlIconOne = controlIconOne;
    this.controlIconThree = controlIconThree;
    this.controlIconTwo = controlIconTwo;
    this.imageView9 = imageView9;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconsLayout = iconsLayout;
    this.previewIconFour = previewIconFour;
    this.previewIconOne = previewIconOne;
    this.previewIconThree = previewIconThree;
    this.pWindow = pWindow;
    this.windowDisplayer = windowDisplayer;
    this.leftLayout = leftLayout;
    this.onlineMobileVideoName = onlineMobileVideoName;
    this.layoutOnlineMobile = layoutOnlineMobile;
    this.imageView8 = imageView8;
    this.textView4 = textView4;
    this.previewIconTwo = previewIconTwo;
    this.rvOnlineMobileMenu = rvOnlineMobileMenu;
    this.toolbarControlLayout = toolbarControlLayout;
    this.tvOnlineMobileStreamState = tvOnlineMobileStreamState;
    this.contentFrame = contentFrame;
    this.surfaceView = surfaceView;
    this.tabLayout = tabLayout;
    this.extraIcon = extraIcon;
    this.overlayFrame = overlayFrame;
    this.tipText = tipText;
    this.animationImage = animationImage;
  }
}
