/*
 * Holds typed references to a zoomable PhotoView and its label TextView from the photoView layout.
 * inflate creates the tree and passes it to bind. bind finds both children by id, returning the
 * holder or throwing with the resource name of the missing one.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;

public final class PhotoViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView textView;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view to the parent only on request, so the returned
    // root is the inflated view.
    View root = inflater.inflate(LayoutIds.photoView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so leaving this block reports the exact view that is
    // absent.
    missingId: {
      id = ViewIds.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The label is found by the shared labelText id, which PlayerControlsBinding also uses.
      id = ViewIds.labelText;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new PhotoViewBinding((ConstraintLayout) rootView, photoView, textView);
    }
    // Reports the failure by resource name rather than by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
