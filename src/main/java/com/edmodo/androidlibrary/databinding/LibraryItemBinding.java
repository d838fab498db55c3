/*
 * Gives typed access to the views of the library_item layout. Both inflate overloads build the
 * view tree and pass its root to bind, which looks up seven child views by ID and throws if any is
 * missing. So every public field is non-null once an instance exists, and getRoot hands back the
 * outer ConstraintLayout they were found under.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class LibraryItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to ConstraintLayout, so a root of
   * another type ends in a ClassCastException after all seven lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRetryUpload;

  @NonNull
  public final FrameLayout frameLayoutRetryLoading;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView libraryItemInfo;

  @NonNull
  public final TextView libraryItemName;

  @NonNull
  public final ImageView libraryItemThumbnail;

  @NonNull
  public final EdmCircleProgressBar progressBarUploading;

  private LibraryItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonRetryUpload,
      @NonNull FrameLayout frameLayoutRetryLoading, @NonNull ImageView ivMore,
      @NonNull TextView libraryItemInfo, @NonNull TextView libraryItemName,
      @NonNull ImageView libraryItemThumbnail,
      @NonNull EdmCircleProgressBar progressBarUploading) {
    this.rootView = rootView;
    this.buttonRetryUpload = buttonRetryUpload;
    this.frameLayoutRetryLoading = frameLayoutRetryLoading;
    this.ivMore = ivMore;
    this.libraryItemInfo = libraryItemInfo;
    this.libraryItemName = libraryItemName;
    this.libraryItemThumbnail = libraryItemThumbnail;
    this.progressBarUploading = progressBarUploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent, when given, only supplies layout
    // parameters, and the root is added by hand below. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the ID that was
    // not found. The checks run in this order, so only the first missing view is reported.
    missingId: {
      id = R.id.button_retry_upload;
      Button buttonRetryUpload = rootView.findViewById(id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      id = R.id.frame_layout_retry_loading;
      FrameLayout frameLayoutRetryLoading = rootView.findViewById(id);
      if (frameLayoutRetryLoading == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.library_item_info;
      TextView libraryItemInfo = rootView.findViewById(id);
      if (libraryItemInfo == null) {
        break missingId;
      }

      id = R.id.library_item_name;
      TextView libraryItemName = rootView.findViewById(id);
      if (libraryItemName == null) {
        break missingId;
      }

      id = R.id.library_item_thumbnail;
      ImageView libraryItemThumbnail = rootView.findViewById(id);
      if (libraryItemThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar_uploading;
      EdmCircleProgressBar progressBarUploading = rootView.findViewById(id);
      if (progressBarUploading == null) {
        break missingId;
      }

      return new LibraryItemBinding((ConstraintLayout) rootView, buttonRetryUpload,
          frameLayoutRetryLoading, ivMore, libraryItemInfo, libraryItemName, libraryItemThumbnail,
          progressBarUploading);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
