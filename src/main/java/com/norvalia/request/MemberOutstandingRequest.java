package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.MemberOutstandingCallback;
import com.norvalia.model.MemberOutstanding;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetMemberOutstanding for memberCode on the given wallet. The callers' keys end with the
 * outstanding one; the member's wallet balance comes under BALANCE, for which no key is passed.
 */
public class MemberOutstandingRequest extends SoapRequest {
    private MemberOutstandingCallback callback;
    private String memberCode;
    private int walletId;
    private String[] keys;

    public MemberOutstandingRequest(Context context, MemberOutstandingCallback callback, String memberCode, int walletId, String... keys) {
        super(context);
        this.callback = callback;
        this.memberCode = memberCode;
        this.walletId = walletId;
        this.keys = keys;
    }

    public void execute(String method) {
        send(method, "GMO", "<MEMBERCODE>" + memberCode + "</MEMBERCODE><WT>" + walletId + "</WT>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<MemberOutstanding> items = new ArrayList<MemberOutstanding>();
        for (JSONObject row : rows(reply)) {
            MemberOutstanding item = new MemberOutstanding();
            item.setBalance(row.optString("BALANCE"));
            item.setOutstanding(row.optString(keys[keys.length - 1]));
            items.add(item);
        }
        callback.onResponse(items);
    }
}
