/*
 * Contract for a message footer that is filled from a message and can show or hide its divider.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.androidlibrary.datastructure.stream.Message;

public interface IMessageFooter extends OnGetViewHolderRootView {
    void setFooter(Message message);

    void showFooterDivider();

    void hideFooterDivider();
}
