/*
 * Binds temp_level, a LinearLayout with two check boxes and ok and cancel texts. Only the
 * three-argument inflate and bind are offered, and bind either returns a binding with every child
 * non-null or throws NullPointerException naming the first missing id.
 */
package com.dalsabex.viewercommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalsabex.viewercommon.R;

/** View binding for layout temp_level. */
public final class TempLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox firstOption;

  @NonNull
  public final CheckBox secondOption;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView cancelButton;

  private TempLevelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox firstOption,
      @NonNull CheckBox secondOption, @NonNull TextView okButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root, not the parent, and the root keeps
    // layout params built from the parent; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.temp_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempLevelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order first_option, second_option, ok_button, cancel_button, so when
    // several views are missing the message names the earliest.
    missingId: {
      id = R.id.first_option;
      CheckBox firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.second_option;
      CheckBox secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout fails here
      // with ClassCastException instead.
      return new TempLevelBinding((LinearLayout) rootView, firstOption, secondOption, okButton,
          cancelButton);
    }
    // The message carries the resource entry name, in the package:id/name form, so it points at
    // the layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
