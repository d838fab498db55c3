/*
 * Picks or builds video thumbnails and turns attachments into JW Player playlist items. For
 * thumbnails, a video URL or content URI is hashed into a file name under the app cache directory.
 * A file already cached there is loaded into the view; otherwise the source is queued on
 * VideoThumbnailService. For playback, Files, library items wrapping Files, and Embeds are each
 * turned into PlaylistItems, with Embeds expanding into one item per JW playlist entry.
 */
package com.edmodo.androidlibrary.util;

import com.edmodo.app.util.Check;
import com.edmodo.app.util.FileUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.VideoThumbnailService;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;
import com.edmodo.library.ui.util.ImageUtil;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.MediaType;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoUtil {

    public static void setOrCreateVideoThumbnail(final View container, final String videoUrl) {
        setOrCreateVideoThumbnail(container, videoUrl, null);
    }

    public static void setOrCreateVideoThumbnail(final View container, final Uri uri) {
        setOrCreateVideoThumbnail(container, null, uri);
    }
    
    /**
     * Reads a frame straight from the URL with MediaMetadataRetriever. Any exception is printed
     * and swallowed, so a null return means the source could not be read or had no frame. The
     * retriever is released in finally on both paths.
     */
    public static Bitmap getVideoFrameFromVideo(String videoUrl) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap bitmap = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap getVideoFrameFromVideo(Context context, Uri uri) {
        Bitmap bitmap = null;
        // The content URI is first resolved to a file path, because ThumbnailUtils here takes a
        // path rather than a URI.
        String filePath = FileUtil.getFilePath(context, uri);

        if (!Check.isNullOrEmpty(filePath)) {
            // MICRO_KIND asks for the smallest thumbnail size. A null or empty path skips this and
            // returns null.
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
        }

        return bitmap;
    }

    /**
     * The cache file name is the decimal String.hashCode of the key, so it may start with a minus
     * sign. A null or empty key gives null, and callers then skip the cache entirely.
     */
    public static String getHashedFilename(String key) {
        String hash = null;
        if (!Check.isNullOrEmpty(key)) {
            hash = String.valueOf(key.hashCode());
        }

        return hash;
    }

    private static void setOrCreateVideoThumbnail(final View container, final String videoUrl, final Uri uri) {
        // With neither source given there is nothing to look up or queue.
        if (videoUrl == null && uri == null) {
            return;
        }

        if (container instanceof MediaPreviewImageView) {
            final MediaPreviewImageView previewView = (MediaPreviewImageView) container;
            // The old preview is cleared and the play button shown before any lookup. A recycled
            // view then never keeps showing a thumbnail from another video while this one loads.
            previewView.setVideoPreview(null);
            previewView.showPlayButton();
        }

        final Context context = container.getContext();
        String filename = null;
        // A non-empty URL wins over the URI. An empty URL with a null URI leaves the filename
        // null, so nothing is loaded or queued.
        if (!Check.isNullOrEmpty(videoUrl)) {
            filename = getHashedFilename(videoUrl);
        } else if (uri != null) {
            filename = getHashedFilename(uri.getPath());
        }

        if (!Check.isNullOrEmpty(filename)) {
            final File cacheDir = context.getCacheDir();
            final File bitmapFile = new File(cacheDir, filename);
            // A zero-length file counts as missing, so an empty cache entry leads to queuing a new
            // job instead of loading a blank image.
            if (bitmapFile.exists() && bitmapFile.length() > 0) {
                if (container instanceof MediaPreviewImageView) {
                    final MediaPreviewImageView previewView = (MediaPreviewImageView) container;
                    previewView.setVideoPreview(bitmapFile);
                } else if (container instanceof ImageView) {
                    final ImageView containerView = (ImageView) container;
                    // Plain ImageViews get the cached file with attachment_bg as placeholder and
                    // CENTER_CROP scaling. Views of any other type get nothing on a cache hit.
                    ImageUtil.loadImage(container.getContext(),
                            bitmapFile,
                            R.drawable.attachment_bg,
                            ImageView.ScaleType.CENTER_CROP,
                            containerView);
                }
            } else {
                // This uses the same URL-before-URI priority as the filename choice above, so the
                // job is queued for the source that was hashed.
                if (!Check.isNullOrEmpty(videoUrl)) {
                    VideoThumbnailService.enqueueJob(context, videoUrl);
                } else {
                    VideoThumbnailService.enqueueJob(context, uri);
                }
            }
        }
    }

    /**
     * Flattens attachments into one list, keeping input order. An Embed adds all of its video
     * attachments; a direct VideoAttachment is kept only if its sources list is non-null. Other
     * types are dropped, and the result is never null.
     */
    public static List<VideoAttachment> toVideoAttachments(final List<Attachable> attachables) {
        final List<VideoAttachment> videoAttachments = new ArrayList<>();
        if (attachables == null || attachables.isEmpty()) {
            return videoAttachments;
        }

        for (final Attachable attachable : attachables) {
            if (attachable instanceof Embed) {
                final Embed embed = (Embed) attachable;
                final List<VideoAttachment> embedVideoSources = embed.getVideoAttachments();
                if (embedVideoSources != null && !embedVideoSources.isEmpty()) {
                    videoAttachments.addAll(embedVideoSources);
                }
            } else if (attachable instanceof VideoAttachment) {
                final VideoAttachment videoAttachment = (VideoAttachment) attachable;
                if (videoAttachment.getVideoSources() != null) {
                    videoAttachments.add(videoAttachment);
                }
            }
        }

        return videoAttachments;
    }

    /**
     * Reads the JW playlist of the message's first embed and returns the entry at position. It
     * returns null when there is no embed, no playlist or too few entries. For example, position 2
     * on a three-entry playlist returns its last entry.
     */
    public static JWPlayerList getJWPlayerList(Message message, int position) {
        Embed embed = getEmbed(message, 0);
        List<JWPlayerList> jwPlayerLists = null;
        if (embed != null) {
            jwPlayerLists = embed.getJwPlaylist();
        }
        if (jwPlayerLists != null && jwPlayerLists.size() > position) {
            return jwPlayerLists.get(position);
        }

        return null;
    }


    public static Embed getEmbed(Message message, int position) {
        // position is only checked for being non-negative; the embed returned is always the first
        // in the attachment set.
        if (message == null || position < 0) {
            return null;
        }
        AttachmentsSet attachmentsSet = message.getAttachments();
        if (attachmentsSet == null) {
            return null;
        }
        List<Embed> embedList = attachmentsSet.getEmbeds();
        if (embedList == null || embedList.isEmpty()) {
            return null;
        }

        return embedList.get(0);
    }

    /**
     * Builds one item per File, one per library item that wraps a File, and one per JW playlist
     * entry of each Embed, in input order. Other attachables, and library items wrapping anything
     * else, add nothing.
     */
    public static List<PlaylistItem> getPlaylistItems(List<Attachable> attachables) {
        final List<PlaylistItem> items = new ArrayList<>();
        if (attachables == null) {
            return items;
        }
        for (final Attachable attachable : attachables) {
            if (attachable instanceof com.edmodo.androidlibrary.datastructure.File) {
                items.add(convertFileToItem((com.edmodo.androidlibrary.datastructure.File) attachable));
            } else if (attachable instanceof EdmodoLibraryItem) {
                final EdmodoLibraryItem edmodoLibraryItem = (EdmodoLibraryItem) attachable;
                final Attachable libraryItem = edmodoLibraryItem.getItem();
                if (libraryItem instanceof com.edmodo.androidlibrary.datastructure.File) {
                    items.add(convertFileToItem((com.edmodo.androidlibrary.datastructure.File) libraryItem));
                }
            } else if (attachable instanceof Embed) {
                items.addAll(convertEmbedToItems((Embed) attachable));
            }
        }
        return items;
    }

    public static List<PlaylistItem>
    transJWPlayersToItems(List<JWPlayerList> jwPlayerLists) {
        final List<PlaylistItem> items = new ArrayList<>();
        // Entries whose sources list is null come back as null from the converter and are left out
        // of the result.
        if (jwPlayerLists == null || jwPlayerLists.size() <= 0) {
            return items;
        }

        for (JWPlayerList jwPlayerList : jwPlayerLists) {
            PlaylistItem item = convertJWPlayerToItem(jwPlayerList);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    private static List<PlaylistItem> convertEmbedToItems(Embed embed) {
        List<JWPlayerList> jwPlayerLists = embed.getJwPlaylist();
        return transJWPlayersToItems(jwPlayerLists);
    }

    private static PlaylistItem convertFileToItem(com.edmodo.androidlibrary.datastructure.File file) {
        // The file's download URL is passed through OneDriveUtil.getFixedUrl before it becomes the
        // item's single playable file.
        String url = OneDriveUtil.getFixedUrl(file.getDownloadUrl());
        return new PlaylistItem.Builder()
                .title(file.getTitle())
                .file(url)
                .build();
    }

    private static PlaylistItem convertJWPlayerToItem(JWPlayerList jwPlayerList) {
        PlaylistItem playlistItem = null;
        List<JWPlayerList.Source> sources = jwPlayerList.getSources();
        if (sources == null) {
            return playlistItem;
        }
        List<MediaSource> mediaSources = new ArrayList<>();
        // Each JW source becomes one MediaSource carrying its file, label and mapped media type,
        // in source order.
        for (JWPlayerList.Source source : sources) {
            mediaSources.add(new MediaSource.Builder()
                    .file(source.getFile())
                    .type(getJWPlayerMediaType(source.getType()))
                    .label(source.getLabel())
                    .build());
        }

        return new PlaylistItem.Builder()
                .sources(mediaSources)
                .description(jwPlayerList.getDescription())
                .image(jwPlayerList.getImage())
                .title(jwPlayerList.getTitle())
                .mediaId(jwPlayerList.getMediaid())
                .build();
    }

    private static MediaType getJWPlayerMediaType(String type) {
        MediaType mediaType = null;
        if (type != null) {
            // Both "video/mp4" and "audio/mp4" map to MP4. Any other string, or null, leaves the
            // type null.
            switch (type) {
                case "video/mp4":
                case "audio/mp4":
                    mediaType = MediaType.MP4;
                    break;
            }
        }
        return mediaType;
    }

    /**
     * Splits seconds into parts, adding hours only when there is at least one. For example, 3725
     * gives hour 1, min 2, sec 5, so "01:02:05", and 125 gives "02:05". Formatting uses the
     * default locale.
     */
    public static String getDuration(int videoDuration) {
        final long sec = videoDuration % 60;
        final long min = (videoDuration / 60) % 60;
        final long hour = videoDuration / 3600;
        String dur;
        if (hour > 0) {
            dur = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
        } else {
            dur = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
        }
        return dur;
    }
}
