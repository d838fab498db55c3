/*
 * Shared immutable name, id and preview URL for file types. Subclasses read the protected fields
 * directly, as EdmodoFile does when parceling.
 */
package com.seltadex.edmodo.datastructures;

public abstract class FileBase {
	protected final String mName;
	protected final int mId;
	protected final String mPreviewUrl;
	
	public FileBase(String name, int id, String previewUrl) {
		mName = name;
		mId = id;
		mPreviewUrl = previewUrl;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getPreviewUrl() {
		return mPreviewUrl;
	}
}
