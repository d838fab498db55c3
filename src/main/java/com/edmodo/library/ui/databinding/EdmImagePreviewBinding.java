/*
 * Binds an image preview layout made of a page indicator and an RtlViewPager, whose views are
 * placed directly into a caller-supplied parent. inflate adds the views to parent and then binds
 * against parent, so getRoot() is parent. bind looks up the indicator first and the pager second.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.edmodo.library.ui.R;
import com.edmodo.library.ui.pageindicator.CirclePageIndicator;

public final class EdmImagePreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final RtlViewPager viewpager;

  private EdmImagePreviewBinding(@NonNull View rootView,
      @NonNull CirclePageIndicator indicator, @NonNull RtlViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout's views become children of parent, so a missing parent fails here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the two-argument inflate attach the new views to parent immediately.
    inflater.inflate(R.layout.edm_image_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static EdmImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when both the indicator and the pager exist under rootView. The root view is
      // stored without a cast.
      return new EdmImagePreviewBinding(rootView, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
