/*
 * One file row shows the file name with an icon chosen from the name's extension, and a tap hands
 * the whole file object to the listener if one is present.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.FileBase;

public class FileItem extends AttachedItem {

    private FileBase mFileObject;
    private OnFileClickListener mClickListener;
    
    public FileItem(FileBase file, OnFileClickListener clickListener, Context context) {
	super(context);
	mFileObject = file;
	mTxtName.setText(getText());
	mImgType.setImageResource(getImageResource());
	mClickListener = clickListener;
    }
    
    @Override
    protected void onClick() {
	if (mClickListener != null) {
	    mClickListener.onFileClick(mFileObject);
	}
    }

    @Override
    protected int getImageResource() {
	// MimeTypeMap takes the text after the last dot; for example "Notes.PDF" gives "PDF", which
	// the case-insensitive checks below map to icon_pdf.
	String extension = MimeTypeMap.getFileExtensionFromUrl(mFileObject.getName());

	if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("tiff") || extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("BMPf")) {

	    return R.drawable.icon_image;
	} else if (extension.equalsIgnoreCase("doc")) {

	    return R.drawable.icon_doc;
	} else if (extension.equalsIgnoreCase("pdf")) {

	    return R.drawable.icon_pdf;
	} else if (extension.equalsIgnoreCase("ppt")) {

	    return R.drawable.icon_ppt;
	} else if (extension.equalsIgnoreCase("xls")) {

	    return R.drawable.icon_xls;
	}

	// Names with no extension or any other one, including docx, pptx and xlsx, fall through to the
	// generic icon.
	return R.drawable.icon_generic;
    }

    @Override
    protected String getText() {
	return mFileObject.getName();
    }
}
