/*
 * Binds the fragment_institutional_events layout: a NestedScrollView root with a frame for past
 * events, a bar for upcoming events and a RecyclerView of upcoming items. inflate builds the tree
 * and passes its root to bind. bind finds the three children by id in constructor order and either
 * returns a binding or throws naming the first missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentInstitutionalEventsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Exposed as a plain FrameLayout; bind only checks that it exists and does not look inside it.
   */
  @NonNull
  public final FrameLayout pastEventsFrame;

  @NonNull
  public final LinearLayout upcomingEventsBar;

  @NonNull
  public final RecyclerView upcomingRecyclerView;

  private FragmentInstitutionalEventsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout pastEventsFrame, @NonNull LinearLayout upcomingEventsBar,
      @NonNull RecyclerView upcomingRecyclerView) {
    this.rootView = rootView;
    this.pastEventsFrame = pastEventsFrame;
    this.upcomingEventsBar = upcomingEventsBar;
    this.upcomingRecyclerView = upcomingRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the NestedScrollView root that bind
    // casts. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_institutional_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if past_events_frame exists but upcoming_events_bar does not, id is
    // R.id.upcoming_events_bar at the break and upcoming_recycler_view is not looked up.
    missingId: {
      id = R.id.past_events_frame;
      FrameLayout pastEventsFrame = rootView.findViewById(id);
      if (pastEventsFrame == null) {
        break missingId;
      }

      id = R.id.upcoming_events_bar;
      LinearLayout upcomingEventsBar = rootView.findViewById(id);
      if (upcomingEventsBar == null) {
        break missingId;
      }

      id = R.id.upcoming_recycler_view;
      RecyclerView upcomingRecyclerView = rootView.findViewById(id);
      if (upcomingRecyclerView == null) {
        break missingId;
      }

      return new FragmentInstitutionalEventsBinding((NestedScrollView) rootView, pastEventsFrame,
          upcomingEventsBar, upcomingRecyclerView);
    }
    // getResourceName gives the id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
