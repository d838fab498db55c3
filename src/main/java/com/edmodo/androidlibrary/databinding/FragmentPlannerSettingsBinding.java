/*
 * Binds the fragment_planner_settings layout, whose root is a ScrollView, to typed fields for a
 * notifications checkbox, several labels, a time container, an empty-state text and a list. Both
 * inflate overloads inflate detached and then call bind. bind looks up eight children in a fixed
 * order and throws NullPointerException naming the first one that is absent. The fields are set
 * once in the private constructor and cannot change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentPlannerSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkBoxEnableNotifications;

  /**
   * Text shown in place of the list; both it and normalView must exist for bind to succeed.
   */
  @NonNull
  public final TextView noDataView;

  /**
   * Here normal_view is a RecyclerView, not a layout container, so code that reads this field gets
   * the list directly.
   */
  @NonNull
  public final RecyclerView normalView;

  @NonNull
  public final TextView textViewAddClass;

  @NonNull
  public final TextView textViewEnableNotifications;

  @NonNull
  public final TextView textViewNotificationsTitle;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final LinearLayout timeContainer;

  private FragmentPlannerSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkBoxEnableNotifications, @NonNull TextView noDataView,
      @NonNull RecyclerView normalView, @NonNull TextView textViewAddClass,
      @NonNull TextView textViewEnableNotifications, @NonNull TextView textViewNotificationsTitle,
      @NonNull TextView textViewTime, @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.checkBoxEnableNotifications = checkBoxEnableNotifications;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.textViewAddClass = textViewAddClass;
    this.textViewEnableNotifications = textViewEnableNotifications;
    this.textViewNotificationsTitle = textViewNotificationsTitle;
    this.textViewTime = textViewTime;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is always the inflated ScrollView; the parent, if
    // given, only supplies layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.fragment_planner_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids mix snake_case and camelCase, so the name in an error message may differ from the
      // field name, as check_box_enable_notifications for checkBoxEnableNotifications.
      id = R.id.check_box_enable_notifications;
      CheckBox checkBoxEnableNotifications = rootView.findViewById(id);
      if (checkBoxEnableNotifications == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      TextView noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      RecyclerView normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.text_view_add_class;
      TextView textViewAddClass = rootView.findViewById(id);
      if (textViewAddClass == null) {
        break missingId;
      }

      id = R.id.textViewEnableNotifications;
      TextView textViewEnableNotifications = rootView.findViewById(id);
      if (textViewEnableNotifications == null) {
        break missingId;
      }

      id = R.id.textViewNotificationsTitle;
      TextView textViewNotificationsTitle = rootView.findViewById(id);
      if (textViewNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a ScrollView
      // and throws ClassCastException otherwise.
      return new FragmentPlannerSettingsBinding((ScrollView) rootView, checkBoxEnableNotifications,
          noDataView, normalView, textViewAddClass, textViewEnableNotifications,
          textViewNotificationsTitle, textViewTime, timeContainer);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
