package com.seltadex.edmodo.util;

public class StringUtil {
	
	/**
	 * Pulls the file name from an downloaded file name.
	 * @param path remote link path to file
	 * @return The file name separate from remote path, starting at the last slash.
	 */
	public static String getFileNameFromPath(String path) {
		// The path must contain a '/', which the result keeps: "a/b/c.pdf" gives "/c.pdf".
		int fileLocation = path.lastIndexOf('/');
		
		return path.substring(fileLocation);
	}

}
