/*
 * Holds typed references to the four required children of the select_interest_fragment layout,
 * whose root is a FrameLayout. Either inflate overload builds the tree and passes its root to
 * bind. bind finds btn_done, normal_view, recycler_view and tv_location in that order and builds
 * the binding only when all four exist; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SelectInterestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout normalView;

  /**
   * Found by id like the others, so a RecyclerView nested anywhere under the root qualifies, not
   * only a direct child.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLocation;

  private SelectInterestFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectInterestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectInterestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the view is attached below when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.select_interest_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectInterestFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The labeled block is left by break at the first null lookup, and that is the only way to
    // reach the code after it.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new SelectInterestFragmentBinding((FrameLayout) rootView, btnDone, normalView,
          recyclerView, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
