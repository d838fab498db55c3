/*
 * Wraps the compose_response_view layout. Its LinearLayout root holds a comment EditText, an
 * attach icon, a Post label, a GIF label, a progress bar, an attachment FrameLayout and a nested
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind finds the seven children
 * by id in field order and gives them, with the cast root, to the private constructor. Two fields
 * use the library's tintable widget classes, so the views under those ids must be of those
 * classes. A missing child stops the lookup with a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;

public final class ComposeResponseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentAddGif;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final EditText editTextComment;

  @NonNull
  public final TintableImageView imageViewAttach;

  /**
   * A ConstraintLayout found by its own id, so it is a view separate from the LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutEditView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TintableTextView textViewPost;

  private ComposeResponseViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentAddGif, @NonNull FrameLayout attachmentContainer,
      @NonNull EditText editTextComment, @NonNull TintableImageView imageViewAttach,
      @NonNull ConstraintLayout layoutEditView, @NonNull ProgressBar progressBarLoading,
      @NonNull TintableTextView textViewPost) {
    this.rootView = rootView;
    this.attachmentAddGif = attachmentAddGif;
    this.attachmentContainer = attachmentContainer;
    this.editTextComment = editTextComment;
    this.imageViewAttach = imageViewAttach;
    this.layoutEditView = layoutEditView;
    this.progressBarLoading = progressBarLoading;
    this.textViewPost = textViewPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeResponseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeResponseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root. With attachToParent
    // true the root is added by addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.compose_response_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeResponseViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each id is assigned before its lookup so the throw below reports the view that failed. For
    // example, a layout lacking text_view_post passes six lookups and then reports text_view_post.
    missingId: {
      id = R.id.attachment_add_gif;
      TextView attachmentAddGif = rootView.findViewById(id);
      if (attachmentAddGif == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      FrameLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.edit_text_comment;
      EditText editTextComment = rootView.findViewById(id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.image_view_attach;
      // The found view is cast to TintableImageView on assignment, so a plain ImageView under this
      // id raises ClassCastException rather than the missing-id error.
      TintableImageView imageViewAttach = rootView.findViewById(id);
      if (imageViewAttach == null) {
        break missingId;
      }

      id = R.id.layoutEditView;
      ConstraintLayout layoutEditView = rootView.findViewById(id);
      if (layoutEditView == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.text_view_post;
      TintableTextView textViewPost = rootView.findViewById(id);
      if (textViewPost == null) {
        break missingId;
      }

      return new ComposeResponseViewBinding((LinearLayout) rootView, attachmentAddGif,
          attachmentContainer, editTextComment, imageViewAttach, layoutEditView,
          progressBarLoading, textViewPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
