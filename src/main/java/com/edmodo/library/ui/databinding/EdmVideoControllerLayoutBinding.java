/*
 * Inflates or wraps the edm_video_controller_layout layout, whose root must be a FrameLayout, and
 * looks up twenty descendant views by id into public final fields. Both inflate overloads end in
 * bind, which checks each lookup in a fixed order. It either returns a binding with every field
 * non-null or throws NullPointerException naming the first id that was not found.
 * edmFrameVideoPanel is not looked up: it is the root FrameLayout itself, the same object getRoot
 * returns.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmVideoControllerLayoutBinding implements ViewBinding {
    /**
     * Same object as edmFrameVideoPanel, because bind passes rootView for both constructor
     * arguments.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox edmCheckboxVideoMute;

    @NonNull
    public final FrameLayout edmFrameVideoContainer;

    /**
     * Holds the root, not a descendant. Every other view field was found by searching under this
     * root, so hiding it hides all of them.
     */
    @NonNull
    public final FrameLayout edmFrameVideoPanel;

    @NonNull
    public final FrameLayout edmFrameVideoPanelreflect;

    @NonNull
    public final ImageView edmImageviewVideoBack;

    @NonNull
    public final ImageView edmImageviewVideoCenterPlay;

    @NonNull
    public final ImageView edmImageviewVideoFullscreen;

    @NonNull
    public final ImageView edmImageviewVideoPlayList;

    @NonNull
    public final ImageView edmImageviewVideoPlayNext;

    @NonNull
    public final ImageView edmImageviewVideoPlayPrevious;

    @NonNull
    public final ImageView edmImageviewYoutubeButton;

    @NonNull
    public final LinearLayout edmLinearBottomControlbar;

    @NonNull
    public final ProgressBar edmProgressbarVideo;

    @NonNull
    public final RelativeLayout edmRelativeVideoControlbar;

    /**
     * bind casts the lookup to AppCompatSeekBar, so a view with this id that is not an
     * AppCompatSeekBar fails with ClassCastException.
     */
    @NonNull
    public final AppCompatSeekBar edmSeekbarVideoProgress;

    @NonNull
    public final TextView edmTextviewVideoDuration;

    @NonNull
    public final TextView edmTextviewVideoErrorMsg;

    @NonNull
    public final TextView edmTextviewVideoPosition;

    @NonNull
    public final TextView edmTextviewVideoTitle;

    /**
     * Typed as plain View because bind stores the lookup without a cast, so a view of any class
     * with this id is accepted. The same holds for edmViewVideoTopShadow.
     */
    @NonNull
    public final View edmViewVideoBottomShadow;

    @NonNull
    public final View edmViewVideoTopShadow;

    /**
     * Private, so only bind creates instances, and only after every lookup succeeded. The argument
     * order must match the call at the end of bind. Many neighbouring arguments share a type, so
     * swapping two of them would compile but mis-wire fields.
     */
    private EdmVideoControllerLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull CheckBox edmCheckboxVideoMute,
            @NonNull FrameLayout edmFrameVideoContainer,
            @NonNull FrameLayout edmFrameVideoPanel,
            @NonNull FrameLayout edmFrameVideoPanelreflect,
            @NonNull ImageView edmImageviewVideoBack,
            @NonNull ImageView edmImageviewVideoCenterPlay,
            @NonNull ImageView edmImageviewVideoFullscreen,
            @NonNull ImageView edmImageviewVideoPlayList,
            @NonNull ImageView edmImageviewVideoPlayNext,
            @NonNull ImageView edmImageviewVideoPlayPrevious,
            @NonNull ImageView edmImageviewYoutubeButton,
            @NonNull LinearLayout edmLinearBottomControlbar,
            @NonNull ProgressBar edmProgressbarVideo,
            @NonNull RelativeLayout edmRelativeVideoControlbar,
            @NonNull AppCompatSeekBar edmSeekbarVideoProgress,
            @NonNull TextView edmTextviewVideoDuration,
            @NonNull TextView edmTextviewVideoErrorMsg,
            @NonNull TextView edmTextviewVideoPosition,
            @NonNull TextView edmTextviewVideoTitle,
            @NonNull View edmViewVideoBottomShadow,
            @NonNull View edmViewVideoTopShadow) {
        this.rootView = rootView;
        this.edmCheckboxVideoMute = edmCheckboxVideoMute;
        this.edmFrameVideoContainer = edmFrameVideoContainer;
        this.edmFrameVideoPanel = edmFrameVideoPanel;
        this.edmFrameVideoPanelreflect = edmFrameVideoPanelreflect;
        this.edmImageviewVideoBack = edmImageviewVideoBack;
        this.edmImageviewVideoCenterPlay = edmImageviewVideoCenterPlay;
        this.edmImageviewVideoFullscreen = edmImageviewVideoFullscreen;
        this.edmImageviewVideoPlayList = edmImageviewVideoPlayList;
        this.edmImageviewVideoPlayNext = edmImageviewVideoPlayNext;
        this.edmImageviewVideoPlayPrevious = edmImageviewVideoPlayPrevious;
        this.edmImageviewYoutubeButton = edmImageviewYoutubeButton;
        this.edmLinearBottomControlbar = edmLinearBottomControlbar;
        this.edmProgressbarVideo = edmProgressbarVideo;
        this.edmRelativeVideoControlbar = edmRelativeVideoControlbar;
        this.edmSeekbarVideoProgress = edmSeekbarVideoProgress;
        this.edmTextviewVideoDuration = edmTextviewVideoDuration;
        this.edmTextviewVideoErrorMsg = edmTextviewVideoErrorMsg;
        this.edmTextviewVideoPosition = edmTextviewVideoPosition;
        this.edmTextviewVideoTitle = edmTextviewVideoTitle;
        this.edmViewVideoBottomShadow = edmViewVideoBottomShadow;
        this.edmViewVideoTopShadow = edmViewVideoTopShadow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated without parent-derived LayoutParams and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets matching LayoutParams. Attaching is done by
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edm_video_controller_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a lookup fails the root has already been added to parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static EdmVideoControllerLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, keeping its id for the error message.
        int id;
        // Each step assigns id before its lookup so a break carries the failing id out. For
        // example, if the edm_imageview_video_back and edm_imageview_video_fullscreen views are
        // both absent, only the back view's id reaches the message, because its check runs first.
        missingId: {
            id = R.id.edm_checkbox_video_mute;
            // A view found with this id but of another class throws ClassCastException from the
            // cast rather than the missing-view error. The same applies to every cast lookup
            // below.
            CheckBox edmCheckboxVideoMute = (CheckBox) rootView.findViewById(id);
            if (edmCheckboxVideoMute == null) {
                break missingId;
            }

            id = R.id.edm_frame_video_container;
            FrameLayout edmFrameVideoContainer = (FrameLayout) rootView.findViewById(id);
            if (edmFrameVideoContainer == null) {
                break missingId;
            }

            // The root cast sits between lookups. A root that is not a FrameLayout is reported as
            // ClassCastException only if the mute checkbox and container lookups both succeeded;
            // otherwise the missing-view error is thrown first.
            FrameLayout edmFrameVideoPanel = (FrameLayout) rootView;
            id = R.id.edm_frame_video_panelreflect;
            FrameLayout edmFrameVideoPanelreflect = (FrameLayout) rootView.findViewById(id);
            if (edmFrameVideoPanelreflect == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_back;
            ImageView edmImageviewVideoBack = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoBack == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_center_play;
            ImageView edmImageviewVideoCenterPlay = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoCenterPlay == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_fullscreen;
            ImageView edmImageviewVideoFullscreen = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoFullscreen == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_play_list;
            ImageView edmImageviewVideoPlayList = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoPlayList == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_play_next;
            ImageView edmImageviewVideoPlayNext = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoPlayNext == null) {
                break missingId;
            }

            id = R.id.edm_imageview_video_play_previous;
            ImageView edmImageviewVideoPlayPrevious = (ImageView) rootView.findViewById(id);
            if (edmImageviewVideoPlayPrevious == null) {
                break missingId;
            }

            id = R.id.edm_imageview_youtube_button;
            ImageView edmImageviewYoutubeButton = (ImageView) rootView.findViewById(id);
            if (edmImageviewYoutubeButton == null) {
                break missingId;
            }

            id = R.id.edmLinearBottomControlbar;
            LinearLayout edmLinearBottomControlbar = (LinearLayout) rootView.findViewById(id);
            if (edmLinearBottomControlbar == null) {
                break missingId;
            }

            id = R.id.edm_progressbar_video;
            ProgressBar edmProgressbarVideo = (ProgressBar) rootView.findViewById(id);
            if (edmProgressbarVideo == null) {
                break missingId;
            }

            id = R.id.edm_relative_video_controlbar;
            RelativeLayout edmRelativeVideoControlbar = (RelativeLayout) rootView.findViewById(id);
            if (edmRelativeVideoControlbar == null) {
                break missingId;
            }

            id = R.id.edm_seekbar_video_progress;
            AppCompatSeekBar edmSeekbarVideoProgress = (AppCompatSeekBar) rootView.findViewById(id);
            if (edmSeekbarVideoProgress == null) {
                break missingId;
            }

            id = R.id.edm_textview_video_duration;
            TextView edmTextviewVideoDuration = (TextView) rootView.findViewById(id);
            if (edmTextviewVideoDuration == null) {
                break missingId;
            }

            id = R.id.edm_textview_video_error_msg;
            TextView edmTextviewVideoErrorMsg = (TextView) rootView.findViewById(id);
            if (edmTextviewVideoErrorMsg == null) {
                break missingId;
            }

            id = R.id.edm_textview_video_position;
            TextView edmTextviewVideoPosition = (TextView) rootView.findViewById(id);
            if (edmTextviewVideoPosition == null) {
                break missingId;
            }

            id = R.id.edm_textview_video_title;
            TextView edmTextviewVideoTitle = (TextView) rootView.findViewById(id);
            if (edmTextviewVideoTitle == null) {
                break missingId;
            }

            id = R.id.edmViewVideoBottomShadow;
            // No cast here or for the next lookup, so both shadow fields accept any view class.
            View edmViewVideoBottomShadow = rootView.findViewById(id);
            if (edmViewVideoBottomShadow == null) {
                break missingId;
            }

            id = R.id.edmViewVideoTopShadow;
            View edmViewVideoTopShadow = rootView.findViewById(id);
            if (edmViewVideoTopShadow == null) {
                break missingId;
            }

            // rootView is cast again for the private root field. It is the same object as
            // edmFrameVideoPanel, which already passed its cast above.
            return new EdmVideoControllerLayoutBinding((FrameLayout) rootView, edmCheckboxVideoMute,
                    edmFrameVideoContainer, edmFrameVideoPanel, edmFrameVideoPanelreflect,
                    edmImageviewVideoBack, edmImageviewVideoCenterPlay, edmImageviewVideoFullscreen,
                    edmImageviewVideoPlayList, edmImageviewVideoPlayNext, edmImageviewVideoPlayPrevious,
                    edmImageviewYoutubeButton, edmLinearBottomControlbar, edmProgressbarVideo,
                    edmRelativeVideoControlbar, edmSeekbarVideoProgress, edmTextviewVideoDuration,
                    edmTextviewVideoErrorMsg, edmTextviewVideoPosition, edmTextviewVideoTitle,
                    edmViewVideoBottomShadow, edmViewVideoTopShadow);
        }
        // id holds the value assigned just before the lookup that returned null. getResourceName
        // turns it into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
