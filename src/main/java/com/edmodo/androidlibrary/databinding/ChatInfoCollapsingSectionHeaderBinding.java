/*
 * Wraps the chat_info_collapsing_section_header layout, giving typed access to its LinearLayout
 * root, a collapse image and two text views. The inflate overloads build the tree and call bind.
 * bind resolves the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ChatInfoCollapsingSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewCollapse;

  @NonNull
  public final TextView textviewSectionBadge;

  @NonNull
  public final TextView textviewSectionTitle;

  private ChatInfoCollapsingSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCollapse, @NonNull TextView textviewSectionBadge,
      @NonNull TextView textviewSectionTitle) {
    this.rootView = rootView;
    this.imageviewCollapse = imageviewCollapse;
    this.textviewSectionBadge = textviewSectionBadge;
    this.textviewSectionTitle = textviewSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done by addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_info_collapsing_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoCollapsingSectionHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Looked up first; if it and later views are all missing, only its id is reported.
      id = R.id.imageview_collapse;
      ImageView imageviewCollapse = rootView.findViewById(id);
      if (imageviewCollapse == null) {
        break missingId;
      }

      id = R.id.textview_section_badge;
      TextView textviewSectionBadge = rootView.findViewById(id);
      if (textviewSectionBadge == null) {
        break missingId;
      }

      // Last lookup; getting past it means every child exists.
      id = R.id.textview_section_title;
      TextView textviewSectionTitle = rootView.findViewById(id);
      if (textviewSectionTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout becomes rootView; a root of another type throws
      // ClassCastException here, after the lookups succeed.
      return new ChatInfoCollapsingSectionHeaderBinding((LinearLayout) rootView, imageviewCollapse,
          textviewSectionBadge, textviewSectionTitle);
    }
    // getResourceName maps the stored id to its full resource name, which identifies the missing
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
