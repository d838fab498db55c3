/*
 * Binds recipient_group_detail_item: a ConstraintLayout root holding an ImageView and a text view.
 * inflate creates the tree and passes the root to bind, which finds both children by ID and throws
 * with the first missing one's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class RecipientGroupDetailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGroupColor;

    @NonNull
    public final TextView tvGroupLabel;

    private RecipientGroupDetailItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView ivGroupColor, @NonNull TextView tvGroupLabel) {
      this.rootView = rootView;
      this.ivGroupColor = ivGroupColor;
      this.tvGroupLabel = tvGroupLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static RecipientGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false keeps the returned view as the layout root. Adding it
      // to parent happens only on request, and needs parent to be non-null.
      View root = inflater.inflate(R.layout.recipient_group_detail_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RecipientGroupDetailItemBinding bind(@NonNull View rootView) {
      int id;
      // ivGroupColor is checked before tvGroupLabel, so if both are absent the message names
      // ivGroupColor. A view with this ID that is not an ImageView throws ClassCastException at
      // the assignment.
      missingId: {
        id = R.id.ivGroupColor;
        ImageView ivGroupColor = rootView.findViewById(id);
        if (ivGroupColor == null) {
          break missingId;
        }

        id = R.id.tvGroupLabel;
        TextView tvGroupLabel = rootView.findViewById(id);
        if (tvGroupLabel == null) {
          break missingId;
        }

        // This line is reached only when both lookups succeed. A root other than a
        // ConstraintLayout fails the cast.
        return new RecipientGroupDetailItemBinding((ConstraintLayout) rootView, ivGroupColor,
            tvGroupLabel);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
