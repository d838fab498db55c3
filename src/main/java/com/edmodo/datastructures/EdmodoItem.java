/*
 * The common view of a parcelable library or post attachment: its kind, URL, title, embed code and
 * thumbnail URL.
 */
package com.edmodo.datastructures;

import android.annotation.SuppressLint;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public interface EdmodoItem extends Parcelable {

  EdmodoItemType getEdmodoItemType();

  String getEdmodoItemUrl();

  String getEdmodoItemTitle();

  String getEdmodoItemEmbedCode();

  String getEdmodoItemThumbUrl();
}
