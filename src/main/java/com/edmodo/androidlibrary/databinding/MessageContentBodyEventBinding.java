/*
 * Binds the event message body layout, a LinearLayout root with no child views looked up. inflate
 * creates the tree and hands it to bind. bind rejects null, casts the root, and keeps it as both
 * the root and messageBody.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MessageContentBodyEventBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same view as messageBody.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageBody;

  private MessageContentBodyEventBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageBody) {
    this.rootView = rootView;
    this.messageBody = messageBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentBodyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentBodyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_content_body_event, parent, false);
    // Attaching by hand means a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentBodyEventBinding bind(@NonNull View rootView) {
    // The only explicit check, since bind finds no child views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    LinearLayout messageBody = (LinearLayout) rootView;

    return new MessageContentBodyEventBinding((LinearLayout) rootView, messageBody);
  }
}
