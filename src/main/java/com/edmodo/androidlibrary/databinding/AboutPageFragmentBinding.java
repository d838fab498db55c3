/*
 * Wraps the about_page_fragment layout so callers reach its header layout and two text views
 * through typed fields. Both inflate overloads build the tree and pass it to bind. bind looks each
 * child up by id in field order. It either returns a binding holding all three or throws naming
 * the first one absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AboutPageFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout headerRootView;

  @NonNull
  public final TextView textviewAboutDesc;

  @NonNull
  public final TextView textviewUrl;

  private AboutPageFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout headerRootView, @NonNull TextView textviewAboutDesc,
      @NonNull TextView textviewUrl) {
    this.rootView = rootView;
    this.headerRootView = headerRootView;
    this.textviewAboutDesc = textviewAboutDesc;
    this.textviewUrl = textviewUrl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, because inflating with true would return the parent
    // instead of the layout root. The parent still supplies layout params. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.about_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutPageFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerRootView;
      LinearLayout headerRootView = rootView.findViewById(id);
      if (headerRootView == null) {
        break missingId;
      }

      id = R.id.textview_about_desc;
      TextView textviewAboutDesc = rootView.findViewById(id);
      if (textviewAboutDesc == null) {
        break missingId;
      }

      id = R.id.textview_url;
      TextView textviewUrl = rootView.findViewById(id);
      if (textviewUrl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root throws
      // ClassCastException here, after all three lookups have succeeded.
      return new AboutPageFragmentBinding((NestedScrollView) rootView, headerRootView,
          textviewAboutDesc, textviewUrl);
    }
    // getResourceName gives the full name, of the form package:id/textview_url, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
