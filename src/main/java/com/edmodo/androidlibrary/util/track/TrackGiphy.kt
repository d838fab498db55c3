/*
 * Groups the three GIF attachment click events under gif_attachments, all sending through
 * GiphySender; unlike the sibling families, it adds no context entry.
 */
package com.edmodo.androidlibrary.util.track

sealed class TrackGiphy(
    group: String,
    element: String,
    action: String
) : Track(group, element, action) {

    class GiphyPickerLauncher: TrackGiphy("gif_attachments", "gif_launcher", "click"), GiphySender
    class GiphyCategorySelected: TrackGiphy("gif_attachments", "gif_category", "click"), GiphySender
    class GiphyGifSelected: TrackGiphy("gif_attachments", "gif", "click"), GiphySender

}
