/*
 * Wraps the text-arrow item layout. inflate loads R.layout.text_arrow_item and optionally adds it
 * to a parent; bind casts the root to LinearLayout and requires a text_view child. If the child is
 * missing, bind throws a NullPointerException carrying that ID's resource name.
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

public final class TextArrowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextArrowItemBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TextArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params, while the inflated
    // view, not parent, is what comes back.
    View root = inflater.inflate(R.layout.text_arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextArrowItemBinding bind(@NonNull View rootView) {
    // The body of this binding is the root itself.
    LinearLayout rootView1 = (LinearLayout) rootView;
    // This is the only required lookup; findViewById searches the root and all its descendants.
    int id = R.id.text_view;
    TextView textView = rootView.findViewById(id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TextArrowItemBinding((LinearLayout) rootView, rootView1, textView);
  }
}
