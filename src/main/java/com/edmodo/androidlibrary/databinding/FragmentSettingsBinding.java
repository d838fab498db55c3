/*
 * Wraps the fragment_settings view tree, a ScrollView root, in an object with one typed field for
 * each of thirteen children: five CardViews, two EditTexts, three TextViews, an ImageView, a
 * ProgressBar and a LinearLayout. inflate produces the tree and passes it to bind, which searches
 * for the thirteen ids one after another and constructs the holder only when every one is found. A
 * single missing id aborts the whole bind with a NullPointerException that names that id, so no
 * partly filled holder exists.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardviewLogOut;

  @NonNull
  public final CardView cardviewResetPassword;

  @NonNull
  public final ImageView imageviewEdit;

  @NonNull
  public final CardView notificationSettings;

  @NonNull
  public final TextView parentEmail;

  @NonNull
  public final EditText parentFirstName;

  @NonNull
  public final EditText parentLastName;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CardView showFcmToken;

  @NonNull
  public final LinearLayout studentsLinearLayout;

  @NonNull
  public final CardView submitFeedback;

  @NonNull
  public final TextView textviewCancel;

  @NonNull
  public final TextView textviewSave;

  /**
   * Private, so instances come only from bind; the argument order matches the order of the lookups
   * in bind.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull CardView cardviewLogOut,
      @NonNull CardView cardviewResetPassword, @NonNull ImageView imageviewEdit,
      @NonNull CardView notificationSettings, @NonNull TextView parentEmail,
      @NonNull EditText parentFirstName, @NonNull EditText parentLastName,
      @NonNull ProgressBar progressbar, @NonNull CardView showFcmToken,
      @NonNull LinearLayout studentsLinearLayout, @NonNull CardView submitFeedback,
      @NonNull TextView textviewCancel, @NonNull TextView textviewSave) {
    this.rootView = rootView;
    this.cardviewLogOut = cardviewLogOut;
    this.cardviewResetPassword = cardviewResetPassword;
    this.imageviewEdit = imageviewEdit;
    this.notificationSettings = notificationSettings;
    this.parentEmail = parentEmail;
    this.parentFirstName = parentFirstName;
    this.parentLastName = parentLastName;
    this.progressbar = progressbar;
    this.showFcmToken = showFcmToken;
    this.studentsLinearLayout = studentsLinearLayout;
    this.submitFeedback = submitFeedback;
    this.textviewCancel = textviewCancel;
    this.textviewSave = textviewSave;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView itself, which bind casts; attaching
    // goes through addView, which throws NullPointerException if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so after a break id names the view that was absent;
      // for example, with the first four found and parent_email absent, the message reports it in
      // package:id/parent_email form.
      id = R.id.cardview_log_out;
      CardView cardviewLogOut = rootView.findViewById(id);
      if (cardviewLogOut == null) {
        break missingId;
      }

      id = R.id.cardview_reset_password;
      CardView cardviewResetPassword = rootView.findViewById(id);
      if (cardviewResetPassword == null) {
        break missingId;
      }

      id = R.id.imageview_edit;
      ImageView imageviewEdit = rootView.findViewById(id);
      if (imageviewEdit == null) {
        break missingId;
      }

      id = R.id.notification_settings;
      CardView notificationSettings = rootView.findViewById(id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.parent_email;
      TextView parentEmail = rootView.findViewById(id);
      if (parentEmail == null) {
        break missingId;
      }

      id = R.id.parent_first_name;
      EditText parentFirstName = rootView.findViewById(id);
      if (parentFirstName == null) {
        break missingId;
      }

      id = R.id.parent_last_name;
      EditText parentLastName = rootView.findViewById(id);
      if (parentLastName == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ProgressBar, the assignment throws
      // ClassCastException instead of reaching the missing-id path.
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.show_fcm_token;
      CardView showFcmToken = rootView.findViewById(id);
      if (showFcmToken == null) {
        break missingId;
      }

      id = R.id.students_linear_layout;
      LinearLayout studentsLinearLayout = rootView.findViewById(id);
      if (studentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.submit_feedback;
      CardView submitFeedback = rootView.findViewById(id);
      if (submitFeedback == null) {
        break missingId;
      }

      id = R.id.textview_cancel;
      TextView textviewCancel = rootView.findViewById(id);
      if (textviewCancel == null) {
        break missingId;
      }

      id = R.id.textview_save;
      TextView textviewSave = rootView.findViewById(id);
      if (textviewSave == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ScrollView) rootView, cardviewLogOut,
          cardviewResetPassword, imageviewEdit, notificationSettings, parentEmail,
          parentFirstName, parentLastName, progressbar, showFcmToken, studentsLinearLayout,
          submitFeedback, textviewCancel, textviewSave);
    }
    // Reached only through a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
