/*
 * Binds the fragment_grade layout, a LinearLayout root with two EditText fields for the grade and
 * the total. inflate produces the tree and passes its root to bind, which finds both fields by id
 * and either returns a binding or throws naming the missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextGrade;

  @NonNull
  public final EditText editTextTotal;

  private FragmentGradeBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextGrade,
      @NonNull EditText editTextTotal) {
    this.rootView = rootView;
    this.editTextGrade = editTextGrade;
    this.editTextTotal = editTextTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If edit_text_grade is missing, the block exits at once with that id, even when
    // edit_text_total exists; only the first missing view is reported.
    missingId: {
      id = R.id.edit_text_grade;
      EditText editTextGrade = rootView.findViewById(id);
      if (editTextGrade == null) {
        break missingId;
      }

      id = R.id.edit_text_total;
      EditText editTextTotal = rootView.findViewById(id);
      if (editTextTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentGradeBinding((LinearLayout) rootView, editTextGrade, editTextTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
