package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;

/**
 * View binding for the seekBarPanel layout: a frame, an AppCompatSeekBar and three labels.
 */
public final class SeekBarPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private SeekBarPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.seekBar = seekBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached using the parent's params. It is attached only when asked,
    // and a non-null parent is then required.
    View root = inflater.inflate(LayoutIds.seekBarPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id holds that view's ID for the error.
    missingId: {
      id = ViewIds.seekBarPanelFrame;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelSeekBar;
      // The view under this ID must be an AppCompatSeekBar, or the assignment throws a
      // ClassCastException.
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      return new SeekBarPanelBinding((ConstraintLayout) rootView, frameLayout, seekBar, textView1,
          textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This throws with the missing resource's name instead of building a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
