/*
 * Provides the shared base for assignment, quiz and event detail screens. onCreate reads a
 * timeline id from the intent and requests that item. On success it hands the item to the
 * subclass's initDetailView, which builds the screen through the helpers here. initHeaderView must
 * run before any status update method, because it is what binds the three status text views. The
 * static fetchAndDisplayTimelineItem requests an item and then opens the detail screen that
 * matches the id's type prefix. If the type is unknown or the request fails, it goes to the
 * navigation tab screen instead.
 */
package com.edmodo.parents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.TimelineItemRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.parents.library.ToastManager;
import com.edmodo.parents.profile.ProfileActivity;

/**
 * Base class for Assignment/Quiz/Event detail activity.
 */
public abstract class BaseTimelineItemDetailActivity
        extends BaseActivity {

    /**
     * Extra key for the timeline id. The part of the id before the first colon names the content
     * type that fetchAndDisplayTimelineItem routes on.
     */
    protected static final String EXTRA_TIMELINE_ID = "timelineId";

    /**
     * Status text views bound by initHeaderView; the update methods use them without null checks.
     */
    @Nullable
    private TextView mItemGradeStatusTextView;
    @Nullable
    private TextView mItemExtraStatusTextView;
    @Nullable
    private TextView mItemSubmittedStatusTextView;
    /**
     * Receives detail views in the order they are added; it is bound in onCreate, before the
     * download starts.
     */
    @Nullable
    private LinearLayout mDetailLinearLayout;
    @Nullable
    protected String mTimelineId;
    @Nullable
    private LinearLayout mRootView;

    public static Intent createIntent(Context context,
                                      @Nullable Class<?> clazz,
                                      String timelineId) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_TIMELINE_ID, timelineId);
        return intent;
    }

    /**
     * The item is requested first, with a loading toast shown; on success only the id's prefix
     * decides the target screen. The opened detail screen then downloads the item again in its own
     * onCreate.
     */
    public static void fetchAndDisplayTimelineItem(final String timelineId,
                                                   final BaseActivity currentActivity) {
        ToastManager.showLoadingToast(currentActivity);

        NetworkCallback<TimelineItem> callback = new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem object) {
                // For example, "quiz:42" splits to "quiz" and opens QuizDetailActivity. An id with
                // no colon is left whole and goes to the default branch.
                String[] splitTimelineId = timelineId.split(":");
                String contentType = splitTimelineId[0];
                Intent intent;
                switch (contentType) {
                    case "assignment":
                        intent = createIntent(
                                currentActivity,
                                AssignmentDetailActivity.class,
                                timelineId);
                        break;
                    case "quiz":
                        intent = createIntent(
                                currentActivity,
                                QuizDetailActivity.class,
                                timelineId);
                        break;
                    case "event":
                        intent = createIntent(
                                currentActivity,
                                EventDetailActivity.class,
                                timelineId);
                        break;
                    default:
                        // For an unknown type, nothing is started when the caller is already the
                        // navigation tab screen, and that screen stays open; any other caller is
                        // replaced by the navigation tab screen.
                        if (currentActivity instanceof NavigationTabActivity) {
                            intent = null;
                        } else {
                            intent = new Intent(currentActivity, NavigationTabActivity.class);
                        }
                        break;
                }

                if (intent != null) {
                    currentActivity.startActivity(intent);
                    // The caller is finished after the new screen starts, so it does not stay
                    // behind it in the back stack.
                    currentActivity.finish();
                }
            }

            @Override
            public void onError(NetworkError error) {
                ToastManager.showTextToast(currentActivity, R.string.network_error);
                // On failure the navigation tab screen is always started and the caller is
                // finished, even when the caller is itself that screen.
                Intent intent = new Intent(currentActivity, NavigationTabActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            }
        };
        new TimelineItemRequest(timelineId, callback).addToQueue(currentActivity);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        mRootView = findViewById(R.id.root_view);

        mDetailLinearLayout = findViewById(R.id.activity_detail_linear_layout);

        // The id comes only from the intent. The request is asynchronous, so initDetailView runs
        // later, from the success callback.
        mTimelineId = getIntent().getStringExtra(EXTRA_TIMELINE_ID);
        downloadTimelineItem(mTimelineId);
    }

    private void downloadTimelineItem(String timelineId) {
        NetworkCallback<TimelineItem> callback = new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem object) {
                BaseTimelineItemDetailActivity.this.initDetailView(object);
            }

            @Override
            public void onError(NetworkError error) {
                // On error only a toast is shown, and the detail area stays empty.
                ToastManager.showTextToast(
                        BaseTimelineItemDetailActivity.this,
                        R.string.network_error);
            }
        };
        new TimelineItemRequest(timelineId, callback).addToQueue(BaseTimelineItemDetailActivity.this);
    }

    /**
     * Called when timeline item instance for detail view is ready. Subclass implements this
     * method to init detail view.
     *
     * @param timelineItem instance
     */
    protected abstract void initDetailView(TimelineItem timelineItem);

    protected void addDetailView(View detailView) {
        // Views are appended to the detail layout in call order, so the order of a subclass's
        // addDetailView calls is the order on screen.
        mDetailLinearLayout.addView(detailView);
    }

    protected void addBottomView(@Nullable View bottomView) {
        // A null view is skipped, so callers may pass an optional view as it is.
        if (bottomView != null) {
            mRootView.addView(bottomView);
        }
    }

    protected View initHeaderView(String title) {
        // Inflated without a parent; the caller adds it through addDetailView.
        View container = getLayoutInflater().inflate(R.layout.item_header_layout, null);

        TextView itemTitleTextView = container.findViewById(R.id.item_title);
        itemTitleTextView.setText(title);

        // Keeps references that the update methods write to later; calling this again moves them
        // to the new header.
        mItemGradeStatusTextView = container.findViewById(R.id.item_grade_status);
        mItemExtraStatusTextView = container.findViewById(R.id.item_extra_status);
        mItemSubmittedStatusTextView = container.findViewById(R.id.submitted_status);

        return container;
    }

    protected void updateItemGradeStatusTextView(String gradeStatus) {
        // Null or empty text hides the view instead of showing a blank line.
        if (!Check.isNullOrEmpty(gradeStatus)) {
            mItemGradeStatusTextView.setVisibility(View.VISIBLE);
            mItemGradeStatusTextView.setText(gradeStatus);
        } else {
            mItemGradeStatusTextView.setVisibility(View.GONE);
        }
    }

    protected void updateItemExtraStatusTextView(String extraStatus) {
        if (!Check.isNullOrEmpty(extraStatus)) {
            mItemExtraStatusTextView.setVisibility(View.VISIBLE);
            mItemExtraStatusTextView.setText(extraStatus);
        } else {
            mItemExtraStatusTextView.setVisibility(View.GONE);
        }
    }

    protected void updateItemSubmittedStatusTextView(boolean onTime) {
        // The view is shown in both cases; on time gives the on-time text in green, otherwise the
        // late text in red.
        if (onTime) {
            mItemSubmittedStatusTextView.setVisibility(View.VISIBLE);
            mItemSubmittedStatusTextView.setText(R.string.on_time);
            mItemSubmittedStatusTextView.setTextColor(
                    getResources().getColor(android.R.color.holo_green_light));
        } else {
            mItemSubmittedStatusTextView.setVisibility(View.VISIBLE);
            mItemSubmittedStatusTextView.setText(R.string.late);
            mItemSubmittedStatusTextView.setTextColor(
                    getResources().getColor(android.R.color.holo_red_light));
        }
    }

    /**
     * Builds an item or submission block from the given layout: creator and description come from
     * initExtraView, then the create date, the attachments and the optional extra info line are
     * added.
     */
    protected View initItemOrSubmissionViews(int layoutID,
                                             User creator,
                                             String createDate,
                                             String description,
                                             AttachmentsSet attachments,
                                             boolean showExtraInfo,
                                             @Nullable String group,
                                             @Nullable String due) {
        View container = initExtraView(layoutID, creator, description);

        TextView createDateTextView = container.findViewById(R.id.create_date);
        // A null or empty date hides the date view.
        if (!Check.isNullOrEmpty(createDate)) {
            createDateTextView.setVisibility(View.VISIBLE);
            createDateTextView.setText(createDate);
        } else {
            createDateTextView.setVisibility(View.GONE);
        }

        AttachmentsLinearLayout attachmentsLayout =
                container.findViewById(R.id.attachments);
        attachmentsLayout.init(attachments, true);

        View extraInfoLayout = container.findViewById(R.id.extra_info);
        // Layouts without an extra_info view skip this block. When it is shown, group and due are
        // each prefixed with their label and put into the assignment_extra_info format.
        if (extraInfoLayout != null) {
            if (showExtraInfo) {
                extraInfoLayout.setVisibility(View.VISIBLE);
                String extraInfoFormattedText = String.format(
                        getString(R.string.assignment_extra_info),
                        getResources().getString(R.string.group) + group,
                        getResources().getString(R.string.due) + due);
                ((TextView) extraInfoLayout).setText(extraInfoFormattedText);
            } else {
                extraInfoLayout.setVisibility(View.GONE);
            }
        }

        return container;
    }

    /**
     * Fills the creator avatar, creator name and description of an inflated layout. creator must
     * not be null, since its avatar, name and type are read directly.
     */
    protected View initExtraView(int layoutID, User creator, String description) {
        View view = getLayoutInflater().inflate(layoutID, null);

        ImageView creatorImageView = view.findViewById(R.id.creator_image);
        // Loads the small avatar, with the default profile picture as the fallback image.
        ImageUtil.loadImage(
                this,
                creator.getSmallAvatar(),
                R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER,
                creatorImageView);
        // Non-teachers get a null listener, so tapping their avatar or name does nothing.
        creatorImageView.setOnClickListener(getProfileClickListener(creator));

        TextView creatorNameTextView = view.findViewById(R.id.creator_name);
        creatorNameTextView.setText(creator.getFormalName());
        creatorNameTextView.setOnClickListener(getProfileClickListener(creator));

        TextView descriptionTextView = view.findViewById(R.id.description);
        // Only null hides the description; an empty string still shows the view.
        if (description != null) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        return view;
    }

    @Nullable
    private View.OnClickListener getProfileClickListener(final User user) {
        // only teachers (user type 1) have a profile to open
        if (user.getUserType() == User.TYPE_TEACHER) {
            // Opens the teacher's profile by user id, using the context of the tapped view.
            return v -> ActivityUtil.startActivity(v.getContext(),
                    ProfileActivity.createIntent(v.getContext(), user.getId()));
        } else {
            return null;
        }
    }
}
