/*
 * Shows a fill-in-the-blank question, adding the attachment of the question's library item to what
 * FillInTheBlankViewHolder already renders. setAnswer gets the item id from QuizTool, asks the
 * listener for the matching Attachable and shows it. Both result modes pass null to the attachment
 * holder instead. ClassroomQuizContentAdapter builds one of these per inflated row and reuses it
 * when the row is recycled.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.FillInTheBlankViewHolder;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;

public class ClassroomFillInTheBlankViewHolder extends FillInTheBlankViewHolder {

    /**
     * Wraps the view with id question_attachment in the row, created with null passed as its
     * listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    public ClassroomFillInTheBlankViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        // Kept only for setAnswer, which calls it without a null check, so it must be non-null
        // before rows are bound.
        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        // The listener, not this holder, owns the mapping from library item id to attachment.
        final Attachable file = mCallback.getAttachment(key);

        mAttachmentViewHolder.setAttachment(file);
    }

    @Override
    public void setLimitedResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(questionNumber, quizContent, quizUserAnswer);

        // Result modes pass null in place of the looked-up attachment. Because rows are reused,
        // this replaces any attachment an earlier setAnswer call left on this holder.
        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    public void setFullResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(questionNumber, quizContent, quizUserAnswer);

        mAttachmentViewHolder.setAttachment(null);
    }
}
