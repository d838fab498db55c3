// Stand-in for JW Player's MediaType (SDK not served).
package com.longtailvideo.jwplayer.media.playlists;

public enum MediaType {
    MP4, HLS, DASH, MP3
}
