/*
 * Declares the single call other modules use to open the library screen.
 */
package com.edmodo.androidlibrary.bridge;

import android.content.Context;

public interface ILibraryBridge extends IBridge {

    void startLibraryActivity(Context context);
}
