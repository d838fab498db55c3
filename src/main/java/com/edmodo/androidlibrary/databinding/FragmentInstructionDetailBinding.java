/*
 * Wraps the fragment_instruction_detail layout's NestedScrollView root and exposes no child views.
 * inflate hands that root to bind, which rejects null and casts it; getRoot returns the same
 * instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentInstructionDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentInstructionDetailBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself. Attaching is done by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_instruction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a NestedScrollView.
    return new FragmentInstructionDetailBinding((NestedScrollView) rootView);
  }
}
