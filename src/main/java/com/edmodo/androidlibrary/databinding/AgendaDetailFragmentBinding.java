/*
 * Binds the agenda_detail_fragment layout, a FrameLayout root containing the following views: an
 * AgendaView, an image frame with an icon and a circleCrop image, a NestedScrollView, a header, a
 * SwipeRefreshLayout, and the tv_agenda_classname, tv_agenda_date, tv_agenda_title and tv_stat
 * text views. inflate passes the new tree to bind. bind checks the eleven children in a fixed
 * order and throws on the first one that is absent, so a returned binding has no null fields. The
 * fields are the live views in the tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaView;

public final class AgendaDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgendaView agendaView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView ivAgendaIcon;

  @NonNull
  public final FrameLayout layoutAgendaImage;

  @NonNull
  public final NestedScrollView layoutEditorContent;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Typed as SwipeRefreshLayout here, while the add-school details binding uses the same
   * normal_view id for a LinearLayout. Each binding casts to its own type, so the id alone does
   * not decide the view class.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView tvAgendaClassname;

  @NonNull
  public final TextView tvAgendaDate;

  @NonNull
  public final TextView tvAgendaTitle;

  @NonNull
  public final TextView tvStat;

  private AgendaDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop,
      @NonNull ImageView ivAgendaIcon, @NonNull FrameLayout layoutAgendaImage,
      @NonNull NestedScrollView layoutEditorContent, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView tvAgendaClassname,
      @NonNull TextView tvAgendaDate, @NonNull TextView tvAgendaTitle, @NonNull TextView tvStat) {
    this.rootView = rootView;
    this.agendaView = agendaView;
    this.circleCrop = circleCrop;
    this.ivAgendaIcon = ivAgendaIcon;
    this.layoutAgendaImage = layoutAgendaImage;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutHeader = layoutHeader;
    this.normalView = normalView;
    this.tvAgendaClassname = tvAgendaClassname;
    this.tvAgendaDate = tvAgendaDate;
    this.tvAgendaTitle = tvAgendaTitle;
    this.tvStat = tvStat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. If attachToParent is true and parent
    // is null, the call fails at addView.
    View view = inflater.inflate(R.layout.agenda_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AgendaDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
      // Lookups run in field order. When several views are missing, the reported id is the
      // earliest one in this sequence, starting with agenda_view.
      id = R.id.agenda_view;
      AgendaView agendaView = rootView.findViewById(id);
      if (agendaView == null) {
        break missingId;
      }

      id = R.id.circleCrop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.iv_agenda_icon;
      ImageView ivAgendaIcon = rootView.findViewById(id);
      if (ivAgendaIcon == null) {
        break missingId;
      }

      id = R.id.layoutAgendaImage;
      FrameLayout layoutAgendaImage = rootView.findViewById(id);
      if (layoutAgendaImage == null) {
        break missingId;
      }

      id = R.id.layoutEditorContent;
      // If the layout held a plain ScrollView under layoutEditorContent, as the creation screen's
      // layout does, this assignment would throw ClassCastException rather than break to the
      // missing-view error.
      NestedScrollView layoutEditorContent = rootView.findViewById(id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tv_agenda_classname;
      TextView tvAgendaClassname = rootView.findViewById(id);
      if (tvAgendaClassname == null) {
        break missingId;
      }

      id = R.id.tv_agenda_date;
      TextView tvAgendaDate = rootView.findViewById(id);
      if (tvAgendaDate == null) {
        break missingId;
      }

      id = R.id.tv_agenda_title;
      TextView tvAgendaTitle = rootView.findViewById(id);
      if (tvAgendaTitle == null) {
        break missingId;
      }

      id = R.id.tv_stat;
      TextView tvStat = rootView.findViewById(id);
      if (tvStat == null) {
        break missingId;
      }

      // Every child has been found by this point, but the cast still requires a FrameLayout root.
      return new AgendaDetailFragmentBinding((FrameLayout) rootView, agendaView, circleCrop,
          ivAgendaIcon, layoutAgendaImage, layoutEditorContent, layoutHeader, normalView,
          tvAgendaClassname, tvAgendaDate, tvAgendaTitle, tvStat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
