/*
 * Fetches payment modes and passes only their names, read under nameKey, to the listener as
 * strings; a failed reply produces an empty list.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.listener.StringListListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetPaymentMode: the names of the payment modes.
 */
public class PaymentModeRequest extends SoapRequest {
    private StringListListener listener;
    private String nameKey;

    public PaymentModeRequest(Context context, StringListListener listener, String idKey, String nameKey, boolean showProgress) {
        super(context);
        this.listener = listener;
        this.nameKey = nameKey;
        // Set here because send reads it when the request goes out and again when the reply is
        // finished.
        this.showProgress = showProgress;
    }

    public void requestPaymentModes(String method) {
        send(method, "GPM", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<String> items = new ArrayList<String>();
        for (JSONObject row : rows(reply)) {
            items.add(row.optString(nameKey));
        }
        listener.onListLoaded(items);
    }
}
