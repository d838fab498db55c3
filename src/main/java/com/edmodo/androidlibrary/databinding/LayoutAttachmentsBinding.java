/*
 * Binds the layout_attachments layout's two RecyclerViews and label TextView. inflate adds the
 * layout's content to a required parent and then binds against that parent, so the parent itself
 * becomes the binding's root. bind can also be called directly on any view that contains the three
 * IDs. A missing ID stops the lookup and raises NullPointerException naming that ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutAttachmentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewNonMediaAttachments;

  @NonNull
  public final TextView tvLabel;

  private LayoutAttachmentsBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerViewMediaAttachments,
      @NonNull RecyclerView recyclerViewNonMediaAttachments, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.recyclerViewNonMediaAttachments = recyclerViewNonMediaAttachments;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check makes a null parent fail here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so its return value is not kept;
    // bind searches from parent, which is why getRoot returns the parent and not a view created
    // from the layout.
    inflater.inflate(R.layout.layout_attachments, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAttachmentsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.recycler_view_media_attachments;
      RecyclerView recyclerViewMediaAttachments = rootView.findViewById(id);
      if (recyclerViewMediaAttachments == null) {
        break missingId;
      }

      id = R.id.recycler_view_non_media_attachments;
      RecyclerView recyclerViewNonMediaAttachments = rootView.findViewById(id);
      if (recyclerViewNonMediaAttachments == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutAttachmentsBinding(rootView, recyclerViewMediaAttachments,
          recyclerViewNonMediaAttachments, tvLabel);
    }
    // For example, if the media list is found but the non-media one is not, id holds
    // recycler_view_non_media_attachments, and the message ends in
    // id/recycler_view_non_media_attachments; tv_label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
