/*
 * Holds typed references to the views of the create_link_fragment layout: a LinearLayout root with
 * two EditText fields, a TextView and a BaseWebView. The inflate overloads build the layout and
 * pass its root to bind. bind finds each child by id and either returns a binding holding all of
 * them or throws, naming the first one it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class CreateLinkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final BaseWebView webView;

  private CreateLinkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextTitle, @NonNull EditText editTextUrl,
      @NonNull TextView textViewNoData, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.editTextTitle = editTextTitle;
    this.editTextUrl = editTextUrl;
    this.textViewNoData = textViewNoData;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching by hand keeps the return value as the
    // inflated root rather than the parent, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.create_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLinkFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the view that was missing. For
    // example, if edit_text_url is absent, the message ends with its full resource name.
    missingId: {
      id = R.id.edit_text_title;
      EditText editTextTitle = rootView.findViewById(id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.edit_text_url;
      EditText editTextUrl = rootView.findViewById(id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.text_view_no_data;
      TextView textViewNoData = rootView.findViewById(id);
      if (textViewNoData == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CreateLinkFragmentBinding((LinearLayout) rootView, editTextTitle, editTextUrl,
          textViewNoData, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
