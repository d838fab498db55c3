package com.edmodo.app.model.network;

/**
 * progressAmount and totalAmount are in whatever unit the upload code reports.
 */
public interface NetworkUploadCallback<T> extends NetworkCallback<T> {

    void onPercentUpdated(long progressAmount, long totalAmount);
}
