/*
 * Shows a fixed list of suggested standards under a header whose info button pops up a long toast
 * explaining suggestions, and passes the tapped standard to a listener. setData hands the list
 * straight to the adapter, with no copying, filtering or stats, and hasData reports whether the
 * adapter holds any rows. Because the header occupies list position 0, taps are shifted down by
 * one before the adapter lookup.
 */
package com.edmodo.snapshot.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * This view basically contains the header and the list of suggested standards.
 */
public class SuggestedStandardsListView extends ListView {
    private static final int HEADER_LAYOUT_ID
            = R.layout.snapshot_maker_standards_list_header;

    public interface StandardSelectedListener {
        void onStandardSelected(Standard standard);
    }

    /**
     * Set through setCallback; the click handler calls it on every row tap.
     */
    private StandardSelectedListener mCallback;
    private StandardsListViewAdapter mAdapter = new StandardsListViewAdapter();

    public SuggestedStandardsListView(Context context) {
        this(context, null);
    }

    public SuggestedStandardsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestedStandardsListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCallback(StandardSelectedListener callback) {
        mCallback = callback;
    }

    private void init(Context context) {
        View headerView = createHeaderView(context, this);
        // Added as non-selectable, so the header is not treated as one of the list's items.
        addHeaderView(headerView, null, false);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The header is row 0, so tapped position 2 becomes adapter index 1, the
                    // second standard.
                    position--; // to compensate for the heading view
                    Standard selectedStandard = mAdapter.getItem(position);
                    mCallback.onStandardSelected(selectedStandard);
                }
            }
        });
    }

    private static View createHeaderView(Context context, ViewGroup root) {
        View headerView = LayoutInflater.from(context).inflate(
                HEADER_LAYOUT_ID, root, false);
        ((TextView)headerView.findViewById(R.id.textview_header))
                .setText(R.string.suggested_standards);
        final View infoButton = headerView.findViewById(R.id.button_info);
        // The shared header layout carries this button; here it is shown, while the search-results
        // list hides it.
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the user the explanation in place without leaving the screen.
                ToastUtil.showLong(R.string.suggested_standards_info);
            }
        });

        return headerView;
    }

    public boolean hasData() {
        return mAdapter != null && mAdapter.hasData();
    }

    public void setData(List<Standard> standards) {
        // The caller's list is passed as is; setAdapter is called again so the list rebinds to the
        // new rows each time setData runs.
        mAdapter.setList(standards);
        setAdapter(mAdapter);
    }
}
