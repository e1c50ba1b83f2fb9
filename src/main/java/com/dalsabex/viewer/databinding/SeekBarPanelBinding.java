/*
 * Holds typed references to the five child views of the seekBarPanel layout: a cursor frame, an
 * AppCompat seek bar and three text views. inflate creates the tree and hands it to bind. bind
 * finds the children by id in a fixed order and throws with the resource name of the first one
 * that is absent. The field names do not match the ids, so the mapping in bind defines which view
 * each field refers to.
 */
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

public final class SeekBarPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id seekBarPanelFrame.
   */
  @NonNull
  public final FrameLayout flCursor;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * tvCursor, tvMin and tvMax are bound to seekBarPanelText1, seekBarPanelText2 and
   * seekBarPanelText3 in that order.
   */
  @NonNull
  public final TextView tvCursor;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMax;

  private SeekBarPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCursor, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView tvCursor, @NonNull TextView tvMin, @NonNull TextView tvMax) {
    this.rootView = rootView;
    this.flCursor = flCursor;
    this.seekBar = seekBar;
    this.tvCursor = tvCursor;
    this.tvMin = tvMin;
    this.tvMax = tvMax;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards when requested, so the returned holder always
    // wraps the panel's own root.
    View root = inflater.inflate(LayoutIds.seekBarPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    int id;
    // `id` is set before each lookup so that a break reports which view was not found.
    missingId: {
      id = ViewIds.seekBarPanelFrame;
      FrameLayout flCursor = rootView.findViewById(id);
      if (flCursor == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelSeekBar;
      // The seek bar view must be an AppCompatSeekBar for the field to hold it.
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText1;
      TextView tvCursor = rootView.findViewById(id);
      if (tvCursor == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText2;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = ViewIds.seekBarPanelText3;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new SeekBarPanelBinding((ConstraintLayout) rootView, flCursor, seekBar, tvCursor,
          tvMin, tvMax);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
