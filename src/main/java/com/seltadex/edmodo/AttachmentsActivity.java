/*
 * Shows the attachments of a NewAssignmentPostContent passed in the launching intent and lets the
 * user remove them one at a time. onCreate reads the content, registers it as the RESULT_OK result
 * and builds the list. Each remove button carries its item as a tag; a click removes that item
 * from the content, re-registers the result and rebuilds the list. The activity finishes itself
 * once no attachments are left, returning the edited content under EXTRA_CONTENT.
 */
package com.seltadex.edmodo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.NewPostFile;
import com.seltadex.edmodo.datastructures.NewPostItem;
import com.seltadex.edmodo.datastructures.NewPostLibraryItem;
import com.seltadex.edmodo.datastructures.NewPostLink;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both for the incoming content and for the returned result.
     */
    public static final String EXTRA_CONTENT = "content";

    private NewAssignmentPostContent mPostContent;

    private LayoutInflater mInflater;

    private ViewGroup mLayoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,  WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setContentView(R.layout.attachments_activity);

        // The caller must supply this extra; if it is missing, mPostContent is null and the next
        // line throws.
        mPostContent = (NewAssignmentPostContent) this.getIntent().getParcelableExtra(EXTRA_CONTENT);

        LogUtil.logDebug(this.getClass(), mPostContent.getContent());

        mInflater = LayoutInflater.from(this);

        mLayoutMain = (ViewGroup) findViewById(R.id.layoutMain);

        // Setting the result up front means leaving with back still returns RESULT_OK with the
        // content, even if nothing was removed.
        setResult();

        showItems();
    }

    private void setResult() {
        Intent i = new Intent();
        i.putExtra(EXTRA_CONTENT, mPostContent);
        this.setResult(RESULT_OK, i);
    }

    /**
     * Builds four sections in a fixed order (links, files, photos, library items). Each is read
     * into a fresh list and gets a header only when it has at least one entry.
     */
    private void showItems() {
        List<NewPostLink> links = new ArrayList<NewPostLink>(); 
        mPostContent.getLinks(links);
        if(links.size() > 0){
            addTitle(R.string.title_attach_links, R.drawable.btn_links);
            for(NewPostLink link : links){
                addItem(link);
            }
        }

        List<NewPostFile> files = new ArrayList<NewPostFile>();
        mPostContent.getFiles(files );
        if(files.size() > 0){
            addTitle(R.string.title_attach_files, R.drawable.btn_file);
            for(NewPostFile file : files){
                addItem(file);
            }
        }

        List<NewPostFile> photos = new ArrayList<NewPostFile>();
        mPostContent.getPhotos(photos);
        if(photos.size() > 0){
            addTitle(R.string.title_attach_camera, R.drawable.btn_camera);
            for(NewPostFile photo : photos){
                addItem(photo);
            }
        }

        List<NewPostLibraryItem> libraryItems = new ArrayList<NewPostLibraryItem>();
        mPostContent.getLibraryItems(libraryItems);
        if(libraryItems.size() > 0){
            addTitle(R.string.title_attach_library, R.drawable.btn_attach_library);
            for(NewPostLibraryItem libraryItem : libraryItems){
                addItem(libraryItem);
            }
        }

    }

    private void clearItems() {
        mLayoutMain.removeAllViews();
    }

    private void addTitle(int txtTitle, int imgTitle) {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // dropped and addView applies the container's defaults.
        View layoutTitle = mInflater.inflate(R.layout.attachment_title, null);
        TextView viewTitle = (TextView) layoutTitle.findViewById(R.id.txtTitle);
        Drawable imgTitleImage = this.getResources().getDrawable(imgTitle);

        viewTitle.setCompoundDrawablesWithIntrinsicBounds(imgTitleImage, null, null, null);
        viewTitle.setText(getString(txtTitle));
        mLayoutMain.addView(layoutTitle);
    }

    private void addItem(NewPostItem item) {
        View viewEntry = mInflater.inflate(R.layout.attachment_entry, null);

        TextView txtName = (TextView) viewEntry.findViewById(R.id.txtName);
        txtName.setText(item.getDescription());

        ImageButton btnRemove = (ImageButton) viewEntry.findViewById(R.id.btnRemove);
        // The tag is how onClick recovers which item this row represents.
        btnRemove.setTag(item);
        btnRemove.setOnClickListener(this);

        mLayoutMain.addView(viewEntry);
    }

    /**
     * Dispatches on the exact runtime class, so a subclass of these types matches no branch and is
     * not removed. Photos are NewPostFile instances and go through removeFile. The whole list is
     * then rebuilt from the content rather than removing a single row.
     */
    private void removeItem(NewPostItem item) {
        if(item.getClass().equals(NewPostFile.class)){
            mPostContent.removeFile((NewPostFile) item);
        }else if(item.getClass().equals(NewPostLink.class)){
            mPostContent.removeLink((NewPostLink) item);
        }else if(item.getClass().equals(NewPostLibraryItem.class)){
            mPostContent.removeLibraryItem((NewPostLibraryItem) item);
        }
        setResult();
        clearItems();
        if(mPostContent.hasAttchments())
            showItems();
        else
            finish();
    }

    @Override
    public void onClick(View v) {
        NewPostItem item = (NewPostItem)v.getTag();
        removeItem(item);
    }

}
