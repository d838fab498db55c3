/*
 * Binds the quiz_taking_short_answer_fragment layout. It exposes an EditText, an EdmRichTextView,
 * a view stub and a text view under a NestedScrollView root. inflate creates the tree and defers
 * to bind, which finds each child by ID and throws a NullPointerException naming the first one
 * absent. Every field is filled once in the constructor and never reassigned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

  public final class QuizTakingShortAnswerFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EditText edittextShortAnswer;

    @NonNull
    public final EdmRichTextView richtextShortAnswer;

    @NonNull
    public final ViewStub stubTeacherComment;

    @NonNull
    public final TextView tvYourAnswer;

    private QuizTakingShortAnswerFragmentBinding(@NonNull NestedScrollView rootView,
        @NonNull EditText edittextShortAnswer, @NonNull EdmRichTextView richtextShortAnswer,
        @NonNull ViewStub stubTeacherComment, @NonNull TextView tvYourAnswer) {
      this.rootView = rootView;
      this.edittextShortAnswer = edittextShortAnswer;
      this.richtextShortAnswer = richtextShortAnswer;
      this.stubTeacherComment = stubTeacherComment;
      this.tvYourAnswer = tvYourAnswer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static QuizTakingShortAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizTakingShortAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Attachment is deliberately deferred to the addView call so bind always receives the
      // inflated root itself, not the parent. attachToParent true with a null parent throws at
      // addView.
      View root = inflater.inflate(R.layout.quiz_taking_short_answer_fragment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static QuizTakingShortAnswerFragmentBinding bind(@NonNull View rootView) {
      int id;
      // Failure of any lookup jumps past the return to the error code below. Example: a layout
      // lacking richtext_short_answer but containing edittext_short_answer breaks on the second
      // check with id set to richtext_short_answer.
      missingId: {
        id = R.id.edittext_short_answer;
        // findViewById searches the root and all its descendants. A view with this ID but a
        // non-EditText type throws ClassCastException at this assignment.
        EditText edittextShortAnswer = rootView.findViewById(id);
        if (edittextShortAnswer == null) {
          break missingId;
        }

        id = R.id.richtext_short_answer;
        EdmRichTextView richtextShortAnswer = rootView.findViewById(id);
        if (richtextShortAnswer == null) {
          break missingId;
        }

        id = R.id.stub_teacher_comment;
        ViewStub stubTeacherComment = rootView.findViewById(id);
        if (stubTeacherComment == null) {
          break missingId;
        }

        id = R.id.tv_your_answer;
        TextView tvYourAnswer = rootView.findViewById(id);
        if (tvYourAnswer == null) {
          break missingId;
        }

        // Reaching here means all four lookups succeeded. The root must still be a
        // NestedScrollView for the cast to pass.
        return new QuizTakingShortAnswerFragmentBinding((NestedScrollView) rootView,
            edittextShortAnswer, richtextShortAnswer, stubTeacherComment, tvYourAnswer);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
