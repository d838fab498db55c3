package com.edmodo.library.ui.attachments.callback

import android.view.ViewGroup
import com.edmodo.library.ui.attachments.datastructure.Attachment
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.fileicon.EdmFileIconView

/**
 * Also a file icon remove listener, so one implementer handles removal from icon views as well as
 * the clicks and queries below.
 */
interface EdmAttachmentListCallback : EdmFileIconView.EdmFileIconRemoveListener {

    /***** handle edm file icon's actions *****/

    /**
     * handle clicking event on a file icon view
     */
    fun onFileIconClick(attachment: Attachment?)


    /***** handle edm image preview's actions *****/

    /**
     * image preview will handle its clicking event by itself, using this method
     * to handle only messaging event to its outside
     */
    fun onImagePreviewClick(attachment: ImageAttachment?)


    /***** handle edm video preview's actions *****/

    fun initialVideoView(parentView: ViewGroup) {}
    /**
     * video preview will handle the internal preparation before play, using this method
     * to handle messaging and animation things
     */
    fun onVideoPlayClick(parentView: ViewGroup, attachment: VideoAttachment?, videoPreviewView: Any?)


    /***** handle edm link preview's actions *****/

    fun onLinkPreviewClick(attachment: LinkAttachment?)


    /***** handle some general actions *****/

    /**
     * we need the attachment info to know if it is image or video since we already set their thumbnails
     * and we use this method to define the source
     */
    fun isAttachmentUploading(position: Int, attachment: Attachment?): Boolean

    /**
     * Takes no attachment or position; it reports a tap on the show more control only.
     */
    fun onShowMoreClick()
}
