/*
 * Contract for one group in the pane: a header row, children by index, a section kind used for
 * view typing, and a listener to call when the children change.
 */
package com.edmodo.navpane;

public interface NavPaneSection {

    // Types
    public interface OnDataSetChangeListener {
        void onDataSetChanged();
    }

    // Methods
    NavPaneItem getHeader();
    int getChildrenCount();
    NavPaneItem getChild(int position);
    NavPaneSectionType getSectionType();
    void setOnDataSetChangedListener(OnDataSetChangeListener listener);
}
