/*
 * Holds the views of one student's row in an assignment's grade list and fills them from a Grade.
 * The student's name and avatar come from the local database via DatabaseUtil.getUser. The name
 * colour depends on the grade type given at construction. The grade text depends on the grade's
 * own type and turned-in and graded flags, and most formatting is delegated to GradeCellFormater.
 * The last bound Grade is kept for getGrade.
 */
package com.seltadex.edmodo.grades;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;

public class GradesForAssignmentListCell {
	private Grade mGrade;
	private ImageView mImgAvatar;
	private TextView mTxtName;
	protected TextView mTxtGrade;
	protected Context mContext;
	private int mGradeType;

	public GradesForAssignmentListCell(View viewRoot, int gradeType, Context context) {
		mContext = context;
		mImgAvatar = (ImageView) viewRoot.findViewById(R.id.img);
		mTxtName = (TextView) viewRoot.findViewById(R.id.txtName);
		mTxtGrade = (TextView) viewRoot.findViewById(R.id.txtGrade);
		mGradeType = gradeType;
	}

	public void setGrade(Grade grade) {
		// Uses the grade's own user id; the two-argument overload lets a caller show the grade
		// under a different user.
		setGrade(grade, grade.getUserId());
	}

	public void setGrade(Grade grade, int userId) {
		mGrade = grade;
		User user = DatabaseUtil.getUser(userId, mContext);
		// Shows the name as "Surname, GivenName".
		mTxtName.setText(String.format("%s, %s", user.getSurname(), user.getGivenName()));
		// Type 0 uses the grade_name colour resource; any other type uses black.
		if (mGradeType == 0) {
			mTxtName.setTextColor(mContext.getResources().getColor(R.color.grade_name));
		} else {
			mTxtName.setTextColor(Color.BLACK);
		}
		// Type 0 shows the graded value, a turned-in marker, or a red "not turned in" label. Type
		// 2 shows the grade once turned in, otherwise a red "not taken" label. Type 1 always shows
		// the grade. Any other type leaves mTxtGrade as it was, which on a reused view is the
		// previous row's text.
		switch (grade.getType()) {
		case 0:
			if (grade.isTurnedIn()) {
				if (grade.isGraded()) {
					setGraded(grade);
				} else {
					setTurnedIn();
				}
			} else {
				mTxtGrade.setText(mContext.getString(R.string.not_turned_in));
				mTxtGrade.setTextColor(Color.WHITE);
				mTxtGrade.setBackgroundColor(Color.RED);
				// Resets to the default normal typeface, so a style set on this TextView by an
				// earlier bind does not carry over.
				mTxtGrade.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
			}
			break;
		case 2:
			if (grade.isTurnedIn()) {
				GradeCellFormater.setGrade(grade, mTxtGrade, mContext);
			} else {
				mTxtGrade.setText(mContext.getString(R.string.txt_not_taken));
				mTxtGrade.setTextColor(Color.WHITE);
				mTxtGrade.setBackgroundColor(Color.RED);
				mTxtGrade.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
			}
			break;
		case 1:
			GradeCellFormater.setGrade(grade, mTxtGrade, mContext);
			break;
		default:
			break;
		}
		// Users without a profile image get the no_profile_image placeholder.
		Bitmap userImage = user.getProfileImage();
		if (userImage != null) {
			mImgAvatar.setImageBitmap(userImage);
		} else {
			mImgAvatar.setImageBitmap(EdUtils.getImage(mContext.getResources(), R.drawable.no_profile_image));
		}
	}

	private void setGraded(Grade grade) {
		GradeCellFormater.setGraded(grade, mTxtGrade, mContext);
	}

	/**
	 * Protected so subclasses can change how a turned-in but ungraded entry is shown.
	 */
	protected void setTurnedIn() {
		GradeCellFormater.setTurnedIn(mTxtGrade, mContext);
	}

	public Grade getGrade() {
		return mGrade;
	}

}
