/*
 * Binds the hidden_conversations_list_item layout, a LinearLayout root with two TextViews, to
 * typed fields. The inflate overloads inflate the layout without attaching it, attach it on
 * request, and pass the root to bind. bind returns a binding only when both TextViews are found by
 * id. Otherwise it throws a NullPointerException naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class HiddenConversationsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewHiddenCount;

  @NonNull
  public final TextView textviewTitle;

  private HiddenConversationsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewHiddenCount, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.textviewHiddenCount = textviewHiddenCount;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenConversationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenConversationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated LinearLayout is returned and not the parent. A
    // given parent still provides layout params.
    View root = inflater.inflate(R.layout.hidden_conversations_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenConversationsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // The count view is checked first; if it and the title are both missing, the message names
    // textview_hidden_count.
    missingId: {
      id = R.id.textview_hidden_count;
      TextView textviewHiddenCount = rootView.findViewById(id);
      if (textviewHiddenCount == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new HiddenConversationsListItemBinding((LinearLayout) rootView, textviewHiddenCount,
          textviewTitle);
    }
    // Only a break reaches here; the full resource name of id is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
