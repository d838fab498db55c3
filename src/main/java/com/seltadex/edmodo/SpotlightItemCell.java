package com.seltadex.edmodo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.Spotlight.SpotlightItemBase;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.EdUtils;

import java.util.Date;

/**
 * Holds the views of one spotlight row (layout item_cell) and fills them from a spotlight item:
 * the icon of its spotlight type, its text, who it is from and its date (the due date where the
 * item has one). Kept as the row view's tag; ItemsActivity reads the item back from it.
 */
public class SpotlightItemCell {

	private final ImageView mImgType;
	private final TextView mTxtText;
	private final TextView mTxtUser;
	private final TextView mTxtDate;
	private final Context mContext;

	private SpotlightItemBase mItem;
	private PostDelegate mDelegate;

	public SpotlightItemCell(View view, Context context) {
		mContext = context;
		mImgType = (ImageView) view.findViewById(R.id.img);
		mTxtText = (TextView) view.findViewById(R.id.txtText);
		mTxtUser = (TextView) view.findViewById(R.id.txtName);
		mTxtDate = (TextView) view.findViewById(R.id.txtDate);
	}

	/**
	 * Shows the item; the delegate is what replyToPost hands the item's post to.
	 */
	public void setItem(SpotlightItemBase item, PostDelegate delegate, Resources resources) {
		mItem = item;
		mDelegate = delegate;

		mImgType.setImageBitmap(Spotlight.imageForType(resources, item.getType()));
		mTxtText.setText(EdUtils.cleanTextForDisplay(item.getText()));

		User user = item.getUser();
		if (user != null) {
			mTxtUser.setText(user.getDisplayName());
			mTxtUser.setVisibility(View.VISIBLE);
		} else {
			mTxtUser.setVisibility(View.GONE);
		}

		Date dueDate = item.getDueDate();
		if (dueDate != null) {
			mTxtDate.setText(EdUtils.stringFromDueDate(dueDate));
		} else if (item.getCreateDate() != null) {
			mTxtDate.setText(EdUtils.stringFromCreatedDate(resources, item.getCreateDate()));
		} else {
			mTxtDate.setText("");
		}
	}

	public SpotlightItemBase getSpotlightItem() {
		return mItem;
	}

	/**
	 * Opens the reply screen for the post the item is about; an item without a post does nothing.
	 */
	public void replyToPost() {
		if (mItem != null && mDelegate != null) {
			Post post = mItem.getPost();
			if (post != null) {
				mDelegate.replyToPost(post);
			}
		}
	}
}
