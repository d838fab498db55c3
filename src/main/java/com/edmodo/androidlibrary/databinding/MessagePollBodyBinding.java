/*
 * Inflates the poll body layout straight into a required parent and exposes the poll view inside
 * it. Unlike the other bindings, its root is the parent itself: inflate adds the layout's views to
 * parent and then binds parent, so getRoot returns the caller's container.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.PollView;

/**
 * View binding for {@link R.layout#message_poll_body}.
 */
public final class MessagePollBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PollView pollView;

  private MessagePollBodyBinding(@NonNull final View rootView,
      @NonNull final PollView pollView) {
    this.rootView = rootView;
    this.pollView = pollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePollBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the inflation target and the binding root, so without it the inflated
    // views would have nowhere to go and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent and returns parent, so its return
    // value is not needed here.
    inflater.inflate(R.layout.message_poll_body, parent);
    return bind(parent);
  }

  @NonNull
  public static MessagePollBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pollView;
      PollView pollView = rootView.findViewById(id);
      if (pollView == null) {
        break missingId;
      }

      return new MessagePollBodyBinding(rootView, pollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
