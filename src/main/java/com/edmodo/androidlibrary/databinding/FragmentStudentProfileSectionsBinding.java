/*
 * Binds the layout inflated from fragment_student_profile_sections, whose FrameLayout root must
 * contain one LinearLayout under normal_view. inflate passes the new root to bind, which returns
 * an instance or throws if that view is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentStudentProfileSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout normalView;

  /**
   * Private; bind calls it only after normal_view has been found.
   */
  private FragmentStudentProfileSectionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout normalView) {
    this.rootView = rootView;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams; attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_student_profile_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentProfileSectionsBinding bind(@NonNull View rootView) {
    // With a single lookup the labeled block has one exit, so when the error is thrown id can only
    // be R.id.normal_view.
    int id;
    missingId: {
      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentStudentProfileSectionsBinding((FrameLayout) rootView, normalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
