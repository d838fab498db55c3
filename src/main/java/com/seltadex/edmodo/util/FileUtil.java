package com.seltadex.edmodo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileUtil {
	public static final String DOWNLOAD_DIR = "download/";
	public static final String EDMODO_CAMERA = "camera/";
	public static final String EDMODO_DIR = "edmodo/";
	public static final String PROFILE_AVATAR_NAME = "profile_avatar.png";
	/**
	 * Resolved once at class load, so later changes to external storage are not reflected.
	 */
	public static final String SDCARD_DIR = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static final String EDMODO_DEFAULT_DIR = SDCARD_DIR + EDMODO_DIR;
	public static final String PROFILE_AVATAR_PATH = EDMODO_DEFAULT_DIR + PROFILE_AVATAR_NAME;
	public static final String DUMP_EXT = ".log";
	public static final String DUMP_DIR = EDMODO_DEFAULT_DIR + "dump/";
	private static final int COMPRESS_WIDTH_SIZE = 800;
	private static final int COMPRESS_HEIGHT_SIZE = 600;
	/**
	 * 6 KB read buffer for profile image decoding.
	 */
	private static final int DEFAULT_BUFFER = 1024 * 6;
	
	/**
	 * Cached on first use, so the storage state at that moment decides the root for the rest of
	 * the process. Without storage, the root is "/".
	 */
	private static String DEFAULT_DOWNLOAD_PATH	= null;
	
	private static String DEFAULT_TEMP_PATH = null;
	
	/**
	 * Saves the users avatar to internal storage.
	 * @param avatarBytes Image file converted into a byte array.
	 * @param mainContext The context to be used.
	 */
	public static void saveAvatar(byte[] avatarBytes, Context mainContext) {
		FileOutputStream fileOutputStream;
		try {
			// MODE_PRIVATE replaces any existing avatar file. Failures are only printed, so the
			// caller cannot tell whether the write happened.
			fileOutputStream = mainContext.openFileOutput(FileUtil.PROFILE_AVATAR_NAME, Context.MODE_PRIVATE);
			fileOutputStream.write(avatarBytes);
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retrieves the saved image from internal storage.
	 * @param mainContext The context to be used.
	 * @return The image from internal storage.
	 */
	public static Bitmap getAvatar(Context mainContext) {
		Bitmap profileAvatar = null;
		
		try {
			// Returns null when the file is missing or cannot be decoded.
			BufferedInputStream bi = new BufferedInputStream(mainContext.openFileInput(PROFILE_AVATAR_NAME));
			profileAvatar = BitmapFactory.decodeStream(bi);
			bi.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return profileAvatar;
	}
	
	private static final String getUserImageName(int userID) {
		// User 42 maps to "42.png" in internal storage, separate from PROFILE_AVATAR_NAME.
		return userID + ".png";
	}

	/**
	 * Saves a user's image to internal storage.
	 * @param avatarBytes Image file converted into a byte array.
	 * @param userID User ID the image belongs to.
	 * @param mainContext The context to be used.
	 */
	public static void saveUserImage(byte[] avatarBytes, int userID, Context mainContext) {
		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = mainContext.openFileOutput(getUserImageName(userID), Context.MODE_PRIVATE);
			fileOutputStream.write(avatarBytes);
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void removeUserImage(int userID, Context mainContext) {
		if (mainContext != null) {
			// A null context is silently ignored, and a missing file is not an error.
			mainContext.deleteFile(getUserImageName(userID));
		}
	}

	/**
	 * Retrieves the saved image from internal storage.
	 * @param userID User ID of the image to request (all image local images prefixed by user identifier).
	 * @param mainContext The context to be used.
	 * @return The image from internal storage.
	 */
	public static Bitmap getProfileImage(int userID, Context mainContext) {
		Bitmap profileImage = null;
		
		try {
			String userImagePath = getUserImageName(userID);
			BufferedInputStream bi = new BufferedInputStream(mainContext.openFileInput(userImagePath), DEFAULT_BUFFER);
			profileImage = BitmapFactory.decodeStream(bi);
			bi.close();
		} catch (FileNotFoundException e) {
			// a missing file is an expected cache miss
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return profileImage;
	}
	
	
	/*
	 * Deletes the local avatar image.
	 * @param mainContext The context to be used.
	 */
	public static void deleteAvatar(Context mainContext) {
		mainContext.deleteFile(PROFILE_AVATAR_NAME);
	}
	
	/*
	 * Creates Edmodo default directory if it doesn't already exist.
	 */
	public static void createDefaultDirectory() {
		File edmodoDirectory = new File(EDMODO_DEFAULT_DIR);
        
        // if an edmodo directory doesn't exist, create it
        if(!edmodoDirectory.exists()) {
        	// The mkdirs result is not checked; a failure surfaces only when writing into the
        	// directory.
        	edmodoDirectory.mkdirs();
        }

	}
	
	/**
	 * Gets the download path.
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getDownloadPath(String fileName) {
		if (DEFAULT_DOWNLOAD_PATH == null) {
			
			StringBuilder mPathBuilder = new StringBuilder();
			
			if (FileUtil.hasStorage(true)) {
				
				mPathBuilder.append(SDCARD_DIR);
				
			} else {
				mPathBuilder.append("/");
			}
			
			mPathBuilder.append(EDMODO_DIR);
			mPathBuilder.append(DOWNLOAD_DIR);
			
			DEFAULT_DOWNLOAD_PATH = mPathBuilder.toString();
		}
		
		File makeDirs = new File(DEFAULT_DOWNLOAD_PATH.toString());
		
		if (!makeDirs.exists()) {
			makeDirs.mkdirs();
		}
		
		// The name is appended as is, so it must not start with "/" and should not be null.
		return DEFAULT_DOWNLOAD_PATH + fileName;
	}
	
	/**
	 * Gets the temp path.
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getTempPath(String fileName) {
		if (DEFAULT_TEMP_PATH == null) {
			
			StringBuilder mPathBuilder = new StringBuilder();
			
			if (FileUtil.hasStorage(true)) {
				
				mPathBuilder.append(SDCARD_DIR);
				
			} else {
				mPathBuilder.append("/");
			}
			
			mPathBuilder.append(EDMODO_DIR);
			mPathBuilder.append(EDMODO_CAMERA);
			
			DEFAULT_TEMP_PATH = mPathBuilder.toString();
		}
		
		File makeDirs = new File(DEFAULT_TEMP_PATH.toString());
		
		if (!makeDirs.exists()) {
			makeDirs.mkdirs();
		}
		
		return DEFAULT_TEMP_PATH + fileName;
	}
	
	
	/**
	 * Creates a temp file with a random name in internal storage.
	 * The bitmap is not written to it.
	 * @param image The bitmap of the image
	 * @return The file name
	 * @throws IOException
	 */
	public static String saveTempImage(Bitmap image, Context mContext) throws IOException {
		// A random UUID name keeps repeated calls from clashing. The file is created empty in
		// internal storage.
		StringBuilder mFileName = new StringBuilder(UUID.randomUUID().toString());
		mFileName.append(".jpg");
		
		String fileName = mFileName.toString();
		
		FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
	
	    out.flush();
	    out.close();
	    
	    return fileName;
	}
	
	/**
	 * Checks if device has sdcard space.
	 * @param requiresWriteAccess
	 * @return true It the access is granted
	 */
	public static boolean hasStorage(boolean requiresWriteAccess) {
		
		String state = Environment.getExternalStorageState();
		
		// A fully mounted volume satisfies both modes. A read-only mount counts only when write
		// access is not required.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		
		if (!requiresWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Takes care of compressing an image and saving to temp memory
	 * @param fileUri
	 * @return
	 */
	public static Uri saveTempCameraImage(Uri fileUri, Context mContext) {
		
		Bitmap compressedImage = compressImage(fileUri.getPath(), mContext);
		
		Uri mTempLocation = null;
		
		try {
			// The temp copy keeps the source's last path segment, so a second image with the same
			// name overwrites the first.
			mTempLocation = Uri.parse(FileUtil.getTempPath(fileUri.getLastPathSegment()));
			
			File mTempImage = new File(mTempLocation.toString());
			
			mTempImage.createNewFile();
		    FileOutputStream out = new FileOutputStream(mTempImage);
		
		    // JPEG quality 100. The scaled bitmap is recycled after writing and must not be used
		    // afterwards.
		    compressedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
		    
		    out.close();
		    compressedImage.recycle();
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		 return mTempLocation;
	}
	
	/*
	 * To help with camera compressions
	 */
    private static Bitmap compressImage(String cameraUri, Context mContext) {
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	
    	options.inSampleSize = 2;
    	
    	BitmapDrawable d = new BitmapDrawable(mContext.getResources(), cameraUri);
    	Bitmap qualityImage = d.getBitmap();
    	
    	int width =  qualityImage.getWidth();
    	int height = qualityImage.getHeight();
    	
		// Width and height are scaled independently to exactly 800x600, so the aspect ratio is
		// kept only for 4:3 sources. For example, 3264x2448 scales by 0.245 on both axes.
		float scaleWidth = (float) FileUtil.COMPRESS_WIDTH_SIZE / width;
		float scaleHeight = (float) FileUtil.COMPRESS_HEIGHT_SIZE / height;

        Matrix matrix = new Matrix();
        
        matrix.postScale(scaleWidth, scaleHeight);
        
        Bitmap resizedBitmap = Bitmap.createBitmap(qualityImage, 0, 0, width, height, matrix, true);
        
        BitmapDrawable bitmapDrawableResized = new BitmapDrawable(resizedBitmap);

        // createBitmap can return the source itself when no scaling is needed. Recycling it then
        // would invalidate the returned bitmap.
        if (qualityImage != resizedBitmap) {
            qualityImage.recycle();
        }

        return bitmapDrawableResized.getBitmap();
    }
}
