/*
 * Wraps the community_details_fragment layout: a LinearLayout root with a settings ImageButton, a
 * group icon ImageView and two TextViews for the group name and member count. Inflation goes
 * through inflate into bind. bind resolves the four children by id in order and passes them, with
 * the cast root, to the private constructor. A missing child ends in a NullPointerException naming
 * its resource.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class CommunityDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonGroupSettings;

  @NonNull
  public final ImageView imageviewGroupIcon;

  @NonNull
  public final TextView textviewGroupName;

  @NonNull
  public final TextView textviewNumOfMembers;

  private CommunityDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonGroupSettings, @NonNull ImageView imageviewGroupIcon,
      @NonNull TextView textviewGroupName, @NonNull TextView textviewNumOfMembers) {
    this.rootView = rootView;
    this.buttonGroupSettings = buttonGroupSettings;
    this.imageviewGroupIcon = imageviewGroupIcon;
    this.textviewGroupName = textviewGroupName;
    this.textviewNumOfMembers = textviewNumOfMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and must be added to a view
    // tree by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root. Attaching is done separately,
    // so the binding always wraps the root and not the parent.
    View root = inflater.inflate(R.layout.community_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDetailsFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is the settings button, group icon, name, then member count. If the name and
    // member count are both missing, only textview_group_name is reported.
    missingId: {
      id = R.id.buttonGroupSettings;
      ImageButton buttonGroupSettings = rootView.findViewById(id);
      if (buttonGroupSettings == null) {
        break missingId;
      }

      id = R.id.imageview_group_icon;
      ImageView imageviewGroupIcon = rootView.findViewById(id);
      if (imageviewGroupIcon == null) {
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

      // Casting the root to LinearLayout happens only after all four lookups succeed, and it
      // throws ClassCastException if the bound view is another type.
      return new CommunityDetailsFragmentBinding((LinearLayout) rootView, buttonGroupSettings,
          imageviewGroupIcon, textviewGroupName, textviewNumOfMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
