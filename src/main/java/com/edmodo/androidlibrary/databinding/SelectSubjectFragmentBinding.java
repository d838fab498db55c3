/*
 * Binds the select_subject_fragment layout, whose root is itself the ListView. bind does no child
 * lookup: it only checks that the root is non-null and then stores the same ListView as both the
 * root and listview.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SelectSubjectFragmentBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final ListView listview;

  private SelectSubjectFragmentBinding(@NonNull ListView rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSubjectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSubjectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_subject_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSubjectFragmentBinding bind(@NonNull View rootView) {
    // Checked at runtime despite the NonNull annotation, because annotations do not stop a null
    // passed from Java callers; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException here.
    ListView listview = (ListView) rootView;

    return new SelectSubjectFragmentBinding((ListView) rootView, listview);
  }
}
