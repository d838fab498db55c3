/*
 * Displays a question's stimulus content in a SnapshotWebView. newInstance stores the string in
 * the fragment arguments, and onViewCreated reads it back and loads it into the web view found in
 * the layout from getLayoutId.
 */
package com.edmodo.snapshot.taker;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.widget.SnapshotWebView;
import com.seltadex.edmodo.R;

public class SnapshotTakerStimulusFragment extends BaseFragment {

    private enum ARGUMENT {
        STIMULUS
    }

    public static SnapshotTakerStimulusFragment newInstance(String stimulus) {
        SnapshotTakerStimulusFragment fragment = new SnapshotTakerStimulusFragment();

        Bundle args = new Bundle();
        // The argument key is the enum constant's name, so writer and reader share one source for
        // it.
        args.putString(ARGUMENT.STIMULUS.toString(), stimulus);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String stimulus = null;
        if (getArguments() != null) {
            stimulus = getArguments().getString(ARGUMENT.STIMULUS.toString());
        }

        SnapshotWebView webView = view.findViewById(R.id.WebView_stimulus);
        // A null stimulus, or one missing from the arguments, leaves the web view empty.
        if (stimulus != null) {
            webView.loadData(stimulus);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.snapshot_taker_stimulus_fragment;
    }
}
