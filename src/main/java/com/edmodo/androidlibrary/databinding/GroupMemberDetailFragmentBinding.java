/*
 * Wraps group_member_detail_fragment, whose entire layout is a single RecyclerView, so getRoot()
 * and recyclerView return the same object. Unlike the ID-based bindings, bind does no lookup; it
 * only checks for null and casts.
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

public final class GroupMemberDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private GroupMemberDetailFragmentBinding(@NonNull RecyclerView rootView,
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
  public static GroupMemberDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached RecyclerView with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.group_member_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberDetailFragmentBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null argument is caught here and
    // reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself is the recycler view. A layout whose root is any other type fails here with
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new GroupMemberDetailFragmentBinding((RecyclerView) rootView, recyclerView);
  }
}
