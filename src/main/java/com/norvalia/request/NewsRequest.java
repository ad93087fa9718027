/*
 * Fetches news and, for each row, both stores the NEWS text and appends it followed by "..", so
 * items a, b and c come out as "a..b..c..".
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.LoginCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetNewsList: keeps the items in newsList and hands them on joined as "news1..news2..", as
 * BaseActivity.fetchNewsList builds the footer text.
 */
public class NewsRequest extends SoapRequest {
    public static ArrayList<String> newsList = new ArrayList<String>();
    private LoginCallback callback;

    public NewsRequest(Context context, LoginCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void requestNews(String method) {
        send(method, "GNL", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        StringBuilder newsBuilder = new StringBuilder();
        ArrayList<String> items = new ArrayList<String>();
        for (JSONObject row : rows(reply)) {
            items.add(row.optString("NEWS"));
            newsBuilder.append(row.optString("NEWS")).append("..");
        }
        // newsList is replaced rather than appended to, so a failed or empty reply leaves it empty
        // and the callback gets "".
        newsList = items;
        callback.onResult(newsBuilder.toString());
    }
}
