/*
 * Receives the label string of the live service tile a user chose.
 */
package com.qualato.callback;

public interface LiveServiceListener {
    void onLiveServiceSelected(String service);
}
