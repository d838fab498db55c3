package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * ViewBinding class for fragment_timeline_filter.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class FragmentTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final RelativeLayout normalView;

  private FragmentTimelineFilterBinding(@NonNull FrameLayout rootView,
      @NonNull Button filterButton, @NonNull RecyclerView filterList,
      @NonNull RelativeLayout normalView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterList = filterList;
    this.normalView = normalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up parent's layout params; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_timeline_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching, so a break leaves id naming the first
    // missing view in this order.
    missingId: {
      id = R.id.filter_button;
      Button filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.normal_view;
      RelativeLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentTimelineFilterBinding((FrameLayout) rootView, filterButton, filterList,
          normalView);
    }
    // Turns the numeric ID into its resource name so the error states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
