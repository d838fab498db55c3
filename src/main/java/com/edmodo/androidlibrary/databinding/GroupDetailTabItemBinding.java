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

/**
 * ViewBinding class for group_detail_tab_item.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class GroupDetailTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewBadge;

  @NonNull
  public final TextView textViewTabName;

  private GroupDetailTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewBadge, @NonNull TextView textViewTabName) {
    this.rootView = rootView;
    this.textViewBadge = textViewBadge;
    this.textViewTabName = textViewTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDetailTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDetailTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root gets parent's layout params; addView throws when
    // parent is null.
    View root = inflater.inflate(R.layout.group_detail_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDetailTabItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both text views are required; id names whichever is found missing first.
    missingId: {
      id = R.id.text_view_badge;
      TextView textViewBadge = rootView.findViewById(id);
      if (textViewBadge == null) {
        break missingId;
      }

      id = R.id.text_view_tab_name;
      TextView textViewTabName = rootView.findViewById(id);
      if (textViewTabName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new GroupDetailTabItemBinding((LinearLayout) rootView, textViewBadge, textViewTabName);
    }
    // Reports the missing view by resource name rather than numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
