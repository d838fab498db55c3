package com.edmodo.datastructures;

/**
 * Callback for a change in profile image state, identified by an int tag.
 */
public interface UserProfileImageStateChange
{
    /**
     * Change in state of the image.
     * 
     * @param tag
     *            The new image state.
     */
    public void onImageStateChange(int tag);

}
