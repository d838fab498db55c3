/*
 * Binds the bottom action layout, whose single required child is the RecyclerView rvAction inside
 * a FrameLayout root. inflate builds R.layout.library_action_bottom_fragment. bind then checks for
 * rvAction and either wraps both views or throws a NullPointerException naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibraryActionBottomFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the view reference is held here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAction;

  private LibraryActionBottomFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAction) {
    this.rootView = rootView;
    this.rvAction = rvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryActionBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryActionBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is passed. Attaching happens separately and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.library_action_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryActionBottomFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvAction;
      RecyclerView rvAction = rootView.findViewById(id);
      if (rvAction == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the type of the layout's top element; any other type fails
      // here.
      return new LibraryActionBottomFragmentBinding((FrameLayout) rootView, rvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
