/*
 * Feeds a ListView one row per quiz question, choosing a view holder class by question type. The
 * first constructor sets up preview mode with no user answers. The second sets up result mode,
 * indexes the user's answers by question id, and chooses limited or full results. getView reuses a
 * row view, or inflates one and tags it with its holder, then setQuestion passes the mode and the
 * matching user answer to that holder. The mode flags are fixed at construction.
 */
package com.edmodo.quizzes.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizContentAdapter extends BaseAdapter
{
    private final QuizContent mQuizContent;
    /**
     * Copied from the quiz content, though holders still read questions from mQuizContent by
     * position. Both lists must therefore stay in the same order.
     */
    private final List<QuizQuestion> mQuestions = new ArrayList<>();
    private final QuestionBaseViewHolder.QuestionBaseViewHolderListener mCallback;
    /**
     * Null in preview mode; setQuestion only reads it when mShowResult is true.
     */
    private final Map<Long, QuizUserAnswer> mUserAnswers;

    private boolean mShowResult;
    private boolean mShowFullResult;

    /**
     * Adapter view types must run from 0 to getViewTypeCount() - 1; these five values fill 0 to 4.
     */
    private static final int TYPE_MULTI_CHOICE = 0;
    private static final int TYPE_TRUE_FALSE = 1;
    private static final int TYPE_SHORT_ANSWER = 2;
    private static final int TYPE_FILL_IN_THE_BLANK = 3;
    private static final int TYPE_MATCHING = 4;

    public QuizContentAdapter(QuizContent quizContent,
                              QuestionBaseViewHolder.QuestionBaseViewHolderListener callback)
    {
        mQuizContent = quizContent;
        mQuestions.addAll(quizContent.getQuestions());
        mCallback = callback;
        // mShowFullResult keeps its default of false here, which is harmless because mShowResult
        // is false.
        mUserAnswers = null;
        mShowResult = false;
    }

    public QuizContentAdapter(QuizContent quizContent, List<QuizUserAnswer> userAnswers,
                              boolean showFullResult,
                              QuestionBaseViewHolder.QuestionBaseViewHolderListener callback)
    {
        mQuizContent = quizContent;
        mQuestions.addAll(quizContent.getQuestions());
        mUserAnswers = new HashMap<>();
        // Keyed by question id. If two answers share a question id, the later one replaces the
        // earlier.
        for (QuizUserAnswer userAnswer : userAnswers)
        {
            mUserAnswers.put(userAnswer.getQuestion().getId(), userAnswer);
        }
        mShowResult = true;
        mShowFullResult = showFullResult;
        mCallback = callback;
    }

    @Override
    public int getCount()
    {
        return mQuestions.size();
    }

    @Override
    public QuizQuestion getItem(int position)
    {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Maps the question type to the adapter view type
        switch (getItem(position).getQuestionType())
        {
        case 0: // multiple choice
            return TYPE_MULTI_CHOICE;

        case 1: // short answer
            return TYPE_SHORT_ANSWER;

        case 2: // fill in the blank
            return TYPE_FILL_IN_THE_BLANK;

        case 3: // true/false
            return TYPE_TRUE_FALSE;

        case 4: // matching
            return TYPE_MATCHING;

        default:
            throw new IllegalArgumentException("Invalid question type.");
        }
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values returned by getItemViewType, so the list only
        // recycles rows between items of the same type.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int type = getItemViewType(position);
        switch (type)
        {
        // Each case casts the tag of convertView to its own holder class. This works only because
        // the list hands back views created for the same view type.
        case TYPE_MULTI_CHOICE:
            MultiChoiceViewHolder multiChoiceVH;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.quiz_answer_container_item, parent, false);
                multiChoiceVH = new MultiChoiceViewHolder(convertView, mCallback);
                convertView.setTag(multiChoiceVH);
            }
            else
            {
                multiChoiceVH = (MultiChoiceViewHolder)convertView.getTag();
            }
            setQuestion(multiChoiceVH, position);
            break;

        case TYPE_SHORT_ANSWER:
            ShortAnswerViewHolder shortAnswerVH;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.quiz_short_answer_item, parent, false);
                shortAnswerVH = new ShortAnswerViewHolder(convertView, mCallback);
                convertView.setTag(shortAnswerVH);
            }
            else
            {
                shortAnswerVH = (ShortAnswerViewHolder)convertView.getTag();
            }
            setQuestion(shortAnswerVH, position);
            break;

        case TYPE_TRUE_FALSE:
            TrueFalseViewHolder questionVH;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.quiz_true_false_item, parent, false);
                questionVH = new TrueFalseViewHolder(convertView, mCallback);
                convertView.setTag(questionVH);
            }
            else
            {
                questionVH = (TrueFalseViewHolder)convertView.getTag();
            }
            setQuestion(questionVH, position);
            break;

        case TYPE_FILL_IN_THE_BLANK:
            FillInTheBlankViewHolder fibVH;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.quiz_fill_in_the_blank_item, parent, false);
                fibVH = new FillInTheBlankViewHolder(convertView, mCallback);
                convertView.setTag(fibVH);
            }
            else
            {
                fibVH = (FillInTheBlankViewHolder)convertView.getTag();
            }
            setQuestion(fibVH, position);
            break;

        case TYPE_MATCHING:
            MatchingViewHolder matchingVH;
            if (convertView == null)
            {
                // Uses the same container layout as multiple choice, but as its own view type, so
                // a row tagged with a MultiChoiceViewHolder is never cast to MatchingViewHolder.
                convertView = inflater.inflate(R.layout.quiz_answer_container_item, parent, false);
                matchingVH = new MatchingViewHolder(convertView, mCallback);
                convertView.setTag(matchingVH);
            }
            else
            {
                matchingVH = (MatchingViewHolder)convertView.getTag();
            }
            setQuestion(matchingVH, position);
            break;

        default:
            throw new IllegalArgumentException("Invalid question type.");
        }

        return convertView;
    }

    private void setQuestion(QuestionBaseViewHolder viewHolder, int position)
    {
        if (mShowResult)
        {
            // The answer is looked up by question id, not by position; a question with no entry
            // gets null and is drawn as not answered.
            QuizUserAnswer userAnswer = mUserAnswers.get(mQuestions.get(position).getId());
            if (mShowFullResult)
            {
                viewHolder.setFullResult(position, mQuizContent, userAnswer);
            }
            else
            {
                viewHolder.setLimitedResult(position, mQuizContent, userAnswer);
            }
        }
        else
        {
            viewHolder.setAnswer(position, mQuizContent);
        }
    }
}
