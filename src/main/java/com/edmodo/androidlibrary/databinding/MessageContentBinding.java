/*
 * Binds the message content layout, a LinearLayout root with a Go button and three text views.
 * inflate builds the tree and passes it to bind. bind looks up the button and the text views in
 * order and stops at the first one missing, throwing a NullPointerException with its resource
 * name. The root is also exposed as llMessageContent.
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

public final class MessageContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as llMessageContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  /**
   * Not looked up by ID. bind fills it with the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout llMessageContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvSubmitted;

  private MessageContentBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull LinearLayout llMessageContent, @NonNull TextView tvContent,
      @NonNull TextView tvDueDate, @NonNull TextView tvSubmitted) {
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
  public static MessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_content, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it naming the missing view. For example, if
    // only tvDueDate is absent, id is tvDueDate when the block exits.
    missingId: {
      id = R.id.btn_go;
      Button btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }

      // The root itself is used as llMessageContent, so no lookup or id update happens for it. A
      // root that is not a LinearLayout fails here with ClassCastException.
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

      return new MessageContentBinding((LinearLayout) rootView, btnGo, llMessageContent, tvContent,
          tvDueDate, tvSubmitted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
