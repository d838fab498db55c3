package com.edmodo.app.page.discover.resource;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.ShareSelectionReceiver;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetDiscoverSingleResourceRequest;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSelectDialogFragment;
import com.edmodo.app.page.discover2.detail.resource.more.ResourceMoreActionDialogFragment;
import com.edmodo.app.track.TrackDiscoverResourceDetailPage;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.MessageUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail page for one discover resource. The resource is fetched on its own request rather than
 * through the paged requests, and its parts are shown as adapter header items.
 */
abstract class BaseResourceDetailFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>>
        extends PagedRequestFragment<T, A>
        implements DiscoverResourceViewHolderListener, ResourceMoreActionDialogFragment.MoreActionListener {

    private static final int REQ_SHARE_TO_CLASS_AND_GROUP = 806;
    private static final String KEY_RESOURCE_ID = "resource_id";
    private static final String KEY_DEEP_LINK_URL = "deep_link_url";

    long mResourceId;
    String mDeepLinkUrl;
    DiscoverSingleResource mResource;
    private ImageButton mIbMoreAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the resource id stays 0 and the deep link stays null.
        if (getArguments() != null) {
            mResourceId = getArguments().getLong(KEY_RESOURCE_ID, 0);
            mDeepLinkUrl = getArguments().getString(KEY_DEEP_LINK_URL);
        }
        // Registered here and unregistered in onDestroy, so report-success events arrive for the
        // whole life of the fragment.
        EventBusUtil.register(this);
    }

    @Override
    public String getPath() {
        // A resource id of 0 means there is no resource, so no path is reported.
        return mResourceId != 0 ? "discover/resource/" + mResourceId : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black);
        setSwipeLayoutsEnabled(false);
        mIbMoreAction = view.findViewById(R.id.ib_more_action);
        // Parents never get the more-action menu, even if the subclass supplies actions. Everyone
        // else always gets action 4 added, so for them the button is always visible.
        ArrayList<Integer> list = getActionTypeList();

        if (Session.isParent()) {
            if (list != null) {
                list.clear();
            }
        } else {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(4);
        }
        if (list == null || list.isEmpty()) {
            mIbMoreAction.setVisibility(View.GONE);
        } else {
            mIbMoreAction.setVisibility(View.VISIBLE);
            // The lambda needs an effectively final copy of the list. Because of the copy, the
            // dialog sees later changes to this same list object.
            ArrayList<Integer> finalList = list;
            mIbMoreAction.setOnClickListener(
                    v -> {
                        // mResource may still be null if the button is tapped before the download
                        // finishes.
                        ResourceMoreActionDialogFragment fragment = ResourceMoreActionDialogFragment.newInstance(mResource, finalList);
                        fragment.setListener(BaseResourceDetailFragment.this);
                        fragment.showOnResume(BaseResourceDetailFragment.this);
                    }
            );
        }
    }

    @Override
    public void onItemClick(DiscoverSingleResource discoverResource) {

    }

    @Override
    public void onMoreClick(DiscoverSingleResource discoverResource) {

    }

    @Override
    public void onBrandClick(long brandId) {

    }

    @Override
    public void onSaveClick(Attachable resource) {
        trackDetailPageSave();
    }

    @Override
    public void onShareToClassAndGroup(DiscoverSingleResource resource) {
        // With merchandising on, the resource itself is shared, including a null one. Otherwise a
        // video is shared as a non-autoplay embed and anything else as a detail-page link, and a
        // null resource shares nothing.
        if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
            MessageUtil.shareToClassAndGroup(this, resource);
        } else if (resource != null) {
            MessageUtil.shareToClassAndGroup(this,
                    resource.isVideo() ? resource.createNotAutoPlayEmbed() : resource.createDetailPageLink());
        }
    }

    @Override
    public void onShareToExternal(DiscoverSingleResource resource) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT, resource.createDetailPageLink().getLinkUrl());

        PendingIntent pendingIntent = null;
        // On API 22 and above, the chooser reports the chosen target to ShareSelectionReceiver
        // through this broadcast, which carries the resource id, the type in upper case and the
        // privacy flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent receiverIntent = new Intent(getContext(), ShareSelectionReceiver.class);
            receiverIntent.putExtra("resource_id", resource.getId());
            // A null or empty content type is sent as null. Any other type is upper-cased with
            // Locale.US so the result does not depend on the device locale.
            String resourceType = Check.isNullOrEmpty(resource.getContentType()) ? null : resource.getContentType().toUpperCase(Locale.US);
            receiverIntent.putExtra("resource_type", resourceType);
            receiverIntent.putExtra("is_private", resource.isPrivate());

            // With request code 0 and FLAG_UPDATE_CURRENT, each share replaces the extras of the
            // earlier pending broadcast instead of creating a new one.
            pendingIntent = PendingIntent.getBroadcast(getContext(), 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // This must use the same version check as above, because pendingIntent is non-null only on
        // that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(intent, getString(R.string.share_via), pendingIntent.getIntentSender()));
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        }
    }

    @Override
    public void onReportContent(DiscoverSingleResource resource) {
        FlagReasonSelectDialogFragment.newInstance(resource.getId(), null).showOnResume(this);
    }

    /**
     * A successful report marks the resource as unprocessed and adds the flag banner without
     * reloading. This assumes mResource has already been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassColorChanged(SubscribeEvent.ResourceReportSuccess event) {
        mResource.setFlaggingStatus("unprocessed");

        addFlagBannerHeaderItem(mResource);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case REQ_SHARE_TO_CLASS_AND_GROUP:
                if (resultCode == Activity.RESULT_OK) {
                    // The share screen returns the posted message under the "message" extra.
                    Message message = result.getParcelableExtra("message");
                    shareToClassAndGroupSuccess(message);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, result);
        }
    }

    private void shareToClassAndGroupSuccess(Message message) {
        MessageUtil.showShareSuccessSnackBar(getActivity(), getView(), message);
        trackDetailPageShareInPost();
    }

    /**
     * These return null because the paged requests are not used. Data comes only from
     * downloadInitialData.
     */
    @Override
    protected EdmodoRequest<List<T>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<T>> callback, int callId) {
        return null;
    }

    @Override
    protected EdmodoRequest<List<T>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<T>> callback, int callId) {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void downloadInitialData() {
        // A full loading view is shown only when nothing is on screen yet. Otherwise the existing
        // content stays and a refresh indicator is shown.
        if (mAdapter.getItemCount() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }
        new GetDiscoverSingleResourceRequest(mResourceId, new NetworkCallbackWithHeaders<DiscoverSingleResource>() {
            @Override
            public void onSuccess(DiscoverSingleResource resource, Map<String, String> headers) {
                setRefreshing(false);
                // A null body counts as no data, not as an error.
                if (resource == null) {
                    showNoDataView();
                    return;
                }
                mResource = resource;
                showNormalView();
                // The flag banner (2002) is added before the resource header (2003), so the banner
                // comes first if the adapter keeps insertion order.
                addFlagBannerHeaderItem(mResource);
                mAdapter.addHeaderItem(2003, resource);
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

    void addFlagBannerHeaderItem(DiscoverSingleResource resource) {
        // The banner is added only for the "unprocessed" status, compared without regard to case.
        // A null status adds nothing.
        if ("unprocessed".equalsIgnoreCase(resource.getFlaggingStatus())) {
            mAdapter.addHeaderItem(2002, resource);
        }
    }

    /**
     * Subclasses supply the more-action types. They may return null, and the list may be changed
     * in onViewCreated.
     */
    protected abstract ArrayList<Integer> getActionTypeList();

    @Override
    protected void onSavedDataRestored(List<T> excludedSpmCategories) {
        mAdapter.setList(excludedSpmCategories);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_content);
    }

    @Override
    public void onDestroy() {
        // The back event is sent on every destroy, with mResource null if loading never succeeded.
        trackDetailPageBack();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    protected void trackDetailPageDisplay() {
        new TrackDiscoverResourceDetailPage.ResourceDetailPageDisplay()
                .send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageSave() {
        new TrackDiscoverResourceDetailPage.ResourceDetailPageSave()
                .send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageShareInPost() {
        new TrackDiscoverResourceDetailPage.ResourceDetailPageShareInPost()
                .send(mResource, mDeepLinkUrl);
    }

    protected void trackDetailPageBack() {
        new TrackDiscoverResourceDetailPage.ResourceDetailPageBack()
                .send(mResource, mDeepLinkUrl);
    }
}
