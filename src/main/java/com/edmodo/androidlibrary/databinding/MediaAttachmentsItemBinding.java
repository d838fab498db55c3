/*
 * Binds the media_attachments_item layout, whose root is itself the RecyclerView of media
 * attachments, so the binding resolves no children by id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MediaAttachmentsItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  private MediaAttachmentsItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewMediaAttachments) {
    this.rootView = rootView;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAttachmentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the list is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAttachmentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. addView then attaches the view and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.media_attachments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAttachmentsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and getRoot refer to the same object. Any root that is not a RecyclerView fails
    // this cast with ClassCastException.
    RecyclerView recyclerViewMediaAttachments = (RecyclerView) rootView;

    return new MediaAttachmentsItemBinding((RecyclerView) rootView, recyclerViewMediaAttachments);
  }
}
