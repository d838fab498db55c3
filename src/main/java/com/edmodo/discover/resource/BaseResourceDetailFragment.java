/*
 * Base for the discover resource detail screens: it reads the resource id and deep link from the
 * arguments, fetches the single resource in downloadInitialData and stores it in mResource, then
 * adds header items and calls onInitialDownloadSuccess. Subclasses supply the layout, the adapter
 * and the list of more-menu actions. mResource is shared by the click, share and tracking
 * handlers, which read whatever was last loaded. The fragment registers with the event bus in
 * onCreate and unregisters in onDestroy, so a report success event can add the flag banner while
 * the screen exists.
 */
package com.edmodo.discover.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover2.detail.resource.flag.FlagReasonSelectDialogFragment;
import com.edmodo.androidlibrary.discover2.detail.resource.more.ResourceMoreActionDialogFragment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDiscoverSingleResourceRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscoverResourceDetailPage;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract class BaseResourceDetailFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>>
        extends PagedRequestFragment<T, A>
        implements DiscoverResourceViewHolderListener,
        ResourceMoreActionDialogFragment.MoreActionListener  {
    /**
     * Set only from the arguments, and 0 when none was passed, which getPath treats as having no
     * path.
     */
    long mResourceId;
    /**
     * Null until a download succeeds, so handlers that use it check for null first.
     */
    DiscoverSingleResource mResource;
    String mDeepLinkUrl;

    private ImageButton mIbMoreAction;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mResourceId = getArguments().getLong("resource_id", 0);
            mDeepLinkUrl = getArguments().getString("deep_link_url");
        }

        EventBusUtil.register(this);
    }

    @Override
    public String getPath() {
        // getLong falls back to 0 when the key is absent, so a fragment created without arguments
        // gets a null path.
        if (mResourceId != 0) {
            return "discover/resource/" + mResourceId;
        } else {
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_left_arrow_2_black);

        setSwipeLayoutsEnabled(false);

        mIbMoreAction = view.findViewById(com.edmodo.androidlibrary.R.id.ib_more_action);

        // The subclass list is extended here: for a teacher with flagging enabled, [1, 2, 3]
        // becomes [1, 2, 3, 4], and a null list becomes [4].
        ArrayList<Integer> actionTypeList = getActionTypeList();

        if (Session.isTeacher() && ABTestUtils.isResourceFlaggingEnable()) {
            if (actionTypeList == null) {
                actionTypeList = new ArrayList<>();
            }
            // Report action for flagging the resource.
            actionTypeList.add(4);
        }

        // With no actions the more button is hidden, as for a student on the quiz screen, whose
        // list is empty.
        if (actionTypeList == null || actionTypeList.isEmpty()) {
            mIbMoreAction.setVisibility(View.GONE);
        } else {
            mIbMoreAction.setVisibility(View.VISIBLE);

            // actionTypeList is reassigned above, so the lambda captures this final copy instead.
            final ArrayList<Integer> list = actionTypeList;
            mIbMoreAction.setOnClickListener(v -> {

                // The dialog is built at tap time so that it gets the current mResource, which is
                // still null if the tap comes before loading finishes.
                ResourceMoreActionDialogFragment fragment = ResourceMoreActionDialogFragment
                        .newInstance(mResource, list);

                fragment.setListener(BaseResourceDetailFragment.this);

                fragment.showOnResume(BaseResourceDetailFragment.this);
            });
        }
    }

    void addFlagBannerHeaderItem(DiscoverSingleResource resource) {
        // The banner header is added only when flagging is enabled and the flagging status equals
        // "unprocessed", ignoring case. Callers must pass a non-null resource.
        if (ABTestUtils.isResourceFlaggingEnable() &&
                "unprocessed".equalsIgnoreCase(resource.getFlaggingStatus())) {
            mAdapter.addHeaderItem(2002, resource);
        }
    }

    /**
     * Runs on the main thread because it changes the adapter. After a successful report of this
     * screen's loaded resource the status is set locally so the banner shows without reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassColorChanged(SubscribeEvent.ResourceReportSuccess successEvent) {
        if (mResource == null || mResource.getId() != successEvent.getResourceId()) {
            return;
        }
        mResource.setFlaggingStatus("unprocessed");

        addFlagBannerHeaderItem(mResource);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected EdmodoRequest<List<T>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<T>> networkCallback, int page) {
        return null;
    }

    @Override
    protected void downloadInitialData() {
        // The full-screen loading view is used only while the list is empty; when items are
        // already shown, the refresh indicator is used instead.
        if (mAdapter.getItemCount() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        new GetDiscoverSingleResourceRequest(mResourceId,
                new NetworkCallbackWithHeaders<DiscoverSingleResource>() {
                    @Override
                    public void onSuccess(DiscoverSingleResource response, Map<String, String > headers) {
                        setRefreshing(false);

                        // A null body counts as no data rather than as an error, and mResource
                        // keeps its earlier value.
                        if (response == null) {
                            showNoDataView();

                            return;
                        }

                        // mResource must be set before the header items and
                        // onInitialDownloadSuccess, because both read it. The flag banner is added
                        // before the detail header item.
                        mResource = response;

                        showNormalView();

                        addFlagBannerHeaderItem(mResource);

                        mAdapter.addHeaderItem(2003, response);

                        onInitialDownloadSuccess();

                        trackDetailPageDisplay();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        setRefreshing(false);

                        showErrorView();
                    }
                }).addToQueue(this);
    }

    // No need to download more.
    @Override
    protected EdmodoRequest<List<T>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<T>> networkCallback, int page) {
        return null;
    }

    @Override
    protected void onSavedDataRestored(List<T> savedData) {
        // Restored items go straight back into the adapter; mResource is not rebuilt from them.
        mAdapter.setList(savedData);
    }

    @Override
    public void onSaveClick(Attachable content) {
        trackDetailPageSave();
    }

    @Override
    public void onItemClick(com.edmodo.app.model.datastructure.discover.DiscoverSingleResource resource) {
        // Do nothing.
    }

    @Override
    public void onMoreClick(com.edmodo.app.model.datastructure.discover.DiscoverSingleResource resource) {
        // Do nothing.
    }

    @Override
    public void onShareToClassAndGroup(DiscoverSingleResource resource) {
        // With merchandising enabled the resource itself is shared. Otherwise a video is shared as
        // the embed from createNotAutoPlayEmbed, any other resource as its detail-page link, and a
        // null resource shares nothing.
        if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
            MessageUtil.shareToClassAndGroup(this, resource);
        } else if (resource != null) {
            final Attachable content = resource.isVideo() ? resource.createNotAutoPlayEmbed() : resource.createDetailPageLink();
            MessageUtil.shareToClassAndGroup(this, content);
        }
    }

    @Override
    public void onBrandClick(long brandId) {
        // Do nothing.
    }

    @Override
    public void onShareToExternal(DiscoverSingleResource resource) {
        // Sends the detail-page link as plain text through the system chooser; the resource must
        // not be null.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, resource.createDetailPageLink().getLinkUrl());

        startActivity(Intent.createChooser(shareIntent, getString(com.seltadex.edmodo.R.string.share_via)));
    }

    @Override
    public void onReportContent(DiscoverSingleResource resource) {
        FlagReasonSelectDialogFragment.newInstance(resource.getId(), null)
                .showOnResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 806 with RESULT_OK is handled here: the returned "message" extra
            // goes to the share snackbar and the tracking. Every other code goes to the
            // superclass.
            case 806:
                if (resultCode == Activity.RESULT_OK) {
                    Message message = data.getParcelableExtra("message");
                    shareToClassAndGroupSuccess(message);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void shareToClassAndGroupSuccess(Message message) {
        MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);

        trackDetailPageShareInPost();
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.no_content);
    }

    protected abstract ArrayList<Integer> getActionTypeList();

    @Override
    public void onDestroy() {
        // Tracking runs before unregistering and before super.onDestroy, and it sends mResource as
        // it stands, which is null if loading never succeeded.
        trackDetailPageBack();

        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    /**
     * Each track method builds a new event object and sends it with mResource and mDeepLinkUrl, so
     * it reports the last loaded resource.
     */
    protected void trackDetailPageDisplay() {
        final TrackDiscoverResourceDetailPage.ResourceDetailPageDisplay detailPageDisplay =
                new TrackDiscoverResourceDetailPage.ResourceDetailPageDisplay();

        detailPageDisplay.send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageSave() {
        final TrackDiscoverResourceDetailPage.ResourceDetailPageSave detailPageSave =
                new TrackDiscoverResourceDetailPage.ResourceDetailPageSave();

        detailPageSave.send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageShareInPost() {
        final TrackDiscoverResourceDetailPage.ResourceDetailPageShareInPost detailPageShareInPost =
                new TrackDiscoverResourceDetailPage.ResourceDetailPageShareInPost();

        detailPageShareInPost.send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageBack() {
        final TrackDiscoverResourceDetailPage.ResourceDetailPageBack detailPageBack =
                new TrackDiscoverResourceDetailPage.ResourceDetailPageBack();

        detailPageBack.send(mResource, mDeepLinkUrl);
    }
}
