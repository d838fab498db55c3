/*
 * Contract for a message footer that binds a message and toggles its divider.
 */
package com.edmodo.app.page.stream.views;

import com.edmodo.app.model.datastructure.stream.Message;

public interface IMessageFooter extends OnGetViewHolderRootView {
    void setFooter(Message message);

    void showFooterDivider();

    void hideFooterDivider();
}
