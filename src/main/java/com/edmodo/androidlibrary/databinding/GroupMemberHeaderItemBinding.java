/*
 * Binds a group member header row: a RelativeLayout root holding a nested avatar binding and text
 * views for the name and role type. The root is exposed twice, privately as rootView_, which
 * getRoot returns, and publicly as rootView. bind sets both fields to the same object. bind
 * resolves the avatar through TvImageViewBinding.bind, then the two text views, and throws a
 * NullPointerException naming the first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupMemberHeaderItemBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from the public rootView field. Both hold the
   * same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  /**
   * Public alias of the root. It references the same RelativeLayout as rootView_, so changes made
   * through either one affect the same view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvRoleTypeName;

  private GroupMemberHeaderItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull RelativeLayout rootView,
      @NonNull TextView textViewName, @NonNull TextView tvRoleTypeName) {
    this.rootView_ = rootView_;
    this.imageViewAvatar = imageViewAvatar;
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.tvRoleTypeName = tvRoleTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static GroupMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_member_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_avatar;
      // Found as a plain View and passed on, so that TvImageViewBinding resolves the avatar's own
      // children.
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      // An exception from the nested bind passes straight out of this method, before the name and
      // role views are checked.
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      // Cast once here and stored as the public rootView field. The constructor's first argument
      // casts the same object again, so both fields are identical.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tv_role_type_name;
      TextView tvRoleTypeName = rootView.findViewById(id);
      if (tvRoleTypeName == null) {
        break missingId;
      }

      return new GroupMemberHeaderItemBinding((RelativeLayout) rootView, binding_imageViewAvatar,
          rootLayout, textViewName, tvRoleTypeName);
    }
    // Turns the failed id into its resource name, for example tv_role_type_name, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
