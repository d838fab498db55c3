/*
 * Binds the views of the fragment_parent_teacher_profile_sections layout to typed final fields, so
 * callers reach each child without their own lookups. Both inflate overloads inflate the layout
 * detached and then pass its root to bind. bind looks up every required child by id in a fixed
 * order and throws on the first one that is absent. The headerLabels child is passed to
 * ClassScheduleItemBinding.bind, and that nested binding is stored in place of the raw view. All
 * fields are set once in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentParentTeacherProfileSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnRequestSchedule;

  /**
   * Nested binding for the included header, not a plain View; reach the header's children through
   * this object.
   */
  @NonNull
  public final ClassScheduleItemBinding headerLabels;

  @NonNull
  public final LinearLayout llScheduleSectionEmpty;

  @NonNull
  public final LinearLayout llScheduleSectionNormal;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutEmpty;

  @NonNull
  public final TextView tvEducationEmpty;

  @NonNull
  public final TextView tvNoSchedule;

  private FragmentParentTeacherProfileSectionsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnRequestSchedule, @NonNull ClassScheduleItemBinding headerLabels,
      @NonNull LinearLayout llScheduleSectionEmpty, @NonNull LinearLayout llScheduleSectionNormal,
      @NonNull LinearLayout normalView, @NonNull RecyclerView rvEducation,
      @NonNull RecyclerView rvSchedule, @NonNull TextView tvAbout, @NonNull TextView tvAboutEmpty,
      @NonNull TextView tvEducationEmpty, @NonNull TextView tvNoSchedule) {
    this.rootView = rootView;
    this.btnRequestSchedule = btnRequestSchedule;
    this.headerLabels = headerLabels;
    this.llScheduleSectionEmpty = llScheduleSectionEmpty;
    this.llScheduleSectionNormal = llScheduleSectionNormal;
    this.normalView = normalView;
    this.rvEducation = rvEducation;
    this.rvSchedule = rvSchedule;
    this.tvAbout = tvAbout;
    this.tvAboutEmpty = tvAboutEmpty;
    this.tvEducationEmpty = tvEducationEmpty;
    this.tvNoSchedule = tvNoSchedule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the returned
    // view is the inflated root itself, never the parent; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_parent_teacher_profile_sections, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentTeacherProfileSectionsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing view is reported; if both tvAbout and
      // tvNoSchedule are absent, the message names only tvAbout.
      id = R.id.btnRequestSchedule;
      ProgressTextButton btnRequestSchedule = rootView.findViewById(id);
      if (btnRequestSchedule == null) {
        break missingId;
      }

      id = R.id.headerLabels;
      View headerLabels = rootView.findViewById(id);
      if (headerLabels == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so a missing include is reported
      // with this layout's own id.
      ClassScheduleItemBinding binding_headerLabels = ClassScheduleItemBinding.bind(headerLabels);

      id = R.id.llScheduleSectionEmpty;
      LinearLayout llScheduleSectionEmpty = rootView.findViewById(id);
      if (llScheduleSectionEmpty == null) {
        break missingId;
      }

      id = R.id.llScheduleSectionNormal;
      LinearLayout llScheduleSectionNormal = rootView.findViewById(id);
      if (llScheduleSectionNormal == null) {
        break missingId;
      }

      // The resource id is normal_view, so a failure here names normal_view in the message, not
      // normalView.
      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rvEducation;
      RecyclerView rvEducation = rootView.findViewById(id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.rvSchedule;
      RecyclerView rvSchedule = rootView.findViewById(id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAboutEmpty;
      TextView tvAboutEmpty = rootView.findViewById(id);
      if (tvAboutEmpty == null) {
        break missingId;
      }

      id = R.id.tvEducationEmpty;
      TextView tvEducationEmpty = rootView.findViewById(id);
      if (tvEducationEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoSchedule;
      TextView tvNoSchedule = rootView.findViewById(id);
      if (tvNoSchedule == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new FragmentParentTeacherProfileSectionsBinding((FrameLayout) rootView,
          btnRequestSchedule, binding_headerLabels, llScheduleSectionEmpty, llScheduleSectionNormal,
          normalView, rvEducation, rvSchedule, tvAbout, tvAboutEmpty, tvEducationEmpty,
          tvNoSchedule);
    }
    // id still holds the id that failed; getResourceName turns it into a package:type/name string
    // and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
