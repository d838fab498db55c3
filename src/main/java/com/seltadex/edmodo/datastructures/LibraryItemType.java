/*
 * The kinds of library item. LibraryItem parcels each constant by its name, so renaming a constant
 * changes the parcel format.
 */
package com.seltadex.edmodo.datastructures;

public enum LibraryItemType {
	embed,
	link,
	file
}
