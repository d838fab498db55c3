/*
 * Shows a multiple-choice question plus attachments for the question and for each choice. The
 * question-level attachment is looked up through the listener, using the library item id from
 * QuizTool, when setAnswer runs; both result modes pass null instead. Each choice row comes from
 * the overridden getMultiChoiceItemViewHolder, whose private item holder adds a
 * QuizAttachmentViewHolder. That holder shows the choice's file on answer display and full
 * results, and null on limited results. The structure mirrors ClassroomMultiAnswerViewHolder,
 * except that its full-result hook takes no answer number.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.MultiChoiceViewHolder;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.QuizAttachmentViewHolder;

public class ClassroomMultiChoiceViewHolder extends MultiChoiceViewHolder {

    /**
     * Attachment for the whole question, bound to the question_attachment view with a null
     * listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    /**
     * Package-private: ClassroomQuizContentAdapter, in this package, is where it is created.
     */
    ClassroomMultiChoiceViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        // The callback is dereferenced here unchecked, so it must be non-null when the row is
        // bound.
        final Attachable file = mCallback.getAttachment(key);

        mAttachmentViewHolder.setAttachment(file);
    }

    @Override
    public void setLimitedResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(questionNumber, quizContent, quizUserAnswer);

        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    public void setFullResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(questionNumber, quizContent, quizUserAnswer);

        // Full results also pass null at question level. Only the choice rows keep their files in
        // this mode.
        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    protected ClassroomMultiChoiceItemViewHolder getMultiChoiceItemViewHolder(View itemView) {
        return new ClassroomMultiChoiceItemViewHolder(itemView);
    }

    /**
     * Choice row holder that adds the answer_attachment view to the base row.
     */
    private static class ClassroomMultiChoiceItemViewHolder extends MultiChoiceViewHolder.MultiChoiceItemViewHolder {

        private final QuizAttachmentViewHolder mAttachmentViewHolder;

        private ClassroomMultiChoiceItemViewHolder(View itemView) {
            super(itemView);

            mAttachmentViewHolder = QuizAttachmentViewHolder.newInstance(
                    itemView.findViewById(R.id.answer_attachment), 0);
        }

        @Override
        protected void setAnswer(QuizAnswer quizAnswer, File file) {
            super.setAnswer(quizAnswer, file);

            mAttachmentViewHolder.setAttachment(file);
        }

        @Override
        protected void setLimitedResult() {
            super.setLimitedResult();

            // Limited results hide the choice file by passing null.
            mAttachmentViewHolder.setAttachment(null);
        }

        @Override
        protected void setFullResult(QuizAnswer quizAnswer, File file, QuizUserAnswer quizUserAnswer) {
            super.setFullResult(quizAnswer, file, quizUserAnswer);

            // Passes the choice file again in full results, overwriting a null left by an earlier
            // limited-result call.
            mAttachmentViewHolder.setAttachment(file);
        }
    }
}
