/*
 * Holds direct references to the icon, badge and tab-name views of one navigation tab item, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.navigation_tab_item and hand it to bind. bind finds each child by id, stops at the
 * first one that is absent, and otherwise wraps the root and the three children in a new instance.
 * bind can also be called on a view that was inflated elsewhere.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class NavigationTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewBadge;

  @NonNull
  public final TextView textViewTabName;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private NavigationTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewBadge,
      @NonNull TextView textViewTabName) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewBadge = textViewBadge;
    this.textViewTabName = textViewTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false so that the root's layout params suit that
    // parent, then adds it only if asked. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.navigation_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing view here is the one reported. For
      // example, a layout that lacks both badge and name reports textViewBadge.
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewBadge;
      TextView textViewBadge = rootView.findViewById(id);
      if (textViewBadge == null) {
        break missingId;
      }

      id = R.id.textViewTabName;
      TextView textViewTabName = rootView.findViewById(id);
      if (textViewTabName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with
      // ClassCastException, not with the missing-id message.
      return new NavigationTabItemBinding((LinearLayout) rootView, imageViewIcon, textViewBadge,
          textViewTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
