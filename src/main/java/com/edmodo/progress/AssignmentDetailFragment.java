/*
 * Shows one assignment as seen for one user, with that user's submission, grade and reply thread,
 * and lets a teacher grade it, a student turn it in and anyone post a reply. refreshData sends
 * five requests through one BundleRequest whose callbacks fill the model fields. Only when none of
 * them failed does setData render every section, and it needs the assignment, user and reply list
 * to be non-null. Those fields also survive recreation through onSaveInstanceState and onCreate,
 * which lets onCreateView skip the network. Grading and replying each send a single request and
 * redraw only their own section.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.Code;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.network.get.GetAssignmentRequest;
import com.edmodo.network.get.GetAssignmentSubmissionRepliesRequest;
import com.edmodo.network.get.GetAssignmentSubmissionsRequest;
import com.edmodo.network.get.GetGradesRequest;
import com.edmodo.network.get.UserRequest;
import com.edmodo.network.post.CreateAssignmentSubmissionReplyRequest;
import com.edmodo.network.post.CreateGradeRequest;
import com.edmodo.widget.ProgressImageButton;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Assignment, user, submission and grade views live in a list header, replies are the list rows,
 * and the reply input sits in the fragment layout outside the list.
 */
public class AssignmentDetailFragment extends ViewStateFragment {

    private static final int
            ID_HEADER_LAYOUT = R.layout.assignment_detail_header,
            ID_LAYOUT = R.layout.assignment_detail_fragment;

    /**
     * Tag passed to LogUtil.e for every error logged here.
     */
    private static final Class CLASS = AssignmentDetailFragment.class;

	private ImageView mUserProfilePicImageView;
	private TextView mUserNameTextView, mAssignmentTitleTextView, mAssignmentDueDateTextView, mAssignmentStatusTextView,
            mAssignmentDescriptionTextView, mSubmissionContentTextView;
	/**
	 * Score and total start disabled; only editScoreMode enables them.
	 */
	private EditText mScoreEditText, mTotalEditText, mCommentInputEditText;
    private View mSubmissionScoreRootView, mCommentsHeader, mCommentInputRootView;
    private Button mSubmitButton;
    private ProgressTextButton mGradeButton;
    private ProgressImageButton mReplyButton;
    private AttachmentsLinearLayout mAssignmentAttachmentsLinearLayout, mSubmissionAttachmentsLinearLayout;

	private AssignmentSubmissionReplyAdapter mAdapter;

    /**
     * The ids come from the fragment arguments and key every request; the objects below are filled
     * by request callbacks and saved across recreation.
     */
    private long mAssignmentId, mUserId;
    private Assignment mAssignment;
    private User mUser;
    private AssignmentSubmission mAssignmentSubmission;
    private Grade mGrade;
    /**
     * Always an ArrayList when set, either copied in a callback or restored by
     * getParcelableArrayList, which the cast in onSaveInstanceState depends on.
     */
    private List<Reply> mAssignmentSubmissionReplies;

	/**
	 * Stores both ids as arguments so they survive recreation; onCreate reads them back under the
	 * same keys.
	 */
	public static AssignmentDetailFragment newInstance(long assignmentId, long userId) {
		Bundle args = new Bundle();
		args.putLong("assignment_id", assignmentId);
		args.putLong("user_id", userId);

		AssignmentDetailFragment detailFragment = new AssignmentDetailFragment();
		detailFragment.setArguments(args);
		
		return detailFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ids always come from the arguments. On restore the loaded objects also come back
		// from the saved state.
		if (savedInstanceState == null) {
            Bundle args = getArguments();
            mAssignmentId = args.getLong("assignment_id");
            mUserId = args.getLong("user_id");
		} else {
            mAssignment = savedInstanceState.getParcelable("assignment");
            mUser = savedInstanceState.getParcelable("user");
            mAssignmentId = getArguments().getLong("assignment_id");
            mUserId = getArguments().getLong("user_id");
			mAssignmentSubmission = savedInstanceState.getParcelable("assignment_submission");
            mGrade = savedInstanceState.getParcelable("grade");
            mAssignmentSubmissionReplies = savedInstanceState.getParcelableArrayList("assignment_submission_reply");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		ListView listView = (ListView) view.findViewById(R.id.listview);
		
		// Inflated without a parent because addHeaderView attaches it to the list further down.
		View listViewHeader = inflater.inflate(ID_HEADER_LAYOUT, null, false);
		
		mAssignmentTitleTextView = (TextView) listViewHeader.findViewById(R.id.TextView_assignmentTitle);
		mAssignmentDueDateTextView = (TextView) listViewHeader.findViewById(R.id.TextView_dueDate);
		mAssignmentStatusTextView = (TextView) listViewHeader.findViewById(R.id.textview_turned_in_status);
		mUserProfilePicImageView = (ImageView) listViewHeader.findViewById(R.id.profile_picture);
		mUserNameTextView = (TextView) listViewHeader.findViewById(R.id.textview_name);
		mSubmissionScoreRootView = listViewHeader.findViewById(R.id.linear_layout_submission_score);
		mAssignmentDescriptionTextView = (TextView) listViewHeader.findViewById(R.id.TextView_assignmentDescription);
		mAssignmentAttachmentsLinearLayout = (AttachmentsLinearLayout) listViewHeader.findViewById(R.id.submission_comment_attachments);
		
		mGradeButton = (ProgressTextButton) listViewHeader.findViewById(R.id.button_score);
		// The first click switches to edit mode; editScoreMode then replaces this listener with
		// one that submits the grade.
		mGradeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editScoreMode();
			}
		});

		mSubmitButton = (Button) listViewHeader.findViewById(R.id.button_submit);
        mSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the title and text from mAssignment, so it relies on a loaded assignment;
                // the long id is narrowed to int for the turn-in screen.
                Intent turnInAssignIntent = TurnInAssignmentActivity.createIntent(getActivity(),
                        (int) mAssignmentId, mAssignment.getTitle(), mAssignment.getContentText());
                // The request code is matched in onActivityResult to reload after a turn-in.
                ActivityUtil.startActivityForResult(AssignmentDetailFragment.this, turnInAssignIntent, Code.STREAM_TURN_IN_ASSIGNMENT);
            }
        });
        // Teachers get the grade button and any other user type gets the submit button, so the two
        // are not shown together.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            mGradeButton.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mGradeButton.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
        }
			
		mScoreEditText = (EditText) listViewHeader.findViewById(R.id.edittext_score);
		mScoreEditText.setEnabled(false);
		mTotalEditText = (EditText) listViewHeader.findViewById(R.id.edittext_total);
		mTotalEditText.setEnabled(false);
		mSubmissionContentTextView  = (TextView) listViewHeader.findViewById(R.id.textview_submission_content);
		mSubmissionAttachmentsLinearLayout = (AttachmentsLinearLayout) listViewHeader.findViewById(R.id.submission_attachments);

        mCommentsHeader = listViewHeader.findViewById(R.id.linearlayout_comments_header);

        // Starts empty; setReplies hands it the reply list once data arrives.
        mAdapter = new AssignmentSubmissionReplyAdapter();

        listView.addHeaderView(listViewHeader);
        listView.setAdapter(mAdapter);

        /*
        ** Comments footer
         */

        mCommentInputRootView = view.findViewById(R.id.linearlayout_reply_container);

        ImageView commentInputImageView = (ImageView) mCommentInputRootView.findViewById(R.id.imageview_avatar);
        // Shows the signed-in user's avatar beside the input, with the default profile picture as
        // the placeholder.
        ImageUtil.loadImageWithPicasso(
                Session.getCurrentUserAvatarLargeImageUrl(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                commentInputImageView,
                getActivity()
        );

        mCommentInputEditText = (EditText) mCommentInputRootView.findViewById(R.id.edittext_reply);
        mCommentInputEditText.setHint(R.string.hint_comment);

        mReplyButton = (ProgressImageButton) mCommentInputRootView.findViewById(R.id.button_send_reply);
        mReplyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        // The send button starts idle, with no progress indicator.
        mReplyButton.showProgressIndicator(false);

        InputTextWatcher inputWatcher = new InputTextWatcher(mReplyButton);
        inputWatcher.register(mCommentInputEditText);

        TintableTextView replyAttachmentsTextView = (TintableTextView) mCommentInputRootView
                .findViewById(R.id.button_attach_reply_attachments);
        // Reply attachments are not offered on this screen.
        replyAttachmentsTextView.setVisibility(View.GONE);

        // It refetches unless the assignment, user and replies were all restored; then it renders
        // straight from the saved fields.
        if (mAssignment == null || mUser == null || mAssignmentSubmissionReplies == null) {
            refreshData();
        } else {
            setData();
        }

		return view;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Fields that were never loaded are saved as null; on restore, onCreateView refetches if
        // the assignment, user or replies came back null.
        outState.putParcelable("assignment", mAssignment);
        outState.putParcelable("user", mUser);
        outState.putParcelable("assignment_submission", mAssignmentSubmission);
        outState.putParcelable("grade", mGrade);
        // The cast holds because the field is only ever an ArrayList or null.
        outState.putParcelableArrayList("assignment_submission_reply", (ArrayList<? extends Parcelable>) mAssignmentSubmissionReplies);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only after a successful turn-in.
        if (resultCode == Activity.RESULT_OK && requestCode == Code.STREAM_TURN_IN_ASSIGNMENT) refreshData();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.assignment_detail);
    }

    @Override
    protected int getLayoutId() {
        return ID_LAYOUT;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_comments_yet;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        // Pull-to-refresh and the retry button both rerun the full five-request load.
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected OnClickListener getRetryButtonClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        };
    }

    /*
    /* Transform grade into editable fields.
     */
	private void editScoreMode() {
		// Shows the score row even when no grade existed yet, so a first grade can be typed in.
		mSubmissionScoreRootView.setVisibility(View.VISIBLE);
		mScoreEditText.setEnabled(true);
		mTotalEditText.setEnabled(true);
        mGradeButton.setText(R.string.confirm);

		// Replaces the click listener, so further clicks submit instead of entering edit mode
		// again.
		mGradeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Don't do anything if score or total is empty.
				if (!TextUtils.isEmpty(mScoreEditText.getText()) && !TextUtils.isEmpty(mTotalEditText.getText())) {
					// Both values go out as the typed strings; the only check made here is that
					// neither is empty.
					submitGrade(mScoreEditText.getText().toString(), mTotalEditText.getText().toString());
				}
			}
		});
	}

    /*
	** Helper methods
	*/

    private void refreshData() {
        // The loading view and the hidden input cover the screen until the bundle finishes.
        showLoadingView();

        mCommentInputRootView.setVisibility(View.GONE);

        // The bundle callback runs after the added requests finish, is told whether any of them
        // failed, and chooses between the error view and setData.
        BundleRequest bundleRequest = new BundleRequest(new BundleRequest.BundleRequestCallback() {
            @Override
            public void onAllRequestsFinished(Bundle args, boolean anyRequestFailed) {
                // Stops the swipe indicator for both outcomes.
                setRefreshing(false);

                // If any of the requests failed, show the error view.
                if (anyRequestFailed) {
                    mCommentInputRootView.setVisibility(View.GONE);
                    showErrorView();
                } else {
                    // setData dereferences the assignment, user and reply list, so it is called
                    // only on the path where no request failed.
                    setData();
                }
            }
        });

        bundleRequest.addRequest(new GetAssignmentRequest(new NetworkCallback<Assignment>() {
            @Override
            public void onSuccess(Assignment response) {
                mAssignment = response;
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve assignment.", error);
            }
        }, mAssignmentId));
        bundleRequest.addRequest(new UserRequest(new NetworkCallback<User>() {
            @Override
            public void onSuccess(User response) {
                mUser = response;
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve user.", error);
            }
        }, mUserId));
        bundleRequest.addRequest(new GetAssignmentSubmissionsRequest(new NetworkCallback<List<AssignmentSubmission>>() {
            @Override
            public void onSuccess(List<AssignmentSubmission> response) {
                // Only the first submission is used; an empty list clears the field, so
                // setSubmission shows the not-turned-in state.
                if (!response.isEmpty()) {
                    mAssignmentSubmission = response.get(0);
                } else {
                    mAssignmentSubmission = null;
                }
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve assignment submission.", error);
            }
        }, mUserId, mAssignmentId));
        // Keyed only by the assignment type and id. The first grade in the response becomes the
        // one shown, and an empty list clears it so that setGrade hides the score row.
        bundleRequest.addRequest(new GetGradesRequest(GetGradesRequest.TYPE_ASSIGNMENT, mAssignmentId, new NetworkCallback<List<Grade>>() {
            @Override
            public void onSuccess(List<Grade> response) {
                if (!response.isEmpty()) {
                    mGrade = response.get(0);
                } else {
                    mGrade = null;
                }
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve grade.", error);
            }
        }));
        bundleRequest.addRequest(new GetAssignmentSubmissionRepliesRequest(new NetworkCallback<List<Reply>>() {
            @Override
            public void onSuccess(List<Reply> response) {
                // Copied into an ArrayList so that the cast in onSaveInstanceState holds.
                mAssignmentSubmissionReplies = new ArrayList<Reply>(response);
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve submission replies.", error);
            }
        }, mUserId, mAssignmentId));

        // Nothing is sent until the bundle is queued, after all five requests have been added.
        bundleRequest.addToQueue(this);
    }

    /**
     * Called from each failing request callback and from getReplies, so any failed load, including
     * a reply reload after posting, replaces the screen with the error view.
     */
    private void onRequestError(String errorMessage, NetworkError error) {
        setRefreshing(false);

        showErrorView();

        LogUtil.e(CLASS, errorMessage, error);
    }

    /**
     * Fills each header section and the reply list, then switches to the normal view. The
     * assignment, user and replies must be non-null; the submission and grade may be null.
     */
    private void setData() {
        mCommentInputRootView.setVisibility(View.VISIBLE);
        setAssignment();
        setUser();
        setSubmission();
        setGrade();
        setReplies();

        showNormalView();
    }

    private void setAssignment() {
        mAssignmentTitleTextView.setText(mAssignment.getTitle());
        mAssignmentDescriptionTextView.setText(mAssignment.getContentText());
        // The due date is formatted by DateUtil and inserted into the due_date_x string.
        mAssignmentDueDateTextView.setText(getString(R.string.due_date_x, DateUtil.getDateTimeString(mAssignment.getDueAt())));

        mAssignmentAttachmentsLinearLayout.init(mAssignment.getAttachments(), true); // Add to header
    }

    private void setUser() {
        mUserNameTextView.setText(mUser.getFullName());
        // Image loading needs getActivity(), which is null once the fragment is detached, and this
        // can run from a late network callback.
        if (isAdded()) {
            ImageUtil.loadImageWithPicasso(
                    mUser.getLargeAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mUserProfilePicImageView,
                    getActivity()
            );
        }
    }

    private void setSubmission() {
        // A null submission means the submissions request returned an empty list or none was
        // restored.
        if (mAssignmentSubmission != null) {
            mAssignmentStatusTextView.setText(getString(R.string.turned_in_on_x,
                    DateUtil.getDateTimeString(mAssignmentSubmission.getSubmittedAt())));

            mSubmissionContentTextView.setText(mAssignmentSubmission.getContent());
            // ModelBridge converts the submission's attachments into the library AttachmentsSet
            // type that the layout's init takes.
            mSubmissionAttachmentsLinearLayout.init(ModelBridge.convert(mAssignmentSubmission.getAttachments(),
                    com.edmodo.androidlibrary.datastructure.AttachmentsSet.class), true);

            // A user who has already turned the assignment in sees resubmit instead of submit.
            mSubmitButton.setText(getString(R.string.resubmit));
        } else {
            mAssignmentStatusTextView.setText(R.string.not_turned_in);
            mSubmissionContentTextView.setText(getString(R.string.no_response_text_was_entered));
            // Italic marks the placeholder text that stands in for a missing response.
            mSubmissionContentTextView.setTypeface(null, Typeface.ITALIC);

            mSubmitButton.setText(getString(R.string.submit));
        }
    }

    private void setGrade() {
        if (mGrade != null) { // The grade exists
            mSubmissionScoreRootView.setVisibility(View.VISIBLE);
            // Score and total go into the same fields that editScoreMode later unlocks.
            mScoreEditText.setText(mGrade.getGradeScore());
            mTotalEditText.setText(mGrade.getGradeTotal());
            // Teachers see edit over an existing grade and grade when there is none; for other
            // users the button is hidden and its text is left unchanged.
            if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                mGradeButton.setText(R.string.edit);
            }
        } else {
            mGrade = null;

            mSubmissionScoreRootView.setVisibility(View.GONE);
            if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                mGradeButton.setText(R.string.grade);
            }
        }
    }

    private void setReplies() {
        // The comments header is hidden once any reply exists; sendReply shows it again after
        // posting.
        if (!mAssignmentSubmissionReplies.isEmpty()) {
            mCommentsHeader.setVisibility(View.GONE);
        }

        mAdapter.setList(mAssignmentSubmissionReplies);
    }

    /*
    ** Request methods
     */

    private void getReplies() {
        // Reloads only the reply list after a post and leaves the rest of the screen as it is.
        new GetAssignmentSubmissionRepliesRequest(new NetworkCallback<List<Reply>>() {
            @Override
            public void onSuccess(List<Reply> response) {
                mAssignmentSubmissionReplies = new ArrayList<Reply>(response);
                setReplies();
            }

            @Override
            public void onError(NetworkError error) {
                onRequestError("Could not retrieve submission replies.", error);
            }
        }, mUserId, mAssignmentId).addToQueue();
    }

    private void submitGrade(String score, String total) {
        // Hides the keyboard that was opened for the score fields.
        DeviceUtil.hideVirtualKeyboard(getActivity(), mGradeButton); // Dismiss Virtual Keyboard

        mGradeButton.showProgressIndicator(true);
        // On success, the returned grade replaces mGrade and setGrade redraws the score row. On
        // failure, the typed values stay in the fields and a short toast is shown.
        new CreateGradeRequest(mUserId, mAssignmentId, score, total, new NetworkCallback<Grade>() {
            @Override
            public void onSuccess(Grade response) {
                mGradeButton.showProgressIndicator(false);

                mGrade = response;
                setGrade();
            }

            @Override
            public void onError(NetworkError error) {
                mGradeButton.showProgressIndicator(false);

                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Unable to submit grade.", error);
            }
        }).addToQueue();
    }

    private void sendReply() {
        String reply = mCommentInputEditText.getText().toString();

        // Only truly empty text is refused with the hint toast; a single space passes this check
        // and is sent.
        if (reply.isEmpty()) {
            ToastUtil.showShort(R.string.hint_reply);
        } else {
            DeviceUtil.hideVirtualKeyboard(getActivity());

            mReplyButton.showProgressIndicator(true);

            new CreateAssignmentSubmissionReplyRequest(new NetworkCallback<Reply>() {
                @Override
                public void onSuccess(Reply response) {
                    mReplyButton.showProgressIndicator(false);

                    // Clears the input and reloads the replies from the server rather than
                    // appending the returned reply.
                    mCommentInputEditText.setText("");
                    mCommentsHeader.setVisibility(View.VISIBLE);

                    getReplies();
                }

                @Override
                public void onError(NetworkError error) {
                    // On failure, the typed text stays in the input and only a log entry is
                    // written.
                    mReplyButton.showProgressIndicator(false);
                    LogUtil.e(CLASS, "Unable to create reply.", error);
                }
            }, mUserId, mAssignmentId, mCommentInputEditText.getText().toString()).addToQueue();
        }
    }
}
