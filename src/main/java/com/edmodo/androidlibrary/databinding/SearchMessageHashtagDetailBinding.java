/*
 * Gives typed access to the search_message_hashtag_detail layout: a LinearLayout root with body
 * and title TextViews and a ToggleButton. The inflate overloads build the tree and pass it to
 * bind. bind fetches the three children by ID in the order body, button, title and throws naming
 * the first one absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchMessageHashtagDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ToggleButton button;

  @NonNull
  public final TextView title;

  private SearchMessageHashtagDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull ToggleButton button, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the returned view. The requested
    // attachment happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.search_message_hashtag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMessageHashtagDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      // The button ID must refer to a ToggleButton in the layout; another view type with this ID
      // fails the cast rather than reaching the missing-ID error.
      id = R.id.button;
      ToggleButton button = (ToggleButton) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor order body, button, title, matching the lookup order.
      return new SearchMessageHashtagDetailBinding((LinearLayout) rootView, body, button, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
