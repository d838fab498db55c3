/*
 * Binds the label_border_selection_list_item layout, whose root is a ConstraintLayout, to an
 * object holding that root and its single TextView. Both inflate overloads end in bind, which
 * finds the TextView by ID and either builds the binding or throws with the missing ID's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LabelBorderSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewLabel;

  private LabelBorderSelectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewLabel) {
    this.rootView = rootView;
    this.textviewLabel = textviewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params;
    // attaching is done afterwards by addView, and bind then runs on the inflated view, not on the
    // parent.
    View root = inflater.inflate(R.layout.label_border_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBorderSelectionListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.textview_label;
      TextView textviewLabel = rootView.findViewById(id);
      if (textviewLabel == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; a root of any other
      // type fails here with ClassCastException.
      return new LabelBorderSelectionListItemBinding((ConstraintLayout) rootView, textviewLabel);
    }
    // Reached only through break, so id still holds the ID that failed; getResourceName turns that
    // int into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
