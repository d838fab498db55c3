/*
 * Wraps a Toolbar-rooted layout that holds a LinearLayout share container and a text view for the
 * selected share option. inflate loads R.layout.toolbar_composer_share and passes the root to
 * bind. bind looks up both children, then casts the root to Toolbar. A missing child causes a
 * NullPointerException naming the first ID not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ToolbarComposerShareBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LinearLayout linearLayoutShareContainer;

  @NonNull
  public final TextView textViewSelectedShareOption;

  /**
   * This is the same view as the private rootView that getRoot returns; bind passes the root for
   * both.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarComposerShareBinding(@NonNull Toolbar rootView,
      @NonNull LinearLayout linearLayoutShareContainer,
      @NonNull TextView textViewSelectedShareOption, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearLayoutShareContainer = linearLayoutShareContainer;
    this.textViewSelectedShareOption = textViewSelectedShareOption;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarComposerShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarComposerShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and addView handles attaching
    // so that bind receives the inflated view.
    View root = inflater.inflate(R.layout.toolbar_composer_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarComposerShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linear_layout_share_container;
      LinearLayout linearLayoutShareContainer = rootView.findViewById(id);
      if (linearLayoutShareContainer == null) {
        break missingId;
      }

      id = R.id.text_view_selected_share_option;
      TextView textViewSelectedShareOption = rootView.findViewById(id);
      if (textViewSelectedShareOption == null) {
        break missingId;
      }

      // The cast comes after both lookups. A root that is not a Toolbar therefore reports missing
      // children first and throws ClassCastException only when both children are present.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarComposerShareBinding((Toolbar) rootView, linearLayoutShareContainer,
          textViewSelectedShareOption, toolbar);
    }
    // This is reached only through a break. id names the share container if it was missing,
    // otherwise the selected-option text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
