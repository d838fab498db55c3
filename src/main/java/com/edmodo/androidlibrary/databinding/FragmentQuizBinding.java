/*
 * Binds the fragment_quiz layout, whose root FrameLayout also serves as the container field, to a
 * swipeable view pager. bind casts the root, looks up the pager by id, and throws
 * NullPointerException naming view_pager if it is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private FragmentQuizBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's root; a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // container is the root itself, so container and getRoot return the same FrameLayout; the cast
    // throws ClassCastException for any other root type.
    FrameLayout container = (FrameLayout) rootView;

    // The only child lookup, so no labeled block is needed to track which id failed.
    FlexibleSwipeableViewPager viewPager = rootView.findViewById(R.id.view_pager);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(R.id.view_pager);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Passes the root twice, once as rootView and once as container.
    return new FragmentQuizBinding((FrameLayout) rootView, container, viewPager);
  }
}
