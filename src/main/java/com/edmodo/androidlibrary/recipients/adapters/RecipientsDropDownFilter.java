package com.edmodo.androidlibrary.recipients.adapters;

import android.widget.Filter;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class for filtering the drop down list containing {@link BaseRecipient}s in
 * normal cases.
 */
public class RecipientsDropDownFilter extends Filter {

    /**
     * This value is not read anywhere in this filter.
     */
    public static final int MIN_CHARS_REQUIRED = 3;

    private RecipientsFilterClient mClient;

    /**
     * Constructor.
     *
     * @param client The client that contains the {@link BaseRecipient}s to be filtered.
     */
    public RecipientsDropDownFilter(RecipientsFilterClient client) {
        mClient = client;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // performFiltering runs on a worker thread and reads the client's live list and set, so
        // changing them at the same time can throw ConcurrentModificationException.
        List<BaseRecipient> recipients = mClient.getRecipients();
        Set<BaseRecipient> filterIgnoredRecipients = mClient.getFilterIgnoredRecipients();
        List<BaseRecipient> filteredRecipients = new ArrayList<BaseRecipient>();

        // The constraint is ignored: the result is every recipient not in the ignored set, in the
        // original order.
        for (BaseRecipient recipient : recipients) {
            if (!filterIgnoredRecipients.contains(recipient)) {
                filteredRecipients.add(recipient);
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.count = filteredRecipients.size();
        filterResults.values = filteredRecipients;

        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast relies on performFiltering always storing an ArrayList in values.
        ArrayList<BaseRecipient> filteredRecipients =
                (ArrayList<BaseRecipient>) results.values;

        mClient.setFilteredRecipients(filteredRecipients);
    }

    /**
     * Interface for the adapter that has an instance of this filter.
     */
    public interface RecipientsFilterClient {

        /**
         * @return The original {@link List} containing recipients.
         */
        List<BaseRecipient> getRecipients();

        /**
         * Sets the filtered {@link List} containing recipients.
         *
         * @param filteredRecipients The filtered {@link List} containing recipients.
         */
        void setFilteredRecipients(List<BaseRecipient> filteredRecipients);

        /**
         * @return The {@link Set} of recipients that are to be excluded from the
         * filtered results.
         */
        Set<BaseRecipient> getFilterIgnoredRecipients();
    }
}
