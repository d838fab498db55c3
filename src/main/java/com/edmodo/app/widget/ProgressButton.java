package com.edmodo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A button whose content (the view of {@link #getView()}) gives way to a loading indicator while
 * {@link #showProgressIndicator(boolean)} is on; meanwhile the button takes no clicks.
 */
public abstract class ProgressButton extends RelativeLayout {

    private final ProgressBar mProgressBar;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitView(context, attrs, defStyleAttr);
        addView(getView());

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
    }

    /**
     * Builds the content view from the button's attributes; called from the constructor.
     */
    protected abstract void onInitView(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * @return the content view, shown while no progress is shown.
     */
    protected abstract View getView();

    public void showProgressIndicator(boolean show) {
        // The content turns invisible rather than gone, so the button keeps its size.
        getView().setVisibility(show ? INVISIBLE : VISIBLE);
        mProgressBar.setVisibility(show ? VISIBLE : GONE);
        setClickable(!show);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getView().setEnabled(enabled);
    }
}
