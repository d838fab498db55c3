/*
 * Binds a message view with a ConstraintLayout root that holds buttonLoginWithOffice365, the
 * llOneDriveIcon container and a message text view. inflate reads
 * R.layout.office365_login_message_view and hands the root to bind. bind finds the children by id
 * and reports the first one that is absent by its resource name. When all are present, it returns
 * a holder that also exposes the root as office365LoginMessageView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Office365LoginMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLoginWithOffice365;

  @NonNull
  public final LinearLayout llOneDriveIcon;

  /**
   * Same ConstraintLayout as the private root: bind fills it from the root and never looks it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout office365LoginMessageView;

  @NonNull
  public final TextView textViewMessage;

  private Office365LoginMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLoginWithOffice365, @NonNull LinearLayout llOneDriveIcon,
      @NonNull ConstraintLayout office365LoginMessageView, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.buttonLoginWithOffice365 = buttonLoginWithOffice365;
    this.llOneDriveIcon = llOneDriveIcon;
    this.office365LoginMessageView = office365LoginMessageView;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Office365LoginMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Office365LoginMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params. addView attaches it
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.office365_login_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Office365LoginMessageViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      // Lookup order is button, icon container, message text. For example, a layout that has the
      // button but lacks both the container and the text reports llOneDriveIcon.
      id = R.id.buttonLoginWithOffice365;
      Button buttonLoginWithOffice365 = rootView.findViewById(id);
      if (buttonLoginWithOffice365 == null) {
        break missingId;
      }

      id = R.id.llOneDriveIcon;
      LinearLayout llOneDriveIcon = rootView.findViewById(id);
      if (llOneDriveIcon == null) {
        break missingId;
      }

      // Cast from the root, so it never triggers the missing-id path. A root of another type fails
      // with ClassCastException.
      ConstraintLayout office365LoginMessageView = (ConstraintLayout) rootView;

      id = R.id.textViewMessage;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      // rootView and office365LoginMessageView receive the same object.
      return new Office365LoginMessageViewBinding((ConstraintLayout) rootView,
          buttonLoginWithOffice365, llOneDriveIcon, office365LoginMessageView, textViewMessage);
    }
    // getResourceName gives the package:id/entry form of the failed id, for example ending in
    // id/textViewMessage, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
