/*
 * Binds a file-icon layout whose RelativeLayout root holds a file-type image, a remove image, a
 * title and a subtitle. The inflate overloads produce the view tree, optionally attached to a
 * parent, and then call bind. bind resolves the four children in a fixed order and builds the
 * binding only when all are present. Otherwise it throws an error naming the first missing id.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

/**
 * Instances hold final references fixed at bind time. Each public field points into the tree under
 * getRoot().
 */
public final class EdmFileiconLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView edmImageviewFileType;

  @NonNull
  public final ImageView edmImageviewRemove;

  @NonNull
  public final TextView edmTextviewSubtitle;

  @NonNull
  public final TextView edmTextviewTitle;

  private EdmFileiconLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView edmImageviewFileType, @NonNull ImageView edmImageviewRemove,
      @NonNull TextView edmTextviewSubtitle, @NonNull TextView edmTextviewTitle) {
    this.rootView = rootView;
    this.edmImageviewFileType = edmImageviewFileType;
    this.edmImageviewRemove = edmImageviewRemove;
    this.edmTextviewSubtitle = edmTextviewSubtitle;
    this.edmTextviewTitle = edmTextviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmFileiconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmFileiconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by the addView call below
    // when requested, which keeps the inflated RelativeLayout as the bound root.
    View root = inflater.inflate(R.layout.edm_fileicon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmFileiconLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break from this labeled block skips the return and reaches the error code, with id still
    // holding the lookup that failed. For example, a missing subtitle leaves id equal to
    // R.id.edm_textview_subtitle.
    missingId: {
      id = R.id.edm_imageview_file_type;
      ImageView edmImageviewFileType = rootView.findViewById(id);
      if (edmImageviewFileType == null) {
        break missingId;
      }

      id = R.id.edm_imageview_remove;
      ImageView edmImageviewRemove = rootView.findViewById(id);
      if (edmImageviewRemove == null) {
        break missingId;
      }

      id = R.id.edm_textview_subtitle;
      TextView edmTextviewSubtitle = rootView.findViewById(id);
      if (edmTextviewSubtitle == null) {
        break missingId;
      }

      id = R.id.edm_textview_title;
      TextView edmTextviewTitle = rootView.findViewById(id);
      if (edmTextviewTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException after all four
      // lookups have already succeeded.
      return new EdmFileiconLayoutBinding((RelativeLayout) rootView, edmImageviewFileType,
          edmImageviewRemove, edmTextviewSubtitle, edmTextviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
