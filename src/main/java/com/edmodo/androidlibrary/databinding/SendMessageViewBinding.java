/*
 * Holds typed references to the message-compose views of the send_message_view layout, a
 * LinearLayout root with seven required children. These include the EdmojiEditText, two
 * TintableImageView buttons, a TintableTextView and an edmoji menu RecyclerView. inflate builds
 * the tree from R.layout.send_message_view and hands its root to bind, which finds the children by
 * id in declaration order and creates the binding only if all of them are present. When one is
 * absent, bind stops at the first missing id and throws a NullPointerException reporting that id's
 * resource name, so later ids are never checked.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiEditText;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.app.widget.tint.TintableTextView;

public final class SendMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the app's EdmojiEditText type, so the view under edit_text_comment must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final EdmojiEditText editTextComment;

  @NonNull
  public final TintableImageView imageViewAttach;

  @NonNull
  public final TintableImageView imageviewPost;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recyclerviewEdmojiMenu;

  /**
   * A plain TextView, unlike textViewPost, so any TextView subclass in the layout satisfies it.
   */
  @NonNull
  public final TextView textViewAttachmentCount;

  @NonNull
  public final TintableTextView textViewPost;

  private SendMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull EdmojiEditText editTextComment, @NonNull TintableImageView imageViewAttach,
      @NonNull TintableImageView imageviewPost, @NonNull ProgressBar progressBarLoading,
      @NonNull RecyclerView recyclerviewEdmojiMenu, @NonNull TextView textViewAttachmentCount,
      @NonNull TintableTextView textViewPost) {
    this.rootView = rootView;
    this.editTextComment = editTextComment;
    this.imageViewAttach = imageViewAttach;
    this.imageviewPost = imageviewPost;
    this.progressBarLoading = progressBarLoading;
    this.recyclerviewEdmojiMenu = recyclerviewEdmojiMenu;
    this.textViewAttachmentCount = textViewAttachmentCount;
    this.textViewPost = textViewPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams; the view is added to it separately below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.send_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step assigns id before its lookup, so after a break id names the view that was not
    // found; for example, if progress_bar_loading is absent, the three earlier checks pass and the
    // message reports that id.
    missingId: {
      id = R.id.edit_text_comment;
      EdmojiEditText editTextComment = rootView.findViewById(id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.image_view_attach;
      TintableImageView imageViewAttach = rootView.findViewById(id);
      if (imageViewAttach == null) {
        break missingId;
      }

      id = R.id.imageview_post;
      TintableImageView imageviewPost = rootView.findViewById(id);
      if (imageviewPost == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.recyclerview_edmoji_menu;
      RecyclerView recyclerviewEdmojiMenu = rootView.findViewById(id);
      if (recyclerviewEdmojiMenu == null) {
        break missingId;
      }

      id = R.id.text_view_attachment_count;
      TextView textViewAttachmentCount = rootView.findViewById(id);
      if (textViewAttachmentCount == null) {
        break missingId;
      }

      id = R.id.text_view_post;
      TintableTextView textViewPost = rootView.findViewById(id);
      if (textViewPost == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new SendMessageViewBinding((LinearLayout) rootView, editTextComment, imageViewAttach,
          imageviewPost, progressBarLoading, recyclerviewEdmojiMenu, textViewAttachmentCount,
          textViewPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
