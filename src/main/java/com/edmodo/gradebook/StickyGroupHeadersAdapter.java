/*
 * Base adapter for a sticky-header grid that draws each header as a group's colour strip next to
 * its display name. Subclasses supply the group for each header position through getGroup, along
 * with the rest of the grid adapter interface. Every item reports itself as disabled, and data-set
 * observers are ignored. Header views are reused through a ViewHolder stored in each view's tag.
 */
package com.edmodo.gradebook;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.datastructures.Group;
import com.seltadex.edmodo.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

public abstract class StickyGroupHeadersAdapter implements StickyGridHeadersBaseAdapter {

    private static final int HEADER_LAYOUT_ID = R.layout.sticky_group_header_block;

    private Context mContext;

    private static class ViewHolder {
        public View groupColorView;
        public TextView headerTextView;
    }

    public StickyGroupHeadersAdapter(Context context) {

        mContext = context;
    }

    /**
     * Takes a header position, not an item position, and must not return null, because
     * getHeaderView reads from the result right away.
     */
    protected abstract Group getGroup(int position);

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Registered observers are discarded, so this adapter never sends change notifications through
     * them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

        // no op
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        // no op
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        View view;
        // A reused view is assumed to come from createView, because its tag is cast to ViewHolder
        // below.
        if (convertView != null) {
            view = convertView;
        } else {
            view = createView(parent);
        }

        Group group = getGroup(position);
        String groupName = group.getDisplayName();

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.groupColorView.setBackgroundColor(group.getColorRGB());
        viewHolder.headerTextView.setText(groupName);

        return view;
    }

    private View createView(ViewGroup parent) {

        // The parent supplies layout parameters, but the view is not attached; the grid adds it
        // itself.
        View v = LayoutInflater.from(mContext).inflate(HEADER_LAYOUT_ID, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.groupColorView = v.findViewById(R.id.View_groupColor);
        viewHolder.headerTextView =
                (TextView) v.findViewById(R.id.TextView_header);

        v.setTag(viewHolder);
        return v;
    }

}
