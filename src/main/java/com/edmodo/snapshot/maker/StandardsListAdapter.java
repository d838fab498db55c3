/*
 * Backs both standards lists in the snapshot maker: each instance is built for either search
 * results or suggested standards, and that mode only changes the header row. Position 0 is always
 * reported as the header type, whose text and info icon depend on the mode; other positions use
 * the base adapter's view type and bind a standard row. Row holders keep the standard they last
 * bound, so a click reports it to the listener given at construction. Standards that are not HEQ
 * are shown disabled with a tag.
 */
package com.edmodo.snapshot.maker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformance;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.widget.HorizontalBarView;
import com.seltadex.edmodo.R;

class StandardsListAdapter extends BaseRecyclerAdapter<Standard> {
    /**
     * Mode values passed to the constructor; HeaderViewHolder.setHeader switches on them, and any
     * other value leaves the header text unset.
     */
    static final int ADAPTER_TYPE_SEARCH_RESULTS = 0;
    static final int ADAPTER_TYPE_SUGGESTED_STANDARDS = 1;
    /**
     * View type returned for position 0 and matched in both the create and bind switches.
     */
    private static final int TYPE_SEARCH_RESULT_HEADER = 2002;
    private static final int ITEM_LAYOUT_ID = R.layout.snapshot_maker_standard_item;
    private static final int POSITION_SEARCH_RESULT_HEADER = 0;

    private final int mType;
    private StandardViewHolder.StandardViewHolderListener mListener;

    StandardsListAdapter(int type, StandardViewHolder.StandardViewHolderListener onClickListener) {
        super(1, null);
        mType = type;
        mListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is overridden, so the header comes first whatever the list holds, and
        // every later position defers to the base class.
        switch (position) {
            case POSITION_SEARCH_RESULT_HEADER:
                return TYPE_SEARCH_RESULT_HEADER;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * A row counts as enabled only when a standard exists at that position and it is HEQ; a
     * position with no standard gives false.
     */
    public boolean isEnabled(int position) {
        final Standard item = getItem(position);
        return item != null && item.isHeq();
    }

    boolean hasData() {
        return getListSize() > 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Regular standard item view type
            case TYPE_NORMAL:
                return new StandardViewHolder(
                        inflater.inflate(ITEM_LAYOUT_ID, parent, false), mListener);
            case TYPE_SEARCH_RESULT_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.snapshot_maker_standards_list_header, parent, false));
            // An unexpected view type is logged and given a placeholder holder instead of
            // throwing, and the bind switch leaves such holders untouched.
            default:
                String errorMessage = StandardsListAdapter.class.getName()
                        + " Invalid type: " + viewType;
                ExceptionLogUtil.log(new IllegalArgumentException(errorMessage));
                return new UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            // Regular standard item view type
            case TYPE_NORMAL:
                final Standard item = getItem(position);

                // A null item leaves the recycled holder showing whatever it bound before.
                if (item != null) {
                    ((StandardViewHolder)holder).bind(item);
                }
                break;
            case TYPE_SEARCH_RESULT_HEADER:
                ((HeaderViewHolder)holder).setHeader();
                break;
            default:
                break;
        }
    }

    static class StandardViewHolder extends RecyclerView.ViewHolder {
        private final TextView mShortCodeTextView;
        private final TextView mStandardDescriptionTextView;
        private final TextView mSuggestedTagTextView;
        private final HorizontalBarView mPerformanceBarView;
        private final View mRootView;
        private Standard mStandard;

        private StandardViewHolder(View atView,
                                   final StandardViewHolderListener onClickListener) {
            super(atView);
            mRootView = atView;
            mShortCodeTextView = (TextView) mRootView.findViewById(
                    R.id.textview_standard_short_code);
            mStandardDescriptionTextView = (TextView) mRootView.findViewById(
                    R.id.textView_standard_description);
            mPerformanceBarView = (HorizontalBarView) mRootView.findViewById(
                    R.id.horizontalbarview_performance);
            mSuggestedTagTextView = (TextView)mRootView.findViewById(
                    R.id.textview_suggested_tag);

            // The bar background is set only once per holder here, not in bind.
            mPerformanceBarView.setBackgroundColor(
                    BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.snapshot_incomplete));

            //Hide the delete standard button
            View deleteStandardButton = mRootView.findViewById(R.id.button_clear_selected_standard);
            // The shared item layout includes a clear button, and these rows never offer it.
            deleteStandardButton.setVisibility(View.GONE);

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads mStandard at click time, so the listener gets the standard from the
                    // latest bind, or null if the holder was never bound.
                    onClickListener.onStandardSelected(mStandard);
                }
            });
        }

        interface StandardViewHolderListener {
            void onStandardSelected(Standard standard);
        }

        private void bind(Standard standard) {
            mStandard = standard;

            //If standard is not HEQ (disabled), disable the view and show "disabled" tag
            final boolean standardIsEnabled = standard.isHeq();
            // A disabled root view does not perform clicks, so taps on non-HEQ rows never reach
            // the listener.
            mRootView.setEnabled(standardIsEnabled);
            mShortCodeTextView.setText(standard.getStc());
            mStandardDescriptionTextView.setText(standard.getSthSpanned());

            // The disabled tag takes precedence, so a non-HEQ suggested standard shows only as
            // disabled; with neither flag, INVISIBLE hides the tag but keeps its space so rows
            // keep the same layout.
            if(!standardIsEnabled) {
                mSuggestedTagTextView.setEnabled(false);
                mSuggestedTagTextView.setVisibility(View.VISIBLE);
                mSuggestedTagTextView.setText(R.string.disabled_standard);
            } else if(standard.isSuggested()) {
                mSuggestedTagTextView.setEnabled(true);
                mSuggestedTagTextView.setVisibility(View.VISIBLE);
                mSuggestedTagTextView.setText(R.string.suggested);
            } else {
                mSuggestedTagTextView.setVisibility(View.INVISIBLE);
            }

            // A standard without performance data passes null through to the bar setup.
            StandardPerformance standardPerformance = standard.getPerformance();
            SnapshotUtil.initPerformanceBarView(mPerformanceBarView, standardPerformance);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT_ID = R.layout.snapshot_maker_standards_list_header;

        private final TextView mHeaderTextView;
        private final View mInfoIconView;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTextView = (TextView) itemView.findViewById(com.edmodo.androidlibrary.R.id.textview_header);
            mInfoIconView = itemView.findViewById(R.id.button_info);
        }

        /**
         * Reads the outer adapter's mode, which is why this holder is an inner class; only the
         * suggested mode shows the info icon, whose click shows a long toast explaining
         * suggestions.
         */
        private void setHeader() {
            switch (mType) {
                case StandardsListAdapter.ADAPTER_TYPE_SEARCH_RESULTS:
                    mHeaderTextView.setText(R.string.search_results);
                    mInfoIconView.setVisibility(View.GONE);
                    break;
                case StandardsListAdapter.ADAPTER_TYPE_SUGGESTED_STANDARDS:
                    mHeaderTextView.setText(R.string.suggested_standards);
                    mInfoIconView.setVisibility(View.VISIBLE);
                    mInfoIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showLong(R.string.suggested_standards_info);
                        }
                    });
                    break;
            }
        }
    }
}
