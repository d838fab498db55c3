/*
 * Binds the snackbar_chat_layout layout: a LinearLayout root with an action button and a text
 * view. The inflate overloads build the layout and pass its root to bind. bind finds both children
 * by id, throws on the first one that is missing, then casts the root and builds the object.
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

@SuppressWarnings("all")
public final class SnackbarChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSnackbarAction;

  @NonNull
  public final TextView textViewSnackbarText;

  private SnackbarChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSnackbarAction, @NonNull TextView textViewSnackbarText) {
    this.rootView = rootView;
    this.buttonSnackbarAction = buttonSnackbarAction;
    this.textViewSnackbarText = textViewSnackbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.snackbar_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarChatLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_snackbar_action;
      Button buttonSnackbarAction = rootView.findViewById(id);
      if (buttonSnackbarAction == null) {
        break missingId;
      }

      id = R.id.text_view_snackbar_text;
      TextView textViewSnackbarText = rootView.findViewById(id);
      if (textViewSnackbarText == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a non-LinearLayout root with both children present
      // throws ClassCastException instead of the missing-view exception.
      return new SnackbarChatLayoutBinding((LinearLayout) rootView, buttonSnackbarAction,
          textViewSnackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
