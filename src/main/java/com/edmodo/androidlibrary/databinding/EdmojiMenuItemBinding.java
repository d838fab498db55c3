/*
 * Holds references to an ImageView and a TextView inside a layout rooted at a LinearLayout. The
 * one-argument inflate never attaches; the three-argument one attaches only when asked. Both end
 * in bind, which checks the two ids in order and reports the first missing one by resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EdmojiMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewEdmoji;

  @NonNull
  public final TextView textviewEdmojiCode;

  private EdmojiMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewEdmoji, @NonNull TextView textviewEdmojiCode) {
    this.rootView = rootView;
    this.imageviewEdmoji = imageviewEdmoji;
    this.textviewEdmojiCode = textviewEdmojiCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmojiMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmojiMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.edmoji_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmojiMenuItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      id = R.id.imageview_edmoji;
      ImageView imageviewEdmoji = rootView.findViewById(id);
      if (imageviewEdmoji == null) {
        break missingId;
      }

      // Example: a root holding imageview_edmoji but not textview_edmoji_code leaves id at
      // textview_edmoji_code, and the exception names it.
      id = R.id.textview_edmoji_code;
      TextView textviewEdmojiCode = rootView.findViewById(id);
      if (textviewEdmojiCode == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist.
      return new EdmojiMenuItemBinding((LinearLayout) rootView, imageviewEdmoji, textviewEdmojiCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
