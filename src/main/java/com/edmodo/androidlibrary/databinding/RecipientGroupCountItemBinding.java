/*
 * Binds recipient_group_count_item: a LinearLayout root and one text view. The inflate overloads
 * build the tree and delegate to bind, which resolves tvGroupLabel and fails with a
 * NullPointerException naming that ID if it is absent.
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

  public final class RecipientGroupCountItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGroupLabel;

    private RecipientGroupCountItemBinding(@NonNull LinearLayout rootView,
        @NonNull TextView tvGroupLabel) {
      this.rootView = rootView;
      this.tvGroupLabel = tvGroupLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static RecipientGroupCountItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientGroupCountItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for the root's layout parameters. attachToParent true then
      // requires that parent to be non-null for the addView call.
      View root = inflater.inflate(R.layout.recipient_group_count_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RecipientGroupCountItemBinding bind(@NonNull View rootView) {
      int id;
      // A single lookup means any failure here names tvGroupLabel. The label and break still route
      // it through the shared error code.
      missingId: {
        id = R.id.tvGroupLabel;
        TextView tvGroupLabel = rootView.findViewById(id);
        if (tvGroupLabel == null) {
          break missingId;
        }

        // The root is cast only after the lookup succeeds. A missing label is reported before a
        // wrong root type could be.
        return new RecipientGroupCountItemBinding((LinearLayout) rootView, tvGroupLabel);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
