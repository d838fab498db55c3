/*
 * Binds one feed post to a recycled row view and sends taps back to a PostDelegate supplied by the
 * caller. setPost must run before any tap, because it stores the post, delegate and image cache
 * that the listeners, setBubble, setText and setAssignments read. It also resets truncation and
 * forces a bubble redraw, so state from the previous post does not carry over. Background, sender,
 * recipient line, text, assignment panel, attachment sections, poll view and date are each filled
 * or hidden in turn. Drawables and the recipient format string are static, so all cells share the
 * ones loaded by the first cell constructed.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltadex.edmodo.attachitems.EmbedAttachedItems;
import com.seltadex.edmodo.attachitems.FileAttachedItems;
import com.seltadex.edmodo.attachitems.LinkAttachedItems;
import com.seltadex.edmodo.datastructures.Comment;
import com.seltadex.edmodo.datastructures.post.Assignemnt;
import com.seltadex.edmodo.datastructures.post.PollPost;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.recipient.PreviewRecipient;
import com.seltadex.edmodo.util.EdUtils;

import java.util.HashMap;

public class PostCell extends CellBase implements OnClickListener {

	private View mBackgroundView;
	private ImageView mProfileImage;
	private TextView mFromText, mToText;
	private ImageView mPollImage;
	private TextView mPostText;
	private ImageButton mBtnMoreText;
	private TextView mPostDateText;
	private Post mPost;
	/**
	 * Compared with the post id in setBubble; any value other than the id means the bubble image
	 * is rebuilt on the next call.
	 */
	private int mCurrentPost;

	private PostDelegate mDelegate;

	/**
	 * Profile bitmaps shared across cells by the caller, keyed by post id rather than user id; may
	 * be null, in which case nothing is cached.
	 */
	private HashMap<Integer, Bitmap> mImagesMap;

	/**
	 * Loaded once from the first cell's resources and then reused by every cell.
	 */
	private static Drawable mHighlightDrawable;
	private static Drawable mNormalDrawable;
	
	private static Drawable mAlertDrawable;

	private static final int MAX_CHARS = 256;

	/**
	 * When true, at most MAX_CHARS characters are shown; the more-text button clears it and each
	 * setPost sets it again.
	 */
	private boolean mTruncateText;

	private PollsView mPollsView;
	private ViewGroup mBubbleLayout;

	private TextView mAssignmentTitle;
	private TextView mAssignmentDue;
	private ViewGroup layoutAssignments;
	private Button mBtnTurnIn;
	
	private Resources mResouces;

	// attachments
	private LinearLayout mLinksLayout;
	private LinearLayout mFilesLayout;
	private LinearLayout mEmbedsLayout;

	/**
	 * When non-null, the recipient line starts with this name instead of the post's first
	 * recipient.
	 */
	private String mRecipient;

	private boolean mShowReplies;

	/**
	 * Format string with one placeholder, filled with a recipient name.
	 */
	private static String mToStr;

	/**
	 * Looks up every child view once so later binding needs no searches, and registers this cell
	 * as click listener for the poll view, bubble button, bubble layout and more-text button.
	 */
	public PostCell(View view, Context context) {
		super(view, context);
		mBackgroundView = view.findViewById(R.id.background);
		mProfileImage = (ImageView) view.findViewById(R.id.profile_image);
		mFromText = (TextView) view.findViewById(R.id.from_text);
		mToText = (TextView) view.findViewById(R.id.to_text);
		mPollImage = (ImageView) view.findViewById(R.id.poll_icon);
		mPostText = (TextView) view.findViewById(R.id.post_text);
		mPollsView = (PollsView) view.findViewById(R.id.post_polls);

		mPostDateText = (TextView) view.findViewById(R.id.post_date);
		
		mBubbleButton = (ImageView) view.findViewById(R.id.btn_post_bubble);
		
		mAssignmentTitle = (TextView) view
				.findViewById(R.id.txtAssignmentTitle);
		layoutAssignments = (ViewGroup) view
				.findViewById(R.id.layoutAssignment);
		mBtnTurnIn = (Button) view.findViewById(R.id.btnTurnIn);
		mAssignmentDue = (TextView) view.findViewById(R.id.txtDue);
		mBtnMoreText = (ImageButton) view.findViewById(R.id.btnMoreText);
		
		mEmbedsLayout = (LinearLayout) view.findViewById(R.id.layout_embed);
		mLinksLayout = (LinearLayout) view.findViewById(R.id.layout_links);
		mFilesLayout = (LinearLayout) view.findViewById(R.id.layout_files);
				
		mBubbleLayout = (ViewGroup) view.findViewById(R.id.layout_bubble);
		
		// This listener only swaps the bubble image; onClick still receives the tap because
		// onTouch returns false.
		mBubbleLayout.setOnTouchListener(mBubbleTouchListener);
		
		mPollsView.setOnClickListener(this);
		mBubbleButton.setOnClickListener(this);
		mBtnMoreText.setOnClickListener(this);
		mBubbleLayout.setOnClickListener(this);

		// The static caches are filled only while null, so later cells skip these resource
		// lookups.
		if (mHighlightDrawable == null) {
			mHighlightDrawable = context.getResources().getDrawable(
					R.drawable.post_cell_highlight);
		}
		
		if(mAlertDrawable == null) {
			mAlertDrawable = context.getResources().getDrawable(R.drawable.post_cell_alert);
		}
		
		if (mNormalDrawable == null) {
			mNormalDrawable = context.getResources().getDrawable(
					R.drawable.post_cell_normal);
		}
		
		if(mToStr == null) {
			mToStr = mContext.getString(R.string.to);
		}
	}
	
	/**
	 * Shows the pressed bubble on finger down and restores the normal bubble on release; returning
	 * false lets the layout's click handling continue.
	 */
	private OnTouchListener mBubbleTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setClickedBubble();
				break;
			case android.view.MotionEvent.ACTION_UP:
				setBubble();
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * isHighlighted takes precedence over the alert background. res is kept for the due-date
	 * format in setAssignments, and showReplies controls whether the bubble appears at all.
	 */
	public void setPost(Post post, boolean showReplies, boolean isHighlighted,
			PostDelegate delegate, Resources res,
			HashMap<Integer, Bitmap> imagesMap) {
		mPost = post;
		mDelegate = delegate;
		mImagesMap = imagesMap;

		mTruncateText = true;
		mResouces = res;
		
		mShowReplies = showReplies;

		int postType = mPost.type();
			
		if (isHighlighted) {
			mBackgroundView.setBackgroundDrawable(mHighlightDrawable);
		} else if(postType == Post.TYPE_ALERT) {
			mBackgroundView.setBackgroundDrawable(mAlertDrawable);			
		} else {
			mBackgroundView.setBackgroundDrawable(mNormalDrawable);
		}
		
		// Exact class match, so only Comment itself gets the flat colour, which replaces whichever
		// drawable was just chosen.
		if(post.getClass() == Comment.class) {
			mBackgroundView.setBackgroundColor(res.getColor(R.color.comment_background));
		}
		
		// Feed posts always get the RSS icon and skip the user lookup. Other posts use the bitmap
		// cached for this post id if there is one, otherwise the user's own image, which is then
		// cached, otherwise a placeholder.
		if(postType == Post.TYPE_FEED) {
			mProfileImage.setImageBitmap(EdUtils.getImage(res, R.drawable.icon_rss));
		} else if(mPost.getUser(mContext) != null) {
			if (mImagesMap != null && mImagesMap.containsKey(mPost.getId())) {
				mProfileImage.setImageBitmap(mImagesMap.get(mPost.getId()));
			} else {
				Bitmap profileImage = mPost.getUser(mContext)
						.getProfileImage();				
				if (profileImage != null) {
					if(mImagesMap != null) {
						mImagesMap.put(mPost.getId(), profileImage);						
					}
					mProfileImage.setImageBitmap(profileImage);
				} else if(mImagesMap != null){
					mProfileImage.setImageBitmap(EdUtils.getImage(res, R.drawable.no_profile_image));
				}
			}
		}

		// Posts by the signed-in user show a fixed label instead of their display name.
		if (mPost.getUser(mContext) == null) {
			mFromText.setText("");
		} else if (mPost.getUser(mContext).equals(
				Session.getInstance().getCurrentUser(mContext))) {
			mFromText.setText(R.string.me);
		} else {
			mFromText.setText(mPost.getUser(mContext).getDisplayName());
		}

		
		// Example: with mRecipient "Math" and recipients Math, the signed-in user and Science, the
		// line is the formatted "Math" followed by ", Science". Math is skipped by the
		// case-insensitive name match, and the user by type and id. This branch expects
		// getRecipients() to be non-null.
		if (mRecipient != null) {                       // recipient explicitly specified
	        StringBuilder to = new StringBuilder(String.format(mToStr, mRecipient));
	        
	        // prepare the rest of the recipients, but skip the above one
	        for(int i = 0; i < mPost.getRecipients().size(); i++) {
	        	PreviewRecipient rec = mPost.getRecipients().get(i);
	        	// An entry is dropped only when it is a user entry whose id is the signed-in id;
	        	// non-user entries with the same number are kept.
	        	if((rec.getRecipientType() != PreviewRecipient.TYPE_USER || rec.getId() != AppSettings.getUserId(mContext))
	        			&& !rec.getDisplayName().equalsIgnoreCase(mRecipient)) {
	        		to.append(", ").append(rec.getDisplayName());
	        	}
	        }
	        
	        mToText.setText(to);
	        mToText.setVisibility(View.VISIBLE);
	    } else {
			// Without an explicit recipient the first entry is always shown, even if it is the
			// signed-in user; only later entries skip that user.
			if(mPost.getRecipients() != null && mPost.getRecipients().size() > 0) {
		        StringBuilder to = new StringBuilder(String.format(mToStr, mPost.getRecipients().get(0).getDisplayName()));
		        
		        for(int i = 1; i < mPost.getRecipients().size(); i++) {
		        	PreviewRecipient rec = mPost.getRecipients().get(i);
		        	if(rec.getRecipientType() != PreviewRecipient.TYPE_USER || rec.getId() != AppSettings.getUserId(mContext)) {
		        		to.append(", ").append(rec.getDisplayName());
		        	}
		        }
		        
		        mToText.setText(to);
		        mToText.setVisibility(View.VISIBLE);
			} else {
				mToText.setText(null);
				mToText.setVisibility(View.GONE);
			}
		}

		if (postType == Post.TYPE_POLL) {
			mPollImage.setVisibility(View.VISIBLE);
		} else {
			mPollImage.setVisibility(View.GONE);
		}

		// setText runs before setAssignments so that the assignment branch can replace mPostText
		// with the description.
		setText();
		
		if(postType == Post.TYPE_ASSIGNMENT) {
			setAssignments();
		} else {
			layoutAssignments.setVisibility(View.GONE);	
		}
				
		// Each attachment controller is built fresh for this post and fills its layout. Empty
		// sections are hidden so a recycled row shows none of the previous post's items.
		if(mPost.getCountOfLinks() > 0) {
			mLinksLayout.setVisibility(View.VISIBLE);
			final LinkAttachedItems linksController = new LinkAttachedItems(mPost.getLinks(), mLinksLayout, mDelegate, mContext);
			linksController.populateItems();
		} else {
			mLinksLayout.setVisibility(View.GONE);
		}
		
		if(mPost.countOfEmbeds() > 0) { //embeds
			mEmbedsLayout.setVisibility(View.VISIBLE);
			final EmbedAttachedItems embedsController = new EmbedAttachedItems(mPost.getEmbeds(), mEmbedsLayout, mDelegate, mContext);
			embedsController.populateItems();
		} else {
			mEmbedsLayout.setVisibility(View.GONE);
		}
				
        if(mPost.getCountOfFiles() > 0) {
        	
        	mFilesLayout.setVisibility(View.VISIBLE);
        	FileAttachedItems attachedFilesController = new FileAttachedItems(mPost.getFiles(), mFilesLayout, mDelegate, mContext);
        	attachedFilesController.populateItems(); 
        } else {
        	mFilesLayout.setVisibility(View.GONE);
        }
        
		// Exact class match; the poll view is shown only when the poll has at least one answer.
		if(mPost.getClass() == PollPost.class) {
			PollPost pPost = (PollPost) mPost;
			if(pPost.countOfAnswers() > 0) {
				mPollsView.setPost(mPost);
				mPollsView.setVisibility(View.VISIBLE);
			}
		} else {
			mPollsView.setPost(null);
		    mPollsView.setVisibility(View.GONE);
		}
		        		 		 		

		String dateString = EdUtils.stringFromCreatedDate(res,
				mPost.getCreatedDate());
		
		mPostDateText.setText(dateString);
		// id + 1 never equals the id, so the setBubble call below always rebuilds the bubble
		// drawable for this post.
		mCurrentPost = mPost.getId() + 1;
		setBubble();
	}

	/**
	 * Hides the bubble when replies are off, or when the user may not reply and there are no
	 * replies. Otherwise it draws a count bubble that is enabled or disabled by reply rights.
	 */
	private void setBubble() {
		
		if(mShowReplies) {
			if(!mPost.getReplyRights() && mPost.getReplyCount() == 0) {
				mBubbleButton.setVisibility(View.GONE);
			} else {
				mBubbleButton.setVisibility(View.VISIBLE);
			}
			
			// Without this check the drawable would be rebuilt on every touch release; setPost and
			// the pressed image move mCurrentPost off the id so the next call redraws.
			if(mPost.getId() != mCurrentPost) {
				if(mPost.getReplyRights()) {
					mBubbleButton.setImageDrawable(getBubbleDrawable(mPost.getReplyCount()));
					mBubbleButton.setClickable(true);
				} else {
					mBubbleButton.setImageDrawable(getDisabledBubbleDrawable(mPost.getReplyCount()));
					mBubbleButton.setClickable(false);
				}
				
				mCurrentPost = mPost.getId();
			}
		} else {
			mBubbleButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Pressed-state counterpart of setBubble, run on finger down. Only posts the user may reply to
	 * get the pressed image, and mCurrentPost is moved off the id so the release redraws the
	 * normal image.
	 */
	private void setClickedBubble() {
		
		if(mShowReplies) {
			if(!mPost.getReplyRights() && mPost.getReplyCount() == 0) {
				mBubbleButton.setVisibility(View.GONE);
			} else {
				mBubbleButton.setVisibility(View.VISIBLE);
			}
			
			if(mPost.getReplyRights()) {
				mBubbleButton.setImageDrawable(getBubbleClickedDrawable(mPost.getReplyCount()));
				mBubbleButton.setClickable(true);
				mCurrentPost = mPost.getId() + 1;
			}
		} else {
			mBubbleButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Example: a 300-character text with truncation on becomes its first 256 characters plus
	 * "...", 259 in all, and the more button appears. Null or empty text hides both the text and
	 * the button.
	 */
	private void setText() {
		
		String text = mPost.getText();

		if (text == null || text.length() <= 0) {
			mPostText.setText(null);
			mPostText.setVisibility(View.GONE);
			mBtnMoreText.setVisibility(View.GONE);
		} else {
			
			if (text.length() > MAX_CHARS && mTruncateText) {
				StringBuilder builder = new StringBuilder(text.substring(0, MAX_CHARS));
				builder.append("...");
				text = builder.toString();
				mBtnMoreText.setVisibility(View.VISIBLE);
			} else {
				mBtnMoreText.setVisibility(View.GONE);
			}
			
			mPostText.setText(text);			
	        // Must follow setText, since Linkify scans the text the view already holds and adds
	        // clickable spans for web and email addresses.
	        Linkify.addLinks(mPostText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
			mPostText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the assignment panel in one of three states. The teacher sees the turned-in count and
	 * a grades-list action. A student who has turned in sees a score or an awaiting-grade notice.
	 * A student who has not turned in gets a submit action. The cast expects a TYPE_ASSIGNMENT
	 * post to be an Assignemnt instance.
	 */
	private void setAssignments() {
		final Assignemnt assignemnt = (Assignemnt) mPost;

		Drawable leftDrawable = null;

		if (assignemnt.isTeacher()) {

			leftDrawable = mContext.getResources().getDrawable(
					R.drawable.grade_paper_pen);
			mBtnTurnIn.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
					null, null, null);

			StringBuilder btnText = new StringBuilder();
			btnText.append(mContext.getString(R.string.btn_turned_in));
			// For example, with three submissions the button reads the turned-in label followed by
			// " (3)".
			btnText.append(" (").append(assignemnt.getTurnedInCount())
					.append(")");

			final String dueDateFormatted = String.format(
					mResouces.getString(R.string.due),
					EdUtils.stringFromDueDate(mPost.getDueDate()));
			mAssignmentDue.setText(dueDateFormatted);
			mAssignmentDue.setTextColor(Color.WHITE);
			mAssignmentDue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			mAssignmentDue.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.bkg_due_date));
			mBtnTurnIn.setText(btnText);
			
			mBtnTurnIn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The turned-in argument is passed as 0, apart from the count shown on the
					// button.
					mDelegate.showGradesListActvity(assignemnt.getAssignmentId(), assignemnt.getText(), assignemnt.getAssignmentDescription(), 0);
				}
			});
			
		} else {
			if (assignemnt.isTurnedIn()) {

				leftDrawable = mContext.getResources().getDrawable(
						R.drawable.grade_green_check);
				mBtnTurnIn.setCompoundDrawablesWithIntrinsicBounds(
						leftDrawable, null, null, null);
				mBtnTurnIn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDelegate.previewAssignment(assignemnt.getAssignmentId());
					}
				});
				// The graded state replaces the preview listener set just above with one that
				// opens the signed-in user's submission.
				if (assignemnt.isGraded()) {
					mAssignmentDue.setBackgroundColor(Color.TRANSPARENT);
					mAssignmentDue
							.setTextColor(mContext.getResources().getColor(
									R.color.grade_assignment_text_color));
					mAssignmentDue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					StringBuilder score = new StringBuilder();
					// Example: score 8 and total 10 show "8 / 10" in the due-date slot, as larger
					// coloured text with no background.
					score.append(assignemnt.getScore()).append(" / ")
							.append(assignemnt.getTotal());
					mAssignmentDue.setText(score);
					mBtnTurnIn.setText(R.string.btn_graded);
					
					mBtnTurnIn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDelegate.showPreviewSubmissionActivity(Session.getInstance().getCurrentUserId(mContext), assignemnt.getAssignmentId(), mPost.getId());
						}
					});
					
				} else {

					mAssignmentDue.setText(R.string.txt_wait_grade);
					mAssignmentDue.setBackgroundDrawable(mContext
							.getResources().getDrawable(
									R.drawable.bkg_due_date));
					mAssignmentDue.setVisibility(View.VISIBLE);
					mAssignmentDue.setTextColor(Color.WHITE);
					mAssignmentDue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					mBtnTurnIn.setText(R.string.btn_turned_in);
					mBtnTurnIn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// While awaiting a grade, the tap opens the submission of the user
							// returned by the post's getUser.
							mDelegate.showPreviewSubmissionActivity(assignemnt
									.getUser(mContext).getId(), assignemnt
									.getAssignmentId(), mPost.getId());
						}
					});
				}

			} else {
				leftDrawable = mContext.getResources().getDrawable(
						R.drawable.grade_paper_pen);
				mBtnTurnIn.setCompoundDrawablesWithIntrinsicBounds(
						leftDrawable, null, null, null);

				final String dueDateFormatted = String.format(
						mResouces.getString(R.string.due),
						EdUtils.stringFromDueDate(mPost.getDueDate()));
				mAssignmentDue.setText(dueDateFormatted);
				mAssignmentDue.setTextColor(Color.WHITE);
				mAssignmentDue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

				mAssignmentDue.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.bkg_due_date));
				mBtnTurnIn.setText(R.string.btn_turn_in);

				mBtnTurnIn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The already formatted due string is passed as the time-remaining
						// argument.
						mDelegate.showSubmitAssignmentActivity(assignemnt
								.getUser(mContext).getId(), assignemnt
								.getAssignmentId(), assignemnt.getText(),
								dueDateFormatted);
					}
				});
			}
		}
		layoutAssignments.setVisibility(View.VISIBLE);
		mAssignmentTitle.setText(mPost.getText());
		mAssignmentTitle.setBackgroundColor(mContext.getResources().getColor(R.color.bkg_highlight));
		mAssignmentTitle.setVisibility(View.VISIBLE);
		
		// The description overwrites what setText wrote, with the same 256-character truncation.
		// It is read without a null check, so it must be non-null.
		String text = assignemnt.getAssignmentDescription();
				
		if(text.length() > MAX_CHARS && mTruncateText) {
			mBtnMoreText.setVisibility(View.VISIBLE);

			StringBuilder builder = new StringBuilder(text.substring(0, MAX_CHARS));
			builder.append("...");
			
			text = builder.toString();
			
		} else {
			mBtnMoreText.setVisibility(View.GONE);
		}

	
		mPostText.setText(text);		
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// OnClickListener
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		// A tap on the bubble starts a new reply when the post has none and opens the reply list
		// otherwise.
		if (v == mPollsView) {
			mDelegate.voteForPost(mPost, mPollsView.selectedAnswer());
		} else if (v == mBubbleButton || v == mBubbleLayout) {
			if (mPost.getReplyCount() == 0) {
				mDelegate.replyToPost(mPost);
			} else {
				mDelegate.showRepliesToPost(mPost);
			}
		} else if (v == mBtnMoreText) {
			// Expansion lasts only until the next setPost resets truncation. The full text is
			// rebuilt by the same method that first filled it.
			mTruncateText = false;
			if (mPost.type() == Post.TYPE_ASSIGNMENT)
				setAssignments();
			else
				setText();

			mPostText.invalidate();
		}
	}

	public Post getPost() {
		return mPost;
	}

	public String getRecipient() {
		return mRecipient;
	}

	/**
	 * Takes effect only if called before setPost, because the recipient line is built there.
	 */
	public void setRecipient(String recipient) {
		mRecipient = recipient;
	}
}
