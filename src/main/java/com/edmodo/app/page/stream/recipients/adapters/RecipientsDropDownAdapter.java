/*
 * Backs a drop-down of recipients (users, groups, topics, communities) for a filterable text
 * field. It holds three collections: the full recipient list, a set of recipients to hide, and the
 * filtered list that is actually shown. RecipientsDropDownFilter reads the first two through
 * RecipientsFilterClient and writes the third back through setFilteredRecipients. Because Android
 * runs filtering off the UI thread, setRecipients returns before the shown list is refreshed. A
 * User whose id is Integer.MIN_VALUE is drawn as a loading row that cannot be clicked.
 */
package com.edmodo.app.page.stream.recipients.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.stream.recipients.views.RecipientDropDownLoadingViewHolder;
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.core.datastructure.LongIdentifiable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipientsDropDownAdapter extends BaseAdapter
        implements Filterable, RecipientsDropDownFilter.RecipientsFilterClient {

    private static final int TYPE_LOADING = 0;

    private static final int TYPE_NORMAL = 1;

    private List<BaseRecipient> mRecipients;

    private Set<BaseRecipient> mFilterIgnoredRecipients;

    /**
     * Every position-based method indexes into this list, not mRecipients, so counts and items
     * follow the last filter result.
     */
    private List<BaseRecipient> mFilteredRecipients;

    public RecipientsDropDownAdapter() {
        mRecipients = new ArrayList<>();
        mFilterIgnoredRecipients = new HashSet<>();
        mFilteredRecipients = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mFilteredRecipients.size();
    }

    @Override
    public BaseRecipient getItem(int position) {
        return mFilteredRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        BaseRecipient recipient = getItem(position);
        // Users, groups and topics report their own id, and communities their entity id. Any other
        // type is logged and falls back to the position.
        switch (recipient.getRecipientType()) {
            case BaseRecipient.USER:
            case BaseRecipient.GROUP:
            case BaseRecipient.TOPIC:
                return ((LongIdentifiable) recipient).getId();
            case BaseRecipient.COMMUNITY:
                return ((Community) recipient).getEntityId();
            default:
                ExceptionLogUtil
                        .log(new IllegalArgumentException("Invalid recipient type."));
                return position;
        }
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
    public int getViewTypeCount() {
        // The two types are the loading placeholder and the normal recipient row. Declaring both
        // makes the list hand back only matching recycled views, which keeps the getTag cast below
        // valid.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // The loading placeholder cannot be tapped or selected.
        return getItemViewType(position) != TYPE_LOADING;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOADING) {
            // The placeholder is inflated fresh each time; convertView is not reused for it.
            return ViewUtil
                    .inflateView(RecipientDropDownLoadingViewHolder.LAYOUT_ID, parent);
        }

        View result;
        RecipientViewHolder holder;
        // This is the holder pattern: a new view stores its holder in its tag, and a recycled view
        // reads the holder back.
        if (convertView == null) {
            result = ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent);
            holder = new RecipientViewHolder(result);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (RecipientViewHolder) result.getTag();
        }
        holder.setRecipient(getItem(position), false);
        return result;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter that holds only a reference to this adapter, so all
        // filters see the same lists.
        return new RecipientsDropDownFilter(this);
    }

    @Override
    public List<BaseRecipient> getRecipients() {
        return mRecipients;
    }

    @Override
    public void setFilteredRecipients(List<BaseRecipient> recipients) {
        mFilteredRecipients.clear();
        mFilteredRecipients.addAll(recipients);
        notifyDataSetChanged();
    }

    @Override
    public Set<BaseRecipient> getFilterIgnoredRecipients() {
        return mFilterIgnoredRecipients;
    }

    public void setRecipients(List<BaseRecipient> recipients) {
        // The list is kept as given, not copied. It is then filtered with a null constraint, which
        // RecipientsDropDownFilter does not read anyway.
        mRecipients = recipients;
        getFilter().filter(null);
    }

    public void addFilterIgnoredRecipient(BaseRecipient recipient) {
        // This only redraws. The shown list changes on the next filter pass, for example through
        // setRecipients or the text field filtering again.
        mFilterIgnoredRecipients.add(recipient);
        notifyDataSetChanged();
    }

    public void removeFilterIgnoredRecipient(BaseRecipient recipient) {
        mFilterIgnoredRecipients.remove(recipient);
        notifyDataSetChanged();
    }

    private boolean isLoadingViewType(int position) {
        BaseRecipient recipient = getItem(position);
        if (recipient instanceof User) {
            User user = (User) recipient;
            // The Integer.MIN_VALUE id marks a placeholder user that stands for the loading row.
            return user.getId() == Integer.MIN_VALUE;
        } else {
            return false;
        }
    }
}
