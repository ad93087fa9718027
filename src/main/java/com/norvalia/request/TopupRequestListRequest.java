package com.norvalia.request;

import com.norvalia.model.TopupRequestItem;

import java.util.ArrayList;

/**
 * The top-up requests that async.ListRequestTask loads (GetTopupRequestList), read by the request
 * list screen.
 */
public class TopupRequestListRequest {
    public static ArrayList<TopupRequestItem> topupRequests = new ArrayList<TopupRequestItem>();
}
