/*
 * Enables or disables one view, usually a submit button, according to whether every registered
 * input passes its rule: each registered EditText must hold more characters than its minimum, each
 * registered pair must compare equal through StringUtil.isEqual, each registered CheckBox must be
 * checked, and an optional OnButtonCheckListener must return true. Each register call attaches
 * this object as the text or checked-change listener, so every edit or toggle reruns
 * checkButtonStatus, which re-evaluates all rules from scratch and sets the view's enabled state.
 * The lists are created on first use, and a list that is still null imposes no rule.
 */
package com.edmodo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.edmodo.app.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InputTextWatcher implements TextWatcher, CompoundButton.OnCheckedChangeListener {
	View mView;
	List<EditTextHolder> mRegisteredEditTexts;
	List<EditTextEqualityPair> mRegisteredEditTextPairs;
	List<CheckBox> mRegisteredCheckBoxes;
	protected OnButtonCheckListener mListener;
	
	public InputTextWatcher(View view) {
		mView = view;
	}
	
	/**
	 * With length 0 the field only has to be non-empty. The view is re-evaluated at once so it
	 * reflects the new rule before the user types anything.
	 */
	public void register(EditText editTxt, int length) {
		if (mRegisteredEditTexts == null) {
			mRegisteredEditTexts = new ArrayList<EditTextHolder>();
		}
		mRegisteredEditTexts.add(new EditTextHolder(editTxt, length));
		editTxt.addTextChangedListener(this);
		checkButtonStatus();
	}
	
	public void register(EditText editTxt) {
		this.register(editTxt, 0);
	}
	
	/**
	 * Both fields get this listener, so editing either one rechecks the pair.
	 */
	public void registerEquality(EditText editText1, EditText editText2) {
		editText1.addTextChangedListener(this);
		editText2.addTextChangedListener(this);
		
		if (mRegisteredEditTextPairs == null) {
			mRegisteredEditTextPairs = new ArrayList<EditTextEqualityPair>();
		}
		
		EditTextEqualityPair pair = new EditTextEqualityPair(editText1, editText2);
		mRegisteredEditTextPairs.add(pair);
		
		checkButtonStatus();
	}
	
	/**
	 * setOnCheckedChangeListener keeps a single listener per box, so registering replaces any
	 * listener the box already had.
	 */
	public void register(CheckBox checkBox) {
		if (mRegisteredCheckBoxes == null) {
			mRegisteredCheckBoxes = new ArrayList<CheckBox>();
		}
		mRegisteredCheckBoxes.add(checkBox);
		checkBox.setOnCheckedChangeListener(this);
		checkButtonStatus();
	}
	
	/**
	 * Matches with equals and removes only the first entry found. It removes only the list entry:
	 * the text listener stays attached, so edits still trigger a recheck but no longer count. The
	 * enabled state is not recomputed until the next change.
	 */
	public void unregister(EditText editTxt) {
		if (mRegisteredEditTexts != null) {
			for (Iterator<EditTextHolder> iter = mRegisteredEditTexts.iterator(); iter.hasNext();) {
				EditTextHolder holder = iter.next();
				if (holder.getEditText().equals(editTxt)) {
					iter.remove();
					return;
				}
			}
		}
	}
	
	public void unregister(CheckBox box) {
		if (mRegisteredCheckBoxes != null) {
			for (Iterator<CheckBox> iter = mRegisteredCheckBoxes.iterator(); iter.hasNext();) {
				CheckBox currBox = iter.next();
				if (currBox == box) {
					iter.remove();
					return;
				}
			}
		}
	}
	
	public void setOnButtonCheck(OnButtonCheckListener listener) {
		mListener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkButtonStatus();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		checkButtonStatus();
	}
	
	public void checkButtonStatus() {
		boolean allEditTextsValid = true;
		
		if (mRegisteredEditTexts != null) {
			outter: for (EditTextHolder editText : mRegisteredEditTexts) {
				// text must be longer than the registered minimum length
				if (editText.getEditText().getText().length() <= editText.getLength()) {
					allEditTextsValid = false;
					break outter;
				}
			}
		}
		
		boolean allEditTextPairsValid = true;
		
		if (mRegisteredEditTextPairs != null) {
			for (EditTextEqualityPair pair : mRegisteredEditTextPairs) {
				if (!pair.isEqual()) {
					allEditTextPairsValid = false;
					break;
				}
			}
		}
		
		boolean allCheckBoxesValid = true;
		
		if (mRegisteredCheckBoxes != null) {
			for (CheckBox box : mRegisteredCheckBoxes) {
				if (!box.isChecked()) {
					allCheckBoxesValid = false;
					break;
				}
			}
		}
		
		boolean customListenerValid = true;
		
		// The listener is consulted on every check, even when an earlier rule has already failed.
		if (mListener != null) {
			customListenerValid = mListener.onButtonCheck();
		}
		
		// With nothing registered and no listener, all four flags stay true and the view is
		// enabled.
		mView.setEnabled(allEditTextsValid && allEditTextPairsValid && allCheckBoxesValid && customListenerValid);
	}
	
	private static class EditTextEqualityPair {
		private EditText mEditText1;
		private EditText mEditText2;
		
		EditTextEqualityPair(EditText editText1, EditText editText2) {
			mEditText1 = editText1;
			mEditText2 = editText2;
		}
		
		public boolean isEqual() {
			return StringUtil.isEqual(mEditText1, mEditText2);
		}
		
	}
	
	public interface OnButtonCheckListener {
		boolean onButtonCheck();
	}
	
	class EditTextHolder {
		EditText mEditText;
		int mLength;
		
		EditTextHolder(EditText editText, int length) {
			mEditText = editText;
			mLength = length;
		}
		
		public EditText getEditText() {
			return mEditText;
		}
		
		public int getLength() {
			return mLength;
		}
	}
	
}
