/*
 * Gives typed access to the fragment_discover_video_detail layout, whose RelativeLayout root holds
 * an AppBarLayout and a CollapsingToolbarLayout. It also holds a video container FrameLayout, two
 * AppCompatImageViews, a SwipeRefreshLayout, a RecyclerView and an included action section.
 * inflate builds the tree and passes its root to bind. bind resolves eight ids in declaration
 * order, turns the included view into a DiscoverResourceDetailActionBtnBinding on the way, and
 * builds the instance only when all are present. Otherwise it throws NullPointerException naming
 * the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentDiscoverVideoDetailBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final FrameLayout flVideoContainer;
    /**
     * A nested binding for the included action section, built from the include_action view rather
     * than stored as a plain View.
     */
    @NonNull
    public final DiscoverResourceDetailActionBtnBinding includeAction;
    @NonNull
    public final AppCompatImageView ivCenterPlay;
    @NonNull
    public final AppCompatImageView ivVideoThumbnail;
    @NonNull
    public final SwipeRefreshLayout normalView;
    @NonNull
    public final RecyclerView recyclerView;


    /**
     * Private, so every instance comes from bind after all eight lookups and the nested bind have
     * succeeded; each public field therefore refers to a real view.
     */
    private FragmentDiscoverVideoDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull FrameLayout flVideoContainer,
            @NonNull DiscoverResourceDetailActionBtnBinding includeAction,
            @NonNull AppCompatImageView ivCenterPlay,
            @NonNull AppCompatImageView ivVideoThumbnail,
            @NonNull SwipeRefreshLayout normalView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.flVideoContainer = flVideoContainer;
        this.includeAction = includeAction;
        this.ivCenterPlay = ivCenterPlay;
        this.ivVideoThumbnail = ivVideoThumbnail;
        this.normalView = normalView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverVideoDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the view stays detached and its root layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoverVideoDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the return value the inflated root, not the parent, so bind receives
        // the layout's own top view.
        View root = inflater.inflate(R.layout.fragment_discover_video_detail, parent, false);
        // Callers passing true must also pass a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoverVideoDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in a fixed order and stop at the first failure, so only one id is reported.
        // For example, if both iv_center_play and recycler_view are absent, the message names
        // iv_center_play because it is checked earlier.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.fl_video_container;
            FrameLayout flVideoContainer = rootView.findViewById(id);
            if (flVideoContainer == null) {
                break missingId;
            }

            id = R.id.include_action;
            View includeAction = rootView.findViewById(id);
            if (includeAction == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so an exception from it surfaces even
            // when a later view such as iv_center_play is also missing.
            DiscoverResourceDetailActionBtnBinding binding_includeAction = DiscoverResourceDetailActionBtnBinding.bind(includeAction);

            id = R.id.iv_center_play;
            AppCompatImageView ivCenterPlay = rootView.findViewById(id);
            if (ivCenterPlay == null) {
                break missingId;
            }

            id = R.id.iv_video_thumbnail;
            AppCompatImageView ivVideoThumbnail = rootView.findViewById(id);
            if (ivVideoThumbnail == null) {
                break missingId;
            }

            id = R.id.normal_view;
            SwipeRefreshLayout normalView = rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; a different root class throws
            // ClassCastException rather than the missing-view error.
            return new FragmentDiscoverVideoDetailBinding((RelativeLayout) rootView, appBarLayout,
                    collapsingToolbarLayout, flVideoContainer, binding_includeAction,
                    ivCenterPlay, ivVideoThumbnail, normalView, recyclerView);
        }
        // getResourceName turns the numeric id into its full resource name so the message is
        // readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
