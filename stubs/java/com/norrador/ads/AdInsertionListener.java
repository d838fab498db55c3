package com.norrador.ads;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * told when an ad row is put into or taken out of a list (never: no ads are placed).
 */
public interface AdInsertionListener {

    void onAdInserted(int position);

    void onAdRemoved(int position);
}
