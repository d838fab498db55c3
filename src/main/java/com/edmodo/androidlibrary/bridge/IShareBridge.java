package com.edmodo.androidlibrary.bridge;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Message;

/**
 * Interface Module Bridge is used for triggering methods which is in module but is supposed to be
 * called from other modules.
 */
public interface IShareBridge extends IBridge {

    /**
     * Share actions of the share module; itemViewType tells the implementation which kind of item
     * was tapped.
     */
    void onAttachableShareButtonClick(Fragment fragment, Attachable attachable, int itemViewType);

    void shareToClassAndGroup(Fragment fragment, Attachable attachable);

    void showShareSuccessSnackBar(Context context, View rootView, Message message);
}
