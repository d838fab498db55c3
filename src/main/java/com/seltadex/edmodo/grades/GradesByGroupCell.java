/*
 * Holds the views of one grade row and fills them from a GradeForUser. setGrade looks up the user
 * by id in the users content provider to show "surname, given name" and the avatar, falling back
 * to a bundled image when there is none. The score is shown as sum/total with trailing zeros
 * removed. The user id is kept so the activity can read it when the row is tapped.
 */
package com.seltadex.edmodo.grades;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;

public class GradesByGroupCell {
    
    //===========================================================
    // Fields
    //===========================================================
    
    private ImageView mImgAvatar;    
    private TextView  txtName;
    private TextView  txtGrade;
    
    /**
     * Set on each setGrade call and read through getUserId by the activity's click handler.
     */
    private int mUserId;
    
    private Context mContext;

    public GradesByGroupCell(View view, Context context) {
    	mContext = context;
    	
        txtName = (TextView) view.findViewById(R.id.txtName);
        txtGrade = (TextView) view.findViewById(R.id.txtGrade);
        mImgAvatar = (ImageView)view.findViewById(R.id.img);
        mImgAvatar.setVisibility(View.VISIBLE);
    }
    
    public void setGrade(GradeForUser grade) {
    	mUserId = grade.getUserId();
    	
        Cursor c = null;
        try {
	        // The selection is built from the integer user id, so it matches at most the row with
	        // that _id.
	        c = mContext.getContentResolver().query(DataProvider.Users.CONTENT_URI, 
	                                                  DatabaseUtil.Projections.USER_PROJECTION, 
	                                                  "_id = " + grade.getUserId() , 
	                                                  null, 
	                                                  null);
	        
        	c.moveToFirst();
        	// User reads its fields from the cursor's current row.
        	User user = new User(c, mContext); 
        	
        	final StringBuilder name = new StringBuilder(user.getSurname());
			name.append(", "); 
			name.append(user.getGivenName());
			txtName.setText(name);
                      	
        	// Both sums pass through trimTrailingZeros, so for example "8.0" and "10.0" show as
        	// "8/10".
        	final StringBuilder gradeString = new StringBuilder(trimTrailingZeros(String.valueOf(grade.getScoreSum())));
			gradeString.append("/"); 
			gradeString.append(trimTrailingZeros(String.valueOf(grade.getTotalSum())));
			// Background and text color are set on every bind, so a recycled row always gets the
			// same look.
			txtGrade.setBackgroundColor(Color.TRANSPARENT);
        	txtGrade.setText(gradeString);
        	txtGrade.setTextColor(Color.BLACK);
        	
        	Bitmap profileImage = user.getProfileImage();
        	if (profileImage != null) {
        		mImgAvatar.setImageBitmap(profileImage);
        	} else {
        		// No image was returned set a default
                mImgAvatar.setImageBitmap(EdUtils.getImage(mContext.getResources(), R.drawable.no_profile_image));
        	}
        } finally {
        	// The cursor is closed even when the lookup or binding throws.
        	if (c != null) {
        		c.close();
        	}
        }
        
    }
    
    // Strips trailing zeros (and a trailing dot) from a decimal number string
    private static String trimTrailingZeros(String string) {
		// Strings without a dot are left alone, so the zeros in "100" are kept.
		if (string.contains(".")) {
			// Trace: "12.50" becomes "12.5"; "3.0" becomes "3." and the next step drops the dot,
			// giving "3".
			string = string.replaceAll("0*$", "");
			if (string.charAt(string.length() - 1) == '.') {
				string = string.substring(0, string.length() - 1);
			}
		}
		return string;
	}
    
    public int getUserId() {
    	return mUserId;
    }
}
