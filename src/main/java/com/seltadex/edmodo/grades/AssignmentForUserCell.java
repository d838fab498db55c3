/*
 * Binds one Grade to a row's title, grade badge and icon, with colours that depend on whether the
 * viewer is a student. setAssignment runs two switches on the grade type: the first picks the
 * title colour and icon, and the second fills the badge, either directly for missing work or
 * through GradeCellFormater for results. getGrade returns the bound grade.
 */
package com.seltadex.edmodo.grades;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.grades.Grade;

public class AssignmentForUserCell {
	
	
	private TextView mTxtAssignmentTitle;
	private TextView mTxtGrade;
	private ImageView mImage;
	
	private Grade mAssignment;
	
	/**
	 * Stays false unless the three-argument constructor sets it; it decides the assignment title
	 * colour and the not-graded badge text.
	 */
	private boolean mStudent = false;
	
	private Context mContext;
	
	
	public AssignmentForUserCell(View rootView, Context context){
		mContext = context;
		mTxtAssignmentTitle = (TextView)rootView.findViewById(R.id.txtName);
		mTxtGrade = (TextView)rootView.findViewById(R.id.txtGrade);
		mImage = (ImageView)rootView.findViewById(R.id.img);
	}
	
	public AssignmentForUserCell(View rootView, Context context, boolean isStuednt){
		this(rootView, context);
		mStudent = isStuednt;
	}
	
	public void setAssignment(Grade grade){
		mAssignment = grade;
		// type: 0 = assignment, 1 = standalone, 2 = quiz
		switch (grade.getType()) {
		// For a non-student viewer an assignment title uses grade_name only once turned in; a
		// student always sees grade_name.
		case 0:	
			if(!mStudent){
				if(grade.isTurnedIn()){
					mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.grade_name));
				}
				else{
					mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.default_text));
				}
			}
			else{
				mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.grade_name));
			}
			mImage.setImageResource(R.drawable.icon_assignment);	
			break;
		case 1:
			mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.default_text));
			mImage.setImageResource(R.drawable.icon_standalone);	
			break;
		case 2:
			mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.default_text));
			mImage.setImageResource(R.drawable.icon_quiz);	
			break;
		default:
			break;
		}
		mTxtAssignmentTitle.setText(grade.getTitle());
		// Assignments and quizzes with nothing turned in get a red badge in normal type;
		// standalone grades go straight to the formatter with no turned-in check.
		switch (grade.getType()) {
		case 0:	
			if(!grade.isTurnedIn()){
				mTxtGrade.setText(mContext.getString(R.string.not_turned_in));
				mTxtGrade.setTextColor(Color.WHITE);
				mTxtGrade.setBackgroundColor(Color.RED);
				mTxtGrade.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
			}
			else{
				// A turned-in assignment is either shown with its grade or marked as waiting for a
				// grade.
				if(mAssignment.isGraded() == true){
					GradeCellFormater.setGraded(mAssignment, mTxtGrade, mContext);
				}
				else{
					setNotGraded();
				}
			}
			break;
		case 1:
			GradeCellFormater.setGrade(mAssignment, mTxtGrade, mContext);
			break;
		case 2:
			if(!grade.isTurnedIn()){
				mTxtGrade.setText(mContext.getString(R.string.txt_not_taken));
				mTxtGrade.setTextColor(Color.WHITE);
				mTxtGrade.setBackgroundColor(Color.RED);
				mTxtGrade.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
			}
			else{
				GradeCellFormater.setGrade(mAssignment, mTxtGrade, mContext);
			}
			break;
		default:
			// Unknown types leave the badge untouched, though the title text above was still set.
			break;
		}
	}
	
	private void setNotGraded(){		
		mTxtGrade.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
		mTxtGrade.setBackgroundColor(mContext.getResources().getColor(R.color.bkg_not_graded));
		mTxtGrade.setTextColor(Color.WHITE);
		// Students see a waiting message, other viewers the turned-in label.
		if(mStudent){
			mTxtGrade.setText(mContext.getString(R.string.txt_wait_grade));
		}
		else{
			mTxtGrade.setText(mContext.getString(R.string.btn_turned_in));
		}
	}
	
	public Grade getGrade(){
		return mAssignment;
	}
}
