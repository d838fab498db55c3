/*
 * Binds the network error layout: a retry button, an error message text view, and the root
 * LinearLayout. inflate builds the tree from R.layout.network_error and passes it to bind. bind
 * looks up the button and the message by id, fails with the resource name of the first one that is
 * absent, and otherwise returns a holder whose fields never change.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class NetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetry;

  /**
   * Same object as the private root: bind stores the root view here instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  private NetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRetry,
      @NonNull LinearLayout networkError, @NonNull TextView textviewNetworkErrorMsg) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.networkError = networkError;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to size the root's layout params. The root is attached by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      id = R.id.button_retry;
      Button buttonRetry = rootView.findViewById(id);
      if (buttonRetry == null) {
        break missingId;
      }

      // Taken from the root itself, so it needs no null check. A root of another type throws
      // ClassCastException here.
      LinearLayout networkError = (LinearLayout) rootView;

      id = R.id.textview_network_error_msg;
      TextView textviewNetworkErrorMsg = rootView.findViewById(id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      return new NetworkErrorBinding((LinearLayout) rootView, buttonRetry, networkError,
          textviewNetworkErrorMsg);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // exception names the view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
