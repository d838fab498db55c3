/*
 * Wraps the comment-sending dialog layout so callers get typed, non-null references to its two
 * buttons, text field, recipient views and a nested binding instead of looking views up
 * themselves. Callers either inflate the layout through one of the two inflate overloads or hand
 * an already-inflated root to bind; both paths end in bind, which finds every required child by ID
 * and builds a holder whose fields are all final. If a child is missing, bind throws an exception
 * naming the resource of the first absent ID. A layout edit that drops or renames one of these IDs
 * therefore fails when the layout is bound, not later when the view is used.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAssignmentCommentsSendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ProgressTextButton btnCancel;

  @NonNull
  public final ProgressTextButton btnSend;

  @NonNull
  public final AppCompatEditText etCommentContent;

  @NonNull
  public final AppCompatImageView ivRecipientAvatar;

  /**
   * Not the root view: a binding over the child whose ID is rootView, built in bind by passing
   * that child to MediaItemRectLargeBinding.bind.
   */
  @NonNull
  public final MediaItemRectLargeBinding rootView;

  @NonNull
  public final TextInputLayout tilCommentContent;

  @NonNull
  public final AppCompatTextView tvRecipientName;

  @NonNull
  public final AppCompatTextView tvSendTo;

  /**
   * Private, so instances only come from bind, which has already checked every view argument for
   * null before calling this.
   */
  private DialogAssignmentCommentsSendBinding(@NonNull FrameLayout rootView_,
                                              @NonNull ProgressTextButton btnCancel,
                                              @NonNull ProgressTextButton btnSend,
                                              @NonNull AppCompatEditText etCommentContent,
                                              @NonNull AppCompatImageView ivRecipientAvatar,
                                              @NonNull MediaItemRectLargeBinding rootView,
                                              @NonNull TextInputLayout tilCommentContent,
                                              @NonNull AppCompatTextView tvRecipientName,
                                              @NonNull AppCompatTextView tvSendTo) {
    this.rootView_ = rootView_;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etCommentContent = etCommentContent;
    this.ivRecipientAvatar = ivRecipientAvatar;
    this.rootView = rootView;
    this.tilCommentContent = tilCommentContent;
    this.tvRecipientName = tvRecipientName;
    this.tvSendTo = tvSendTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogAssignmentCommentsSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssignmentCommentsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards: with true the inflater
    // would return parent instead of the layout root, and bind would then search and cast the
    // wrong view. Passing parent still lets the inflater build the root's layout params for that
    // container.
    View root = inflater.inflate(R.layout.dialog_assignment_comments_send, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssignmentCommentsSendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first view that findViewById could not find. Lookups run in the order
    // written, so if both btnSend and tvSendTo are absent, only btnSend is reported.
    missingId: {
      id = R.id.btnCancel;
      ProgressTextButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ProgressTextButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etCommentContent;
      AppCompatEditText etCommentContent = rootView.findViewById(id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.ivRecipientAvatar;
      AppCompatImageView ivRecipientAvatar = rootView.findViewById(id);
      if (ivRecipientAvatar == null) {
        break missingId;
      }

      id = R.id.rootView;
      View rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never receives null; if a later
      // lookup fails, this nested binding is dropped along with everything else.
      MediaItemRectLargeBinding rootView2 = MediaItemRectLargeBinding.bind(rootView1);

      id = R.id.tilCommentContent;
      TextInputLayout tilCommentContent = rootView.findViewById(id);
      if (tilCommentContent == null) {
        break missingId;
      }

      id = R.id.tvRecipientName;
      AppCompatTextView tvRecipientName = rootView.findViewById(id);
      if (tvRecipientName == null) {
        break missingId;
      }

      id = R.id.tvSendTo;
      AppCompatTextView tvSendTo = rootView.findViewById(id);
      if (tvSendTo == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type fails here
      // with ClassCastException instead of the missing-ID error.
      return new DialogAssignmentCommentsSendBinding((FrameLayout) rootView, btnCancel, btnSend,
          etCommentContent, ivRecipientAvatar, rootView2, tilCommentContent, tvRecipientName,
          tvSendTo);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
