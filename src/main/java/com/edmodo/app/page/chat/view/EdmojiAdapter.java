/*
 * Lists edmojis in a recycler and narrows that list as the user types, through one lazily created
 * Filter. performFiltering builds a fresh result list from the full edmoji list for each
 * constraint and remembers that constraint; publishResults copies the result into the shown list,
 * rebinds the rows and tells the listener whether anything matched. reFilter reruns the last
 * constraint, for instance after setKeepAllIfNoSugestions changes what non-matching input falls
 * back to.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.chat.Edmoji;
import com.edmodo.app.util.EdmojiUtil;
import com.edmodo.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EdmojiAdapter
    extends RecyclerView.Adapter<EdmojiMenuItemViewHolder>
    implements Filterable {

    public interface EdmojiAdapterListener {
        void onEdmojiMenuFiltered(boolean hasResults);
        void onEdmojiSelected(Edmoji edmoji);
    }

    private Filter mFilter;
    private EdmojiAdapterListener mListener;
    private List<Edmoji> mFilteredEdmojiList;
    private boolean mKeepAllIfNoSuggestions;
    private CharSequence mLastConstraint;

    public EdmojiAdapter() {
        // Initialize the list with the original list
        mFilteredEdmojiList = EdmojiUtil.getEdmojiList();
    }

    @Override
    public EdmojiMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View menuItemView = ViewUtil.inflateView(EdmojiMenuItemViewHolder.LAYOUT_ID, parent);
        return new EdmojiMenuItemViewHolder(menuItemView);
    }

    @Override
    public void onBindViewHolder(EdmojiMenuItemViewHolder holder, int position) {
        Edmoji edmoji = mFilteredEdmojiList.get(position);
        holder.setEdmoji(edmoji);

        // The click handler captures the edmoji bound at this position, and the listener is read
        // at click time, so a listener set later still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onEdmojiSelected(edmoji);
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredEdmojiList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            // Created once and then reused, so every call shares mLastConstraint and the full list
            // held below.
            mFilter = new Filter() {

                // The full list to filter from
                private final List<Edmoji> mAllEdmojiList = EdmojiUtil.getEdmojiList();

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // Turns a result back into its code text when a filter result is converted to
                    // a string.
                    return ((Edmoji) resultValue).getEdmojiCode();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Saved before filtering so reFilter can repeat the request; this runs on the
                    // Filter's worker thread.
                    mLastConstraint = constraint;
                    FilterResults filterResults = new FilterResults();
                    List<Edmoji> filtered = new ArrayList<>(mAllEdmojiList.size());
                    filterResults.values = filtered;

                    // Null or empty input, a complete edmoji pattern, and input that does not look
                    // like the start of a code all give either the whole list or an empty one,
                    // depending on mKeepAllIfNoSuggestions; only partial codes are searched.
                    if (constraint != null && constraint.length() > 0) {
                        if (EdmojiUtil.matchesEdmojiPattern(constraint)) {
                            if (mKeepAllIfNoSuggestions) {
                                filtered.addAll(mAllEdmojiList);
                            }

                        } else if (EdmojiUtil.looksLikeStartOfEdmojiCode(constraint)) {

                            // The constraint's first character is dropped and the rest is searched
                            // for anywhere in each code, ignoring case under US rules; for a
                            // three-character constraint, any code containing its last two
                            // characters in any case matches.
                            for (Edmoji emojiItem : mAllEdmojiList) {
                                String edmojiCode = emojiItem.getEdmojiCode();
                                if (edmojiCode.toLowerCase(Locale.US)
                                        .contains(constraint.subSequence(1, constraint.length()).toString().toLowerCase(Locale.US))) {
                                    filtered.add(emojiItem);
                                }
                            }

                            filterResults.count = filtered.size();

                        } else {
                            if (mKeepAllIfNoSuggestions) {
                                filtered.addAll(mAllEdmojiList);
                            }
                        }

                    } else {
                        if (mKeepAllIfNoSuggestions) {
                            filtered.addAll(mAllEdmojiList);
                        }
                    }

                    // The count is set here for every branch, so an empty list reports zero to the
                    // listener.
                    filterResults.count = filtered.size();
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // results.values is always the list built in performFiltering, so this cast
                    // holds.
                    setData((List<Edmoji>) results.values);

                    // Notify the listener whether there are results or not
                    mListener.onEdmojiMenuFiltered(results.count > 0);
                }
            };
        }

        return mFilter;
    }

    public void setListener(EdmojiAdapterListener listener) {
        mListener = listener;
    }

    public void setKeepAllIfNoSugestions(boolean keepAll) {
        mKeepAllIfNoSuggestions = keepAll;
    }

    public void reFilter() {
        // Before any filtering has run, this passes null, which takes the empty-input branch.
        getFilter().filter(mLastConstraint);
    }

    private void setData(List<Edmoji> data) {
        // The shown list is cleared and refilled in place rather than replaced, and then every row
        // is rebound.
        mFilteredEdmojiList.clear();
        mFilteredEdmojiList.addAll(data);
        notifyDataSetChanged();
    }
}
