/*
 * Small white card that LineChart.showPopup receives after a point click. The constructor builds
 * it once from a CumulativeGrade: a bold centered title from the formatted timestamp and a
 * centered line with the percent. Its content never changes afterwards.
 */
package com.edmodo.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.datastructures.grades.CumulativeGrade;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.R;

/**
 * The only constructor takes a grade and no AttributeSet, so the view cannot be inflated from XML;
 * the annotation silences the lint warning about this.
 */
@SuppressLint("ViewConstructor")
public class TotalOverTimeInfoPopup extends LinearLayout {

    public TotalOverTimeInfoPopup(Context context, CumulativeGrade grade) {
        super(context);
        init(grade);
    }

    private void init(CumulativeGrade grade) {
        int padding = getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.profile_spacing_small);
        setPadding(padding, padding, padding, padding);

        setBackgroundResource(android.R.color.white);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // INVISIBLE, unlike GONE, still takes part in layout, so the popup can be measured before
        // whoever shows it makes it visible.
        setVisibility(INVISIBLE);

        initTextViews(grade);
    }

    private void initTextViews(CumulativeGrade grade) {
        TextView titleTextView = createTitleTextView(getContext(),
                grade.getTimestamp());
        TextView statusTextView = createStatusTextView(getContext(),
                grade.getPercent());

        addView(titleTextView);
        addView(statusTextView);
    }

    private static TextView createTitleTextView(Context context, long timestamp) {
        // The timestamp is passed to the formatter exactly as the grade stores it.
        String title = DateUtil.formatStandard(timestamp);

        TextView titleTextView = new TextView(context);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setText(title);

        return titleTextView;
    }

    private static TextView createStatusTextView(Context context, int percent) {
        TextView statusTextView = new TextView(context);
        statusTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The percent is shown as whole-number text with a percent sign, e.g. 87 becomes "87%".
        statusTextView.setText(percent + "%");

        return statusTextView;
    }
}
