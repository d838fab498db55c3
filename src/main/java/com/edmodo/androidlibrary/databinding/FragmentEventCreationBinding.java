/*
 * Binds the views of the fragment_event_creation layout to typed, non-null fields for an
 * event-creation screen. The inflate methods inflate the layout and pass its root to bind; callers
 * may also call bind directly on an existing root. bind finds thirty-one IDs in a fixed order.
 * Five of them are included divider layouts, and each of those is wrapped in its own
 * GrayHorizontalDividerViewBinding instead of being kept as a bare View. The first ID that is not
 * found aborts with an exception naming it. getRoot returns the LinearLayout that bind received.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

/**
 * The constructor is private and each field is final, so a binding always holds the exact views
 * that bind found and never changes them afterwards.
 */
public final class FragmentEventCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final EditText etEventName;

  @NonNull
  public final ImageView ivMeetingIcon;

  @NonNull
  public final ImageView ivMeetingSettingClose;

  @NonNull
  public final TintableImageView ivSettingArrow;

  @NonNull
  public final ImageView ivTeamsIcon;

  @NonNull
  public final ImageView ivZoomIcon;

  @NonNull
  public final TextView meetingDetailAddedTitle;

  @NonNull
  public final RelativeLayout meetingSettingContainer;

  /**
   * Holds a nested binding, not a View; reach the included layout's own views through this object.
   * The same applies to recurringEventDivider, remindParticipantsDivider,
   * teamsSettingContainerLine and zoomSettingContainerLine.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding meetingSettingContainerLine;

  @NonNull
  public final LinearLayout recipientsContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding recurringEventDivider;

  @NonNull
  public final TextView recurringEventTitle;

  @NonNull
  public final GrayHorizontalDividerViewBinding remindParticipantsDivider;

  @NonNull
  public final TextView remindParticipantsTitle;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final TextView startDateTitle;

  @NonNull
  public final TextView teamsDetailAddedTitle;

  @NonNull
  public final RelativeLayout teamsSettingContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding teamsSettingContainerLine;

  @NonNull
  public final TextView tvMeetingSetting;

  @NonNull
  public final TextView tvMeetingTermsAndConditions;

  @NonNull
  public final TextView tvRecipients;

  @NonNull
  public final TextView tvRecipientsNumber;

  @NonNull
  public final TextView zoomDetailAddedTitle;

  @NonNull
  public final RelativeLayout zoomSettingContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding zoomSettingContainerLine;

  /**
   * Takes the root plus thirty-one views or nested bindings in the same order that bind finds
   * them. A new field must be added to the field list, this parameter list, the assignments and
   * the bind lookup together.
   */
  private FragmentEventCreationBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull EditText description, @NonNull TextView endDate,
      @NonNull LinearLayout endDateContainer, @NonNull EditText etEventName,
      @NonNull ImageView ivMeetingIcon, @NonNull ImageView ivMeetingSettingClose,
      @NonNull TintableImageView ivSettingArrow, @NonNull ImageView ivTeamsIcon,
      @NonNull ImageView ivZoomIcon, @NonNull TextView meetingDetailAddedTitle,
      @NonNull RelativeLayout meetingSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding meetingSettingContainerLine,
      @NonNull LinearLayout recipientsContainer,
      @NonNull GrayHorizontalDividerViewBinding recurringEventDivider,
      @NonNull TextView recurringEventTitle,
      @NonNull GrayHorizontalDividerViewBinding remindParticipantsDivider,
      @NonNull TextView remindParticipantsTitle, @NonNull TextView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull TextView startDateTitle,
      @NonNull TextView teamsDetailAddedTitle, @NonNull RelativeLayout teamsSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding teamsSettingContainerLine,
      @NonNull TextView tvMeetingSetting, @NonNull TextView tvMeetingTermsAndConditions,
      @NonNull TextView tvRecipients, @NonNull TextView tvRecipientsNumber,
      @NonNull TextView zoomDetailAddedTitle, @NonNull RelativeLayout zoomSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding zoomSettingContainerLine) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.endDate = endDate;
    this.endDateContainer = endDateContainer;
    this.etEventName = etEventName;
    this.ivMeetingIcon = ivMeetingIcon;
    this.ivMeetingSettingClose = ivMeetingSettingClose;
    this.ivSettingArrow = ivSettingArrow;
    this.ivTeamsIcon = ivTeamsIcon;
    this.ivZoomIcon = ivZoomIcon;
    this.meetingDetailAddedTitle = meetingDetailAddedTitle;
    this.meetingSettingContainer = meetingSettingContainer;
    this.meetingSettingContainerLine = meetingSettingContainerLine;
    this.recipientsContainer = recipientsContainer;
    this.recurringEventDivider = recurringEventDivider;
    this.recurringEventTitle = recurringEventTitle;
    this.remindParticipantsDivider = remindParticipantsDivider;
    this.remindParticipantsTitle = remindParticipantsTitle;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateTitle = startDateTitle;
    this.teamsDetailAddedTitle = teamsDetailAddedTitle;
    this.teamsSettingContainer = teamsSettingContainer;
    this.teamsSettingContainerLine = teamsSettingContainerLine;
    this.tvMeetingSetting = tvMeetingSetting;
    this.tvMeetingTermsAndConditions = tvMeetingTermsAndConditions;
    this.tvRecipients = tvRecipients;
    this.tvRecipientsNumber = tvRecipientsNumber;
    this.zoomDetailAddedTitle = zoomDetailAddedTitle;
    this.zoomSettingContainer = zoomSettingContainer;
    this.zoomSettingContainerLine = zoomSettingContainerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind was given, which is the top of the inflated layout when the
    // binding came from inflate.
    return rootView;
  }

  @NonNull
  public static FragmentEventCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root instead of the parent. The
    // parent still supplies the LayoutParams type for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_event_creation, parent, false);
    // Attaching is a separate step after inflation; parent must be non-null here whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCreationBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the missing-view error.
    int id;
    missingId: {
      id = R.id.arrow;
      // findViewById searches rootView itself and all its descendants. If the view under the ID
      // has another class, the assignment throws ClassCastException before the null check runs.
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_container;
      LinearLayout endDateContainer = rootView.findViewById(id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.et_event_name;
      EditText etEventName = rootView.findViewById(id);
      if (etEventName == null) {
        break missingId;
      }

      id = R.id.iv_meeting_icon;
      ImageView ivMeetingIcon = rootView.findViewById(id);
      if (ivMeetingIcon == null) {
        break missingId;
      }

      id = R.id.iv_meeting_setting_close;
      ImageView ivMeetingSettingClose = rootView.findViewById(id);
      if (ivMeetingSettingClose == null) {
        break missingId;
      }

      id = R.id.ivSettingArrow;
      TintableImageView ivSettingArrow = rootView.findViewById(id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.ivTeamsIcon;
      ImageView ivTeamsIcon = rootView.findViewById(id);
      if (ivTeamsIcon == null) {
        break missingId;
      }

      id = R.id.ivZoomIcon;
      ImageView ivZoomIcon = rootView.findViewById(id);
      if (ivZoomIcon == null) {
        break missingId;
      }

      id = R.id.meeting_detail_added_title;
      TextView meetingDetailAddedTitle = rootView.findViewById(id);
      if (meetingDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.meeting_setting_container;
      RelativeLayout meetingSettingContainer = rootView.findViewById(id);
      if (meetingSettingContainer == null) {
        break missingId;
      }

      id = R.id.meeting_setting_container_line;
      // An included layout is looked up as a plain View, because its type comes from that layout's
      // own root.
      View meetingSettingContainerLine = rootView.findViewById(id);
      if (meetingSettingContainerLine == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check passes. If a later lookup fails,
      // this nested binding is discarded along with the partial results.
      GrayHorizontalDividerViewBinding binding_meetingSettingContainerLine = GrayHorizontalDividerViewBinding.bind(meetingSettingContainerLine);

      id = R.id.recipients_container;
      LinearLayout recipientsContainer = rootView.findViewById(id);
      if (recipientsContainer == null) {
        break missingId;
      }

      id = R.id.recurringEventDivider;
      View recurringEventDivider = rootView.findViewById(id);
      if (recurringEventDivider == null) {
        break missingId;
      }
      // Same pattern as the meeting line: the recurringEventDivider view is found as a View and
      // then wrapped in its own binding.
      GrayHorizontalDividerViewBinding binding_recurringEventDivider = GrayHorizontalDividerViewBinding.bind(recurringEventDivider);

      id = R.id.recurring_event_title;
      TextView recurringEventTitle = rootView.findViewById(id);
      if (recurringEventTitle == null) {
        break missingId;
      }

      id = R.id.remindParticipantsDivider;
      View remindParticipantsDivider = rootView.findViewById(id);
      if (remindParticipantsDivider == null) {
        break missingId;
      }
      // Wraps the remindParticipantsDivider view; bind never passes a raw View to the constructor
      // for an included divider.
      GrayHorizontalDividerViewBinding binding_remindParticipantsDivider = GrayHorizontalDividerViewBinding.bind(remindParticipantsDivider);

      id = R.id.remind_participants_title;
      TextView remindParticipantsTitle = rootView.findViewById(id);
      if (remindParticipantsTitle == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_container;
      LinearLayout startDateContainer = rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateTitle;
      TextView startDateTitle = rootView.findViewById(id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.teamsDetailAddedTitle;
      TextView teamsDetailAddedTitle = rootView.findViewById(id);
      if (teamsDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.teams_setting_container;
      RelativeLayout teamsSettingContainer = rootView.findViewById(id);
      if (teamsSettingContainer == null) {
        break missingId;
      }

      id = R.id.teams_setting_container_line;
      View teamsSettingContainerLine = rootView.findViewById(id);
      if (teamsSettingContainerLine == null) {
        break missingId;
      }
      // Wraps the teams line view in a nested binding before moving on to the next lookup.
      GrayHorizontalDividerViewBinding binding_teamsSettingContainerLine = GrayHorizontalDividerViewBinding.bind(teamsSettingContainerLine);

      id = R.id.tvMeetingSetting;
      TextView tvMeetingSetting = rootView.findViewById(id);
      if (tvMeetingSetting == null) {
        break missingId;
      }

      id = R.id.tv_meeting_terms_and_conditions;
      TextView tvMeetingTermsAndConditions = rootView.findViewById(id);
      if (tvMeetingTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_recipients;
      TextView tvRecipients = rootView.findViewById(id);
      if (tvRecipients == null) {
        break missingId;
      }

      id = R.id.tv_recipients_number;
      TextView tvRecipientsNumber = rootView.findViewById(id);
      if (tvRecipientsNumber == null) {
        break missingId;
      }

      id = R.id.zoomDetailAddedTitle;
      TextView zoomDetailAddedTitle = rootView.findViewById(id);
      if (zoomDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.zoom_setting_container;
      RelativeLayout zoomSettingContainer = rootView.findViewById(id);
      if (zoomSettingContainer == null) {
        break missingId;
      }

      id = R.id.zoom_setting_container_line;
      View zoomSettingContainerLine = rootView.findViewById(id);
      if (zoomSettingContainerLine == null) {
        break missingId;
      }
      // This is the last lookup, so all thirty-one checks have passed once this wrapping succeeds.
      GrayHorizontalDividerViewBinding binding_zoomSettingContainerLine = GrayHorizontalDividerViewBinding.bind(zoomSettingContainerLine);

      // The argument order must match the constructor exactly. The five binding_ locals go in
      // where the constructor expects GrayHorizontalDividerViewBinding values. The cast requires
      // rootView itself to be a LinearLayout.
      return new FragmentEventCreationBinding((LinearLayout) rootView, arrow, description, endDate,
          endDateContainer, etEventName, ivMeetingIcon, ivMeetingSettingClose, ivSettingArrow,
          ivTeamsIcon, ivZoomIcon, meetingDetailAddedTitle, meetingSettingContainer,
          binding_meetingSettingContainerLine, recipientsContainer, binding_recurringEventDivider,
          recurringEventTitle, binding_remindParticipantsDivider, remindParticipantsTitle,
          startDate, startDateContainer, startDateTitle, teamsDetailAddedTitle,
          teamsSettingContainer, binding_teamsSettingContainerLine, tvMeetingSetting,
          tvMeetingTermsAndConditions, tvRecipients, tvRecipientsNumber, zoomDetailAddedTitle,
          zoomSettingContainer, binding_zoomSettingContainerLine);
    }
    // id is reassigned before each lookup, so after a break it holds the ID that failed, and
    // getResourceName turns it into a qualified name. For example, if recipients_container is
    // missing, the thirteen earlier lookups have run and the next eighteen are skipped. The
    // message names that ID, even if some later IDs are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
