/*
 * Runs a screen for writing and sending a post, either a note or a poll, and for editing an
 * existing note. Recipients, chosen audience options, a poll, attachments and a scraped link
 * preview are kept as fragment state that is saved to and restored from the instance bundle.
 * onCreate restores this state or seeds it from a ComposerData argument. onViewCreated wires the
 * header, recipient token, attachment bar and admin toggle, then picks an audience setup by share
 * type and entry page. Audience choices land in mPublicSharingSelected, and updateRecipients turns
 * them into mRecipients and the public flag. sendMessage validates the post, then queues one poll,
 * new-note or note-update request, whose callbacks either return the message as the activity
 * result or show an error dialog.
 */
package com.edmodo.composer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.composer.MediaGalleryBottomSheetFragment;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.DistrictAdministrator;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.SchoolAdministrator;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.app.model.datastructure.recipients.AllConnections;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.androidlibrary.datastructure.webpages.Webpage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDistrictAdminRequest;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetSchoolAdminRequest;
import com.edmodo.androidlibrary.network.post.CreateNoteRequest;
import com.edmodo.androidlibrary.network.post.CreatePollRequest;
import com.edmodo.androidlibrary.network.put.UpdateNoteRequest;
import com.edmodo.androidlibrary.recipients.SelectRecipientsActivity;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.MenuUtil;
import com.edmodo.androidlibrary.util.PublisherLinkUtil;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackCommunity;
import com.edmodo.androidlibrary.util.track.TrackGiphy;
import com.edmodo.androidlibrary.util.track.TrackShare;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.EdmodoListPopupWindow;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.edmodo.app.page.stream.composer.view.StreamRecipientToken;
import com.edmodo.gif.GifStreamActivity;
import com.edmodo.gif.GifStreamHelper;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.stream.list.MainStreamFragment;
import com.edmodo.util.LinkThumbnailUtil;
import com.edmodo.widget.AddAttachmentView;
import com.seltadex.edmodo.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A generic composer Fragment for notes and polls.
 *
 * A brief explanation of the parameters in the bundled ComposerData object in this Fragment.
 * Please refer to ComposerData for more details:
 * attachments : attachments added to the post
 * hashtag : prefilled message body, shows the hashtag hint
 * messageToEdit : used for editing a note
 * takePhoto : triggers taking a photo for a post
 * type : used to configure the composer
 * messageBodyText: prefilled message body
 * isCheckAsAdmin: indicates whether to offer posting as the community admin
 * isFixedRecipient: indicates whether the recipient field is fixed.
 * isMultipleSelect: indicates whether it allows multiple selection for recipients.
 */
public class ComposerFragment extends BaseEdmodoComposerFragment
        implements PopupOptionsAdapter.PopupOptionsAdapterListener,
        StreamRecipientToken.RecipientTokenListener,
        AddAttachmentView.AddAttachmentViewListener,
        LinkThumbnailUtil.LinkThumbnailUtilListener {

    protected static final int MENU_ID_SEND = R.id.mnu_send;
    /**
     * Ids of the three rows in the add-file bottom sheet built by onAddNonMediaButtonClick;
     * onBottomSheetOptionSelected switches on the same ids, so they must stay distinct and match
     * between the two methods.
     */
    protected static final int SHEET_ID_ADD_FILE_LIBRARY = 0;
    protected static final int SHEET_ID_ADD_FILE_DEVICE = 1;
    protected static final int SHEET_ID_ADD_LINK = 2;
    /**
     * Positions passed to PopupOptionsAdapter as its starting position and used with getItem, so
     * their values must line up with the adapter's row order.
     */
    public static final int SHARE_POPUP_POSITION_PUBLIC = 0;
    public static final int SHARE_POPUP_POSITION_CLASS = 1;
    public static final int SHARE_POPUP_POSITION_GROUP = 2;
    /**
     * Bundle keys for the audience selection and the scraping flag; onCreate reads them back with
     * the same strings, alongside the literal keys data, recipients, poll, webpage and
     * gif_from_page.
     */
    protected static final String KEY_PUBLIC_SHARING_SELECTED = "public_sharing_selected";
    protected static final String KEY_IS_SCRAPING_THUMBNAIL = "is_scraping_thumbnail";
    /**
     * Used only to prefix the messages of logged IllegalArgumentExceptions with this class name.
     */
    private static final Class<?> CLASS = ComposerFragment.class;
    /**
     * Milliseconds the body text must stay unchanged before URL scraping runs; every new text
     * change cancels the pending task and restarts this wait.
     */
    protected static final int DELAY_LINK_SCRAPING = 2000;

    /**
     * Recipients the post goes to. The list is replaced wholesale by the picker result, by an
     * edited message's recipients and by updateRecipients whenever audience options change, and it
     * is sent with note and poll requests.
     */
    protected final ArrayList<BaseRecipient> mRecipients = new ArrayList<>();

    protected View mPopupMenuAnchorView;
    protected ImageView mAvatarImageView;
    protected TextView mNameTextView;
    protected TextView mHintTextView;
    protected StreamRecipientToken mRecipientToken;
    /**
     * When non-null the post is sent as a poll instead of a note, and the attachment bar is hidden
     * while it is set.
     */
    protected Poll mPoll;
    protected AddAttachmentView mAddAttachmentView;

    /**
     * Audience options picked in the share popup or publish screen: one entry in single-select
     * mode, possibly several in multi-select mode. updateRecipients rebuilds mRecipients and
     * mIsPublic from this list.
     */
    protected final ArrayList<PopupOption> mPublicSharingSelected = new ArrayList<>(3);
    /**
     * True from onWebpageCreated until the fetch succeeds or fails; while true, body edits do not
     * schedule another scrape.
     */
    protected boolean mIsScrapingThumbnail = false;
    protected ComposerFragmentListener mListener;

    protected View mAdminToggleContainer;
    protected Switch mAdminSwitch;
    protected TextView mAdminToggleTextView;
    /**
     * Filled by initializePostAsAdmin after a successful admin lookup; createNote sends
     * mAdminUserId as the impersonated id only while the admin toggle is visible and switched on.
     */
    protected long mAdminUserId;
    protected int mCommunityType;

    private ImageView mIvRecipientIcon;
    private TextView mTvPublishRecipientsName;
    private TextView mTvPublishVisibleTo;
    private LinearLayout mLlPublishRecipients;

    private ComposerData mComposerData;
    protected RecyclerView mRecyclerView;
    protected PopupOptionsAdapter mPopupOptionsAdapter;
    /**
     * Only the latest scrape task is kept, so that the next text change can remove it from the
     * handler before posting a new one.
     */
    protected Runnable mLinkScrapingRunnable;
    protected Handler mLinkScrapingHandler = new Handler();
    /**
     * Link attachment built from a URL in the body; the same object is also held in
     * mNonMediaAttachments so it can be found and removed when the URL changes.
     */
    protected Link mScrapedLink;

    /**
     * Written only by changeIsPublic, and true only when a PUBLIC_ALL_EDMODO option is selected.
     * It switches the body hint, lets a send go through with no recipients, and turns on the email
     * verification checks.
     */
    private boolean mIsPublic;
    /**
     * Source page name used for gif tracking and the gif picker; an empty string when the bundle
     * has none.
     */
    private String mFromPage;
    /**
     * Cached in onPrepareOptionsMenu so checkSendBtnActive can change its enabled state later
     * without rebuilding the menu; null until the menu is first prepared.
     */
    private MenuItem mMenuSendItem;

    /**
     * Packs the configuration and source page into the arguments under the keys onCreate reads, so
     * the framework can recreate the fragment with the same setup.
     */
    public static ComposerFragment newInstance(ComposerData composerData, String fromPage) {
        ComposerFragment composerFragment = new ComposerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", composerData);
        bundle.putString("gif_from_page", fromPage);
        composerFragment.setArguments(bundle);
        return composerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to inflate the send item.
        setHasOptionsMenu(true);
        // Saved state takes priority over arguments, so after recreation the user's live edits
        // (recipients, poll, audience, scraped link) come back instead of being seeded again from
        // ComposerData.
        if (savedInstanceState != null) {
            mComposerData = savedInstanceState.getParcelable("data");
            // An empty ComposerData fallback keeps the many later calls on mComposerData from
            // meeting null.
            if (mComposerData == null) {
                mComposerData = new ComposerData();
            }
            mFromPage = savedInstanceState.getString("gif_from_page", "");
            // The key is checked first and the list is passed through Check.orEmpty before addAll,
            // so a missing or null list leaves mRecipients empty.
            if (savedInstanceState.containsKey("recipients")) {
                mRecipients.addAll(Check.orEmpty(
                        savedInstanceState.<BaseRecipient>getParcelableArrayList("recipients")));
            }
            mPoll = savedInstanceState.getParcelable("poll");
            if (savedInstanceState.containsKey(KEY_PUBLIC_SHARING_SELECTED)) {
                mPublicSharingSelected.addAll(Check.orEmpty(savedInstanceState
                        .<PopupOption>getParcelableArrayList(KEY_PUBLIC_SHARING_SELECTED)));
            }
            mIsScrapingThumbnail = savedInstanceState.getBoolean(KEY_IS_SCRAPING_THUMBNAIL);
            mScrapedLink = savedInstanceState.getParcelable("webpage");
        } else if (getArguments() != null) {
            Bundle bundle = getArguments();
            mComposerData = bundle.getParcelable("data");
            if (mComposerData == null) {
                mComposerData = new ComposerData();
            }
            mFromPage = bundle.getString("gif_from_page", "");
            // Seeding happens only on first creation: preset recipients, the hashtag as the
            // starting body, and any preset attachments.
            if (mComposerData.getRecipients() != null) {
                mRecipients.clear();
                mRecipients.addAll(mComposerData.getRecipients());
            }
            // The hashtag is written to the body first, and onViewCreated fills in messageBodyText
            // only while the body is still null, so a hashtag wins over a prefilled body text.
            if (mComposerData.getHashtag() != null) {
                mMessageBodyText = mComposerData.getHashtag();
            }
            if (mComposerData.getAttachments() != null) {
                addAttachments(mComposerData.getAttachments());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match those read in onCreate; super runs last, after this fragment's own
        // values are stored.
        outState.putParcelable("data", mComposerData);
        outState.putParcelableArrayList("recipients", mRecipients);
        outState.putParcelable("poll", mPoll);
        outState.putParcelableArrayList(KEY_PUBLIC_SHARING_SELECTED, mPublicSharingSelected);
        outState.putBoolean(KEY_IS_SCRAPING_THUMBNAIL, mIsScrapingThumbnail);
        outState.putParcelable("webpage", mScrapedLink);
        outState.putString("gif_from_page", mFromPage);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPopupMenuAnchorView = view.findViewById(R.id.popup_menu_anchor);

        // Prep header
        mAvatarImageView = (ImageView) view.findViewById(R.id.image_view_avatar);
        ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), Session
                .getCurrentUserAvatarLargeImageUrl(), mAvatarImageView, false);
        mNameTextView = (TextView) view.findViewById(R.id.name_text_view);
        // Starts with the signed-in user's name; the admin switch and initializePostAsAdmin later
        // switch it to the first recipient's name.
        setNameTextView(false);
        mHintTextView = (TextView) view.findViewById(R.id.composer_hint_with_hashtag);

        mRecipientToken = (StreamRecipientToken) view.findViewById(R.id.recipient_token);
        mRecipientToken.setListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter is the shared list adapter that shows the body, attachments and poll rows.
        mRecyclerView.setAdapter(mAdapter);

        mAddAttachmentView = (AddAttachmentView) view.findViewById(R.id.add_attachment_container);
        mAddAttachmentView.setListener(this);

        // User type 2 is a student
        if (mComposerData.isPollAllowed() && Session.getCurrentUserType() != User.TYPE_STUDENT) {
            mAddAttachmentView.togglePollButtonVisibility(true);
        } else {
            mAddAttachmentView.togglePollButtonVisibility(false);
        }

        // Gif availability is decided from the recipients known now, and checked again after the
        // recipient picker returns.
        checkGiphyEnable();

        mAddAttachmentView.toggleVisibility(isShowAddAttachmentView());

        // One header mode applies, in priority order: editing a message, a new student post,
        // preset recipients, or otherwise an open token with its drop-down arrow and, when a
        // hashtag is preset, the hashtag hint.
        if (mComposerData.getMessageToEdit() != null) {
            handleEditingMessage();
        } else if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            handleNewStudentMessage();
        } else if (!mRecipients.isEmpty()) {
            handlePresetRecipient();
        } else {
            mRecipientToken.toggleDropDownArrow(true);
            if (!Check.isNullOrEmpty(mComposerData.getHashtag())) {
                mHintTextView.setVisibility(View.VISIBLE);
            }
        }
        // Prefill in the message body if present and not already set.
        if (mMessageBodyText == null && !Check.isNullOrEmpty(mComposerData.getMessageBodyText())) {
            mMessageBodyText = mComposerData.getMessageBodyText();
        }

        if (mComposerData.isTakePicture()) {
            // Opens the camera straight away when ComposerData asks for a photo.
            mAttachmentManager.onTakePhotoClick();
        }

        mAdminToggleContainer = view.findViewById(R.id.admin_toggle_container);
        mAdminToggleTextView = (TextView) view.findViewById(R.id.admin_toggle_textview);

        // -1 marks that no admin label applies. Only SCHOOL and DISTRICT set a label, and they
        // also fix the token text and send a composer display tracking event.
        int toggleTextId = -1;
        switch (mComposerData.getType()) {
            case SCHOOL:
                toggleTextId = R.string.send_as_my_school;
                mRecipientToken.setText(R.string.my_school_staff);
                new TrackCommunity.TrackSchoolStreamPostComposerDisplay().send();
                break;
            case DISTRICT:
                toggleTextId = R.string.send_as_my_district;
                mRecipientToken.setText(R.string.my_district_staff);
                new TrackCommunity.TrackDistrictStreamPostComposerDisplay().send();
                break;
        }
        if (toggleTextId != -1) {
            mAdminToggleTextView.setText(toggleTextId);
        }

        mAdminSwitch = (Switch) view.findViewById(R.id.admin_toggle_button);
        // The switch starts on, but the container stays hidden until initializePostAsAdmin shows
        // it, and createNote impersonates only when both hold.
        mAdminSwitch.setChecked(true);

        final int finalToggleTextId = toggleTextId;
        // Switching off shows send_as_me and puts the user's own name back in the header;
        // switching on restores the type's admin label and the first recipient's name.
        mAdminSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdminToggleTextView.setText(isChecked ? finalToggleTextId : R.string.send_as_me);
            setNameTextView(isChecked);
        });

        // Audience defaults are set only for new posts; an edited message keeps the recipients
        // read from it. PUBLIC from the home stream gets the publish row, other PUBLIC composers
        // get the popup default, SCHOOL gets its default, and every other type only locks the
        // token when recipients are fixed.
        if (mComposerData.getMessageToEdit() == null) {
            if (mComposerData.getType() == ShareType.PUBLIC) {
                if (isFormHomeStreamAndPublish()) {
                    initPublishRecipients(view);
                } else {
                    initPublicDefaultAudience();
                }
            } else if (mComposerData.getType() == ShareType.SCHOOL) {
                initSchoolDefaultAudience();
            } else {
                initClassGroupRecipients();
            }
        }

        // Shown only on first creation so rotation does not repeat the dialog; needToVerifyEmail
        // can only be true here when a default audience above made the post public.
        if (savedInstanceState == null && mListener != null && needToVerifyEmail()) {
            mListener.showEmailVerificationDialog();
        }
    }

    /**
     * Uses the first ComposerData recipient's name when posting as admin and such a recipient
     * exists, and otherwise the signed-in user's formal name; does nothing before the view is
     * bound.
     */
    private void setNameTextView(boolean isCheckAsAdmin) {
        if (mNameTextView != null) {
            String name;
            if (isCheckAsAdmin && mComposerData != null && !Check.isNullOrEmpty(mComposerData.getRecipients())
                    && mComposerData.getRecipients().get(0) != null) {

                name = mComposerData.getRecipients().get(0).getName();
            } else {
                name = Session.getCurrentUserFormalName();
            }
            mNameTextView.setText(name);
        }
    }

    /**
     * Only locks the token for fixed recipients; the recipients themselves come from onCreate.
     */
    private void initClassGroupRecipients() {
        if (mComposerData != null) {
            if (mComposerData.isFixedRecipient()) {
                mRecipientToken.setEnabled(false);
            }
        }
    }

    /**
     * Replaces the recipient token with a tappable publish row and restores the last choice saved
     * in shared preferences. Tapping the row opens PublishRecipientsActivity with request code
     * 811, passing the current share type so it can be shown as selected.
     */
    private void initPublishRecipients(View view) {
        mLlPublishRecipients = (LinearLayout) view.findViewById(R.id.rl_publish_recipient);
        mTvPublishVisibleTo = (TextView) view.findViewById(R.id.tv_visible_to);
        mIvRecipientIcon = (ImageView) view.findViewById(R.id.iv_recipient_icon);
        mTvPublishRecipientsName = (TextView) view.findViewById(R.id.tv_recipient_name);
        mLlPublishRecipients.setVisibility(View.VISIBLE);
        mRecipientToken.setVisibility(View.GONE);

        PopupOption option = getSharePrefSelectOption();
        updatePublishOption(option);

        mLlPublishRecipients.setOnClickListener(v -> {
            PopupOption lastSelect = mPublicSharingSelected.isEmpty()
                    ? null : mPublicSharingSelected.get(0);
            ShareType lastSelectedShareType = lastSelect != null ? lastSelect.getShareType() : null;
            ActivityUtil.startActivityForResult(this, PublishRecipientsActivity.createIntent(getActivity()
                    , lastSelectedShareType), 811);
        });
    }

    /**
     * Looks up the share type name saved by saveSharePrefSelectOption among the public options.
     * Returns null when nothing is saved or when no option has that name.
     */
    private PopupOption getSharePrefSelectOption() {
        String key = SharedPrefUtil.getNotClearedUserPref().getString("post_publish_recipients");

        if (!Check.isNullOrEmpty(key)) {
            PopupOption selectedOption = null;
            List<PopupOption> options = PublishRecipientsFragment.createPublicOptions(getActivity());
            if (options != null) {
                for (PopupOption option : options) {
                    if (key.equals(option.getShareType().name())) {
                        selectedOption = option;
                        break;
                    }
                }
            }
            return selectedOption;
        }
        return null;
    }

    private void saveSharePrefSelectOption(PopupOption option) {
        if (option == null) {
            return;
        }
        // Stored as the enum constant's name and matched by name() in getSharePrefSelectOption, so
        // renaming a ShareType constant drops the saved choice.
        SharedPrefUtil.getNotClearedUserPref().putString("post_publish_recipients", option.getShareType().name());
    }

    /**
     * Updates the publish row if it exists (home-stream publish mode only), then makes option the
     * single selection. With null the selection is emptied, but mRecipients and mIsPublic keep
     * their old values because updateRecipients runs only for a non-null option.
     */
    private void updatePublishOption(PopupOption option) {
        if (mTvPublishRecipientsName != null) {
            if (option == null) {
                mTvPublishVisibleTo.setVisibility(View.GONE);
                mIvRecipientIcon.setVisibility(View.GONE);
                mTvPublishRecipientsName.setText(com.edmodo.androidlibrary.R.string.select_who_see_this_post);
            } else {
                mTvPublishVisibleTo.setVisibility(View.VISIBLE);
                // An icon id of 0 means no icon; in that case the icon view keeps whatever
                // visibility it had before.
                if (option.getAudienceIcon() != 0) {
                    mIvRecipientIcon.setVisibility(View.VISIBLE);
                    mIvRecipientIcon.setImageResource(option.getAudienceIcon());
                }
                mTvPublishRecipientsName.setText(option.getName());
            }
        }

        mPublicSharingSelected.clear();
        if (option != null) {
            mPublicSharingSelected.add(option);
            updateRecipients();
        }
    }

    /**
     * Builds the adapter at the public position, preselects its row at that position, and
     * refreshes the token and recipients through afterRecipientsChanged.
     */
    private void initPublicDefaultAudience() {
        mPopupOptionsAdapter = new PopupOptionsAdapter(getContext(), SHARE_POPUP_POSITION_PUBLIC, this);
        mPublicSharingSelected.add(mPopupOptionsAdapter.getItem(SHARE_POPUP_POSITION_PUBLIC));
        afterRecipientsChanged();
    }

    /**
     * Builds the adapter at the group position but preselects the adapter's row at index
     * SHARE_POPUP_POSITION_PUBLIC, then refreshes the token and recipients.
     */
    private void initSchoolDefaultAudience() {
        mPopupOptionsAdapter = new PopupOptionsAdapter(getContext(), SHARE_POPUP_POSITION_GROUP, this);
        mPublicSharingSelected.add(mPopupOptionsAdapter.getItem(SHARE_POPUP_POSITION_PUBLIC));
        afterRecipientsChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a public post keeps asking the host to verify until
        // needToVerifyEmail turns false.
        if (mListener != null && needToVerifyEmail()) {
            mListener.verifyEmail();
        }
    }

    /**
     *  We should not show attachment view for publisher links.
     */
    private boolean isShowAddAttachmentView() {
        return !isPublisherLink();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is logged rather than crashing; mListener
        // then stays null, and every call site checks it for null first.
        try {
            mListener = (ComposerFragmentListener) context;
        } catch (ClassCastException ex) {
            ExceptionLogUtil.log(
                    new ClassCastException(context.toString() + " must implement ComposerFragmentListener"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.composer_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Cached so that later text or audience changes can toggle the item through
        // checkSendBtnActive.
        mMenuSendItem = menu.findItem(R.id.mnu_send);
        MenuUtil.toggleMenuItemEnabled(mMenuSendItem, isSendEnabled());
        // The admin lookup starts here, each time the menu is prepared, when ComposerData offers
        // posting as admin and there is at least one recipient.
        if (mComposerData.isCheckAsAdmin() && !mRecipients.isEmpty()) {
            setupPostAsAdmin(mMenuSendItem);
        }
    }

    /**
     * Send is off while an upload runs. In home-stream publish mode it also needs an audience and
     * a non-empty body: for example, no upload, an audience picked and an empty body gives false.
     */
    private boolean isSendEnabled() {
        return !mAttachmentManager.isUploading()
                && (!isFormHomeStreamAndPublish() || (!mPublicSharingSelected.isEmpty()
                && !Check.isNullOrEmpty(mMessageBodyText)));
    }

    /**
     * True only for PUBLIC composers whose recorded previous page is MainStreamFragment's class
     * name.
     */
    private boolean isFormHomeStreamAndPublish() {
        return mComposerData != null
                && mComposerData.getType() == ShareType.PUBLIC
                && MainStreamFragment.class.getName().equals(mComposerData.getPreviousPage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ID_SEND) {
            sendMessage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Poll screen result: the poll is stored and the attachment bar hidden, because
            // createPoll sends only the poll and the recipients.
            case 803:
                if (resultCode == Activity.RESULT_OK) {
                    mPoll = data.getParcelableExtra("poll");
                    mAddAttachmentView.toggleVisibility(false);
                    notifyDataSetChanged();
                }
                break;
            // The picker result replaces all recipients, then gif availability is checked again
            // for the new groups.
            case 805:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<BaseRecipient> recipients = data.getParcelableArrayListExtra("recipients");
                    mRecipients.clear();
                    mRecipients.addAll(recipients);
                    mRecipientToken.setText(mRecipients);
                    checkGiphyEnable();
                }
                break;
            // Publish screen result: the option becomes the single selection, is saved for next
            // time, and the send item is re-evaluated; this case also forwards the result to
            // super.
            case 811:
                if (resultCode == Activity.RESULT_OK) {
                    PopupOption option = data.getParcelableExtra("recipients_option");
                    updatePublishOption(option);
                    saveSharePrefSelectOption(option);
                    checkSendBtnActive();
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the source page allows gifs, the button is shown if there are no recipients or if any
     * group recipient enables gifs. Otherwise teachers ask the server, students see it disabled,
     * and other users get no change. When the page disallows gifs, the button is hidden.
     */
    private void checkGiphyEnable() {
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            if (!Check.isNullOrEmpty(mRecipients)) {
                ArrayList<Long> groupIds = new ArrayList<>();
                Set<Long> enabledGroupIds = new HashSet<>();
                for (BaseRecipient recipient : mRecipients) {
                    // Recipient type 1 is a group
                    if (recipient.getRecipientType() == BaseRecipient.GROUP && recipient instanceof Group) {
                        Group group = (Group) recipient;
                        groupIds.add(group.getId());
                        if (group.isEnableGifAttachment()) {
                            enabledGroupIds.add(group.getId());
                        }
                    }
                }

                if (!Check.isNullOrEmpty(enabledGroupIds)) {
                    showGifAttachment();
                } else if (Session.isTeacher()) {
                    // Teachers are checked for owner or co_teacher membership in those groups: any
                    // returned membership leaves the button enabled, an empty list disables it,
                    // and a failed request hides it.
                    new GetGroupMembershipsRequest("owner,co_teacher", Session.getCurrentUserId(), groupIds,
                            new NetworkCallbackWithHeaders<List<GroupMembership>>() {
                                @Override
                                public void onSuccess(List<GroupMembership> groupMemberships,
                                                      Map<String, String> responseHeaders) {
                                    showGifAttachment();
                                    if (Check.isNullOrEmpty(groupMemberships)) {
                                        disableGifAttachment();
                                    }
                                }

                                @Override
                                public void onError(NetworkError networkError) {
                                    hideGifAttachment();
                                }
                            }).addToQueue(this);
                } else if (Session.isStudent()){
                    showGifAttachment();
                    disableGifAttachment();
                }
            } else {
                showGifAttachment();
            }
        } else {
            hideGifAttachment();
        }
    }

    /**
     * The three gif helpers do nothing while the attachment view is not bound.
     */
    private void showGifAttachment() {
        if (mAddAttachmentView != null) {
            mAddAttachmentView.showGifAttachment();
        }
    }

    private void hideGifAttachment() {
        if (mAddAttachmentView != null) {
            mAddAttachmentView.hideGifAttachment();
        }
    }

    private void disableGifAttachment() {
        if (mAddAttachmentView != null) {
            mAddAttachmentView.disableGifAttachment();
        }
    }

    /**
     * Only publish mode recomputes here; other modes keep the state set in onPrepareOptionsMenu.
     */
    private void checkSendBtnActive() {
        if (isFormHomeStreamAndPublish()) {
            MenuUtil.toggleMenuItemEnabled(mMenuSendItem, isSendEnabled());
        }
    }

    /**
     * The popup adapter calls this to mark selected rows; contains depends on how PopupOption
     * defines equality.
     */
    @Override
    public boolean isPublicOptionSelected(PopupOption option) {
        return mPublicSharingSelected.contains(option);
    }

    /**
     * SCHOOL, DISTRICT, ALL and PUBLIC open the audience popup at a type-specific start position.
     * Any other type opens SelectRecipientsActivity with the current recipients and a
     * single-select flag that is the inverse of isMultipleSelect, under request code 805.
     */
    @Override
    public void onRecipientTokenClick() {
        switch (mComposerData.getType()) {
            case SCHOOL:
                onInstitutionSharingTokenClick(SHARE_POPUP_POSITION_GROUP);
                break;
            case DISTRICT:
                onInstitutionSharingTokenClick(3);
                break;
            case ALL:
            case PUBLIC:
                onInstitutionSharingTokenClick(SHARE_POPUP_POSITION_PUBLIC);
                break;
            default:
                ActivityUtil.startActivityForResult(this, SelectRecipientsActivity.createIntent(getContext(),
                        mComposerData.getType(), mRecipients, !mComposerData.isMultipleSelect(), false), 805);
                break;
        }
    }

    @Override
    public String getMessageBodyHint() {
        // Follows mIsPublic; changeIsPublic refreshes the adapter so this hint is read again when
        // the flag flips.
        if (mIsPublic) {
            return getString(R.string.composer_message_body_with_hashtag);
        } else {
            return getString(com.edmodo.androidlibrary.R.string.composer_message_body_hint);
        }
    }

    @Override
    public void setMessageBodyText(String messageBodyText) {
        super.setMessageBodyText(messageBodyText);

        createLinkFromUrlInMessageBody(messageBodyText);

        // The hashtag hint is shown only while the text equals the default hashtag
        int toVisible = TextUtils.equals(mComposerData.getHashtag(), messageBodyText) ?
                        View.VISIBLE : View.GONE;

        if (mHintTextView.getVisibility() != toVisible) {
            mHintTextView.setVisibility(toVisible);
        }

        checkSendBtnActive();
    }

    @Override
    public Poll getPoll() {
        return mPoll;
    }

    @Override
    public void onEditPollButtonClick(Poll poll) {
        ActivityUtil.startActivityForResult(this, CreatePollActivity.createIntent(getActivity(), mPoll), 803);
    }

    @Override
    public void onDeletePollButtonClick() {
        mPoll = null;
        mAddAttachmentView.toggleVisibility(true);
        notifyDataSetChanged();
    }

    @Override
    public void onAddNonMediaButtonClick() {
        ArrayList<BottomSheetOption> options = new ArrayList<>(2);
        options.add(new BottomSheetOption(SHEET_ID_ADD_FILE_LIBRARY, getString(
                LibraryUserType.libraryOrBackpackRes(R.string.from_my_library))));
        options.add(new BottomSheetOption(SHEET_ID_ADD_FILE_DEVICE, getString(R.string.from_my_device)));
        options.add(new BottomSheetOption(SHEET_ID_ADD_LINK, getString(R.string.link)));

        ListSelectionBottomSheetFragment.newInstance(getString(R.string.add), options).showOnResume(getActivity());
    }

    @Override
    public void onAddMediaButtonClick() {
        // The gallery opens only through the permission callback, after read access to storage has
        // been handled.
        mAttachmentManager.requestReadExternalStoragePermission(this::showMediaGallery);
    }

    @Override
    public void onAddPollButtonClick() {
        if (Check.isNullOrEmpty(mMessageBodyText) && mMediaAttachments.isEmpty() && mNonMediaAttachments.isEmpty()) {
            openCreatePollActivity();
        } else {
            AlertDialogFactory.showAddPollDeleteContentDialog(getActivity(), (dialog, which) -> {
                mMessageBodyText = "";
                mMediaAttachments.clear();
                mNonMediaAttachments.clear();
                openCreatePollActivity();
            });
        }
    }

    @Override
    public void onAddGifButtonClick() {
        if (!Check.isNullOrEmpty(mFromPage)) {
            new TrackGiphy.GiphyPickerLauncher().send(mFromPage, "post");
        }

        FragmentExtension.runOnActivity(ComposerFragment.this, activity -> {
            ActivityUtil.startActivityForResult(ComposerFragment.this,
                    GifStreamActivity.createIntent(getActivity(), mFromPage, "post"), 111);
            activity.overridePendingTransition(com.edmodo.androidlibrary.R.anim.push_up_in, 0);
            return null;
        });
    }

    @Override
    public void onAddSketchButtonClick() {
        onDrawSketchClick();
    }

    @Override
    public void onWebpageCreated(Webpage webpage) {
        mIsScrapingThumbnail = true;
        mScrapedLink = new Link(webpage.getTitle(), webpage.getUri(), webpage.getImage(), true);
        mNonMediaAttachments.add(mScrapedLink);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWebpageFetchSuccess(Webpage webpage) {
        mIsScrapingThumbnail = false;
        if (mScrapedLink == null) {
            mScrapedLink = new Link(webpage.getTitle(), webpage.getUri(), webpage.getImage(), false);
            mNonMediaAttachments.add(mScrapedLink);
        } else {
            mScrapedLink.setThumbUrl(webpage.getImage());
            mScrapedLink.setDefaultThumb(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWebpageFetchFailure(Webpage webpage) {
        mIsScrapingThumbnail = false;
    }

    /**
     * Opens the popup at the class position. Choosing a row relabels the token by share type,
     * stores the share type in ComposerData, reports the position to the host and closes the
     * popup. An unexpected type is logged but still applied.
     */
    public void onShareContainerClick() {
        final EdmodoListPopupWindow listPopupWindow =
                getListPopupWindow(SHARE_POPUP_POSITION_CLASS);
        listPopupWindow.setOnItemClickListener(
                (parent, view, position, id) -> {
                    PopupOption option = (PopupOption) parent.getItemAtPosition(position);
                    switch (option.getShareType()) {
                        case PUBLIC:
                            mRecipientToken.setText(R.string.select_recipient);
                            break;
                        case GROUP:
                            mRecipientToken.setText(R.string.choose_group);
                            break;
                        case CLASS:
                            mRecipientToken.setText(R.string.choose_class);
                            break;
                        default:
                            ExceptionLogUtil.log(new IllegalArgumentException(CLASS.getName() +
                                    " Invalid share type: " + option.getShareType()));
                            break;
                    }
                    mComposerData = mComposerData.setShareType(option.getShareType());
                    final ComposerFragmentListener listener = mListener;
                    if (listener != null) {
                        listener.onSharePopupMenuClick(position);
                    }
                    mRecipientToken.toggleDropDownArrow(true);
                    listPopupWindow.dismiss();
                });
        listPopupWindow.show();
    }

    /**
     * Brings local media in line with a gallery selection. LocalFiles whose Uri is not selected
     * are removed, selected Uris already attached are skipped, and the remaining Uris become new
     * LocalFiles; other media is untouched. For example, attached {A, B} with selection {B, C}: A
     * is removed, B kept, C created.
     */
    public void setGalleryAttachments(List<Uri> uris) {
        boolean changed = false;
        List<Uri> notYetAddedUris = new ArrayList<>();
        if (uris != null) {
            notYetAddedUris.addAll(uris);
        }
        // Iterator.remove lets attachments be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Attachable> it = mMediaAttachments.iterator(); it.hasNext();) {
            Attachable attachable = it.next();
            if (attachable instanceof LocalFile) {
                LocalFile local = (LocalFile) attachable;
                if (notYetAddedUris.contains(local.getUri())) {
                    // The uri is already in gallery attachments. Remove it from the list so we don't
                    // have to create a duplicate local file.
                    notYetAddedUris.remove(local.getUri());
                } else {
                    it.remove();
                    changed = true;
                }
            }
        }

        // With new Uris, each one goes through onLocalFileCreated; onAttachmentChange is called
        // only when nothing was added but something was removed.
        if (!notYetAddedUris.isEmpty()) {
            for (Uri uri : notYetAddedUris) {
                LocalFile localFile = AttachmentsUtil.createLocalFile(getContext(), uri, true);
                onLocalFileCreated(localFile);
            }
        } else if (changed) {
            onAttachmentChange();
        }
    }

    /**
     * Routes the add-file sheet choice to the matching attachment manager action; unknown ids are
     * only logged.
     */
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        switch (option.getId()) {
            case SHEET_ID_ADD_FILE_LIBRARY:
                mAttachmentManager.onAddFileFromLibraryClick();
                break;
            case SHEET_ID_ADD_FILE_DEVICE:
                mAttachmentManager.onAddFileFromDeviceClick();
                break;
            case SHEET_ID_ADD_LINK:
                mAttachmentManager.onAddLinkClick();
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        CLASS.getName() + " Invalid add file position: " + option.getId()));
        }
    }

    /**
     * Any recipient, a non-empty body, an attachment or a poll counts, so a preset recipient alone
     * makes this true.
     */
    public boolean hasContent() {
        return !mRecipients.isEmpty()
                || !Check.isNullOrEmpty(mMessageBodyText)
                || !mMediaAttachments.isEmpty()
                || !mNonMediaAttachments.isEmpty()
                || mPoll != null;
    }

    /**
     * Acts only when the first recipient is a Community and an activity is attached. Looks up the
     * district or school admin by the community's entity id and, on success, records the admin and
     * shows the toggle. Every path, including errors and other community types, dismisses the
     * loading dialog.
     */
    private void setupPostAsAdmin(MenuItem sendButton) {
        final BaseRecipient baseRecipient = mRecipients.get(0);
        if (!(baseRecipient instanceof Community) || getActivity() == null) {
            return;
        }
        final ProgressDialogFragment loadingDialog = AlertDialogFactory.showLoadingDialog(
                getActivity(), getFragmentManager(), false);
        Community community = (Community) baseRecipient;
        switch (community.getType()) {
            // District community types
            case Community.TYPE_DISTRICT:
            case Community.TYPE_PUBLIC_DISTRICT:
            case Community.TYPE_PARENT_DISTRICT:
                new GetDistrictAdminRequest(community.getEntityId(),
                        new NetworkCallback<DistrictAdministrator>() {
                            @Override
                            public void onSuccess(DistrictAdministrator admin) {
                                initializePostAsAdmin(admin.getUserId(), 2);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                loadingDialog.dismiss();
                            }
                        }).addToQueue(this);
                break;
            // School community types
            case Community.TYPE_SCHOOL:
            case Community.TYPE_PUBLIC_SCHOOL:
            case Community.TYPE_PARENT_SCHOOL:
                new GetSchoolAdminRequest(community.getEntityId(), new NetworkCallback<SchoolAdministrator>() {
                    @Override
                    public void onSuccess(SchoolAdministrator admin) {
                        initializePostAsAdmin(admin.getUserId(), 5);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        loadingDialog.dismiss();
                    }
                }).addToQueue(this);
                break;
            default:
                loadingDialog.dismiss();
        }
    }

    /**
     * The header switches to the first recipient's name at once, matching the switch's checked
     * start state, and the toggle becomes visible only now.
     */
    private void initializePostAsAdmin(long adminUserId, int communityType) {
        mAdminUserId = adminUserId;
        mCommunityType = communityType;
        setNameTextView(true);
        mAdminToggleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the {@link EdmodoListPopupWindow} depending on the shareType.
     *
     * @param sharePopupPosition Position of the popup.
     * @return {@link EdmodoListPopupWindow}
     */
    protected EdmodoListPopupWindow getListPopupWindow(int sharePopupPosition) {
        // A fresh adapter is built on every call and replaces mPopupOptionsAdapter, including any
        // adapter made by the init methods, so the popup always reflects the given start position.
        mPopupOptionsAdapter = new PopupOptionsAdapter(getContext(), sharePopupPosition, this);
        final EdmodoListPopupWindow listPopupWindow = new EdmodoListPopupWindow(getContext(),
                mPopupOptionsAdapter, mPopupMenuAnchorView);
        listPopupWindow.setWidth(getResources()
                .getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.composer_share_popup_width));
        listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        int popupOffset = getResources().getDimensionPixelOffset(R.dimen.guide_spacing_8);
        listPopupWindow.setVerticalOffset(popupOffset);
        listPopupWindow.setHorizontalOffset(popupOffset);
        return listPopupWindow;
    }

    /**
     * Handle recipients population when edmodo school or district share icon clicked.
     * @param position The position of the given option in popup window.
     */
    protected void onInstitutionSharingTokenClick(final int position) {
        final EdmodoListPopupWindow listPopupWindow = getListPopupWindow(position);
        listPopupWindow.setOnItemClickListener((parent, view, position1, id) -> {
            PopupOption clickedOption = (PopupOption) parent.getItemAtPosition(position1);
            if (!mComposerData.isMultipleSelect()) {
                mPublicSharingSelected.clear();
                mPublicSharingSelected.add(clickedOption);
            } else {
                if (!mPublicSharingSelected.contains(clickedOption)) {
                    mPublicSharingSelected.add(clickedOption);
                } else {
                    if (mPublicSharingSelected.size() > 1) {
                        mPublicSharingSelected.remove(clickedOption);
                    }
                }
            }
            listPopupWindow.dismiss();
        });
        listPopupWindow.setOnDismissListener(this::afterRecipientsChanged);
        listPopupWindow.show();
    }

    /**
     * When editing a Message, populate the recipients into the Token
     */
    protected void handleEditingMessage() {
        mRecipients.clear();
        Message messageToEdit = mComposerData.getMessageToEdit();

        if (messageToEdit == null) {
            return;
        }

        if (messageToEdit.getRecipients() != null) {
            mRecipients.addAll(messageToEdit.getRecipients().getAllRecipients());
        }

        if (messageToEdit.isPublic()) {
            mRecipientToken.setText(R.string.teachers_on_edmodo);
        } else {
            mRecipientToken.setText(messageToEdit.getRecipients());
        }

        mRecipientToken.setEnabled(false);
        mMessageBodyText = messageToEdit.getContentText();
        AttachmentsSet attachmentsSet = messageToEdit.getAttachments();
        if (attachmentsSet != null) {
            if (attachmentsSet.getMediaAttachments() != null) {
                mMediaAttachments.addAll(attachmentsSet.getMediaAttachments());
            }
            if (attachmentsSet.getMultimediaItems() != null) {
                // MultiMedia is the later version's class, which AttachmentsSet carries as an
                // attachable of this one.
                mNonMediaAttachments.addAll(
                        (List<? extends Attachable>) (List<?>) attachmentsSet.getMultimediaItems());
            }
            mNonMediaAttachments.addAll(attachmentsSet.getNonMediaAttachments());
        }
        // Refreshes the list so the prefilled body and attachments appear.
        notifyDataSetChanged();
    }

    /**
     * Populates the recipients set in the bundle.
     */
    protected void handlePresetRecipient() {
        if (mRecipients.size() > 0) {
            mRecipientToken.setText(mRecipients);
            mRecipientToken.toggleDropDownArrow(true);
        }
    }

    /**
     * When posting as a student, populate the recipients field
     */
    protected void handleNewStudentMessage() {
        // When posting as a student, only allow posting to Class / Group.
        mComposerData = mComposerData.setShareType(ShareType.CLASS_AND_GROUP);
        if (mRecipients.size() > 0) {
            mRecipientToken.setText(mRecipients);
            mRecipientToken.toggleDropDownArrow(true);
        } else {
            mRecipientToken.setText(R.string.choose_class);
            mRecipientToken.toggleDropDownArrow(true);
        }
    }

    /** Shows the bottom sheet for selecting from a user's media gallery. */
    protected void showMediaGallery() {
        // Runs as the permission callback, possibly after the fragment has left its activity,
        // hence the isAdded guard; attached LocalFile Uris are passed in as the preselection.
        if (isAdded()) {
            List<Uri> galleryAttachments = new ArrayList<>();
            for (Attachable attachable : mMediaAttachments) {
                if (attachable instanceof LocalFile) {
                    galleryAttachments.add(((LocalFile) attachable).getUri());
                }
            }
            MediaGalleryBottomSheetFragment.newInstance(galleryAttachments).showOnResume(getActivity());
        }
    }

    /** Opens the create poll screen to let the user make a new poll. */
    protected void openCreatePollActivity() {
        // A null poll means a new poll; the result arrives under request code 803.
        ActivityUtil.startActivityForResult(this, CreatePollActivity.createIntent(getActivity(), null), 803);
    }

    /**
     * Determine if user will need to verify their email.
     * This is only applicable for public posts - non-public posts don't care.
     */
    private boolean needToVerifyEmail() {
        return mIsPublic && EmailVerificationUtil.needToVerifyEmail();
    }

    /**
     * Creates the message based on params determined elsewhere in this Fragment.
     */
    protected void sendMessage() {
        // if this is a public post from a user w/o a verified email, ask for email verification first
        if ((mListener != null) && needToVerifyEmail()) {
            mListener.showEmailVerificationDialog();
            return;
        }

        // A public post may have no recipients: selecting only PUBLIC_ALL_EDMODO leaves
        // mRecipients empty and mIsPublic true.
        if (mRecipients.isEmpty() && !mIsPublic) {
            AlertDialogFactory.showRecipientsEmptyDialog(getActivity());
            return;
        }

        // A poll may go out with an empty body, but a note may not, even if it has attachments.
        if (mPoll == null && Check.isNullOrEmpty(mMessageBodyText)) {
            AlertDialogFactory.showMessageEmptyDialog(getActivity());
            return;
        }

        FragmentExtension.showWaitIndicator(ComposerFragment.this, true);
        if (mPoll != null) {
            createPoll();
        } else if (mComposerData.getMessageToEdit() == null) {
            createNote();
            // Share tracking runs only for new notes, not for polls or edits.
            trackSharePostToInternal();
        } else {
            updateNote();
        }

        switch(mComposerData.getType()) {
            case PARENT_SCHOOL:
            case SCHOOL:
            case PUBLIC_SCHOOL:
                new TrackCommunity.TrackSchoolStreamPostComposterSubmit().send();
                break;
            case DISTRICT:
            case PARENT_DISTRICT:
            case PUBLIC_DISTRICT:
                new TrackCommunity.TrackDistrictStreamPostComposerSubmit().send();
                break;
        }
    }

    /**
     * Reports a share only when ComposerData's attachments contain a Message, using the first one
     * found: its id, the share type code, the group recipient ids, the previous page and the
     * hashtags in its text.
     */
    private void trackSharePostToInternal() {
        if (mComposerData.getAttachments() == null) {
            return;
        }

        for (Attachable attachable : mComposerData.getAttachments()) {
            if (attachable instanceof Message) {
                Message message = (Message) attachable;
                new TrackShare.SharePostToEdmodoButtonClick().send(
                        message.getId(),
                        identifyShareType(mComposerData.getType()),
                        getRecipientIdList(),
                        mComposerData.getPreviousPage(),
                        HashtagUtil.findTags(message.getContentText()));
                break;
            }
        }
    }

    /**
     * Groups share types into tracking codes: school types give 2, district types 4, all-Edmodo
     * types 1, connections 3, class and group types 5, and anything else 0.
     */
    private int identifyShareType(@NonNull ShareType shareType) {
        switch (shareType) {
            case PARENT_SCHOOL:
            case PUBLIC_SCHOOL:
            case SCHOOL:
                return 2;
            case PUBLIC_DISTRICT:
            case DISTRICT:
            case PARENT_DISTRICT:
                return 4;
            case PUBLIC_ALL_EDMODO:
            case ALL:
                return 1;
            case CONNECTIONS:
                return 3;
            case GROUP:
            case CLASS_AND_GROUP:
            case CLASS:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Only Group recipients contribute ids; communities and connections are skipped, so the list
     * is empty when there are no groups.
     */
    private ArrayList<Long> getRecipientIdList() {
        ArrayList<Long> groupIdList = new ArrayList<>();
        if (mRecipients.size() > 0) {
            for (BaseRecipient recipient : mRecipients) {
                if (recipient instanceof Group) {
                    Group group = (Group) recipient;
                    groupIdList.add(group.getId());
                }
            }
        }
        return groupIdList;
    }

    /**
     * Adjust the Token to display combined recipients names and audience icon. If more than one share option
     * is selected by the user, no audience icon will be displayed.
     */
    protected void afterRecipientsChanged() {
        if (mPublicSharingSelected.size() == 1) {
            mRecipientToken.setAudienceIcon(mPublicSharingSelected.get(0).getSmallAudienceIcon());
        } else {
            mRecipientToken.setAudienceIcon(-1);
        }

        // Each name is appended after StringUtil.addCommaSeparatorIfNecessary; an empty selection
        // leaves the builder empty and shows select_recipient instead.
        StringBuilder stringBuilder = new StringBuilder();
        for (PopupOption popupOption : mPublicSharingSelected) {
            StringUtil.addCommaSeparatorIfNecessary(stringBuilder);
            stringBuilder.append(popupOption.getName());
        }
        if (!Check.isNullOrEmpty(stringBuilder)) {
            mRecipientToken.setText(stringBuilder.toString());
        } else {
            mRecipientToken.setText(R.string.select_recipient);
        }

        // Recipients are rebuilt last so the token text and the recipient list come from the same
        // selection.
        updateRecipients();
    }

    /**
     * Rebuilds mRecipients from scratch: connections give an AllConnections for the current user,
     * and school and district types give a Community with the option's community type and the
     * user's school or district id. PUBLIC_ALL_EDMODO adds no recipient but makes the post public.
     * For example, {PUBLIC_ALL_EDMODO, SCHOOL} gives one school Community and public true.
     */
    private void updateRecipients() {
        mRecipients.clear();
        boolean isPublic = false;
        if (!mPublicSharingSelected.isEmpty()) {
            for (PopupOption popupOption : mPublicSharingSelected) {
                switch (popupOption.getShareType()) {
                    case CONNECTIONS:
                        mRecipients.add(new AllConnections(Session.getCurrentUserId()));
                        break;
                    case PARENT_SCHOOL:
                    case SCHOOL:
                    case PUBLIC_SCHOOL:
                        long schoolId = Session.getCurrentUserSchoolId();
                        mRecipients.add(new Community(popupOption.getCommunityType(), String.valueOf(schoolId), schoolId));
                        break;
                    case PARENT_DISTRICT:
                    case DISTRICT:
                    case PUBLIC_DISTRICT:
                        long districtId = Session.getCurrentUserDistrictId();
                        mRecipients.add(new Community(popupOption.getCommunityType(),String.valueOf(districtId), districtId));
                        break;
                    case PUBLIC_ALL_EDMODO:
                        isPublic = true;
                        break;
                    default:
                        ExceptionLogUtil.log(new IllegalArgumentException(CLASS.getName() +
                                " Invalid share type: " + popupOption.getShareType()));
                }
            }
        }

        changeIsPublic(isPublic);
    }

    /**
     * The adapter is refreshed only when the flag actually flips, which is when the body hint must
     * be redrawn.
     */
    private void changeIsPublic(boolean isPublic) {
        if (mIsPublic != isPublic) {
            mIsPublic = isPublic;

            // Message body hint is changed because isPublic changes
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Sends a 'createNote' request(when not editing) to create the Note on Edmodo. */
    protected void createNote() {
        // Media attachments come first in the request list, then non-media. The impersonated id is
        // the admin id only when the toggle is visible and switched on, and -1 otherwise.
        List<Attachable> attachables = new ArrayList<>();
        attachables.addAll(mMediaAttachments);
        attachables.addAll(mNonMediaAttachments);
        long impersonatedId = mAdminToggleContainer.getVisibility() == View.VISIBLE && mAdminSwitch.isChecked() ?
                mAdminUserId : -1;
        new CreateNoteRequest(impersonatedId,
                mRecipients,
                mMessageBodyText,
                attachables,
                mIsPublic,
                new NetworkCallback<Message>() {
                    public void onSuccess(Message note) {
                        onSendMessageSuccess(note);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        // Any error without a network response falls back to the generic
                        // create-message error.
                        if (networkError != null && networkError.networkResponse != null) {
                            // special-case handling for HTTP 403/400 status errors
                            if (networkError.networkResponse.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                                onSendMessageError(networkError,
                                        com.edmodo.androidlibrary.R.string.error_post_permission);
                            } else if (networkError.networkResponse.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                onSendMessageError(networkError,
                                        com.edmodo.androidlibrary.R.string.collection_share_more_one_group_error);
                            } else {
                                onSendMessageError(networkError, R.string.error_create_message);
                            }
                        } else {
                            onSendMessageError(networkError, R.string.error_create_message);
                        }
                    }
                }).addToQueue(this);
    }

    /**
     * Sends an 'updateNote' request(when editing) to update the Note on Edmodo.
     */
    protected void updateNote() {
        // Sends only the message id, body and attachments, because recipients cannot change while
        // editing; nothing is queued when there is no message to edit.
        List<Attachable> attachables = new ArrayList<>();
        attachables.addAll(mMediaAttachments);
        attachables.addAll(mNonMediaAttachments);

        if (mComposerData.getMessageToEdit() != null) {
            new UpdateNoteRequest(mComposerData.getMessageToEdit().getId(),
                    mMessageBodyText,
                    attachables,
                    new NetworkCallback<Message>() {
                        public void onSuccess(Message note) {
                            onSendMessageSuccess(note);
                        }

                        @Override
                        public void onError(NetworkError networkError) {
                            onSendMessageError(networkError, R.string.error_updating_message);
                        }
                    }).addToQueue(this);
        }
    }

    /** Sends a 'createPoll' request to create the Poll on Edmodo. */
    protected void createPoll() {
        // Only the poll and recipients are sent; the body and attachments are cleared before a
        // poll is created, in onAddPollButtonClick.
        new CreatePollRequest(mPoll, mRecipients, new NetworkCallback<Message>() {
            public void onSuccess(Message poll) {
                onSendMessageSuccess(poll);
            }

            @Override
            public void onError(NetworkError networkError) {
                onSendMessageError(networkError, R.string.error_create_message);
            }
        }).addToQueue(this);
    }

    /**
     * The result is set before finishing, so the caller gets the message under the message extra.
     * Sketch tracking fires once for each attachment. A moderated message finishes only after its
     * approval dialog is confirmed.
     */
    protected void onSendMessageSuccess(Message message) {
        // hide wait indicator and show message created success toast
        FragmentExtension.hideWaitIndicator(ComposerFragment.this);
        ToastUtil.showLong(com.edmodo.androidlibrary.R.string.create_message_success);

        // pass the new Message in the returning intent
        Intent data = new Intent();
        data.putExtra("message", message);
        FragmentExtension.setResult(this, Activity.RESULT_OK, data);

        if (message.getAttachments() != null) {
            for (Attachable attachable : message.getAttachments().getAllAttachments()) {
                new TrackSketch.SketchOnItemPosted().send(ApiTypes.toString(message.getContentType()),
                        message.getId(), attachable);
            }
        }

        // exit the Activity if no moderation needs to be done.  Otherwise, alert that the teacher
        // needs to approve this message first.
        if (message.isModerated()) {
            AlertDialogFactory.showAwaitingApprovalDialog(getActivity(),
                    (dialog, which) -> FragmentExtension.finish(ComposerFragment.this));
        } else {
            FragmentExtension.finish(ComposerFragment.this);
        }
    }

    /**
     * Hides the indicator, logs the error and shows a dialog; the composer stays open with its
     * content, so the user can retry.
     */
    protected void onSendMessageError(NetworkError networkError, int errorStringId) {
        FragmentExtension.hideWaitIndicator(ComposerFragment.this);
        LogUtil.e(networkError);

        AlertDialogFactory.showOkDialog(getActivity(), R.string.error, errorStringId);
    }

    /**
     * Debounces scraping: each call removes the pending task and schedules a new one
     * DELAY_LINK_SCRAPING later, so only text left unchanged that long is scanned. Nothing is
     * scheduled while a scrape is running.
     */
    protected void createLinkFromUrlInMessageBody(@Nullable String messageBody) {
        if (!mIsScrapingThumbnail) {
            if (mLinkScrapingRunnable != null) {
                mLinkScrapingHandler.removeCallbacks(mLinkScrapingRunnable);
            }

            final String messageBodyText = messageBody;
            mLinkScrapingRunnable = () -> {
                // Only the URL returned by LinkUtil.findUrlInString is considered; with no URL the
                // task does nothing.
                String url = LinkUtil.findUrlInString(messageBodyText);
                if (url != null) {
                    // Only start fetching thumbnails if the URL EXISTS in the message body AND is not
                    // the currently scraped link.
                    boolean linkAttached = mScrapedLink != null && url.equalsIgnoreCase(mScrapedLink.getLinkUrl());

                    if (!linkAttached) {
                        // Delete previously scraped link because the user has modified the list of links
                        if (mScrapedLink != null && mNonMediaAttachments.remove(mScrapedLink)) {
                            mScrapedLink = null;
                            mAdapter.notifyDataSetChanged();
                        }
                        // This fragment is passed as the listener, so results arrive in
                        // onWebpageCreated, onWebpageFetchSuccess or onWebpageFetchFailure.
                        LinkThumbnailUtil.generateLinkThumbnail(url, ComposerFragment.this);
                    }
                }
            };
            mLinkScrapingHandler.postDelayed(mLinkScrapingRunnable, DELAY_LINK_SCRAPING);
        }
    }

    @Override
    public boolean isPublisherLink() {
        if (mComposerData.getMessageToEdit() != null) {
            return PublisherLinkUtil.isPublisherLink(mComposerData.getMessageToEdit());
        }

        return super.isPublisherLink();
    }

    @Override
    public int getLayoutId() {
        return R.layout.composer_fragment;
    }

    @Override
    public String getPostType() {
        return "note";
    }

    /**
     * Contract the host activity must implement; onAttach sets it, and every call site checks it
     * for null first.
     */
    interface ComposerFragmentListener {

        void onSharePopupMenuClick(int sharingPosition);

        void showEmailVerificationDialog();

        void verifyEmail();
    }
}
