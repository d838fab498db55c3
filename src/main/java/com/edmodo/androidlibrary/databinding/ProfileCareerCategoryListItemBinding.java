/*
 * Binds the profile_career_category_list_item layout: a LinearLayout root with an ImageView for
 * the category icon and a TextView for its title. Both inflate overloads pass the inflated root to
 * bind, which looks up the icon first and then the title. If either lookup returns null, bind
 * throws a NullPointerException naming that id, so a returned holder always has both fields set.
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

public final class ProfileCareerCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewCareerCategoryIcon;

  @NonNull
  public final TextView textviewCareerCategoryTitle;

  private ProfileCareerCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewCareerCategoryIcon,
      @NonNull TextView textviewCareerCategoryTitle) {
    this.rootView = rootView;
    this.imageviewCareerCategoryIcon = imageviewCareerCategoryIcon;
    this.textviewCareerCategoryTitle = textviewCareerCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is left to addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.profile_career_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCareerCategoryListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageview_career_category_icon;
      // findViewById searches the whole subtree under the root, so each view is found at any
      // depth, not only as a direct child.
      ImageView imageviewCareerCategoryIcon = rootView.findViewById(id);
      if (imageviewCareerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.textview_career_category_title;
      TextView textviewCareerCategoryTitle = rootView.findViewById(id);
      if (textviewCareerCategoryTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException rather
      // than the missing-view error.
      return new ProfileCareerCategoryListItemBinding((LinearLayout) rootView,
          imageviewCareerCategoryIcon, textviewCareerCategoryTitle);
    }
    // Example: if the icon is found but textview_career_category_title is not, id holds the
    // title's id when the block is left, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
