/*
 * A base pager adapter for the search result tabs that also keeps a static list of the result
 * model classes the search UI accepts. The static initialiser fills the list when the class loads,
 * and supportClass checks whether a class is in it.
 */
package com.edmodo.app.page.search.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.model.datastructure.search.UserSearchResult;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.search.fragment.IFragmentControl;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultTabAdapter extends FragmentPagerAdapter {
    private static List<Class<?>> supportClasses;

    public SearchResultTabAdapter(FragmentManager fm, int behavior, IFragmentControl fragmentCtrl) {
        super(fm, behavior);
    }

    /**
     * Each call replaces the list with a new one holding these four classes.
     */
    public static void initSupportClasses() {
        supportClasses = new ArrayList<>();
        supportClasses.add(Message.class);
        supportClasses.add(UserSearchResult.class);
        supportClasses.add(ResourceResult.class);
        supportClasses.add(PageResult.class);
    }

    public static boolean supportClass(Class<?> clazz) {
        // contains compares Class objects by equality, so only these exact classes match and their
        // subclasses do not.
        return supportClasses.contains(clazz);
    }

    static {
        // This runs once, when the class loads, so supportClass works without an explicit call to
        // initSupportClasses.
        initSupportClasses();
    }
}
