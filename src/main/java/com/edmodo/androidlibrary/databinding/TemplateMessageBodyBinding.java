/*
 * Wraps the views of the message-body layout in one immutable holder. inflate loads
 * R.layout.template_message_body, optionally adds it to a parent, and passes the root to bind.
 * bind casts the root to LinearLayout, then looks up the action button, the qotd progress bar and
 * the qotd web view by ID, in that order. Callers get either a binding with every field set or a
 * NullPointerException naming the first ID not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;
import com.edmodo.app.widget.tint.TintableButton;

public final class TemplateMessageBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyRootView;

  @NonNull
  public final TintableButton buttonAction;

  @NonNull
  public final ProgressBar qotdProgressBar;

  @NonNull
  public final BaseWebView qotdWebView;

  private TemplateMessageBodyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyRootView, @NonNull TintableButton buttonAction,
      @NonNull ProgressBar qotdProgressBar, @NonNull BaseWebView qotdWebView) {
    this.rootView = rootView;
    this.bodyRootView = bodyRootView;
    this.buttonAction = buttonAction;
    this.qotdProgressBar = qotdProgressBar;
    this.qotdWebView = qotdWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateMessageBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateMessageBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build layout params and returns
    // the inflated view itself rather than parent; when attaching is asked for, addView below does
    // it.
    View root = inflater.inflate(R.layout.template_message_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateMessageBodyBinding bind(@NonNull View rootView) {
    // A break out of the labeled block leaves id set to the lookup that failed, and the throw
    // turns that ID into a resource name.
    int id;
    missingId: {
      // This cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here, before any child lookup.
      LinearLayout bodyRootView = (LinearLayout) rootView;

      id = R.id.buttonAction;
      TintableButton buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.qotd_progress_bar;
      ProgressBar qotdProgressBar = rootView.findViewById(id);
      if (qotdProgressBar == null) {
        break missingId;
      }

      id = R.id.qotd_web_view;
      BaseWebView qotdWebView = rootView.findViewById(id);
      if (qotdWebView == null) {
        break missingId;
      }

      return new TemplateMessageBodyBinding((LinearLayout) rootView, bodyRootView, buttonAction,
          qotdProgressBar, qotdWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
