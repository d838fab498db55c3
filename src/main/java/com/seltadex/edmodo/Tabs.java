package com.seltadex.edmodo;

/**
 * The tabs of {@link LibraryTabActivity}, in the order they are added; each tab's spec is tagged
 * with its name(), and onTabChanged maps the tag back with valueOf.
 */
public enum Tabs {
	TAB_LIBRARY,
	TAB_ATTACHMENTS,
	TAB_FOLDERS
}
