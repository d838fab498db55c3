/*
 * Binds a list item row with two text views, a title and a more-school-options label, inside a
 * root LinearLayout. Both inflate overloads end in bind, which finds the title first and then the
 * options label under the root, building the holder when both exist and otherwise throwing a
 * NullPointerException that names the first absent ID.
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

/**
 * View binding for {@link R.layout#more_school_option_list_item}.
 */
public final class MoreSchoolOptionListItemBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts the given view to LinearLayout, so another root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCanNotFindTitle;

  @NonNull
  public final TextView tvMoreSchoolOptions;

  private MoreSchoolOptionListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView tvCanNotFindTitle, @NonNull final TextView tvMoreSchoolOptions) {
    this.rootView = rootView;
    this.tvCanNotFindTitle = tvCanNotFindTitle;
    this.tvMoreSchoolOptions = tvMoreSchoolOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; bind always receives the row's root view.
    View root = inflater.inflate(R.layout.more_school_option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSchoolOptionListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup: tvCanNotFindTitle if the title is absent, otherwise
    // tv_more_school_options.
    missingId: {
      id = R.id.tvCanNotFindTitle;
      TextView tvCanNotFindTitle = rootView.findViewById(id);
      if (tvCanNotFindTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_school_options;
      TextView tvMoreSchoolOptions = rootView.findViewById(id);
      if (tvMoreSchoolOptions == null) {
        break missingId;
      }

      return new MoreSchoolOptionListItemBinding((LinearLayout) rootView, tvCanNotFindTitle,
          tvMoreSchoolOptions);
    }
    // getResourceName expands the numeric ID into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
