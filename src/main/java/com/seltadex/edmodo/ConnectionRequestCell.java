/*
 * Binds one row of a pending connection request: the name, the school and an optional cached
 * profile image. It passes the accept or ignore tap to the handler along with the user id.
 * setConnectionRequest must be called before a tap, because the id sent comes from that call.
 */
package com.seltadex.edmodo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.ProfileConnectionRequest;

import java.util.HashMap;

public class ConnectionRequestCell implements View.OnClickListener {
	private TextView mTxtName;
	private TextView mTxtSchool;
	private ImageView mImgProfile;
	private Button mBtnAccept;
	private Button mBtnIgnore;
	private int mId;
	private ConnectionRequestHandler mHandler;

	public ConnectionRequestCell(View cellView, ConnectionRequestHandler handler) {
		mTxtName = (TextView) cellView.findViewById(R.id.txtFullName);
		mTxtSchool = (TextView) cellView.findViewById(R.id.txtSchool);
		mImgProfile = (ImageView) cellView.findViewById(R.id.profile_image);

		mBtnAccept = (Button) cellView.findViewById(R.id.btnApprove);
		mBtnAccept.setOnClickListener(this);

		mBtnIgnore = (Button) cellView.findViewById(R.id.btnIgnore);
		mBtnIgnore.setOnClickListener(this);

		mHandler = handler;
	}

	public void setConnectionRequest(ProfileConnectionRequest request,
			HashMap<Integer, Bitmap> imagesMap) {
		mId = request.getUserId();
		mTxtName.setText(request.getFullName());
		mTxtSchool.setText(request.getSchoolName());

		// Hidden by default so that a reused row never keeps the previous request's picture; it is
		// shown only when a path exists and the cache has a bitmap for this user.
		mImgProfile.setVisibility(View.INVISIBLE);

		if (request.getImagePath() != null
				&& imagesMap.containsKey(request.getUserId())) {
			mImgProfile.setVisibility(View.VISIBLE);
			mImgProfile.setImageBitmap(imagesMap.get(request.getUserId()));
		}
	}

	public int getUserId() {
		return mId;
	}

	public void onClick(View vw) {
		// Buttons are matched by view id; accept sends "a" and ignore sends "r", and other views
		// do nothing.
		if (vw.getId() == mBtnAccept.getId()) {
			mHandler.updateConnectionRequest(mId, "a");
		} else if (vw.getId() == mBtnIgnore.getId()) {
			mHandler.updateConnectionRequest(mId, "r");
		}
	}
}
