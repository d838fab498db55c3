/*
 * Binds the agenda_user_result_fragment layout, whose FrameLayout root holds a header, a tab
 * strip, a swipeable pager and a few plain views. inflate loads the layout and hands the root to
 * bind. bind finds the children in order and stops at the first missing one, throwing a
 * NullPointerException with its resource name. One field, layoutAgendaResultRoot, is not a child:
 * it is the root itself. So that field and rootView are always the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class AgendaUserResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View containerMask;

  @NonNull
  public final LinearLayout layoutAgendaResultContainer;

  @NonNull
  public final FrameLayout layoutAgendaResultRoot;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAssignedCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDragSign;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private AgendaUserResultFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View containerMask, @NonNull LinearLayout layoutAgendaResultContainer,
      @NonNull FrameLayout layoutAgendaResultRoot, @NonNull LinearLayout layoutHeader,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAssignedCount, @NonNull TextView tvTitle,
      @NonNull View viewDragSign, @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.containerMask = containerMask;
    this.layoutAgendaResultContainer = layoutAgendaResultContainer;
    this.layoutAgendaResultRoot = layoutAgendaResultRoot;
    this.layoutHeader = layoutHeader;
    this.tabLayout = tabLayout;
    this.tvAssignedCount = tvAssignedCount;
    this.tvTitle = tvTitle;
    this.viewDragSign = viewDragSign;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaUserResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaUserResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a non-null parent without attaching gives the root that parent's
    // LayoutParams; the root is then attached only when asked.
    View root = inflater.inflate(R.layout.agenda_user_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaUserResultFragmentBinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so after a break it still names the view that was not
    // found.
    int id;
    // Any break skips the return and reaches the throw below the block.
    missingId: {
      id = R.id.container_mask;
      // There is no cast here, so any view type with this id is accepted; only its absence fails.
      View containerMask = rootView.findViewById(id);
      if (containerMask == null) {
        break missingId;
      }

      id = R.id.layout_agenda_result_container;
      LinearLayout layoutAgendaResultContainer = (LinearLayout) rootView.findViewById(id);
      if (layoutAgendaResultContainer == null) {
        break missingId;
      }

      // There is no lookup and id is not changed, because this field is the root itself; it cannot
      // be missing, though a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout layoutAgendaResultRoot = (FrameLayout) rootView;

      id = R.id.layout_header;
      LinearLayout layoutHeader = (LinearLayout) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_assigned_count;
      TextView tvAssignedCount = (TextView) rootView.findViewById(id);
      if (tvAssignedCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDragSign;
      View viewDragSign = rootView.findViewById(id);
      if (viewDragSign == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The cast to the custom pager fails with ClassCastException if the view with this id is of
      // another class; a missing view breaks to the throw instead.
      FlexibleSwipeableViewPager viewPager = (FlexibleSwipeableViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Both rootView and layoutAgendaResultRoot receive the same root object.
      return new AgendaUserResultFragmentBinding((FrameLayout) rootView, containerMask,
          layoutAgendaResultContainer, layoutAgendaResultRoot, layoutHeader, tabLayout,
          tvAssignedCount, tvTitle, viewDragSign, viewPager);
    }
    // Reached only by a break, so id holds the last lookup attempted, which is the first one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
