/*
 * Binds the content-count layout. inflate builds R.layout.lib_view_content_count, and bind finds
 * the two TextViews tv_content and tv_count, in that order, before the private constructor stores
 * them with the LinearLayout root.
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

public final class LibViewContentCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  private LibViewContentCountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibViewContentCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibViewContentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the inflated root itself. With attachToRoot true, inflate would have returned the parent
    // instead.
    View root = inflater.inflate(R.layout.lib_view_content_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibViewContentCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_content is absent, the block exits before tv_count is searched, so the exception names
    // tv_content even when both are missing.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; the cast fails otherwise.
      return new LibViewContentCountBinding((LinearLayout) rootView, tvContent, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
