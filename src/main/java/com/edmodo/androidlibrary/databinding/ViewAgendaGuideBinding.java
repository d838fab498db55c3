/*
 * Gives typed access to the view_agenda_guide layout: a LinearLayout root and its tv_learn_more
 * text view. Either inflate overload builds the layout and passes its root to bind. bind looks up
 * that single child by id and throws with its resource name if it is absent, so tvLearnMore is
 * never null in a binding.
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

public final class ViewAgendaGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLearnMore;

  private ViewAgendaGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLearnMore) {
    this.rootView = rootView;
    this.tvLearnMore = tvLearnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for the root. The root is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_agenda_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaGuideBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its id if it is missing.
    int id;
    missingId: {
      id = R.id.tv_learn_more;
      TextView tvLearnMore = rootView.findViewById(id);
      if (tvLearnMore == null) {
        break missingId;
      }

      // Reached only if the child was found; the cast throws ClassCastException when the root is
      // not a LinearLayout.
      return new ViewAgendaGuideBinding((LinearLayout) rootView, tvLearnMore);
    }
    // Converts the missing child's id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
