/*
 * A section with a list of children that callers can clear or append to, optionally telling the
 * listener; its header is made non-selectable and it always reports the normal section kind.
 */
package com.edmodo.navpane;

import java.util.ArrayList;

public class SimpleNavPaneSection implements NavPaneSection {

    // Members
    private NavPaneItem mHeader;
    /**
     * Only stored and reported here; acting on it is up to callers.
     */
    private boolean mIsExpandedByDefault = false;
    private ArrayList<NavPaneItem> mChildren;
    private OnDataSetChangeListener mOnDataSetChangeListener;

    // Constructors
    public SimpleNavPaneSection(NavPaneItem header, NavPaneItem child) {
        mHeader = header;
        mHeader.setSelectable(false);

        mChildren = new ArrayList<NavPaneItem>();
        mChildren.add(child);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here
     * without any notification.
     */
    public SimpleNavPaneSection(NavPaneItem header, ArrayList<NavPaneItem> children) {
        mHeader = header;
        mHeader.setSelectable(false);
        mChildren = children;
    }

    // Methods
    @Override
    public int getChildrenCount() {
        return mChildren.size();
    }

    @Override
    public NavPaneItem getHeader() {
        return mHeader;
    }

    @Override
    public NavPaneItem getChild(int childPosition) {
        return mChildren.get(childPosition);
    }

    @Override
    public NavPaneSectionType getSectionType() {
        return NavPaneSectionType.NORMAL_NAV_PANE_SECTION_TYPE;
    }

    @Override
    public void setOnDataSetChangedListener(OnDataSetChangeListener listener) {
        mOnDataSetChangeListener = listener;
    }

    public void setExpandedByDefault() {
        mIsExpandedByDefault = true;
    }

    public boolean isExpandedByDefault() {
        return mIsExpandedByDefault;
    }

    /**
     * Pass notify as false to batch several changes and true on the last one, so the listener
     * fires once.
     */
    public void clearChildren(boolean notify) {
        mChildren.clear();
        if (notify && mOnDataSetChangeListener != null) {
            mOnDataSetChangeListener.onDataSetChanged();
        }
    }

    public void add(NavPaneItem child, boolean notify) {
        mChildren.add(child);
        if (notify && mOnDataSetChangeListener != null) {
            mOnDataSetChangeListener.onDataSetChanged();
        }
    }
}
