/*
 * Binds the parents_sso_component_layout tree, exposing its two TextView buttons and its header
 * alongside the root. inflate creates the tree detached, optionally adds it to a parent, then bind
 * resolves each required child by ID in a fixed order and throws on the first one that is absent.
 * The root must be a LinearLayout, and it is stored both as rootView and as llSsoContainer.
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

public final class ParentsSsoComponentLayoutBinding implements ViewBinding {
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

  private ParentsSsoComponentLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ParentsSsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentsSsoComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parents_sso_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentsSsoComponentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed; for
    // example, if button_with_google is found but button_with_microsoft is not, the message
    // reports button_with_microsoft.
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

      // No lookup is made here: the container is the root itself, cast to LinearLayout, so it can
      // never be reported missing.
      LinearLayout llSsoContainer = (LinearLayout) rootView;

      id = R.id.ssoOptionHeader;
      LinearLayout ssoOptionHeader = rootView.findViewById(id);
      if (ssoOptionHeader == null) {
        break missingId;
      }

      return new ParentsSsoComponentLayoutBinding((LinearLayout) rootView, buttonWithGoogle,
          buttonWithMicrosoft, llSsoContainer, ssoOptionHeader);
    }
    // getResourceName returns the full package:type/entry form of the ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
