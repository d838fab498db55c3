/*
 * Wraps the fragment_student_agenda_detail view tree, a FrameLayout root, in an object with a
 * typed field per child: an AgendaView, two ImageViews, a FrameLayout, a NestedScrollView, a
 * LinearLayout, a SwipeRefreshLayout and three TextViews. inflate builds the tree and passes it to
 * bind. bind looks up all ten ids in a fixed order and either builds the holder through the
 * private constructor or throws a NullPointerException naming the first id it could not find. Only
 * bind calls the constructor, so every field of a returned holder is non-null.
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

public final class FragmentStudentAgendaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom AgendaView from the app's agenda package; the view at agenda_view must be
   * that class or a subclass.
   */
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

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView tvAgendaClassname;

  @NonNull
  public final TextView tvAgendaDate;

  @NonNull
  public final TextView tvAgendaTitle;

  private FragmentStudentAgendaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop,
      @NonNull ImageView ivAgendaIcon, @NonNull FrameLayout layoutAgendaImage,
      @NonNull NestedScrollView layoutEditorContent, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView tvAgendaClassname,
      @NonNull TextView tvAgendaDate, @NonNull TextView tvAgendaTitle) {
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout_* attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root rather than the parent;
    // attaching happens by addView only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_student_agenda_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order here fixes which id is reported when several are absent: with both circleCrop
      // and normal_view missing, the break happens at circleCrop and only that name appears in the
      // message.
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
      NestedScrollView layoutEditorContent = rootView.findViewById(id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      // Typed as SwipeRefreshLayout; a view of another class with this id makes the assignment
      // throw ClassCastException rather than take the missing-id path.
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

      // The FrameLayout cast applies to the passed root only; layoutAgendaImage is a separate
      // FrameLayout found by id.
      return new FragmentStudentAgendaDetailBinding((FrameLayout) rootView, agendaView, circleCrop,
          ivAgendaIcon, layoutAgendaImage, layoutEditorContent, layoutHeader, normalView,
          tvAgendaClassname, tvAgendaDate, tvAgendaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
