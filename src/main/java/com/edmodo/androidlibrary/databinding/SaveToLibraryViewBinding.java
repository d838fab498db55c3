/*
 * Binds save_to_library_view, a FrameLayout root holding a TextView field ivVideoSave and a
 * ProgressBar pbLoading. The inflate overloads build the tree and pass it to bind. bind fetches
 * the two children by id and returns them with the root, or throws naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SaveToLibraryViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView, so the view under iv_video_save in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView ivVideoSave;

  @NonNull
  public final ProgressBar pbLoading;

  private SaveToLibraryViewBinding(@NonNull FrameLayout rootView, @NonNull TextView ivVideoSave,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.ivVideoSave = ivVideoSave;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveToLibraryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveToLibraryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached below only when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.save_to_library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveToLibraryViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_video_save;
      // The generic findViewById casts at this assignment. A view of another type under this id
      // throws ClassCastException instead of being reported as missing.
      TextView ivVideoSave = rootView.findViewById(id);
      if (ivVideoSave == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      return new SaveToLibraryViewBinding((FrameLayout) rootView, ivVideoSave, pbLoading);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view. For example, a missing pb_loading is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
