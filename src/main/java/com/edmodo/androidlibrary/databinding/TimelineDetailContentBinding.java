/*
 * Wraps the timeline detail content layout, whose LinearLayout root holds thumbnail, icon,
 * description, grade, due-date and submission views. inflate loads
 * R.layout.timeline_detail_content and hands the root to bind. bind looks up each child by ID in a
 * fixed order, stops at the first lookup that returns null and throws a NullPointerException
 * naming that ID. The description divider is kept as a GrayHorizontalDividerViewBinding built from
 * the found view, not as a plain view. A binding is returned only when every lookup succeeds, so
 * each public field is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CrashFixedTextView;

public final class TimelineDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LinearLayout containerTimelineItemStudentSharedContent;

  /**
   * This is a nested binding that GrayHorizontalDividerViewBinding.bind builds from the
   * description_divider view, held instead of the raw view.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding descriptionDivider;

  @NonNull
  public final ImageView imageViewCheckboxIcon;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final LinearLayout llSubmission;

  @NonNull
  public final CrashFixedTextView textViewDescription;

  @NonNull
  public final TextView textViewDescriptionTitle;

  @NonNull
  public final TextView textViewDueSubmissionDate;

  @NonNull
  public final TextView textViewGrade;

  @NonNull
  public final TextView textViewGradeTitle;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewQuizInfo;

  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  @NonNull
  public final TextView tvViewSubmission;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is
   * non-null.
   */
  private TimelineDetailContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circleCrop,
      @NonNull LinearLayout containerTimelineItemStudentSharedContent,
      @NonNull GrayHorizontalDividerViewBinding descriptionDivider,
      @NonNull ImageView imageViewCheckboxIcon, @NonNull ImageView imageViewClockIcon,
      @NonNull ImageView imageViewEdit, @NonNull ImageView imageViewThumbnail,
      @NonNull LinearLayout llSubmission, @NonNull CrashFixedTextView textViewDescription,
      @NonNull TextView textViewDescriptionTitle, @NonNull TextView textViewDueSubmissionDate,
      @NonNull TextView textViewGrade, @NonNull TextView textViewGradeTitle,
      @NonNull TextView textViewName, @NonNull TextView textViewQuizInfo,
      @NonNull FrameLayout timelineItemThumbnailContainer,
      @NonNull TextView tvContentTypeAndGroup, @NonNull TextView tvViewSubmission) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.containerTimelineItemStudentSharedContent = containerTimelineItemStudentSharedContent;
    this.descriptionDivider = descriptionDivider;
    this.imageViewCheckboxIcon = imageViewCheckboxIcon;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewEdit = imageViewEdit;
    this.imageViewThumbnail = imageViewThumbnail;
    this.llSubmission = llSubmission;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionTitle = textViewDescriptionTitle;
    this.textViewDueSubmissionDate = textViewDueSubmissionDate;
    this.textViewGrade = textViewGrade;
    this.textViewGradeTitle = textViewGradeTitle;
    this.textViewName = textViewName;
    this.textViewQuizInfo = textViewQuizInfo;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
    this.tvViewSubmission = tvViewSubmission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params; bind then receives
    // the inflated root, not parent.
    View root = inflater.inflate(R.layout.timeline_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDetailContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a break exits the labeled block, id still holds the ID
    // whose lookup returned null.
    int id;
    missingId: {
      // circleCrop is checked first, so when several views are missing this one is reported ahead
      // of the rest.
      id = R.id.circleCrop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      // There is no lookup here: this field is the root cast to LinearLayout. A root of another
      // type therefore throws ClassCastException here, after the circleCrop check.
      LinearLayout containerTimelineItemStudentSharedContent = (LinearLayout) rootView;

      id = R.id.description_divider;
      // This is kept as a plain View because it is only handed to the nested binding's bind below.
      View descriptionDivider = rootView.findViewById(id);
      if (descriptionDivider == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null; anything it
      // throws propagates out of this bind.
      GrayHorizontalDividerViewBinding binding_descriptionDivider = GrayHorizontalDividerViewBinding.bind(descriptionDivider);

      id = R.id.image_view_checkbox_icon;
      ImageView imageViewCheckboxIcon = rootView.findViewById(id);
      if (imageViewCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.image_view_clock_icon;
      ImageView imageViewClockIcon = rootView.findViewById(id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.image_view_edit;
      ImageView imageViewEdit = rootView.findViewById(id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_submission;
      LinearLayout llSubmission = rootView.findViewById(id);
      if (llSubmission == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      // The assignment casts the found view to CrashFixedTextView, so a plain TextView carrying
      // this ID throws ClassCastException.
      CrashFixedTextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_description_title;
      TextView textViewDescriptionTitle = rootView.findViewById(id);
      if (textViewDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.text_view_due_submission_date;
      TextView textViewDueSubmissionDate = rootView.findViewById(id);
      if (textViewDueSubmissionDate == null) {
        break missingId;
      }

      id = R.id.text_view_grade;
      TextView textViewGrade = rootView.findViewById(id);
      if (textViewGrade == null) {
        break missingId;
      }

      id = R.id.text_view_grade_title;
      TextView textViewGradeTitle = rootView.findViewById(id);
      if (textViewGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_quiz_info;
      TextView textViewQuizInfo = rootView.findViewById(id);
      if (textViewQuizInfo == null) {
        break missingId;
      }

      id = R.id.timelineItemThumbnailContainer;
      FrameLayout timelineItemThumbnailContainer = rootView.findViewById(id);
      if (timelineItemThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tv_content_type_and_group;
      TextView tvContentTypeAndGroup = rootView.findViewById(id);
      if (tvContentTypeAndGroup == null) {
        break missingId;
      }

      // This is the last of seventeen ID lookups; passing its check means every required view was
      // found.
      id = R.id.tv_view_submission;
      TextView tvViewSubmission = rootView.findViewById(id);
      if (tvViewSubmission == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as
      // containerTimelineItemStudentSharedContent.
      return new TimelineDetailContentBinding((LinearLayout) rootView, circleCrop,
          containerTimelineItemStudentSharedContent, binding_descriptionDivider, imageViewCheckboxIcon,
          imageViewClockIcon, imageViewEdit, imageViewThumbnail, llSubmission, textViewDescription,
          textViewDescriptionTitle, textViewDueSubmissionDate, textViewGrade, textViewGradeTitle,
          textViewName, textViewQuizInfo, timelineItemThumbnailContainer, tvContentTypeAndGroup,
          tvViewSubmission);
    }
    // For example, if the layout lacks both image_view_edit and text_view_name, the break happens
    // at image_view_edit, so the message names only that ID. text_view_name is reported only once
    // image_view_edit is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
