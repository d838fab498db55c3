/*
 * Holds the title and icon views of one assignment row and binds an AssignmentDescripction to
 * them. setAssignment keeps the item for getAssignment, writes its title and picks the icon from
 * its type.
 */
package com.seltadex.edmodo.grades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;

public class AssignmentForGroupCell {

	
	private TextView mText;
	private ImageView mImage;
	
	private AssignmentDescripction mAssignment;
	
	public AssignmentForGroupCell(View viewRoot){
		
		mText = (TextView)viewRoot.findViewById(R.id.txt_assignment_title);
		mImage = (ImageView)viewRoot.findViewById(R.id.img);
		
		
	}
	
	public void setAssignment(AssignmentDescripction assignment){
		mAssignment = assignment;
		mText.setText(assignment.getTitle());
		
		// type: 0 = assignment, 1 = standalone, 2 = quiz
		switch (assignment.getType()) {
		case 0:
			mImage.setImageResource(R.drawable.icon_assignment);	
			break;
		case 1:
			mImage.setImageResource(R.drawable.icon_standalone);	
			break;
		case 2:
			mImage.setImageResource(R.drawable.icon_quiz);	
			break;
		// Any other type leaves the icon as it was, so a reused row keeps its previous image.
		default:
			break;
		}
		
	}
	
	public AssignmentDescripction getAssignment(){
		return mAssignment;
	} 
}
