/*
 * Builds, opens and downloads attachments of many kinds. Files picked for upload go through
 * createLocalFile, which copies them to a temporary file and, for images, rotates, scales down and
 * thumbnails them, each step swapping the URI held by the LocalFile. The show family dispatches on
 * the runtime type of an Attachable to a viewer screen, a custom browser tab, a preview started
 * for result, or downloadFile; links are first classified by their URL, and some paths ask an
 * ActivityIntentCallback for the screen intent. downloadFile queues a network download and drives
 * a progress notification whose int id, for string-identified items, is an index into the shared
 * static STRING_NOTIFICATION_IDS list. Worksheets are resolved over the network and then opened in
 * a matching installed editor app or in a web view.
 */
package com.edmodo.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.util.Patterns;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.application.NotificationUtil;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ActivityStudio;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Dimension;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.ZoomRecordingFile;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.get.EdmodoDownloadRequest;
import com.edmodo.app.model.network.get.GetRedirectVideoUrlRequest;
import com.edmodo.app.model.network.get.GoogleDriveDownloadRequest;
import com.edmodo.app.model.network.get.NetworkResponseRequest;
import com.edmodo.app.model.network.post.ResolveWorksheetRequest;
import com.edmodo.app.page.attachment.AttachmentLoadingCallback;
import com.edmodo.app.page.common.EdmodoWebViewActivity;
import com.edmodo.app.page.common.GoogleMakeCopyWebViewActivity;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.app.page.common.video.JwplayerVideoViewerActivity;
import com.edmodo.app.page.common.video.NativeVideoPlayerActivity;
import com.edmodo.app.page.common.video.VideoPlayerActivity;
import com.edmodo.app.page.discover.DiscoverTabActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.app.page.todo.TimelineItemPreviewActivity;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.StringIdentifiable;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

/**
 * Multipurpose utilities for attachedFiles.
 */
public class AttachmentsUtil {

    // Static so that a unique string id can be mapped to an int notification id and removed again later.
    private static final List<String> STRING_NOTIFICATION_IDS = new ArrayList<>();
    /**
     * Progress is reported as a percentage, so this value is both the maximum of the notification
     * bar and the value the download callback treats as completion.
     */
    private static final int DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS = 100;
    /**
     * Resource id, not a size: the pixel bound is read from resources each time a thumbnail is
     * made, and the same value bounds both width and height.
     */
    private static final int RES_ID_THUMBNAIL_SIZE = R.integer.image_thumbnail_size;
    /**
     * Resource id of the width limit above which an image prepared for upload is scaled down.
     */
    private static final int RES_ID_UPLOAD_MAX_WIDTH = R.integer.image_upload_max_width;

    /**
     * Returns a LocalFile that holds uri and some basic uri information.
     */
    public static LocalFile createLocalFile(Context context, Uri uri, boolean addForUpload) {
        // The id is freshly generated, and the name and size come from the source URI before any
        // copy is made; the size is replaced later only if an image is rewritten.
        LocalFile localFile = new LocalFile(DeviceUtil.generateUniqueUUID(), uri, FileUtil.getFileName(uri),
                FileUtil.getFileSize(context, uri));

        // Without upload preparation the LocalFile keeps pointing at the caller's URI and gets no
        // thumbnail.
        if (addForUpload) {
            // Starting at zero marks the file as queued for upload before any bytes are sent.
            localFile.setUploadPercentage(0);
            // Must run first: every later step reads and replaces the LocalFile's URI, so they all
            // work on the app-owned temp copy rather than on the caller's source.
            createLocalFile(context, uri, localFile);
            // Rotation comes before scaling so that the width check in the next step sees the
            // image as it will be displayed.
            rotateImageIfNecessary(context, localFile);
            scaleDownForUploadIfNecessary(context, localFile);
            // The thumbnail is taken last so it reflects the rotated and scaled image rather than
            // the original.
            setThumbnailIfImage(context, localFile);
        }

        return localFile;
    }

    /**
     * Sets a thumbnail file and thumbnail uri on the local file if it is an image.
     */
    public static void setThumbnailIfImage(Context context, LocalFile addedFile) {
        // 3: image
        if (FileUtil.getMediaTypeFromFileExtension(addedFile.getOriginalFilename()) == 3) {
            // The configured size is used for both bounds, so the thumbnail fits inside a square
            // of that side.
            int thumbnailSize = context.getResources().getInteger(RES_ID_THUMBNAIL_SIZE);
            // A null descriptor (missing file or denied access, already logged by
            // getFileDescriptor) leaves the file without a thumbnail and without an error.
            ParcelFileDescriptor inputFileDescriptor = getFileDescriptor(context, addedFile.getUri());
            if (inputFileDescriptor != null) {
                File thumbnail = BitmapUtil.scaleImageFromFile(
                        inputFileDescriptor,
                        thumbnailSize,
                        thumbnailSize);
                if (thumbnail != null) {
                    // Both the thumbnail file and its file-scheme URI string are stored; a null
                    // result from scaling leaves both untouched.
                    addedFile.setThumbnailFile(thumbnail);
                    addedFile.setThumbUrl(Uri.fromFile(thumbnail).toString());
                }
            }
        }
    }

    /**
     * Frees the list slot that downloadFile took for a drive item once its download finishes or
     * fails; only OneDrive and Google Drive items are removed, any other type leaves the list
     * unchanged.
     */
    public static void removeStringNotificationId(Attachable attachable) {
        if (attachable instanceof OneDriveLibraryItem || attachable instanceof GoogleDriveLibraryItem) {
            // The cast holds because both drive item types are string-identified; because the id
            // is a String this calls remove(Object), not remove(int), and an id that is absent is
            // simply a no-op.
            String notificationId = ((StringIdentifiable) attachable).getId();
            STRING_NOTIFICATION_IDS.remove(notificationId);
        }
    }

    /**
     * Start downloading the attached file, notified of the download process with a notification icon.
     *
     * @param context The current context.
     * @param attachable The target file to start downloading and show progress of the downloading
     *                   in the notification icon.
     * @param accessToken The access token required to download the file.
     */
    public static void downloadFile(
            Context context,
            final Attachable attachable,
            final String accessToken) {

        // The builder is captured by the download callback and mutated on every update, so all
        // progress, completion and failure states are rebuilt from this one object and posted
        // under the same id.
        NotificationCompat.Builder notificationBuilder = NotificationUtil.getNotificationBuilder(
                context,
                "com.seltadex.edmodo-notification2");

        // Starts at 0 of 100 in determinate mode; auto-cancel dismisses the notification when the
        // user taps it.
        notificationBuilder
                .setContentTitle(attachable.getTitle())
                .setContentText(context.getString(R.string.download_notification))
                .setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, 0, false)
                .setAutoCancel(true);

        // Determine the corresponding unique int ID for notification depending on the subclass of attachable.
        final NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This first snapshot is what gets posted before the request is queued; later updates call
        // build again on the mutated builder.
        final Notification notification = notificationBuilder.build();
        final int notificationId;
        String filename;      // ex. title
        String downloadUrl;   // ex. url
        boolean isSharepointLink = false; // Flag for SharePoint link

        // Each branch assigns notificationId, filename and downloadUrl before they are read below;
        // types with a numeric id cast that id to int, while string-identified types use the index
        // of their id in STRING_NOTIFICATION_IDS.
        if (attachable instanceof com.edmodo.app.model.datastructure.File) {
            com.edmodo.app.model.datastructure.File file = (com.edmodo.app.model.datastructure.File)attachable;
            notificationId = (int)file.getId();
            downloadUrl = file.getDownloadUrl();
            // For plain files the attachable's own title becomes the saved file name.
            filename = attachable.getTitle();

        } else if (attachable instanceof EdmodoLibraryItem) {
            EdmodoLibraryItem edmodoItem = (EdmodoLibraryItem)attachable;
            notificationId = (int)edmodoItem.getId();
            // The wrapped item is cast to File; when it is null, name and URL stay null and the
            // saved name falls back to a random UUID below.
            com.edmodo.app.model.datastructure.File file =
                    (com.edmodo.app.model.datastructure.File) edmodoItem.getItem();
            if (file != null) {
                downloadUrl = file.getDownloadUrl();
                filename = file.getTitle();
            } else {
                filename = null;
                downloadUrl = null;
            }

        } else if (attachable instanceof OneDriveLibraryItem) {
            OneDriveLibraryItem oneDriveItem = (OneDriveLibraryItem)attachable;
            String uniqueStringId = oneDriveItem.getId();

            // Adding only when absent keeps one slot per id, so repeated downloads of the same
            // item reuse one notification. Example: ids a then b get notification ids 0 and 1, and
            // downloading a again reuses 0.
            if (!STRING_NOTIFICATION_IDS.contains(uniqueStringId)) {      // Build the list of SIDs.
                STRING_NOTIFICATION_IDS.add(uniqueStringId);
            }

            notificationId = STRING_NOTIFICATION_IDS.indexOf(uniqueStringId);
            filename = attachable.getTitle();
            downloadUrl = oneDriveItem.getShareLinkUrl();
            // SharePoint share links are rewritten and flagged so that, on the token-less path
            // below, the download first goes through the redirect request that supplies the final
            // URL and a cookie.
            if (OneDriveUtil.hasSharePointUrl(downloadUrl)) {     // Fixing for SharePoint link
                downloadUrl = OneDriveUtil.getFixedUrl(downloadUrl);
                isSharepointLink = true;
            }

        } else if (attachable instanceof GoogleDriveLibraryItem) {
            GoogleDriveLibraryItem googleItem = (GoogleDriveLibraryItem)attachable;
            String uniqueStringId = googleItem.getId();

            if (!STRING_NOTIFICATION_IDS.contains(uniqueStringId)) {
                STRING_NOTIFICATION_IDS.add(uniqueStringId);
            }

            notificationId = STRING_NOTIFICATION_IDS.indexOf(uniqueStringId);
            filename = attachable.getTitle();

            // Google Drive files download from the item's self link; whether the caller passed an
            // access token decides which request type is used below.
            downloadUrl = googleItem.getSelfLink();
        } else if (attachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource discoverResource = (DiscoverSingleResource)attachable;
            // The numeric discover id is turned into a string so it shares the same index scheme
            // as the drive ids.
            String uniqueStringId = String.valueOf(discoverResource.getId());
            if (!STRING_NOTIFICATION_IDS.contains(uniqueStringId)) {
                STRING_NOTIFICATION_IDS.add(uniqueStringId);
            }

            notificationId = STRING_NOTIFICATION_IDS.indexOf(uniqueStringId);

            Uri uri = UrlUtil.parse(discoverResource.getUrl());
            // The last path segment of the resource URL becomes the file name, e.g. a URL ending
            // in /docs/plan.pdf gives plan.pdf; an unparsable URL falls back to the id string.
            filename = uri != null ? uri.getLastPathSegment() : uniqueStringId;
            downloadUrl = discoverResource.getUrl();
        } else if (attachable instanceof MultiMedia) {
            MultiMedia multiMedia = (MultiMedia)attachable;
            notificationId = (int)multiMedia.getId();
            filename = attachable.getTitle();
            downloadUrl = multiMedia.getUrl();
        } else {
            // Unsupported types are logged and the method returns before any notification is
            // posted or any request is queued.
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid content type: " + attachable.getClass().getName()));
            return;
        }

        // Replace characters that are invalid in file names, or fall back to a random name.
        String generatedFileName = (!Check.isNullOrEmpty(filename)) ?
                filename.replaceAll("[\\\\/:*?\"<>|]", "__") :
                UUID.randomUUID().toString();

        // Shows the 0% notification at once, so the user sees the download before the first
        // progress callback arrives.
        notificationManager.notify(notificationId, notification);

        // Called repeatedly during one download: result.first is the progress percentage and
        // result.second the target file; only a value equal to 100 is treated as completion.
        NetworkCallback<Pair<Integer, java.io.File>> requestCallback = new NetworkCallback<Pair<Integer, java.io.File>>() {

            @Override
            public void onSuccess(Pair<Integer, java.io.File> result) {
                // A null result is ignored and leaves the notification as it was.
                if (result != null) {
                    if (result.first == DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS) {
                        Uri fileUri;
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is required when the context is not an activity; CLEAR_TASK
                        // makes the viewer start in a fresh task.
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // Handle Android Nougat and onwards Uri sharing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From API 24, exposing a file-scheme URI to another app throws
                            // FileUriExposedException, so the file is shared through the app's
                            // FileProvider authority together with read and write grants.
                            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(context, AppSettings.current.getFileProvider(),
                                    result.second);
                        } else {
                            fileUri = Uri.fromFile(result.second);
                        }

                        if (SdkVersionUtil.isEqualsOrLaterP() && FileUtil.isHeicType(fileUri)) {
                            // SDK P starts supporting the  HEIC/HEIF format (P = 28)
                            openIntent.setDataAndType(fileUri, "image/*");
                        } else {
                            openIntent.setDataAndType(fileUri, FileUtil.getMimeType(fileUri));
                        }

                        // The same intent also becomes the notification's tap action;
                        // FLAG_UPDATE_CURRENT with request code 0 refreshes the extras of an
                        // existing pending intent instead of keeping stale ones.
                        PendingIntent intent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Open the downloaded file; show a message when no app can handle its type.
                        try {
                            // The viewer opens automatically as soon as the download completes, in
                            // addition to the notification that can be tapped later.
                            ActivityUtil.startActivity(context, openIntent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showLong(R.string.unable_to_open_file_message, attachable.getTitle());
                        }

                        notificationBuilder.setContentIntent(intent);
                        notificationBuilder.setContentText(context.getString(R.string.download_complete));
                        // Filling the bar to 100 of 100 shows it complete, and posting under the
                        // same id replaces the progress notification rather than adding a second
                        // one.
                        notificationBuilder.setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        // Releases the string-id slot now that the download is done; for files,
                        // Edmodo library items and multimedia this call does nothing.
                        removeStringNotificationId(attachable);

                        // Refresh gallery
                        Intent refreshGalleryIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result.second));
                        context.sendBroadcast(refreshGalleryIntent);

                        // The completion toast follows the viewer launch, so it appears whether or
                        // not an app could open the file.
                        ToastUtil.showLong(Edmodo.getStringById(R.string.download_complete));
                    } else {
                        // Throttles notification updates to every tenth percent: progress 37 is
                        // skipped and 40 updates the bar; values that never land on a multiple of
                        // ten are not shown.
                        if (result.first % 10 == 0) {
                            notificationBuilder.setProgress(DOWNLOAD_FILE_NOTIFICATION_MAX_PROGRESS, result.first, false);
                            notificationManager.notify(notificationId, notificationBuilder.build());
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Failure keeps the last progress bar but replaces the text, then frees the
                // string-id slot for drive items.
                ToastUtil.showLong(Edmodo.getStringById(R.string.download_fail));
                notificationBuilder.setContentText(context.getString(R.string.download_fail));
                notificationManager.notify(notificationId, notificationBuilder.build());
                removeStringNotificationId(attachable);
            }
        };

        // Shown just before the request is queued, before any progress arrives.
        ToastUtil.showLong(Edmodo.getStringById(R.string.download_notification));

        // Only a non-null token selects the authenticated Google Drive request; a null token takes
        // the plain download path, with SharePoint links first resolved through the redirect
        // request.
        if (accessToken == null) {
            if (isSharepointLink) {
                List<String> urlList = new ArrayList<>();
                urlList.add(downloadUrl);

                String originalUrl = downloadUrl;
                // Effectively final copies for the anonymous callback, since downloadUrl is
                // reassigned above; finalName is the sanitised name, e.g. a title a:b/c.pdf
                // arrives here as a__b__c.pdf.
                String finalName = generatedFileName;
                GetRedirectVideoUrlRequest redirectRequest = new GetRedirectVideoUrlRequest(urlList,
                        new NetworkCallbackWithHeaders<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> redirectUrls,
                                    Map<String, String> headers) {
                                if (redirectUrls != null) {
                                    // The response map is keyed by the requested URL, with the
                                    // matching cookie stored under that same key plus the suffix
                                    // _cookie; e.g. for a URL U the entries are U and U_cookie.
                                    String url = redirectUrls.get(originalUrl);
                                    String cookie = redirectUrls.get((originalUrl != null ? originalUrl : "") + "_cookie");

                                    // If no redirect target came back, the original URL is
                                    // downloaded without a cookie; a null map queues nothing, so
                                    // the notification stays at 0%.
                                    if (!Check.isNullOrEmpty(url)) {
                                        new EdmodoDownloadRequest(url, cookie, finalName, requestCallback).addToQueue();
                                    } else {
                                        new EdmodoDownloadRequest(originalUrl, finalName, requestCallback).addToQueue();
                                    }
                                }
                            }
                        }, true, false);

                redirectRequest.addToQueue(null);
            } else {
                // Regular files, library items, discover resources and media download here with no
                // token and no cookie.
                new EdmodoDownloadRequest(downloadUrl, generatedFileName, requestCallback).addToQueue();
            }
        } else {
            // Drive downloads are authenticated with the caller's access token; the SharePoint
            // flag is not consulted on this path.
            new GoogleDriveDownloadRequest(downloadUrl, generatedFileName, accessToken, requestCallback).addToQueue();
        }
    }

    /**
     * Copies the source content into a temp file under an Uploads folder so later image edits
     * replace a private copy; if the temp file cannot be created, the LocalFile keeps the original
     * URI.
     */
    private static void createLocalFile(
            Context context,
            Uri uri,
            LocalFile localFile) {
        File file = FileUtil.createTempFile(
                context,
                FileUtil.getFileName(uri),
                "Uploads");

        if (file != null) {
            FileUtil.writeToTempFile(context, uri, file.getAbsolutePath());
            // After a successful copy the LocalFile points at the temp copy, which
            // resetLocalFileUri deletes if a rotated or scaled image later replaces it.
            uri = FileUtil.getFileUri(context, file);
        }

        localFile.setUri(uri);
    }

    private static void rotateImageIfNecessary(Context context, LocalFile localFile) {
        // 3: image
        if (FileUtil.getMediaTypeFromFileExtension(localFile.getOriginalFilename())
                == 3) {
            // The rotation angle is read from the file path behind the current URI, while the
            // pixels are read through a descriptor opened on the same URI.
            int degree = BitmapUtil.getImageRotateDegree(FileUtil.getFilePath(context, localFile.getUri()));
            ParcelFileDescriptor inputFileDescriptor = getFileDescriptor(context, localFile.getUri());
            // Images with an angle of 0 or with no readable descriptor are left as they are.
            if (inputFileDescriptor != null && degree > 0) {
                File file = BitmapUtil.rotateImageFromFile(inputFileDescriptor, degree);
                // A null result from the rotation leaves the URI unchanged, as resetLocalFileUri
                // ignores null.
                resetLocalFileUri(context, localFile, file);
            }
        }
    }

    private static void scaleDownForUploadIfNecessary(Context context, LocalFile localFile) {
        // 3: image
        if (FileUtil.getMediaTypeFromFileExtension(localFile.getOriginalFilename())
                == 3) {
            ParcelFileDescriptor inputFileDescriptor = getFileDescriptor(context, localFile.getUri());
            if (inputFileDescriptor != null) {
                // Dimensions are read first so only images wider than the configured limit are
                // rewritten; e.g. with a limit of 1024 a 3000-pixel-wide image is scaled and an
                // 800-pixel-wide one is untouched.
                Dimension dimension = BitmapUtil.getImageDimensions(inputFileDescriptor);
                int maxWidth = context.getResources().getInteger(RES_ID_UPLOAD_MAX_WIDTH);

                if (dimension.getWidth() > maxWidth) {
                    File file = BitmapUtil.scaleImageFromFile(
                            inputFileDescriptor,
                            maxWidth,
                            dimension.getHeight());
                    resetLocalFileUri(context, localFile, file);
                }
            }
        }
    }

    /**
     * Swaps the LocalFile over to a newly written image: the previous temp file is deleted, then
     * the URI and size are updated from the new file. A null file means the edit failed, so
     * everything is left as is and the previous image stays in use.
     */
    private static void resetLocalFileUri(Context context, LocalFile localFile,   File file) {
        if(file != null) {
            // Order matters: the old URI is read for deletion before it is overwritten on the next
            // lines.
            FileUtil.deleteTempFile(context, localFile.getUri());
            Uri uri = Uri.fromFile(file);
            localFile.setUri(uri);
            localFile.setSize(FileUtil.getFileSize(context, uri));
        }
    }

    /**
     * Opens the URI read-only through the content resolver; a missing file or a denied access is
     * logged and yields null, which each caller in this class checks before use.
     */
    private static ParcelFileDescriptor getFileDescriptor(Context context, Uri uri) {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException | SecurityException e) {
            ExceptionLogUtil.log(e);
        }
        return fileDescriptor;
    }

    /**
     * Shows attach content
     *
     * @param context          Context
     * @param attachable The Attachable to be shown
     */
    public static void show(Context context, Attachable attachable, int identifier, ActivityIntentCallback callback) {
        // Dispatches on the runtime type; a null attachable or an unmatched type is only logged
        // and nothing opens.
        if (attachable != null) {
            if (attachable instanceof Link) {
                // Links are classified by URL first, since a link may lead to a downloadable file,
                // a post, a discover page or an announcement.
                determineIfLinkIsFile(context, (Link) attachable, identifier, callback);
            } else if (attachable instanceof ActivityStudio) {
                showActivityStudio(context, (ActivityStudio) attachable);
            } else if (attachable instanceof Embed) {
                showLinkOrEmbed(context, attachable, identifier, callback);
            } else if (attachable instanceof com.edmodo.app.model.datastructure.File) {
                // Plain files preview when they are images or videos and download otherwise.
                showFile(context, (com.edmodo.app.model.datastructure.File) attachable, identifier);
            } else if (attachable instanceof ZoomRecordingFile) {
                showZoomRecording(context, (ZoomRecordingFile) attachable);
            } else if (attachable instanceof QuizContent) {
                // Quizzes and assignments both open a timeline preview started for result.
                showTimelineItemPreview(context, attachable, callback);
            } else if (attachable instanceof Assignment) {
                showTimelineItemPreview(context, attachable, callback);
            } else if (attachable instanceof EdmodoLibraryItem) {
                showEdmodoLibraryItem(context, (EdmodoLibraryItem) attachable, identifier, callback);
            } else if (attachable instanceof OneDriveLibraryItem) {
                showOneDriveLibraryItem(context, (OneDriveLibraryItem) attachable, identifier);
            } else if (attachable instanceof GoogleDriveLibraryItem) {
                showGoogleDriveLibraryItem(context, (GoogleDriveLibraryItem) attachable, identifier);
            } else if (attachable instanceof LocalFile) {
                // Locally picked files open from their local URI without any network request.
                showUploadedFile(context, (LocalFile) attachable, identifier);
            } else if(attachable instanceof  Message ) {
                // Messages open the detail screen built by the callback, with the reply dialog
                // closed.
                ActivityUtil.startActivity(context, callback.getMessageDetailIntent((Message) attachable, false));
            } else {
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid attachable type."));
            }
        } else {
            ExceptionLogUtil.log(new IllegalStateException("Attachable is null."));
        }
    }

    /**
     * Decides how a link opens. It is handled only when its URL matches the Android web URL
     * pattern, otherwise an invalid-link toast appears. Google Drive URLs are probed over the
     * network to tell pages from files, SharePoint URLs go straight to the link path, and URLs on
     * the platform domain may open native discover or announcement screens when a callback is
     * given.
     */
    private static void determineIfLinkIsFile(Context context, final Link link, int identifier, ActivityIntentCallback activityCallback) {
        if(link != null && link.getLinkUrl() != null && Patterns.WEB_URL.matcher(link.getLinkUrl()).matches()) {
            final String url = link.getLinkUrl();
            if (url.contains("drive.google.com")) { // Google Drive link
                NetworkResponseRequest request = new NetworkResponseRequest(link.getLinkUrl(), new NetworkCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A missing header is treated as text/html, so a Drive response without a
                        // type opens as a page.
                        String contentType = Check.orEmpty(response.header("Content-Type", "text/html"));
                        // Parameters after the semicolon are dropped before comparing: text/html;
                        // charset=utf-8 becomes text/html and opens as a page, while
                        // application/pdf makes the link open as a file.
                        int index = contentType.indexOf(";");
                        if (index != -1) {
                            contentType = contentType.substring(0, index);
                        }
                        if (contentType.equals("text/html")) {
                            showLinkOrEmbed(context, link, identifier, activityCallback);
                        } else {
                            // Wraps the link as a File with the same id, title, URL and thumbnail,
                            // so showFile can choose between preview and download by extension.
                            com.edmodo.app.model.datastructure.File file = new com.edmodo.app.model.datastructure.File(
                                    link.getId(), link.getTitle(), link.getLinkUrl(), link.getThumbUrl());
                            showFile(context, file, identifier);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // 1004: unsecure url
                        if (error.getStatusCode() == 1004) {
                            ToastUtil.showShort(R.string.error_unsecure_url);
                        } else {
                            NetworkErrorHandler.showToast(error);
                        }

                        // The error is logged after the toast in both cases.
                        LogUtil.e(error, () -> "NetworkResponseRequest error");
                    }
                });

                // Queued asynchronously: the link opens only when the response arrives, and
                // nothing opens on error.
                request.addToQueue();

            } else if (url.contains(".sharepoint.com")) {      // SharePoint link
                // SharePoint links skip the content-type probe and go straight to the regular link
                // handling.
                showLinkOrEmbed(context, link, identifier, activityCallback);
            } else if (activityCallback != null && isDiscoverResourceDetailPageUrl(url)) {
                // The resource-detail check must precede the discover check, because every
                // resource-detail URL also contains the shorter /discover path.
                ActivityUtil.startActivity(context, activityCallback.getResourceDetailIntent(url));
            } else if (activityCallback != null && isDiscoverPageUrl(url)) {
                ActivityUtil.startActivity(context, activityCallback.getDiscoverTabActivity());
            } else if(activityCallback != null && isAnnouncementPageUrl(url)) {
                // Announcement links open natively only when their id segment parses; otherwise
                // showAnnouncement falls back to the regular link path.
                showAnnouncement(context, link, identifier, activityCallback, url);
            } else {
                showLinkOrEmbed(context, link, identifier, activityCallback);
            }
        } else {
            // Posted to the main looper so the toast runs on the main thread regardless of the
            // calling thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> ToastUtil.showShort(R.string.invalid_link));
        }
    }

    public static boolean isDiscoverResourceDetailPageUrl(String url) {
        // A plain substring test against the configured platform domain, so the match may occur
        // anywhere in the URL, including its query.
        return url != null && url.contains(AppSettings.current.getPlatformDomain() + "/discover/resource");
    }

    private static boolean isDiscoverPageUrl(String url) {
        // Also true for resource-detail URLs, which is why callers test
        // isDiscoverResourceDetailPageUrl first.
        return url != null && url.contains(AppSettings.current.getPlatformDomain() + "/discover");
    }

    private static boolean isAnnouncementPageUrl(String url) {
        return url != null && url.contains(AppSettings.current.getPlatformDomain() + "/announcement");
    }

    private static void showAnnouncement(Context context, Attachable attachable, int identifier, ActivityIntentCallback callback, String url) {
        Uri uri = Uri.parse(url);
        // Needs at least two path segments, and the second one is taken as the id. Example: a path
        // /announcement/42 yields segments announcement and 42, so announcement 42 opens.
        if (uri != null && !Check.isNullOrEmpty(uri.getPathSegments()) && uri.getPathSegments().size() > 1) {
            List<String> paths = uri.getPathSegments();
            final String messageId = paths.get(1);
            try {
                // A second segment that is not a number falls back to showing the link normally.
                ActivityUtil.startActivity(context, callback.getAnnouncementDetailIntent(Long.parseLong(messageId)));
            } catch (NumberFormatException exception) {
                showLinkOrEmbed(context, attachable, identifier, callback);
            }
        } else {
            showLinkOrEmbed(context, attachable, identifier, callback);
        }
    }

    /**
     * Opens a Link or an Embed. Post links open the message screen, YouTube links the video
     * player, and any other link goes to DeepLinkUtil. Embeds mentioning jwplayer or jwplatform,
     * and embeds with YouTube URLs, open video screens; all other embeds and any non-Link
     * attachable passed in open a custom tab.
     */
    private static void showLinkOrEmbed(Context context, Attachable attachable, int identifier, ActivityIntentCallback callback) {
        if (attachable instanceof Link) {
            Link link = (Link) attachable;
            String linkUrl = link.getLinkUrl();

            long messageId;
            try {
                // The id is whatever follows the last slash, e.g. a URL ending in /posts/123 gives
                // 123. isPostLink guarantees digits, but a digit run too long for a long throws,
                // and then nothing opens.
                messageId = isPostLink(linkUrl) ? Long.parseLong(linkUrl.replaceFirst(".*/", "")) : -1;
            } catch (NumberFormatException e) {
                LogUtil.e(e, () -> "Invalid parsing of int.");
                return;
            }

            // -1 is the no-post marker; an id parsed from digits is never negative, so a real post
            // cannot collide with it.
            if (messageId != -1) {
                ActivityUtil.startActivity(context, callback != null ? callback.getMessageDetailIntent(messageId) : null);
            } else if (isYoutubeUrl(linkUrl)) {
                showYouTubeVideo(context, attachable, linkUrl);
            } else {
                // Every other link, including non-post links on the platform domain, is handed to
                // the deep link handler with the activity found from the context.
                DeepLinkUtil.handleLink(ActivityUtil.getActivity(context), linkUrl);
            }
        } else {
            if (attachable instanceof Embed) {
                Embed embed = (Embed) attachable;
                String embedContent = embed.getContent();
                // JW Player content is shown in a custom video player
                if (embedContent != null && (embedContent.contains("jwplayer") || embedContent.contains("jwplatform"))) {
                    ActivityUtil.startActivity(
                            context,
                            JwplayerVideoViewerActivity.createIntent(attachable));
                    return;
                }

                String linkUrl;
                // The originating link URL is preferred; the embed content is used only when that
                // URL is null or empty.
                if (!Check.isNullOrEmpty(embed.getOriginatingLinkUrl())) {
                    linkUrl = embed.getOriginatingLinkUrl();
                } else {
                    linkUrl = embed.getContent();
                }
                if (isYoutubeUrl(linkUrl)) {
                    showYouTubeVideo(context, attachable, linkUrl);
                    return;
                }
            }
            // Reached by embeds that are not video and by any attachable that is neither Link nor
            // Embed.
            BrowserUtil.launchEdmodoCustomTab(context, attachable, identifier);
        }
    }

    private static void showYouTubeVideo(Context context, Attachable attachable, String youTubeLink) {
        // API 23 and later use the native player; older versions open the privacy-enhanced embed
        // page in a custom tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityUtil.startActivity(
                    context,
                    NativeVideoPlayerActivity.createIntent(attachable));
        } else {
            BrowserUtil.launchEdmodoCustomTab(context, getNoCookieYoutubeUrl(youTubeLink));
        }
    }

    public static boolean isYoutubeUrl(String url) {
        return com.edmodo.library.ui.util.VideoUtil.isYouTubeVideo(url);
    }

    public static String getNoCookieYoutubeUrl(String youTubeUrl) {
        String videoId = com.edmodo.library.ui.util.VideoUtil.getYouTubeVideoId(youTubeUrl);
        if (!Check.isNullOrEmpty(videoId)) {
            return "https://www.youtube-nocookie.com/embed/" + videoId;
        }
        return youTubeUrl;
    }

    public static boolean isPostLink(String url) {
        // Must match the whole string: http or https, a host containing the marker word, then
        // messages, post or posts and only digits; a trailing slash or a query string makes it
        // fail, e.g. a URL ending in /posts/123?x=1 is not a post link.
        return url != null && url.matches("https?://[^/]*edmodo[^/]*/(messages|post|posts)/\\d+");
    }

    public static String getFilenameOrExtension(com.edmodo.app.model.datastructure.File file) {
        // Returns the first non-null of file type, title and download URL, or an empty string for
        // a null file; callers feed the result to the extension-based media type lookup, so the
        // file type wins over the title.
        return file == null ? "" : (file.getFileType() != null ? file.getFileType() : // Extension
                (file.getTitle() != null ? file.getTitle() : // Filename
                        file.getDownloadUrl())); // Fallback
    }

    private static void showZoomRecording(Context context, ZoomRecordingFile zoomRecordingFile) {
        // Only recordings with a positive id open; a null or non-positive one does nothing.
        if(zoomRecordingFile != null && zoomRecordingFile.getId() > 0) {
            ActivityUtil.startActivity(context,EdmodoWebViewActivity.createIntent(zoomRecordingFile.getPlayUrl()));
        }
    }

    private static void showActivityStudio(Context context, ActivityStudio attachable) {
         String url = attachable.getUrl();
        // Opens the activity's URL in the in-app web view without any further checks.
        ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(url));
    }

    private static void showFile(Context context, com.edmodo.app.model.datastructure.File file, int identifier) {
        // Images and videos both open the image preview screen here; every other type is
        // downloaded after the storage permission check.
        int mediaType = FileUtil.getMediaTypeFromFileExtension(getFilenameOrExtension(file));
        switch (mediaType) {
            case 3: // image
            case 5: // video
                showImage(context, file, identifier);
                break;
            default:
                checkPermission(context, file, null);
                break;
        }
    }

    private static void showImage(Context context, Attachable attachable, int identifier) {
        // The identifier is forwarded to the preview screen unchanged.
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(attachable, identifier));
    }

    private static void showVideo(Context context, Attachable attachable, int identifier) {
        ActivityUtil.startActivity(context, VideoPlayerActivity.createIntent(attachable, identifier));
    }

    /**
     * Downloads at once when write storage permission is held. Otherwise the download is stored as
     * the permission callback when the context is a BaseActivity, and the permission is requested;
     * the context is cast to Activity and to FragmentActivity, so it must be both.
     */
    private static void checkPermission(Context context, Attachable attachable, String accessToken) {
        if (!PermissionsUtil.hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setPermissionCallback(() -> downloadFile(context, attachable, accessToken));
            }

            PermissionsUtil.checkAndRequestPermissions((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            downloadFile(context, attachable, accessToken);
        }
    }

    private static void showTimelineItemPreview(Context context, Attachable attachable, ActivityIntentCallback callback) {
        Intent intent = callback != null ? callback.getTimelinePreviewIntent(attachable) : null;
        // Started for result with request code 605 on the context cast to Activity.
        ActivityUtil.startActivityForResult((Activity) context, intent, 605);
    }

    /**
     * Opens a library item by its library type; the wrapped item is cast to the class matching
     * that type, so a mismatched pair throws ClassCastException.
     */
    private static void showEdmodoLibraryItem(Context context, EdmodoLibraryItem edmodoItem, int identifier, ActivityIntentCallback callback) {
        Attachable item = edmodoItem.getItem();

        switch (edmodoItem.getTypeInt()) {
            case EdmodoLibraryItem.TYPE_FILE: // file
                // The extension comes from the wrapped File, but the preview or download receives
                // the library item itself.
                int mediaType = FileUtil.getMediaTypeFromFileExtension(
                        getFilenameOrExtension((com.edmodo.app.model.datastructure.File) item));
                switch (mediaType) {
                    case 3: // image
                    case 5: // video
                        showImage(context, edmodoItem, identifier);
                        break;
                    default:
                        checkPermission(context, edmodoItem, null);
                        break;
                }
                break;
            case EdmodoLibraryItem.TYPE_LINK: // link
                // Link items go through the same URL classification as plain links.
                determineIfLinkIsFile(context, (Link) item, identifier, callback);
                break;
            case EdmodoLibraryItem.TYPE_EMBED: // embed
                showLinkOrEmbed(context, item, identifier, callback);
                break;
            case EdmodoLibraryItem.TYPE_ASSIGNMENT:
            case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                // Assignments and quizzes preview the library item itself rather than the wrapped
                // item.
                showTimelineItemPreview(context, edmodoItem, callback);
                break;
            case EdmodoLibraryItem.TYPE_SHARED_ITEM:
            case EdmodoLibraryItem.TYPE_SYM_LINK:
                // Recursive call if it's nested Edmodo library item.
                if (item instanceof  EdmodoLibraryItem) {
                    showEdmodoLibraryItem(context, (EdmodoLibraryItem)item, identifier, callback);
                }
                break;
            case EdmodoLibraryItem.TYPE_ZOOM_RECORDING: // zoom recording
                showZoomRecording(context, (ZoomRecordingFile) item);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid library item type:" + edmodoItem.getTypeInt()));
                break;
        }
    }

    /**
     * The media type is guessed from the title's extension; unlike Edmodo library files, videos
     * here open the video player instead of the image preview.
     */
    private static void showOneDriveLibraryItem(Context context, OneDriveLibraryItem oneDriveItem, int identifier) {
        int mediaType = FileUtil.getMediaTypeFromFileExtension(oneDriveItem.getTitle());
        switch (mediaType) {
            case 3: // image
                showImage(context, oneDriveItem, identifier);
                break;
            case 5: // video
                showVideo(context, oneDriveItem, identifier);
                break;
            default:
                checkPermission(context, oneDriveItem, null);
                break;
        }
    }

    private static void showGoogleDriveLibraryItem(Context context, GoogleDriveLibraryItem googleItem, int identifier) {
        switch (googleItem.getType()) {
            case GoogleDriveLibraryItem.TYPE_FILE: // file
                int mediaType = FileUtil.getMediaTypeFromFileExtension(googleItem.getTitle());
                switch (mediaType) {
                    case 3: // image
                        // Images open the preview screen directly with the identifier.
                        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(googleItem, identifier));
                        break;
                    case 5: // video
                        showVideo(context, googleItem, identifier);
                        break;
                    default:
                        // Non-media files download with the item's own access token, which selects
                        // the authenticated request in downloadFile.
                        checkPermission(context, googleItem, googleItem.getAccessToken());
                        break;
                }
                break;
            case GoogleDriveLibraryItem.TYPE_GOOGLE_FILE:
                // Native Google documents open in the in-app web view; any other type matches no
                // case and nothing happens.
                ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(googleItem, identifier));
                break;
        }
    }

    /**
     * Opens a file that was picked locally, choosing the viewer by extension and handing other
     * types to an external app through an ACTION_VIEW intent.
     */
    private static void showUploadedFile(Context context, LocalFile localFile, int identifier) {
        // The stored S3 file name takes precedence over the original name when choosing the media
        // type.
        String filename = Check.isNullOrEmpty(localFile.getS3Filename()) ?
                localFile.getOriginalFilename() : localFile.getS3Filename();

        int type = FileUtil.getMediaTypeFromFileExtension(filename);

        switch (type) {
            case 3: // image
                showImage(context, localFile, identifier);
                break;
            case 5: // video
                showVideo(context, localFile, identifier);
                break;
            default:
                try {
                    // A null URI, a URI without a path, or a non-file scheme such as content is
                    // passed to the viewer as it is; only file-scheme URIs are converted below.
                    if (localFile.getUri() == null || localFile.getUri().getPath() == null || !"file".equalsIgnoreCase(localFile.getUri().getScheme())) {
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        openIntent.setData(localFile.getUri());
                        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ActivityUtil.startActivity(context, openIntent);
                    } else {
                        String authority = AppSettings.current.getFileProvider();
                        java.io.File file = new java.io.File(localFile.getUri().getPath());
                        // Converted to a content URI because a file-scheme URI cannot be shared
                        // with other apps from API 24 on.
                        Uri contentUri = FileProvider.getUriForFile(context, authority, file);
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        openIntent.setData(contentUri);
                        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // For files on shared external storage without read permission, both
                        // storage permissions are requested with request code 1 and the open is
                        // deferred to the permission callback; the BaseActivity check is needed to
                        // register that callback.
                        if (isExternalStorageFile(file)
                                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                && (context instanceof BaseActivity)) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            ((BaseActivity) context).setPermissionCallback(() -> ActivityUtil.startActivity(context, openIntent));
                        }
                        else {
                            ActivityUtil.startActivity(context, openIntent);
                        }
                    }
                } catch (Exception e) {
                    // Failures such as FileProvider rejecting a path outside its configured roots
                    // are only logged, and nothing opens.
                    ExceptionLogUtil.log(e);
                }
                break;
        }
    }

    private static boolean isExternalStorageFile(java.io.File file) {
        try {
            // Canonical paths resolve symlinks and dot segments before the prefix test; any error
            // counts as not external.
            String filePath = file.getCanonicalPath();
            String externalStorePath = Environment.getExternalStorageDirectory().getCanonicalPath();
            return filePath.startsWith(externalStorePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Loads and shows attached image/video.
     *
     * @param file The File to load image/video
     */
    public static void loadImage(MediaPreviewImageView imageView, com.edmodo.app.model.datastructure.File file) {
        // The media type comes from the title's extension, while the preview loads from the
        // download URL; any other type is logged and the view is left unchanged.
        int mediaType = FileUtil.getMediaTypeFromFileExtension(file.getTitle());
        final String url = file.getDownloadUrl();

        switch (mediaType) {
            case 3: // image
                imageView.setImagePreview(url);
                break;

            case 5: // video
                // Videos get a thumbnail from the video URL instead of an image preview.
                VideoUtil.setOrCreateVideoThumbnail(imageView, url);
                break;

            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Trying to load image/video with invalid media type: "
                                        + mediaType));
        }
    }

    public static void showAttachment(Context context, Attachable attachable, int identifier) {
        // The classroom app uses the full dispatcher with native screens; the other app variant
        // uses the simpler parents flow.
        if (Edmodo.isClassroomApp()) {
            showClassroomAttachment(context, attachable, identifier);
        } else {
            showParentsAttachment(context, attachable, identifier);
        }
    }

    private static void showParentsAttachment(Context context, Attachable attachable, int identifier) {
        if (attachable instanceof Link) {
            Link link = (Link) attachable;
            String linkUrl = link.getLinkUrl();

            // Links carrying a Google document type are handed to any app that handles ACTION_VIEW
            // for the URL; a null URL opens nothing.
            if (!Check.isNullOrEmpty(link.getGoogleDocType())) {
                if (linkUrl != null) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(link.getLinkUrl()));
                    context.startActivity(webIntent);
                }
            } else if (isYoutubeUrl(linkUrl)) {
                showYouTubeVideo(context, attachable, linkUrl);
            } else {
                // All other links, and any attachable matching no branch below, open in the
                // parents custom tab.
                BrowserUtil.launchParentsCustomTab(context, attachable);
            }
        } else if(attachable instanceof ZoomRecordingFile) {
            showZoomRecording(context, (ZoomRecordingFile) attachable);
        } else if (attachable instanceof Embed) {
            Embed embed = ((Embed) attachable);
            String linkUrl = Check.orElse(embed.getOriginatingLinkUrl(), embed.getContent());

            if (isYoutubeUrl(linkUrl)) {
                showYouTubeVideo(context, attachable, linkUrl);
            } else {
                BrowserUtil.launchParentsCustomTab(context, attachable);
            }
        } else if (attachable instanceof com.edmodo.app.model.datastructure.File) {
            com.edmodo.app.model.datastructure.File file = (com.edmodo.app.model.datastructure.File) attachable;
            // Files that cannot be viewed in place are downloaded; viewable images get the preview
            // with identifier 0, and other viewable files open in a custom tab.
            if (!FileUtil.isFileViewable(file.getTitle())) {
                checkPermission(context, file);
            } else if (FileUtil.getMediaTypeFromFileExtension(file.getTitle()) == 3) { // image
                context.startActivity(ImagePreviewActivity.createIntent(file, 0));
            } else {
                BrowserUtil.launchParentsCustomTab(context, attachable);
            }
        } else {
            BrowserUtil.launchParentsCustomTab(context, attachable);
        }
    }

    /**
     * Same flow as the private overload but with a null access token, so drive items routed here
     * download through the unauthenticated request.
     */
    public static void checkPermission(Context context, Attachable attachable) {
        if (!PermissionsUtil.hasPermission((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setPermissionCallback(() -> downloadFile(context, attachable, null));
            }

            PermissionsUtil.checkAndRequestPermissions((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            downloadFile(context, attachable, null);
        }
    }

    public static void showMakeCopyWorksheet(Fragment fragment, Worksheet worksheet, String timelineItemId, long id,
                                             int identifier, boolean hasMakeCopyPermission, AttachmentLoadingCallback callback) {
        // A file-type worksheet cannot be opened in the app; the toast points to the web path,
        // with wording chosen by the copy permission.
        if("file".equals(worksheet.getResourceType())
                 && worksheet.getOriginalResource() instanceof com.edmodo.app.model.datastructure.File) { // microsoft file
            if (hasMakeCopyPermission) {
                ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
            } else {
                ToastUtil.showShort(R.string.cannot_view_the_worksheet, AppSettings.current.getNewWebPath());
            }
        } else if("link".equals(worksheet.getResourceType())
                && worksheet.getOriginalResource() instanceof Link) { // google file
            // With copy permission the worksheet is resolved on the server first; without it the
            // original link opens directly in an editor app or the copy web view.
            if (hasMakeCopyPermission) {
                resolveWorksheet(fragment, worksheet, timelineItemId, callback);
            } else {
                Link originalResource = (Link) worksheet.getOriginalResource();
                startGoogleAppOrWebView(fragment, Check.orEmpty(originalResource.getTitle()), Check.orEmpty(originalResource.getLinkUrl()));
            }
        } else {
            // Any other type, or a resource of the wrong class, shows the generic message and is
            // logged with its title and type.
            ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
            String errorMsg = "Could not show this work sheet. Attachment name: " + worksheet.getTitle()
                    + ", resource type: " + worksheet.getResourceType();
            ExceptionLogUtil.log(new IllegalArgumentException(errorMsg));
        }
    }

    /**
     * Google Docs links are opened in the matching Google app or in the make-copy web view.
     */
    public static void determineIfLinkIsMakeCopied(Fragment fragment, Link link, int identifier) {
        String linkUrl = link.getLinkUrl();

        // Only links on the Google Docs host take the editor path; empty or other links go through
        // showAttachment with the fragment's context.
        if (!Check.isNullOrEmpty(linkUrl) && linkUrl.contains("docs.google.com")) {
            startGoogleAppOrWebView(fragment, link.getTitle(), linkUrl);
        } else {
            showAttachment(fragment.getContext(), link, identifier);
        }
    }

    /**
     * If user has google docs, sheets, or slides app installed, start the app with app link
     */
    private static void startGoogleAppOrWebView(Fragment fragment, String title, String url) {
        // Keyword checks run in order, each needing its editor app installed; when a keyword
        // matches but its app is missing, the later checks still run, and the make-copy web view
        // is the final fallback.
        Uri uri = Uri.parse(url);
        if (url.contains("spreadsheets") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.sheets")) {
            startGoogleOfficeApp(fragment, uri);
        } else if (url.contains("document") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.docs")) {
            startGoogleOfficeApp(fragment, uri);
        } else if (url.contains("presentation") && AppUtil.checkPackInfo("com.google.android.apps.docs.editors.slides")) {
            startGoogleOfficeApp(fragment, uri);
        } else {
            ActivityUtil.startActivity(fragment, GoogleMakeCopyWebViewActivity.createIntent(title, url));
        }
    }

    private static void startGoogleOfficeApp(Fragment fragment, Uri uri) {
        // A plain ACTION_VIEW on the document URL, so the installed editor can claim it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ActivityUtil.startActivity(fragment, intent);
    }

    /**
     * Loading starts before the request is queued; ResolveWorksheetCallback stops it on both
     * success and error.
     */
    private static void resolveWorksheet(Fragment fragment, Worksheet worksheet, String timelineItemId, AttachmentLoadingCallback callback) {
        if (callback != null) {
            callback.startLoading();
        }
        ResolveWorksheetRequest worksheetRequest = new ResolveWorksheetRequest(worksheet.getResourceType(),
                worksheet.getOriginalResourceId(), worksheet.getAssignmentId(),
                new ResolveWorksheetCallback(timelineItemId, fragment, callback));
        worksheetRequest.addToQueue(fragment);
    }

    private static void showClassroomAttachment(Context context, Attachable attachable, int identifier) {
        // Supplies intents for the classroom screens; the identifier is passed to show unchanged.
        show(context, attachable, identifier, new ActivityIntentCallback() {
            @Override
            public Intent getMessageDetailIntent(long messageId) {
                // A bare id gives no extra detail string, just an empty one.
                return MessageDetailActivity.createIntent(messageId, "");
            }

            @Override
            public Intent getMessageDetailIntent(Message message, boolean openReplyDialog) {
                return MessageDetailActivity.createIntent(message, openReplyDialog);
            }

            @Override
            public Intent getTimelinePreviewIntent(Attachable attachable) {
                return TimelineItemPreviewActivity.createIntent(attachable);
            }

            @Override
            public Intent getResourceDetailIntent(String url) {
                return ResourceDetailActivity.createIntent(url);
            }

            @Override
            public Intent getDiscoverTabActivity() {
                // Parent sessions get no discover intent and receive null instead.
                if (Session.isParent()) {
                    return null;
                }

                return new Intent(context, DiscoverTabActivity.class);
            }

            @Override
            public Intent getAnnouncementDetailIntent(long announcementId) {
                return AnnouncementDetailActivity.createIntent(announcementId);
            }
        });
    }

    /**
     * Lets callers supply the screen intents that show needs, so the dispatcher does not build
     * them itself; an implementation may return null, and show and its helpers pass the result to
     * ActivityUtil as is.
     */
    public interface ActivityIntentCallback {
        Intent getMessageDetailIntent(long messageId);
        Intent getMessageDetailIntent(Message message, boolean openReplyDialog);
        Intent getTimelinePreviewIntent(Attachable attachable);
        Intent getResourceDetailIntent(String resourceUrl);
        Intent getDiscoverTabActivity();
        Intent getAnnouncementDetailIntent(long announcementId);
    }

    /**
     * Handles the resolved worksheet. The fragment and the loading callback are held weakly so the
     * pending request does not keep them reachable; either may be gone by the time the response
     * arrives.
     */
    private static final class ResolveWorksheetCallback extends NetworkCallback<Worksheet> {
        private final WeakReference<Fragment> fragmentRef;
        private final WeakReference<AttachmentLoadingCallback> callbackRef;
        private final String timelineItemId;

        ResolveWorksheetCallback(String timelineItemId, Fragment fragment, AttachmentLoadingCallback callback) {
            this.fragmentRef =  new WeakReference<>(fragment);
            this.callbackRef = new WeakReference<>(callback);
            this.timelineItemId = timelineItemId;
        }

        @Override
        public void onSuccess(Worksheet worksheet) {
            AttachmentLoadingCallback callback = callbackRef.get();
            Fragment fragment = fragmentRef.get();
            // Loading stops even when the fragment is already gone.
            if (callback != null) {
                callback.stopLoading();
            }

            // Only a link result with a live fragment opens anything; file results, unknown types,
            // a null worksheet or a released fragment all end in the web-path toast.
            if (worksheet != null && fragment != null) {
                if ("file".equals(worksheet.getResourceType()) && worksheet.getFile() != null) {
                    ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
                } else if ("link".equals(worksheet.getResourceType()) && worksheet.getLink() != null) {
                    Link link = worksheet.getLink();
                    // The resolved copy's link is opened, not the worksheet's original link.
                    startGoogleAppOrWebView(fragment, link.getTitle(), Check.orEmpty(link.getLinkUrl()));
                } else {
                    ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
                }
            } else {
                ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
            }
        }

        @Override
        public void onError(NetworkError error) {
            AttachmentLoadingCallback callback = callbackRef.get();
            if (callback != null) {
                callback.stopLoading();
            }

            // Errors show the same web-path message that unusable results get.
            ToastUtil.showShort(R.string.microsoft_worksheet_message_2, AppSettings.current.getNewWebPath());
        }
    }

    /**
     * Builds a shareable Link for a message: the server share URL when present, otherwise the
     * configured post prefix followed by the message id, e.g. a prefix ending in /post/ and id 55
     * give a URL ending in /post/55; the message text and, when there is a creator, the creator's
     * small avatar go into the link as well.
     */
    public static Link getShareLink(Message message) {
        String url = !Check.isNullOrEmpty(message.getShareUrl()) ?  message.getShareUrl():
                AppSettings.current.getUrlPostPrefix() + message.getId();
        String imageUrl = message.getCreator() != null ? message.getCreator().getSmallAvatar() : null;
        return new Link(message.getContentText(), url, imageUrl, false);
    }
}
