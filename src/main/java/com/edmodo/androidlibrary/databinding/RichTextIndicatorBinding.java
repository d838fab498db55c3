/*
 * Binds the five ImageView buttons of the rich_text_indicator layout: btnBlod, header, italic,
 * ordered list and unordered list. This layout has no root of its own. It is inflated straight
 * into a caller's container, and that container becomes the binding's root. bind looks up each
 * button by id in a fixed order and throws, naming the first one that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RichTextIndicatorBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, that is the caller's parent container,
   * not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBlod;

  @NonNull
  public final ImageView btnHeader;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnOrderedList;

  @NonNull
  public final ImageView btnUnorderedList;

  private RichTextIndicatorBinding(@NonNull View rootView, @NonNull ImageView btnBlod,
      @NonNull ImageView btnHeader, @NonNull ImageView btnItalic,
      @NonNull ImageView btnOrderedList, @NonNull ImageView btnUnorderedList) {
    this.rootView = rootView;
    this.btnBlod = btnBlod;
    this.btnHeader = btnHeader;
    this.btnItalic = btnItalic;
    this.btnOrderedList = btnOrderedList;
    this.btnUnorderedList = btnUnorderedList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is required because the layout's views are added into it directly. A null parent
    // fails at once with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent already holds
    // the buttons when bind searches it.
    inflater.inflate(R.layout.rich_text_indicator, parent);
    // Because the parent is bound, getRoot later returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static RichTextIndicatorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_blod;
      ImageView btnBlod = rootView.findViewById(id);
      if (btnBlod == null) {
        break missingId;
      }

      id = R.id.btn_header;
      ImageView btnHeader = rootView.findViewById(id);
      if (btnHeader == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      ImageView btnItalic = rootView.findViewById(id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_ordered_list;
      ImageView btnOrderedList = rootView.findViewById(id);
      if (btnOrderedList == null) {
        break missingId;
      }

      id = R.id.btn_unordered_list;
      ImageView btnUnorderedList = rootView.findViewById(id);
      if (btnUnorderedList == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any container type is accepted.
      return new RichTextIndicatorBinding(rootView, btnBlod, btnHeader, btnItalic, btnOrderedList,
          btnUnorderedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
