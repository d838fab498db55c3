/*
 * Feeds the nav pane's expandable list from an ordered list of sections: each section is one group
 * whose header is the group row and whose children are the child rows. Drawing is left to each
 * item's getView, and view types come from enum ordinals so recycled rows match the kind being
 * drawn. Sections are only appended, through addSection.
 */
package com.edmodo.navpane;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

class NavPaneListAdapter extends BaseExpandableListAdapter {

    // Members
    private ArrayList<NavPaneSection> mSections = new ArrayList<NavPaneSection>();

    // Methods

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getChildrenCount();
    }

    @Override
    public NavPaneSection getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public NavPaneItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChild(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds reports false, so they carry no meaning across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NavPaneItem header = getGroup(groupPosition).getHeader();

        // Handle whether to display the collapse/expand indicator
        if (getChildrenCount(groupPosition) > 0) {
            if (isExpanded) {
                header.setIndicatorExpanded();
            } else {
                header.setIndicatorCollapsed();
            }
        }

        // Defer to the wrapped entry for rendering
        return header.getView(convertView, parent);
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        NavPaneItem child = getGroup(groupPos).getChild(childPos);
        // A null child yields a null view rather than an exception.
        return (child != null) ? child.getView(convertView, parent) : null;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        NavPaneItem item = getGroup(groupPosition).getChild(childPosition);
        NavPaneItemType type = item.getType();
        // The ordinal always stays below getChildTypeCount, as the list requires; e.g. a
        // network-image child gives 3 out of a count of 4.
        return type.ordinal();
    }

    @Override
    public int getChildTypeCount() {
        return NavPaneItemType.COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        NavPaneSection section = getGroup(groupPosition);
        NavPaneSectionType type = section.getSectionType();
        return type.ordinal();
    }

    @Override
    public int getGroupTypeCount() {
        return NavPaneSectionType.COUNT;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable here, whatever the item's own selectable flag says.
        return true;
    }

    // Protected Methods

    protected void addSection(NavPaneSection section) {
        // Appends without notifying the adapter's observers.
        mSections.add(section);
    }

}
