/*
 * Binds a layout with a LinearLayout root and one TextView child, found under the id tvType. Both
 * inflate overloads end in bind. bind either returns the binding or throws an exception naming
 * tvType when the child is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardStreamCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  private Discover2CardStreamCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives layout params without attaching; the
    // addView below attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.discover2_card_stream_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardStreamCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root and all of its descendants, so tvType may sit at any depth
      // below the root.
      TextView tvType = rootView.findViewById(R.id.tvType);
      if (tvType == null) {
        // id is assigned on the failure path only, and that path is the one way into the throw
        // code below.
        id = R.id.tvType;
        break missingId;
      }

      // The root cast to LinearLayout is checked here, after tvType is found; a root of another
      // type throws ClassCastException.
      return new Discover2CardStreamCollectionBinding((LinearLayout) rootView, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
