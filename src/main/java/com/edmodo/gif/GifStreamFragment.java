/*
 * Shows one GIF category as a two-column staggered grid, paging results through the inherited
 * paged-request flow, and returns the tapped GIF to the caller. The category id, name, source page
 * and product feature come from the factory's arguments on first creation, or from saved state
 * after recreation; onSaveInstanceState writes the same four keys back. The layout manager,
 * adapter and item decoration share spanCount and the xsmall spacing, and the adapter also gets
 * the screen width. When orientation changes, the width is recomputed and the adapter and layout
 * manager are reattached, keeping the first visible position.
 */
package com.edmodo.gif;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetMultiMediaRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.track.TrackGiphy;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.app.page.stream.composer.gif.GifItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

public class GifStreamFragment
        extends PagedRequestFragment<MultiMedia, GifStreamAdapter>
        implements GifStreamAdapter.OnGifSelectedClickListener {

    /**
     * Column count shared by the layout manager, the adapter and the item decoration, so all three
     * agree on how the width is split.
     */
    private final int spanCount = 2;

    private int categoryId;
    private String categoryName;

    /**
     * Orientation last seen, compared in onConfigurationChanged to skip rebuilding the grid when
     * only another setting changed.
     */
    private int orientation;

    private String mFromPage;
    private String mProductFeature;

    /**
     * The bundle keys written here must match the ones read in onCreate and written in
     * onSaveInstanceState.
     */
    public static GifStreamFragment newInstance(int categoryId, String categoryName,
                                                String fromPage, String productFeature) {
        GifStreamFragment fragment = new GifStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        bundle.putString("gif_from_page", fromPage);
        bundle.putString("gif_product_feature", productFeature);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gif_stream_fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments; here categoryName has no "" default and may be null,
        // which the header handles through TextUtils.isEmpty, and mProductFeature may be null on
        // either path.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("category_id");
            categoryName = savedInstanceState.getString("category_name");
            mFromPage = savedInstanceState.getString("gif_from_page", "");
            mProductFeature = savedInstanceState.getString("gif_product_feature");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                categoryId = arguments.getInt("category_id");
                categoryName = arguments.getString("category_name", "");
                mFromPage = arguments.getString("gif_from_page", "");
                mProductFeature = arguments.getString("gif_product_feature");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records the orientation at view creation so the first configuration change has a
        // baseline to compare with.
        int screenOrientation = getResources().getConfiguration().orientation;
        orientation = screenOrientation;

        ((TextView) view.findViewById(R.id.tv_header_content)).setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);

        // popBackStackImmediate throws IllegalStateException when called after state is saved;
        // that case is logged instead of crashing.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                try {
                    fragmentManager.popBackStackImmediate();
                } catch (IllegalStateException ise) {
                    ExceptionLogUtil.log(ise);
                }
            }
        });
    }


    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.gif_no_data);
    }


    @Override
    protected EdmodoRequest<List<MultiMedia>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<MultiMedia>> callback, int limit) {
        // Builds the request from the stored category id and the page size the base class passes
        // in.
        return new GetMultiMediaRequest(categoryId, limit, callback);
    }


    @Override
    protected EdmodoRequest<List<MultiMedia>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<MultiMedia>> callback, int limit) {
        // Uses the same request type, category id and page size as the initial request.
        return new GetMultiMediaRequest(categoryId, limit, callback);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Called again in onConfigurationChanged, so every call must return a fresh manager, never
        // a shared one.
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }


    @Override
    protected GifStreamAdapter getAdapter() {
        // The adapter gets the column count, spacing and full screen width so it can work out item
        // sizes; this fragment receives the taps.
        return new GifStreamAdapter(spanCount,
                getResources().getDimensionPixelSize(R.dimen.spacing_xsmall),
                UiUtil.getScreenWidth(getActivity()), this);
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new GifItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_xsmall), spanCount);
    }


    @Override
    protected void onInitialDataDownloaded(List<MultiMedia> list) {
        // Replaces the list and jumps to the top so a freshly loaded first page starts visible.
        mAdapter.setList(list);
        mRecyclerView.scrollToPosition(0);
    }


    @Override
    protected void onSavedDataRestored(List<MultiMedia> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onGifSelected(MultiMedia multiMedia) {
        // Tracking fires only when both values are non-empty; a missing source page defaults to ""
        // in onCreate and so skips the event.
        if (!Check.isNullOrEmpty(mFromPage) && !Check.isNullOrEmpty(mProductFeature)) {
            new TrackGiphy.GiphyGifSelected().send(mFromPage, mProductFeature);
        }
        Intent data = new Intent();
        data.putExtra("gif_selected", multiMedia);
        FragmentExtension.setResult(this, Activity.RESULT_OK, data);
        FragmentExtension.finish(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when orientation actually flipped, for example portrait to landscape.
        if (newConfig.orientation != orientation) {
            if ((mRecyclerView != null && mAdapter != null)) {
                int firstVisibleItem = 0;
                // findFirstVisibleItemPositions gives one position per span; the first span's
                // value is kept, and 0 is used when none is found.
                if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] firstItems = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
                    if (firstItems != null && firstItems.length >= 1)
                        firstVisibleItem = firstItems[0];
                }

                // The new width must reach the adapter before rebinding so items are sized for the
                // rotated screen.
                mAdapter.updateScreenWidth(UiUtil.getScreenWidth(getActivity()));

                // Detaching and reattaching both the adapter and a new layout manager throws away
                // views measured for the old width.
                mRecyclerView.setAdapter(null);
                mRecyclerView.setLayoutManager(null);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setLayoutManager(getLayoutManager());

                mAdapter.notifyDataSetChanged();

                mRecyclerView.scrollToPosition(firstVisibleItem);
            }
        }
        // Updated even when the views were null, so a later change compares against the current
        // orientation.
        orientation = newConfig.orientation;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("category_id", categoryId);
        outState.putString("category_name", categoryName);
        outState.putString("gif_from_page", mFromPage);
        outState.putString("gif_product_feature", mProductFeature);
        super.onSaveInstanceState(outState);
    }
}
