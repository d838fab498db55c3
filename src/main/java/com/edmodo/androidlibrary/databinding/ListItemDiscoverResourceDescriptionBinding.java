/*
 * Holds the resource-description section: an ExpandableTextView for the description plus TextViews
 * for its label, grade, resource name and subject, inside a LinearLayout root. Callers use
 * inflate, which inflates the layout and calls bind, or call bind on an already inflated tree.
 * bind checks the five ids in field order and throws on the first that is absent. A layout missing
 * both tv_grade and tv_subject therefore reports only tv_grade.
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
import com.edmodo.app.widget.ExpandableTextView;

public final class ListItemDiscoverResourceDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExpandableTextView, so the view carrying this id must be that widget or a subclass.
   * Otherwise the assignment in bind throws ClassCastException instead of producing the
   * missing-view message.
   */
  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvResourceName;

  @NonNull
  public final TextView tvSubject;

  private ListItemDiscoverResourceDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvDescriptionLabel,
      @NonNull TextView tvGrade, @NonNull TextView tvResourceName, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvGrade = tvGrade;
    this.tvResourceName = tvResourceName;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, since attaching never goes through
   * the inflater.
   */
  @NonNull
  public static ListItemDiscoverResourceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceDescriptionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_description;
      ExpandableTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_label;
      TextView tvDescriptionLabel = rootView.findViewById(id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_resource_name;
      TextView tvResourceName = rootView.findViewById(id);
      if (tvResourceName == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = rootView.findViewById(id);
      if (tvSubject == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ListItemDiscoverResourceDescriptionBinding((LinearLayout) rootView, tvDescription,
          tvDescriptionLabel, tvGrade, tvResourceName, tvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
