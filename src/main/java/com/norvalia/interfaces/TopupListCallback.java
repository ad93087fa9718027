/*
 * ListRequestTask calls this with the shared TopupRequestListRequest.topupRequests list after
 * refilling it.
 */
package com.norvalia.interfaces;

import com.norvalia.model.TopupRequestItem;

import java.util.ArrayList;

public interface TopupListCallback {
    void onListLoaded(ArrayList<TopupRequestItem> requestList);
}
