/*
 * Shows one message's image attachments in a swipeable preview pager, with the message's header
 * and footer around it, and answers the footer and header callbacks. The message and starting
 * image index travel in the arguments built by newInstance, are read back in onCreate and are
 * saved again in onSaveInstanceState under the same keys. The options bottom sheet leads through
 * onMenuOptionClick to cloning the current image into the library or downloading it. Both actions
 * pick the image by the pager's current position. While the fragment is resumed, a local broadcast
 * receiver passes finished video thumbnails to the matching preview pages.
 */
package com.edmodo.stream.detail;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.ImagePreviewPagerAdapter;
import com.edmodo.androidlibrary.VideoThumbnailService;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.image.preview.ImagePreviewFragment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CloneLibraryResourceRequest;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.stream.list.views.MessageFooterViewHolder;
import com.edmodo.androidlibrary.stream.list.views.MessageHeaderViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.ui.preview.image.EdmImagePreviewView;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment for the photo detail screen.
 */
public class PhotoDetailFragment extends BaseFragment implements MessageStreamCallback {

    /**
     * Only SHEET_ID_SAVE_TO_LIBRARY is compared in onMenuOptionClick, so any other id, this one
     * included, falls through to saving to the device.
     */
    private static final int SHEET_ID_SAVE_TO_LIBRARY = 0;
    private static final int SHEET_ID_SAVE_TO_DEVICE = 1;

    /**
     * Read in onCreate and written back unchanged in onSaveInstanceState; the image the user has
     * swiped to is read from mImagePreviewView instead.
     */
    private int mImagePosition;
    private ImagePreviewPagerAdapter mAdapter;
    private EdmImagePreviewView mImagePreviewView;
    private Message mMessage;
    private MessageFooterViewHolder mMessageFooterViewHolder;

    /**
     * The keys "message" and "position" must match the ones read in onCreate and written in
     * onSaveInstanceState.
     */
    public static PhotoDetailFragment newInstance(Message message, int startingPosition) {
        Bundle args = new Bundle();
        args.putParcelable("message", message);
        args.putInt("position", startingPosition);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_detail_fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments; onViewCreated dereferences mMessage, so one of the
        // two must supply it.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getParcelable("message");
            mImagePosition = savedInstanceState.getInt("position");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mMessage = args.getParcelable("message");
            mImagePosition = args.getInt("position");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header
        MessageHeaderViewHolder headerViewHolder = new MessageHeaderViewHolder(view, true, this);
        // The header and footer holders are bound to the fragment's root view, and the fragment
        // itself is their callback.
        headerViewHolder.setMessage(mMessage, true);

        // Footer
        mMessageFooterViewHolder = new MessageFooterViewHolder(view, 2,
                this, true, true);
        mMessageFooterViewHolder.setFooter(mMessage);

        // Configure previewView
        mAdapter = new ImagePreviewPagerAdapter(getChildFragmentManager());
        mImagePreviewView = (EdmImagePreviewView) view.findViewById(R.id.view_image_preview);
        mImagePreviewView.setPreviewAdapter(mAdapter);
        // Both levels can be null; in that case the adapter stays empty and the pager shows no
        // pages.
        if (mMessage.getAttachments() != null && mMessage.getAttachments().getImageAttachments() != null) {
            mAdapter.addAll(mMessage.getAttachments().getImageAttachments());
        }
        // The view is told about the new pages before the position is set, so the starting index
        // refers to pages the pager already knows.
        mImagePreviewView.notifyPreviewDataSetChanged();
        mImagePreviewView.setCurrentPreviewPosition(mImagePosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so thumbnail broadcasts are
        // handled only while the fragment is resumed.
        FragmentExtension.registerLocalReceiver(this, mVideoThumbnailReceiver,
                VideoThumbnailService.getIntentFilter());
    }

    @Override
    public void onPause() {
        FragmentExtension.unregisterLocalReceiver(this, mVideoThumbnailReceiver);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("message", mMessage);
        outState.putInt("position", mImagePosition);
        super.onSaveInstanceState(outState);
    }

    void onMenuOptionClick(BottomSheetOption option) {
        // For example, a sheet option with id 0 clones to the library, and an option with id 1 or
        // any other id downloads the file.
        if (option.getId() == SHEET_ID_SAVE_TO_LIBRARY) {
            cloneResourceToLibrary();
        } else {
            saveToDevice();
        }
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(getActivity(), user);
    }

    @Override
    public void onAssignmentActionButtonClick(Message message) {
        /* Do nothing */
    }

    @Override
    public void onCommentButtonClick(Message message) {
        launchMessageDetailActivity();
    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(this, message);
    }

    @Override
    public void onLikeUpdated(Message message) {
        // Set the like state for this message and pass back to prev activity
        Intent data = new Intent();
        data.putExtra("message", mMessage);
        FragmentExtension.setResult(this, 802, data);
    }

    @Override
    public void onMenuClick(Message message) {
        // Actions are chosen by option id, not list position, so reordering these entries does not
        // change what each does.
        ArrayList<BottomSheetOption> options = new ArrayList<>();
        options.add(new BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY,
                getString(LibraryUserType.libraryOrBackpackRes(R.string.save_to_your_library))));
        options.add(new BottomSheetOption(SHEET_ID_SAVE_TO_DEVICE,
                getString(com.edmodo.androidlibrary.R.string.save_to_device)));

        ListSelectionBottomSheetFragment
                .newInstance(getString(R.string.options), options)
                .showOnResume(getActivity());
    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity();
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(getActivity(), message);
    }

    @Override
    public void onLinkBrandClick(Link link) {
        /* No-op */
    }

    @Override
    public void onLinkContentClick(Link link) {
        /* No-op */
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int position) {
        /* No-op */
    }

    @Override
    public void onMessageClick(Message message) {
        /* No-op */
    }

    @Override
    public void onMessageTeacherClick(Message message) {
        /* No-op */
    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        /* No-op */
    }

    @Override
    public void onNewMessageHeaderClick() {
        /* No-op */
    }

    @Override
    public void onNewMessageHeaderTakePhotoClick() {
        /* No-op */
    }

    @Override
    public void onPollActionButtonClick(Message message) {
        /* No-op */
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer answerToVote) {
        /* No-op */
    }

    @Override
    public void onQuizActionButtonClick(Message message) {
        /* No-op */
    }

    @Override
    public void onSnapshotActionButtonClick(SnapshotAppMessage message) {
        /* No-op */
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage message) {
        /* No-op */
    }

    private void saveToDevice() {
        FragmentActivity activity = getActivity();
        // An empty list ends the call, so the index lookup below never runs on no images.
        List<File> fileAttachments = mMessage.getAttachmentsForImagePreviewNotNull();
        if (fileAttachments.isEmpty()) {
            return;
        }

        // The pager's current position is used directly as the index into this attachment list.
        final File file = fileAttachments
                .get(mImagePreviewView.getCurrentPreviewPosition());

        // If the permission is already granted, the file downloads at once. Otherwise a callback
        // is set on the host activity first, so the download can run once the permission result
        // arrives. If the host is not a BaseActivity, the permission is still requested, but no
        // download is queued.
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Download resource
            AttachmentsUtil.downloadFile(activity, file, null);
        } else {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity)
                        .setPermissionCallback(() -> AttachmentsUtil.downloadFile(activity, file, null));
            }
            PermissionsUtil.checkAndRequestPermissions(activity, R.string.write_external_storage_permission_message,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void launchMessageDetailActivity() {
        // This screen is finished first, then the message detail screen is started for result with
        // request code 800 and the message.
        FragmentExtension.finish(this);
        ActivityUtil.startActivityForResult(getActivity(),
                MessageDetailActivity.createIntent(getActivity(), mMessage, false),
                800);
    }

    private void cloneResourceToLibrary() {
        List<File> fileAttachments = mMessage.getAttachmentsForImagePreviewNotNull();
        // Same guard and position lookup as saveToDevice.
        if (fileAttachments.isEmpty()) {
            return;
        }
        final File currentImage = fileAttachments
                .get(mImagePreviewView.getCurrentPreviewPosition());

        // On success, a short toast names the image title in the library or backpack string. Any
        // network error shows only the general error toast.
        CloneLibraryResourceRequest request = new CloneLibraryResourceRequest(currentImage,
                new NetworkCallback<EdmodoLibraryItem>() {
                    @Override
                    public void onSuccess(EdmodoLibraryItem response) {
                        ToastUtil.showShort(
                                LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library), currentImage.getTitle());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(R.string.error_general);
                    }
                }
        );
        // The request is queued with this fragment as its owner.
        request.addToQueue(this);
    }

    private BroadcastReceiver mVideoThumbnailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Only the video URI is taken from the broadcast; matching it to pages happens in
            // onVideoThumbnailCreated.
            String videoUri = VideoThumbnailService.getVideoUri(intent);
            onVideoThumbnailCreated(videoUri);
        }
    };

    private void onVideoThumbnailCreated(String videoUri) {
        // Every adapter position is checked. A page is updated only if its fragment is registered
        // and is an ImagePreviewFragment, and its attachment is a File whose download URL equals
        // the URI. For example, with three pages where only page 1 matches, only page 1 gets the
        // thumbnail. Pages whose fragment is not registered are skipped. Objects.equals tolerates
        // a null URL or URI.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Attachable attachable = mAdapter.get(i);
            Fragment fragment = mAdapter.getRegisteredItem(i);
            if (fragment instanceof ImagePreviewFragment &&
                    attachable instanceof File &&
                    Objects.equals(((File) attachable).getDownloadUrl(), videoUri)) {
                ((ImagePreviewFragment) fragment).setVideoThumbnail(videoUri);
            }
        }
    }

    @Override
    public void onTopicClick(Topic topic) {
        AttachmentUtil.showTopicDetail(getContext(), topic);
    }

    @Override
    public void onCommunityClick(Community community) {
        AttachmentUtil.showCommunityDetail(getContext(), community);
    }

    /**
     * This overload takes a User and opens that user's publisher community rather than a Community
     * object.
     */
    @Override
    public void onCommunityClick(User user) {
        AttachmentUtil.showPublisherCommunityDetail(getContext(), user);
    }

    @Override
    public void onGroupClick(Group group) {
        AttachmentUtil.showGroupDetail(getContext(), group);
    }
}
