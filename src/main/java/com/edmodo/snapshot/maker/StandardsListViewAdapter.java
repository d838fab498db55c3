package com.edmodo.snapshot.maker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.widget.HorizontalBarView;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * The rows of the ListView standards lists (SuggestedStandardsListView and
 * SearchResultStandardsListView): one row per standard, with its code, its description, a
 * "suggested" or "disabled" tag and the group's performance bar. A standard without enough
 * questions shows as disabled and can't be picked. The RecyclerView lists use StandardsListAdapter.
 *
 * The list given to setList is kept as it is (not copied): the search list filters it in place and
 * then calls notifyDataSetChanged.
 */
class StandardsListViewAdapter extends BaseAdapter {
    private static final int ITEM_LAYOUT_ID = R.layout.snapshot_maker_standard_item;

    private List<Standard> mStandards;

    void setList(List<Standard> standards) {
        mStandards = standards;
        notifyDataSetChanged();
    }

    boolean hasData() {
        return getCount() > 0;
    }

    @Override
    public int getCount() {
        return mStandards == null ? 0 : mStandards.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public Standard getItem(int position) {
        if (mStandards == null || position < 0 || position >= mStandards.size()) {
            return null;
        }
        return mStandards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only standards with enough questions can be picked.
     */
    @Override
    public boolean isEnabled(int position) {
        final Standard item = getItem(position);
        return item != null && item.hasEnoughQuestions();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);
            view.setTag(new StandardViewHolder(view));
        }

        final Standard standard = getItem(position);
        if (standard != null) {
            ((StandardViewHolder) view.getTag()).bind(standard);
        }
        return view;
    }

    private static class StandardViewHolder {
        private final View mRootView;
        private final TextView mShortCodeTextView;
        private final TextView mStandardDescriptionTextView;
        private final TextView mSuggestedTagTextView;
        private final HorizontalBarView mPerformanceBarView;

        private StandardViewHolder(View rootView) {
            mRootView = rootView;
            mShortCodeTextView = (TextView) rootView.findViewById(R.id.textview_standard_short_code);
            mStandardDescriptionTextView =
                    (TextView) rootView.findViewById(R.id.textView_standard_description);
            mPerformanceBarView =
                    (HorizontalBarView) rootView.findViewById(R.id.horizontalbarview_performance);
            mSuggestedTagTextView = (TextView) rootView.findViewById(R.id.textview_suggested_tag);

            // The incomplete colour shows behind the bar where no performance is drawn.
            mPerformanceBarView.setBackgroundColor(BaseEdmodoContext.getColorById(
                    com.edmodo.androidlibrary.R.color.snapshot_incomplete));

            // A row of the list can't be removed: only the selected standard has this button.
            rootView.findViewById(R.id.button_clear_selected_standard).setVisibility(View.GONE);
        }

        private void bind(Standard standard) {
            final boolean standardIsEnabled = standard.hasEnoughQuestions();
            mRootView.setEnabled(standardIsEnabled);
            mShortCodeTextView.setText(standard.getStatementCode());
            mStandardDescriptionTextView.setText(standard.getStatementHtml());

            // One view shows both tags; "disabled" wins over "suggested".
            if (!standardIsEnabled) {
                mSuggestedTagTextView.setEnabled(false);
                mSuggestedTagTextView.setVisibility(View.VISIBLE);
                mSuggestedTagTextView.setText(R.string.disabled_standard);
            } else if (standard.isSuggested()) {
                mSuggestedTagTextView.setEnabled(true);
                mSuggestedTagTextView.setVisibility(View.VISIBLE);
                mSuggestedTagTextView.setText(R.string.suggested);
            } else {
                mSuggestedTagTextView.setVisibility(View.INVISIBLE);
            }

            SnapshotUtil.initPerformanceBarView(mPerformanceBarView, standard.getPerformance());
        }
    }
}
