/*
 * Wraps the profile education item layout: a LinearLayout root holding four TextViews for degree,
 * institution, study field and year. Both inflate overloads end in bind, which looks up each child
 * under the root in a fixed order and builds the holder only if all four are found; otherwise it
 * throws, naming the first missing id. Because the constructor is private, bind is the only way to
 * get an instance, so its public fields are non-null.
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

public final class ProfileEducationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewDegree;

  @NonNull
  public final TextView textviewInstitution;

  @NonNull
  public final TextView textviewStudyField;

  @NonNull
  public final TextView textviewYear;

  private ProfileEducationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewDegree, @NonNull TextView textviewInstitution,
      @NonNull TextView textviewStudyField, @NonNull TextView textviewYear) {
    this.rootView = rootView;
    this.textviewDegree = textviewDegree;
    this.textviewInstitution = textviewInstitution;
    this.textviewStudyField = textviewStudyField;
    this.textviewYear = textviewYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEducationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. attachToRoot
    // stays false because with true the inflater would return the parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.profile_education_item, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEducationItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.textview_degree;
      TextView textviewDegree = rootView.findViewById(id);
      if (textviewDegree == null) {
        break missingId;
      }

      id = R.id.textview_institution;
      TextView textviewInstitution = rootView.findViewById(id);
      if (textviewInstitution == null) {
        break missingId;
      }

      id = R.id.textview_study_field;
      TextView textviewStudyField = rootView.findViewById(id);
      if (textviewStudyField == null) {
        break missingId;
      }

      id = R.id.textview_year;
      TextView textviewYear = rootView.findViewById(id);
      if (textviewYear == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ProfileEducationItemBinding((LinearLayout) rootView, textviewDegree,
          textviewInstitution, textviewStudyField, textviewYear);
    }
    // If textview_institution is absent, id still holds R.id.textview_institution when the break
    // fires, so the message ends with a name of the form package:id/textview_institution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
