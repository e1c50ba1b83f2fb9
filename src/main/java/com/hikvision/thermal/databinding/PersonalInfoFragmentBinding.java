/*
 * Declares the typed view fields for the personal-info screen and the static entry points that
 * inflate R.layout.fragment_personal_info. Each field is final and is set once by the protected
 * constructor, which a concrete subclass calls with the views it found in the inflated tree.
 * Callers use inflate and then read the fields directly rather than looking views up themselves.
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

public abstract class PersonalInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final ImageView backButtonImage;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final FrameLayout infoAddressLayout;

  @NonNull
  public final FrameLayout infoAlbumLayout;

  @NonNull
  public final FrameLayout infoCameraLayout;

  @NonNull
  public final FrameLayout infoMailLayout;

  @NonNull
  public final FrameLayout infoMicrophoneLayout;

  @NonNull
  public final FrameLayout infoMobileLayout;

  @NonNull
  public final FrameLayout infoNameLayout;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final TextView microphoneText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout topBarLayout;

  /**
   * Parameters are in field-name order, and a subclass must pass each view in the matching
   * position. Eight parameters are TextViews and eight are FrameLayouts, so a swapped pair still
   * compiles and only shows up as the wrong view behind a field.
   */
  protected PersonalInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView albumText, ImageView backButtonImage, TextView cameraText,
      FrameLayout infoAddressLayout, FrameLayout infoAlbumLayout, FrameLayout infoCameraLayout,
      FrameLayout infoMailLayout, FrameLayout infoMicrophoneLayout, FrameLayout infoMobileLayout,
      FrameLayout infoNameLayout, TextView mailText, TextView microphoneText, TextView mobileText,
      TextView nameText, TextView titleText, FrameLayout topBarLayout) {
    // _localFieldCount sizes the base class's table of observable registrations; bindings with no
    // observables pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.albumText = albumText;
    this.backButtonImage = backButtonImage;
    this.cameraText = cameraText;
    this.infoAddressLayout = infoAddressLayout;
    this.infoAlbumLayout = infoAlbumLayout;
    this.infoCameraLayout = infoCameraLayout;
    this.infoMailLayout = infoMailLayout;
    this.infoMicrophoneLayout = infoMicrophoneLayout;
    this.infoMobileLayout = infoMobileLayout;
    this.infoNameLayout = infoNameLayout;
    this.mailText = mailText;
    this.microphoneText = microphoneText;
    this.mobileText = mobileText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.topBarLayout = topBarLayout;
  }

  @NonNull
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil's default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it, cast
    // to this type; with attachToRoot set, the new view is added to root.
    return ViewDataBinding.<PersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.fragment_personal_info, root, attachToRoot, component);
  }
}
