/*
 * A dialog that cannot be cancelled and is shown when a quiz attempt ends. Its wording depends on
 * whether time ran out. The timeExpired flag goes into the fragment arguments, is read back in
 * onCreate, and picks both the header and the message. Each button reports to the host activity,
 * which must implement LeaveQuizDialogListener, and passes that same flag on as shouldSubmit.
 */
package com.edmodo.quizzes.taking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.BaseDialogFragment;
import com.seltadex.edmodo.R;

public class LeaveQuizDialog extends BaseDialogFragment {

	private static final String KEY_TIME_EXPIRED = "time_expired";
	private static final int LAYOUT_ID = R.layout.quiz_leave_quiz_dialog;
	public static final String TAG = LeaveQuizDialog.class.getSimpleName();
	
	private LeaveQuizDialogListener mCallback;
	private boolean mTimeExpired;
	
	public interface LeaveQuizDialogListener {
		void onLeaveQuizDialogLeaveButtonClicked(boolean shouldSubmit);
		void onLeaveQuizDialogViewResultsButtonClicked(boolean shouldSubmit);
	}
	
	/**
	 * The flag is stored in the arguments bundle, not a field, so it is still there when the
	 * framework recreates the fragment.
	 */
	public static LeaveQuizDialog newInstance(boolean timeExpired) {
		Bundle args = new Bundle();
		args.putBoolean(KEY_TIME_EXPIRED, timeExpired);
		
		LeaveQuizDialog fragment = new LeaveQuizDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only set when the dialog is built through newInstance; an instance
		// created any other way fails here.
		mTimeExpired = getArguments().getBoolean(KEY_TIME_EXPIRED);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		
		// The layout comes from the base class, so it must contain textview_message or the next
		// call fails.
		TextView messageTextView = (TextView) layout.findViewById(R.id.textview_message);
		if (mTimeExpired) {
			messageTextView.setText(R.string.quiz_time_expired_message);
		} else {
			messageTextView.setText(R.string.quiz_taken_message);
		}
		return layout;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Back-key presses are also blocked by the key listener below, so the user can close the
		// dialog only through its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
    // Returning true for KEYCODE_BACK consumes that key. Any other key returns false and is left
    // to the dialog's default handling.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Disable the back button on hardware button devices
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
		
		return dialog;
	}
	
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // The host activity becomes the listener. The cast is rethrown with a message that names the
      // required interface.
      mCallback = (LeaveQuizDialogListener) activity;
    } catch (ClassCastException cce) {
        throw new ClassCastException("Activity must implement LeaveQuizDialogListener");
    }
  }

	@Override
	protected int getLayoutResId() {
		return LAYOUT_ID;
	}

	@Override
	protected String getHeaderText() {
		String headerText = null;
		// When timeExpired is true the header reads as time expired; otherwise it reads as a
		// submitted quiz.
		if (mTimeExpired) {
			headerText = getString(R.string.time_expired);
		} else {
			headerText = getString(R.string.quiz_submitted);
		}
		return headerText;
	}
	
	@Override
	protected String getNegativeButtonText() {
		return getString(R.string.leave_quiz);
	}
	
	@Override
	protected void onNegativeButtonClick() {
		super.onNegativeButtonClick();
		// timeExpired is passed on as shouldSubmit, so the host submits only when time ran out.
		mCallback.onLeaveQuizDialogLeaveButtonClicked(mTimeExpired);
	}

	@Override
	protected String getPositiveButtonText() {
		return getString(R.string.view_results);
	}
	
	@Override
	protected void onPositiveButtonClick() {
		super.onPositiveButtonClick();
		// The same flag decides whether the host submits before opening results.
		mCallback.onLeaveQuizDialogViewResultsButtonClicked(mTimeExpired);
	}
}
