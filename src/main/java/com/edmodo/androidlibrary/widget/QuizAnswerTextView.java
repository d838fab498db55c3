/*
 * Text view for a quiz answer status: setStatus maps a numeric status to a label and a colored
 * background and makes the view visible, while hide removes it from the layout. The text is always
 * bold, white and selectable.
 */
package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ExceptionLogUtil;

public class QuizAnswerTextView extends AppCompatTextView {

    private static final int DRAWABLE_CORRECT = R.drawable.btn_bg_green_normal;
    private static final int DRAWABLE_INCORRECT = R.drawable.btn_bg_red_normal;
    private static final int DRAWABLE_UNGRADED = R.drawable.btn_bg_grey_normal;

    public QuizAnswerTextView(Context context) {
        this(context, null, 0);
    }

    public QuizAnswerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuizAnswerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setStatus(int status) {
        // 1 correct, 2 partially correct, 3 incorrect, 4 ungraded
        switch (status) {
            case 1:
                setText(R.string.correct);
                setBackgroundResource(DRAWABLE_CORRECT);
                break;
            case 2:
                setText(R.string.partially_correct);
                // Partial credit shares the correct answer's background; only the label differs.
                setBackgroundResource(DRAWABLE_CORRECT);
                break;
            case 3:
                setText(R.string.incorrect);
                setBackgroundResource(DRAWABLE_INCORRECT);
                break;
            case 4:
                setText(R.string.ungraded);
                setBackgroundResource(DRAWABLE_UNGRADED);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid QuizUserAnswer status."));
        }
        // Runs for every status, so an unknown value only logs the error and then shows whatever
        // text and background the view already had.
        setVisibility(VISIBLE);
    }

    public void setStatus(int status, @StringRes int labelStringId) {
        setStatus(status);
        // An id of zero or less means no override: setStatus(3, 0) keeps the incorrect label,
        // while a valid id replaces the text but keeps the red background.
        if (labelStringId > 0) {
            setText(labelStringId);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTypeface(null, Typeface.BOLD);
        setTextIsSelectable(true);
    }

}
