/*
 * Binds the fragment_all_recipients_list layout to typed fields: a SwipeRefreshLayout and a
 * RecyclerView under a FrameLayout root. inflate creates the view tree and passes its root to
 * bind. bind checks both IDs in order, returning the binding if both are found. Otherwise it
 * throws a NullPointerException naming the first one absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentAllRecipientsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAllRecipientsListBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllRecipientsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllRecipientsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the FrameLayout root, which bind requires; a given
    // parent only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_all_recipients_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllRecipientsListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // normal_view is checked before recycler_view, so if both are absent the message names
    // normal_view.
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentAllRecipientsListBinding((FrameLayout) rootView, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
