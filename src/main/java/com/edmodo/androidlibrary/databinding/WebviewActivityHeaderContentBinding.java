/*
 * Binds the webview_activity_header_content layout, whose views (a close image button and a title
 * text view) are inflated directly into a caller's parent and looked up there. inflate requires a
 * non-null parent, adds the layout to it and binds the parent. bind finds both views by id or
 * throws naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class WebviewActivityHeaderContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton toolClose;

  @NonNull
  public final AppCompatTextView toolTitle;

  private WebviewActivityHeaderContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton toolClose, @NonNull AppCompatTextView toolTitle) {
    this.rootView = rootView;
    this.toolClose = toolClose;
    this.toolTitle = toolTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root in this form, LayoutInflater attaches the inflated views to parent, so
    // the returned view is not kept.
    inflater.inflate(R.layout.webview_activity_header_content, parent);
    // The parent becomes getRoot(); no separate container for the header is returned.
    return bind(parent);
  }

  @NonNull
  public static WebviewActivityHeaderContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tool_close;
      AppCompatImageButton toolClose = rootView.findViewById(id);
      if (toolClose == null) {
        break missingId;
      }

      id = R.id.tool_title;
      AppCompatTextView toolTitle = rootView.findViewById(id);
      if (toolTitle == null) {
        break missingId;
      }

      return new WebviewActivityHeaderContentBinding(rootView, toolClose, toolTitle);
    }
    // Reached only after a break, when id holds tool_close or tool_title, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
