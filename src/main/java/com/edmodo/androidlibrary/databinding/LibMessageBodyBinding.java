/*
 * Inflates its views straight into a caller-given parent, so the binding's root is that parent
 * rather than a view of its own, and it exposes the single message text view found there.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;

public final class LibMessageBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StreamContentTextView textViewMessageBody;

  private LibMessageBodyBinding(@NonNull View rootView,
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
  public static LibMessageBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named message, before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind searches parent and
    // getRoot() returns it; if parent already holds a view with that id, the first match found is
    // the one bound.
    inflater.inflate(R.layout.lib_message_body, parent);
    return bind(parent);
  }

  @NonNull
  public static LibMessageBodyBinding bind(@NonNull View rootView) {
    // Leaves the block if the required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.text_view_message_body;
      StreamContentTextView textViewMessageBody = rootView.findViewById(id);
      if (textViewMessageBody == null) {
        break missingId;
      }

      return new LibMessageBodyBinding(rootView, textViewMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
