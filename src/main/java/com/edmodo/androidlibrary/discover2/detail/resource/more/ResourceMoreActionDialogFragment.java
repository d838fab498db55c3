/*
 * Bottom sheet that lists the more actions for one resource. newInstance stores the resource and
 * the list of action type codes in the fragment arguments, and onActivityCreated reads them back
 * and builds the adapter only when a resource is present. Taps flow from the rows, through the
 * adapter's two listeners, into the MoreActionListener set by setListener. Share and report taps
 * also dismiss the sheet; save taps leave it open.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;

import java.util.ArrayList;

public class ResourceMoreActionDialogFragment extends ShowOnResumeBottomSheetDialogFragment {
    private DiscoverSingleResource mResource;
    private ArrayList<Integer> mActionTypes;
    private MoreActionListener mListener;

    private RecyclerView mRvAction;

    public static ResourceMoreActionDialogFragment newInstance(DiscoverSingleResource resource,
                                                               ArrayList<Integer> types) {
        ResourceMoreActionDialogFragment fragment = new ResourceMoreActionDialogFragment();

        Bundle argument = new Bundle();
        // These keys must match the ones read in onActivityCreated; the type list becomes the
        // adapter's items.
        argument.putParcelable("discover_single_resource", resource);
        argument.putIntegerArrayList("action_types", types);
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_resource_more_action;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a view there is nothing to bind, so the arguments are not read either.
        if (getView() == null) {
            return;
        }

        // get discover single resource
        Bundle bundle = getArguments();
        if (bundle != null) {
            mResource = bundle.getParcelable("discover_single_resource");
            mActionTypes = bundle.getIntegerArrayList("action_types");
        }

        // A missing resource leaves the RecyclerView without an adapter, because the rows need the
        // resource.
        if (mResource != null) {
            initView(getView());
        }
    }

    /**
     * The listener is not kept in the arguments, so it must be set again after the fragment is
     * recreated; until then every tap does nothing.
     */
    public void setListener(MoreActionListener listener) {
        mListener = listener;
    }

    private void initView(View rootView) {
        mRvAction = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRvAction.setLayoutManager(new LinearLayoutManager(getContext()));

        // Save taps go straight to the listener and do not dismiss the sheet.
        ResourceMoreActionAdapter adapter = new ResourceMoreActionAdapter(mResource, attachable -> {
            if (mListener != null) {
                mListener.onSaveClick(attachable);
            }
        }, type -> {
            // Share in a post, share in ..., report content
            if (mListener != null) {
                switch (type) {
                    case ResourceMoreActionType.SHARE_IN_A_POST:
                        mListener.onShareToClassAndGroup(mResource);
                        break;
                    case ResourceMoreActionType.SHARE_TO:
                        mListener.onShareToExternal(mResource);
                        break;
                    case ResourceMoreActionType.FLAG_REASON:
                        mListener.onReportContent(mResource);
                        break;
                }

                // Dismiss runs only when a listener exists, so with no listener the sheet stays
                // open. A disabled report row never gets here because its holder drops the tap.
                dismiss();
            }
        });
        adapter.add(mActionTypes);

        mRvAction.setAdapter(adapter);
    }

    public interface MoreActionListener {
        void onSaveClick(Attachable attachable);

        void onShareToClassAndGroup(DiscoverSingleResource resource);

        void onShareToExternal(DiscoverSingleResource resource);

        void onReportContent(DiscoverSingleResource resource);
    }
}
