/*
 * Binds the views of the intention_picker_fragment layout to typed final fields, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id and passes them all to the private
 * constructor in one call. The object holds only these references and they are final, so nothing
 * changes after construction. If any required child is absent, bind throws instead of returning a
 * partial binding, so every field is non-null once an instance exists.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoRadioGroup;

public final class IntentionPickerFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot; bind casts the given root to
   * FrameLayout, so binding a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewCollaborate;

  @NonNull
  public final ImageView imageviewSetupClass;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final ConstraintLayout optionsCollaborateWithTeacher;

  @NonNull
  public final ConstraintLayout optionsSetupClass;

  @NonNull
  public final EdmodoRadioGroup radiogroupGuidance;

  @NonNull
  public final TextView textviewCollaborateDescription;

  @NonNull
  public final TextView textviewCollaborateTitle;

  @NonNull
  public final TextView textviewJoinClasses;

  @NonNull
  public final TextView textviewSetupClassDescription;

  @NonNull
  public final TextView textviewSetupClassTitle;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final View viewCollaborateBg;

  @NonNull
  public final View viewSetClassBg;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * constructor only stores the references.
   */
  private IntentionPickerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewCollaborate, @NonNull ImageView imageviewSetupClass,
      @NonNull NestedScrollView normalView,
      @NonNull ConstraintLayout optionsCollaborateWithTeacher,
      @NonNull ConstraintLayout optionsSetupClass, @NonNull EdmodoRadioGroup radiogroupGuidance,
      @NonNull TextView textviewCollaborateDescription, @NonNull TextView textviewCollaborateTitle,
      @NonNull TextView textviewJoinClasses, @NonNull TextView textviewSetupClassDescription,
      @NonNull TextView textviewSetupClassTitle, @NonNull TextView textviewTitle,
      @NonNull View viewCollaborateBg, @NonNull View viewSetClassBg) {
    this.rootView = rootView;
    this.imageviewCollaborate = imageviewCollaborate;
    this.imageviewSetupClass = imageviewSetupClass;
    this.normalView = normalView;
    this.optionsCollaborateWithTeacher = optionsCollaborateWithTeacher;
    this.optionsSetupClass = optionsSetupClass;
    this.radiogroupGuidance = radiogroupGuidance;
    this.textviewCollaborateDescription = textviewCollaborateDescription;
    this.textviewCollaborateTitle = textviewCollaborateTitle;
    this.textviewJoinClasses = textviewJoinClasses;
    this.textviewSetupClassDescription = textviewSetupClassDescription;
    this.textviewSetupClassTitle = textviewSetupClassTitle;
    this.textviewTitle = textviewTitle;
    this.viewCollaborateBg = viewCollaborateBg;
    this.viewSetClassBg = viewSetClassBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntentionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is left detached and no container supplies
    // layout params for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntentionPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below instead, so the returned
    // view is the layout's own root rather than the parent; bind needs that root to search and
    // cast.
    View root = inflater.inflate(R.layout.intention_picker_fragment, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes the addView call
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntentionPickerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each findViewById, which is what lets its value after a break name
    // the failing view; a new lookup added here must follow the same assign-then-find pattern.
    missingId: {
      id = R.id.imageviewCollaborate;
      // findViewById searches the root and all its descendants and returns null when no view in
      // the tree has the id.
      ImageView imageviewCollaborate = rootView.findViewById(id);
      if (imageviewCollaborate == null) {
        break missingId;
      }

      id = R.id.imageviewSetupClass;
      ImageView imageviewSetupClass = rootView.findViewById(id);
      if (imageviewSetupClass == null) {
        break missingId;
      }

      id = R.id.normal_view;
      NestedScrollView normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.options_collaborate_with_teacher;
      ConstraintLayout optionsCollaborateWithTeacher = rootView.findViewById(id);
      if (optionsCollaborateWithTeacher == null) {
        break missingId;
      }

      id = R.id.options_setup_class;
      ConstraintLayout optionsSetupClass = rootView.findViewById(id);
      if (optionsSetupClass == null) {
        break missingId;
      }

      id = R.id.radiogroup_guidance;
      EdmodoRadioGroup radiogroupGuidance = rootView.findViewById(id);
      if (radiogroupGuidance == null) {
        break missingId;
      }

      id = R.id.textviewCollaborateDescription;
      TextView textviewCollaborateDescription = rootView.findViewById(id);
      if (textviewCollaborateDescription == null) {
        break missingId;
      }

      id = R.id.textviewCollaborateTitle;
      TextView textviewCollaborateTitle = rootView.findViewById(id);
      if (textviewCollaborateTitle == null) {
        break missingId;
      }

      id = R.id.textview_join_classes;
      TextView textviewJoinClasses = rootView.findViewById(id);
      if (textviewJoinClasses == null) {
        break missingId;
      }

      id = R.id.textviewSetupClassDescription;
      TextView textviewSetupClassDescription = rootView.findViewById(id);
      if (textviewSetupClassDescription == null) {
        break missingId;
      }

      id = R.id.textviewSetupClassTitle;
      TextView textviewSetupClassTitle = rootView.findViewById(id);
      if (textviewSetupClassTitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.viewCollaborateBg;
      View viewCollaborateBg = rootView.findViewById(id);
      if (viewCollaborateBg == null) {
        break missingId;
      }

      id = R.id.viewSetClassBg;
      View viewSetClassBg = rootView.findViewById(id);
      if (viewSetClassBg == null) {
        break missingId;
      }

      // The cast happens only here, after all fourteen lookups; for example, a LinearLayout root
      // with every child present still fails at this point with a ClassCastException rather than
      // the missing-view error.
      return new IntentionPickerFragmentBinding((FrameLayout) rootView, imageviewCollaborate,
          imageviewSetupClass, normalView, optionsCollaborateWithTeacher, optionsSetupClass,
          radiogroupGuidance, textviewCollaborateDescription, textviewCollaborateTitle,
          textviewJoinClasses, textviewSetupClassDescription, textviewSetupClassTitle, textviewTitle,
          viewCollaborateBg, viewSetClassBg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name in package:type/entry form for the message, and itself throws if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks a required view fails at bind time rather than later, when
    // a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
