/*
 * Binds the search_stream_resource_body layout, whose views are inflated straight into a caller's
 * parent instead of under a root of their own. inflate adds the views to parent and then binds
 * parent itself, so getRoot returns that parent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;

public final class SearchStreamResourceBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StreamContentTextView textViewMessageBody;

  private SearchStreamResourceBodyBinding(@NonNull View rootView,
      @NonNull StreamContentTextView textViewMessageBody) {
    this.rootView = rootView;
    this.textViewMessageBody = textViewMessageBody;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStreamResourceBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are attached to it and it becomes the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    inflater.inflate(R.layout.search_stream_resource_body, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchStreamResourceBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewMessageBody;
      // The lookup covers every descendant of rootView, not only the views this layout added.
      StreamContentTextView textViewMessageBody = rootView.findViewById(id);
      if (textViewMessageBody == null) {
        break missingId;
      }

      return new SearchStreamResourceBodyBinding(rootView, textViewMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
