/*
 * Wraps the view_agenda_section_preview layout, whose root is a single TextView, so tvRichText and
 * getRoot return the same object. The inflate overloads build the layout and hand its root to
 * bind, which only casts it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ViewAgendaSectionPreviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRichText;

  private ViewAgendaSectionPreviewBinding(@NonNull TextView rootView,
      @NonNull TextView tvRichText) {
    this.rootView = rootView;
    this.tvRichText = tvRichText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. Attaching follows when attachToParent is
    // true, and parent must then not be null.
    View root = inflater.inflate(R.layout.view_agenda_section_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaSectionPreviewBinding bind(@NonNull View rootView) {
    // Rejected explicitly, since bind has no lookup that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvRichText = (TextView) rootView;

    return new ViewAgendaSectionPreviewBinding((TextView) rootView, tvRichText);
  }
}
