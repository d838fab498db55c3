/*
 * Stores and reads small PNG images in the app's private internal storage, keyed by user or
 * community id. It also builds download and camera temp paths under an external storage folder,
 * shrinks and crops camera images into JPEG temp files, and resolves size, path and display name
 * for file, content and gallery Uris. The download and temp folder paths are computed on first use
 * and cached in static fields, so the storage state at that moment decides whether they sit under
 * the external storage root or under "/". Camera images go through compressImage, which decodes at
 * half size and then calls scaleImage, before being written as JPEG into the temp folder, where
 * the bitmaps are recycled. The Uri lookups branch on authority and scheme, query the
 * ContentResolver with fixed projections whose column order the readers rely on, and the public
 * ones close their cursors in finally blocks.
 */
package com.edmodo.util.io;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Provides utility methods for loading/saving/deleting files in log and
 * external/internal storage.
 */
public class FileUtil {
    /**
     * Cache for the download folder, filled by the first getDownloadPath call and never
     * recomputed, so a storage mount change after that call does not move the folder.
     */
    private static String sDefaultDownloadPath = null;

    /**
     * Cache for the camera temp folder, filled by the first getTempPath call, with the same
     * once-only rule as the download cache.
     */
    private static String sDefaultTempPath = null;

    /**
     * Single DATA column, read at index 0 by getFilePath and by name elsewhere, to turn a content
     * Uri into a file system path.
     */
    private static final String[] PROJECTION = new String[] { MediaStore.Images.ImageColumns.DATA };

    /**
     * Column order is relied on by position: index 0 (DISPLAY_NAME) is the name read by
     * getGalleryFilename and getFileSize, and index 1 (SIZE) is the byte count returned by
     * getFileSize.
     */
    private static final String[] GALLERY_PROJECTION = new String[] {
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.ORIENTATION };

    /**
     * Only the display-name column, read at index 0 by getGoogleDriveFilename.
     */
    private static final String[] GOOGLE_DRIVE_PROJECTION = new String[] { FileUtil.DISPLAY_NAME };

    /**
     * Target width for a landscape image in compressImage, with the next constant as its height;
     * the two are swapped for portrait images.
     */
    private static final int COMPRESS_WIDTH_SIZE = 800;

    private static final int COMPRESS_HEIGHT_SIZE = 600;

    /**
     * Prefix of the internal-storage preview files, giving names such as preview_12.jpg for id 12
     * and extension jpg.
     */
    private static final String PREVIEW_PREFIX = "preview_";

    /**
     * Authority that getFileSize, getFilePath and getFileName match to send gallery Uris to their
     * own queries.
     */
    private static final String GALLERY_AUTHORITY = "com.google.android.gallery3d.provider";
    private static final String DISPLAY_NAME = "_display_name";

    /**
     * Either of these two authorities sends getFileName to getGoogleDriveFilename.
     */
    private static final String GOOGLE_DRIVE_AUTHORITY_STORAGE = "com.google.android.apps.docs.storage";
    private static final String GOOGLE_DRIVE_AUTHORITY_FILES = "com.google.android.apps.docs.files";

    public static final String JPG_EXTENSION = "jpg";

    private static final int DEFAULT_BUFFER = 6 * 1024;

    // Profile Avatars
    public static final String PROFILE_AVATAR_PREFIX = "profile_avatar_";

    public static final String PROFILE_AVATAR_EXT = ".png";

    /**
     * Read once at class load and always ends in a slash, so the relative folder constants below
     * can be appended directly.
     */
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    public static final String EDMODO_DIR = "edmodo/";

    public static final String DOWNLOAD_DIR = "download/";

    public static final String EDMODO_CAMERA = "camera/";

    /**
     * With an external root of /sdcard this is /sdcard/edmodo/.
     */
    public static final String EDMODO_DEFAULT_DIR = SDCARD_DIR + EDMODO_DIR;

    /**
     * Folder for .log dumps, a child of EDMODO_DEFAULT_DIR; createDefaultDirectory creates only
     * the parent.
     */
    public static final String DUMP_DIR = EDMODO_DEFAULT_DIR + "log/";

    public static final String DUMP_EXT = ".log";



    /**
     * Saves user's profile avatar for local preview. The avatar is saved
     * as "profile_avatar_[userId].png".
     * 
     * @param userId The user id.
     * @param pngBitmap The user profile avatar in cropped PNG.
     */
    public static void saveAvatar(int userId, byte[] pngBitmap, Context context) {
        // The avatar goes to the app's private files directory as profile_avatar_<userId>.png, for
        // example profile_avatar_42.png, and MODE_PRIVATE replaces any earlier file of that name.
        // Failures are only logged, so the caller gets no signal.
        try {
            FileOutputStream fos = context.openFileOutput(getUsersProfileFileName(userId),
                    Context.MODE_PRIVATE);
            fos.write(pngBitmap);
            fos.close();
        } catch (FileNotFoundException e) {
            LogUtil.e(FileUtil.class, "Could not write avatar image to disk.");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.e(FileUtil.class, "Could not write avatar image to disk.");
            e.printStackTrace();
        }
    }

    /**
     * Retrieves user's profile avatar.
     * 
     * @return The user profile avatar.
     */
    public static Bitmap getAvatar(int userId, Context context) {
        // Stays null when the file is missing or unreadable, and also when BitmapFactory cannot
        // decode the bytes.
        Bitmap ret = null;
        try {
            BufferedInputStream bi = new BufferedInputStream(
                    context.openFileInput(getUsersProfileFileName(userId)));
            ret = BitmapFactory.decodeStream(bi);
            bi.close();
        } catch (FileNotFoundException e) {
            LogUtil.e(FileUtil.class, "Could not read avatar image from disk.");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.e(FileUtil.class, "Could not read avatar image from disk.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns users profile avatar file name.
     * 
     * @param userId The user id.
     * @return The user profile avatar file name.
     */
    private static String getUsersProfileFileName(int userId) {
        // For example, userId 42 gives profile_avatar_42.png.
        return PROFILE_AVATAR_PREFIX + userId + PROFILE_AVATAR_EXT;
    }

    /**
     * Plain user images are named <userId>.png, for example 42.png, which is distinct from the
     * profile avatar file for the same id.
     */
    private static String getUserImageName(int userId) {
        return userId + ".png";
    }

    private static String getCommunityImageFileName(int communityId) {
        return "community_avatar_" + communityId + ".png";
    }

    /**
     * Writes the bytes to community_avatar_<communityId>.png in private storage and returns true
     * only when both the write and the close succeed.
     */
    public static boolean saveCommunityImage(byte[] pngBitmap, int communityId,
            Context context) {
        boolean saved = false;
        try {
            FileOutputStream fos = context.openFileOutput(getCommunityImageFileName(communityId),
                    Context.MODE_PRIVATE);
            fos.write(pngBitmap);
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Same as saveCommunityImage, but for the <userId>.png file that getProfileImage reads.
     */
    public static boolean saveUserImage(byte[] pngBitmap, int userId,
            Context context) {
        boolean saved = false;
        try {
            FileOutputStream fos = context.openFileOutput(
                    getUserImageName(userId), Context.MODE_PRIVATE);
            fos.write(pngBitmap);
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Deletes by substring, not by exact name. Every private file whose name contains .png and not
     * profile_avatar_ is removed, so 42.png and community_avatar_7.png go while
     * profile_avatar_42.png stays.
     */
    public static void deleteUserImages(Context context) {
        String files[] = context.fileList();
        for (String file : files) {
            if (file.contains(".png") && !file.contains(PROFILE_AVATAR_PREFIX)) {
                context.deleteFile(file);
            }
        }
    }

    /**
     * Scans the private file list instead of opening the file. The match ignores case, so 42.PNG
     * also counts for userId 42.
     */
    public static boolean checkUserImageExists(int userId, Context context) {
        boolean exists;
        String files[] = context.fileList();
        String fileName = getUserImageName(userId);
        exists = false;
        for (String file : files) {
            if (file.equalsIgnoreCase(fileName)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static void removeUserImage(int userId, Context context) {
    	// A null context is ignored. deleteFile returns false when the file is absent, and that
    	// result is not reported.
    	if(context != null)
    	{
    		String fileName = getUserImageName(userId);
    		context.deleteFile(fileName);
    	}
    }

    /**
     * Reads the <userId>.png file written by saveUserImage, returning null when it is missing or
     * cannot be decoded.
     */
    public static Bitmap getProfileImage(int userId, Context context) {
        Bitmap ret = null;
        try {
            String userImagePath = getUserImageName(userId);
            BufferedInputStream bi = new BufferedInputStream(
                    context.openFileInput(userImagePath), 6 * 1024);
            ret = BitmapFactory.decodeStream(bi);
            bi.close();
        } catch (FileNotFoundException e) {
            // Do nothing. Same as user not having a user image.
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the community_avatar_<communityId>.png file written by saveCommunityImage, returning
     * null when it is absent.
     */
    public static Bitmap getCommunityImage(int communityId, Context context) {
        Bitmap ret = null;
        try {
            String communityImagePath = getCommunityImageFileName(communityId);
            BufferedInputStream bi = new BufferedInputStream(
                    context.openFileInput(communityImagePath), 6 * 1024);
            ret = BitmapFactory.decodeStream(bi);
            bi.close();
        } catch (FileNotFoundException e) {
            // Do nothing. Same as community not having an image.
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the Context from the static getInstance() rather than one from the caller, and removes
     * the <userId>.png user image.
     */
    public static void deleteAvatar(int userId) {
        Context context = Edmodo.getInstance();
        context.deleteFile(getUserImageName(userId));
    }

    /**
     * Creates a directory in external memory to save library files and log dumps.
     */
    public static void createDefaultDirectory() {
        // mkdirs also creates missing parent folders. Its result is not checked, so if it fails,
        // later writes under this path fail on their own.
        File defaultDir = new File(EDMODO_DEFAULT_DIR);
        if (!defaultDir.exists())
            defaultDir.mkdirs();
    }

    /**
     * Generates the download folder path relative to the storage root. Does
     * not include the beginning / since ExternalStorageDirectory will include
     * a / at the end.
     * 
     * @return The download folder path.
     */
    public static String getDownloadFolder() {
        // The result is always edmodo/download/, a relative path ready to append to a root that
        // ends in a slash.
        StringBuilder sb = new StringBuilder();
        sb.append(EDMODO_DIR);
        sb.append(DOWNLOAD_DIR);

        return sb.toString();
    }

    public static String getDownloadFolderFullPath() {
        StringBuilder sb = new StringBuilder();
        // Falls back to the file system root when external storage is not writable, giving
        // /edmodo/download/ instead of <external root>/edmodo/download/.
        if (hasStorage(true)) {
            sb.append(SDCARD_DIR);
        }
        else {
            sb.append("/");
        }
        sb.append(getDownloadFolder());

        return sb.toString();
    }

    /**
     * Generates a full download file path with the given filename, creating
     * the download folder if needed.
     * 
     * @param fileName The preferred name of the downloaded file.
     * @return The full download file path.
     */
    public static String getDownloadPath(String fileName) {
        // Only the first call computes the folder; later calls reuse it even if the storage state
        // has changed.
        if (sDefaultDownloadPath == null) {
            sDefaultDownloadPath = getDownloadFolderFullPath();
        }

        File dir = new File(sDefaultDownloadPath.toString());
        // The folder is created on any call that finds it absent, so callers can open the returned
        // path for writing directly. A mkdirs failure is not reported.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Plain concatenation: fileName report.pdf gives <root>/edmodo/download/report.pdf, and a
        // fileName containing slashes lands in a subfolder that is not created here.
        return sDefaultDownloadPath + fileName;
    }

    /**
     * Follows the same lazy cache and storage fallback rules as getDownloadPath, but for the
     * edmodo/camera/ folder used by the temp image writers below.
     */
    public static String getTempPath(String fileName) {
        if (sDefaultTempPath == null) {
            StringBuilder sb = new StringBuilder();
            if (FileUtil.hasStorage(true)) {
                sb.append(SDCARD_DIR);
            }
            else {
                sb.append("/");
            }
            sb.append(FileUtil.EDMODO_DIR);
            sb.append(FileUtil.EDMODO_CAMERA);

            sDefaultTempPath = sb.toString();
        }
        
        File dir = new File(sDefaultTempPath.toString());
        if (!dir.exists())
            dir.mkdirs();

        return sDefaultTempPath + fileName;
    }
    
    /**
     * Returns whether external storage is available or not.
     * 
     * @param requireWriteAccess Whether accessing external storage requires
     *            write access or not.
     * @return True if external storage is available with/without write access
     *         depending on system state.
     */
    public static boolean hasStorage(boolean requireWriteAccess) {
        // MEDIA_MOUNTED means readable and writable, so it passes whether or not write access is
        // required.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        else if (!requireWriteAccess
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the DATA value of the first row of the query, or null when the resolver returns no
     * cursor.
     */
    public static String getMediastorePath(Uri uri, Context context) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null)
                return null;
            else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Expects the Uri's string form to be a plain file path with no scheme, because it is handed
     * directly to BitmapDrawable and File. The file is overwritten in place with the square crop.
     */
    public static void cropImageToSquare(Uri path, Context context) {
        BitmapDrawable d = new BitmapDrawable(context.getResources(), path.toString());
        Bitmap bm = d.getBitmap();
        // A square image counts as landscape here, so it takes the else branch with left 0 and
        // keeps the whole image.
        boolean isPortrait = (bm.getHeight() > bm.getWidth());
        Bitmap cropBm = null;

        if (isPortrait) {
            // Portrait keeps the top square: a 900x1200 image is cropped to 900x900 at (0,0).
            int side = bm.getWidth();
            cropBm = Bitmap.createBitmap(bm, 0, 0, side, side, null, true);
        }
        else {
            int side = bm.getHeight();
            // Landscape keeps the centre: a 1200x900 image gives side 900 and left (1200-900)/2 =
            // 150.
            int left = (bm.getWidth() - side) / 2;
            cropBm = Bitmap.createBitmap(bm, left, 0, side, side, null, true);
        }

        try {
            File f = new File(path.toString());
            // The old file is removed and recreated, then written as JPEG at quality 100 whatever
            // the file's extension.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            cropBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Only the cropped copy is recycled here.
            cropBm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the image at path.getPath() and writes it as JPEG to the temp folder under the
     * source's last path segment. ret is assigned before writing, so the temp path is returned
     * even if the write throws.
     */
    public static Uri saveTempCameraImage(Uri path, Context context) {
        // compressImage decodes at half size, then scales to 800x600 or 600x800 depending on
        // orientation.
        Bitmap compressd = compressImage(path.getPath(), context);

        Uri ret = null;

        try {
            ret = Uri.parse(getTempPath(path.getLastPathSegment()));
            File f = new File(ret.toString());
            f.createNewFile();
            // FileOutputStream truncates an existing file, so an earlier temp file with the same
            // name is overwritten.
            FileOutputStream fos = new FileOutputStream(f);
            compressd.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // The bitmap is recycled after writing, so the returned Uri is the only usable result.
            compressd.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Works like the two-argument form, but with a caller-chosen name and an exact target size; an
     * existing file of that name is deleted first.
     */
    public static Uri saveTempCameraImage(Uri path, String newFileName, int width, int height, Context context) {
        Bitmap compressd = compressImage(width, height, path.getPath(), context);

        Uri ret = null;

        try {
            ret = Uri.parse(getTempPath(newFileName));
            File f = new File(ret.toString());
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            compressd.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            compressd.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Creates or truncates an empty file in the temp folder and returns its path as a Uri, so a
     * caller can write to it afterwards.
     */
    public static Uri saveTempFile(String fileName, Context context) {
        Uri ret = null;

        try {
            ret = Uri.parse(getTempPath(fileName));
            File f = new File(ret.toString());
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A random UUID name such as <uuid>.jpg keeps separate saves from colliding in the shared temp
     * folder.
     */
    public static Uri saveTempImage(Bitmap bitmap, Context context) {
        StringBuilder sb = new StringBuilder(UUID.randomUUID().toString());
        sb.append(".").append(FileUtil.JPG_EXTENSION);

        Uri ret = null;

        try {
            ret = Uri.parse(getTempPath(sb.toString()));
            File f = new File(ret.toString());
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // The caller's bitmap is recycled here, so the caller must not draw or reuse it after
            // this call.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * For example, id 12 and ext png give preview_12.png.
     */
    private static String getPreviewImageFileName(int id, String ext) {
        return PREVIEW_PREFIX + id + "." + ext;
    }

    /**
     * Checks existence by opening the private file and closing it at once; only
     * FileNotFoundException counts as absent.
     */
    public static boolean isPreviewImageSaved(int id, String ext, Context context) {
        boolean saved = true;
        InputStream is = null;
        try {
            is = context.openFileInput(getPreviewImageFileName(id, ext));
            saved = true;
        } catch (FileNotFoundException e) {
            saved = false;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }

    /**
     * Picks the target box by orientation. A 3264x2448 photo decoded at 1632x1224 targets 800x600,
     * a 2448x3264 photo targets 600x800, and a square image uses 800x600.
     */
    private static Bitmap compressImage(String path, Context context) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 makes BitmapFactory decode at half width and half height, which cuts
        // memory use before the exact resize.
        opts.inSampleSize = 2; //divide the dimensions by this value: half by default
        Bitmap photo = BitmapFactory.decodeFile(path, opts);

        //check the orientation of the image to pick the target size
        int w = photo.getWidth();

        int h = photo.getHeight();

        int width = FileUtil.COMPRESS_WIDTH_SIZE;
        int height = FileUtil.COMPRESS_HEIGHT_SIZE;

        //if portrait, limit h=COMPRESS_WIDTH_SIZE and w=COMPRESS_HEIGHT_SIZE
        if (w < h) {
            width = FileUtil.COMPRESS_HEIGHT_SIZE;
            height = FileUtil.COMPRESS_WIDTH_SIZE;
        }

        // scaleImage stretches each axis separately, so the result is exactly width x height
        // whatever the source's aspect ratio.
        Bitmap ret = scaleImage(photo, width, height);
        // Bitmap.createBitmap can return the source itself when no change is needed, and recycling
        // it in that case would destroy the result.
        if (photo != ret) {
            photo.recycle();
        }
        return ret;
    }

    /**
     * Public variant with a caller-chosen target size and no orientation swap; the target box is
     * applied as given.
     */
    public static Bitmap compressImage(int width, int height, String path, Context context) {
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inSampleSize = 2; //divide the dimensions by this value: half by default

        Bitmap photo = BitmapFactory.decodeFile(path, bmpOptions);

        Bitmap ret = scaleImage(photo, width, height);

        if (photo != ret) {
            photo.recycle();
        }

        return ret;
    }

    /**
     * Computes separate x and y factors and applies them through a Matrix with filtering on. For
     * example, 1632x1224 into 800x600 gives about 0.4902 on both axes, while 1600x1600 into
     * 800x600 gives 0.5 and 0.375, a stretched result.
     */
    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        int photoWidth = bitmap.getWidth();

        int photoHeight = bitmap.getHeight();

        //width/height are divided to get the ACTUAL percentage
        float scaleWidth = ((float) width) / photoWidth;

        float scaleHeight = ((float) height) / photoHeight;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, photoWidth,
                photoHeight, matrix, true);

        return resizedBitmap;
    }

    /**
     * Chooses where the size comes from by authority and scheme. No authority means a file path;
     * the gallery authority uses the provider's SIZE column; other content Uris first resolve to a
     * DATA path; anything else measures uri.getPath() on disk.
     */
    public static long getFileSize(Uri uri, Context context) {
        Cursor cursor = null;
        String auth = uri.getAuthority();
        try {
            if (auth == null) {
                return getFileSize(uri.getPath());
            }
            else if (auth.equals(FileUtil.GALLERY_AUTHORITY)) {
                cursor = context.getContentResolver().query(uri,
                        GALLERY_PROJECTION, null, null, null);
                // A missing or empty gallery cursor falls back to the Uri's own path.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String fileName = cursor.getString(0);
                    LogUtil.d(FileUtil.class, "Adding image " + fileName + "to library");
                    // Column 1 is SIZE, reported by the provider.
                    return cursor.getLong(1);
                }
                else {
                    return getFileSize(uri.getPath());
                }
            }
            else {
                String scheme = uri.getScheme();
                if ("content".equals(scheme)) {
                    cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // Both checks are needed: the provider may lack the DATA column (index -1)
                        // or return no rows, and either case falls through to the default name.
                        String fileName = (column_index != -1 && cursor.moveToFirst())
                                ? cursor.getString(column_index) : null;
                        if (fileName != null) {
                            return FileUtil.getFileSize(fileName.toString());
                        }
                        else {
                            // The default name is only logged; the size still comes from the Uri
                            // path, which yields 0 unless a file exists there.
                            fileName = FileUtil.getDefaultFileName(uri);
                            LogUtil.d(FileUtil.class,
                                    "Can't find file name setting default file name "
                                            + fileName);
                            return getFileSize(uri.getPath());
                        }
                    }
                    else {
                        // A resolver that returns no cursor gives size 0.
                        return 0;
                    }
                }
                else {
                    return getFileSize(uri.getPath());
                }
            }
        }
        finally {
            // Runs on every return path, including the early returns that never opened a cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

  	/**
   	 * Gets file size of given file path.
	 * 
	 * @param uri The file path in absolute.
	 * @return The size of the file.
	 */
	private static long getFileSize(String uri) {
		// File.length returns 0 for a file that does not exist, so callers cannot tell a missing
		// file from an empty one.
		File f = new File(uri);
		return f.length();
	}

    /**
     * Returns a file system path. Content Uris give the DATA column of the first row, file Uris
     * give their own path, gallery-authority Uris are queried the same way as content Uris, and
     * anything else yields null.
     */
    public static String getFilePath(Uri uri, Context context) {
        Cursor cursor = null;
        try {
            String scheme = uri.getScheme();
            if ("content".equals(scheme)) {
                cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Index 0 is DATA, the only column of PROJECTION.
                    return cursor.getString(0);
                }
                else {
                    return null;
                }
            }
            else if ("file".equals(scheme)) {
                return uri.getPath();
            }
            else {
                // Reached only for schemes other than content and file, so the gallery branch
                // applies only to such Uris.
                String auth = uri.getAuthority();
                if (auth == null) {
                    return null;
                }
                else if (auth.equals(GALLERY_AUTHORITY)) {
                    cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        return cursor.getString(0);
                    }
                    else {
                        return null;
                    }
                }
                else {
                    return null;
                }
            }
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Chooses the display name by authority first. No authority uses the last path segment; the
     * gallery and the two Drive authorities query their display-name column; other content Uris
     * take the last segment of their DATA path.
     */
    public static String getFileName(Uri uri, Context context) {
        Cursor cursor = null;
        String auth = uri.getAuthority();
        try {
            if (auth == null) {
                return getDefaultFileName(uri);
            }
            else if (auth.equals(FileUtil.GALLERY_AUTHORITY)) {
                String fileName = getGalleryFilename(context, uri);
                LogUtil.d(FileUtil.class, "Adding \"" + fileName + "\" from Gallery to Library.");
                return fileName;
            }
            else if (auth.equals(GOOGLE_DRIVE_AUTHORITY_FILES)
                    || auth.equals(GOOGLE_DRIVE_AUTHORITY_STORAGE)) {
                String fileName = getGoogleDriveFilename(context, uri);
                LogUtil.d(FileUtil.class, "Adding \"" + fileName + "\" from Google Drive to Library.");
                return fileName;
            }
            else {
                String scheme = uri.getScheme();
                if ("content".equals(scheme)) {
                    cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String fileName = (column_index != -1 && cursor.moveToFirst())
                                ? cursor.getString(column_index) : null;
                        if (fileName != null) {
                            // For example, a DATA value of /sdcard/DCIM/IMG_1.jpg gives IMG_1.jpg.
                            return Uri.parse(fileName).getLastPathSegment();
                        }
                        else {
                            fileName = getDefaultFileName(uri);
                            LogUtil.d(FileUtil.class,
                                    "Can't find file name setting default file name "
                                            + fileName);
                            return fileName;
                        }
                    }
                    else {
                        // A content Uri whose query returns no cursor gets the localized
                        // unknown-name string instead of a path segment.
                        return context.getString(R.string.unknown_file_name);
                    }
                }
                else {
                    return getDefaultFileName(uri);
                }
            }
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private static String getDefaultFileName(Uri uri) {
        return uri.getLastPathSegment();
    }

    /**
     * Reads DISPLAY_NAME at index 0 of GALLERY_PROJECTION, falling back to the last path segment
     * when the query returns no rows or no cursor.
     */
    private static String getGalleryFilename(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri,
                GALLERY_PROJECTION, null, null, null);
        String fileName = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            fileName = cursor.getString(0);
        }
        else {
            fileName = FileUtil.getDefaultFileName(uri);
        }
        return fileName;
    }

    /**
     * Same lookup as getGalleryFilename, using the single display-name column.
     */
    private static String getGoogleDriveFilename(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri,
                GOOGLE_DRIVE_PROJECTION, null, null, null);
        String fileName = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            fileName = cursor.getString(0);
        }
        else {
            fileName = FileUtil.getDefaultFileName(uri);
        }
        return fileName;
    }

    // UTILITY FUNCTIONS

    /**
     * Returns the file extension from the specified file name. If there isn't a
     * file extension, an empty string will be returned.
     * 
     * @param fileName Name of the file.
     * @return The file extension.
     */
    public static String getFileExtension(String fileName) {
        String extension = "";
        // lastIndexOf picks the final dot: report.final.pdf gives pdf, README gives "", and a
        // trailing dot as in name. also gives "". The result keeps its original case.
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            extension = fileName.substring(index + 1);
        }

        return extension;
    }

    /**
     * Deletes the file at the given path.
     * 
     * @param filePath The path of the file to delete. Can be absolute or
     *            relative depending on where file is located.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        try {
            // File.delete reports failure by returning false, which is ignored here; the catch
            // sees only runtime errors such as SecurityException.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All the extension checks ignore case, so JPG and jpg both match. The extension must be
     * passed without its dot, as getFileExtension returns it.
     */
    public static boolean isImageExtension(String ext) {
        return (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase(FileUtil.JPG_EXTENSION)
                || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif"));
    }

    public static boolean isAudioExtension(String ext) {
        return (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("flac")
                || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("wav"));
    }

    public static boolean isVideoExtension(String ext) {
        return (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp"));
    }

    public static boolean isPdfExtension(String ext) {
        return (ext.equalsIgnoreCase("pdf"));
    }

    /**
     * Returns true for the Word types doc and docx and also for ppt and pptx.
     */
    public static boolean isWordExtension(String ext) {
        return (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")
                || ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx"));
    }

    public static boolean isExcelExtension(String ext) {
        return (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx"));
    }

    /**
     * Creates a uniquely named file in the app cache directory, using the System.nanoTime() digits
     * as the name prefix and the given suffix. File.createTempFile adds random characters, and
     * uses .tmp when the suffix is null.
     */
    public static File createTempFile(String suffix) throws IOException
    {
    	File cacheDirectory = Edmodo.getInstance().getCacheDir();
    	String timestamp = String.valueOf(System.nanoTime());
    	File temporary = File.createTempFile(timestamp, suffix, cacheDirectory);
    	// File.createTempFile has already created the file, so this call returns false and leaves
    	// the file as it is.
    	temporary.createNewFile();
    	// deleteOnExit acts only at normal VM shutdown, so the file stays until then unless it is
    	// deleted earlier.
    	temporary.deleteOnExit();
		return temporary;
	}
}
