/*
 * Finds the ViewPager2 in the pager_layout root and keeps both for callers, with no bound
 * variables and no rebind cycle.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;

public final class PagerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  private PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards means bind always receives the layout's
    // own root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error below, which names the missing
    // view by its resource name.
    missingId: {
      id = ViewIds.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so any other root type fails with
      // ClassCastException.
      return new PagerLayoutBinding((ConstraintLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
