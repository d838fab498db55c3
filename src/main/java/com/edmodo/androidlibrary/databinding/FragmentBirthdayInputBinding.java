/*
 * Holds typed references to the six children of the fragment_birthday_input layout, whose root is
 * a FrameLayout. Inflating passes the root to bind, which finds every child by id before the
 * private constructor stores them. If a child is missing, bind ends with a NullPointerException
 * naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentBirthdayInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the library's ProgressTextButton. If the layout declares another class for btnDone,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressTextButton btnDone;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentBirthdayInputBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnDone, @NonNull EditText etBirthday,
      @NonNull NestedScrollView nsvContainer, @NonNull TextView tvBirthdayTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etBirthday = etBirthday;
    this.nsvContainer = nsvContainer;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static FragmentBirthdayInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdayInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching happens below, and only
    // on request.
    View root = inflater.inflate(R.layout.fragment_birthday_input, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayInputBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // On any failed lookup, the break keeps id at the failing id. The six checks run in field
    // order, so the earliest missing child is the one reported.
    missingId: {
      id = R.id.btnDone;
      ProgressTextButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      EditText etBirthday = rootView.findViewById(id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTitle;
      TextView tvBirthdayTitle = rootView.findViewById(id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentBirthdayInputBinding((FrameLayout) rootView, btnDone, etBirthday,
          nsvContainer, tvBirthdayTitle, tvSubtitle, tvTitle);
    }
    // Converts the id to its package:type/entry name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
