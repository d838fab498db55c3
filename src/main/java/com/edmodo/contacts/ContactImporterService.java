package com.edmodo.contacts;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.ContactsContract;

import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.datastructure.ContactEmail;
import com.edmodo.androidlibrary.datastructure.ContactPhoneNumber;
import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.CheckTrackableJobRequest;
import com.edmodo.androidlibrary.network.post.CreateMultipleContactsRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Reads every device contact with its name, emails and phone numbers and uploads them in one
 * request. Results go to the result receiver as codes: 0 on success, 1 on failure, 2 when there
 * are no contacts.
 */
public class ContactImporterService extends IntentService {

    /**
     * One poll per second, 30 polls at most, so a job that is never complete is given up after
     * about 30 seconds.
     */
    private static final long INTERVAL_CHECK_REQUEST = TimeUnit.SECONDS.toMillis(1);
    private static final int MAX_TRACKABLE_JOB_POLLING = 30;
    private static final String HOME = "home";
    private static final String WORK = "work";
    private static final String MOBILE = "mobile";
    private static final String OTHER = "other";

    private ResultReceiver mResultReceiver;
    /**
     * Written by the timer thread while polling; reset on each wait.
     */
    private int sJobPollCount = 0;

    public ContactImporterService() {
        this("ContactImporterService");
    }

    public ContactImporterService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The caller must supply this extra; every outcome below sends to it without a null check.
        mResultReceiver = intent.getParcelableExtra("result_receiver");

        // A set, so Contact's own equality decides whether two rows count as duplicates.
        Set<Contact> contactSet = new HashSet<>();

        ContentResolver contentResolver = getContentResolver();
        Cursor contactsCursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                null, null,
                null
        );

        // A null or empty cursor is treated as "no contacts" and reports code 2.
        if (contactsCursor != null && contactsCursor.getCount() > 0) {
            while (contactsCursor.moveToNext()) {
                String contactId = contactsCursor.getString(
                        contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));

                // One name, email and phone query per contact: N contacts cost 3N extra queries.
                Cursor nameCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        new String[] {
                                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
                        ContactsContract.Data.CONTACT_ID + " = ? AND "
                                + ContactsContract.Data.MIMETYPE + " = ?",
                        new String[]{contactId,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
                        null
                );

                Cursor emailCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS,
                                ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.Data.IS_PRIMARY},
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null
                );

                Cursor phoneCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.Data.IS_PRIMARY,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null
                );
                List<ContactEmail> contactEmailList = new ArrayList<>();
                List<ContactPhoneNumber> contactPhoneNumberList = new ArrayList<>();
                String firstName = null;
                String lastName = null;

                // Retrieve contacts names.
                if (nameCursor != null && nameCursor.moveToFirst()) {
                    firstName = nameCursor.getString(nameCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.StructuredName
                                    .GIVEN_NAME));
                    lastName = nameCursor.getString(nameCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.StructuredName
                                    .FAMILY_NAME));
                }
                if (nameCursor != null) {
                    nameCursor.close();
                }

                // Retrieve contacts emails.
                if (emailCursor != null && emailCursor.getCount() > 0) {
                    while (emailCursor.moveToNext()) {
                        int isPrimary = emailCursor.getInt(
                                emailCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
                        int emailType = emailCursor.getInt(
                                emailCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.TYPE));
                        String address = emailCursor.getString(
                                emailCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.ADDRESS));
                        String type = getEmailTypeLabel(emailType);

                        contactEmailList.add(
                                new ContactEmail(
                                        TypeUtil.toBoolean(isPrimary), address, type));
                    }
                }
                if (emailCursor != null) {
                    emailCursor.close();
                }
                // Retrieve contacts phone numbers.
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    while (phoneCursor.moveToNext()) {
                        int isPrimary = phoneCursor.getInt(
                                phoneCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
                        String number = phoneCursor.getString(
                                phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                        int type = phoneCursor.getInt(
                                phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.TYPE));

                        contactPhoneNumberList.add(
                                new ContactPhoneNumber(
                                        TypeUtil.toBoolean(isPrimary),
                                        number,
                                        getPhoneNumberTypeLabel(type)
                                ));
                    }
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }

                // -1 is passed in place of a server id; the device contact id is passed as well.
                Contact contact = new Contact(
                        -1L, firstName, lastName, "Android", contactId,
                        contactEmailList, contactPhoneNumberList);
                contactSet.add(contact);
            }

            CreateMultipleContactsRequest importContactsRequest = new CreateMultipleContactsRequest(
                    contactSet, new NetworkCallback<TrackableJob>() {
                        @Override
                        public void onSuccess(TrackableJob response) {
                            // The upload may finish at once, or return a job that has to be polled
                            // until it completes.
                            if (response.isComplete()) {
                                mResultReceiver.send(0, null);
                            } else {
                                waitForContactsProcessing(response);
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // Unlike onFailure, this toast is not posted to the main looper, so it
                            // relies on the callback's own thread.
                            ToastUtil.showLong(R.string.error_general);
                            mResultReceiver.send(1, null);
                        }
                    });
            // The request is only queued, so onHandleIntent returns before the result arrives; the
            // callbacks report later.
            importContactsRequest.addToQueue();
        } else {
            ToastUtil.showLong(R.string.no_contacts_to_import);
            mResultReceiver.send(2, null);
        }

        // Closed only after the whole loop, because each row's id drives the queries inside the
        // loop.
        if (contactsCursor != null) {
            contactsCursor.close();
        }
    }

    /**
     * Polls the job status on a timer thread until it completes or the attempt limit is reached.
     */
    private void waitForContactsProcessing(final TrackableJob response) {
        sJobPollCount = 0;
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The count rises whether or not the previous check has answered, so slow
                // responses still use up attempts.
                sJobPollCount++;
                if (sJobPollCount > MAX_TRACKABLE_JOB_POLLING) {
                    onFailure(timer);
                    return;
                }
                // Each tick queues a new check without waiting for the last, so several may be in
                // flight at once.
                CheckTrackableJobRequest trackableJobRequest = new CheckTrackableJobRequest(response.getBid(), new NetworkCallback<TrackableJob>() {
                    @Override
                    public void onSuccess(TrackableJob response) {
                        if (response.isComplete()) {
                            // Stop timer on success.
                            timer.cancel();
                            mResultReceiver.send(0, null);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error checking trackable job.");
                    }
                });
                trackableJobRequest.addToQueue();
            }
        };
        // Start timer that polls for success.
        timer.scheduleAtFixedRate(timerTask, INTERVAL_CHECK_REQUEST, INTERVAL_CHECK_REQUEST);
    }

    private void onFailure(Timer timer) {
        // Timer tasks run on a background thread, so the toast is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> ToastUtil.showLong(R.string.contact_import_failed));
        timer.cancel();
        mResultReceiver.send(1, null);
    }

    /**
     * Only home, work and mobile get their own label; every other type, including custom ones,
     * becomes "other".
     */
    private String getEmailTypeLabel(int emailType) {
        switch (emailType) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return HOME;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return WORK;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return MOBILE;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
            default:
                return OTHER;
        }
    }

    private String getPhoneNumberTypeLabel(int phoneNumberType) {
        switch (phoneNumberType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return MOBILE;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
            default:
                return OTHER;
        }
    }

}
