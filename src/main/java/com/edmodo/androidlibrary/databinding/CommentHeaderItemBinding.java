/*
 * Wraps the comment_header_item layout, a LinearLayout root with one TextView. bind casts the root
 * and looks up the single child by id. It throws a NullPointerException with the resource name if
 * that child is absent. Both inflate overloads end in bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class CommentHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentHeaderRootView;

  @NonNull
  public final TextView textViewCommentOn;

  private CommentHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentHeaderRootView, @NonNull TextView textViewCommentOn) {
    this.rootView = rootView;
    this.commentHeaderRootView = commentHeaderRootView;
    this.textViewCommentOn = textViewCommentOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentHeaderItemBinding bind(@NonNull View rootView) {
    // This is not a lookup: the root itself is stored as commentHeaderRootView, so this field and
    // getRoot return the same object.
    LinearLayout commentHeaderRootView = (LinearLayout) rootView;

    // With only one required child, a plain if takes the place of a labeled block, and the error
    // message is the same.
    int id = R.id.text_view_comment_on;
    TextView textViewCommentOn = rootView.findViewById(id);
    if (textViewCommentOn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CommentHeaderItemBinding((LinearLayout) rootView, commentHeaderRootView,
        textViewCommentOn);
  }
}
