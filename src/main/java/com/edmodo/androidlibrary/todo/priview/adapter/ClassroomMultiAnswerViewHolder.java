/*
 * Shows a multiple-answer question with attachments at two levels: the question's library-item
 * attachment in this holder, and a per-answer file in each item holder. At question level,
 * setAnswer looks up the attachment through the listener by the id QuizTool returns, and both
 * result modes pass null. At answer level, getMultiChoiceItemViewHolder is overridden, so item
 * holders obtained through that factory carry a QuizAttachmentViewHolder. For answer rows, limited
 * results pass null while answer display and full results both show the file.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.MultiAnswerViewHolder;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.QuizAttachmentViewHolder;

public class ClassroomMultiAnswerViewHolder extends MultiAnswerViewHolder {

    /**
     * Question-level attachment, taken from the question_attachment view with a null listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    /**
     * Package-private, so only code in this package, such as ClassroomQuizContentAdapter, can
     * construct it.
     */
    ClassroomMultiAnswerViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        // QuizTool maps the question number within quizContent to the library item id that keys
        // the listener lookup.
        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        final Attachable file = mCallback.getAttachment(key);

        mAttachmentViewHolder.setAttachment(file);
    }

    @Override
    public void setLimitedResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(questionNumber, quizContent, quizUserAnswer);

        // The question-level attachment is set to null in limited results, replacing what
        // setAnswer showed.
        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    public void setFullResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(questionNumber, quizContent, quizUserAnswer);

        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    protected ClassroomMultiAnswerItemViewHolder getMultiChoiceItemViewHolder(View itemView) {
        return new ClassroomMultiAnswerItemViewHolder(itemView);
    }

    /**
     * Per-answer row holder that adds the answer_attachment view to the base row.
     */
    private static class ClassroomMultiAnswerItemViewHolder extends MultiAnswerViewHolder.MultiAnswerItemViewHolder {

        private final QuizAttachmentViewHolder mAttachmentViewHolder;

        private ClassroomMultiAnswerItemViewHolder(View itemView) {
            super(itemView);

            mAttachmentViewHolder = QuizAttachmentViewHolder.newInstance(
                    itemView.findViewById(R.id.answer_attachment), 0);
        }

        @Override
        protected void setAnswer(QuizAnswer quizAnswer, File file) {
            super.setAnswer(quizAnswer, file);

            // Shows the file the caller supplies for this answer, unchanged.
            mAttachmentViewHolder.setAttachment(file);
        }

        @Override
        protected void setLimitedResult() {
            super.setLimitedResult();

            // Limited results pass null for the answer file, unlike answer display and full
            // results.
            mAttachmentViewHolder.setAttachment(null);
        }

        @Override
        protected void setFullResult(QuizAnswer quizAnswer, File file, QuizUserAnswer quizUserAnswer, int answerNumber) {
            super.setFullResult(quizAnswer, file, quizUserAnswer, answerNumber);

            // Full results pass the answer file again, so a row that was last shown in limited
            // mode gets its attachment back.
            mAttachmentViewHolder.setAttachment(file);
        }
    }
}
