/*
 * Holds typed references to the views of the fragment_country_code_picker layout, whose root is a
 * FrameLayout holding a SlideBar, a TextView and an EdmUITableView. Inflating passes the root to
 * bind, which finds the three children by id and stores them through the private constructor. If
 * one is missing, bind throws a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.SlideBar;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentCountryCodePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared with the library types SlideBar and EdmUITableView. If the layout uses another class
   * for either id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SlideBar slideBar;

  @NonNull
  public final TextView tvCenterFirstLetter;

  @NonNull
  public final EdmUITableView uiTableView;

  private FragmentCountryCodePickerBinding(@NonNull FrameLayout rootView,
      @NonNull SlideBar slideBar, @NonNull TextView tvCenterFirstLetter,
      @NonNull EdmUITableView uiTableView) {
    this.rootView = rootView;
    this.slideBar = slideBar;
    this.tvCenterFirstLetter = tvCenterFirstLetter;
    this.uiTableView = uiTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_country_code_picker, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryCodePickerBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // The checks run in the order slideBar, tvCenterFirstLetter, uiTableView, and id keeps the
    // first failing id when the block is left.
    missingId: {
      id = R.id.slideBar;
      SlideBar slideBar = rootView.findViewById(id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.tvCenterFirstLetter;
      TextView tvCenterFirstLetter = rootView.findViewById(id);
      if (tvCenterFirstLetter == null) {
        break missingId;
      }

      id = R.id.uiTableView;
      EdmUITableView uiTableView = rootView.findViewById(id);
      if (uiTableView == null) {
        break missingId;
      }

      // Runs only when all three children are found. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentCountryCodePickerBinding((FrameLayout) rootView, slideBar,
          tvCenterFirstLetter, uiTableView);
    }
    // Resolves the id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
