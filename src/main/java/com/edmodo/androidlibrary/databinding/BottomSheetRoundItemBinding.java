/*
 * Binds the bottom_sheet_round_item layout: one option row in a ConstraintLayout with a left icon,
 * a highlight badge image, an option label and a secondary text. inflate creates the row and calls
 * bind, which resolves the four children by id in field order. The binding is built only if all
 * four exist; otherwise bind throws with the missing id's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class BottomSheetRoundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewHighlightBadge;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewSecondaryText;

  private BottomSheetRoundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewHighlightBadge, @NonNull ImageView ivLeft,
      @NonNull TextView textViewOption, @NonNull TextView textViewSecondaryText) {
    this.rootView = rootView;
    this.imageviewHighlightBadge = imageviewHighlightBadge;
    this.ivLeft = ivLeft;
    this.textViewOption = textViewOption;
    this.textViewSecondaryText = textViewSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the row itself. With attachToParent true the
    // row is added to parent here, so parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_round_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRoundItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before every lookup so the throw below can report it. For example, a row
    // missing only ivLeft gets past imageviewHighlightBadge, breaks at ivLeft, and the message
    // names R.id.ivLeft.
    missingId: {
      id = R.id.imageviewHighlightBadge;
      ImageView imageviewHighlightBadge = rootView.findViewById(id);
      if (imageviewHighlightBadge == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.textViewOption;
      TextView textViewOption = rootView.findViewById(id);
      if (textViewOption == null) {
        break missingId;
      }

      id = R.id.textViewSecondaryText;
      TextView textViewSecondaryText = rootView.findViewById(id);
      if (textViewSecondaryText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookups but fails this cast with
      // ClassCastException.
      return new BottomSheetRoundItemBinding((ConstraintLayout) rootView, imageviewHighlightBadge,
          ivLeft, textViewOption, textViewSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
