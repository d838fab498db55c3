package com.seltadex.edmodo.json.parser;

/**
 * Implemented by objects that need to be told when their data is an update rather than an insert.
 */
public interface UpdateableObject {
	/**
	 * Marks the object so its data is written as an update rather than an insert.
	 */
	public void setIsUpdate();
}
