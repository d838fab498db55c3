package com.edmodo.androidlibrary.recipients.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.stream.recipients.views.RecipientDropDownLoadingViewHolder;
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.core.datastructure.LongIdentifiable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for dropdown list to select recipients.
 */
public class RecipientsDropDownAdapter extends BaseAdapter
        implements Filterable, RecipientsDropDownFilter.RecipientsFilterClient {

    /**
     * These values must stay in the range 0 to getViewTypeCount() minus 1, as BaseAdapter
     * requires.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * This list is replaced, not copied, by setRecipients, so later changes by the caller show up
     * on the next filter pass.
     */
    private List<BaseRecipient> mRecipients = new ArrayList<>();

    private Set<BaseRecipient> mFilterIgnoredRecipients = new HashSet<>();
    private List<BaseRecipient> mFilteredRecipients = new ArrayList<>();

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mFilteredRecipients.size();
    }

    @Override
    public BaseRecipient getItem(int position) {
        // Positions index the filtered list, not mRecipients, so getCount and getItem always
        // agree.
        return mFilteredRecipients.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadingViewType(position)) {
            return TYPE_LOADING;

        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public long getItemId(int position) {
        long id;
        BaseRecipient item = getItem(position);
        int recipientType = item.getRecipientType();

        switch (recipientType) {
            // Types 0, 1 and 3 are cast to LongIdentifiable; a new recipient type with one of
            // these numbers must implement it or the cast throws.
            case BaseRecipient.USER:
            case BaseRecipient.GROUP:
            case BaseRecipient.TOPIC:
                id = ((LongIdentifiable) item).getId();
                break;
            case BaseRecipient.COMMUNITY:
                // Communities are identified by their entity id.
                id = ((Community) item).getEntityId();
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Invalid recipient type."));

                // An unknown type falls back to the position, so ids are not stable across list
                // changes for such items.
                id = position;
        }

        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loading rows are inflated fresh each time and never reuse convertView, because they
        // carry no view holder tag.
        if (getItemViewType(position) == TYPE_LOADING) {
            return ViewUtil.inflateView(
                    RecipientDropDownLoadingViewHolder.LAYOUT_ID, parent);

        } else {
            View view;

            // Only normal rows are built here, so any reused convertView of this type already
            // holds a RecipientViewHolder tag.
            if (convertView == null) {
                view = ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent);

                RecipientViewHolder recipientViewHolder = new RecipientViewHolder(view);
                view.setTag(recipientViewHolder);

            } else {
                view = convertView;
            }

            RecipientViewHolder recipientViewHolder =
                    (RecipientViewHolder) view.getTag();
            recipientViewHolder.setRecipient(getItem(position), false);

            return view;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Loading rows cannot be clicked or selected.
        return getItemViewType(position) != TYPE_LOADING;
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; each one works on the current client state, so none
        // keeps its own copy.
        return new RecipientsDropDownFilter(this);
    }

    @Override
    public List<BaseRecipient> getRecipients() {
        return mRecipients;
    }

    @Override
    public void setFilteredRecipients(List<BaseRecipient> filteredRecipients) {
        mFilteredRecipients.clear();
        mFilteredRecipients.addAll(filteredRecipients);
        notifyDataSetChanged();
    }

    @Override
    public Set<BaseRecipient> getFilterIgnoredRecipients() {
        return mFilterIgnoredRecipients;
    }

    /**
     * Sets the {@link BaseRecipient}s that will show in the drop down list.
     *
     * @param recipients The {@link BaseRecipient}s that will show in the drop down list.
     */
    public void setRecipients(List<BaseRecipient> recipients) {
        // Filtering runs with a null constraint, since the filter only removes ignored recipients
        // and never reads the text.
        mRecipients = recipients;
        getFilter().filter(null);
    }

    /**
     * Adds {@link BaseRecipient} that are to be ignored if uses filtering. These
     * recipients will not show in the drop down list.
     *
     * @param recipient The {@link BaseRecipient} that are to be ignored if uses filtering.
     */
    public void addFilterIgnoredRecipient(BaseRecipient recipient) {
        // Only notifyDataSetChanged runs here, so the new ignored recipient stays in the visible
        // list until the next filter pass.
        mFilterIgnoredRecipients.add(recipient);
        notifyDataSetChanged();
    }

    /**
     * Removes {@link BaseRecipient} that are to be ignored if uses filtering.
     *
     * @param recipient The {@link BaseRecipient} that no longer be ignored if uses filtering.
     */
    public void removeFilterIgnoredRecipient(BaseRecipient recipient) {
        mFilterIgnoredRecipients.remove(recipient);
        notifyDataSetChanged();
    }

    /**
     * @param position Position.
     * @return Whether the given view is a loading view.
     */
    private boolean isLoadingViewType(int position) {
        BaseRecipient recipient = getItem(position);
        // A User whose id equals Integer.MIN_VALUE marks the loading row rather than a real
        // person.
        return recipient instanceof User && ((User) recipient).getId() == Integer.MIN_VALUE;
    }
}
