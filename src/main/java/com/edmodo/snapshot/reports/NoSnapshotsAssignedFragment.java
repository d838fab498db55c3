/*
 * Shows the empty state for a user who has no snapshots assigned. Its layout offers two actions: a
 * play button that opens a video player on a fixed intro video, and a create button that only
 * shows a dialog about creating the first snapshot on the web.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.VideoPlayerActivity;
import com.seltadex.edmodo.R;

public class NoSnapshotsAssignedFragment
        extends BaseFragment {

    private static final String SNAPSHOT_INTRO_VIDEO_PATH =
            "https://videos.example/files/4596062.mp4";

    @Override
    public int getLayoutId() {
        return R.layout.no_snapshots_assigned_fragment;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Play Button
        View playButton = view.findViewById(R.id.ImageButton_play);
        playButton.setOnClickListener(v -> launchSnapshotIntroVideo());

        // Create Snapshot Button
        Button topButton = (Button) view.findViewById(R.id.Button_createSnapshot);
        topButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialogFactory.showCreateFirstSnapshotOnWebDialog(getActivity());
            }
        });
    }

    private void launchSnapshotIntroVideo() {
        // The intent is built from the host activity and started through the fragment, and nothing
        // comes back to this fragment when the video ends.
        startActivity(VideoPlayerActivity.createIntent(getActivity(), SNAPSHOT_INTRO_VIDEO_PATH));
    }
}
