/*
 * Binds the views of the sso_component_layout resource to typed fields, so callers need no lookups
 * by ID. Both inflate overloads build the view tree and then hand its root to bind. bind finds the
 * two text buttons and the header by ID, in a fixed order, and stops at the first one that is
 * absent. It then throws a NullPointerException that names that ID. The root itself also fills
 * llSsoContainer, so the layout's outermost element must be a LinearLayout.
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

public final class SsoComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonWithGoogle;

  @NonNull
  public final TextView buttonWithMicrosoft;

  @NonNull
  public final LinearLayout llSsoContainer;

  @NonNull
  public final LinearLayout ssoOptionHeader;

  private SsoComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonWithGoogle, @NonNull TextView buttonWithMicrosoft,
      @NonNull LinearLayout llSsoContainer, @NonNull LinearLayout ssoOptionHeader) {
    this.rootView = rootView;
    this.buttonWithGoogle = buttonWithGoogle;
    this.buttonWithMicrosoft = buttonWithMicrosoft;
    this.llSsoContainer = llSsoContainer;
    this.ssoOptionHeader = ssoOptionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params while the call
    // still returns the inflated root, not the parent. Attaching afterwards keeps bind working on
    // the root, but a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sso_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoComponentLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID being tried, so after a break the error message names exactly the
    // view that was not found. If several views are missing, only the first one in this order is
    // reported.
    int id;
    missingId: {
      id = R.id.button_with_google;
      TextView buttonWithGoogle = rootView.findViewById(id);
      if (buttonWithGoogle == null) {
        break missingId;
      }

      id = R.id.button_with_microsoft;
      TextView buttonWithMicrosoft = rootView.findViewById(id);
      if (buttonWithMicrosoft == null) {
        break missingId;
      }

      // No lookup is needed here because the root doubles as the container. A root of any other
      // type fails with a ClassCastException, not with the missing-view error.
      LinearLayout llSsoContainer = (LinearLayout) rootView;

      id = R.id.ssoOptionHeader;
      LinearLayout ssoOptionHeader = rootView.findViewById(id);
      if (ssoOptionHeader == null) {
        break missingId;
      }

      return new SsoComponentLayoutBinding((LinearLayout) rootView, buttonWithGoogle,
          buttonWithMicrosoft, llSsoContainer, ssoOptionHeader);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
