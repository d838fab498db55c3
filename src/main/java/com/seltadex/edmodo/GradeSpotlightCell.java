/*
 * Binds one grade spotlight item to the views of a row: the constructor looks up the title, grade
 * and icon views once from the given row view, and setItem fills them. The icon and the title
 * colour depend on whether the item is an assignment, a quiz or neither, and the grade shows as
 * score over total in bold. The bound item is kept so callers can get it back with getItem.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.Spotlight.GradeSpotlightItem;

public class GradeSpotlightCell
{
	private GradeSpotlightItem mItem;
	
	private TextView mTxtAssignmentTitle;
	
	protected TextView mTxtGrade;
	
	private ImageView mImage;
	
	private Context mContext;
	
	public GradeSpotlightCell(View view, Context context)
	{
		mContext = context;
		mTxtAssignmentTitle = (TextView)view.findViewById(R.id.txtName);
		mTxtGrade = (TextView)view.findViewById(R.id.txtGrade);
		mImage = (ImageView)view.findViewById(R.id.img);
	}
	
	public void setItem(GradeSpotlightItem item)
	{
		mItem = item;
		
		mTxtAssignmentTitle.setText(mItem.getText());

		// Assignments get their own title colour; quizzes and standalone items share black text
		// and differ only in their icon.
		if (mItem.isAssignment())
		{
			mTxtAssignmentTitle.setTextColor(mContext.getResources().getColor(R.color.grade_name));
			mImage.setImageResource(R.drawable.icon_assignment);
		}
		else
		{
			mTxtAssignmentTitle.setTextColor(Color.BLACK);
			if (mItem.isQuiz())
			{				
				mImage.setImageResource(R.drawable.icon_quiz);
			}
			else
			{
				mImage.setImageResource(R.drawable.icon_standalone);
			}
		}
		
		mTxtAssignmentTitle.setText(item.getText());

		// Builds text such as "8 / 10" from a score of 8 and a total of 10.
		StringBuilder sb = new StringBuilder();
		sb.append(item.getScore());
		sb.append(" / ");
		sb.append(item.getTotal());
		// Colour 0 is fully transparent, so the grade is drawn with no background fill.
		mTxtGrade.setBackgroundColor(0);
		mTxtGrade.setTextColor(mContext.getResources().getColor(R.color.grade_assignment_text_color));
		mTxtGrade.setText(sb);	
		// A null family name gives the default typeface, here in bold.
		mTxtGrade.setTypeface(Typeface.create((String)null, Typeface.BOLD));
	}
	
	public GradeSpotlightItem getItem()
	{
		return mItem;
	}
	
}
