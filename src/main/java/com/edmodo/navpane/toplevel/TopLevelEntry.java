/*
 * Base class for nav pane top-level entries and factory for each user's list of them. A subclass
 * supplies its header, either as a ready NavPaneItem or as text and icon resource ids, together
 * with the activity class and a Type, and every constructor then marks the header unselectable.
 * createEntries reads the session user type: teachers get eight entries ending with Snapshot, and
 * every other type gets six, or seven when the math playground is enabled, in the order they are
 * added.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.navpane.NavPaneItem;
import com.edmodo.navpane.SingleNavPaneEntry;

import java.util.ArrayList;
import java.util.List;

public abstract class TopLevelEntry extends SingleNavPaneEntry {

	public enum Type {
		PROFILE,
		POSTS,
		PROGRESS,
		GROUPS,
		COMMUNITIES,
		LIBRARY,
		SNAPSHOT,
		MATH_PLAYGROUND,
	    FIND_CONNECTIONS
	}

	public TopLevelEntry(NavPaneItem navPaneItem) {
		super(navPaneItem);
		init();
	}

	public TopLevelEntry(int textResId, int iconResId, int selectedIconResId) {
		super(textResId, iconResId, selectedIconResId);
		init();
	}

	public TopLevelEntry(int textResId, int textColorResId, int iconResId, int selectedIconResId) {
	    super(textResId, textColorResId, iconResId, selectedIconResId);
	    init();
	}
	
	public abstract Class<?> getActivityClass();

	public abstract Type getTopLevelEntryType();

	/**
	 * Forwards the listener to the header item, so that clicks on this entry's row reach it.
	 */
	public void setOnItemClickListener(NavPaneItem.OnItemClickListener onItemClickListener) {
		getHeader().setOnItemClickListener(onItemClickListener);
	}
	
	public static List<TopLevelEntry> createEntries() {
		// user type 1 is a teacher
		boolean isTeacher = Session.getCurrentUserType() == User.TYPE_TEACHER;
		return isTeacher ? createTeacherEntries() : createStudentEntries();
	}
	
	/**
	 * Each constructor calls this only after super(...), since it needs the header that super
	 * builds.
	 */
	private void init() {
		getHeader().setSelectable(false);
	}
	
	private static List<TopLevelEntry> createTeacherEntries() {
        List<TopLevelEntry> entries = new ArrayList<TopLevelEntry>();
        entries.add(new ProfileEntry());
        entries.add(new FindConnectionsEntry());
        entries.add(new PostsEntry());
        entries.add(new GroupsEntry());
        entries.add(new CommunitiesEntry());
        entries.add(new ProgressEntry());
        entries.add(new LibraryEntry());
        // Re-reads the session user type; only a teacher gets SnapshotEntry as the eighth entry.
        if(Session.getCurrentUserType() == User.TYPE_TEACHER) {
            entries.add(new SnapshotEntry());
        }
        
        return entries;
    }
	
	/**
	 * Used for every non-teacher type, school and district admins included, because createEntries
	 * tests only for teacher.
	 */
	private static List<TopLevelEntry> createStudentEntries() {
	    List<TopLevelEntry> entries = new ArrayList<TopLevelEntry>();
        entries.add(new ProfileEntry());
        entries.add(new FindConnectionsEntry());
        entries.add(new PostsEntry());
        entries.add(new GroupsEntry());
        entries.add(new ProgressEntry());
        entries.add(new BackpackEntry());
        // EdmodoPlay is appended last, and only when the session flag is on, which makes 7 entries
        // instead of 6.
        if (Session.isMathPlaygroundEnabled()) {
            entries.add(new EdmodoPlay());
        }
        return entries;
	}
}
