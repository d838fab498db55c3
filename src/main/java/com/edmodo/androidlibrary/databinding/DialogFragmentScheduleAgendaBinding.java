/*
 * Binds layout dialog_fragment_schedule_agenda, exposing a publish button, a recipient row, two
 * TextViews, two AgendaConfigurationView instances and two plain Views. Callers inflate it through
 * either overload or pass an inflated root to bind. bind resolves all eight children by ID, throws
 * naming the first one missing, and casts the root to LinearLayout. All references are final and
 * non-null once bind returns, so callers can use them without null checks.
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
import com.edmodo.app.page.todo.agenda.AgendaConfigurationView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogFragmentScheduleAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnPublish;

  @NonNull
  public final LinearLayout llRecipientContainer;

  @NonNull
  public final TextView tvAgendaOptionTitle;

  @NonNull
  public final TextView tvSelectRecipient;

  @NonNull
  public final AgendaConfigurationView vAgendaDuration;

  /**
   * Typed only as View, so callers get no widget-specific methods on it, only what View offers.
   */
  @NonNull
  public final View vDragSign;

  /**
   * Also a plain View; bind only checks that a view with this ID exists, not its widget type.
   */
  @NonNull
  public final View vRecipientColor;

  @NonNull
  public final AgendaConfigurationView vScheduleAgenda;

  private DialogFragmentScheduleAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnPublish, @NonNull LinearLayout llRecipientContainer,
      @NonNull TextView tvAgendaOptionTitle, @NonNull TextView tvSelectRecipient,
      @NonNull AgendaConfigurationView vAgendaDuration, @NonNull View vDragSign,
      @NonNull View vRecipientColor, @NonNull AgendaConfigurationView vScheduleAgenda) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.llRecipientContainer = llRecipientContainer;
    this.tvAgendaOptionTitle = tvAgendaOptionTitle;
    this.tvSelectRecipient = tvSelectRecipient;
    this.vAgendaDuration = vAgendaDuration;
    this.vDragSign = vDragSign;
    this.vRecipientColor = vRecipientColor;
    this.vScheduleAgenda = vScheduleAgenda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind searches and casts the layout root;
    // when attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_fragment_schedule_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the eight lookups, so a break leaves it naming the first
    // view not found. For example, if vDragSign and vScheduleAgenda are both absent, the sixth
    // lookup breaks first and vDragSign is reported.
    missingId: {
      id = R.id.btnPublish;
      ProgressTextButton btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.llRecipientContainer;
      LinearLayout llRecipientContainer = rootView.findViewById(id);
      if (llRecipientContainer == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTitle;
      TextView tvAgendaOptionTitle = rootView.findViewById(id);
      if (tvAgendaOptionTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectRecipient;
      TextView tvSelectRecipient = rootView.findViewById(id);
      if (tvSelectRecipient == null) {
        break missingId;
      }

      id = R.id.vAgendaDuration;
      AgendaConfigurationView vAgendaDuration = rootView.findViewById(id);
      if (vAgendaDuration == null) {
        break missingId;
      }

      id = R.id.vDragSign;
      View vDragSign = rootView.findViewById(id);
      if (vDragSign == null) {
        break missingId;
      }

      id = R.id.vRecipientColor;
      View vRecipientColor = rootView.findViewById(id);
      if (vRecipientColor == null) {
        break missingId;
      }

      id = R.id.vScheduleAgenda;
      AgendaConfigurationView vScheduleAgenda = rootView.findViewById(id);
      if (vScheduleAgenda == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new DialogFragmentScheduleAgendaBinding((LinearLayout) rootView, btnPublish,
          llRecipientContainer, tvAgendaOptionTitle, tvSelectRecipient, vAgendaDuration, vDragSign,
          vRecipientColor, vScheduleAgenda);
    }
    // Only reached by a break; the message carries the full package:type/entry name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
