/*
 * Abstract pager adapter base for search result tabs. It holds the static list of result classes
 * tabs can display, and supportClass checks membership.
 */
package com.edmodo.search;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultTabAdapter extends FragmentPagerAdapter {
    private static List<Class<?>> supportClasses;

    public SearchResultTabAdapter(FragmentManager fm, int behavior, IFragmentControl iFragmentControl) {
        super(fm, behavior);
    }

    /**
     * Rebuilds the list from scratch, so a repeated call still leaves the same four classes. The
     * static block runs it when the class loads.
     */
    public static void initSupportClasses() {
        supportClasses = new ArrayList<>();
        supportClasses.add(Message.class);
        supportClasses.add(UserSearchResult.class);
        supportClasses.add(ResourceResult.class);
        supportClasses.add(PageResult.class);
    }

    static {
        initSupportClasses();
    }

    /**
     * The check uses List.contains, which compares with equals, so only these exact classes match
     * and their subclasses do not.
     */
    public static boolean supportClass(Class<?> c) {
        return supportClasses.contains(c);
    }

}
