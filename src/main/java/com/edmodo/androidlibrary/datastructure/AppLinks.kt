package com.edmodo.androidlibrary.datastructure

/**
 * Turns a link of this library ([Link], as the older org.json parsers and the Realm store build
 * it) into the app's link ([com.edmodo.app.model.datastructure.Link]), for the models of the app
 * that the older parsers fill in (worksheets).
 */
object AppLinks {

    /**
     * The same link: ids, title, URL, thumbnail, Google Docs type, default-thumbnail flag,
     * attachment id and description (the publisher details follow from the URL). Null gives null.
     */
    @JvmStatic
    fun toAppLink(link: Link?): com.edmodo.app.model.datastructure.Link? {
        if (link == null) {
            return null
        }
        return com.edmodo.app.model.datastructure.Link(
            linkId = link.id,
            id = link.id,
            title = link.title,
            url = link.getUrl(),
            linkUrl = link.linkUrl,
            thumbUrl = link.thumbUrl,
            googleDocType = link.googleDocType,
            isDefaultThumb = link.isDefaultThumb,
            attachmentId = link.attachmentId,
            description = link.description
        )
    }
}
