/*
 * Gives a group list row typed access to its icon, join button and three text views for the group
 * name, member count and small groups, under a LinearLayout root. inflate builds group_list_item
 * and passes it to bind. bind checks the five IDs in order and, at the first missing one, throws a
 * NullPointerException with that ID's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewGroupIcon;

  /**
   * Typed as Button, so the view with ID join must be a Button or a subclass. Otherwise the
   * assignment from the generic findViewById fails with ClassCastException.
   */
  @NonNull
  public final Button join;

  @NonNull
  public final TextView textviewGroupName;

  @NonNull
  public final TextView textviewNumOfMembers;

  @NonNull
  public final TextView textviewSmallGroups;

  private GroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewGroupIcon, @NonNull Button join,
      @NonNull TextView textviewGroupName, @NonNull TextView textviewNumOfMembers,
      @NonNull TextView textviewSmallGroups) {
    this.rootView = rootView;
    this.imageviewGroupIcon = imageviewGroupIcon;
    this.join = join;
    this.textviewGroupName = textviewGroupName;
    this.textviewNumOfMembers = textviewNumOfMembers;
    this.textviewSmallGroups = textviewSmallGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row is returned detached. A list adapter would normally use the
    // three-argument form, so that the row gets the container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is left to addView below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup leave early while id still names the view that was
    // missing.
    missingId: {
      id = R.id.imageview_group_icon;
      ImageView imageviewGroupIcon = rootView.findViewById(id);
      if (imageviewGroupIcon == null) {
        break missingId;
      }

      id = R.id.join;
      Button join = rootView.findViewById(id);
      if (join == null) {
        break missingId;
      }

      id = R.id.textview_group_name;
      TextView textviewGroupName = rootView.findViewById(id);
      if (textviewGroupName == null) {
        break missingId;
      }

      id = R.id.textview_num_of_members;
      TextView textviewNumOfMembers = rootView.findViewById(id);
      if (textviewNumOfMembers == null) {
        break missingId;
      }

      id = R.id.textview_small_groups;
      TextView textviewSmallGroups = rootView.findViewById(id);
      if (textviewSmallGroups == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the field type. The cast throws otherwise.
      return new GroupListItemBinding((LinearLayout) rootView, imageviewGroupIcon, join,
          textviewGroupName, textviewNumOfMembers, textviewSmallGroups);
    }
    // The resource name makes the message readable, for example it names textview_num_of_members
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
