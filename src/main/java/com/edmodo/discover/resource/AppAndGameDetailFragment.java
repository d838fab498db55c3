/*
 * Shows the detail page for a discover resource whose content type is app or game, on top of
 * BaseResourceDetailFragment, which downloads the resource and fills the list. When loading
 * succeeds, onInitialDownloadSuccess sets the screen title and labels the action button by content
 * type. Tapping that button opens the content page for the loaded resource's id.
 */
package com.edmodo.discover.resource;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover2.detail.resource.AppAndGameDetailAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;

import java.util.ArrayList;

public class AppAndGameDetailFragment extends BaseResourceDetailFragment<DiscoverSingleResource, AppAndGameDetailAdapter> {
    private Button mBtnPlayNow;

    /**
     * The base onCreate reads the arguments back under the same "resource_id" and "deep_link_url"
     * keys, so these strings must match there.
     */
    public static AppAndGameDetailFragment newInstance(long resourceId, String deepLinkUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("resource_id", resourceId);
        bundle.putString("deep_link_url", deepLinkUrl);

        AppAndGameDetailFragment fragment = new AppAndGameDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_discover_resource_detail;
    }

    @Override
    protected AppAndGameDetailAdapter getAdapter() {
        return new AppAndGameDetailAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnPlayNow = view.findViewById(com.seltadex.edmodo.R.id.btn_content_action);

        mBtnPlayNow.setOnClickListener(v -> onClickBtnPlayNow());
    }

    private void onClickBtnPlayNow() {
        // Taps before the resource has loaded do nothing, since mResource is set only by a
        // successful download.
        if (mResource != null) {
            PublisherWebViewActivity.Companion.openAppAndGameContentPage(getContext(), mResource.getId());
        }
    }

    @Override
    protected void onInitialDownloadSuccess() {
        super.onInitialDownloadSuccess();

        if (getActivity() != null) {
            if (mResource != null) {
                getActivity().setTitle(mResource.getTitle());

                // A switch on a String throws on null, so the content type goes through
                // Check.orEmpty first. Types other than "app" and "game" keep the button text from
                // the layout.
                String contentType = Check.orEmpty(mResource.getContentType());

                switch (contentType) {
                    case "app":
                        mBtnPlayNow.setText(com.edmodo.androidlibrary.R.string.launch_app);
                        break;
                    case "game":
                        mBtnPlayNow.setText(com.edmodo.androidlibrary.R.string.play_game);
                        break;
                }
            }
        }
    }

    @Override
    protected ArrayList<Integer> getActionTypeList() {
        // Students get [1] and teachers get [1, 2, 3]; the base onViewCreated may then append 4
        // for the report action.
        ArrayList<Integer> actionTypeList = new ArrayList<>();
        actionTypeList.add(1);
        if (Session.isTeacher()) {
            actionTypeList.add(2);
            actionTypeList.add(3);
        }
        return actionTypeList;
    }
}
