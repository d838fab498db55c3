/*
 * Wraps the activity_invite_another_parent layout: a LinearLayout root holding a scroll view, an
 * email field, a send button, a notify-by-email section and two text views. inflate creates the
 * tree and defers to bind, which finds the seven child views in a fixed order and throws a
 * NullPointerException naming the first absent ID. getRoot returns the LinearLayout root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityInviteAnotherParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final RelativeLayout notifyByEmailSection;

  /**
   * Distinct from rootView in type and source: it comes from
   * findViewById(R.id.rootViewLinearLayout), which also matches the view it is called on, so it is
   * the root itself if the root carries that ID and a descendant otherwise.
   */
  @NonNull
  public final LinearLayout rootViewLinearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textviewEmailDisclaimer;

  @NonNull
  public final TextView textviewInviteMessage;

  private ActivityInviteAnotherParentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSend, @NonNull EditText editTextEmail,
      @NonNull RelativeLayout notifyByEmailSection, @NonNull LinearLayout rootViewLinearLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textviewEmailDisclaimer,
      @NonNull TextView textviewInviteMessage) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editTextEmail = editTextEmail;
    this.notifyByEmailSection = notifyByEmailSection;
    this.rootViewLinearLayout = rootViewLinearLayout;
    this.scrollView = scrollView;
    this.textviewEmailDisclaimer = textviewEmailDisclaimer;
    this.textviewInviteMessage = textviewInviteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching; the caller
   * must add getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityInviteAnotherParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteAnotherParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout attributes resolve without
    // attaching it yet; addView below attaches it only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_invite_another_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteAnotherParentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so whichever lookup first returns null leaves its own ID
    // here for the error message; for example, a missing scrollView after the first four succeed
    // makes the message name scrollView.
    int id;
    missingId: {
      id = R.id.button_send;
      Button buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.notifyByEmailSection;
      RelativeLayout notifyByEmailSection = rootView.findViewById(id);
      if (notifyByEmailSection == null) {
        break missingId;
      }

      id = R.id.rootViewLinearLayout;
      LinearLayout rootViewLinearLayout = rootView.findViewById(id);
      if (rootViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textviewEmailDisclaimer;
      TextView textviewEmailDisclaimer = rootView.findViewById(id);
      if (textviewEmailDisclaimer == null) {
        break missingId;
      }

      id = R.id.textviewInviteMessage;
      TextView textviewInviteMessage = rootView.findViewById(id);
      if (textviewInviteMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a tree whose root is another type fails here with
      // ClassCastException.
      return new ActivityInviteAnotherParentBinding((LinearLayout) rootView, buttonSend,
          editTextEmail, notifyByEmailSection, rootViewLinearLayout, scrollView,
          textviewEmailDisclaimer, textviewInviteMessage);
    }
    // getResourceName gives the package:type/entry name of the failing ID, making the thrown
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
