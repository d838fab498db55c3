/*
 * Defines the three GIF-picker click events, each a fixed-label subclass of Track with page
 * gif_attachments, action click and GiphySender; the fifth Track argument is null and no context
 * value is added.
 */
package com.edmodo.app.track

abstract class TrackGiphy(
        page: String,
        element: String,
        action: String,
        name: String
): Track(page, element, action, name, null) {

    class GiphyPickerLauncher: TrackGiphy("gif_attachments",
            "gif_launcher",
            "click",
            "gif_attachments_gif_launcher_click"), GiphySender

    class GiphyCategorySelected: TrackGiphy("gif_attachments",
            "gif_category",
            "click",
            "gif_attachments_gif_category_click"), GiphySender

    class GiphyGifSelected: TrackGiphy("gif_attachments",
            "gif",
            "click",
            "gif_attachments_gif_click"), GiphySender

}
