/*
 * Holds typed references to the image and label views of the imageTextItem layout. inflate builds
 * the view tree from that layout and hands it to bind. bind finds each required child by id in
 * order and returns the holder, or throws with the resource name of the first child it cannot
 * find.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;

public final class ImageTextItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ImageTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view to the parent only when attachToParent is true,
    // so the result is always the item's own root.
    View root = inflater.inflate(LayoutIds.imageTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    int id;
    // `id` is updated before each lookup, so when the block is left early it names the view that
    // was not found.
    missingId: {
      id = ViewIds.imageTextItemImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.imageTextItemLabel;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type fails this cast with ClassCastException.
      return new ImageTextItemBinding((ConstraintLayout) rootView, imageView, textView);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
