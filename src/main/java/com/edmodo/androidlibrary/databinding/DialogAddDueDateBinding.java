/*
 * Gives typed access to the dialog_add_due_date layout: a LinearLayout root holding a RadioGroup,
 * a RelativeLayout and a TintableImageView. bind looks the three up by id in order and returns a
 * binding only when all are found. Otherwise it throws a NullPointerException that names the first
 * absent view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class DialogAddDueDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioContainer;

  @NonNull
  public final RelativeLayout rlPickDate;

  @NonNull
  public final TintableImageView tiPickDateArrow;

  private DialogAddDueDateBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioContainer, @NonNull RelativeLayout rlPickDate,
      @NonNull TintableImageView tiPickDateArrow) {
    this.rootView = rootView;
    this.radioContainer = radioContainer;
    this.rlPickDate = rlPickDate;
    this.tiPickDateArrow = tiPickDateArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDueDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. The root is attached by hand so the inflated root is
    // returned, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDueDateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each id is stored before its search, so on a break id holds the missing view's id. For
    // example, a missing rl_pick_date skips tiPickDateArrow and is reported by its full resource
    // name.
    missingId: {
      id = R.id.radio_container;
      RadioGroup radioContainer = rootView.findViewById(id);
      if (radioContainer == null) {
        break missingId;
      }

      id = R.id.rl_pick_date;
      RelativeLayout rlPickDate = rootView.findViewById(id);
      if (rlPickDate == null) {
        break missingId;
      }

      id = R.id.tiPickDateArrow;
      TintableImageView tiPickDateArrow = rootView.findViewById(id);
      if (tiPickDateArrow == null) {
        break missingId;
      }

      return new DialogAddDueDateBinding((LinearLayout) rootView, radioContainer, rlPickDate,
          tiPickDateArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
