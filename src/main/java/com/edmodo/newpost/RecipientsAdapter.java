package com.edmodo.newpost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Suggestions of the new-post recipient field. The recipients found for the typed text are added
 * as they arrive ({@link #addFilteredRecipients(List)}); the ones already picked (the filter-ignored
 * recipients) are never suggested, and the suggestions shown are those whose name contains the
 * typed text.
 */
public class RecipientsAdapter extends BaseAdapter implements Filterable {

    private static final int ITEM_LAYOUT_ID = R.layout.new_post_recipient_cell;

    private final List<BaseRecipient> mAllRecipients = new ArrayList<>();
    private final Set<BaseRecipient> mFilterIgnoredRecipients = new LinkedHashSet<>();
    private List<BaseRecipient> mShownRecipients = new ArrayList<>();
    private CharSequence mLastConstraint;

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BaseRecipient> matches = match(constraint);
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mLastConstraint = constraint;
            mShownRecipients = results.values == null
                    ? new ArrayList<BaseRecipient>() : (List<BaseRecipient>) results.values;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if (resultValue instanceof BaseRecipient) {
                String name = ((BaseRecipient) resultValue).getName();
                return name == null ? "" : name;
            }
            return super.convertResultToString(resultValue);
        }
    };

    public Set<BaseRecipient> getFilterIgnoredRecipients() {
        return mFilterIgnoredRecipients;
    }

    public void addFilterIgnoredRecipient(BaseRecipient recipient) {
        mFilterIgnoredRecipients.add(recipient);
        refresh();
    }

    public void removeFilterIgnoredRecipient(BaseRecipient recipient) {
        mFilterIgnoredRecipients.remove(recipient);
        refresh();
    }

    /**
     * Adds the recipients found for the typed text (those not known yet) and shows the ones that
     * match it.
     */
    public void addFilteredRecipients(List<BaseRecipient> recipients) {
        if (recipients != null) {
            for (BaseRecipient recipient : recipients) {
                if (recipient != null && !mAllRecipients.contains(recipient)) {
                    mAllRecipients.add(recipient);
                }
            }
        }
        refresh();
    }

    @Override
    public int getCount() {
        return mShownRecipients.size();
    }

    @Override
    public BaseRecipient getItem(int position) {
        return mShownRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecipientCell cell;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);
            cell = new RecipientCell(view);
            view.setTag(cell);
        } else {
            cell = (RecipientCell) view.getTag();
        }
        cell.setRecipient(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private void refresh() {
        mShownRecipients = match(mLastConstraint);
        notifyDataSetChanged();
    }

    private List<BaseRecipient> match(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        List<BaseRecipient> matches = new ArrayList<>();
        for (BaseRecipient recipient : new ArrayList<>(mAllRecipients)) {
            if (mFilterIgnoredRecipients.contains(recipient)) {
                continue;
            }
            String name = recipient.getName();
            if (query.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(query))) {
                matches.add(recipient);
            }
        }
        return matches;
    }
}
