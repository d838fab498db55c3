/*
 * Shows a short-answer question together with its library item's attachment, extending
 * ShortAnswerViewHolder. setAnswer uses QuizTool to get the item id for the question number, asks
 * the listener for the attachment and displays it. Both result modes set the attachment to null
 * instead. ClassroomQuizContentAdapter creates one per inflated row and recovers it from the row's
 * tag on reuse.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.quizzes.ShortAnswerViewHolder;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;

public class ClassroomShortAnswerViewHolder extends ShortAnswerViewHolder {

    /**
     * Built over the question_attachment view with null as its listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    public ClassroomShortAnswerViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        // Needed by setAnswer, which calls it with no null check, so callers must pass a real
        // listener.
        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        // The holder forwards only the key; the listener decides which attachment belongs to it.
        final Attachable file = mCallback.getAttachment(key);

        mAttachmentViewHolder.setAttachment(file);
    }

    @Override
    public void setLimitedResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(questionNumber, quizContent, quizUserAnswer);

        // Limited results show no question attachment. Setting null also overwrites what an
        // earlier setAnswer call put on this reused holder.
        mAttachmentViewHolder.setAttachment(null);
    }

    @Override
    public void setFullResult(int questionNumber, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(questionNumber, quizContent, quizUserAnswer);

        mAttachmentViewHolder.setAttachment(null);
    }
}
