package com.seltadex.edmodo.service;

/**
 * defines an interface for callback when profile image download completes
 *
 */
interface OnProfileImageDownloaderComplete {
	/**
	 * Called when download is complete
	 */
	public void onDownloadComplete();
}
