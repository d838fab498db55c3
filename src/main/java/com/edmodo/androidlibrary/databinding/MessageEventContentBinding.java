/*
 * Binds the message event content layout: a go button, the content container and three text views
 * for content, due date and submitted state. Both inflate overloads route through bind, which
 * checks the four looked-up views in order and throws a NullPointerException naming the first
 * absent ID. The container needs no lookup because it is the layout root itself, so
 * llMessageContent and getRoot return the same LinearLayout.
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

/**
 * View binding for {@link R.layout#message_event_content}.
 */
public final class MessageEventContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final LinearLayout llMessageContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvSubmitted;

  /**
   * Receives the root twice, as rootView and as llMessageContent; both arguments are the same
   * object.
   */
  private MessageEventContentBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button btnGo, @NonNull final LinearLayout llMessageContent,
      @NonNull final TextView tvContent, @NonNull final TextView tvDueDate,
      @NonNull final TextView tvSubmitted) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.llMessageContent = llMessageContent;
    this.tvContent = tvContent;
    this.tvDueDate = tvDueDate;
    this.tvSubmitted = tvSubmitted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done by hand below, so bind sees the
    // layout root.
    View root = inflater.inflate(R.layout.message_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEventContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_go;
      Button btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }

      // The root is this container, so a cast replaces the lookup; id is not updated because this
      // step cannot break out, and a root of another type throws ClassCastException instead.
      LinearLayout llMessageContent = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = rootView.findViewById(id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_submitted;
      TextView tvSubmitted = rootView.findViewById(id);
      if (tvSubmitted == null) {
        break missingId;
      }

      return new MessageEventContentBinding((LinearLayout) rootView, btnGo, llMessageContent,
          tvContent, tvDueDate, tvSubmitted);
    }
    // Reached only through a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
