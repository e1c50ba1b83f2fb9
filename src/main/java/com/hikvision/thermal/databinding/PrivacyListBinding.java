/*
 * Holds the privacy list screen's views and its PrivacyListViewModel presenter for subclasses.
 * inflate builds a binding for R.layout.fragment_privacy_list, and setPresenter, implemented by
 * the subclass, stores the presenter and schedules a rebind.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.hikvision.thermal.R;
import com.hikvision.thermal.presentation.setting.PrivacyListViewModel;

public abstract class PrivacyListBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final ConstraintLayout topBar;

  public final ConstraintLayout newSystemRightsItem;

  public final ConstraintLayout personalInfoItem;

  public final FrameLayout personalInfoPrivacyItem;

  public final ConstraintLayout privacyWithdrawItem;

  public final ConstraintLayout privacyItem;

  public final FrameLayout contentLayout;

  /**
   * Protected so the concrete binding can read it when a click arrives and skip the call while it
   * is null.
   */
  protected PrivacyListViewModel mPresenter;

  protected PrivacyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout topBar, ConstraintLayout newSystemRightsItem,
      ConstraintLayout personalInfoItem, FrameLayout personalInfoPrivacyItem,
      ConstraintLayout privacyWithdrawItem, ConstraintLayout privacyItem,
      FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.topBar = topBar;
    this.newSystemRightsItem = newSystemRightsItem;
    this.personalInfoItem = personalInfoItem;
    this.personalInfoPrivacyItem = personalInfoPrivacyItem;
    this.privacyWithdrawItem = privacyWithdrawItem;
    this.privacyItem = privacyItem;
    this.contentLayout = contentLayout;
  }

  /**
   * Implementations are expected to store the presenter and request a rebind; the subclass in this
   * code also marks dirty bit 0x1.
   */
  public abstract void setPresenter(PrivacyListViewModel presenter);

  public static PrivacyListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Casts the result of inflating R.layout.fragment_privacy_list; the cast fails if the binding
    // created for that layout does not extend this class.
    return (PrivacyListBinding)inflateInternal(inflater, R.layout.fragment_privacy_list, root, attachToRoot, component);
  }
}
