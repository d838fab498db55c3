/*
 * Binds the fragment_profile layout, whose root is a FrameLayout, to a scroll view and a container
 * for sections. Both inflate overloads inflate detached and then call bind, which checks the two
 * children in order and throws NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView normalView;

  /**
   * A FrameLayout found by id inside normalView's layout; it is distinct from the root
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout sectionsContainer;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView normalView, @NonNull FrameLayout sectionsContainer) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.sectionsContainer = sectionsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the inflated root; attaching is done
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // If both children are absent, only normal_view is reported, since it is checked first.
      id = R.id.normal_view;
      NestedScrollView normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.sections_container;
      FrameLayout sectionsContainer = rootView.findViewById(id);
      if (sectionsContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentProfileBinding((FrameLayout) rootView, normalView, sectionsContainer);
    }
    // id is the id of the lookup that returned null; an unknown id makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
