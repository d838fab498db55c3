/*
 * Wraps an inflated google_login_message_view layout whose ConstraintLayout root is also exposed
 * as googleLoginMessageView. bind finds the login button, icon container and message text by id
 * and throws a message naming the first one missing. Both inflate overloads end in bind, so every
 * instance has all four views set.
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

/**
 * ViewBinding class for google_login_message_view.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class GoogleLoginMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogInWithGoogle;

  /**
   * Holds the same object that getRoot returns, because bind assigns the cast root to it instead
   * of searching for it.
   */
  @NonNull
  public final ConstraintLayout googleLoginMessageView;

  @NonNull
  public final LinearLayout llGoogleIcon;

  @NonNull
  public final TextView textViewMessage;

  private GoogleLoginMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogInWithGoogle, @NonNull ConstraintLayout googleLoginMessageView,
      @NonNull LinearLayout llGoogleIcon, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.buttonLogInWithGoogle = buttonLogInWithGoogle;
    this.googleLoginMessageView = googleLoginMessageView;
    this.llGoogleIcon = llGoogleIcon;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleLoginMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLoginMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_login_message_view, parent, false);
    // Reached only when attachToParent is true, which requires a non-null parent; inflate was told
    // not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleLoginMessageViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The early exit carries the failed lookup's id to the error message below; only the three
    // searched views can be reported.
    missingId: {
      id = R.id.button_log_in_with_google;
      Button buttonLogInWithGoogle = rootView.findViewById(id);
      if (buttonLogInWithGoogle == null) {
        break missingId;
      }

      // No lookup or null check is made here, so id is unchanged, and a root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout googleLoginMessageView = (ConstraintLayout) rootView;

      id = R.id.llGoogleIcon;
      LinearLayout llGoogleIcon = rootView.findViewById(id);
      if (llGoogleIcon == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      return new GoogleLoginMessageViewBinding((ConstraintLayout) rootView, buttonLogInWithGoogle,
          googleLoginMessageView, llGoogleIcon, textViewMessage);
    }
    // For example, if textViewMessage is absent, the button and icon lookups pass and the message
    // names textViewMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
