/*
 * Hosts one quiz attempt with QuizTakingFragment as its main fragment. It holds the quiz, its
 * submission and one answered flag per question, and keeps all three across recreation. Question
 * pages set and clear flags by position, and the summary page reads them. The leave and submit
 * paths stop the timer service, ask for the submission to move from status 1 to status 2, and then
 * either finish with RESULT_OK carrying message_id or open the results preview.
 */
package com.edmodo.quizzes.taking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.Session;
import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.put.UpdateQuizSubmissionRequest;
import com.edmodo.quizzes.preview.QuizContentPreviewActivity;
import com.seltadex.edmodo.R;

import java.util.Arrays;
import java.util.Collections;

public class QuizTakingActivity extends SingleFragmentActivity implements QuizTakingFragment.QuizTakingFragmentListener, QuizQuestionBaseFragment.QuizQuestionBaseFragmentListener, QuizSummaryFragment.QuizSummaryFragmentListener, LeaveQuizDialog.LeaveQuizDialogListener {

	private static final String KEY_QUESTIONS_ANSWERED = "questions_answered";
  private static final Class CLASS = QuizTakingActivity.class;
	
	private boolean[] mQuestionsAnswered;
	private Quiz mQuiz;
	private QuizSubmission mQuizSubmission;
	
	/**
	 * The extras written here are read in onCreate and finishWithOkResult.
	 */
	public static Intent createIntent(Context context, long messageId, Quiz quiz, QuizSubmission quizSubmission) {
		Intent intent = new Intent(context, QuizTakingActivity.class);
		intent.putExtra("message_id", messageId);
		intent.putExtra("quiz", quiz);
		intent.putExtra("quiz_submission", quizSubmission);
		return intent;
	}
	
	@Override
	public boolean isQuestionAnswered(int position) {
		// position must lie between 0 and the question count minus 1; the array is sized from
		// getNumOfQuestions.
		return mQuestionsAnswered[position];
	}
	
	@Override
	public void onSummaryQuestionClicked(int position) {
    ((QuizTakingFragment) getMainContentFragment()).onSummaryQuestionClicked(position);
  }
	
	@Override
	public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle result) {
		// Leaving calls finish without setResult, so the caller receives the default
		// RESULT_CANCELED.
		if (id == DialogFragmentFactory.DialogId.LEAVE_QUIZ) {
			stopTimerService();
			finish();
		
		} else if (id == DialogFragmentFactory.DialogId.SUBMIT_QUIZ) {
			stopTimerService();

			// On a submit the activity finishes only when the update succeeds. On error it stays
			// open and shows a toast.
			updateQuizSubmission(new NetworkCallback<QuizSubmission>() {
				public void onSuccess(QuizSubmission response) {
					finishWithOkResult();
				};
				public void onError(NetworkError error) {
					onUpdateQuizSubmissionError(error);
				};
			});

		} else {
			super.onPositiveButtonClicked(id, result);
		}
	}
	
	@Override
	public void onBackPressed() {
		QuizTakingFragment fragment = (QuizTakingFragment) getMainContentFragment();
		// Back moves one page left. Only on the first page does it open the leave dialog.
		if (fragment.getViewPagerPosition() > 0) {
			fragment.goBackOneFragment();
		} else {
			DialogFragmentFactory.showLeaveQuizDialog(this);
		}
	}
	
	@Override
	public int getNumOfUnansweredQuestions() {
		int numOfUnansweredQuestions = 0;
		for (boolean answered : mQuestionsAnswered) {
			if (!answered) {
				numOfUnansweredQuestions++;
			}
		}
		return numOfUnansweredQuestions;
	}
	
	@Override
	public void onQuestionAnswered(int position) {
		mQuestionsAnswered[position] = true;
	}
	
	@Override
	public void onQuestionNotAnswered(int position) {
		mQuestionsAnswered[position] = false;
	}
	
	@Override
	public void onLeaveQuizDialogLeaveButtonClicked(boolean shouldSubmit) {
		stopTimerService();
		// finishWithOkResult runs right after the request is queued, without waiting for the
		// reply.
		if (shouldSubmit) {
			updateQuizSubmission(new NetworkCallback<QuizSubmission>() {
				public void onError(NetworkError error) {
					onUpdateQuizSubmissionError(error);
				}
				
				public void onSuccess(QuizSubmission response) {}
			});
		}
		finishWithOkResult();
	}
	
	@Override
	public void onLeaveQuizDialogViewResultsButtonClicked(boolean shouldSubmit) {
		stopTimerService();
		if (shouldSubmit) {
			// On success the returned submission replaces the held one, so the preview opens with
			// the updated status.
			updateQuizSubmission(new NetworkCallback<QuizSubmission>() {
				@Override
				public void onSuccess(QuizSubmission response) {
					mQuizSubmission = response;
					Intent intent = QuizContentPreviewActivity.createIntent(QuizTakingActivity.this, mQuiz, mQuizSubmission, Session.getCurrentUserId());
					ActivityUtil.startActivity(QuizTakingActivity.this, intent);
					finish();
				}
				@Override
				public void onError(NetworkError error) {
					onUpdateQuizSubmissionError(error);
				}
			});
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All three fields are set before super.onCreate. createMainContentFragment reads mQuiz
		// and mQuizSubmission.
		if (savedInstanceState != null) {
			mQuiz = savedInstanceState.getParcelable("quiz");
			mQuizSubmission = savedInstanceState.getParcelable("quiz_submission");
			mQuestionsAnswered = savedInstanceState.getBooleanArray(KEY_QUESTIONS_ANSWERED);
		} else {
			mQuiz = getIntent().getParcelableExtra("quiz");
			mQuizSubmission = getIntent().getParcelableExtra("quiz_submission");
			// One flag per question, all false on a fresh start.
			mQuestionsAnswered = new boolean[mQuiz.getQuizContent().getNumOfQuestions()];
			Arrays.fill(mQuestionsAnswered, false);
      // The shuffle runs only on first creation. After recreation the saved quiz keeps its
      // shuffled order, so each flag still matches its question's position.
      if (mQuiz.getQuizContent().isRandomOrder()) {
        Collections.shuffle(mQuiz.getQuizContent().getQuestions());
      }
		}
		
		super.onCreate(savedInstanceState);
		setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read back in onCreate.
		outState.putParcelable("quiz", mQuiz);
		outState.putParcelable("quiz_submission", mQuizSubmission);
		outState.putBooleanArray(KEY_QUESTIONS_ANSWERED, mQuestionsAnswered);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected Fragment createMainContentFragment() {
		return QuizTakingFragment.newInstance(mQuiz, mQuizSubmission);
	}
	
  @Override
  protected boolean shouldShowSearchViewMenu() {
    return false;
  }

	
	private void updateQuizSubmission(NetworkCallback<QuizSubmission> callback) {
		// Only a submission in status 1 is moved on to status 2
		if (mQuizSubmission.getStatus() == 1) {
  		// The request carries the submission id and status 2. For any status other than 1 no
  		// request is made, and the callback is never called.
  		new UpdateQuizSubmissionRequest(mQuizSubmission.getId(), 2, callback).addToQueue();
  	}
	}
	
	private void onUpdateQuizSubmissionError(NetworkError error) {
		ToastUtil.showShort(R.string.error_general);
    LogUtil.e(CLASS, "Error updating quiz submission.", error);
	}
	
	private void stopTimerService() {
		// The service is stopped only when it reports itself running.
		if (QuizTimerService.isServiceRunning()) {
			Intent intent = new Intent(this, QuizTimerService.class);
			stopService(intent);
		}
	}

	private void finishWithOkResult() {
		Intent intent = new Intent();
		// The caller's message_id is echoed back, or 0 when the launching intent has none.
		intent.putExtra("message_id", getIntent().getLongExtra("message_id", 0));
		setResult(RESULT_OK, intent);
		
		finish();
	}
}
