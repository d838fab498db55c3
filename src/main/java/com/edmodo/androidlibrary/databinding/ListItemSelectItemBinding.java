/*
 * Binds the select-item row, a LinearLayout holding an arrow image and two text views. Each child
 * is looked up by id once, so callers use fields instead of repeated findViewById calls. Both
 * inflate overloads delegate to bind, which checks the children in a fixed order and throws naming
 * the first missing one.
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
import com.edmodo.app.widget.tint.TintableImageView;

public final class ListItemSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * Holds the same LinearLayout object that getRoot returns, because bind passes the cast root for
   * both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewSelectedItem;

  private ListItemSelectItemBinding(@NonNull LinearLayout rootView_,
      @NonNull TintableImageView imageViewArrow, @NonNull LinearLayout rootView,
      @NonNull TextView textViewLabel, @NonNull TextView textViewSelectedItem) {
    this.rootView_ = rootView_;
    this.imageViewArrow = imageViewArrow;
    this.rootView = rootView;
    this.textViewLabel = textViewLabel;
    this.textViewSelectedItem = textViewSelectedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListItemSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.image_view_arrow;
      // Searches the root and its descendants; null means the layout lacks this id.
      TintableImageView imageViewArrow = rootView.findViewById(id);
      if (imageViewArrow == null) {
        break missingId;
      }

      // The cast comes after the arrow lookup, so a missing arrow is reported before a root of the
      // wrong type can raise ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.text_view_label;
      TextView textViewLabel = rootView.findViewById(id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.text_view_selected_item;
      TextView textViewSelectedItem = rootView.findViewById(id);
      if (textViewSelectedItem == null) {
        break missingId;
      }

      return new ListItemSelectItemBinding((LinearLayout) rootView, imageViewArrow, rootView_,
          textViewLabel, textViewSelectedItem);
    }
    // id still holds the last lookup tried. For example, a missing text_view_label yields its full
    // resource name in the form package:id/text_view_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
