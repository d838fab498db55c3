/*
 * Binds the poll_result_activity layout, whose LinearLayout root also serves as the header and
 * must contain a FrameLayout with id content_frame. Both inflate overloads funnel into bind, which
 * performs the single lookup and either returns the holder or throws, naming the missing id.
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

public final class PollResultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout layoutHeader;

  private PollResultActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout layoutHeader) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching happens only through addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.poll_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup and no id update here: the header is the root itself, so this step can fail only
      // through the cast.
      LinearLayout layoutHeader = (LinearLayout) rootView;

      return new PollResultActivityBinding((LinearLayout) rootView, contentFrame, layoutHeader);
    }
    // content_frame is the only lookup that can miss, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
