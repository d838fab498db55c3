/*
 * Binds the views of the search_resource_item layout into one object with a typed, non-null field
 * for each child, so callers reach each child without repeated lookups. The inflate overloads
 * build the layout from its resource and pass the new root to bind. bind finds every required
 * child by resource ID under that root and hands them all to the private constructor. A missing
 * child stops binding with a NullPointerException naming the first absent ID, so a binding object
 * exists only when every field is filled.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchResourceItemBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts it to ConstraintLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Barrier fields are ConstraintLayout helpers bound like ordinary views, so the layout must
   * declare them even if no caller uses them.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Barrier barrierThumb;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Bound from R.id.tv_grades, not an ID matching the field name. Likewise tvContentSubject uses
   * tv_subjects and tvContentType uses tv_categories, so renaming one of these IDs means editing
   * bind as well.
   */
  @NonNull
  public final TextView tvContentGrade;

  @NonNull
  public final TextView tvContentSubject;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final TextView tvLabelGrade;

  @NonNull
  public final TextView tvLabelSubject;

  @NonNull
  public final TextView tvLabelType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from R.id.tv_org_name, whatever the field name suggests.
   */
  @NonNull
  public final TextView tvUserName;

  private SearchResourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull Barrier barrierThumb, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSave, @NonNull ImageView ivThumb, @NonNull TextView tvContentGrade,
      @NonNull TextView tvContentSubject, @NonNull TextView tvContentType,
      @NonNull TextView tvLabelGrade, @NonNull TextView tvLabelSubject, @NonNull TextView tvLabelType,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.barrierThumb = barrierThumb;
    this.ivAvatar = ivAvatar;
    this.ivSave = ivSave;
    this.ivThumb = ivThumb;
    this.tvContentGrade = tvContentGrade;
    this.tvContentSubject = tvContentSubject;
    this.tvContentType = tvContentType;
    this.tvLabelGrade = tvLabelGrade;
    this.tvLabelSubject = tvLabelSubject;
    this.tvLabelType = tvLabelType;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static SearchResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type without adding the view. Adding happens only in the next step, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResourceItemBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the first missing view.
    // Lookups run in field order: if ivSave and tv_title are both absent, the error reports
    // ivSave.
    int id;
    missingId: {
      id = R.id.barrierHeader;
      Barrier barrierHeader = rootView.findViewById(id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.barrierThumb;
      Barrier barrierThumb = rootView.findViewById(id);
      if (barrierThumb == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_grades;
      TextView tvContentGrade = rootView.findViewById(id);
      if (tvContentGrade == null) {
        break missingId;
      }

      id = R.id.tv_subjects;
      TextView tvContentSubject = rootView.findViewById(id);
      if (tvContentSubject == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      TextView tvContentType = rootView.findViewById(id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tvLabelGrade;
      TextView tvLabelGrade = rootView.findViewById(id);
      if (tvLabelGrade == null) {
        break missingId;
      }

      id = R.id.tvLabelSubject;
      TextView tvLabelSubject = rootView.findViewById(id);
      if (tvLabelSubject == null) {
        break missingId;
      }

      id = R.id.tvLabelType;
      TextView tvLabelType = rootView.findViewById(id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_org_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new SearchResourceItemBinding((ConstraintLayout) rootView, barrierHeader,
          barrierThumb, ivAvatar, ivSave, ivThumb, tvContentGrade, tvContentSubject, tvContentType,
          tvLabelGrade, tvLabelSubject, tvLabelType, tvTitle, tvUserName);
    }
    // Converts the integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
