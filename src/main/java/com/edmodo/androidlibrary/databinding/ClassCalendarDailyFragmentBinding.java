/*
 * Holds typed references to the class_calendar_daily_fragment layout under a LinearLayout root.
 * These are left and right image views, a RelativeLayout header, a FlexibleSwipeableViewPager, and
 * text views for the time range and the view-full-calendar text. Callers inflate through one of
 * the two overloads, both ending in bind, or call bind on a view they already hold. bind checks
 * six ids in a fixed order and throws on the first one absent, so a returned binding never has a
 * null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class ClassCalendarDailyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final FlexibleSwipeableViewPager pagerWeekly;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvViewFullCalendar;

  private ClassCalendarDailyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RelativeLayout layoutHeader, @NonNull FlexibleSwipeableViewPager pagerWeekly,
      @NonNull TextView tvTimeRange, @NonNull TextView tvViewFullCalendar) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutHeader = layoutHeader;
    this.pagerWeekly = pagerWeekly;
    this.tvTimeRange = tvTimeRange;
    this.tvViewFullCalendar = tvViewFullCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's LinearLayout and not
    // parent. Attaching happens next only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.class_calendar_daily_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarDailyFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.pager_weekly;
      FlexibleSwipeableViewPager pagerWeekly = rootView.findViewById(id);
      if (pagerWeekly == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = rootView.findViewById(id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_view_full_calendar;
      TextView tvViewFullCalendar = rootView.findViewById(id);
      if (tvViewFullCalendar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching getRoot's return type.
      return new ClassCalendarDailyFragmentBinding((LinearLayout) rootView, ivLeft, ivRight,
          layoutHeader, pagerWeekly, tvTimeRange, tvViewFullCalendar);
    }
    // id is the lookup that failed. For example, if iv_left and iv_right are found but
    // layoutHeader is not, the message carries layoutHeader's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
