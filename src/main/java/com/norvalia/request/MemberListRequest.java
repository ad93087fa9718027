/*
 * Loads the member list and, when STCODE is "0", rebuilds the local member table from the rows
 * while building the list passed to the listener. The table is cleared before any insert, so a
 * successful reply with no rows leaves it empty; a failed reply leaves it untouched and the
 * listener gets an empty list.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.listener.MemberListListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.MemberItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetMemberList: on success the member table is emptied and refilled with the reply's rows. Keys
 * in the callers' order: firm, member name, mobile, commission, balance, member id, member code,
 * DMR balance.
 */
public class MemberListRequest extends SoapRequest {
    private MemberListListener listener;
    /**
     * Needs at least eight keys; with fewer, the first row throws ArrayIndexOutOfBoundsException.
     */
    private String[] keys;

    public MemberListRequest(Context context, MemberListListener listener, String... keys) {
        super(context);
        this.listener = listener;
        this.keys = keys;
    }

    public void requestMemberList(String method) {
        send(method, "GML", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<MemberItem> items = new ArrayList<MemberItem>();
        // Uses the status SoapRequest stored before calling onReply, so a network failure ("-1")
        // skips the table.
        if (AppSettings.getStatusCode().equals("0")) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.clearTable(DatabaseHelper.TABLE_MEMBER);
            for (JSONObject row : rows(reply)) {
                MemberItem item = new MemberItem();
                item.setFirmName(row.optString(keys[0]));
                item.setMemberName(row.optString(keys[1]));
                item.setMobileNumber(row.optString(keys[2]));
                item.setCommission(row.optString(keys[3]));
                item.setBalance(row.optString(keys[4]));
                item.setMemberId(row.optString(keys[5]));
                item.setMemberCode(row.optString(keys[6]));
                item.setDmrBalance(row.optString(keys[7]));
                items.add(item);
                // insertMember takes the values in another order than the keys: name, code, id,
                // firm, mobile, commission, balance, DMR balance.
                dbHelper.insertMember(item.getMemberName(), item.getMemberCode(), item.getMemberId(), item.getFirmName(),
                        item.getMobileNumber(), item.getCommission(), item.getBalance(), item.getDmrBalance());
            }
            // The helper is opened once per reply and closed after the last insert.
            dbHelper.close();
        }
        listener.onMemberListLoaded(items);
    }
}
