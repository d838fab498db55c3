/*
 * Binds the quiz_teacher_comment_panel layout under a ConstraintLayout root. Its avatar child is
 * wrapped by TvImageViewBinding.bind, so it is exposed as a nested binding rather than a plain
 * view. bind finds the avatar, three text views and a plain View by ID. The root doubles as the
 * teacherCommentRootView field, and any missing child ends in a NullPointerException naming its
 * ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class QuizTeacherCommentPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TvImageViewBinding ivTeacherCommentAvatar;

    @NonNull
    public final ConstraintLayout teacherCommentRootView;

    @NonNull
    public final TextView tvTeacherCommentContent;

    @NonNull
    public final TextView tvTeacherCommentTitle;

    @NonNull
    public final TextView tvTeacherName;

    @NonNull
    public final View viewLine;

    private QuizTeacherCommentPanelBinding(@NonNull ConstraintLayout rootView,
        @NonNull TvImageViewBinding ivTeacherCommentAvatar,
        @NonNull ConstraintLayout teacherCommentRootView,
        @NonNull TextView tvTeacherCommentContent, @NonNull TextView tvTeacherCommentTitle,
        @NonNull TextView tvTeacherName, @NonNull View viewLine) {
      this.rootView = rootView;
      this.ivTeacherCommentAvatar = ivTeacherCommentAvatar;
      this.teacherCommentRootView = teacherCommentRootView;
      this.tvTeacherCommentContent = tvTeacherCommentContent;
      this.tvTeacherCommentTitle = tvTeacherCommentTitle;
      this.tvTeacherName = tvTeacherName;
      this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static QuizTeacherCommentPanelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizTeacherCommentPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent lends layout parameters to the inflated root, while actual attachment waits for
      // addView. attachToParent true therefore needs a non-null parent.
      View root = inflater.inflate(R.layout.quiz_teacher_comment_panel, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static QuizTeacherCommentPanelBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.iv_teacher_comment_avatar;
        // The avatar is fetched as a plain View because the nested binding, not a specific widget
        // type, is what gets stored.
        View ivTeacherCommentAvatar = rootView.findViewById(id);
        if (ivTeacherCommentAvatar == null) {
          break missingId;
        }
        // The nested bind runs before the remaining lookups. Whatever it does with the avatar view
        // happens even if a later ID then turns out to be missing.
        TvImageViewBinding binding_ivTeacherCommentAvatar = TvImageViewBinding.bind(ivTeacherCommentAvatar);

        // teacherCommentRootView is the root itself, not a separate lookup, so it and getRoot()
        // return the same object. The cast throws ClassCastException for a non-ConstraintLayout
        // root.
        ConstraintLayout teacherCommentRootView = (ConstraintLayout) rootView;

        // id is only reassigned for real lookups. If this check fails, the message names
        // tv_teacher_comment_content, not the avatar.
        id = R.id.tv_teacher_comment_content;
        TextView tvTeacherCommentContent = rootView.findViewById(id);
        if (tvTeacherCommentContent == null) {
          break missingId;
        }

        id = R.id.tvTeacherCommentTitle;
        TextView tvTeacherCommentTitle = rootView.findViewById(id);
        if (tvTeacherCommentTitle == null) {
          break missingId;
        }

        id = R.id.tv_teacher_name;
        TextView tvTeacherName = rootView.findViewById(id);
        if (tvTeacherName == null) {
          break missingId;
        }

        // viewLine is typed as View, so any widget with this ID satisfies the lookup.
        id = R.id.viewLine;
        View viewLine = rootView.findViewById(id);
        if (viewLine == null) {
          break missingId;
        }

        // rootView is cast again here. It is the same object already stored as
        // teacherCommentRootView.
        return new QuizTeacherCommentPanelBinding((ConstraintLayout) rootView,
            binding_ivTeacherCommentAvatar, teacherCommentRootView, tvTeacherCommentContent,
            tvTeacherCommentTitle, tvTeacherName, viewLine);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
