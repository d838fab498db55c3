/*
 * Callback that receives a profile image state code as an int.
 */
package com.seltadex.edmodo.datastructures;

public interface UserProfileImageStateChange {

	public void onImageStateChange(int state);
}
