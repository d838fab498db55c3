/*
 * Source of several sections at once that reports data changes through one listener.
 */
package com.edmodo.navpane;

import java.util.ArrayList;

public interface NavPaneMultiSection {

    void setOnDataSetChangeListener(NavPaneSection.OnDataSetChangeListener listener);

    ArrayList<NavPaneSection> getSections();
}
