/*
 * Draws a poll post, either as a results chart with one text line and bar per answer (read-only)
 * or as radio-button answer rows followed by a vote button. onMeasure stores the row height and
 * radio image width, and onDraw and onTouchEvent rely on them for layout and hit testing. Touches
 * set mSelection to a row index, the vote-button marker or none, and the next draw highlights it.
 * Lifting over an answer flags it as the post's selected answer, and lifting over the vote button
 * calls performClick. setPost clears both selection fields.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.seltadex.edmodo.datastructures.post.PollAnswer;
import com.seltadex.edmodo.datastructures.post.PollPost;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LogUtil;

public class PollsView extends View
{
	/**
	 * Sentinels for mSelection, which otherwise holds a zero-based answer row; both are negative
	 * so they never clash with a row.
	 */
	private static final int kNoSelection = -1;
	private static final int kVoteButtonSelected = -2;
	
	private static final int kTextFlags = Paint.ANTI_ALIAS_FLAG;

	/**
	 * Sizes and spacings are raw pixels passed straight to Paint and drawing calls, with no
	 * density scaling.
	 */
	private static final int kQuestionTextSize = 18;
	private static final int kResultTextSize = 15;
	
	private static final int kQuestionTextSpacing = 5;  
	private static final int kResultTextSpacing = 9;
	
	private static final int kPollResultsBarHeight = 13;
	
	private Post mPost;
	/**
	 * Row currently pressed, drawn darkened or in black text.
	 */
	private int mSelection = kNoSelection;
	/**
	 * Answer chosen on the last ACTION_UP over an answer row; null until then and after setPost.
	 */
	private PollAnswer mSelectedAnswer;

	/**
	 * Row height set by onMeasure: text ascent plus descent in results mode, or the scaled radio
	 * image height in question mode.
	 */
	private int mTextHeight;
	private int mImageHeight;
	private int mImageWidth;
	
	public PollsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setPost(Post myPost) {
		mPost = myPost;
		// Clearing the selection keeps a reused view from showing the previous post's highlight.
		mSelection = kNoSelection;
		mSelectedAnswer = null;
	}
	
	public PollAnswer selectedAnswer() {
		return mSelectedAnswer;
	}
	
 	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height stays 0 for a missing or non-poll post whatever the spec says, so such a view
		// takes no vertical space.
		int height = 0;
		// Type 5 is a poll post
		if (mPost != null && mPost.type() == 5) {
			PollPost pollPost = (PollPost)mPost;
			int answerCount = pollPost.countOfAnswers();
			if (answerCount > 0) {
				if (pollPost.isReadOnly()) {
					Paint paint = new Paint(kTextFlags);
					paint.setTextSize(kResultTextSize);
					mTextHeight = (int) (-paint.ascent() + paint.descent());
					// Each result row is a text line, a gap and a bar; a text height of 18 with
					// three answers gives (18 + 13 + 9) * 3 = 120.
					height += (mTextHeight + kPollResultsBarHeight + kResultTextSpacing) * answerCount;
				} else {
					DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
					
					Bitmap radioOff = EdUtils.getImage(getResources(), R.drawable.radio_button_off);
					mImageHeight = radioOff.getScaledHeight(displayMetrics);
					mImageWidth = radioOff.getScaledWidth(displayMetrics);
					// Question rows are as tall as the radio image, so onDraw can centre the text
					// against it.
					mTextHeight = mImageHeight;
					
					height += (mTextHeight + kQuestionTextSpacing) * answerCount;
					
					Bitmap voteButton = EdUtils.getImage(getResources(), R.drawable.button_vote);
					// The vote button sits below the last row, plus one more spacing gap.
					height += voteButton.getScaledHeight(displayMetrics) + kQuestionTextSpacing;
				}
			}
			// An exact height spec overrides the computed height, but only for poll posts.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
				height = MeasureSpec.getSize(heightMeasureSpec);
			}
		}
		// Width is the size given by the width spec; only the height is computed here.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Casting null yields null, so the null check below still guards the calls.
		PollPost pollPost = (PollPost)mPost;
		if (mPost != null && pollPost.countOfAnswers() > 0) {
			
	        final int answerCount = pollPost.countOfAnswers();
			if (answerCount > 0) {

				if (pollPost.isReadOnly()) {

					// Determine the total of all votes being represented
					int totalVotes = 0;
					for (PollAnswer answer : pollPost.getAnswers()) {
						totalVotes += answer.getCount();
					}

					Paint textPaint = new Paint(kTextFlags);
					textPaint.setTextSize(kResultTextSize);
					textPaint.setColor(Color.GRAY);

					Paint barPaint = new Paint();
					int barColor = getResources().getColor(R.color.poll_bar);
					
					int scaledTotalHeight = mTextHeight;
					int scaledTotalWidth = MeasureSpec.getSize(getWidth());

					for (PollAnswer answer : pollPost.getAnswers()) {
						textPaint.setFakeBoldText(true);
						canvas.drawText(answer.getText(), 0, scaledTotalHeight + 1, textPaint);

						int voteCount = answer.getCount();
						int percentWidth = (int) textPaint.measureText(answer.getText());
						
						// Integer division truncates: 1 vote of 3 gives 33, and a zero total gives
						// 0 instead of dividing by zero.
						int votePercent = (totalVotes != 0) ? 100 * voteCount / totalVotes : 0;
						String voteAnswerText;
						if (answer.getCount() == 1) {
							voteAnswerText = String.format(getResources().getString(R.string.one_poll_answer), votePercent);
						} else {
							voteAnswerText = String.format(getResources().getString(R.string.nnn_poll_answer), votePercent, answer.getCount());
						}
						
						textPaint.setFakeBoldText(false);
						// The vote text shares the answer's baseline and starts 4 pixels after the
						// bold answer text.
						canvas.drawText(voteAnswerText, percentWidth + 4, scaledTotalHeight + 1, textPaint);
						
						scaledTotalHeight += kResultTextSpacing;
						if (votePercent == 100) {
							barPaint.setColor(barColor);
							// A full bar draws only the coloured rectangle; other rows get a grey
							// track first and then a coloured fill.
							canvas.drawRect(0, scaledTotalHeight, scaledTotalWidth - 10, scaledTotalHeight + kPollResultsBarHeight, barPaint);
						} else {
						
							// Draw 'off' part of the bar, this is represented by light-gray and spans the entire length of the view
							barPaint.setColor(Color.LTGRAY);
							canvas.drawRect(0, scaledTotalHeight, scaledTotalWidth - 10, scaledTotalHeight + kPollResultsBarHeight, barPaint);
							// The fill width uses the exact vote ratio, not the truncated percent:
							// a 310-pixel view gives a 300 track, and 1 of 3 votes fills 100; 1
							// vote of 200 truncates to 0 percent, so no fill is drawn.
							if (votePercent != 0) {
								float temporaryWidth = scaledTotalWidth  - 10;							
								temporaryWidth *= (float)answer.getCount() / (float)totalVotes;
								barPaint.setColor(barColor);
								canvas.drawRect(0, scaledTotalHeight, (int)temporaryWidth, scaledTotalHeight + kPollResultsBarHeight, barPaint);
							}
						}
						// One row advances by spacing, bar and text height, the same stride
						// onMeasure uses per answer.
						scaledTotalHeight += mTextHeight + kPollResultsBarHeight;
					}

				} else {
					int counter = 0, totalHeight = 0;
					
					Resources resources = getResources();
					
					Bitmap radioOff = EdUtils.getImage(resources, R.drawable.radio_button_off);
					Bitmap radioOn = EdUtils.getImage(resources, R.drawable.radio_button_on);

					Paint textPaint = new Paint(kTextFlags);
					textPaint.setTextSize(kQuestionTextSize);

					for (PollAnswer answer : pollPost.getAnswers()) {

						// The radio image follows the answer's stored selected flag; the colour
						// filter only dims the row being pressed.
						Bitmap radioButton = answer.getSelected() ? radioOn : radioOff;
						if (counter == mSelection) {
							Paint drawPaint = new Paint();
				    		drawPaint.setColorFilter(new LightingColorFilter(0xcccccc, 0x00));
							canvas.drawBitmap(radioButton, 0, totalHeight, drawPaint);
						} else {
							canvas.drawBitmap(radioButton, 0, totalHeight, null);
						}
							
						int left = mImageWidth + 2;
						int top = totalHeight;
						// Baseline at the middle of row height plus ascent: a 30-pixel row with
						// ascent 14 puts it 22 down, so the text is centred.
						top += (mTextHeight + (int) -textPaint.ascent())/ 2;
						
						if (counter == mSelection) {
							textPaint.setColor(Color.BLACK);
						} else {
							textPaint.setColor(Color.GRAY);
						}
						
						canvas.drawText(answer.getText(), left, top, textPaint);

						// Same row stride that onTouchEvent divides by for hit testing.
						totalHeight += mTextHeight + kQuestionTextSpacing;
						counter++;
					}
					
					Bitmap voteButton = EdUtils.getImage(resources, R.drawable.button_vote);
					if (mSelection == kVoteButtonSelected) {
						Paint drawPaint = new Paint();
			    		drawPaint.setColorFilter(new LightingColorFilter(0xcccccc, 0x00));
						canvas.drawBitmap(voteButton, 0, totalHeight, drawPaint);
					} else {
						canvas.drawBitmap(voteButton, 0, totalHeight, null);
					}
					
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		
		// Touches are not handled without a post or on a read-only poll, so they pass on to other
		// views.
		if (mPost == null) {
			LogUtil.logWarning(getClass(), "Post == null");
		} else {
			PollPost pollPost = (PollPost)mPost;
			if (!pollPost.isReadOnly()) {
				// The row is found by dividing the touch y by the row height plus the spacing
				// between rows, and any y below the last answer counts as the vote button.
				int selection = (int)(event.getY() / (mTextHeight + kQuestionTextSpacing));

				// A y above the view clamps to the first row.
				if (selection < 0) {
					selection = 0;
				} else if(selection >= pollPost.countOfAnswers()) {
					// With a 35-pixel stride and three answers, y 80 gives row 2, while y 110
					// gives 3, which is past the last answer and so becomes the vote button.
					selection = kVoteButtonSelected;
				}
				
				// ACTION_DOWN only highlights; nothing is chosen until ACTION_UP, which recomputes
				// the row from the final touch position.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mSelection = selection;
					invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mSelection = kNoSelection;
					invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (selection >= 0) {
						mSelection = selection;
						mSelectedAnswer = pollPost.getAnswers()[selection];
						for (PollAnswer answer : pollPost.getAnswers()) {
							// Comparing by reference leaves exactly one answer flagged.
							answer.setSelected(answer == mSelectedAnswer);
						}
						invalidate();
					} else { // Will only handle click events on the votes button, otherwise remove current selection
						mSelection = kNoSelection;
						invalidate();
						// Lets a click listener react to the vote button.
						performClick();
					}
				}
				
				// Consuming every event keeps the rest of the gesture coming to this view after
				// ACTION_DOWN.
				handled = true;
			}
		}
		
		return handled;
	}
}
