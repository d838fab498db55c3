/*
 * Supplies one ListView row per quiz question, choosing a holder class from the question's raw
 * type code. getCount and item ids come from a copy of the question list taken at construction,
 * while holders read question details from the QuizContent by position. The constructor used fixes
 * the mode. The question-only form binds rows with setAnswer; the result form looks up each
 * question's user answer by id and binds with setFullResult or setLimitedResult. Rows are recycled
 * through the view tag, with one holder per inflated row.
 */
package com.edmodo.androidlibrary.quizzes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizContentAdapter extends BaseAdapter  {
    /**
     * View type codes for ListView recycling. They must stay in 0 to 6 because getViewTypeCount
     * reports 7, and they are not the same numbers as the raw question types mapped in
     * getItemViewType.
     */
    protected static final int TYPE_UNKNOWN = 0;
    protected static final int TYPE_MULTI_CHOICE = 1;
    protected static final int TYPE_TRUE_FALSE = 2;
    protected static final int TYPE_SHORT_ANSWER = 3;
    protected static final int TYPE_FILL_IN_THE_BLANK = 4;
    protected static final int TYPE_MATCHING = 5;
    protected static final int TYPE_MULTI_ANSWER = 6;

    private final QuizContent mQuizContent;
    private final List<QuizQuestion> mQuestions = new ArrayList<>();
    /**
     * Keyed by question id. It is null in question-only mode and is read only when mShowResult is
     * true, which only the result constructor sets.
     */
    private final Map<Long, QuizUserAnswer> mUserAnswers;

    /**
     * Both are false unless the result constructor runs; then mShowResult is true and
     * mShowFullResult chooses full or limited display.
     */
    private boolean mShowResult;
    private boolean mShowFullResult;

    /**
     * Create an adapter to show questions only
     */
    public QuizContentAdapter(@NonNull final QuizContent quizContent) {
        mQuizContent = quizContent;
        mQuestions.addAll(QuizTool.getQuestions(quizContent));
        mUserAnswers = null;
    }

    /**
     * Create an adapter to show results
     */
    public QuizContentAdapter(
            @NonNull final QuizContent quizContent,
            @Nullable final List<QuizUserAnswer> userAnswers,
            boolean showFullResult) {

        mQuizContent = quizContent;
        mQuestions.addAll(QuizTool.getQuestions(quizContent));

        mUserAnswers = new HashMap<>();
        // A null list is treated as no answers, so every question shows as not answered.
        if (userAnswers != null) {
            for (final QuizUserAnswer answer : userAnswers) {
                // Entries without a question cannot be keyed and are skipped; if two answers share
                // a question id, the later one replaces the earlier.
                if (answer == null || answer.getQuestion() == null) {
                    continue;
                }

                mUserAnswers.put(answer.getQuestion().getId(), answer);
            }
        }

        mShowResult = true;
        mShowFullResult = showFullResult;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public QuizQuestion getItem(final int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the largest view type plus one; the seven TYPE_ constants run from 0 to
        // 6.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        final QuizQuestion question = getItem(position);

        // Translates the model's type code into a view type. For example, raw 3 becomes
        // TYPE_TRUE_FALSE (2) and raw 4 becomes TYPE_MATCHING (5); any code outside 0 to 5 falls
        // to TYPE_UNKNOWN.
        switch (question.getQuestionType()) {
            case 0:
                return TYPE_MULTI_CHOICE;
            case 1:
                return TYPE_SHORT_ANSWER;
            case 2:
                return TYPE_FILL_IN_THE_BLANK;
            case 3:
                return TYPE_TRUE_FALSE;
            case 4:
                return TYPE_MATCHING;
            case 5:
                return TYPE_MULTI_ANSWER;
            default:
                return TYPE_UNKNOWN;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // ListView only offers a convertView that came from a row of the same view type, so the
        // tag cast in each branch matches the holder created for that type.
        switch (getItemViewType(position)) {
            case TYPE_MULTI_CHOICE: {
                    MultiChoiceViewHolder viewHolder;
                    // A new row stores its holder in the tag; a recycled row reuses that holder,
                    // and setQuestion rebinds it for the new position.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(MultiChoiceViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new MultiChoiceViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (MultiChoiceViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            case TYPE_TRUE_FALSE: {
                    TrueFalseViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(TrueFalseViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new TrueFalseViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (TrueFalseViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            case TYPE_SHORT_ANSWER: {
                    ShortAnswerViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(ShortAnswerViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new ShortAnswerViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ShortAnswerViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            case TYPE_FILL_IN_THE_BLANK: {
                    FillInTheBlankViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(FillInTheBlankViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new FillInTheBlankViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (FillInTheBlankViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            case TYPE_MATCHING: {
                    MatchingViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(MatchingViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new MatchingViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (MatchingViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            case TYPE_MULTI_ANSWER: {
                    MultiAnswerViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(MultiAnswerViewHolder.LAYOUT_ID, parent, false);
                        viewHolder = new MultiAnswerViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (MultiAnswerViewHolder) convertView.getTag();
                    }

                    setQuestion(viewHolder, position);
                    return convertView;
                }
            default:
                // Unsupported question types get an empty placeholder view with no holder, so
                // nothing is bound for them.
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                return convertView;
        }
    }

    /**
     * Routes to one of three holder methods. In result mode, a question with no entry in the map
     * passes a null answer, which holders show as not answered.
     */
    protected void setQuestion(@NonNull final QuestionBaseViewHolder baseViewHolder, final int position) {
        if (mShowResult) {
            // The answer is looked up by the question's id, not by position, so the answer list
            // may arrive in any order.
            final QuizUserAnswer userAnswer = mUserAnswers.get(mQuestions.get(position).getId());
            if (mShowFullResult) {
                baseViewHolder.setFullResult(position, mQuizContent, userAnswer);
            } else {
                baseViewHolder.setLimitedResult(position, mQuizContent, userAnswer);
            }
        } else {
            baseViewHolder.setAnswer(position, mQuizContent);
        }
    }
}
