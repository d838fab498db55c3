/*
 * Binds the teacher profile sections layout: a FrameLayout root with one LinearLayout child under
 * id normal_view. bind has only that one view to resolve, so it checks it directly. When the view
 * is absent, it throws a NullPointerException carrying the id's resource name.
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

public final class FragmentTeacherProfileSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout normalView;

  private FragmentTeacherProfileSectionsBinding(@NonNull FrameLayout rootView,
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
  public static FragmentTeacherProfileSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherProfileSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only on request; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_teacher_profile_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherProfileSectionsBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block: the null check throws in place, naming normal_view.
    int id = R.id.normal_view;
    LinearLayout normalView = rootView.findViewById(id);
    if (normalView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentTeacherProfileSectionsBinding((FrameLayout) rootView, normalView);
  }
}
