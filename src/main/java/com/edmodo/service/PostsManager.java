/*
 * Sends new posts of four kinds (note, alert, poll and assignment) to the server for a service.
 * Each method wraps the post content in its matching request and sends it through a
 * NetworkRequestTask. The request's callback only broadcasts completion under the caller's UUID
 * and adds nothing to the inherited mBundle. Unlike the other managers shown, the constructor also
 * takes requestedCallAction and passes it to the base class.
 */
package com.edmodo.service;

import android.content.Context;

import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewAttachmentsPostContent;
import com.edmodo.datastructures.newpost.NewPollPostContent;
import com.edmodo.datastructures.newpost.NewPostRecipient;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.post.PostNewAlertRequest;
import com.edmodo.request.post.PostNewAssignmentRequest;
import com.edmodo.request.post.PostNewNoteRequest;
import com.edmodo.request.post.PostNewPollRequest;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PostsManager extends ServiceManagerBase {

	/**
	 * LogUtil receives this class as the tag, so log lines name PostsManager.
	 */
	private static final Class<?> CLASS = PostsManager.class;

	/**
	 * The parameter order here (action, context, service) differs from the super call's order
	 * (action, service, context), so arguments must be passed in this constructor's order.
	 */
	public PostsManager(int requestedCallAction, Context context, ServiceHandlers service) {
		super(requestedCallAction, service, context);
	}

	public void postNewNote(NewAttachmentsPostContent post, final UUID uuid){
		LogUtil.d(CLASS, "Sending new post.");

        List<NewPostRecipient> recipients = new ArrayList<NewPostRecipient>();
        post.getAllRecipients(recipients);

		NetworkRequest request = new PostNewNoteRequest(post, mContext, 
				new RequestCallbackHandler() {
					
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        // There is no isCallSuccess check: completion is broadcast the same way
                        // whether or not the post call succeeded.
                        broadcastCallComplete(request, uuid, mBundle);
                    }
				});
		
		// The task carries the request together with the service and uuid; the callback broadcasts
		// the same uuid, so the reply can be matched to this call.
		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	/**
	 * Alerts, polls and assignments follow the same build-then-send pattern as postNewNote and
	 * differ only in the request class.
	 */
	public void postNewAlert(NewAlertPostContent post, final UUID uuid) {
		NetworkRequest request = new PostNewAlertRequest(post, mContext, 
				new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        broadcastCallComplete(request, uuid, mBundle);
                    }
				});
		
		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}
	
	public void postNewPoll(NewPollPostContent post, final UUID uuid) {

		NetworkRequest request = new PostNewPollRequest(post, mContext, 
				new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        broadcastCallComplete(request, uuid, mBundle);
                    }
				});
		
		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}
	
	public void postNewAssignment(NewAssignmentPostContent post, final UUID uuid) {
		NetworkRequest request = new PostNewAssignmentRequest(post, mContext, 
				new RequestCallbackHandler() {
					
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        broadcastCallComplete(request, uuid, mBundle);
                    }
				});
		
		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}
}
