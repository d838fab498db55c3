/*
 * Shows a list of opportunities as swipeable tabs, with one details page per opportunity.
 * newInstance packs the list, the grade level, the subject code and the tab to open into the
 * fragment arguments. The base tab fragment later calls createPagerAdapter and
 * getInitialItemIndex, which read those arguments back. The pager adapter builds every page
 * fragment up front. It labels each tab with the opportunity's short statement code above a
 * styled, plural-aware count of its borderline and behind students.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class OpportunitiesTabbedFragment
        extends SwipeableTabsFragment {
    private static final String ARG_OPPORTUNITIES = "argOpportunities";

    private static final String ARG_LEVEL = "argLevel";

    private static final String ARG_SUBJECT = "argSubject";

    private static final String ARG_SELECTED_INDEX = "argSelectedIndex";

    public static OpportunitiesTabbedFragment newInstance(
            List<Opportunity> opportunities,
            String level,
            String subjectCode,
            int selectedIndex) {
        OpportunitiesTabbedFragment fragment = new OpportunitiesTabbedFragment();
        Bundle args = new Bundle();
        // The bundle stores parcelable lists only as ArrayList, so the list is copied into one;
        // opportunities must not be null here.
        args.putParcelableArrayList(ARG_OPPORTUNITIES, new ArrayList<>(opportunities));
        args.putString(ARG_LEVEL, level);
        args.putString(ARG_SUBJECT, subjectCode);
        // selectedIndex is a position in this same list, and getInitialItemIndex later turns it
        // into the first tab shown.
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected PagerAdapter createPagerAdapter() {
        Bundle args = getArguments();
        if (args == null) {
            // With no arguments there is nothing to page through, so null is returned, as the
            // @Nullable signature allows.
            return null;
        }

        List<Opportunity> opportunities = args.getParcelableArrayList(ARG_OPPORTUNITIES);
        String level = args.getString(ARG_LEVEL);
        String subjectCode = args.getString(ARG_SUBJECT);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // so follow its lifecycle.
        return new OpportunitiesPagerAdapter(getChildFragmentManager(), opportunities,
                level, subjectCode);
    }

    @Override
    protected int getInitialItemIndex() {
        Bundle args = getArguments();
        // With no arguments the first tab is used, and a missing key also reads as 0.
        return (args != null) ? args.getInt(ARG_SELECTED_INDEX) : 0;
    }

    /**
     * Pages and titles are both indexed by position in the same list: page i is the details
     * fragment for opportunity i, and the count is that list's size.
     */
    private static class OpportunitiesPagerAdapter
            extends RegisteredFragmentPagerAdapter {
        final List<Opportunity> mOpportunities;

        final List<Fragment> mFragments;

        OpportunitiesPagerAdapter(
                FragmentManager fragmentManager,
                List<Opportunity> opportunities,
                String level,
                String subjectCode) {
            super(fragmentManager);
            mOpportunities = opportunities;
            // Every page fragment is created once, here, so getItem only looks it up, and
            // mFragments always has the same length and order as mOpportunities.
            mFragments = createFragments(opportunities, level, subjectCode);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return constructTitle(mOpportunities.get(position));
        }

        @Override
        public int getCount() {
            return mOpportunities.size();
        }

        private static List<Fragment> createFragments(
                List<Opportunity> opportunities,
                String level,
                String subjectCode) {
            // Sized to the list and filled in list order, so fragment positions line up with
            // opportunity positions.
            List<Fragment> fragments = new ArrayList<>(opportunities.size());
            for (Opportunity opportunity : opportunities) {
                Fragment fragment = OpportunityDetailsFragment.newInstance(opportunity,
                        level, subjectCode);
                fragments.add(fragment);
            }
            return fragments;
        }

        /**
         * Builds a two-line tab title: the short statement code in headline style, a line break,
         * then the student count in subheading style.
         */
        private static CharSequence constructTitle(Opportunity opportunity) {
            String code = opportunity.getStatementCodeShort();
            CharSequence codeCharSequence =
                    createSpannableString(code,
                            R.style.TabIndicatorHeadlineAppearance);

            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so a count of 3 uses the plural form for 3 with 3 filled in.
            int behindStudentsCount = opportunity.getBorderlineBehindCount();
            String studentCount = BaseEdmodoContext.getQuantityString(
                    R.plurals.x_students, behindStudentsCount, behindStudentsCount);
            CharSequence studentCountCharSequence = createSpannableString(studentCount,
                    R.style.TabIndicatorSubheadingAppearance);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(codeCharSequence)
                    .append('\n')
                    .append(studentCountCharSequence);
            return sb;
        }

        private static SpannableString createSpannableString(
                String text,
                @StyleRes int textAppearanceId) {
            // Uses the application context so that no activity context is held by the span
            BaseEdmodoContext baseEdmodoContext = BaseEdmodoContext.getInstance();
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(baseEdmodoContext,
                    textAppearanceId);
            SpannableString result = new SpannableString(text);
            // The span runs from 0 to the text length, so the whole line takes the given text
            // appearance.
            result.setSpan(textAppearanceSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return result;
        }
    }
}
