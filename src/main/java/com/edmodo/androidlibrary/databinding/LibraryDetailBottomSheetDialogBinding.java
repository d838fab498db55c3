/*
 * Binds the bottom-sheet layout R.layout.library_detail_bottom_sheet_dialog: a title, an icon, a
 * divider and three label/value TextView pairs for name, size and time. bind looks up all nine
 * children by id under the ConstraintLayout root, in field order. It then either passes all of
 * them to the private constructor or throws a NullPointerException naming the first one missing.
 * The object holds only final references, so it always points at the views of one inflation.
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

public final class LibraryDetailBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the divider element may be of any view class.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Each value field such as tvName has a matching Label field. Both are required, and bind checks
   * the value before its label.
   */
  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTitle;

  private LibraryDetailBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView ivIcon, @NonNull TextView tvName,
      @NonNull TextView tvNameLabel, @NonNull TextView tvSize, @NonNull TextView tvSizeLabel,
      @NonNull TextView tvTime, @NonNull TextView tvTimeLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvNameLabel = tvNameLabel;
    this.tvSize = tvSize;
    this.tvSizeLabel = tvSizeLabel;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDetailBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no layout params from a parent; the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDetailBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // keeping it unattached until the addView below.
    View root = inflater.inflate(R.layout.library_detail_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDetailBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups share one id variable. For example, with only tvSizeLabel and tvTitle missing,
    // the block exits at tvSizeLabel, the sixth lookup, and tvTime, tvTimeLabel and tvTitle are
    // never searched.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = rootView.findViewById(id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSizeLabel;
      TextView tvSizeLabel = rootView.findViewById(id);
      if (tvSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = rootView.findViewById(id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check and runs only after every child was found.
      return new LibraryDetailBottomSheetDialogBinding((ConstraintLayout) rootView, dividerLine,
          ivIcon, tvName, tvNameLabel, tvSize, tvSizeLabel, tvTime, tvTimeLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
