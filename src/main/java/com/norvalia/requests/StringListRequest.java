package com.norvalia.requests;

import android.content.Context;

import com.norvalia.callback.StringListCallback;
import com.norvalia.request.SoapRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetNotificationsList: the text of each notification (key NOTIFICATION); empty when there are
 * none or the request failed.
 */
public class StringListRequest extends SoapRequest {
    private StringListCallback callback;

    public StringListRequest(Context context, StringListCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void callService(String method) {
        send(method, "GNTL", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<String> items = new ArrayList<String>();
        for (JSONObject row : rows(reply)) {
            items.add(row.optString("NOTIFICATION"));
        }
        callback.onResult(items);
    }
}
