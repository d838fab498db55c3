/*
 * Section kinds; ordinals serve as group view types and COUNT is their number.
 */
package com.edmodo.navpane;

public enum NavPaneSectionType {

    // Types
    NORMAL_NAV_PANE_SECTION_TYPE,
    PROFILE_NAV_PANE_SECTION_TYPE;

    // Constants
    public static final int COUNT = NavPaneSectionType.values().length;

}
