/*
 * Abstract vertical poll container, a LinearLayout whose subclasses decide through
 * clearPollAnswers how answer rows are removed, for example keeping a trailing button child in
 * place.
 */
package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base class for PollResultsView and PollVoteView.
 */
public abstract class PollView extends LinearLayout {

    public PollView(Context context){

        this(context, null);
    }

    public PollView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PollView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    protected abstract void clearPollAnswers();
}
