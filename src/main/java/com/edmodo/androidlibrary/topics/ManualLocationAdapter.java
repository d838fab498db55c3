/*
 * Holds the location names matching a search keyword and shows them as a clickable list.
 * updateKeyword runs one SearchLocationRequest at a time and replaces the list when it answers.
 * Each row's holder records its position, and one shared click listener reads it back to tell the
 * owner which row was picked. The owner reads the chosen name with getItemText and must call
 * release when done so no answer lands after teardown.
 */
package com.edmodo.androidlibrary.topics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.SimilarLocation;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.SearchLocationRequest;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ManualLocationAdapter extends RecyclerView.Adapter<ManualLocationAdapter.ManulocationHolder> {
    /**
     * Backing list for the rows; always replaced in full, never merged with earlier results.
     */
    private List<String> mSimilarLocation;
    /**
     * The search in flight, or null when none is running; reset to null in both callbacks so
     * release and the next update only cancel live requests.
     */
    private EdmodoRequest<?> mSearchRequest;

    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * One listener serves every row: the holder is stored as the view's tag, so its bound index
     * tells which row was tapped.
     */
    private View.OnClickListener mOnClickListener = v -> {
        if (mOnItemSelectedListener != null) {
            ManulocationHolder holder = (ManulocationHolder) v.getTag();
            mOnItemSelectedListener.onItemSelected(holder.mIndex, v);
        }
    };

    public ManualLocationAdapter() {
        mSimilarLocation = new ArrayList<>();
    }

    void updateKeyword(String keyword) {
        // A newer keyword overrides any older search, so a slow earlier answer cannot overwrite
        // the list for the current text.
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }

        // Fewer than two non-space characters clears the list without a request; for example " a "
        // trims to "a", length 1, so nothing is searched.
        if (keyword == null || keyword.trim().length() < 2) {
            mSimilarLocation.clear();
            notifyDataSetChanged();
            return;
        }

        mSearchRequest = new SearchLocationRequest(keyword, new NetworkCallback<SimilarLocation>() {
            @Override
            public void onSuccess(SimilarLocation response) {
                // Cleared before adding, so a null response or null result list leaves an empty
                // list rather than the previous matches.
                mSimilarLocation.clear();
                if (response != null && response.getResults() != null) {
                    mSimilarLocation.addAll(response.getResults());
                }
                notifyDataSetChanged();
                mSearchRequest = null;
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.w(error);
                // A failed search also empties the list, so stale matches never stay on screen
                // after an error.
                mSimilarLocation.clear();
                notifyDataSetChanged();
                mSearchRequest = null;
            }
        });
        mSearchRequest.addToQueue();
    }

    @Override
    public ManulocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflateView(R.layout.manual_location_item, parent);
        return new ManulocationHolder(view, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(ManulocationHolder holder, int position) {
        holder.setText(mSimilarLocation.get(position));
        // The index is refreshed on every bind because holders are recycled across positions.
        holder.setIndex(position);
    }

    @Override
    public int getItemCount() {
        return mSimilarLocation.size();
    }

    public void release() {
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }
    }

    void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /** Get the text of the item at the given position. */
    String getItemText(int position) {
        String text = null;
        if (position >= 0 && position < mSimilarLocation.size()) {
            text = mSimilarLocation.get(position);
        }
        return text;
    }

    /**
     * Row view holder; it sets itself as the item view's tag so the shared click listener can find
     * mIndex.
     */
    static final class ManulocationHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        int mIndex;

        ManulocationHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_location);
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);
        }

        void setText(String text) {
            mTextView.setText(text);
        }

        void setIndex(int index) {
            mIndex = index;
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position, View view);
    }

}
