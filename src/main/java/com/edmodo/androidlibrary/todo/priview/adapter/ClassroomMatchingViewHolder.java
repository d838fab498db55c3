/*
 * Shows a matching question along with its library item's attachment, on top of what
 * MatchingViewHolder draws. When the question is shown, setAnswer turns the question number into
 * an item id through QuizTool and asks the listener for the attachment. Both result modes hand
 * null to the attachment holder instead. ClassroomQuizContentAdapter creates one per inflated row
 * and keeps it in the row's tag for reuse.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.MatchingViewHolder;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;

public class ClassroomMatchingViewHolder extends MatchingViewHolder {

    /**
     * Holder for the question_attachment view, built with a null listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    public ClassroomMatchingViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        // Used by setAnswer without a null check, so the adapter has to supply a real listener.
        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        // Attachment lookup is left to the listener; this holder only forwards the key.
        final Attachable file = mCallback.getAttachment(key);

        mAttachmentViewHolder.setAttachment(file);
    }

    @Override
    public void setLimitedResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(questionNumber, quizContent, quizUserAnswer);

        // Null replaces the question attachment in limited results, overwriting whatever setAnswer
        // showed when this row was last bound.
        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    public void setFullResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(questionNumber, quizContent, quizUserAnswer);

        mAttachmentViewHolder.setAttachment(null);
    }
}
