// Stand-in for JW Player's PlaylistItemEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

public class PlaylistItemEvent {
    private final int mIndex;
    private final PlaylistItem mPlaylistItem;

    public PlaylistItemEvent(int index, PlaylistItem playlistItem) {
        mIndex = index;
        mPlaylistItem = playlistItem;
    }

    public int getIndex() {
        return mIndex;
    }

    public PlaylistItem getPlaylistItem() {
        return mPlaylistItem;
    }
}
