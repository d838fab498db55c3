/*
 * Adapter for a grouped list of static search filters in which each group acts like a radio group,
 * with one selected filter per group name. Groups come from
 * StaticSearchFilterGroup.groupByGroupName, the selection is kept in mSelectMap keyed by group
 * name, and a child click updates that map, reports all selections to the listener and rebinds so
 * the radio buttons follow.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.page.search.data.SearchFilter;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseGroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticSearchFilterAdapter extends BaseGroupRecyclerAdapter<StaticSearchFilterGroup, StaticSearchFilterGroupViewHolder,
        StaticSearchFilterChildViewHolder> implements BaseGroupRecyclerAdapter.OnChildClickListener {
    private OnSelectsChangeListener mListener;
    /**
     * Maps a group name to its selected filter; child rows read it on bind to decide which radio
     * button is checked.
     */
    private final Map<String, SearchFilter> mSelectMap = new HashMap<>();

    public StaticSearchFilterAdapter(List<SearchFilter> filters, List<SearchFilter> selectFilters, OnSelectsChangeListener listener) {
        super(StaticSearchFilterGroup.groupByGroupName(filters));
        setOnChildClickListener(this);
        
        // at the beginning, every groups will have a default selection, and it is the first filter in each group
        for (int i = 0; i < getGroupCount(); i++) {
            // get(0) cannot fail here because groupByGroupName only creates a group when it adds a
            // filter to it.
            SearchFilter f = getGroup(i).getFilters().get(0);
            mSelectMap.put(f.getGroupName(), f);
        }
        
        // updates the selections with the ones you want
        if (selectFilters != null) {
            for (SearchFilter s : selectFilters) {
                // An entry for an existing group name replaces that group's default, and a later
                // entry in selectFilters wins over an earlier one with the same group name.
                mSelectMap.put(s.getGroupName(), s);
            }
        }
        
        mListener = listener;
    }

    @Override
    public void onChildClick(View view, int groupPosition, int childPosition) {
        String groupName = getGroup(groupPosition).getName();
        SearchFilter child = getGroup(groupPosition).getFilters().get(childPosition);
        mSelectMap.put(groupName, child);

        if (mListener != null) {
            // The listener gets a new list copied from the HashMap values, so its order does not
            // follow the group order.
            mListener.onSelectsChange(new ArrayList<>(mSelectMap.values()));
        }
        // A full refresh is needed because the previously checked child of the same group must be
        // unchecked as well.
        notifyDataSetChanged();
    }

    @Override
    protected StaticSearchFilterGroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new StaticSearchFilterGroupViewHolder(ViewUtil.inflateView(StaticSearchFilterGroupViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected StaticSearchFilterChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new StaticSearchFilterChildViewHolder(ViewUtil.inflateView(StaticSearchFilterChildViewHolder.LAYOUT_ID,
                parent));
    }

    @Override
    protected void onBindGroupViewHolder(StaticSearchFilterGroupViewHolder holder, int groupPosition) {
        StaticSearchFilterGroup group = getGroup(groupPosition);
        holder.setData(group);
    }

    @Override
    protected void onBindChildViewHolder(StaticSearchFilterChildViewHolder holder, int groupPosition, int childPosition) {

        SearchFilter searchFilter = getGroup(groupPosition).getFilters().get(childPosition);
        // A row is checked when its filter equals the one stored for its group, so the match goes
        // by SearchFilter.equals rather than by position.
        boolean isChecked = searchFilter.equals(mSelectMap.get(searchFilter.getGroupName()));
        holder.setData(searchFilter);
        holder.setChecked(isChecked);
    }

    @Override
    protected int getChildCount(StaticSearchFilterGroup item) {
        return item.getFilters().size();
    }

    public interface OnSelectsChangeListener {
        void onSelectsChange(ArrayList<SearchFilter> selectsLists);
    }
}
