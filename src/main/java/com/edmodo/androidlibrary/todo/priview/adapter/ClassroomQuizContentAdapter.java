/*
 * Builds quiz question rows for a list, choosing a classroom holder per view type so each question
 * can show its library-item attachment. getView maps view types 1 to 6 onto the multi-choice,
 * true/false, short-answer, fill-in-the-blank, matching and multi-answer holders, and leaves every
 * other type to QuizContentAdapter.getView. Each holder is created once per inflated row, stored
 * as the row's tag, and recovered from it when the list passes the row back for reuse. setQuestion
 * then binds the question at that position. The listener given to a constructor is handed to every
 * holder this class builds, and the holders do their attachment lookups through it.
 */
package com.edmodo.androidlibrary.todo.priview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizContentAdapter;

import java.util.List;

public class ClassroomQuizContentAdapter extends QuizContentAdapter {

    /**
     * Shared by all holders this adapter creates, and fixed after construction.
     */
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;

    /**
     * Form without user answers: the base adapter receives only the quiz content.
     */
    public ClassroomQuizContentAdapter(QuizContent quizContent, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(quizContent);

        this.mCallback = callback;
    }

    /**
     * Passes the answer list and isAdmin flag through to the base adapter unchanged. This class
     * itself stores only the callback.
     */
    public ClassroomQuizContentAdapter(QuizContent quizContent, List<QuizUserAnswer> allUserAnswer, boolean isAdmin, QuestionBaseViewHolder.QuestionBaseViewHolderListener callback) {
        super(quizContent, allUserAnswer, isAdmin);

        this.mCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Taken from the parent's context so that inflated rows use the parent's theme.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Example: at a position whose type is 2, the first call inflates the true/false layout
        // and tags it with a new holder. A later call that gets that recycled row casts its tag
        // back and skips inflation.
        switch (getItemViewType(position)) {
            case 1:
                ClassroomMultiChoiceViewHolder multiChoiceViewHolder;
                if (convertView == null) {
                    // Inflating with attachToRoot false uses the parent's layout params but leaves
                    // adding the row to the list.
                    convertView = inflater.inflate(ClassroomMultiChoiceViewHolder.LAYOUT_ID, parent, false);
                    multiChoiceViewHolder = new ClassroomMultiChoiceViewHolder(convertView, mCallback);
                    // The tag is the only link from a recycled row back to its holder, and the
                    // casts in the else branches depend on it.
                    convertView.setTag(multiChoiceViewHolder);
                } else {
                    // The cast assumes the list recycles only rows of the same view type, which
                    // the Android adapter contract provides when getItemViewType is consistent.
                    multiChoiceViewHolder = (ClassroomMultiChoiceViewHolder) convertView.getTag();
                }

                // Runs for new and recycled rows alike, so a reused holder is rebound to the
                // current position on every call.
                setQuestion(multiChoiceViewHolder, position);
                break;
            case 2:
                ClassroomTrueFalseViewHolder trueFalseViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(ClassroomTrueFalseViewHolder.LAYOUT_ID, parent, false);
                    trueFalseViewHolder = new ClassroomTrueFalseViewHolder(convertView, mCallback);
                    convertView.setTag(trueFalseViewHolder);
                } else {
                    trueFalseViewHolder = (ClassroomTrueFalseViewHolder) convertView.getTag();
                }

                setQuestion(trueFalseViewHolder, position);
                break;
            case 3:
                ClassroomShortAnswerViewHolder shortAnswerViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(ClassroomShortAnswerViewHolder.LAYOUT_ID, parent, false);
                    shortAnswerViewHolder = new ClassroomShortAnswerViewHolder(convertView, mCallback);
                    convertView.setTag(shortAnswerViewHolder);
                } else {
                    shortAnswerViewHolder = (ClassroomShortAnswerViewHolder) convertView.getTag();
                }

                setQuestion(shortAnswerViewHolder, position);
                break;
            case 4:
                ClassroomFillInTheBlankViewHolder fillInTheBlankViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(ClassroomFillInTheBlankViewHolder.LAYOUT_ID, parent, false);
                    fillInTheBlankViewHolder = new ClassroomFillInTheBlankViewHolder(convertView, mCallback);
                    convertView.setTag(fillInTheBlankViewHolder);
                } else {
                    fillInTheBlankViewHolder = (ClassroomFillInTheBlankViewHolder) convertView.getTag();
                }

                setQuestion(fillInTheBlankViewHolder, position);
                break;
            case 5:
                ClassroomMatchingViewHolder matchingViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(ClassroomMatchingViewHolder.LAYOUT_ID, parent, false);
                    matchingViewHolder = new ClassroomMatchingViewHolder(convertView, mCallback);
                    convertView.setTag(matchingViewHolder);
                } else {
                    matchingViewHolder = (ClassroomMatchingViewHolder) convertView.getTag();
                }

                setQuestion(matchingViewHolder, position);
                break;
            case 6:
                ClassroomMultiAnswerViewHolder multiAnswerViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(ClassroomMultiAnswerViewHolder.LAYOUT_ID, parent, false);
                    multiAnswerViewHolder = new ClassroomMultiAnswerViewHolder(convertView, mCallback);
                    convertView.setTag(multiAnswerViewHolder);
                } else {
                    multiAnswerViewHolder = (ClassroomMultiAnswerViewHolder) convertView.getTag();
                }

                setQuestion(multiAnswerViewHolder, position);
                break;
            default:
                // Types outside 1 to 6 get whatever row and holder the base adapter builds. Those
                // rows never carry a classroom holder.
                convertView = super.getView(position, convertView, parent);
                break;
        }

        return convertView;
    }
}
