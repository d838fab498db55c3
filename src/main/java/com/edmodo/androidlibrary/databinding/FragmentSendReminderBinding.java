/*
 * Wraps the fragment_send_reminder view tree, a NestedScrollView holding one editable text field
 * and four text views, in an object with a typed field per view. inflate builds the tree and hands
 * it to bind. bind checks the five children in a fixed order and either builds the holder through
 * the private constructor or throws, naming the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentSendReminderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as EditText, unlike the other four children, which are plain TextViews.
   */
  @NonNull
  public final EditText etReminderText;

  @NonNull
  public final TextView tvAssignment;

  @NonNull
  public final TextView tvAssignmentDue;

  @NonNull
  public final TextView tvAssignmentTitle;

  @NonNull
  public final TextView tvNotify;

  private FragmentSendReminderBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etReminderText, @NonNull TextView tvAssignment,
      @NonNull TextView tvAssignmentDue, @NonNull TextView tvAssignmentTitle,
      @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.etReminderText = etReminderText;
    this.tvAssignment = tvAssignment;
    this.tvAssignmentDue = tvAssignmentDue;
    this.tvAssignmentTitle = tvAssignmentTitle;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; attaching is then
    // done by addView, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendReminderBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etReminderText;
      // findViewById searches the root and all its descendants, so a matching id anywhere in the
      // tree satisfies this lookup.
      EditText etReminderText = rootView.findViewById(id);
      if (etReminderText == null) {
        break missingId;
      }

      id = R.id.tvAssignment;
      TextView tvAssignment = rootView.findViewById(id);
      if (tvAssignment == null) {
        break missingId;
      }

      id = R.id.tvAssignmentDue;
      TextView tvAssignmentDue = rootView.findViewById(id);
      if (tvAssignmentDue == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTitle;
      TextView tvAssignmentTitle = rootView.findViewById(id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // NestedScrollView, even if all five children were found.
      return new FragmentSendReminderBinding((NestedScrollView) rootView, etReminderText,
          tvAssignment, tvAssignmentDue, tvAssignmentTitle, tvNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
