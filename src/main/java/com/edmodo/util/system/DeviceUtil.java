package com.edmodo.util.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.edmodo.download.EdmodoDownloadManager;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;

import java.io.File;
import java.util.List;

/**
 * Static helpers that read device properties through the application instance, so they need no
 * caller context except where a parameter asks for one.
 */
public class DeviceUtil
{

	public static final String VIDEO_MIME_TYPE = "video";
	public static final String AUDIO_MIME_TYPE = "audio";
	
	public static String getDeviceId()
    {
        // Settings.Secure key for the per-device Android ID; the value can be null on some
        // devices.
        final String uniqueDeviceIdKey = "android_id";
        String deviceId = Settings.Secure.getString(
                                                    Edmodo.getInstance().getContentResolver(),
                                                    uniqueDeviceIdKey);
        return deviceId;
    }

    /**
	 * Returns an identifier that can be used to identify the device type and
	 * version.
	 */
	public static String getUserAgent()
	{
		final String userAgentKey = "http.agent";
		return System.getProperty(userAgentKey);
	}

	/**
	 * Hides the virtual keyboard for the given view.
	 * 
	 * @param context
	 *            The context used to get the input method service
	 * @param view
	 *            The view whose window currently holds the keyboard
	 */
	public static void hideVirtualKeyboard(Context context, View view)
	{
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 hide the keyboard unconditionally; a view that is not attached has a null
		// window token, and nothing is hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Returns true if the current device has an xhdpi resolution or greater.
	 */
	public static boolean isDisplayXhdpiOrGreater()
	{
		final Resources res = Edmodo.getInstance().getResources();
		return res.getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
	}

	/**
	 * Returns a string that uniquely identifies the current build for this
	 * device.
	 */
	public static String getDescriptionString()
	{
		final StringBuilder buildString = new StringBuilder();

		buildString.append("Board: ").append(Build.BOARD).append('\n');
		buildString.append("Brand: ").append(Build.BRAND).append('\n');
		buildString.append("Device: ").append(Build.DEVICE).append('\n');
		buildString.append("Display: ").append(Build.DISPLAY).append('\n');
		buildString.append("Host: ").append(Build.HOST).append('\n');
		buildString.append("Model: ").append(Build.MODEL).append('\n');
		buildString.append("Product: ").append(Build.PRODUCT).append('\n');
		buildString.append("Tags: ").append(Build.TAGS).append('\n');
		buildString.append("Type: ").append(Build.TYPE).append('\n');
		buildString.append("User: ").append(Build.USER);

		return buildString.toString();
	}

	/**
	 * Determines whether the current device is a tablet or not.
	 */
	public static boolean isTablet()
	{
		final Context context = Edmodo.getInstance();
		final Configuration configuration = context.getResources().getConfiguration();
		// Screen size is the masked value of screenLayout, so large and xlarge both count as a
		// tablet while small and normal do not.
		return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * @return True if the smallest screen width on the device is normal in size
	 *         and False otherwise.
	 */
	public static boolean isScreenSizeNormal()
	{
		// This is an exact match, so a large screen is not "normal" here.
		return equalsScreenSize(Configuration.SCREENLAYOUT_SIZE_NORMAL);
	}

	/**
	 * @return True if screen width on the device is large in size and false
	 *         otherwise.
	 */
	public static boolean isScreenSizeLarge()
	{
		return equalsScreenSize(Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * @return True if screen width on the device is x-large in size and false
	 *         otherwise.
	 */
	public static boolean isScreenSizeXLarge()
	{
		return equalsScreenSize(Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

	/**
	 * @return True if screen width is equalTo the minWidth parameter, false
	 *         otherwise.
	 */
	public static boolean equalsScreenSize(int minWidth)
	{
		final Resources resources = Edmodo.getInstance().getResources();
		final Configuration configuration = resources.getConfiguration();
		final int screenSizeBitmask = configuration.screenLayout;

		// screenLayout packs several fields; masking leaves only the size bucket, so the argument
		// must be one of the SCREENLAYOUT_SIZE_* constants.
		final int screenSize = screenSizeBitmask & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == minWidth;
	}

	/**
	 * Checks if the current device has a camera or not. If false, then the
	 * camera menu buttons may need to be disabled.
	 */
	public static boolean hasCamera()
	{
		final PackageManager pManager = Edmodo.getInstance().getPackageManager();
		// A device with only a front camera still counts as having a camera.
		return pManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	/**
	 * Helpful method for checking if the current API version is greater than
	 * android 2.3.3.
	 * 
	 * @return True if the device is running a version of android newer than 2.3
	 *         Gingerbread.
	 */
	public static boolean isNewerThanGingearBread()
	{
		final int gingerbreadApi = 10;
		// API 10 is Android 2.3.3, so this is true only from API 11 onward.
		return Build.VERSION.SDK_INT > gingerbreadApi;
	}

	/**
	 * Updates the Android Gallery by forcing a refresh of the photo directory.
	 */
	public static void refreshAndroidGallery(Context context)
	{
		final Uri mountUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
		// Broadcasting MEDIA_MOUNTED for the whole external storage root makes the media scanner
		// rescan it, which is how the gallery picks up new files. From Android 4.4 that broadcast
		// is reserved for the system, so a scan request for the same path is sent instead.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mountUri));
	}

	/**
	 * Uses an extension to determine what mime type a file may be. This will
	 * return null if no installed application can open the file.
	 * 
	 * @param path
	 *            - The path to the attachment
	 * @param context
	 *            - The context
	 * @return The MIME type
	 */
	public static String getMimeType(String path, Context context)
	{
		String type = null;
		// When the path has no dot, lastIndexOf returns -1 and the whole path is used as the
		// extension, which normally yields no MIME type.
		final String extension = path.substring(path.lastIndexOf(".") + 1);
		final Class clazz = EdmodoDownloadManager.class;

		if (extension != null)
		{
			final MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
			LogUtil.d(clazz, "MIME type is " + type);
		}

		final PackageManager pManager = context.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_VIEW);

		// contains() matches the type prefix, e.g. "video/mp4" contains "video".
		if (type != null && type.contains(DeviceUtil.VIDEO_MIME_TYPE))
		{
			// Video files need a data URI so that video players are matched
			Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.INTERNAL_CONTENT_URI, "1");
			intent.setDataAndType(uri, type);
		}
		else if (type != null && type.contains(DeviceUtil.AUDIO_MIME_TYPE))
		{
			// Audio files need a data URI so that audio players are matched
			final Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
			intent.setDataAndType(uri, type);
		}
		else
		{
			// When type is null, the intent has no type and the query below matches whatever
			// handles a bare VIEW.
			intent.setType(type);
		}

		List<ResolveInfo> list = pManager.queryIntentActivities(
				intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// A type that no installed activity can open is reported as null, so callers can treat the
		// file as unopenable.
		if (!(list.size() > 0))
		{
			type = null;
		}
		return type;
	}

	/** Returns the directory for saving profile pictures, or null if it can't be created */
	public static File getMediaStorageDirectory()
	{
		// Files are kept under the app's external cache path, which lies on external storage and
		// can be missing when that storage is unmounted.
		final String mediaDirPath = "/Android/data/com.edmodo/cache/EdmodoProfilePictures/";
		final File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + mediaDirPath);
		boolean isDirectoryAvailable = mediaStorageDir.exists();

		if (isDirectoryAvailable == false)
		{
			// Create the storage directory if it does not exist
			isDirectoryAvailable = mediaStorageDir.mkdirs();

			if (isDirectoryAvailable == false)
			{
				LogUtil.e(DeviceUtil.class, "Couldn't create output directory.");
				return null;
			}
		}

		return mediaStorageDir;
	}

	/**
	 * @param activity
	 * @return The DisplayMetrics of an Activity
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity)
	{
		final DisplayMetrics metrics = new DisplayMetrics();
		final Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics;
	}

	public static boolean isOrientationPortrait()
	{
		final Configuration config = Edmodo.getConfiguration();
		return config.orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isOrientationLandscape()
	{
		final Configuration config = Edmodo.getConfiguration();
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * @return True if the device is an Amazon Kindle device.
	 */
	public static boolean isAmazonKindle()
	{
		final String model = Build.MODEL;
		// Covers the first Kindle Fire model name and later models whose names start with "KF".
		final boolean isKindleFire =
			Build.MANUFACTURER.equals("Amazon")
			&& (model.equals("Kindle Fire")
				|| model.startsWith("KF"));
		return isKindleFire;
	}


}
