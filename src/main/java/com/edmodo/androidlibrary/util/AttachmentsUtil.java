package com.edmodo.androidlibrary.util;

import android.content.Context;
import android.net.Uri;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.VideoUtil;
import com.edmodo.app.widget.MediaPreviewImageView;

/**
 * Attachment helpers of the library for its own data classes (the app's
 * {@link com.edmodo.app.util.AttachmentsUtil} works on the app's).
 */
public class AttachmentsUtil {

    private AttachmentsUtil() {
    }

    /**
     * The link that shares a post: its share url, else the post page built from its id; titled
     * with the post's text and pictured with its creator's avatar.
     */
    public static Link getShareLink(Message message) {
        String url = !Check.isNullOrEmpty(message.getShareUrl()) ? message.getShareUrl()
                : AppSettings.current.getUrlPostPrefix() + message.getId();
        String imageUrl = message.getCreator() != null ? message.getCreator().getSmallAvatar() : null;
        return new Link(message.getContentText(), url, imageUrl, false);
    }

    /**
     * A LocalFile of this library for the content at {@code uri} (see the app's
     * {@link com.edmodo.app.util.AttachmentsUtil#createLocalFile}: with {@code addForUpload}, the
     * content is copied, turned upright, scaled down for upload and thumbnailed).
     */
    public static LocalFile createLocalFile(Context context, Uri uri, boolean addForUpload) {
        com.edmodo.app.model.datastructure.LocalFile file =
                com.edmodo.app.util.AttachmentsUtil.createLocalFile(context, uri, addForUpload);
        return toLibraryLocalFile(file);
    }

    /** The library's LocalFile of the app's {@code file} (same file, same upload state). */
    public static LocalFile toLibraryLocalFile(com.edmodo.app.model.datastructure.LocalFile file) {
        return new LocalFile(file.getId(), file.getUri(), file.getS3Filename(), file.getOriginalFilename(),
                file.getFileType(), file.getSize(), file.getThumbUrl(), file.getThumbnailFile(), file.isUploaded());
    }

    /** The app's LocalFile of the library's {@code file} (same file, same upload state). */
    public static com.edmodo.app.model.datastructure.LocalFile toAppLocalFile(LocalFile file) {
        com.edmodo.app.model.datastructure.LocalFile appFile = new com.edmodo.app.model.datastructure.LocalFile(
                file.getId(), file.getUri(), file.getS3Filename(), file.getOriginalFilename(),
                file.getFileType(), file.getSize());
        appFile.setThumbUrl(file.getThumbUrl());
        appFile.setThumbnailFile(file.getThumbnailFile());
        appFile.setUploaded(file.isUploaded());
        return appFile;
    }

    /**
     * Shows the tapped local file (an attachment picked in the composer), as the app's
     * {@link com.edmodo.app.util.AttachmentsUtil#showAttachment} does for its own LocalFile.
     */
    public static void showAttachment(Context context, LocalFile localFile, int identifier) {
        com.edmodo.app.util.AttachmentsUtil.showAttachment(context, toAppLocalFile(localFile), identifier);
    }

    /**
     * Shows an attachment of this library (a Drive item, a library item, ...) as the app's
     * {@link com.edmodo.app.util.AttachmentsUtil#showAttachment} does, on the app's model of it.
     */
    public static void showAttachment(Context context, com.edmodo.androidlibrary.datastructure.Attachable attachable,
                                      int identifier) {
        com.edmodo.app.util.AttachmentsUtil.showAttachment(context, ModelBridge.toAppAttachable(attachable), identifier);
    }

    /**
     * Loads and shows an attached image, or a video's thumbnail, in the preview view (as the app's
     * {@link com.edmodo.app.util.AttachmentsUtil#loadImage} does for its own File).
     */
    public static void loadImage(MediaPreviewImageView imageView, File file) {
        // The title's extension decides between an image preview and a video thumbnail; other
        // types are logged and leave the view unchanged.
        int mediaType = FileUtil.getMediaTypeFromFileExtension(file.getTitle());
        final String url = file.getDownloadUrl();

        switch (mediaType) {
            case 3: // image
                imageView.setImagePreview(url);
                break;

            case 5: // video
                VideoUtil.setOrCreateVideoThumbnail(imageView, url);
                break;

            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Trying to load image/video with invalid media type: "
                                        + mediaType));
        }
    }
}
