/*
 * Shows a question's answer choices as a list in random order. The constructor hands the choices
 * to the base adapter and shuffles the list that getList returns, in place. newView inflates a row
 * and tags it with an AnswerChoiceViewHolder, and bindView reads that holder back to set the row's
 * text.
 */
package com.edmodo.quizzes.taking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.Collections;
import java.util.List;

/**
 *
 * Displays a list of all the answer choices in a question.
 */
public class AnswerChoiceAdapter extends ListAdapter<String> {

    public AnswerChoiceAdapter(List<String> answerChoices) {
        setList(answerChoices);
        Collections.shuffle(getList());
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_taking_answer_choice, parent, false);
        AnswerChoiceViewHolder viewHolder = new AnswerChoiceViewHolder(v);
        // bindView casts getTag to AnswerChoiceViewHolder, so every row built here must carry one.
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void bindView(View view, int position) {
        AnswerChoiceViewHolder viewHolder = (AnswerChoiceViewHolder) view.getTag();
        viewHolder.setAnswerChoice(getItem(position));
    }
}
