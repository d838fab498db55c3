/*
 * Gives typed access to the six required child views of the confirm_school_fragment layout: a
 * button, an image, a LinearLayout and three text views under a LinearLayout root. inflate reads
 * the layout and passes its root to bind. bind finds each child by id in field order, exits at the
 * first one absent and throws with that id's resource name; otherwise it constructs the binding.
 * All fields are final and set once by the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ConfirmSchoolFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView imageviewSchool;

  @NonNull
  public final LinearLayout layoutWarn;

  @NonNull
  public final TextView textviewEnterpriseTips;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewSchoolName;

  private ConfirmSchoolFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirm, @NonNull ImageView imageviewSchool,
      @NonNull LinearLayout layoutWarn, @NonNull TextView textviewEnterpriseTips,
      @NonNull TextView textviewLocation, @NonNull TextView textviewSchoolName) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.imageviewSchool = imageviewSchool;
    this.layoutWarn = layoutWarn;
    this.textviewEnterpriseTips = textviewEnterpriseTips;
    this.textviewLocation = textviewLocation;
    this.textviewSchoolName = textviewSchoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next lines so that the inflater returns the layout root rather
    // than the parent; attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_school_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSchoolFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; if several views are absent, only the first in this order is
    // reported, since id is overwritten just before each lookup.
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.imageview_school;
      ImageView imageviewSchool = rootView.findViewById(id);
      if (imageviewSchool == null) {
        break missingId;
      }

      id = R.id.layout_warn;
      LinearLayout layoutWarn = rootView.findViewById(id);
      if (layoutWarn == null) {
        break missingId;
      }

      id = R.id.textview_enterprise_tips;
      TextView textviewEnterpriseTips = rootView.findViewById(id);
      if (textviewEnterpriseTips == null) {
        break missingId;
      }

      id = R.id.textview_location;
      TextView textviewLocation = rootView.findViewById(id);
      if (textviewLocation == null) {
        break missingId;
      }

      id = R.id.textview_school_name;
      TextView textviewSchoolName = rootView.findViewById(id);
      if (textviewSchoolName == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout; any other root type throws ClassCastException
      // after all lookups have succeeded.
      return new ConfirmSchoolFragmentBinding((LinearLayout) rootView, buttonConfirm,
          imageviewSchool, layoutWarn, textviewEnterpriseTips, textviewLocation,
          textviewSchoolName);
    }
    // Reached only by a break; for example, a missing layout_warn leaves id at R.id.layout_warn,
    // and the message ends with id/layout_warn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
