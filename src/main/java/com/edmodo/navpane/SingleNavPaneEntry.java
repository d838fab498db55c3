/*
 * Presents a lone clickable row as a section with no children, so it fits the same adapter as
 * expandable groups. Selection changes call the change listener so the row redraws, and clicks on
 * the header are forwarded to an entry-level listener that receives the entry rather than the
 * item.
 */
package com.edmodo.navpane;

/**
 * SingleNavPaneEntry adapts a NavPaneItem to the NavPaneSection interface.  This will allow us to programmatically
 * add single items that perform further action beyond calling adding children.
 */
public class SingleNavPaneEntry implements NavPaneSection {

    // Types
    public interface OnEntryClickListener {
        void onSingleNavPaneEntryClicked(SingleNavPaneEntry entry);
    }

    // Members
    private NavPaneItem mHeader;
    private OnDataSetChangeListener mDataSetChangeListener;

    // Constructors
    public SingleNavPaneEntry() {
        // A header with neither text nor icon, whose getText returns null.
        mHeader = new SimpleNavPaneItem(true);
    }

    public SingleNavPaneEntry(NavPaneItem header) {
        mHeader = header;
    }

    public SingleNavPaneEntry(int textResId) {
        mHeader = new SimpleNavPaneItem(true, textResId);
    }

    public SingleNavPaneEntry(String text) {
        mHeader = new SimpleNavPaneItem(true, text);
    }

    public SingleNavPaneEntry(String text, int iconResId) {
        mHeader = new SimpleNavPaneItem(true, text, iconResId);
    }

    public SingleNavPaneEntry(int textResId, int iconResId) {
        mHeader = new SimpleNavPaneItem(true, textResId, iconResId);
    }

    public SingleNavPaneEntry(int textResId, int iconResId, int selectedIconResId) {
        mHeader = new SimpleNavPaneItem(true, textResId, iconResId, selectedIconResId);
    }

    public SingleNavPaneEntry(int textResId, int textColorResId, int iconResId, int selectedIconResId) {
        mHeader = new SimpleNavPaneItem(true, textResId, textColorResId, iconResId, selectedIconResId);
    }

    // Methods
    @Override
    public NavPaneItem getHeader() {
        return mHeader;
    }

    @Override
    public int getChildrenCount() {
        // Zero children; getChild below returns null for any position.
        return 0;
    }

    @Override
    public NavPaneItem getChild(int position) {
        return null;
    }

    @Override
    public NavPaneSectionType getSectionType() {
        return NavPaneSectionType.NORMAL_NAV_PANE_SECTION_TYPE;
    }

    @Override
    public void setOnDataSetChangedListener(OnDataSetChangeListener listener) {
        mDataSetChangeListener = listener;
    }

    /**
     * Unlike setSelected this does not notify the listener, so the row redraws only when something
     * else refreshes the list.
     */
    public void setEnabled(boolean enabled) {
        mHeader.setEnabled(enabled);
    }

    public void setSelected(boolean selected) {
        mHeader.setSelected(selected);
        // Notifying lets the adapter redraw the header with its new selected look.
        if (mDataSetChangeListener != null) {
            mDataSetChangeListener.onDataSetChanged();
        }
    }

    /**
     * Each call replaces the header's click listener; a null listener still installs a wrapper
     * that does nothing. Clicks reach it only while the header is enabled.
     */
    public void setOnClickListener(final OnEntryClickListener listener) {
        mHeader.setOnItemClickListener(new NavPaneItem.OnItemClickListener() {
            @Override
            public void onItemClicked(NavPaneItem item) {
                if (listener != null) {
                    listener.onSingleNavPaneEntryClicked(SingleNavPaneEntry.this);
                }
            }
        });
    }

}
