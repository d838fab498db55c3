/*
 * Binds the fragment_account_safety layout to typed fields under a ScrollView root: three buttons,
 * an EditText, two LinearLayout sections and four text views. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind resolves the ten IDs one after another and
 * returns a binding only when all of them are found. A single absent view makes bind throw a
 * NullPointerException naming that ID, so callers can use every field without null checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentAccountSafetyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNotifyByEmail;

  @NonNull
  public final Button btnPhoneNotify;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LinearLayout notifyByEmailSection;

  @NonNull
  public final LinearLayout notifyBySmsSection;

  @NonNull
  public final TextView tvEmailDisclaimer;

  @NonNull
  public final TextView tvInviteMessage;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentAccountSafetyBinding(@NonNull ScrollView rootView,
      @NonNull Button btnNotifyByEmail, @NonNull Button btnPhoneNotify,
      @NonNull Button btnSendEmail, @NonNull EditText etEmail,
      @NonNull LinearLayout notifyByEmailSection, @NonNull LinearLayout notifyBySmsSection,
      @NonNull TextView tvEmailDisclaimer, @NonNull TextView tvInviteMessage,
      @NonNull TextView tvSkip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNotifyByEmail = btnNotifyByEmail;
    this.btnPhoneNotify = btnPhoneNotify;
    this.btnSendEmail = btnSendEmail;
    this.etEmail = etEmail;
    this.notifyByEmailSection = notifyByEmailSection;
    this.notifyBySmsSection = notifyBySmsSection;
    this.tvEmailDisclaimer = tvEmailDisclaimer;
    this.tvInviteMessage = tvInviteMessage;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root then gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView root itself, which bind needs; the
    // parent, if any, only shapes layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_safety, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSafetyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The ten lookups run in the order the fields are declared, and the first null ends the block.
    // If both notifyBySmsSection and tvSkip are missing, only notifyBySmsSection is reported.
    missingId: {
      id = R.id.btnNotifyByEmail;
      Button btnNotifyByEmail = rootView.findViewById(id);
      if (btnNotifyByEmail == null) {
        break missingId;
      }

      id = R.id.btnPhoneNotify;
      Button btnPhoneNotify = rootView.findViewById(id);
      if (btnPhoneNotify == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      Button btnSendEmail = rootView.findViewById(id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.notifyByEmailSection;
      LinearLayout notifyByEmailSection = rootView.findViewById(id);
      if (notifyByEmailSection == null) {
        break missingId;
      }

      id = R.id.notifyBySmsSection;
      LinearLayout notifyBySmsSection = rootView.findViewById(id);
      if (notifyBySmsSection == null) {
        break missingId;
      }

      id = R.id.tvEmailDisclaimer;
      TextView tvEmailDisclaimer = rootView.findViewById(id);
      if (tvEmailDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvInviteMessage;
      TextView tvInviteMessage = rootView.findViewById(id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ScrollView; any other type throws
      // ClassCastException before a binding exists.
      return new FragmentAccountSafetyBinding((ScrollView) rootView, btnNotifyByEmail,
          btnPhoneNotify, btnSendEmail, etEmail, notifyByEmailSection, notifyBySmsSection,
          tvEmailDisclaimer, tvInviteMessage, tvSkip, tvTitle);
    }
    // getResourceName maps the integer ID to its package:id/entry name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
