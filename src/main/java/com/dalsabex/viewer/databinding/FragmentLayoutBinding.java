/*
 * Gives typed, final references to the twenty-one child views of one inflated layout plus its
 * ConstraintLayout root. inflate inflates the layout without attaching it, adds it to the parent
 * only when asked, then hands the root to bind. bind looks up each child by id in a fixed order
 * and stops at the first one not found, throwing with that id's resource name. Only when every
 * lookup succeeds does it call the private constructor, so each public field of a returned binding
 * is non-null.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;
import com.dalsabex.viewer.widget.MatrixImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentLayoutBinding {

  /**
   * Exposed only through getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MatrixImageView matrixImage;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Bound to the view whose id is video_name, not a label_one id, so a change to that id in the
   * layout must be matched in bind.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final SurfaceView surfaceOne;

  @NonNull
  public final SurfaceView surfaceTwo;

  /**
   * Private, so instances come only from bind after all 21 lookups have found a view.
   */
  private FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull MatrixImageView matrixImage, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout centerFrame, @NonNull FrameLayout rightFrame,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull RoundedImageView roundedImage, @NonNull ImageView iconSix,
      @NonNull LinearLayout bottomBar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull SurfaceView surfaceOne, @NonNull SurfaceView surfaceTwo) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.matrixImage = matrixImage;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.roundedImage = roundedImage;
    this.iconSix = iconSix;
    this.bottomBar = bottomBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.surfaceOne = surfaceOne;
    this.surfaceTwo = surfaceTwo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without adding the view; attachment is done separately below.
    View root = inflater.inflate(LayoutIds.fragment_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress, so after a break it still names the view that was
      // not found.
      int id;
    // Any missing view breaks out of this labeled block to the error path; the block is otherwise
    // left only through the return at its end.
    missingId: {
      id = ViewIds.top_layout;
      // Each result is cast to the field's type; a view with the right id but an incompatible
      // class throws ClassCastException instead of the missing-view error.
      ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.matrix_image;
      MatrixImageView matrixImage = (MatrixImageView) rootView.findViewById(id);
      if (matrixImage == null) {
        break missingId;
      }

      id = ViewIds.left_frame;
      FrameLayout leftFrame = (FrameLayout) rootView.findViewById(id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ViewIds.center_frame;
      FrameLayout centerFrame = (FrameLayout) rootView.findViewById(id);
      if (centerFrame == null) {
        break missingId;
      }

      id = ViewIds.right_frame;
      FrameLayout rightFrame = (FrameLayout) rootView.findViewById(id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ViewIds.icon_one;
      ImageView iconOne = (ImageView) rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.icon_two;
      ImageView iconTwo = (ImageView) rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.icon_three;
      ImageView iconThree = (ImageView) rootView.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.icon_four;
      ImageView iconFour = (ImageView) rootView.findViewById(id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.icon_five;
      ImageView iconFive = (ImageView) rootView.findViewById(id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.rounded_image;
      RoundedImageView roundedImage = (RoundedImageView) rootView.findViewById(id);
      if (roundedImage == null) {
        break missingId;
      }

      id = ViewIds.icon_six;
      ImageView iconSix = (ImageView) rootView.findViewById(id);
      if (iconSix == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // labelOne is looked up by id video_name, while the other labels use label_two to
      // label_five.
      id = ViewIds.video_name;
      TextView labelOne = (TextView) rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.label_two;
      TextView labelTwo = (TextView) rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.label_three;
      TextView labelThree = (TextView) rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.label_four;
      TextView labelFour = (TextView) rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.label_five;
      TextView labelFive = (TextView) rootView.findViewById(id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.surface_one;
      SurfaceView surfaceOne = (SurfaceView) rootView.findViewById(id);
      if (surfaceOne == null) {
        break missingId;
      }

      id = ViewIds.surface_two;
      SurfaceView surfaceTwo = (SurfaceView) rootView.findViewById(id);
      if (surfaceTwo == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails here only after
      // every child lookup has passed.
      return new FragmentLayoutBinding((ConstraintLayout) rootView, topLayout, bottomLayout,
          matrixImage, leftFrame, centerFrame, rightFrame, iconOne, iconTwo, iconThree, iconFour,
          iconFive, roundedImage, iconSix, bottomBar, labelOne, labelTwo, labelThree, labelFour,
          labelFive, surfaceOne, surfaceTwo);
    }
    // Example: if top_layout is found but bottom_layout is not, id still equals
    // ViewIds.bottom_layout and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
