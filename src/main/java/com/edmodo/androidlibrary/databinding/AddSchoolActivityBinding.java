/*
 * Binds the add_school_activity layout, a LinearLayout root holding a single
 * FlexibleSwipeableViewPager, so callers get the pager as a typed field instead of calling
 * findViewById. Both inflate overloads lead into bind, the only place the pager is looked up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class AddSchoolActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexibleSwipeableViewPager viewpager;

  private AddSchoolActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FlexibleSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.add_school_activity, parent, false);
    if (attachToParent) {
      // The attach happens here rather than inside the inflater call, so a null parent combined
      // with attachToParent set to true fails on addView.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AddSchoolActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.viewpager;
      FlexibleSwipeableViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though the pager
      // lookup has already succeeded.
      return new AddSchoolActivityBinding((LinearLayout) rootView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
