/*
 * Wraps the comment_compose_view layout. Its ConstraintLayout root holds a text composer, attach,
 * picture, sketch pad and send icons, a progress bar, a GIF label and two RecyclerViews for
 * attachments. inflate creates the tree and passes it to bind, which looks up all nine children by
 * id in field order and hands them to the private constructor. Callers then reach each view
 * through a stored reference instead of searching again. The first missing id ends the lookup with
 * a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class CommentComposeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etTextComposer;

  @NonNull
  public final AppCompatImageView ivAttach;

  @NonNull
  public final AppCompatImageView ivPicture;

  /**
   * The result of findViewById is cast on assignment in bind, so a send view of another class
   * raises ClassCastException there instead of the missing-id error.
   */
  @NonNull
  public final TintableImageView ivSend;

  @NonNull
  public final AppCompatImageView ivSketchPad;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewNonMediaAttachments;

  @NonNull
  public final AppCompatTextView tvGif;

  private CommentComposeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etTextComposer, @NonNull AppCompatImageView ivAttach,
      @NonNull AppCompatImageView ivPicture, @NonNull TintableImageView ivSend,
      @NonNull AppCompatImageView ivSketchPad, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView recyclerViewMediaAttachments,
      @NonNull RecyclerView recyclerViewNonMediaAttachments, @NonNull AppCompatTextView tvGif) {
    this.rootView = rootView;
    this.etTextComposer = etTextComposer;
    this.ivAttach = ivAttach;
    this.ivPicture = ivPicture;
    this.ivSend = ivSend;
    this.ivSketchPad = ivSketchPad;
    this.pbLoading = pbLoading;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.recyclerViewNonMediaAttachments = recyclerViewNonMediaAttachments;
    this.tvGif = tvGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is added
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentComposeViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order. The first null result breaks out with id still set to that
    // view's id, so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.etTextComposer;
      AppCompatEditText etTextComposer = rootView.findViewById(id);
      if (etTextComposer == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      AppCompatImageView ivAttach = rootView.findViewById(id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AppCompatImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSend;
      TintableImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSketchPad;
      AppCompatImageView ivSketchPad = rootView.findViewById(id);
      if (ivSketchPad == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recyclerViewMediaAttachments;
      RecyclerView recyclerViewMediaAttachments = rootView.findViewById(id);
      if (recyclerViewMediaAttachments == null) {
        break missingId;
      }

      id = R.id.recyclerViewNonMediaAttachments;
      RecyclerView recyclerViewNonMediaAttachments = rootView.findViewById(id);
      if (recyclerViewNonMediaAttachments == null) {
        break missingId;
      }

      id = R.id.tvGif;
      AppCompatTextView tvGif = rootView.findViewById(id);
      if (tvGif == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another class throws
      // ClassCastException even when all nine children exist.
      return new CommentComposeViewBinding((ConstraintLayout) rootView, etTextComposer, ivAttach,
          ivPicture, ivSend, ivSketchPad, pbLoading, recyclerViewMediaAttachments,
          recyclerViewNonMediaAttachments, tvGif);
    }
    // getResourceName turns the numeric id into a string of the form package:id/name, for example
    // ending in id/tvGif when only the GIF label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
