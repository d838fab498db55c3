/*
 * Downloads a file from an absolute URL into an edmodo/download/ folder, reporting progress to the
 * result consumer as it goes. The folder sits under external storage, or under the root when
 * storage is not mounted. The constructors store the URL, an optional cookie and the target file
 * name, and constructBaseUrl returns that URL in place of an API path. emit executes the request,
 * makes sure the folder exists, then copies the body byte by byte, sending percent updates paired
 * with the target file.
 */
package com.edmodo.androidlibrary.network.get;

import android.os.Environment;
import android.util.Pair;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class EdmodoDownloadRequest extends EdmodoRequest<Pair<Integer,File>> {
	private static final String EDMODO_DIR = "edmodo/";
	private static final String DOWNLOAD_DIR = "download/";

	private static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	private final String mUrl;
	private final String mCookie;
	private final String mFileName;

	public EdmodoDownloadRequest(
			String url,
			String fileName,
			NetworkCallback<Pair<Integer,File>> callback) {
		this(url, null, fileName, callback);
	}

	public EdmodoDownloadRequest(
			String url,
			String cookie,
			String fileName,
			NetworkCallback<Pair<Integer,File>> callback) {
		super(Method.GET, null, callback);

		setNoTimeout(true);

		mUrl = url;
		mCookie = cookie;
		mFileName = fileName;
		// The cookie header is added only when a cookie is given. The three-argument constructor
		// passes null, so it sends no cookie.
		if (mCookie != null) {
			addHeader("cookie", mCookie);
		}
	}

	@Override
	protected String constructBaseUrl() {
		return mUrl;
	}

	@Override
	protected void emit(Function1<? super EdmodoRequestResult<Pair<Integer,File>>,Unit> resultConsumer) throws Exception {

		Response response = execute();
		File downloadPathParent = new File(getDownloadFolderFullPath());

		// If a plain file already sits at the folder path, mkdirs also fails, and emit ends in the
		// IllegalStateException.
		if (!downloadPathParent.exists() ||
				!downloadPathParent.isDirectory()) {
			if (!downloadPathParent.mkdirs()) {
				throw new IllegalStateException("Cannot mkdirs:" + downloadPathParent);
			}
		}

		ResponseBody body = response.body();
		// A missing body ends emit without sending any result, not even the final 100.
		if (body == null) {
			return;
		}
		// Number of bytes that make up one percent of the download
		double singlePartFraction = body.contentLength() * 1.0f / 100;
		int currentDownloadProgress = 0;
		long byteCount = 0;

		InputStream is = body.byteStream();
		File targetFullPath = new File(
				downloadPathParent,
				mFileName);

		try (BufferedInputStream input = new BufferedInputStream(is);
				OutputStream output = new BufferedOutputStream(
						new FileOutputStream(targetFullPath))
		) {
			int readInt = 0;

			while ((readInt = input.read()) != -1) {
				byteCount++;
				// For a 2000-byte body, each percent is 20 bytes, so byte 20 gives 1 and byte 1980
				// gives 99. The value 100 is held back until the final result after flush. An
				// unknown length of -1 makes the fraction negative, so only that final 100 is
				// sent.
				int downloadProgress = (int) (byteCount / singlePartFraction);

				if (downloadProgress > currentDownloadProgress &&
						downloadProgress < 100) {
					currentDownloadProgress = downloadProgress;
					resultConsumer.invoke(new EdmodoRequestResult<>(
							new Pair<>(currentDownloadProgress, targetFullPath),
							null));
				}

				output.write(readInt);
			}
			output.flush();
			resultConsumer.invoke(new EdmodoRequestResult<>(
					new Pair<>(100, targetFullPath),
					null));
		}
	}

	private String getDownloadFolderFullPath() {
		StringBuilder folderBuilder = new StringBuilder();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			folderBuilder.append(SDCARD_DIR);
		} else {
			folderBuilder.append("/");
		}

		folderBuilder.append(getDownloadFolder());

		return folderBuilder.toString();
	}

	private String getDownloadFolder() {
		StringBuilder folderBuilder = new StringBuilder();
		folderBuilder.append(EDMODO_DIR);
		folderBuilder.append(DOWNLOAD_DIR);

		return folderBuilder.toString();
	}
}
