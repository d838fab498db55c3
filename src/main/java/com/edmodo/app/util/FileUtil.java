/*
 * Turns Android Uris into file paths, names, sizes and MIME types, copies Uri content into files
 * under the app cache, and picks icons and labels for attachments. getFilePath and getFileName
 * branch on the Uri's scheme and authority and then query a ContentResolver, and getFilePath may
 * copy the content into a cache file through writeToTempFile and createTempFile. A file's kind
 * comes from getMediaTypeFromFileExtension, which turns the extension into an integer code.
 * getDrawableForFileName, getFileTypeString, isFileViewable and the other type checks all switch
 * on that code. Temp files live in the cache dir, and the "Uploads" subfolder is the one
 * deleteTempUploadFiles clears.
 */
package com.edmodo.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.Folder;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.ZoomRecordingFile;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.library.core.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class FileUtil {
	public static final String EXTENSION_JPEG = ".jpeg";
	public static final String EXTENSION_JPG = ".jpg";
	public static final String EXTENSION_PNG = ".png";
    public static final String EXTENSION_MP4 = ".mp4";

    /**
     * Name of the cache subfolder that createTempFile(String) writes into and
     * deleteTempUploadFiles empties.
     */
    public static final String DIRECTORY_TEMP_UPLOAD_FOLDER = "Uploads";

	private static final String SCHEME_FILE = "file";
	private static final String AUTHORITY_EXTERNAL_STORAGE_PROVIDER = "com.android.externalstorage.documents";
	private static final String AUTHORITY_DOWNLOADS_PROVIDER = "com.android.providers.downloads.documents";
	private static final String AUTHORITY_MEDIA_PROVIDER = "com.android.providers.media.documents";
	/**
	 * Matched with startsWith rather than equals, so longer authorities that begin with this
	 * string also take the copy-to-temp path in getFilePath.
	 */
	private static final String AUTHORITY_GOOGLE_PHOTOS = "com.google.android.apps.photos.content";
	private static final String DOCUMENT_ID_TYPE_IMAGE = "image";
	private static final String DOCUMENT_ID_TYPE_VIDEO = "video";
	private static final String DOCUMENT_ID_TYPE_AUDIO = "audio";

	private static final String[] CONTENT_FIELD_PROJECTION = {
			OpenableColumns.DISPLAY_NAME,
			OpenableColumns.SIZE};

	/**
	 * DISPLAY_NAME must stay the first column, because getGalleryFilename reads column 0.
	 */
	private static final String[] GALLERY_PROJECTION = {
			MediaStore.MediaColumns.DISPLAY_NAME,
			MediaStore.MediaColumns.SIZE,
			MediaStore.MediaColumns.MIME_TYPE,
			MediaStore.Images.ImageColumns.DATE_TAKEN,
			MediaStore.Images.ImageColumns.LATITUDE,
			MediaStore.Images.ImageColumns.LONGITUDE,
			MediaStore.Images.ImageColumns.ORIENTATION
	};

	private static final String[] GOOGLE_DRIVE_PROJECTION = {
			MediaStore.MediaColumns.DISPLAY_NAME};

	/**
	 * Returns null when the Uri cannot be mapped to a path, and that includes document Uris from
	 * unknown authorities. For example, an external-storage document id "primary:Download/a.pdf"
	 * becomes the external storage directory plus "/Download/a.pdf".
	 */
	public static String getFilePath(Context context, Uri uri) {
		if (context == null || uri == null) {
			LogUtil.e(() -> "Context or Uri is null.");
			return null;
		}
		
		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		
		// Document Uris are checked first, because their document id, not their path, holds the
		// location.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String documentId = DocumentsContract.getDocumentId(uri);
			
			switch (Check.orEmpty(authority)) {
				case AUTHORITY_DOWNLOADS_PROVIDER:
					// An id such as "raw:/storage/emulated/0/Download/x.pdf" already holds the
					// absolute path, so removing the prefix is enough.
					if (documentId.startsWith("raw:")) {
						return documentId.replaceFirst("raw:", "");
					} else {
						// A numeric download id is looked up in the public downloads table; any
						// other id makes Long.parseLong throw, and the document Uri is queried.
						try {
							return queryDataColumn(context, ContentUris.withAppendedId(
									Uri.parse("content://downloads/public_downloads"),
									Long.parseLong(documentId)), null, null);
						} catch (NumberFormatException e) {
							return queryDataColumn(context, uri, null, null);
						}
					}

				case AUTHORITY_EXTERNAL_STORAGE_PROVIDER:
					String[] idAndRelativePath = documentId.split(":");
					// Only the primary volume is mapped. Any other volume id falls to the final
					// return null.
					if ("primary".equalsIgnoreCase(idAndRelativePath[0])) {
						return Environment.getExternalStorageDirectory() + "/" +
								idAndRelativePath[1];
					}
					break;

				case AUTHORITY_MEDIA_PROVIDER:
					// A media id looks like "image:42". Part 0 chooses the MediaStore table and
					// part 1 is the row id used in the "_id=?" selection.
					String[] id = documentId.split(":");
					
					Uri mediaContentUri = null;
					switch (id[0]) {
						case DOCUMENT_ID_TYPE_IMAGE:
							mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							break;
						case DOCUMENT_ID_TYPE_VIDEO:
							mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							break;
						case DOCUMENT_ID_TYPE_AUDIO:
							mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							break;
					}
					
					// When the type is none of image, video or audio, the code falls through to
					// default and the method ends up returning null.
					if (mediaContentUri != null) {
						String selection = "_id=?";
						String[] selectionArgs = {id[1]};
						return queryDataColumn(context, mediaContentUri, selection, selectionArgs);
					}
					
				default:
					break;
			}
		} else {
			if ("content".equalsIgnoreCase(scheme)) {
				if (authority != null &&
						authority.startsWith(AUTHORITY_GOOGLE_PHOTOS)) {
					// Content from this provider is copied into a cache file, and the copy's path
					// is returned. Each call makes a new file.
					File file = writeToTempFile(uri);
					return file != null ? file.getAbsolutePath() : null;
				}

				return queryDataColumn(context, uri, null, null);
			} else if ("file".equalsIgnoreCase(scheme)) {
				return uri.getPath();
			}
		}
		
		return null;
	}

	/**
	 * Delete all the files in the temp upload folder.
	 *
	 * @param context Context.
	 */
	public static boolean deleteTempUploadFiles(Context context) {
		// The folder is resolved against the Context passed in, and deleteTempFile later compares
		// paths against the application instance's cache dir.
		File tempFileDirectory = new File(context.getCacheDir(), DIRECTORY_TEMP_UPLOAD_FOLDER);
		if (tempFileDirectory.exists()) {
			File[] files = tempFileDirectory.listFiles();
			if (files != null) {
				// Each file goes through a Uri and deleteTempFile, so the same resolve-then-delete
				// rules apply. A single failed delete does not change the result.
				for (File file : files) {
					Uri uri = FileUtil.getFileUri(context, file);
					deleteTempFile(context, uri);
				}

				// True means the folder was listed, not that every file was deleted.
				return true;
			}
		}
		return false;
	}

	/**
	 * Deletes the temp files.
	 *
	 * @param context The context to get proper instance.
	 * @param uri The Uri of the file.
	 * @return Returns true if the file was successfully deleted or false otherwise.
	 */
	public static boolean deleteTempFile(Context context, Uri uri) {
		try {
			if (uri == null) {
				return false;
			}

			// Resolving to a real path lets the method limit direct deletes to files inside the
			// app cache.
			String path = FileUtil.getFilePath(context, uri);
			if (path == null || path.isEmpty()) {
				// When no path resolves, only content Uris are deleted, through their provider,
				// and success means at least one row was removed.
				return "content".equals(uri.getScheme()) &&
						context.getContentResolver().delete(uri, null, null) > 0;
			}

			String tempRootDir = Edmodo.getInstance().getCacheDir().getAbsolutePath();
			File tempFile = new File(path);
			// A path outside the cache dir is never deleted here, even if it exists.
			if (tempFile.getAbsolutePath().startsWith(tempRootDir) && tempFile.exists()) {
				return tempFile.delete();
			}
		} catch (Exception ex) {
			ExceptionLogUtil.log(ex);
		}

		return false;
	}

	/**
	 * The grant flags let the app receiving the intent read and write the FileProvider Uri that
	 * getFileUri returns on N and later.
	 */
	public static Intent getSafeIntentWithFileUri(Context context, File file) {
		Intent intent = new Intent();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		intent.setData(getFileUri(context, file));
		return intent;
	}

	/**
	 * On N and later the Uri is a content Uri under the FileProvider authority from AppSettings.
	 * Below N it is a plain file Uri, and a null file gives null.
	 */
	public static Uri getFileUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, AppSettings.current.getFileProvider(),
					file);
		} else {
			return file != null ? Uri.fromFile(file) : null;
		}
	}
	
	 /**
	  * The new cache file's name is System.nanoTime() digits followed by the Uri's display name.
	  * Exceptions are only logged, so after a failed copy the file already created is still
	  * returned, empty or partly written. Null comes back only if creating the file failed.
	  */
	 public static File writeToTempFile(Uri uri) {
		 InputStream  input = null;
		 OutputStream output = null;
		 File file = null;
	     try {
			ContentResolver contentResolver = Edmodo.getInstance().getContentResolver();
			input = contentResolver.openInputStream(uri);

			String fileName = getFileName(uri);
			file = createTempFile(fileName);
			output = new FileOutputStream(file);
			// A provider may return a null stream, and in that case the file is left empty.
			if (input != null) {
				copyStreams(input, output);
			}
		} catch (FileNotFoundException e) {
			LogUtil.e(e, () -> "Could not open input stream to uri.");
		} catch (IOException e) {
			LogUtil.e(e, () -> "Error writing to the file.");
		} catch (Exception e) {
			LogUtil.e(e, () -> "Could not open input stream to uri.");
		} finally {
			// Both streams are closed separately, so a failure closing one still lets the other
			// close.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LogUtil.e(e, () -> "Unable to close stream.");
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					LogUtil.e(e, () -> "Unable to close stream.");
				}
			}
		}

		return file;
	}
	 
	 /**
	  * Overwrites, never appends to, the file at tempFileName. Errors are logged and not reported
	  * to the caller.
	  */
	 static void writeToTempFile(Context context, Uri uri, String tempFileName) {
		 InputStream  input = null;
		 OutputStream output = null;
	     try {
			ContentResolver contentResolver = context.getContentResolver();
			input  = contentResolver.openInputStream(uri);        
	        output = new BufferedOutputStream(new FileOutputStream(tempFileName, false));
	        if (input != null) {
	        	copyStreams(input, output);
	        }
		} catch (FileNotFoundException e) {
			LogUtil.e(e, () -> "Could not open input stream to uri.");
		} catch (IOException e) {
			LogUtil.e(e, () -> "Error writing to the file.");
		} catch (Exception e) {
			LogUtil.e(e, () -> "Could not open input stream to uri.");
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LogUtil.e(e, () -> "Unable to close stream.");
				}
			}
			
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	 
	 public static Uri addFileScheme(String path) {
		if (Check.isNullOrEmpty(path)) {
			return null;
		}

		if (!path.startsWith("file://")) {
			path = "file://" + path;
		}

		return Uri.parse(path);
	 }

	/**
	 * To check if the file is local.
	 *
	 * @param uri The Uri of the file.
	 * @return Returns true if the file location is local or false otherwise.
	 */
	public static boolean isLocalFile(Uri uri) {
		return uri != null && SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
	}


	/**
	 * The Uri path is tried first as a local file. A content Uri's path usually names no file, so
	 * length() returns 0 and the provider's SIZE column is queried next.
	 */
	public static long getFileSize(Context context, Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return 0;
		}

		long size = new File(uri.getPath()).length();
		// A missing context stops the lookup at the file length, which may be 0.
		if (size != 0 || context == null) {
			return size;
		}

		// Try to get the file size using content resolver
		try (Cursor cursor = context.getContentResolver().query(uri,
				new String[]{OpenableColumns.SIZE}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(OpenableColumns.SIZE);
				size = cursor.getLong(index);
			}
		} catch (NullPointerException | CursorIndexOutOfBoundsException |
				IllegalArgumentException e) {
			ExceptionLogUtil.log(e);
		}

		return size;
	}


	/**
	 * Return the file extension from a path or a url.
	 *
	 * @param path The url or the path.
	 * @return Returns the file extension or empty string if file's media type is null or the
	 * 			media type is invalid.
	 */
	public static String getFileExtension(String path) {
		// The extension is returned only when it maps to a known media code. For example "a.pdf"
		// gives "pdf", "a.xyz" gives "", and a bare "pdf" with no dot gives "pdf" because dotIndex
		// is -1 and substring(0) takes the whole string.
		if (getMediaTypeFromFileExtension(path) != 0) {
			int dotIndex = path.lastIndexOf(".");
			if (dotIndex < path.length() - 1) {
				return path.substring(dotIndex + 1);
			}
		}

		return "";
	}
	
	/**
	 * Takes the text after the last dot. A dotless string of length 3 or 4 is treated as the
	 * extension itself. For example "Report.PDF" becomes "PDF" and then code 6, "mp3" gives 4, and
	 * "readme" gives 0.
	 */
	public static int getMediaTypeFromFileExtension(String attachmentTitle) {
		if (Check.isNullOrEmpty(attachmentTitle)) {
			return 0;
		}

		int extensionIndex = attachmentTitle.lastIndexOf(".");
		if ((attachmentTitle.length() == 3 || attachmentTitle.length() == 4) &&
				extensionIndex == -1) {
			return getMediaType(attachmentTitle);
		} else if (extensionIndex != -1) {
			return getMediaType(attachmentTitle.substring((extensionIndex + 1)));
		}

		return 0;
	}

	/**
	 * The first matching instanceof branch wins, so the order of checks decides the icon for any
	 * object that matches more than one type.
	 */
	public static int getAttachmentDrawable(Attachable attachable, boolean whiteImage) {
		int resId = 0;
		if (attachable == null) {
			return whiteImage ? R.drawable.ic_file_white : R.drawable.ic_file_active;
		}

		if (attachable instanceof Folder) {
			Folder folder = (Folder) attachable;
			if (folder.isDefaultMyQuizzesFolder()) {
				resId = R.drawable.svg_ic_my_quizzes_folder;
			} else if (folder.isDefaultMyAssignmentsFolder()) {
				resId = R.drawable.svg_ic_my_assignment_folder;
			} else {
				resId = R.drawable.edm_svg_ic_folder_source;
			}
		} else if (attachable instanceof Assignment) {
			resId = R.drawable.ic_assignment_active;
		} else if (attachable instanceof QuizContent) {
			resId = R.drawable.ic_quiz_active;
		} else if (attachable instanceof EdmodoLibraryItem) {
			EdmodoLibraryItem edmodoLibraryItem = (EdmodoLibraryItem) attachable;
			// A library item wraps another attachable, and its icon is the wrapped item's icon. A
			// null inner item gets the generic file icon from the null check above.
			resId = getAttachmentDrawable(edmodoLibraryItem.getItem(), whiteImage);
		} else if (attachable instanceof OneDriveLibraryItem) {
			OneDriveLibraryItem onedriveLibraryItem = (OneDriveLibraryItem) attachable;
			resId = getOneDriveDrawable(onedriveLibraryItem);
		} else if (attachable instanceof GoogleDriveLibraryItem) {
			GoogleDriveLibraryItem googleDriveLibraryItem = (GoogleDriveLibraryItem) attachable;
			resId = getGoogleDriveDrawable(googleDriveLibraryItem);
		} else if (attachable instanceof Link) {
			Link link = (Link) attachable;
			resId = getLinkDrawable(link, whiteImage);
		} else if (attachable instanceof ZoomRecordingFile) {
			resId = R.drawable.ic_svg_zoom_40;
		} else if (attachable instanceof Embed) {
			resId = (whiteImage) ? R.drawable.ic_link_white : R.drawable.ic_link_active;
		} else if (attachable instanceof com.edmodo.app.model.datastructure.File) {
			com.edmodo.app.model.datastructure.File file = (com.edmodo.app.model.datastructure.File) attachable;
			resId = FileUtil.getDrawableForFileName(file.getTitle(), whiteImage);
		} else if (attachable instanceof LocalFile) {
			LocalFile file = (LocalFile) attachable;
			resId = FileUtil.getDrawableForFileName(file.getTitle(), whiteImage);
		} else if (attachable instanceof Worksheet) {
			resId = getWorksheetDrawable((Worksheet) attachable);
		} else { // Default drawable (unknown)
			resId = (whiteImage) ? R.drawable.ic_file_white : R.drawable.ic_file_active;
		}
		
		//Make it sure that a valid drawable returned
		if (resId == 0) {
			resId = (whiteImage) ? R.drawable.ic_file_white : R.drawable.ic_file_active;
		}
		
		return resId;
	}

	/**
	 * Only html, image, audio and video, plus the fallback, depend on whiteImage. The PDF and
	 * office icons are the same in both variants.
	 */
	public static int getDrawableForFileName(String attachmentTitle, boolean whiteImage) {
		switch (FileUtil.getMediaTypeFromFileExtension(attachmentTitle)) {
			case 2: // html
				return (whiteImage) ? R.drawable.ic_link_white : R.drawable.ic_link_active;
			case 3: // image
				return (whiteImage) ? R.drawable.ic_image_white : R.drawable.ic_image_active;
			case 4: // audio
				// Audio reuses the generic file icons.
				return (whiteImage) ? R.drawable.ic_file_white : R.drawable.ic_file_active;
			case 5: // video
				return (whiteImage) ? R.drawable.ic_video_white : R.drawable.ic_video_active;
			case 6: // pdf
				return R.drawable.edm_svg_ic_pdf_source;
			case 7: // ppt
			case 14: // pptx
				return R.drawable.edm_svg_ic_ms_ppt_source;
			case 8: // doc
			case 13: // docx
				return R.drawable.edm_svg_ic_ms_word_source;
			case 9: // xls
			case 15: // xlsx
				return R.drawable.edm_svg_ic_ms_excel_source;
			default:
				return (whiteImage) ? R.drawable.ic_file_white : R.drawable.ic_file_active;
		}
	}
	
	/**
     * Return a MIME type string based on a file name.
     * @param name The filename for which to create a MIME type string.
     * @return The MIME type, or "application/octet-stream" if it is unknown.
     */
    public static String getMimeType(String name)
	{
    	// For example "Photo.JPG" gives "jpg", which MimeTypeMap maps to "image/jpeg". Names with
    	// no dot, or with an extension the map does not know, get the octet-stream default.
    	String mimeType;
    	
    	// if there is no extension, we'll try to rely on the default return String.
    	if (name.contains("."))
    	{
	        //Extract the extension and use it to obtain the MIME type
	        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.US);
	  
	        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
	        mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
	        
	        if (!Check.isNullOrEmpty(mimeType))
	        {
	        	return mimeType;
	        } 
    	} 
  
        return "application/octet-stream";
    }

	/**
	 * Uris with no scheme or the file scheme are matched by the extension of their full string.
	 * Content Uris ask their provider, and getType may return null.
	 */
	public static String getMimeType(Uri info) {
		String scheme = info.getScheme();
		if (scheme == null || scheme.equals("file")) {
			return getMimeType(info.toString());
		} else {
			ContentResolver contentResolver = Edmodo.getInstance().getContentResolver();
			return contentResolver.getType(info);
		}
	}

	/**
	 * Only codes 2 (html) and 3 (image) count as viewable.
	 */
	public static boolean isFileViewable(String filename) {
		int type = FileUtil.getMediaTypeFromFileExtension(filename);

		// html or image
		return (type == 2
				|| type == 3);
	}

	/**
	 * True for the Word, PowerPoint and Excel codes in both the legacy and the x-suffixed formats:
	 * 7, 8, 9, 13, 14 and 15.
	 */
	public static boolean isOfficeDocumentType(String fileName) {
		int type = getMediaTypeFromFileExtension(fileName);

 		switch(type) {
			case 8:
			case 13:
				return true;
			case 14:
			case 7:
				return true;
			case 9:
			case 15:
				return true;
			default:
				return false;
		}
    }

	/**
	 * Only the x-suffixed formats qualify. A legacy ".doc" (code 8) gives false.
	 */
	public static boolean isCanMakeCopy(String fileName) {
		int type = getMediaTypeFromFileExtension(fileName);

		// docx, pptx, xlsx
		switch (type) {
			case 13:
			case 14:
			case 15:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Checks the display name from getFileName, not the Uri path, so content Uris whose path is
	 * only an id are still recognised.
	 */
	static boolean isHeicType(Uri uri) {
		String fileName = getFileName(uri);
		return  !Check.isNullOrEmpty(fileName) &&
				(fileName.toLowerCase(Locale.US).endsWith(".heic"));
	}
	
	/**
	 * Codes 1 (text) and 12 (zip) have their own labels here, though getDrawableForFileName gives
	 * them the generic icon.
	 */
	public static String getFileTypeString(String attachmentTitle) {
		int type = getMediaTypeFromFileExtension(attachmentTitle);
		
		switch(type) {
		case 4:
			return Edmodo.getStringById(R.string.audio_file);
		case 5:
			return Edmodo.getStringById(R.string.video_file);
		case 2:
			return Edmodo.getStringById(R.string.html_document);
		case 7:
		case 14:
			return Edmodo.getStringById(R.string.powerpoint_file);
		case 8:
		case 13:
			return Edmodo.getStringById(R.string.document_file);
		case 9:
		case 15:
			return Edmodo.getStringById(R.string.spreadsheet_file);
		case 6:
			return Edmodo.getStringById(R.string.pdf_document);
		case 3:
			return Edmodo.getStringById(R.string.image_file);
		case 1:
			return Edmodo.getStringById(R.string.text_file);
		case 12:
			return Edmodo.getStringById(R.string.zip_file);
		default:
			return  Edmodo.getStringById(R.string.file);
		}
	}
	
	/**
	 * Checks run in order: no authority, gallery provider, any authority starting with the docs
	 * prefix, then any content Uri, and the last segment otherwise. A null Uri gives the localized
	 * unknown-name string, not null.
	 */
	public static String getFileName(Uri fileUri) {
		Context context = Edmodo.getInstance();
		if (fileUri == null) {
			LogUtil.e(() -> "Uri is null.");

			return context.getString(R.string.unknown_file_name);
		}

		String authority = fileUri.getAuthority();
		if (authority == null) {
			return getDefaultFileName(fileUri);
		} else if (authority.equals("com.google.android.gallery3d.provider")) {
			return getGalleryFilename(context, fileUri);
		} else if (authority.startsWith("com.google.android.apps.docs")) {
			return getGoogleDriveFilename(context, fileUri);
		} else if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
			return getContentFileName(context, fileUri);
		} else {
			return getDefaultFileName(fileUri);
		}
	}
	
	/**
	 * Media type codes: 0 invalid, 1 text, 2 html, 3 image, 4 audio, 5 video, 6 pdf, 7 ppt,
	 * 8 doc, 9 xls, 12 zip, 13 docx, 14 pptx, 15 xlsx.
	 */
	private static int getMediaType(String attachmentExtension) {
		switch (attachmentExtension.toLowerCase(Locale.US)) {
			case "txt":
				return 1;

			case "mp3":
				return 4;

			case "avi":
			case "mpeg":
			case "mpg":
			case "mp4":
			case "m4v":
			case "mov":
			case "ogg":
			case "wmv":
			case "flv":
			case "swf":
			case "mkv":
			case "3gp":
			case "vob":
			case "webm":
				return 5;

			case "zip":
				return 12;

			case "htm":
			case "html":
				return 2;

			case "ppt":
				return 7;

			case "pptx":
				return 14;

			case "doc":
				return 8;

			case "docx":
				return 13;

			case "xls":
				return 9;

			case "xlsx":
				return 15;

			case "pdf":
				return 6;

			case "jpg":
			case "gif":
			case "png":
			case "bmp":
			case "jpeg":
			case "bmpf":
			case "tif":
			case "tiff":
				return 3;

			case "heic":
				// HEIC counts as an image only when SdkVersionUtil.isEqualsOrLaterP() holds.
				// Otherwise it is 0, so it gets no extension and the generic icon.
				return SdkVersionUtil.isEqualsOrLaterP()
						? 3
						: 0;

			default:
				return 0;
		}
	}

	/**
	 * Create a temporary file in the temp upload folder. This file will be automatically
	 * deleted when the VM is shutdown.
	 *
	 * @param extension The suffix appended to the generated file name.
	 * @return The new file or null on error.
	 */
     /** package **/ static File createTempFile(String extension) {
		// The nanoTime prefix makes each name unique, so the collision renaming in the
		// three-argument overload normally never runs.
		Context context = Edmodo.getInstance();
		String fileName = String.valueOf(System.nanoTime()) + extension;
		return createTempFile(context, fileName, FileUtil.DIRECTORY_TEMP_UPLOAD_FOLDER);
	}

	/**
	 * File.createTempFile already creates the file. The extra check throws if the file is still
	 * missing afterwards.
	 */
	public static File createTempFile(String prefix, String suffix) throws IOException {
		File tempFile = File.createTempFile(prefix, suffix, Edmodo.getInstance().getCacheDir());

		// Make sure the file exists on disk.
		if (!tempFile.exists() && !tempFile.createNewFile()) {
			throw new IOException("Cannot createNewFile:" + tempFile);
		}

		tempFile.deleteOnExit();

		return tempFile;
	}

	/**
	 * Returns null for a null context, or when the file cannot be created.
	 */
	@Nullable
	public static File createTempFile(Context context, @Nullable String fileName,
			@Nullable String subdir) {
		if (context == null) {
			return null;
		}

		File baseDir;
		if (!Check.isNullOrEmpty(subdir)) {
			baseDir = new File(context.getCacheDir(), subdir);
			// If no such folder, create one.
			if (!baseDir.exists()) {
				baseDir.mkdirs();
			}
		} else {
			baseDir = context.getCacheDir();
		}

		if (fileName != null) {
			// Keeps only the last name component, so "a/b/c.txt" becomes "c.txt" and the file
			// stays directly in baseDir.
			fileName = new File(fileName).getName();
		}

		if (Check.isNullOrEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
			fileName = "unknown";
		}

		File file = new File(baseDir, fileName);
		if (file.exists()) {
			int lastIndexOfDot = fileName.lastIndexOf('.');
			String name = fileName;
			String extension = "";
			// A dot at index 0, as in ".bashrc", is kept as part of the name, so the renamed form
			// is ".bashrc(1)" and not "(1).bashrc".
			if (lastIndexOfDot > 0) {
				name = fileName.substring(0, lastIndexOfDot);
				extension = fileName.substring(lastIndexOfDot);
			}

			// Append "(1)", "(2)", ... until the name is free.
			for (int i = 1; file.exists(); i++) {
				fileName = name + '(' + i + ')' + extension;
				file = new File(baseDir, fileName);
			}
		}

		try {
			// createNewFile returns false when the file appeared between the check and the create,
			// and the method then returns null.
			if (file.createNewFile()) {
				file.deleteOnExit();
				return file;
			}
		} catch (IOException exception) {
			return null;
		}

		return null;
	}

	/**
	 * Copies data from one stream to the other..
	 *
	 * @param in input
	 * @param out output
	 * @return the number of bytes copied
	 */
	private static int copyStreams(InputStream in, OutputStream out) throws IOException {
		// Reads in 1024-byte chunks until read returns -1 and flushes at the end, so a buffered
		// output holds everything written.
		final int BUFFER_SIZE = 1024;
		byte[] buffer = new byte[BUFFER_SIZE];
		int totalRead = 0;

		while (true) {
			int nbytes = in.read(buffer);
			if (-1 == nbytes) {
				break;
			}

			out.write(buffer, 0, nbytes);
			totalRead += nbytes;
		}

		out.flush();
		return totalRead;
	}

	/**
	 * Reads the legacy "_data" column from the first row. A provider without that column makes
	 * getColumnIndexOrThrow throw IllegalArgumentException, which turns into null like an empty
	 * result does.
	 */
	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = {"_data"};
		
		try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				int dataColumnIndex = cursor.getColumnIndexOrThrow("_data");
				return cursor.getString(dataColumnIndex);
			}
		} catch (IllegalArgumentException | IllegalStateException e) {
			return null;
		}
		
		return null;
	}
	
	private static String getDefaultFileName(Uri fileUri) {
		return fileUri.getLastPathSegment(); // might return an ID instead of filename
	}
	
	/**
	 * An empty or null cursor falls back to the last path segment. The cursor is closed in finally
	 * whichever branch returns.
	 */
	private static String getGalleryFilename(Context context, Uri fileUri) {
		Cursor corsur = context.getContentResolver().query(fileUri, GALLERY_PROJECTION, null, null, null);
		try {
			if (corsur != null && corsur.getCount() > 0) {
				corsur.moveToFirst();
				return corsur.getString(0); // display_name is always in the first column.
			} else {
				return getDefaultFileName(fileUri);
			}
		} finally {
			if (corsur != null) {
				corsur.close();
			}
		}
	}

	/**
	 * Same pattern as getGalleryFilename, with a projection that holds only the display name.
	 */
	private static String getGoogleDriveFilename(Context context, Uri fileUri) {
		Cursor corsur = context.getContentResolver().query(fileUri, GOOGLE_DRIVE_PROJECTION, null, null, null);
		try {
			if (corsur != null && corsur.getCount() > 0) {
				corsur.moveToFirst();
				return corsur.getString(0);
			} else {
				return getDefaultFileName(fileUri);
			}
		} finally {
			if (corsur != null) {
				corsur.close();
			}
		}
	}

	/**
	 * Unlike the other name lookups, a failure here gives the localized unknown-name string
	 * instead of the last path segment. A SecurityException from a provider without access is
	 * caught as well.
	 */
	private static String getContentFileName(Context context, Uri fileUri) {
		try (Cursor cursor = context.getContentResolver().query(fileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (nameIndex >= 0) {
						return cursor.getString(nameIndex);
					}
				}
			}
		} catch (IllegalArgumentException | SecurityException e) {
			e.printStackTrace();
		}
		return context.getString(R.string.unknown_file_name);
	}


	private static int getOneDriveDrawable(OneDriveLibraryItem onedriveLibraryItem) {
		int resId = 0;

		// Type 0 is a folder.
		if (onedriveLibraryItem.getType() == OneDriveLibraryItem.TYPE_FOLDER) {
			resId = R.drawable.ic_folder_inactive;
		} else {
			// OneDrive file icons always use the non-white variant, whatever the caller asked for.
			resId = getDrawableForFileName (onedriveLibraryItem.getName(), false);
		}

		return resId;
	}

	/**
	 * Only the two listed hosts get specific icons. Any other link, or one with no parseable host,
	 * gets the plain link icon.
	 */
	private static int getLinkDrawable(Link link, boolean white) {
		if (link == null || link.getLinkUrl() == null) {
			return white ? R.drawable.ic_link_white : R.drawable.ic_link_active;
		}

		Uri uri = Uri.parse(link.getLinkUrl());
		if (uri == null || uri.getHost() == null) {
			return white ? R.drawable.ic_link_white : R.drawable.ic_link_active;
		}

		switch (uri.getHost()) {
			case "docs.google.com":
				return getDrawableResIdForGoogleFileUrl(uri, white);
			case "drive.google.com":
				// Drive links are sorted by the extension in the link title, since the URL does
				// not carry the file's type.
				return getDrawableForFileName(link.getTitle(), white);
		}

		return white ? R.drawable.ic_link_white : R.drawable.ic_link_active;
	}

	private static int getGoogleDriveDrawable(GoogleDriveLibraryItem googleDriveLibraryItem) {
		int resId = 0;

		// An unknown type is logged and leaves resId at 0, which getAttachmentDrawable replaces
		// with the generic icon.
		switch (googleDriveLibraryItem.getType()) {
			case GoogleDriveLibraryItem.TYPE_FOLDER: // folder
				resId = R.drawable.ic_folder_inactive;
				break;
			case GoogleDriveLibraryItem.TYPE_FILE: // file
				// Files could be of any extension, so determine the drawable from item title
				resId = FileUtil.getDrawableForFileName(googleDriveLibraryItem.getTitle(), false);
				break;
			case GoogleDriveLibraryItem.TYPE_GOOGLE_FILE: // google drive doc
				resId = getDrawableResIdForMimeType(googleDriveLibraryItem);
				break;
			default:
				ExceptionLogUtil.log(new IllegalArgumentException("Invalid item type:" +
						googleDriveLibraryItem.getType()));
		}

		return resId;
	}

	private static int getDrawableResIdForMimeType(GoogleDriveLibraryItem googleDriveLibraryItem) {
		// A switch on a null String would throw, so the MIME type passes through Check.orEmpty
		// first. Unknown types get the active file icon.
		switch(Check.orEmpty(googleDriveLibraryItem.getMimeType())) {
			case "application/vnd.google-apps.document":
				return R.drawable.edm_svg_ic_google_doc_source;
			case "application/vnd.google-apps.spreadsheet":
				return R.drawable.edm_svg_ic_google_sheets_source;
			case "application/vnd.google-apps.drawing":
				return R.drawable.edm_svg_ic_google_drawing_source;
			case "application/vnd.google-apps.presentation":
				return R.drawable.edm_svg_ic_google_slides_source;
		}

		return R.drawable.ic_file_active;
	}

	/**
	 * Compares whole path segments, so "/document/d/xyz/edit" gives segments "document", "d",
	 * "xyz" and "edit", and maps to the doc icon. Checks run in order, so the first matching
	 * keyword wins.
	 */
	private static int getDrawableResIdForGoogleFileUrl(Uri uri, boolean white) {
		List<String> path = uri.getPathSegments();
		if (path.contains("document")) {
			return R.drawable.edm_svg_ic_google_doc_source;
		} else if (path.contains("spreadsheets")) {
			return R.drawable.edm_svg_ic_google_sheets_source;
		} else if (path.contains("presentation")) {
			return R.drawable.edm_svg_ic_google_slides_source;
		} else if (path.contains("drawings")) {
			return R.drawable.edm_svg_ic_google_drawing_source;
		} else { // It just a normal URL. i.e. https://docs.google.com/abc.html
			LogUtil.e(() -> "Unexpected path: " + path);
			return white ? R.drawable.ic_link_white : R.drawable.ic_link_active;
		}
	}

	/**
	 * Uses the same segment keywords as getDrawableResIdForGoogleFileUrl and returns a label
	 * instead of an icon. Unmatched paths are logged and get the generic "file" label.
	 */
	public static String getGoogleFileTypeDisplayStringFromUrl(String fileUrl) {
		List<String> path = Uri.parse(fileUrl).getPathSegments();
		if (path.contains("document")) {
			return Edmodo.getStringById(R.string.google_drive_document);
		} else if (path.contains("spreadsheets")) {
			return Edmodo.getStringById(R.string.google_drive_spreadsheet);
		} else if (path.contains("presentation")) {
			return Edmodo.getStringById(R.string.google_drive_presentation);
		} else if (path.contains("drawings")) {
			return Edmodo.getStringById(R.string.google_drive_drawing);
		} else {
			LogUtil.e(() -> "Unexpected path: " + path);
			return Edmodo.getStringById(R.string.file);
		}
	}

	private static int getWorksheetDrawable(Worksheet worksheet) {
		int resId = 0;

		String resourceType = worksheet.getResourceType();
		// String.valueOf turns a null resource type into "null", so the switch reaches default and
		// logs instead of throwing.
		switch(String.valueOf(resourceType)) {
			case "file":
				// Files could be of any extension, so determine the drawable from item title
				resId = getDrawableForFileName(worksheet.getTitle(), false);
				break;
			case "link":
				String googleDocType = worksheet.getGoogleDocType();
				// An unknown or null doc type is logged and leaves resId at 0.
				switch(String.valueOf(googleDocType)) {
					case "document":
						resId = R.drawable.edm_svg_ic_google_doc_source;
						break;
					case "presentation":
						resId = R.drawable.edm_svg_ic_google_slides_source;
						break;
					case "spreadsheet":
						resId = R.drawable.edm_svg_ic_google_sheets_source;
						break;
					case "drawing":
						resId = R.drawable.edm_svg_ic_google_drawing_source;
						break;
					default:
						ExceptionLogUtil.log(new IllegalArgumentException("Invalid google doc type: " + googleDocType));
				}
				break;
			default:
				ExceptionLogUtil.log(new IllegalArgumentException("Invalid resource type: " + resourceType));
		}

		return resId;
	}
}
