/*
 * Binds one bottom-sheet option row: a RelativeLayout with two images and two text views. bind
 * resolves the four children in a fixed order (highlight badge, left image, option text, secondary
 * text) and stops at the first missing one. Both inflate overloads route through bind. All four
 * fields are required, so a row layout that omits any of them cannot be bound.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListSelectionBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewHighlightBadge;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewSecondaryText;

  private ListSelectionBottomSheetItemBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is explicit and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_selection_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectionBottomSheetItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This is the first check, so if the badge and ivLeft are both missing, only the badge's id
      // is reported.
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

      // This is the last required child; reaching the constructor means all four ids were found
      // under this root.
      id = R.id.textViewSecondaryText;
      TextView textViewSecondaryText = rootView.findViewById(id);
      if (textViewSecondaryText == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied last, so a root of another type throws
      // ClassCastException only after all children are found.
      return new ListSelectionBottomSheetItemBinding((RelativeLayout) rootView,
          imageviewHighlightBadge, ivLeft, textViewOption, textViewSecondaryText);
    }
    // getResourceName turns the int id into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
