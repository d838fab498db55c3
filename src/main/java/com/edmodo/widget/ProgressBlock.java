package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <p>
 * A container of a {@link ProgressButton}.
 * </p>
 * <p>
 * This container prevents the selected state from getting dispatched to a {@link ProgressButton}
 * inside it, e.g. when the container is within a list or grid.
 * </p>
 */
public class ProgressBlock extends LinearLayout {

    public ProgressBlock(Context context) {

        this(context, null);
    }

    public ProgressBlock(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ProgressBlock(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    /**
     * Intentionally calls no super, so no child ever receives the selected state. The block's own
     * selected state is still set by setSelected.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {

        // Don't let events get passed down so that selection states of children don't change.
    }

}
