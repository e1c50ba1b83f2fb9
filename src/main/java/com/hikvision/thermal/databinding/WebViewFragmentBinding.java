/*
 * Holds a back button, a title, a content frame and a WebView as public final fields. inflate
 * creates the binding for R.layout.fragment_webview, and the concrete subclass supplies the views.
 */
package com.hikvision.thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.hikvision.thermal.R;

public abstract class WebViewFragmentBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final TextView titleText;

  public final FrameLayout contentLayout;

  public final WebView webView;

  /**
   * Parameters arrive in the order backButton, titleText, contentLayout, webView, so subclasses
   * must pass the views in that order.
   */
  protected WebViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, TextView titleText, FrameLayout contentLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }

  /**
   * Same as the four-argument inflate, using the default component from DataBindingUtil.getDefaultComponent().
   */
  public static WebViewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast fails with ClassCastException if the binding created for that layout does not
    // extend this class.
    return (WebViewFragmentBinding)inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }
}
