/*
 * Renders a multiple-answer question as one checkbox row per answer, inflated into
 * mAnswerContainer. The three public bind methods all funnel into showQuestionOrResult, whose two
 * flags pick plain, limited or full display. In full display each row shows whether the user
 * picked it and whether that pick agreed with the answer key. Rows reuse
 * MultiChoiceViewHolder.MultiChoiceItemViewHolder and change only the indicator drawable.
 */
package com.edmodo.androidlibrary.quizzes;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.ui.util.UiUtil;

import java.util.List;

/**
 * @hide
 */
public class MultiAnswerViewHolder extends QuestionBaseViewHolder {
    public final static int LAYOUT_ID = R.layout.quiz_answer_container_item;

    private final LinearLayout mAnswerContainer;

    public MultiAnswerViewHolder(View view) {
        super(view);

        mAnswerContainer = (LinearLayout) view.findViewById(R.id.answer_container);
    }

    @Override
    public void setAnswer(int position, QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        // The flags (false, false) mean plain question display with no user answer.
        showQuestionOrResult(position, quizContent, null, false, false);
    }

    @Override
    public void setLimitedResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        // The flags (true, false) mean each row is marked as a result without any per-answer data.
        showQuestionOrResult(position, quizContent, quizUserAnswer, true, false);
    }

    @Override
    public void setFullResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        showQuestionOrResult(position, quizContent, quizUserAnswer, true, true);
    }

    private void showQuestionOrResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer, boolean showResult, boolean showFullResult) {
        // The only flag pair rejected is full display without results. It is logged and returns
        // before removeAllViews, so the container keeps its earlier rows.
        if(!showResult && showFullResult) {
            ExceptionLogUtil.log(new IllegalArgumentException("Explain me how showResult == false and showFullResult == true"));
            return;
        }

        mAnswerContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mAnswerContainer.getContext());
        QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);
        List<QuizAnswer> choices = QuizTool.getAnswers(question);

        for (int a = 0; a < choices.size(); a++) {
            QuizAnswer choice = choices.get(a);

            View view = inflater.inflate(MultiAnswerItemViewHolder.LAYOUT_ID, null);
            MultiAnswerItemViewHolder multiChoiceItemViewHolder = getMultiChoiceItemViewHolder(view);
            // Each answer's attachment is converted to the library File type for the row.
            File file = ModelBridge.convert(QuizTool.getAnswerAttachment(choice), File.class);
            // Apply styling based on whether the user got it right
            if (showFullResult) {
                multiChoiceItemViewHolder.setFullResult(choice, file, quizUserAnswer, a);
            }
            else if(showResult){
                // Unlike the other two branches, this one passes neither the answer nor its
                // attachment to the row.
                multiChoiceItemViewHolder.setLimitedResult();
            }
            else {
                multiChoiceItemViewHolder.setAnswer(choice, file);
            }
            // Each row spans the full width, wraps its height and gets a 10dp bottom margin,
            // converted to pixels for the device's density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = UiUtil.convertDpToPx(mAnswerContainer.getContext(), 10);
            mAnswerContainer.addView(view, params);
        }
    }

    /**
     * Overridable factory, so a subclass can supply a different row holder while reusing the
     * layout loop.
     */
    protected MultiAnswerItemViewHolder getMultiChoiceItemViewHolder(View view){
        return new MultiAnswerItemViewHolder(view);
    }

    public static class MultiAnswerItemViewHolder extends MultiChoiceViewHolder.MultiChoiceItemViewHolder{
        private static final int LAYOUT_ID = R.layout.quiz_multi_choice_answer_item;

        public MultiAnswerItemViewHolder(View view){
            super(view);
        }

        @Override
        protected int getChoiceCheckIndicatorResource(){
            return R.drawable.quiz_checkbox_indicator;
        }

        protected void setFullResult(QuizAnswer quizAnswer, File file, QuizUserAnswer quizUserAnswer, int choiceIndex) {
            mAnswerContentRichTextView.setRichText(QuizTool.getText(quizAnswer));

            // Without a user answer, the row is drawn unselected and with no correctness mark
            // (-1).
            if(quizUserAnswer == null){
                setChoiceSelectState(false);
                setChoiceCorrectState(false, -1);
            }
            else {
                QuizAnswer answer = quizUserAnswer.getAnswer();
                // Show if the user selected the answer and if the user's answer is correct
                if (QuizTool.getUserChoiceOfMultiAnswer(answer, choiceIndex)) {
                    setChoiceSelectState(true);
                } else {
                    setChoiceSelectState(false);
                }

                // Any disagreement between the user's pick and the key is marked 3. A correct
                // answer left unpicked, or a wrong answer picked, both get 3. A correct answer
                // that was picked gets 1. A wrong answer left unpicked gets no mark.
                if (QuizTool.getUserChoiceOfMultiAnswer(answer, choiceIndex) != QuizTool.isCorrect(quizAnswer)) {
                    setChoiceCorrectState(true, 3);
                }
                else if (QuizTool.isCorrect(quizAnswer)) {
                    setChoiceCorrectState(true, 1);
                } else {
                    setChoiceCorrectState(false, -1);
                }
            }
        }
    }
}
