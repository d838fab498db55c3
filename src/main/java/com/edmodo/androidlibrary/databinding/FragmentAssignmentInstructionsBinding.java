/*
 * Binds the fragment_assignment_instructions layout, a NestedScrollView holding one instruction
 * TextView. The inflate overloads build the layout and pass its root to bind. bind returns the
 * binding when the TextView is found and otherwise throws naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentAssignmentInstructionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvInstruction;

  private FragmentAssignmentInstructionsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvInstruction) {
    this.rootView = rootView;
    this.tvInstruction = tvInstruction;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it solely when attachToParent
    // is true, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_assignment_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentInstructionsBinding bind(@NonNull View rootView) {
    // With a single child, no id tracking is needed: the one constant is used both for the lookup
    // and for the error message.
    TextView tvInstruction = (TextView) rootView.findViewById(R.id.tvInstruction);
    if (tvInstruction != null) {
      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentAssignmentInstructionsBinding((NestedScrollView) rootView, tvInstruction);
    }

    String missingId = rootView.getResources().getResourceName(R.id.tvInstruction);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
