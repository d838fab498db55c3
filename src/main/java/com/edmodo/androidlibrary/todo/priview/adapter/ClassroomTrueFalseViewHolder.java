/*
 * Shows a true/false question together with the attachment of its library item, extending
 * TrueFalseViewHolder. On setAnswer, QuizTool gives the item id for the question, and the listener
 * supplies the Attachable shown beneath. Both result modes set null on the attachment holder
 * instead. ClassroomQuizContentAdapter builds one per inflated row and reuses it through the row's
 * tag.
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
import com.edmodo.androidlibrary.quizzes.TrueFalseViewHolder;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;

public class ClassroomTrueFalseViewHolder extends TrueFalseViewHolder {

    /**
     * Holder for the question_attachment view, created with no listener.
     */
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    public ClassroomTrueFalseViewHolder(View itemView, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(itemView);

        mAttachmentViewHolder =
                AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(
                        itemView.findViewById(R.id.question_attachment), null, 0);

        // Dereferenced without a check in setAnswer, so a null callback is not allowed once rows
        // are bound.
        this.mCallback = callback;
    }

    @Override
    public void setAnswer(int questionNumber, QuizContent quizContent) {
        super.setAnswer(questionNumber, quizContent);

        long key = QuizTool.getLibraryItemIdAt(quizContent, questionNumber);
        // The lookup goes through the listener, so this holder keeps no attachments of its own.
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

        // Full results set null on the question attachment as well, replacing what setAnswer
        // showed when this reused row was last bound.
        mAttachmentViewHolder.setAttachment(null);
    }
}
