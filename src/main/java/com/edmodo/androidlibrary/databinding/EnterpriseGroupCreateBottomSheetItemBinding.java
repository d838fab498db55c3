/*
 * Holds a ConstraintLayout root and four child views: two ImageViews and two TextViews. bind
 * resolves imageviewHighlightBadge, ivLeft, textViewOption and textViewSecondaryText in that
 * order. It builds the binding only when all four are present; the first missing one aborts with a
 * NullPointerException carrying its resource name. inflate builds the tree unattached, adds it to
 * the parent when asked, and hands it to bind.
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

public final class EnterpriseGroupCreateBottomSheetItemBinding implements ViewBinding {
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

  /**
   * Private, so callers obtain instances only through bind or inflate, each of which guarantees
   * four non-null children.
   */
  private EnterpriseGroupCreateBottomSheetItemBinding(@NonNull ConstraintLayout rootView,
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
  public static EnterpriseGroupCreateBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since attaching is done by parent.addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.enterprise_group_create_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      // The order of these four lookups decides the reported id: if both imageviewHighlightBadge
      // and textViewSecondaryText are missing, only imageviewHighlightBadge appears in the
      // message.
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

      // Reached only after all four lookups succeed; the root is cast to ConstraintLayout and
      // throws ClassCastException if it is another type.
      return new EnterpriseGroupCreateBottomSheetItemBinding((ConstraintLayout) rootView,
          imageviewHighlightBadge, ivLeft, textViewOption, textViewSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
