/*
 * Binds a layout whose only view is its RecyclerView root. inflate builds it from
 * R.layout.non_media_attachments_item and calls bind. bind does no lookups and only casts the
 * root, so the missing-id path used by other bindings has no counterpart here.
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

public final class NonMediaAttachmentsItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as the private root, exposed under a descriptive name.
   */
  @NonNull
  public final RecyclerView recyclerViewNonMediaAttachments;

  private NonMediaAttachmentsItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewNonMediaAttachments) {
    this.rootView = rootView;
    this.recyclerViewNonMediaAttachments = recyclerViewNonMediaAttachments;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NonMediaAttachmentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonMediaAttachmentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.non_media_attachments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonMediaAttachmentsItemBinding bind(@NonNull View rootView) {
    // No findViewById call would fail on a null root, and casting null succeeds, so without this
    // check a holder with null fields could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView recyclerViewNonMediaAttachments = (RecyclerView) rootView;

    // The same RecyclerView is stored as both rootView and the public field.
    return new NonMediaAttachmentsItemBinding((RecyclerView) rootView,
        recyclerViewNonMediaAttachments);
  }
}
