/*
 * Shows one opportunity: a header with its title and statement, then its students grouped by
 * result section, and a checkbox that shows or hides each section. newInstance stores the
 * opportunity, grade level and subject code as arguments. onViewCreated reads them back and builds
 * an OpportunityStudentsAdapter from the opportunity's four student lists. It then finds or
 * attaches the header, fills in the header text and wires the checkboxes to the adapter. Student
 * taps go to the hosting activity when that activity implements the adapter's click listener.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.app.util.StringUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.kotlin.ViewExtensionKt;
import com.seltadex.edmodo.R;

public class OpportunityDetailsFragment extends BaseFragment {
    private static final String ARG_OPPORTUNITY = "argOpportunity";
    private static final String ARG_LEVEL = "argLevel";
    private static final String ARG_SUBJECT = "argSubject";
    private static final int HEADER_LAYOUT_ID =
            R.layout.snapshot_reports_opportunity_details_description;

    public static OpportunityDetailsFragment newInstance(
            @NonNull Opportunity opportunity,
            String level,
            String subjectCode) {
        OpportunityDetailsFragment fragment = new OpportunityDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OPPORTUNITY, opportunity);
        args.putString(ARG_LEVEL, level);
        args.putString(ARG_SUBJECT, subjectCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_reports_opportunity_details_fragment;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the view stays as inflated, with no header text and no student list.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String level = args.getString(ARG_LEVEL);
        String subjectCode = args.getString(ARG_SUBJECT);
        Opportunity opportunity = args.getParcelable(ARG_OPPORTUNITY);
        // A missing opportunity is logged and the screen is left empty, because every later step
        // reads from it.
        if (opportunity == null) {
            LogUtil.e(() -> "OpportunityDetailsFragment was created with null `opportunity`.");
            return;
        }

        // The activity is used as the listener only when it implements the interface; otherwise
        // null is passed, and taps on students then do nothing.
        OpportunityStudentsAdapter.OpportunitiesStudentClickListener callback =
                (getActivity() instanceof OpportunityStudentsAdapter.OpportunitiesStudentClickListener)
                        ? (OpportunityStudentsAdapter.OpportunitiesStudentClickListener) getActivity()
                        : null;

        // The constructor takes the lists in the order meets, borderline, behind, incomplete,
        // which matches getPassing, getBorderline, getBehind, getIncomplete here.
        OpportunityStudentsAdapter adapter =
                new OpportunityStudentsAdapter(callback, opportunity.getPassing(),
                        opportunity.getBorderline(), opportunity.getBehind(),
                        opportunity.getIncomplete(), opportunity, level, subjectCode);
        ListView content = (ListView) view.findViewById(R.id.section_content);
        // Inflate the header when the layout doesn't provide one
        View header = view.findViewById(R.id.section_header);
        if (header == null) {
            header = ViewExtensionKt.inflate(content, HEADER_LAYOUT_ID);
            // The header is added only when the list has none yet, so at most one header view is
            // attached.
            if (content.getHeaderViewsCount() == 0) {
                content.addHeaderView(header);
            }
        }
        // The header is added before setAdapter, which older ListView versions require.
        content.setAdapter(adapter);

        initHeaderInfo(header, opportunity, level);
        initCheckboxes(header, adapter);
    }

    /**
     * Builds bold text of the form "<category> (<code>) " followed by " - " and the localized
     * grade. For example, level "9" puts the ninth-grade string after the dash, and an unknown
     * level puts the raw level text there.
     */
    public static Spanned createTitle(
            @NonNull String category,
            @NonNull String code,
            @Nullable String level) {
        return StringUtil.fromHtml("<b>" + category  + " (" + code + ") "
                + "</b> - " + GradeLevelMap.levelToString(level));
    }

    private static void initHeaderInfo(
            View header,
            Opportunity opportunity,
            String level) {
        // Title - "<category> (<code>) - <grade>"
        TextView gradeTitle = (TextView) header.findViewById(R.id.TextView_opportunityGradeTitle);
        gradeTitle.setText(createTitle(opportunity.getCategory(),
                opportunity.getStatementCodeShort(),
                level));

        // Description
        TextView description = (TextView) header.findViewById(R.id.TextView_opportunityDescription);
        // The statement is parsed as HTML, so its formatting tags are rendered and not shown as
        // text.
        description.setText(StringUtil.fromHtml(opportunity.getStatement()));
    }

    private static void initCheckboxes(
            View header,
            OpportunityStudentsAdapter adapter) {
        // Each checkbox controls exactly one section, and all four start checked, matching the
        // adapter's default where every section is visible.
        initCheckbox(header, R.id.CheckBox_meets, adapter,
                OpportunityStudentsAdapter.Section.MEETS);
        initCheckbox(header, R.id.CheckBox_borderline, adapter,
                OpportunityStudentsAdapter.Section.BORDERLINE);
        initCheckbox(header, R.id.CheckBox_behind, adapter,
                OpportunityStudentsAdapter.Section.BEHIND);
        initCheckbox(header, R.id.CheckBox_incomplete, adapter,
                OpportunityStudentsAdapter.Section.INCOMPLETE);
    }

    private static void initCheckbox(
            View header,
            @IdRes int checkboxId,
            OpportunityStudentsAdapter adapter,
            OpportunityStudentsAdapter.Section section) {
        CheckBox checkBox = (CheckBox) header.findViewById(checkboxId);
        // The box is checked before the listener is attached, so setting this starting state does
        // not call setSectionVisibility.
        checkBox.setChecked(true);
        // Toggling a box adds or removes that section in the adapter, which re-sorts its sections
        // and refreshes the list.
        checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> adapter
                .setSectionVisibility(section, isChecked));
    }
}
