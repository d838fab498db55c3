/*
 * Implements ILibraryBridge by starting LibraryActivity through ActivityUtil with a plain explicit
 * intent that carries no extras.
 */
package com.edmodo.bridge;

import android.content.Context;
import android.content.Intent;

import com.edmodo.androidlibrary.bridge.ILibraryBridge;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.page.library.LibraryActivity;

public class LibraryBridgeImpl implements ILibraryBridge {
    @Override
    public void startLibraryActivity(Context context) {
        ActivityUtil.startActivity(context, new Intent(context, LibraryActivity.class));
    }
}
