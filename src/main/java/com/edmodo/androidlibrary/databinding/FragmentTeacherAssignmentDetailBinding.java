/*
 * Binds the teacher assignment-detail layout. Its LinearLayout root holds an app bar with a
 * collapsing toolbar and tabs, a swipeable pager, group and submitter labels, and a bottom area
 * with grade and save buttons, score inputs and arrow icons. inflate builds
 * R.layout.fragment_teacher_assignment_detail and passes the root to bind, which fills eighteen
 * fields. Seventeen come from lookups by id in a fixed order; normalView is the root itself. A
 * missing id stops the walk and is reported by resource name through a NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTeacherAssignmentDetailBinding implements ViewBinding {
  /**
   * Holds the same object as normalView; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnGrade;

  /**
   * ProgressTextButton comes from this project's widget package, so the view under id btnSave must
   * be that class or a subclass for the lookup to succeed.
   */
  @NonNull
  public final ProgressTextButton btnSave;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final EditText etScore;

  @NonNull
  public final EditText etTotalScore;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  /**
   * Typed FrameLayout, so the view under id llBottomContainer must be a FrameLayout or subclass,
   * whatever its name suggests.
   */
  @NonNull
  public final FrameLayout llBottomContainer;

  @NonNull
  public final LinearLayout llBottomController;

  @NonNull
  public final LinearLayout llGradeController;

  /**
   * Not a separate child: bind assigns the root view itself here, so normalView and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvSubmitterName;

  /**
   * Typed as plain View, so any view class under id vGroupColor satisfies the lookup. Callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View vGroupColor;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Parameters match the field order. bind passes the root twice, once as rootView and once as
   * normalView.
   */
  private FragmentTeacherAssignmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnGrade,
      @NonNull ProgressTextButton btnSave,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull EditText etScore,
      @NonNull EditText etTotalScore, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull FrameLayout llBottomContainer,
      @NonNull LinearLayout llBottomController, @NonNull LinearLayout llGradeController,
      @NonNull LinearLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvGroupName, @NonNull TextView tvSlash, @NonNull TextView tvSubmitterName,
      @NonNull View vGroupColor, @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnGrade = btnGrade;
    this.btnSave = btnSave;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.etScore = etScore;
    this.etTotalScore = etTotalScore;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.llBottomContainer = llBottomContainer;
    this.llBottomController = llBottomController;
    this.llGradeController = llGradeController;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.tvGroupName = tvGroupName;
    this.tvSlash = tvSlash;
    this.tvSubmitterName = tvSubmitterName;
    this.vGroupColor = vGroupColor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below. Passing parent here still shapes the layout
    // params the inflater creates.
    View root = inflater.inflate(R.layout.fragment_teacher_assignment_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherAssignmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break jumps past the return to the throw, carrying the id of the failed lookup.
    missingId: {
      // Lookups run top to bottom, so only the first absent view is reported. If etScore and
      // tvSlash were both missing, the message would name etScore.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnGrade;
      Button btnGrade = rootView.findViewById(id);
      if (btnGrade == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ProgressTextButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.etScore;
      // Both score inputs resolve as EditText. The cast inside findViewById throws
      // ClassCastException if the layout uses a different class under either id.
      EditText etScore = rootView.findViewById(id);
      if (etScore == null) {
        break missingId;
      }

      id = R.id.etTotalScore;
      EditText etTotalScore = rootView.findViewById(id);
      if (etTotalScore == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = rootView.findViewById(id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      FrameLayout llBottomContainer = rootView.findViewById(id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      LinearLayout llBottomController = rootView.findViewById(id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.llGradeController;
      LinearLayout llGradeController = rootView.findViewById(id);
      if (llGradeController == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused by cast. This throws ClassCastException
      // early if the root is not a LinearLayout. id keeps R.id.llGradeController, which is
      // harmless because this step cannot break.
      LinearLayout normalView = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = rootView.findViewById(id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tvSubmitterName;
      TextView tvSubmitterName = rootView.findViewById(id);
      if (tvSubmitterName == null) {
        break missingId;
      }

      id = R.id.vGroupColor;
      View vGroupColor = rootView.findViewById(id);
      if (vGroupColor == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // FlexibleSwipeableViewPager is a project class; the view under id viewPager must be that
      // type or a subclass.
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as normalView, so both fields point
      // at one object.
      return new FragmentTeacherAssignmentDetailBinding((LinearLayout) rootView, appBarLayout,
          btnGrade, btnSave, collapsingToolbarLayout, etScore, etTotalScore, ivArrowLeft,
          ivArrowRight, llBottomContainer, llBottomController, llGradeController, normalView,
          tabLayout, tvGroupName, tvSlash, tvSubmitterName, vGroupColor, viewPager);
    }
    // getResourceName turns the stored int back into a package:id/name string, for example ending
    // in ":id/vGroupColor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
