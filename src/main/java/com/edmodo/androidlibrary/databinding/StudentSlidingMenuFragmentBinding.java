/*
 * Binds a layout with a LinearLayout root that holds a NestedScrollView and five TextViews. Both
 * inflate methods end in bind, which resolves every child by ID before calling the constructor. A
 * returned instance therefore has all six fields set. Any absent view stops the lookups and raises
 * a NullPointerException that carries that view's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class StudentSlidingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTextView;

  @NonNull
  public final TextView backpackTextView;

  @NonNull
  public final NestedScrollView nsvDrawerContainer;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final TextView signOutView;

  @NonNull
  public final TextView supportTextView;

  private StudentSlidingMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appTextView, @NonNull TextView backpackTextView,
      @NonNull NestedScrollView nsvDrawerContainer, @NonNull TextView settingTextView,
      @NonNull TextView signOutView, @NonNull TextView supportTextView) {
    this.rootView = rootView;
    this.appTextView = appTextView;
    this.backpackTextView = backpackTextView;
    this.nsvDrawerContainer = nsvDrawerContainer;
    this.settingTextView = settingTextView;
    this.signOutView = signOutView;
    this.supportTextView = supportTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.student_sliding_menu_fragment, parent, false);
    // attach is false in the inflate call, so the call returns the new root and that root can be
    // attached here and still be passed to bind. attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentSlidingMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_text_view;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth, including inside nsvDrawerContainer.
      TextView appTextView = rootView.findViewById(id);
      if (appTextView == null) {
        break missingId;
      }

      id = R.id.backpack_text_view;
      TextView backpackTextView = rootView.findViewById(id);
      if (backpackTextView == null) {
        break missingId;
      }

      id = R.id.nsvDrawerContainer;
      NestedScrollView nsvDrawerContainer = rootView.findViewById(id);
      if (nsvDrawerContainer == null) {
        break missingId;
      }

      id = R.id.setting_text_view;
      TextView settingTextView = rootView.findViewById(id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.sign_out_view;
      TextView signOutView = rootView.findViewById(id);
      if (signOutView == null) {
        break missingId;
      }

      id = R.id.support_text_view;
      TextView supportTextView = rootView.findViewById(id);
      if (supportTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all six
      // children were found.
      return new StudentSlidingMenuFragmentBinding((LinearLayout) rootView, appTextView,
          backpackTextView, nsvDrawerContainer, settingTextView, signOutView, supportTextView);
    }
    // This is reached only through a break, with id holding the first ID, in the order above, that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
