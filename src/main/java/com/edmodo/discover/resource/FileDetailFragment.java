/*
 * Shows the detail page for a discover file resource, on top of the loading done by
 * BaseResourceDetailFragment. After a successful load it sets the screen title and labels the open
 * button with the upper-cased file icon type. Tapping the button converts the loaded resource
 * through ModelBridge and hands it to AttachmentsUtil.checkPermission.
 */
package com.edmodo.discover.resource;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover2.detail.resource.FileDetailAdapter;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.Check;

import java.util.ArrayList;

public class FileDetailFragment extends BaseResourceDetailFragment<DiscoverSingleResource, FileDetailAdapter> {
    private Button mBtnOpenFile;

    public static FileDetailFragment newInstance(long resourceId, String deepLinkUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("resource_id", resourceId);
        bundle.putString("deep_link_url", deepLinkUrl);

        FileDetailFragment fragment = new FileDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_discover_resource_detail;
    }

    @Override
    protected FileDetailAdapter getAdapter() {
        return new FileDetailAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_left_arrow_2_black);

        mBtnOpenFile = view.findViewById(com.seltadex.edmodo.R.id.btn_content_action);

        mBtnOpenFile.setOnClickListener(v -> {
            // Taps are ignored until a successful download has set mResource.
            if (mResource != null) {
                AttachmentsUtil.checkPermission(getActivity(), ModelBridge.toAppAttachable(mResource));
            }
        });
    }

    @Override
    protected ArrayList<Integer> getActionTypeList() {
        // As on the app screen, students get [1] and teachers get [1, 2, 3] before the base class
        // may append the report action.
        ArrayList<Integer> actionTypeList = new ArrayList<>();
        actionTypeList.add(1);
        if (Session.isTeacher()) {
            actionTypeList.add(2);
            actionTypeList.add(3);
        }
        return actionTypeList;
    }

    @Override
    protected void onInitialDownloadSuccess() {
        super.onInitialDownloadSuccess();

        // The base class calls this only after setting mResource, so there is no null check here.
        // For an icon type of "pdf", the title becomes "PDF " followed by the details string, and
        // the button text becomes the open string followed by " PDF".
        String fileType = Check.orEmpty(mResource.getFileIconType());
        if (getActivity() != null) {
            String title = fileType.toUpperCase() + " " + getString(com.edmodo.androidlibrary.R.string.details);
            getActivity().setTitle(title);
        }

        mBtnOpenFile.setText(getString(com.seltadex.edmodo.R.string.open) + " " + fileType.toUpperCase());
    }
}
