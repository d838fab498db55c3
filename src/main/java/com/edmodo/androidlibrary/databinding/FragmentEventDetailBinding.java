/*
 * Binds the views of the fragment_event_detail layout to typed, non-null fields for an
 * event-detail screen. inflate inflates the layout and hands its root to bind; bind can also be
 * called directly on an existing root. bind finds fifteen IDs in a fixed order and throws on the
 * first one it cannot find. On success it builds the binding around the root, cast to FrameLayout.
 * getRoot returns that same root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.ui.richtext.EdmRichTextView;

/**
 * Each public field is final and non-null, and it is set once by the private constructor from the
 * results of bind.
 */
public final class FragmentEventDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnJoinMeetingEvent;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout ivEventTypeIcon;

  @NonNull
  public final LinearLayout llJoinMeetingEvent;

  @NonNull
  public final LinearLayout llNoAccess;

  @NonNull
  public final RelativeLayout normalView;

  @NonNull
  public final EdmRichTextView tvDescription;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvNoAccess;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final TextView tvTimeRange;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have succeeded; the
   * constructor itself checks nothing.
   */
  private FragmentEventDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnJoinMeetingEvent, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull ImageView ivClose,
      @NonNull FrameLayout ivEventTypeIcon, @NonNull LinearLayout llJoinMeetingEvent,
      @NonNull LinearLayout llNoAccess, @NonNull RelativeLayout normalView,
      @NonNull EdmRichTextView tvDescription, @NonNull TextView tvEventName,
      @NonNull TextView tvNoAccess, @NonNull TextView tvReminder, @NonNull TextView tvRepeat,
      @NonNull TextView tvSendTo, @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.btnJoinMeetingEvent = btnJoinMeetingEvent;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivClose = ivClose;
    this.ivEventTypeIcon = ivEventTypeIcon;
    this.llJoinMeetingEvent = llJoinMeetingEvent;
    this.llNoAccess = llNoAccess;
    this.normalView = normalView;
    this.tvDescription = tvDescription;
    this.tvEventName = tvEventName;
    this.tvNoAccess = tvNoAccess;
    this.tvReminder = tvReminder;
    this.tvRepeat = tvRepeat;
    this.tvSendTo = tvSendTo;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root rather than the parent, which
    // bind must receive. A non-null parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the missing-view error.
    int id;
    missingId: {
      id = R.id.btn_join_meeting_event;
      // findViewById searches rootView and its descendants. A view under this ID that is not a
      // ProgressTextButton makes the assignment throw ClassCastException instead of reaching the
      // missing-view error.
      ProgressTextButton btnJoinMeetingEvent = rootView.findViewById(id);
      if (btnJoinMeetingEvent == null) {
        break missingId;
      }

      id = R.id.circle_crop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEventTypeIcon;
      FrameLayout ivEventTypeIcon = rootView.findViewById(id);
      if (ivEventTypeIcon == null) {
        break missingId;
      }

      id = R.id.ll_join_meeting_event;
      LinearLayout llJoinMeetingEvent = rootView.findViewById(id);
      if (llJoinMeetingEvent == null) {
        break missingId;
      }

      id = R.id.llNoAccess;
      LinearLayout llNoAccess = rootView.findViewById(id);
      if (llNoAccess == null) {
        break missingId;
      }

      id = R.id.normal_view;
      RelativeLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      // The view under tv_description must be an EdmRichTextView or a subclass of it, or the
      // assignment fails the same way.
      EdmRichTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = rootView.findViewById(id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvNoAccess;
      TextView tvNoAccess = rootView.findViewById(id);
      if (tvNoAccess == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView tvReminder = rootView.findViewById(id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = rootView.findViewById(id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_send_to;
      TextView tvSendTo = rootView.findViewById(id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = rootView.findViewById(id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // The argument order follows the constructor. The cast makes the binding fail with
      // ClassCastException when the root passed to bind is not a FrameLayout, even if every ID was
      // found.
      return new FragmentEventDetailBinding((FrameLayout) rootView, btnJoinMeetingEvent, circleCrop,
          imageViewThumbnail, ivClose, ivEventTypeIcon, llJoinMeetingEvent, llNoAccess, normalView,
          tvDescription, tvEventName, tvNoAccess, tvReminder, tvRepeat, tvSendTo, tvTimeRange);
    }
    // Each lookup first stores its ID in id, so after a break the variable names the failed
    // lookup. For example, if ivClose and tv_repeat are both missing, the message reports ivClose,
    // the fourth lookup, and the eleven after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
