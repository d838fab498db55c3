package com.edmodo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltadex.edmodo.R;

/**
 * A custom TextView used to display the correctness of an answer (e.g marking
 * an answer choice for a quiz question as correct or wrong).
 *
 * These can be displayed in elements such as GridViews or ListViews, where there
 * are many views at once.
 */
public class AnswerTextView extends TextView {
    /**
     * These backgrounds are fixed per status. Partially correct reuses the green "correct"
     * background.
     */
    private static final int DRAWABLE_CORRECT = R.drawable.btn_bg_green_normal;
    private static final int DRAWABLE_INCORRECT = R.drawable.btn_bg_red_normal;
    private static final int DRAWABLE_UNGRADED = R.drawable.btn_bg_grey_normal;

    public AnswerTextView(Context context) {
        this(context, null);
    }

    public AnswerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init();
    }

    /**
     * Sets the current status of this view, and will display the appropriate
     * message and background color.
     *
     * @param status
     *            the current status to be displayed (1 correct, 2 partially
     *            correct, 3 incorrect, 4 ungraded)
     */
    public void setStatus(int status) {
        // The codes are 1 correct, 2 partially correct, 3 incorrect and 4 ungraded. Any other
        // value throws, and the view stays in its previous state.
        switch (status) {
        case 1:
            this.setText(R.string.correct);
            this.setBackgroundResource(DRAWABLE_CORRECT);
            break;
        case 2:
            this.setText(R.string.partially_correct);
            this.setBackgroundResource(DRAWABLE_CORRECT);
            break;
        case 3:
            this.setText(R.string.incorrect);
            this.setBackgroundResource(DRAWABLE_INCORRECT);
            break;
        case 4:
            this.setText(R.string.ungraded);
            this.setBackgroundResource(DRAWABLE_UNGRADED);
            break;
        default:
            throw new IllegalArgumentException(
                    "Invalid QuizUserAnswer status.");
        }

        // The view is made visible again here because hide() sets it to GONE. This matters when
        // views are recycled in lists.
        this.setVisibility(VISIBLE);
    }

    /**
     * Sets the current status of this view, and will display the appropriate
     * background color and an optional text.
     *
     * @param status  the current status to be displayed
     * @param textId  an optional resource ID to display text
     */
    public void setStatus(int status, int textId) {
        setStatus(status);
        // Only a positive id replaces the default status text, so 0 keeps it.
        if (textId > 0) {
            this.setText(textId);
        }
    }

    /**
     * Hides the TextView.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    private void init () {
        // The white bold text is set once at construction. setStatus changes only the text and the
        // background.
        this.setTextColor(Color.WHITE);
        this.setTypeface(null, Typeface.BOLD);
    }
}
