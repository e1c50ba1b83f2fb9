/*
 * Holds references to twelve overlay views for a binding subclass: two RelativeLayout bars, a
 * FrameLayout progress container, five image views and four text views. It declares no bound
 * variable and no inflate method.
 */
package com.dalsabex.viewer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlaybackOverlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView zoomButton;

  /**
   * Views arrive in parameter order, which differs from the field order. Because several
   * parameters share a type, a subclass that swaps two ImageViews or two TextViews still compiles
   * but stores them in the wrong fields.
   */
  protected PlaybackOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, RelativeLayout topBar, TextView titleText, ImageView playButton,
      ImageView captureButton, ImageView recordButton, ImageView zoomButton, TextView timeLabel,
      RelativeLayout bottomBar, FrameLayout progressContainer, TextView elapsedText,
      TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.captureButton = captureButton;
    this.bottomBar = bottomBar;
    this.progressContainer = progressContainer;
    this.playButton = playButton;
    this.recordButton = recordButton;
    this.timeLabel = timeLabel;
    this.titleText = titleText;
    this.topBar = topBar;
    this.thumbnail = thumbnail;
    this.zoomButton = zoomButton;
  }
}
