/*
 * Binds the group_moderated_posts_header_item layout, whose LinearLayout root also serves as the
 * public rootView field beside the header TextView. bind casts the root and looks up tv_header.
 * getRoot returns the private root, which is the same object as rootView.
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

public final class GroupModeratedPostsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  private GroupModeratedPostsHeaderItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView, @NonNull TextView tvHeader) {
    this.root = root;
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_moderated_posts_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupModeratedPostsHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when tv_header is present.
      LinearLayout rootView0 = (LinearLayout) rootView;

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // root and rootView0 are the same view, so the private root and the public rootView field
      // both point at one object.
      return new GroupModeratedPostsHeaderItemBinding((LinearLayout) rootView, rootView0, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
