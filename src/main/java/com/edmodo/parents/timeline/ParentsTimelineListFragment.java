/*
 * Abstract base for the parent timeline tabs. It reads the selected stream source from the hosting
 * context, but only when that context implements StreamSourceSelector. It holds off the initial
 * load while no source is selected and shows the connect-student banner only for group sources. A
 * click opens the detail screen for the clicked item within the full item list. Subclasses must
 * create a ParentTimelineListAdapter, because this class casts mAdapter to that type.
 */
package com.edmodo.parents.timeline;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.stream.banner.ParentStreamBannerClickListener;
import com.edmodo.androidlibrary.todo.TimelineAssignmentCenterFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.library.ui.uitableview.EdmUITableView;
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector;
import com.edmodo.parents.children.AddChildActivity;
import com.edmodo.parents.timeline.detail.ParentsTimelineDetailActivity;

import java.util.List;

public abstract class ParentsTimelineListFragment extends TimelineAssignmentCenterFragment
        implements ParentStreamBannerClickListener {

    /**
     * Returns null when the fragment is detached (getContext is null) or the host does not
     * implement StreamSourceSelector.
     */
    protected ParentStreamSource getStreamSource() {
        if (getContext() instanceof StreamSourceSelector) {
            return ((StreamSourceSelector) getContext()).getSelectedStreamSource();
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grouped_fragment_with_viewstates;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EdmUITableView uiTableView = view.findViewById(R.id.uiTableView);
        // The inherited adapter is attached to the table view after the superclass has set up the
        // view.
        uiTableView.setAdapter(mAdapter);
    }

    @Override
    protected void downloadInitialData() {
        // With no source selected, the loading view is shown and no request is sent.
        if (getStreamSource() == null) {
            showLoadingView();
        } else {
            super.downloadInitialData();
        }
    }

    @Override
    protected void modifyInitialData(List<TimelineItem> firstSectionData,
                                     List<TimelineItem> secondSectionData) {
        if (getStreamSource() != null) {
            // A "group" source shows the banner and any other type hides it. A null source leaves
            // the banner as it was. This runs before the superclass handles the section data.
            if ("group".equals(
                    getStreamSource().getStreamSourceType())) {
                ((ParentTimelineListAdapter) mAdapter).showConnectOtherStudentView();
            } else {
                ((ParentTimelineListAdapter) mAdapter).hideConnectOtherStudentView();
            }
        }

        super.modifyInitialData(firstSectionData, secondSectionData);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String eventSource) {
        super.onTimelineItemClick(item, eventSource);

        // The detail screen gets the whole list and the clicked item's position, so it can page
        // between items. indexOf returns -1 if the item is not in the list.
        List<TimelineItem> items = getTimelineItemsForDetail();

        ActivityUtil.startActivityForResult(this, ParentsTimelineDetailActivity.createIntent(
                getContext(), items, items.indexOf(item), eventSource, getStreamSource()),
                1800);
    }

    @Override
    public void onConnectStudentClicked() {
        // Guards against starting an activity from a detached fragment or a finishing host.
        if (getActivity() != null && !getActivity().isFinishing()) {
            startActivity(AddChildActivity.createIntent(getActivity(), false));
        }
    }
}
