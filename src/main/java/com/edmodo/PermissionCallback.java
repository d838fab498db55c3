package com.edmodo;

/**
 * A simple callback that is executed whenever a user grants a permission.
 */
public interface PermissionCallback {
    /**
     * Runs only after the user grants the permission, never on denial.
     */
    public void onPermissionGranted();
}
