/*
 * Fetches and updates notification settings over the network on behalf of a service. Each public
 * method builds one request with a callback, then sends it through a NetworkRequestTask tied to
 * the service and the caller's UUID. When the request finishes, the callback copies any parsed
 * result into the inherited mBundle under a fixed key, but only on success. It then broadcasts
 * completion with the same UUID either way, so the caller can match the reply to its call.
 * updateNotificationsSettings adds nothing to the bundle.
 */
package com.edmodo.service;

import android.content.Context;

import com.edmodo.datastructures.NotificationSubType;
import com.edmodo.datastructures.NotificationsSettingsRequestObject;
import com.edmodo.datastructures.PhoneCarrier;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.get.GetNotifcationsSubTypeRequest;
import com.edmodo.request.get.GetNotificationSettingsRequest;
import com.edmodo.request.get.GetPhoneCarriers;
import com.edmodo.request.put.PutNotificationSettingsRequest;

import java.util.ArrayList;
import java.util.UUID;

public class NotificationsSettingsManager extends ServiceManagerBase {

    public NotificationsSettingsManager(ServiceHandlers service, Context context) {
        super(service, context);
    }

    /**
     * The key "message_settings" holds a single Parcelable settings object, while the other
     * getters here store lists.
     */
    public void getMessageSettings(final UUID uuid) {
        NetworkRequest request = new GetNotificationSettingsRequest(mContext,
                new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        if (request.isCallSuccess()) {
                            GetNotificationSettingsRequest notificationsRequest = (GetNotificationSettingsRequest) request;
                            mBundle.putParcelable("message_settings",
                                    notificationsRequest.getNotificationsSettings());
                        }

                        // This runs on failure too, so the UUID is always reported back; on
                        // failure nothing is put under "message_settings" by this callback.
                        broadcastCallComplete(request, uuid, mBundle);
                    }
                });

        // The uuid handed to the task is the same one the callback broadcasts, which is what links
        // the network call to its reply.
        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }

    public void getCarriers(final UUID uuid) {
        NetworkRequest request = new GetPhoneCarriers(mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                if (request.isCallSuccess()) {
                    // The request fills a list passed in by the caller rather than returning one;
                    // that list then goes into the bundle under "carriers".
                    ArrayList<PhoneCarrier> carriers = new ArrayList<PhoneCarrier>();
                    GetPhoneCarriers carriersRequest = (GetPhoneCarriers) request;
                    carriersRequest.getCarriers(carriers);
                    mBundle.putParcelableArrayList("carriers", carriers);
                }

                broadcastCallComplete(request, uuid, mBundle);
            }
        });

        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }

    public void getNotificationsSubTypes(final UUID uuid) {
        NetworkRequest request = new GetNotifcationsSubTypeRequest(mContext,
                new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        if (request.isCallSuccess()) {
                            ArrayList<NotificationSubType> types = new ArrayList<NotificationSubType>();
                            GetNotifcationsSubTypeRequest carriersRequest = (GetNotifcationsSubTypeRequest) request;
                            // This uses the same fill-a-list pattern as getCarriers, with the
                            // result stored under "notifications_sub_types".
                            carriersRequest.getNotificationsSubTypes(types);
                            mBundle.putParcelableArrayList(
                                    "notifications_sub_types", types);
                        }

                        broadcastCallComplete(request, uuid, mBundle);
                    }
                });

        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }

    /**
     * Sends requestObject for userId. The callback only reports completion and adds no response
     * data to the bundle.
     */
    public void updateNotificationsSettings(NotificationsSettingsRequestObject requestObject,
            int userId, final UUID uuid) {
        NetworkRequest request = new PutNotificationSettingsRequest(requestObject, userId,
                mContext, new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        broadcastCallComplete(request, uuid, mBundle);
                    }
                });

        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }
}
