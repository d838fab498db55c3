/*
 * Binds the hashtag_detail_card_on_search_result_page layout to typed fields. These are a
 * LinearLayout root, body and title TextViews, a ToggleButton and a GradientColorTextView. The
 * inflate overloads inflate that layout without attaching it, attach it themselves if asked, and
 * pass the root to bind. bind resolves the four children by id and returns a binding only when all
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.edmodo.app.widget.GradientColorTextView;

public final class HashtagDetailCardOnSearchResultPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ToggleButton button;

  @NonNull
  public final GradientColorTextView hashtag;

  @NonNull
  public final TextView title;

  private HashtagDetailCardOnSearchResultPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView body, @NonNull ToggleButton button,
      @NonNull GradientColorTextView hashtag, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.hashtag = hashtag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind needs. The parent, when
    // given, is still used for the root's layout params.
    View root = inflater.inflate(R.layout.hashtag_detail_card_on_search_result_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that failed.
    // The check order is body, button, hashtag, title.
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

      id = R.id.hashtag;
      // findViewById infers its return type from this variable, so a hashtag view of a different
      // class fails with a ClassCastException rather than a null.
      GradientColorTextView hashtag = rootView.findViewById(id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the cast
      // to hold.
      return new HashtagDetailCardOnSearchResultPageBinding((LinearLayout) rootView, body, button,
          hashtag, title);
    }
    // getResourceName gives the full resource name of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
