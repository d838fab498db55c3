/*
 * Binds a layout whose root is itself the RecyclerView, so bind needs no child lookups. It checks
 * for null, casts the root and stores the same object twice, once as the private root and once as
 * the public recyclerView field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceMoreActionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogFragmentResourceMoreActionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the RecyclerView root; attachToParent
    // true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceMoreActionBinding bind(@NonNull View rootView) {
    // Needed because nothing else here would fail on null: casting null succeeds, so without this
    // check the binding would hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here; otherwise getRoot and
    // recyclerView return the same object.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new DialogFragmentResourceMoreActionBinding((RecyclerView) rootView, recyclerView);
  }
}
