/*
 * Holds the view references shared by a device search screen binding, plus a protected
 * SearchViewModel slot. A subclass finds thirteen views in its inflated layout and passes them to
 * the constructor, which stores each one in a final field. The subclass also implements
 * setViewModel, which is where the model is meant to be stored.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hikvision.thermal.presentation.searchandlogin.SearchViewModel;
import com.hikvision.thermal.presentation.widget.EternalRipple;

public abstract class SearchBaseBinding extends ViewDataBinding {
  /**
   * Java gives this field null by default, and the shown code never assigns it, so it stays null
   * until a subclass stores a model.
   */
  protected SearchViewModel mViewModel;

  public final ImageButton backButton;

  public final RecyclerView devicesList;

  public final View deviceNotFoundDivider;

  public final TextView deviceNotFoundText;

  public final TextView titleLabel;

  public final SwipeRefreshLayout refreshLayout;

  public final Button retryButton;

  public final LinearLayout helpContainer;

  public final TextView manualLoginText;

  public final ProgressBar progressBar;

  public final EternalRipple rippleView;

  public final TextView titleText;

  public final FrameLayout topBarContainer;

  /**
   * The parameter order differs from the field order: titleLabel comes last, after
   * topBarContainer. Callers must follow this list, not the field declarations. localFieldCount
   * goes to ViewDataBinding and limits which observable slot ids a subclass may register.
   */
  protected SearchBaseBinding(Object bindingComponent, View root, int localFieldCount
      , ImageButton backButton
      , RecyclerView devicesList
      , View deviceNotFoundDivider
      , TextView deviceNotFoundText
      , SwipeRefreshLayout refreshLayout
      , Button retryButton
      , LinearLayout helpContainer
      , TextView manualLoginText
      , ProgressBar progressBar
      , EternalRipple rippleView
      , TextView titleText
      , FrameLayout topBarContainer
      , TextView titleLabel
      ) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.devicesList = devicesList;
    this.deviceNotFoundDivider = deviceNotFoundDivider;
    this.deviceNotFoundText = deviceNotFoundText;
    this.refreshLayout = refreshLayout;
    this.retryButton = retryButton;
    this.helpContainer = helpContainer;
    this.manualLoginText = manualLoginText;
    this.progressBar = progressBar;
    this.rippleView = rippleView;
    this.titleText = titleText;
    this.topBarContainer = topBarContainer;
    this.titleLabel = titleLabel;
  }
  public abstract void setViewModel(SearchViewModel ViewModel);
}
