package com.edmodo.app.base;

/**
 * Callback for when a requested permission has been granted.
 */
public interface PermissionCallback {

    /**
     * Called when the wanted permission has been granted.
     */
    void onPermissionGranted();

}
