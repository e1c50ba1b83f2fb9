/*
 * Keeps typed references to a layout's content frame, its title text and three ConstraintLayout
 * guidelines for start, top and bottom. A subclass finds these views and supplies them once
 * through the constructor. The final fields keep them fixed for the binding's lifetime.
 */
package hik.common.yyrj.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {
  public final FrameLayout contentFrame;

  public final Guideline startGuideline;

  public final TextView titleView;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, Guideline startGuideline, TextView titleView,
      Guideline topGuideline, Guideline bottomGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.startGuideline = startGuideline;
    this.titleView = titleView;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
  }
}
