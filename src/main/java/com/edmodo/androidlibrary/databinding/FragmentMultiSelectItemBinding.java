/*
 * Binds the fragment_multi_select_item layout: a ConstraintLayout root holding a RecyclerView of
 * selectable items, a cancel text view and a title text view. inflate builds the tree and passes
 * its root to bind, which resolves the three children by id and either returns a binding or throws
 * naming the first that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentMultiSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelectItems;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private FragmentMultiSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelectItems, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSelectItems = rvSelectItems;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the ConstraintLayout root rather than the parent. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups follow constructor order: if rvSelectItems is found but tvCancel is not, id is
    // R.id.tvCancel at the break and tvTitle is never searched for.
    missingId: {
      id = R.id.rvSelectItems;
      RecyclerView rvSelectItems = rootView.findViewById(id);
      if (rvSelectItems == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMultiSelectItemBinding((ConstraintLayout) rootView, rvSelectItems,
          tvCancel, tvTitle);
    }
    // getResourceName supplies the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
