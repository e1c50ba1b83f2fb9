/*
 * Holds seven views of the personal-info detail screen as public final fields and offers inflate
 * helpers for that layout. inflate passes R.layout.fragment_personal_info_detail to
 * inflateInternal, which creates the concrete binding that fills these fields.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.hikvision.thermal.R;

public abstract class PersonalInfoDetailBinding extends ViewDataBinding {
  public final ImageView avatarView;

  public final TextView nameText;

  public final TextView phoneText;

  public final TextView genderText;

  public final TextView birthdayText;

  public final TextView addressText;

  public final FrameLayout contentLayout;

  protected PersonalInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView nameText, TextView phoneText, TextView genderText,
      TextView birthdayText, TextView addressText, FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.genderText = genderText;
    this.birthdayText = birthdayText;
    this.addressText = addressText;
    this.contentLayout = contentLayout;
  }

  /**
   * Uses the default binding component from DataBindingUtil.getDefaultComponent(), so callers need not supply one.
   */
  public static PersonalInfoDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through to inflateInternal, so the caller chooses which binding
   * component the new binding receives.
   */
  @Deprecated
  public static PersonalInfoDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding created for this layout extends
    // PersonalInfoDetailBinding; any other result throws ClassCastException.
    return (PersonalInfoDetailBinding)inflateInternal(inflater, R.layout.fragment_personal_info_detail, root, attachToRoot, component);
  }
}
