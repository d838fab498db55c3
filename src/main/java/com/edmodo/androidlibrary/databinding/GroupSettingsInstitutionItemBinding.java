/*
 * Binds the group_settings_institution_item layout, whose root is itself a
 * GroupInstitutionLevelView with no child lookups. inflate builds the tree and calls bind, which
 * checks for null and casts. The binding stores that one view twice: privately as root for
 * getRoot, and publicly as rootView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.group.view.GroupInstitutionLevelView;

public final class GroupSettingsInstitutionItemBinding implements ViewBinding {
  @NonNull
  private final GroupInstitutionLevelView root;

  /**
   * Refers to the same GroupInstitutionLevelView as the private root field.
   */
  @NonNull
  public final GroupInstitutionLevelView rootView;

  private GroupSettingsInstitutionItemBinding(@NonNull GroupInstitutionLevelView root,
      @NonNull GroupInstitutionLevelView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GroupInstitutionLevelView getRoot() {
    return root;
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.group_settings_institution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsInstitutionItemBinding bind(@NonNull View rootView) {
    // Since there are no ids to look up, a null root is the only missing-view case. It is reported
    // with the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root view is any other type. Both fields then get this
    // single cast object.
    GroupInstitutionLevelView rootView_ = (GroupInstitutionLevelView) rootView;
    return new GroupSettingsInstitutionItemBinding((GroupInstitutionLevelView) rootView, rootView_);
  }
}
