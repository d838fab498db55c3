/*
 * Binds the quiz_taking_question_base layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent,
 * inflates into it, and then runs bind against the parent. The parent becomes the stored root, so
 * getRoot returns the caller's container. bind resolves an AttachmentsView and four text views,
 * throwing with the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.detail.views.AttachmentsView;

  public final class QuizTakingQuestionBaseBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AttachmentsView avAttachments;

    @NonNull
    public final TextView richtextviewQuestion;

    @NonNull
    public final TextView textviewAnswerCorrectStatus;

    @NonNull
    public final TextView textviewQuestionPoints;

    @NonNull
    public final TextView textviewQuestionType;

    private QuizTakingQuestionBaseBinding(@NonNull View rootView,
        @NonNull AttachmentsView avAttachments, @NonNull TextView richtextviewQuestion,
        @NonNull TextView textviewAnswerCorrectStatus, @NonNull TextView textviewQuestionPoints,
        @NonNull TextView textviewQuestionType) {
      this.rootView = rootView;
      this.avAttachments = avAttachments;
      this.richtextviewQuestion = richtextviewQuestion;
      this.textviewAnswerCorrectStatus = textviewAnswerCorrectStatus;
      this.textviewQuestionPoints = textviewQuestionPoints;
      this.textviewQuestionType = textviewQuestionType;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * There is no parent-less overload, because the content has nowhere to live without a
     * container.
     */
    @NonNull
    public static QuizTakingQuestionBaseBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
      // A null parent fails fast here with the message "parent", before the inflater is touched.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // The two-argument inflate attaches the inflated content to parent, so the child views now
      // sit inside the caller's container.
      inflater.inflate(R.layout.quiz_taking_question_base, parent);
      // Binding against parent rather than the returned view works because findViewById searches
      // the parent's whole subtree, including the views just added.
      return bind(parent);
    }

    @NonNull
    public static QuizTakingQuestionBaseBinding bind(@NonNull View rootView) {
      int id;
      // IDs are checked in order: attachments, question text, correct-status text, points, then
      // type. id keeps whichever one failed first for the error message.
      missingId: {
        id = R.id.av_attachments;
        AttachmentsView avAttachments = rootView.findViewById(id);
        if (avAttachments == null) {
          break missingId;
        }

        id = R.id.richtextview_question;
        TextView richtextviewQuestion = rootView.findViewById(id);
        if (richtextviewQuestion == null) {
          break missingId;
        }

        id = R.id.textview_answer_correct_status;
        TextView textviewAnswerCorrectStatus = rootView.findViewById(id);
        if (textviewAnswerCorrectStatus == null) {
          break missingId;
        }

        id = R.id.textview_question_points;
        TextView textviewQuestionPoints = rootView.findViewById(id);
        if (textviewQuestionPoints == null) {
          break missingId;
        }

        id = R.id.textview_question_type;
        TextView textviewQuestionType = rootView.findViewById(id);
        if (textviewQuestionType == null) {
          break missingId;
        }

        // No cast is applied, so any View, including the caller's parent, is accepted as root.
        return new QuizTakingQuestionBaseBinding(rootView, avAttachments, richtextviewQuestion,
            textviewAnswerCorrectStatus, textviewQuestionPoints, textviewQuestionType);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
