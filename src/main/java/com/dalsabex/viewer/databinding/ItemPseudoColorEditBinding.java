/*
 * Gives typed references to an edit field and a title label inside one inflated item layout with a
 * ConstraintLayout root. inflate inflates without attaching, adds the root to the parent only when
 * asked, then passes it to bind. bind looks up both views by id in order and throws naming the
 * first one missing, so a returned binding has both fields set.
 */
package com.dalsabex.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsabex.viewer.LayoutIds;
import com.dalsabex.viewer.ViewIds;

public final class ItemPseudoColorEditBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  private ItemPseudoColorEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPseudoColorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_pseudo_color_edit, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPseudoColorEditBinding bind(@NonNull View rootView) {
      int id;
    missingId: {
      id = ViewIds.edit_text;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        // If edit_text is missing, title_text is never looked up and the message names edit_text.
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemPseudoColorEditBinding((ConstraintLayout) rootView, editText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
