/*
 * Binds views that the sliding_menu_school_district_layout layout adds into a parent the caller
 * supplies, rather than into a root of its own. inflate puts the layout's children straight into
 * the parent and then binds the parent. getRoot therefore returns the caller's parent view. bind
 * looks up two containers, two text views and two badge count text views by id and fails on the
 * first one that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class SlidingMenuSchoolDistrictLayoutBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the caller passed, with no cast to a layout
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout districtContainer;

  @NonNull
  public final TextView districtTextView;

  @NonNull
  public final ConstraintLayout schoolContainer;

  @NonNull
  public final TextView schoolTextView;

  @NonNull
  public final TextView textViewDistrictBadgeCount;

  @NonNull
  public final TextView textViewSchoolBadgeCount;

  private SlidingMenuSchoolDistrictLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout districtContainer, @NonNull TextView districtTextView,
      @NonNull ConstraintLayout schoolContainer, @NonNull TextView schoolTextView,
      @NonNull TextView textViewDistrictBadgeCount, @NonNull TextView textViewSchoolBadgeCount) {
    this.rootView = rootView;
    this.districtContainer = districtContainer;
    this.districtTextView = districtTextView;
    this.schoolContainer = schoolContainer;
    this.schoolTextView = schoolTextView;
    this.textViewDistrictBadgeCount = textViewDistrictBadgeCount;
    this.textViewSchoolBadgeCount = textViewSchoolBadgeCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuSchoolDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required. Without it there is nothing for the layout's children to be added
    // to, so a null parent fails at once with a NullPointerException naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, LayoutInflater attaches the inflated views to parent.
    inflater.inflate(R.layout.sliding_menu_school_district_layout, parent);
    // The parent is bound, so the lookups search it. If parent already held views with these ids,
    // findViewById could return one of those first.
    return bind(parent);
  }

  @NonNull
  public static SlidingMenuSchoolDistrictLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.district_container;
      ConstraintLayout districtContainer = rootView.findViewById(id);
      if (districtContainer == null) {
        break missingId;
      }

      id = R.id.district_text_view;
      TextView districtTextView = rootView.findViewById(id);
      if (districtTextView == null) {
        break missingId;
      }

      id = R.id.school_container;
      ConstraintLayout schoolContainer = rootView.findViewById(id);
      if (schoolContainer == null) {
        break missingId;
      }

      id = R.id.school_text_view;
      TextView schoolTextView = rootView.findViewById(id);
      if (schoolTextView == null) {
        break missingId;
      }

      id = R.id.text_view_district_badge_count;
      TextView textViewDistrictBadgeCount = rootView.findViewById(id);
      if (textViewDistrictBadgeCount == null) {
        break missingId;
      }

      id = R.id.text_view_school_badge_count;
      TextView textViewSchoolBadgeCount = rootView.findViewById(id);
      if (textViewSchoolBadgeCount == null) {
        break missingId;
      }

      // The order of the arguments must match the constructor. Swapping the two ConstraintLayout
      // or the four TextView arguments would still compile but would bind the wrong views.
      return new SlidingMenuSchoolDistrictLayoutBinding(rootView, districtContainer, districtTextView, schoolContainer, schoolTextView, textViewDistrictBadgeCount, textViewSchoolBadgeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
