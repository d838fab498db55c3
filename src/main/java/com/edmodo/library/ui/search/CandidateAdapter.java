/*
 * Keeps an ordered list of keyword strings for a list of suggestions, newest first and capped at
 * eight. CandidateView builds it, routes row clicks to an item listener through it, and calls
 * notifyDataSetChanged itself after each change.
 */
package com.edmodo.library.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.library.ui.R;
import com.edmodo.library.ui.base.EdmBaseRecyclerAdapter;

import java.util.List;

public class CandidateAdapter extends EdmBaseRecyclerAdapter<String> {

    private static final int MAX_KEYWORD_SIZE = 8;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected CandidateView.OnItemSelectedListener mOnItemSelectListener;

    CandidateAdapter(Context context, List<String> itemList) {
        if (itemList != null) {
            setList(itemList);
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CandidateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.edm_list_item_search_candidate, parent, false);
        CandidateHolder holder = new CandidateHolder(view);
        // The listener field is read at click time, so a listener set after the holder was created
        // still gets the click.
        view.setOnClickListener(v -> {
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemSelected(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CandidateHolder vh = (CandidateHolder) holder;
        vh.setKeyword(getList().get(position));
    }


    void setOnItemSelectedListener(CandidateView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectListener = onItemSelectedListener;
    }

    /**
     * A keyword already in the list is moved, not duplicated: [a, b, c] plus c gives [c, a, b].
     * With eight entries, a new keyword makes nine and the entry at index 8 is removed.
     */
    protected void addkeyword(String keyword) {
        getList().remove(keyword);
        add(0, keyword);
        if (getItemCount() > MAX_KEYWORD_SIZE) {
            getList().remove(MAX_KEYWORD_SIZE);
        }
    }
}
