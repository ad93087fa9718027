/*
 * Fetches patterns of the given type and maps each row of a successful reply to a PatternItem
 * carrying only pattern id and name, read under the caller-given keys.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.listener.PatternListListener;
import com.norvalia.model.PatternItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetPatternList: pattern id and name of each row.
 */
public class PatternListRequest extends SoapRequest {
    private PatternListListener listener;
    private String idKey, nameKey;

    public PatternListRequest(Context context, PatternListListener listener, String idKey, String nameKey) {
        super(context);
        this.listener = listener;
        this.idKey = idKey;
        this.nameKey = nameKey;
    }

    public void requestPatternList(String method, int type) {
        // type goes out as a decimal tag; for example 2 becomes <TYPE>2</TYPE>.
        send(method, "GPL", "<TYPE>" + type + "</TYPE>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        // A failed reply gives an empty list, which still reaches the listener.
        ArrayList<PatternItem> items = new ArrayList<PatternItem>();
        for (JSONObject row : rows(reply)) {
            PatternItem item = new PatternItem();
            item.setPatternId(row.optString(idKey));
            item.setPatternName(row.optString(nameKey));
            items.add(item);
        }
        listener.onPatternListLoaded(items);
    }
}
