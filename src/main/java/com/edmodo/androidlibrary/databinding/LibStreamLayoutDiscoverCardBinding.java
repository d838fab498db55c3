/*
 * Binds the discover-card layout. It inflates R.layout.lib_stream_layout_discover_card, checks
 * that its one required child, the FrameLayout container, is present, and stores typed references.
 * The private rootView_, which getRoot returns, and the public rootView are set from the same cast
 * object, so both always refer to the single LinearLayout at the top of the tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibStreamLayoutDiscoverCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout flDiscoverCardContainer;

  /**
   * Same instance as rootView_; the trailing underscore on the private field keeps the two names
   * apart.
   */
  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutDiscoverCardBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout flDiscoverCardContainer, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.flDiscoverCardContainer = flDiscoverCardContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. It must be non-null if
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.lib_stream_layout_discover_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutDiscoverCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out to the throw below, with id still naming the container that was
    // absent.
    missingId: {
      id = R.id.fl_discover_card_container;
      FrameLayout flDiscoverCardContainer = rootView.findViewById(id);
      if (flDiscoverCardContainer == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutDiscoverCardBinding((LinearLayout) rootView,
          flDiscoverCardContainer, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
