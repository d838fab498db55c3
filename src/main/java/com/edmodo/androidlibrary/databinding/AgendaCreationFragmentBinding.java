/*
 * Binds the agenda_creation_fragment layout, a FrameLayout root containing the following views: an
 * AgendaView, a title field, a FloatingActionButton, an image frame with an icon and a circleCrop
 * image, an editor ScrollView, an empty-status panel, a header and a guide text view. Either
 * inflate overload creates the tree and passes it to bind. bind looks up the ten children in
 * declaration order and throws on the first one that is absent. A returned binding therefore has
 * every field set, and each field holds the live view from the tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaView;
import com.github.clans.fab.FloatingActionButton;

public final class AgendaCreationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgendaView agendaView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final EditText etAgendaTitle;

  /**
   * Typed as the floating action button from the com.github.clans.fab library, not a platform
   * button, so callers use that library's API on it.
   */
  @NonNull
  public final FloatingActionButton fabCreateSection;

  @NonNull
  public final ImageView ivAgendaIcon;

  @NonNull
  public final FrameLayout layoutAgendaImage;

  /**
   * This is a ScrollView here, whereas the detail screen's binding holds a NestedScrollView under
   * the same id. Code shared between the two screens cannot treat this field as a single type.
   */
  @NonNull
  public final ScrollView layoutEditorContent;

  @NonNull
  public final LinearLayout layoutEmptyStatus;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvAgendaGuide;

  private AgendaCreationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop,
      @NonNull EditText etAgendaTitle, @NonNull FloatingActionButton fabCreateSection,
      @NonNull ImageView ivAgendaIcon, @NonNull FrameLayout layoutAgendaImage,
      @NonNull ScrollView layoutEditorContent, @NonNull LinearLayout layoutEmptyStatus,
      @NonNull LinearLayout layoutHeader, @NonNull TextView tvAgendaGuide) {
    this.rootView = rootView;
    this.agendaView = agendaView;
    this.circleCrop = circleCrop;
    this.etAgendaTitle = etAgendaTitle;
    this.fabCreateSection = fabCreateSection;
    this.ivAgendaIcon = ivAgendaIcon;
    this.layoutAgendaImage = layoutAgendaImage;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutEmptyStatus = layoutEmptyStatus;
    this.layoutHeader = layoutHeader;
    this.tvAgendaGuide = tvAgendaGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaCreationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree. The caller is responsible for placing getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaCreationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself, which is what bind casts
    // to FrameLayout. With true, it would return parent instead, and bind would search and cast
    // the wrong view.
    View view = inflater.inflate(R.layout.agenda_creation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AgendaCreationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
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

      id = R.id.et_agenda_title;
      EditText etAgendaTitle = rootView.findViewById(id);
      if (etAgendaTitle == null) {
        break missingId;
      }

      id = R.id.fab_create_section;
      FloatingActionButton fabCreateSection = rootView.findViewById(id);
      if (fabCreateSection == null) {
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
      ScrollView layoutEditorContent = rootView.findViewById(id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layout_empty_status;
      LinearLayout layoutEmptyStatus = rootView.findViewById(id);
      if (layoutEmptyStatus == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_agenda_guide;
      TextView tvAgendaGuide = rootView.findViewById(id);
      if (tvAgendaGuide == null) {
        break missingId;
      }

      // Example: if only tv_agenda_guide is missing, nine lookups succeed and the tenth sets id to
      // R.id.tv_agenda_guide and breaks. The NullPointerException names that id, and the nine
      // views already found are discarded.
      return new AgendaCreationFragmentBinding((FrameLayout) rootView, agendaView, circleCrop,
          etAgendaTitle, fabCreateSection, ivAgendaIcon, layoutAgendaImage, layoutEditorContent,
          layoutEmptyStatus, layoutHeader, tvAgendaGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
