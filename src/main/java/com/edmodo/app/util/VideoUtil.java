/*
 * Turns video sources into thumbnails and into JW Player playlist items. Two public view-binding
 * overloads funnel into one private method. That method hashes the URL or URI path into a
 * cache-file name, shows the file when it exists with content, and otherwise hands the source to
 * VideoThumbnailService. Separate helpers grab single frames from a URL or a content URI, while
 * the playlist helpers walk attachment lists, unwrap embeds and library items, and build
 * PlaylistItem objects with MediaSource entries. The class keeps no state, so its methods can be
 * called in any order.
 */
package com.edmodo.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.VideoThumbnailService;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.stream.Message;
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

/**
 * Static-only helpers with no fields, so calls share nothing but the app cache directory used by
 * the thumbnail lookup.
 */
public class VideoUtil {

    /**
     * Passes the URL with a null URI, so the private method hashes the URL string to name the
     * cache file.
     */
    public static void setOrCreateVideoThumbnail(View view, String videoUrl) {
        setOrCreateVideoThumbnail(view, videoUrl, null);
    }

    /**
     * Passes a null URL, so the cache file name comes from the hash of the URI path, not the full
     * URI string.
     */
    public static void setOrCreateVideoThumbnail(View view, Uri videoUri) {
        setOrCreateVideoThumbnail(view, null, videoUri);
    }

    /**
     * Returns null when the source cannot be opened or decoded, since every exception is caught
     * and only printed; the retriever is released whenever it was created. The empty header map
     * selects the setDataSource overload that takes request headers.
     */
    public static Bitmap getVideoFrameFromVideo(String url) {
        Bitmap bmFrame = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());

            // 0 means it's a frame from the beginning
            bmFrame = mediaMetadataRetriever.getFrameAtTime();

        } catch (Exception ine) {
            ine.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmFrame;
    }

    /**
     * Picks a strategy by platform level and always asks for 96 by 96. On Q and later the content
     * resolver builds it, and an IOException falls through to the FileProvider check below. Before
     * Q the URI must resolve to a file path; when it does, the MICRO_KIND result is returned as
     * is, even if null, so the fallback is reached only when no path was found.
     */
    public static Bitmap getVideoFrameFromVideo(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return context.getContentResolver().loadThumbnail(uri, new Size(96, 96), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String path = FileUtil.getFilePath(context, uri);
            if (!Check.isNullOrEmpty(path)) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
            }
        }
        //Some file picker, use Android System FileProvider path, need create the thumbnail.
        if (TextUtils.equals(ContentResolver.SCHEME_CONTENT, uri.getScheme()) && TextUtils.equals(uri.getAuthority(), AppSettings.current.getFileProvider())) {
            // Only content URIs whose authority equals the app's own FileProvider reach the
            // retriever-based fallback; any other URI that failed above yields null.
            return createVideoThumbnail(context, uri, new Size(96, 96));
        }
        return null;
    }

    /**
     * Takes the nearest sync frame at half the reported duration. Missing width, height or
     * duration metadata makes the parse throw, which is caught and becomes null, as does any
     * decoding failure.
     */
    private static Bitmap createVideoThumbnail(Context context, Uri uri, Size size) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            // The video is smaller than the requested size, so the frame is used unscaled.
            if (size.getWidth() > width && size.getHeight() > height) {
                // Both requested sides must exceed the video's: a 64 by 48 clip against 96 by 96
                // is returned unscaled, while 1920 by 1080 takes a scaling branch.
                return retriever.getFrameAtTime(duration / 2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // O_MR1 and later let the retriever scale while decoding instead of producing
                    // a full-size bitmap first.
                    return retriever.getScaledFrameAtTime(duration / 2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size.getWidth(), size.getHeight());
                } else {
                    Bitmap originalBitmap = retriever.getFrameAtTime(duration / 2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Matrix matrix = new Matrix();
                    // Each axis is scaled on its own, so the result fills exactly the requested
                    // box and the aspect ratio is not kept: 1920 by 1080 gets factors 0.05 and
                    // about 0.089, both landing on 96. A null frame makes createBitmap throw,
                    // which the catch turns into null.
                    matrix.setScale((float) size.getWidth() / width, (float) size.getHeight() / height);
                    return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (retriever != null) {
                    // close is used from Q on and release on older levels; any exception while
                    // freeing is swallowed so it cannot replace the value already being returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        retriever.close();
                    } else {
                        retriever.release();
                    }
                }
            } catch (Exception e) {
                //Ignore
            }
        }
        return null;
    }

    /**
     * Names the cache file after String.hashCode, so the same URL or path always maps to the same
     * file; for example "abc" becomes "96354", and a negative hash gives a name starting with a
     * minus sign. Null or empty input returns null, which makes the caller skip both the cache
     * lookup and the job.
     */
    public static String getHashedFilename(String url) {
        if (!Check.isNullOrEmpty(url)) {
            return String.valueOf(url.hashCode());
        }
        return null;
    }

    /**
     * @param view     ImageView or MediaPreviewImageView
     * @param videoUrl URL of the video
     */
    private static void setOrCreateVideoThumbnail(View view, String videoUrl, Uri videoUri) {
        // With neither source there is nothing to key the cache on, so the view is left untouched,
        // including any previous preview.
        if (videoUrl == null && videoUri == null) {
            return;
        }

        //We are reusing the view, clear the old preview and show the play button.
        if (view instanceof MediaPreviewImageView) {
            MediaPreviewImageView audioView = (MediaPreviewImageView) view;
            audioView.setVideoPreview(null);
            audioView.showPlayButton();
        }
        Context context = view.getContext();
        String filename = null;
        if (!Check.isNullOrEmpty(videoUrl)) {
            filename = getHashedFilename(videoUrl);
        } else if (videoUri != null) {
            // A URI whose path is null or empty gets no filename, so neither the cache nor the
            // service is consulted.
            filename = getHashedFilename(videoUri.getPath());
        }
        if (!Check.isNullOrEmpty(filename)) {
            // The thumbnail lives directly in the app cache directory under the hashed name; a
            // zero-length file counts as missing and triggers a new job.
            File thumbnail = new File(context.getCacheDir(), filename);
            if (thumbnail.exists() && thumbnail.length() > 0) {
                if (view instanceof MediaPreviewImageView) {
                    ((MediaPreviewImageView) view).setVideoPreview(thumbnail);
                } else if (view instanceof ImageView) {
                    // Plain ImageViews load the file through ImageUtil with a placeholder and
                    // center crop; views of any other type get nothing, even on a cache hit.
                    ImageUtil.loadImage(view.getContext(), thumbnail, R.drawable.attachment_bg,
                            ImageView.ScaleType.CENTER_CROP, (ImageView) view);
                }
            } else {
                // Video thumbnail might not present.
                // Quietly ignore failed cache and create new thumbnails
                if (!Check.isNullOrEmpty(videoUrl)) {
                    // Enqueueing does not touch the view, so on a miss this call leaves only the
                    // reset preview and play button; the URL is preferred whenever it is
                    // non-empty, matching the filename choice above.
                    VideoThumbnailService.enqueueJob(context, videoUrl);
                } else {
                    VideoThumbnailService.enqueueJob(context, videoUri);
                }
            }
        }
    }

    /**
     * Flattens attachments into video attachments in input order. An Embed contributes all of its
     * videos, a standalone VideoAttachment counts only when it has a sources list, and other types
     * are dropped. Null or empty input gives an empty list, never null.
     */
    public static List<VideoAttachment> toVideoAttachments(List<Attachable> attachables) {
        List<VideoAttachment> videoAttachments = new ArrayList<>();
        if (attachables != null && !attachables.isEmpty()) {
            for (Attachable attachable : attachables) {
                if (attachable instanceof Embed) {
                    Embed embed = (Embed) attachable;
                    List<VideoAttachment> videos = embed.getVideoAttachments();
                    if (videos != null && !videos.isEmpty()) {
                        videoAttachments.addAll(videos);
                    }
                } else if (attachable instanceof VideoAttachment) {
                    VideoAttachment videoAttachment = (VideoAttachment) attachable;
                    if (videoAttachment.getVideoSources() != null) {
                        videoAttachments.add(videoAttachment);
                    }
                }
            }
        }
        return videoAttachments;
    }

    // Returns the playlist entry at the given index from the message's first embed.
    public static JWPlayerList getJWPlayerList(Message message, int playListIndex) {
        // Expects a non-negative index; a missing message, attachments, embed or playlist, or an
        // index past the end, gives null.
        Embed embed = getEmbed(message, 0);
        List<JWPlayerList> playlistList = null;
        if (embed != null) {
            playlistList = embed.getJwPlaylist();
        }

        JWPlayerList jwPlayerList = null;
        if (playlistList != null && playlistList.size() > playListIndex) {
            jwPlayerList = playlistList.get(playListIndex);
        }
        return jwPlayerList;
    }

    /**
     * Returns null rather than throwing for a null message, a negative or out-of-range index, or a
     * message without attachments or embeds.
     */
    public static Embed getEmbed(Message message, int embedIndex) {
        if (message != null && embedIndex >= 0) {
            AttachmentsSet attachmentsSet = message.getAttachments();
            if (attachmentsSet == null) {
                return null;
            }
            List<Embed> embeds = attachmentsSet.getEmbeds();
            return ((embeds == null || embeds.size() <= embedIndex) ? null : embeds.get(embedIndex));
        }
        return null;
    }

    /**
     * Builds one item per File, one per library item that wraps a File, and one per playable JW
     * entry of each Embed, keeping attachment order. Other types, and library items wrapping
     * anything but a File, add nothing.
     */
    public static List<PlaylistItem> getPlaylistItems(List<Attachable> attachments) {
        List<PlaylistItem> playlistItems = new ArrayList<>();
        if (attachments != null) {
            for (Attachable attachment : attachments) {
                if (attachment instanceof com.edmodo.app.model.datastructure.File) {
                    playlistItems.add(convertFileToItem((com.edmodo.app.model.datastructure.File) attachment));
                } else if (attachment instanceof EdmodoLibraryItem) {
                    EdmodoLibraryItem item = (EdmodoLibraryItem) attachment;
                    Attachable attach = item.getItem();
                    if (attach instanceof com.edmodo.app.model.datastructure.File) {
                        playlistItems.add(convertFileToItem((com.edmodo.app.model.datastructure.File) attach));
                    }
                } else if (attachment instanceof Embed) {
                    playlistItems.addAll(convertEmbedToItems((Embed) attachment));
                }
            }
        }
        return playlistItems;
    }

    /**
     * Entries without a sources list convert to null and are skipped, so the result can be shorter
     * than the input; null input gives an empty list.
     */
    public static List<PlaylistItem> transJWPlayersToItems(List<JWPlayerList> jwPlayerList) {
        List<PlaylistItem> items = new ArrayList<>();
        if (jwPlayerList != null && jwPlayerList.size() > 0) {
            for (JWPlayerList jwPlayer : jwPlayerList) {
                PlaylistItem item = convertJWPlayerToItem(jwPlayer);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Needs a non-null embed; a null playlist on it yields an empty list through
     * transJWPlayersToItems.
     */
    private static List<PlaylistItem> convertEmbedToItems(Embed embed) {
        List<JWPlayerList> jwPlayers = embed.getJwPlaylist();
        return transJWPlayersToItems(jwPlayers);
    }

    /**
     * A file becomes a single-source item carrying its title and the download URL after
     * OneDriveUtil.getFixedUrl.
     */
    private static PlaylistItem convertFileToItem(com.edmodo.app.model.datastructure.File file) {
        return new PlaylistItem.Builder()
                .title(file.getTitle())
                .file(OneDriveUtil.getFixedUrl(file.getDownloadUrl()))
                .build();
    }

    /**
     * Maps every source to a MediaSource in order, keeping file and label. An empty sources list
     * still produces an item with no sources, while a null list returns null.
     */
    private static PlaylistItem convertJWPlayerToItem(JWPlayerList jwPlayer) {
        List<JWPlayerList.Source> sources = jwPlayer.getSources();
        if (sources == null) {
            return null;
        }
        List<MediaSource> mediaSources = new ArrayList<>();
        for (JWPlayerList.Source source : sources) {
            mediaSources.add(new MediaSource.Builder()
                    .file(source.getFile())
                    .type(getJWPlayerMediaType(source.getType()))
                    .label(source.getLabel())
                    .build());
        }
        return new PlaylistItem.Builder()
                .sources(mediaSources)
                .description(jwPlayer.getDescription())
                .image(jwPlayer.getImage())
                .title(jwPlayer.getTitle())
                .mediaId(jwPlayer.getMediaid())
                .build();
    }

    /**
     * Only the two mp4 MIME strings map to a type, MP4. Anything else, such as video/webm, or null
     * returns null, and that is what gets passed to the MediaSource builder.
     */
    private static com.longtailvideo.jwplayer.media.playlists.MediaType getJWPlayerMediaType(String type) {
        if (type != null) {
            switch (type) {
                case "audio/mp4":
                case "video/mp4":
                    return MediaType.MP4;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Formats a count of seconds as clock text, showing hours only when nonzero and not wrapping
     * them at a day. For example, 3725 gives hours 1, minutes 2, seconds 5 and "01:02:05", 125
     * gives "02:05", and 90000 gives "25:00:00". Locale.ENGLISH keeps the digits ASCII on every
     * device locale.
     */
    public static String getDuration(int duration) {
        //number of seconds
        long seconds = duration % 60;
        //number of minutes
        long minutes = (duration / 60) % 60;
        //numbers of hours
        long hours = duration / 3600;

        String durationText;

        //  if there are hours
        if (hours > 0) {
            durationText = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            durationText = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        }

        return durationText;
    }
}
