/*
 * Asks for the group list and turns each row of a successful reply into a PatternItem with only
 * its group id and name set, read under the caller-given keys.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.listener.PatternListListener;
import com.norvalia.model.PatternItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetGroupList: group id and name of each row.
 */
public class GroupListRequest extends SoapRequest {
    private PatternListListener listener;
    private String idKey, nameKey;

    public GroupListRequest(Context context, PatternListListener listener, String idKey, String nameKey) {
        super(context);
        this.listener = listener;
        this.idKey = idKey;
        this.nameKey = nameKey;
    }

    public void requestGroupList(String method) {
        send(method, "GGL", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        // A failed or non-zero reply yields no rows, so the listener is still called, with an
        // empty list.
        ArrayList<PatternItem> items = new ArrayList<PatternItem>();
        for (JSONObject row : rows(reply)) {
            PatternItem item = new PatternItem();
            // optString gives an empty string when a row lacks the key.
            item.setGroupId(row.optString(idKey));
            item.setGroupName(row.optString(nameKey));
            items.add(item);
        }
        listener.onPatternListLoaded(items);
    }
}
