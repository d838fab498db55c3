package com.seltadex.edmodo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.User;

public class UserCell
{
	private TextView mTxtUserName;
	private ImageView mProfileImage;
	private int mUserId;
	
	/**
	* Initializes a new instance of the UserCell class.
	*/
	public UserCell(View view)
	{
		mTxtUserName = (TextView)view.findViewById(R.id.txtUserName);
		mProfileImage = (ImageView)view.findViewById(R.id.profile_image);
	}
	
	/**
	* Sets the user.
	* 
	* @param user The user.
	*/
	public void setUser(User user)
	{
		String userName;
		
		// Falls back to the display name only when both given name and surname are null; an empty
		// string still counts as present.
		if (user.getGivenName() == null && user.getSurname() == null)
		{
			//Set the user display name if we don't have any other info
			userName = user.getDisplayName();
		}
		else if (user.getSurname() == null)
		{
			//Set the user first name only
			userName = user.getGivenName();
		}
		else if (user.getGivenName() == null)
		{
			//Set the user last name only
			userName = user.getSurname();
		}
		else
		{
			// Set the user first and last name
			userName = user.getGivenName() + " " + user.getSurname();
		}
	
		mTxtUserName.setText(userName);
		// The bitmap may be null when no image has been loaded.
		mProfileImage.setImageBitmap(user.getProfileImage());
		mUserId = user.getId();
	}
	
	/**
	 * Gets the user id
	 * @return The user id.
	 */
	public int getUserId()
	{
		return mUserId;
	}
}
