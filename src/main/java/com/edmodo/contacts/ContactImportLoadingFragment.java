package com.edmodo.contacts;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.util.track.TrackUploader;
import com.seltadex.edmodo.R;

public class ContactImportLoadingFragment extends BaseFragment {

    private static final float END_ROTATION = -360f;
    /**
     * 1.5 seconds, so 1500 ms for one full turn.
     */
    private static final int ANIMATION_DURATION = (int) (1.5 * DateUtils.SECOND_IN_MILLIS);
    /**
     * With RELATIVE_TO_SELF, 0.5 puts the pivot at the image's centre, so the spinner turns in
     * place.
     */
    private static final float PIVOT_VALUE = 0.5f;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_import_loading;
    }

    @Override
    public void onViewCreated(View rootLayout, Bundle savedInstanceState) {
        super.onViewCreated(rootLayout, savedInstanceState);
        ImageView loadingSpinner = rootLayout.findViewById(R.id.imageview_loading_spinner);
        // A negative end angle turns the spinner counter-clockwise.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, END_ROTATION, Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        rotateAnimation.setDuration(ANIMATION_DURATION);
        // A linear interpolator keeps the speed constant across repeats, so the spin does not
        // visibly pause each turn.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        loadingSpinner.startAnimation(rotateAnimation);

        // Track - Import contact: source loading.
        new TrackUploader.TrackContactUploaderFetchContactDisplay().send();
    }
}
