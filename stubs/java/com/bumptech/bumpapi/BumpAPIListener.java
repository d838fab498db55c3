// Stand-in for com.bumptech.bumpapi.BumpAPIListener (the Bump SDK, which no registry serves):
// receives what the other phone sends over a BumpConnection, and the end of the connection.
package com.bumptech.bumpapi;

public interface BumpAPIListener {

    void bumpDataReceived(byte[] data);

    void bumpDisconnect(BumpDisconnectReason reason);
}
