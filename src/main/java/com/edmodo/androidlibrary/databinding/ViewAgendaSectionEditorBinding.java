/*
 * Wraps the view_agenda_section_editor layout, whose root is a single RichTextEditor, so
 * etRichText and getRoot return the same object. The inflate overloads build the layout and pass
 * its root to bind, which only casts it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;

public final class ViewAgendaSectionEditorBinding implements ViewBinding {
  @NonNull
  private final RichTextEditor rootView;

  @NonNull
  public final RichTextEditor etRichText;

  private ViewAgendaSectionEditorBinding(@NonNull RichTextEditor rootView,
      @NonNull RichTextEditor etRichText) {
    this.rootView = rootView;
    this.etRichText = etRichText;
  }

  @Override
  @NonNull
  public RichTextEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params. With attachToParent true the root is added to
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_agenda_section_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaSectionEditorBinding bind(@NonNull View rootView) {
    // Checked explicitly, because bind makes no lookup that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RichTextEditor.
    RichTextEditor etRichText = (RichTextEditor) rootView;

    return new ViewAgendaSectionEditorBinding((RichTextEditor) rootView, etRichText);
  }
}
