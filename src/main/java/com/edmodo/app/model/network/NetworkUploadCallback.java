/*
 * Adds a progress hook to NetworkCallback that receives the progress amount and the total amount.
 */
package com.edmodo.app.model.network;

public abstract class NetworkUploadCallback<T> extends NetworkCallback<T> {

    public abstract void onPercentUpdated(long progressAmount, long totalAmount);
}
