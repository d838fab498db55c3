package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of {@link HtmlChoice}s of which at most one is checked, like a radio group:
 * a click on a choice checks it and unchecks the others. While the group is disabled, clicks
 * change nothing.
 */
public class HtmlChoiceGroup extends LinearLayout {

    private final List<HtmlChoice> mChoices = new ArrayList<>();

    public HtmlChoiceGroup(Context context) {
        this(context, null);
    }

    public HtmlChoiceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the choice at the end of the group.
     */
    public void addChoice(HtmlChoice choice) {
        mChoices.add(choice);
        choice.setParentGroup(this);
        choice.setEnabled(isEnabled());
        addView(choice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Checks the clicked choice and unchecks the others.
     */
    public void onChoiceClick(HtmlChoice choice) {
        if (!isEnabled()) {
            return;
        }
        for (HtmlChoice each : mChoices) {
            each.setChecked(each == choice);
        }
    }

    /**
     * @return the index of the checked choice, or -1 when none is checked
     */
    public int getCheckedIndex() {
        for (int i = 0; i < mChoices.size(); i++) {
            if (mChoices.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (HtmlChoice choice : mChoices) {
            choice.setEnabled(enabled);
        }
    }
}
