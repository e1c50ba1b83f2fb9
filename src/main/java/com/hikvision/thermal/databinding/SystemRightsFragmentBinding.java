/*
 * Declares the typed view fields for the system-rights permissions screen and the static methods
 * that inflate R.layout.fragment_system_rights_manager. The protected constructor receives each
 * view from a concrete subclass and stores it once in a final field, which callers read after
 * inflating.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

public abstract class SystemRightsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumPermissionLayout;

  @NonNull
  public final TextView albumPermissionSwitch;

  @NonNull
  public final FrameLayout audioPermissionLayout;

  @NonNull
  public final TextView audioPermissionSwitch;

  @NonNull
  public final ImageView backButtonImage;

  @NonNull
  public final FrameLayout cameraPermissionLayout;

  @NonNull
  public final TextView cameraPermissionSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * A subclass passes views by position, and here the camera layout comes before the album layout.
   * There are four TextViews and three FrameLayouts, so a misplaced argument still compiles.
   */
  protected SystemRightsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cameraPermissionLayout, FrameLayout albumPermissionLayout,
      TextView albumPermissionSwitch, FrameLayout audioPermissionLayout,
      TextView audioPermissionSwitch, ImageView backButtonImage, TextView cameraPermissionSwitch,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPermissionLayout = cameraPermissionLayout;
    this.albumPermissionLayout = albumPermissionLayout;
    this.albumPermissionSwitch = albumPermissionSwitch;
    this.audioPermissionLayout = audioPermissionLayout;
    this.audioPermissionSwitch = audioPermissionSwitch;
    this.backButtonImage = backButtonImage;
    this.cameraPermissionSwitch = cameraPermissionSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public static SystemRightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemRightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the library creates for it, cast to this type;
    // attachToRoot adds the new view to root.
    return ViewDataBinding.<SystemRightsFragmentBinding>inflateInternal(inflater, R.layout.fragment_system_rights_manager, root, attachToRoot, component);
  }
}
