package com.edmodo.app.page.profile.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.SimilarLocation;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.SearchLocationRequest;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ManualLocationAdapter extends RecyclerView.Adapter<ManualLocationAdapter.ManulocationHolder> {

    private List<String> mSimilarLocation = new ArrayList<>();
    private OnItemSelectedListener mOnItemSelectedListener;

    private EdmodoRequest<?> mSearchRequest;

    /**
     * Cancels any pending search first so a late reply for an older keyword cannot overwrite newer
     * results.
     */
    void updateKeyword(String key) {
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }
        // Keywords shorter than two non-blank characters, or null, clear the list without sending
        // a request.
        if (key != null && key.trim().length() >= 2) {
            SearchLocationRequest request = new SearchLocationRequest(key, new NetworkCallback<SimilarLocation>() {
                @Override
                public void onSuccess(SimilarLocation data) {
                    mSimilarLocation.clear();
                    if (data != null && data.getResults() != null) {
                        mSimilarLocation.addAll(data.getResults());
                    }
                    notifyDataSetChanged();
                    // Clearing the field here lets release and the next keyword skip cancelling a
                    // request that already finished.
                    mSearchRequest = null;
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.w(error);
                    mSimilarLocation.clear();
                    notifyDataSetChanged();
                    mSearchRequest = null;
                }
            });
            mSearchRequest = request;
            request.addToQueue();
        } else {
            mSimilarLocation.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ManulocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewUtil.inflateView(R.layout.manual_location_item, parent);
        return new ManulocationHolder(v, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(ManulocationHolder holder, int position) {
        holder.setText(mSimilarLocation.get(position));
        // The bound position is stored so the shared click listener can report which item was
        // tapped.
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

    /**
     * Sets a listener for when the user selects an item from the list.
     *
     * @param listener The listener to call when an item is selected.
     */
    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * A listener to let classes know when the user selects an item from the list of similar
     * locations.
     */
    interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, View selectedView);
    }

    /**
     * One listener serves every row; it finds the row's holder through the view tag set in the
     * holder constructor.
     */
    private View.OnClickListener mOnClickListener = view -> {
        if (mOnItemSelectedListener != null) {
            ManulocationHolder holder = (ManulocationHolder) view.getTag();
            mOnItemSelectedListener.onItemSelected(holder.mIndex, view);
        }
    };

    /**
     * Gets the text for the item in the list at the given index.
     *
     * @param index The index to get the item's text for.
     * @return The text for the item at the given index, or null if the index was not valid.
     */
    String getItemText(int index) {
        if (index >= 0 && index < mSimilarLocation.size()) {
            return mSimilarLocation.get(index);
        }
        return null;
    }

    final static class ManulocationHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        int mIndex;

        ManulocationHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_location);

            itemView.setOnClickListener(listener);
            // The tag must be this holder, since the adapter's click listener casts the tag back
            // to ManulocationHolder.
            itemView.setTag(this);
        }

        void setText(String text) {
            mTextView.setText(text);
        }

        void setIndex(int index) {
            mIndex = index;
        }
    }
}
