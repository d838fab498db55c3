/*
 * Builds a small white panel that shows an assignment's title above a one-line status of its
 * grade, stacked vertically and centered. It starts INVISIBLE, so adding it to a parent does not
 * show it; showing and fading it are left to the chart's showPopup().
 */
package com.edmodo.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.datastructures.grades.Grade;
import com.edmodo.util.edmodo.GradeUtil;
import com.seltadex.edmodo.R;

@SuppressLint("ViewConstructor")
public class EachAssignmentInfoPopup extends LinearLayout {
    public EachAssignmentInfoPopup(Context context, Grade grade) {
        super(context);
        init(grade);
    }
    
    private void init(Grade grade) {
        int padding = getContext().getResources().getDimensionPixelSize(
                R.dimen.profile_spacing_small);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(android.R.color.white);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.INVISIBLE);
        
        initTextViews(grade);
    }
    
    private void initTextViews(Grade grade) {
        TextView titleTextView = 
                createTitleTextView(getContext(), grade.getTitle());
        TextView statusTextView = 
                createStatusTextView(getContext(), grade);
        
        addView(titleTextView);
        addView(statusTextView);
    }
    
    private static TextView createTitleTextView(Context context, String title) {
        TextView titleTextView = new TextView(context);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setText(title);
        return titleTextView;
    }
    
    private static TextView createStatusTextView(Context context, Grade grade) {
        // Read once and used by both branches that do not show a score.
        int secondaryTextColor = 
                context.getResources().getColor(R.color.secondary_text);
        TextView statusTextView = new TextView(context);
        statusTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        
        // Checks run in this order, so a graded item shows its score even if it also has a
        // turned-in date; only ungraded items reach the two secondary-colored messages.
        if (grade.getGradedDate() > 0L) {
            statusTextView.setText(GradeUtil.toScoreString(context, grade));
        } else if (grade.getTurnedInDate() > 0L) {
            statusTextView.setText(R.string.txt_wait_grade);
            statusTextView.setTextColor(secondaryTextColor);
        } else {
            statusTextView.setText(R.string.txt_not_turned_in);
            statusTextView.setTextColor(secondaryTextColor);
        }
        
        return statusTextView;
    }
}
