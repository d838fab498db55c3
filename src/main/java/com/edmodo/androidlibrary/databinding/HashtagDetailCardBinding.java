/*
 * Binds the hashtag_detail_card layout, a LinearLayout root with two TextViews and a ToggleButton,
 * to typed fields. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each child by id and either returns a binding with all fields set or throws a
 * NullPointerException naming the first id it could not find.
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

public final class HashtagDetailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ToggleButton button;

  @NonNull
  public final TextView title;

  private HashtagDetailCardBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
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
  public static HashtagDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated LinearLayout, not the parent; a
    // given parent still provides layout params.
    View root = inflater.inflate(R.layout.hashtag_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagDetailCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // Lookups run body, button, title, and any null breaks out at once. So if body and title are
    // both absent, only body is named.
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      ToggleButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout or this cast throws.
      return new HashtagDetailCardBinding((LinearLayout) rootView, body, button, title);
    }
    // Only a break reaches here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
