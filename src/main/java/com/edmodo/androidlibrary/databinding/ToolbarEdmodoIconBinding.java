/*
 * Wraps a Toolbar-rooted layout with one required icon ImageView. inflate loads the layout and
 * optionally attaches it. bind casts the root to Toolbar and looks up toolbar_icon, throwing a
 * NullPointerException naming that ID if it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ToolbarEdmodoIconBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This is the same view as the private rootView, because bind passes the root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarIcon;

  private ToolbarEdmodoIconBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEdmodoIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarEdmodoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to addView so that the inflated
    // view reaches bind.
    View root = inflater.inflate(R.layout.toolbar_edmodo_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarEdmodoIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the icon lookup, so a non-Toolbar root throws ClassCastException even
      // when toolbar_icon is present.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = rootView.findViewById(id);
      if (toolbarIcon == null) {
        break missingId;
      }

      return new ToolbarEdmodoIconBinding((Toolbar) rootView, toolbar, toolbarIcon);
    }
    // This is reached only when toolbar_icon is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
