/*
 * Wraps the enterprise group creation screen layout so callers reach its views through typed final
 * fields instead of repeated lookups. Callers either call inflate, which creates the layout and
 * hands its root to bind, or call bind on a root they already hold. bind looks up each required
 * view by ID in a fixed order and builds the instance only when every lookup succeeds. A built
 * instance holds one reference per view and never changes. getRoot returns the same
 * CoordinatorLayout that layoutRoot holds.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupCreationFragmentActivityBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; it is private, so callers read it only through that
     * method.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the nested binding for the included toolbar, not the raw view, because bind passes the
     * found view through ToolbarWithSpinnerLayoutBinding.bind before storing it.
     */
    @NonNull
    public final ToolbarWithSpinnerLayoutBinding appBarLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final FrameLayout contentSearch;

    @NonNull
    public final LinearLayout contentSearchContainer;

    @NonNull
    public final SearchView contentSearchView;

    /**
     * Same object as rootView: bind casts the root itself instead of searching for a child, so
     * this field is a second name for what getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout layoutRoot;

    @NonNull
    public final View lineDivider;

    @NonNull
    public final TextView tvSearchTitle;

    @NonNull
    public final View viewBottomSheetShade;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * lookup returned non-null; that is what keeps every NonNull field true.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupCreationFragmentActivityBinding(@NonNull CoordinatorLayout rootView,
                                                           @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout,
                                                           @NonNull FrameLayout contentFrame, @NonNull FrameLayout contentSearch,
                                                           @NonNull LinearLayout contentSearchContainer,
                                                           @NonNull SearchView contentSearchView,
                                                           @NonNull CoordinatorLayout layoutRoot, @NonNull View lineDivider,
                                                           @NonNull TextView tvSearchTitle,
                                                           @NonNull View viewBottomSheetShade) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.contentSearch = contentSearch;
        this.contentSearchContainer = contentSearchContainer;
        this.contentSearchView = contentSearchView;
        this.layoutRoot = layoutRoot;
        this.lineDivider = lineDivider;
        this.tvSearchTitle = tvSearchTitle;
        this.viewBottomSheetShade = viewBottomSheetShade;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * view tree.
     */
    @NonNull
    public static EnterpriseGroupCreationFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnterpriseGroupCreationFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so inflate returns the layout's own root
        // rather than parent; parent is still passed so the inflater can build the root's layout
        // parameters from it. With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.enterprise_group_creation_fragment_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupCreationFragmentActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this labeled block with id still set to the view that was
        // missing, so the throw below reports the first absent view in lookup order. For example,
        // if content_search is absent, the message ends with the resource name of
        // R.id.content_search and the later views are never looked up.
        missingId: {
            id = R.id.appBarLayout;
            View appBarLayout = rootView.findViewById(id);
            if (appBarLayout != null) {
                ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);
                id = R.id.content_frame;
                FrameLayout contentFrame = rootView.findViewById(id);
                if (contentFrame != null) {
                    id = R.id.content_search;
                    FrameLayout contentSearch = rootView.findViewById(id);
                    if (contentSearch != null) {
                        id = R.id.content_search_container;
                        LinearLayout contentSearchContainer = rootView.findViewById(id);
                        if (contentSearchContainer != null) {
                            id = R.id.content_search_view;
                            SearchView contentSearchView = rootView.findViewById(id);
                            if (contentSearchView != null) {
                                // The root is cast, not searched for; a root that is not a
                                // CoordinatorLayout throws ClassCastException here instead of the
                                // missing-view error.
                                CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;
                                id = R.id.lineDivider;
                                View lineDivider = rootView.findViewById(id);
                                if (lineDivider != null) {
                                    id = R.id.tvSearchTitle;
                                    TextView tvSearchTitle = rootView.findViewById(id);
                                    if (tvSearchTitle != null) {
                                        id = R.id.view_bottom_sheet_shade;
                                        View viewBottomSheetShade = rootView.findViewById(id);
                                        if (viewBottomSheetShade != null) {
                                            return new EnterpriseGroupCreationFragmentActivityBinding((CoordinatorLayout) rootView, binding_appBarLayout, contentFrame, contentSearch, contentSearchContainer, contentSearchView, layoutRoot, lineDivider, tvSearchTitle, viewBottomSheetShade);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since success returns from inside the
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
