/*
 * Holds the views of a settings detail screen as public final fields, together with two presenter
 * references that concrete bindings can read. The views arrive through the constructor, and the
 * AboutViewModel presenter is supplied through the abstract setPresenter.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.presentation.login.BaselineViewModel;
import com.hikvision.thermal.presentation.setting.AboutViewModel;

public abstract class SettingDetailBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  /**
   * Typed as a plain View, so any view class can fill this slot.
   */
  public final View divider;

  public final TextView titleText;

  public final ImageView iconView;

  public final TextView summaryText;

  public final TextView valueText;

  public final TextView hintText;

  public final FrameLayout actionLayout;

  public final TextView descriptionText;

  public final TextView footerText;

  public final FrameLayout firstLayout;

  public final FrameLayout secondLayout;

  /**
   * Protected so subclasses can read it while binding; it is set through setPresenter.
   */
  protected AboutViewModel mPresenter;

  protected BaselineViewModel mLoginPresenter;

  protected SettingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, View divider, TextView titleText, ImageView iconView,
      TextView summaryText, TextView valueText, TextView hintText, FrameLayout actionLayout,
      TextView descriptionText, TextView footerText, FrameLayout firstLayout,
      FrameLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.divider = divider;
    this.titleText = titleText;
    this.iconView = iconView;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.actionLayout = actionLayout;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  /**
   * Only the AboutViewModel presenter has a setter here; a subclass decides how storing it
   * triggers rebinding.
   */
  public abstract void setPresenter(AboutViewModel presenter);
}
