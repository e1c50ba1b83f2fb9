/*
 * Holds a back button, a list and a content frame as public final fields, so callers reach these
 * views without searching the view tree. Concrete subclasses locate the views and pass them in.
 */
package com.hikvision.thermal.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HistoryVersionBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final RecyclerView recyclerView;

  public final FrameLayout contentLayout;

  protected HistoryVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, RecyclerView recyclerView, FrameLayout contentLayout) {
    // _localFieldCount is the number of observed fields; the subclass in this code passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }
}
