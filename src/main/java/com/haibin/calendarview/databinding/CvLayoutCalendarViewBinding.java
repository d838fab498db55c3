/*
 * Binds the calendar view layout by inflating it directly into a required parent, which then
 * serves as the binding's root. bind looks up six children by ID in a fixed order: the content
 * frame, a line, the year pager, an indicator, and the month and week pagers. It throws an
 * exception naming the first one it cannot find. Only after every lookup succeeds is the binding
 * built.
 */
package com.haibin.calendarview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.R;
import com.haibin.calendarview.WeekViewPager;
import com.haibin.calendarview.YearViewPager;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller gave, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View line;

  @NonNull
  public final YearViewPager selectLayout;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public final MonthViewPager vpMonth;

  @NonNull
  public final WeekViewPager vpWeek;

  private CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull FrameLayout frameContent,
      @NonNull View line, @NonNull YearViewPager selectLayout, @NonNull View viewIndicator,
      @NonNull MonthViewPager vpMonth, @NonNull WeekViewPager vpWeek) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.line = line;
    this.selectLayout = selectLayout;
    this.viewIndicator = viewIndicator;
    this.vpMonth = vpMonth;
    this.vpWeek = vpWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the layout would have nowhere to go and the parent
    // is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent and returns parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.cv_layout_calendar_view, parent);
    // bind receives parent itself, so the lookups cover everything already inside parent as well
    // as the newly inflated views.
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. For example, if vpMonth is absent, the four earlier checks
    // pass and id is R.id.vpMonth when the break runs. vpWeek is then never looked up.
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      YearViewPager selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.vpMonth;
      MonthViewPager vpMonth = rootView.findViewById(id);
      if (vpMonth == null) {
        break missingId;
      }

      id = R.id.vpWeek;
      WeekViewPager vpWeek = rootView.findViewById(id);
      if (vpWeek == null) {
        break missingId;
      }

      // rootView is stored without a cast because the field is a plain View.
      return new CvLayoutCalendarViewBinding(rootView, frameContent, line, selectLayout,
          viewIndicator, vpMonth, vpWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
