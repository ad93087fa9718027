/*
 * Sends a GTRL request through the inherited send and, on reply, refills the shared
 * TopupRequestListRequest.topupRequests list from the reply rows. Each field is read under the key
 * the caller passed at the matching position, and the filled list then goes to the callback.
 */
package com.norvalia.async;

import android.content.Context;

import com.norvalia.interfaces.TopupListCallback;
import com.norvalia.model.TopupRequestItem;
import com.norvalia.request.SoapRequest;
import com.norvalia.request.TopupRequestListRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetTopupRequestList: the rows replace TopupRequestListRequest.topupRequests. Keys in the
 * callers' order: FIRMNAME, ORDERID, ORDERAMT, MEMBERCODE, TOPUPAMT, BANKNAME, PAYMENTMODE,
 * DISCPER, DISCRS, ORDERDATE, WT, WTN.
 */
public class ListRequestTask extends SoapRequest {
    private TopupListCallback callback;
    private String[] keys;

    public ListRequestTask(Context context, TopupListCallback callback, String... keys) {
        super(context);
        this.callback = callback;
        // keys must hold at least twelve names in the order the setters below read them; fewer
        // makes onReply throw ArrayIndexOutOfBoundsException.
        this.keys = keys;
    }

    public void fetch(String method) {
        send(method, "GTRL", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<TopupRequestItem> items = TopupRequestListRequest.topupRequests;
        // The list is cleared in place rather than replaced, so anything holding the same list
        // sees the new rows; when rows yields nothing the callback gets it empty.
        items.clear();
        for (JSONObject row : rows(reply)) {
            TopupRequestItem item = new TopupRequestItem();
            // optString returns "" for a missing key, so a row lacking a field still gives an
            // item, with that field empty.
            item.setFirmName(row.optString(keys[0]));
            item.setOrderId(row.optString(keys[1]));
            item.setOrderAmt(row.optString(keys[2]));
            item.setMemberCode(row.optString(keys[3]));
            item.setTopupAmt(row.optString(keys[4]));
            item.setBankName(row.optString(keys[5]));
            item.setPaymentMode(row.optString(keys[6]));
            item.setDiscPer(row.optString(keys[7]));
            item.setDiscRs(row.optString(keys[8]));
            item.setOrderDate(row.optString(keys[9]));
            item.setWt(row.optString(keys[10]));
            item.setWtn(row.optString(keys[11]));
            items.add(item);
        }
        // The callback receives the shared static list itself.
        callback.onListLoaded(items);
    }
}
