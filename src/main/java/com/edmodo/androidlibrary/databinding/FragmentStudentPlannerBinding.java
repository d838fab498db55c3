/*
 * Binds the layout inflated from fragment_student_planner, a FrameLayout root, to ten child views,
 * among them a FloatingActionButton from com.github.clans.fab. Both inflate overloads end in bind,
 * which looks each view up by ID in field order. It either builds an instance whose fields are all
 * non-null or throws naming the first ID it could not find. The fields are public and final, so
 * callers read views directly but cannot replace them.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionButton;

public final class FragmentStudentPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonTaskCreationIntro;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout fabButtonContainer;

  @NonNull
  public final Button filterButton;

  /**
   * scrim, viewArrowDown and viewArrowUp are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final RelativeLayout settingsIntroContainer;

  @NonNull
  public final RelativeLayout taskCreationIntroContainer;

  @NonNull
  public final TextView textViewTaskCreationIntro;

  @NonNull
  public final View viewArrowDown;

  @NonNull
  public final View viewArrowUp;

  /**
   * Private; reached only through bind once all ten views were found.
   */
  private FragmentStudentPlannerBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonTaskCreationIntro, @NonNull FloatingActionButton fab,
      @NonNull RelativeLayout fabButtonContainer, @NonNull Button filterButton, @NonNull View scrim,
      @NonNull RelativeLayout settingsIntroContainer,
      @NonNull RelativeLayout taskCreationIntroContainer, @NonNull TextView textViewTaskCreationIntro,
      @NonNull View viewArrowDown, @NonNull View viewArrowUp) {
    this.rootView = rootView;
    this.buttonTaskCreationIntro = buttonTaskCreationIntro;
    this.fab = fab;
    this.fabButtonContainer = fabButtonContainer;
    this.filterButton = filterButton;
    this.scrim = scrim;
    this.settingsIntroContainer = settingsIntroContainer;
    this.taskCreationIntroContainer = taskCreationIntroContainer;
    this.textViewTaskCreationIntro = textViewTaskCreationIntro;
    this.viewArrowDown = viewArrowDown;
    this.viewArrowUp = viewArrowUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that was given to bind.
    return rootView;
  }

  @NonNull
  public static FragmentStudentPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the addView below is the one place
    // the root joins parent, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_student_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, since findViewById also checks rootView
   * itself. If fab and scrim are both missing, the message names fab because its check runs first.
   */
  @NonNull
  public static FragmentStudentPlannerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_task_creation_intro;
      Button buttonTaskCreationIntro = rootView.findViewById(id);
      if (buttonTaskCreationIntro == null) {
        break missingId;
      }

      // The ID check does not check the class: if a view of another class has this ID, the
      // assignment throws ClassCastException rather than the missing-view error.
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabButtonContainer;
      RelativeLayout fabButtonContainer = rootView.findViewById(id);
      if (fabButtonContainer == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = rootView.findViewById(id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.settings_intro_container;
      RelativeLayout settingsIntroContainer = rootView.findViewById(id);
      if (settingsIntroContainer == null) {
        break missingId;
      }

      id = R.id.task_creation_intro_container;
      RelativeLayout taskCreationIntroContainer = rootView.findViewById(id);
      if (taskCreationIntroContainer == null) {
        break missingId;
      }

      id = R.id.textViewTaskCreationIntro;
      TextView textViewTaskCreationIntro = rootView.findViewById(id);
      if (textViewTaskCreationIntro == null) {
        break missingId;
      }

      id = R.id.view_arrow_down;
      View viewArrowDown = rootView.findViewById(id);
      if (viewArrowDown == null) {
        break missingId;
      }

      id = R.id.viewArrowUp;
      View viewArrowUp = rootView.findViewById(id);
      if (viewArrowUp == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if bind is given a root of
      // another type.
      return new FragmentStudentPlannerBinding((FrameLayout) rootView, buttonTaskCreationIntro, fab,
          fabButtonContainer, filterButton, scrim, settingsIntroContainer, taskCreationIntroContainer,
          textViewTaskCreationIntro, viewArrowDown, viewArrowUp);
    }
    // id still holds the failing ID here because each break comes right after that ID's
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
